/*
 * Declares Activity lifecycle hooks, each taking the Activity. All but onStart come in two
 * overloads: onCreate pairs a varargs String form with a saved-state Bundle form, and the others
 * pair a plain form with a varargs String form.
 */
package com.kf.core.interf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * @description: 生命周期监听接口
 */
public interface IActivityLifecycle {
    void onCreate(Activity activity, String... params);

    void onCreate(Activity activity, Bundle savedInstanceState);

    void onStart(Activity activity);

    void onRestart(Activity activity, String... params);

    void onRestart(Activity activity);

    void onResume(Activity activity, String... params);

    void onResume(Activity activity);

    void onPause(Activity activity, String... params);

    void onPause(Activity activity);

    void onStop(Activity activity, String... params);

    void onStop(Activity activity);

    void onDestroy(Activity activity, String... params);

    void onDestroy(Activity activity);

    /**
     * The result hooks take no Activity, only the request code, the result code and the returned
     * Intent.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onActivityResult(int requestCode, int resultCode, Intent data, String... extra);
}
