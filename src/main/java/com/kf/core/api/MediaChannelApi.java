/*
 * Loads an optional adapter, named in SdkInfo, by reflection and keeps it as a shared
 * IKFActionSDK. channelInit must run before created, which returns that instance or null.
 */
package com.kf.core.api;

import android.content.Context;

import com.kf.core.bean.SdkInfo;
import com.kf.core.interf.IKFActionSDK;

public class MediaChannelApi {

    /**
     * Stays null unless channelInit matched one of the four adapter names and created it without
     * failing.
     */
    private static IKFActionSDK mediaChannelInstance;

    public static void channelInit(Context context) {
        String kfThirdAdapter = SdkInfo.getInstance().getKfThirdAdapter();
        // Only these four class names are loaded. Any other name leaves the instance as it was.
        switch (kfThirdAdapter){
            case "com.kf.headlines.adapter.KFHlAdapter":
            case "com.kf.kuaishou.adapter.KFKsAdapter":
            case "com.kf.gdt.adapter.KFGdtAdapter":
            case "com.kf.uc.adapter.KFUcAdapter":
                Class<?> cls = null;
                try {
                    cls = Class.forName(kfThirdAdapter);
                    // newInstance needs a public no-argument constructor. A missing class, a
                    // failed cast or an exception from init all land in the catch, which resets
                    // the instance to null.
                    mediaChannelInstance = (IKFActionSDK) cls.newInstance();
                    mediaChannelInstance.init(context);
                } catch (Exception e) {
                    mediaChannelInstance = null;
                    e.printStackTrace();
                }
                break;

        }
    }

    /**
     * 提供对外供应链接口获取对象实例
     */
    public static IKFActionSDK created(){
        if (mediaChannelInstance != null){
            return mediaChannelInstance;
        }else{
            return null;
        }
    }
}
