package com.dralelia.android.demo;

import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.kf.channel.KFMyApplication;

import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The demo's Application (robolectric.properties names it) with the manifest meta-data that a run gives other values,
 * as a game's own manifest would: -Dmeta.KF_THIRD_ADAPTER=com.kf.gdt.adapter.KFGdtAdapter. The SDK's setup then runs
 * as it is.
 */
public class RunApplication extends KFMyApplication {

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate() {
        try {
            // the package manager hands out copies: the values are set where it keeps the installed package
            Field installed = ShadowPackageManager.class.getDeclaredField("packageInfos");
            installed.setAccessible(true);
            Bundle metaData = ((Map<String, PackageInfo>) installed.get(null)).get(getPackageName()).applicationInfo.metaData;
            for (String name : System.getProperties().stringPropertyNames()) {
                if (name.startsWith("meta.")) {
                    metaData.putString(name.substring("meta.".length()), System.getProperty(name));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
