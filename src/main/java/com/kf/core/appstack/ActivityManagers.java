package com.kf.core.appstack;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Activity 栈管理
 * <p>
 * Only the game's activities are handed in (KFChannelSDK.onCreate). The first one also registers
 * lifecycle callbacks on the Application, so every activity created after it, the SDK's own
 * screens included, is tracked too. Destroyed activities leave the stack.
 */
public class ActivityManagers {

    private static final List<Activity> sActivities = new ArrayList<>();
    private static boolean sCallbacksRegistered = false;

    private static final Application.ActivityLifecycleCallbacks sCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (sActivities) {
                sActivities.remove(activity);
            }
        }
    };

    /**
     * 添加 Activity 到栈
     */
    public static void addActivity(Activity activity) {
        synchronized (sActivities) {
            if (!sCallbacksRegistered) {
                activity.getApplication().registerActivityLifecycleCallbacks(sCallbacks);
                sCallbacksRegistered = true;
            }
        }
        add(activity);
    }

    private static void add(Activity activity) {
        synchronized (sActivities) {
            if (!sActivities.contains(activity)) {
                sActivities.add(activity);
            }
        }
    }

    /**
     * 结束指定类名的 Activity
     *
     * @param classNames fully qualified class names
     */
    public static void finishSomeActivity(String... classNames) {
        List<String> names = Arrays.asList(classNames);
        for (Activity activity : snapshot()) {
            if (names.contains(activity.getClass().getName())) {
                activity.finish();
            }
        }
    }

    /**
     * 退出应用: finishes every tracked activity, then ends the process. The context may be any
     * Context (the crash handler passes the Application's base context) and the call may come
     * from any thread.
     */
    public static void AppExit(Context context) {
        for (Activity activity : snapshot()) {
            activity.finish();
        }
        System.exit(0);
    }

    private static List<Activity> snapshot() {
        synchronized (sActivities) {
            return new ArrayList<>(sActivities);
        }
    }
}
