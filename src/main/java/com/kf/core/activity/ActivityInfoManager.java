/*
 * Keeps one ActivityInfo for the whole process in an eagerly created singleton. The value is null
 * until setActivityInfo runs, and each call replaces the stored object.
 */
package com.kf.core.activity;

import com.kf.core.bean.ActivityInfo;

public class ActivityInfoManager {

    private static ActivityInfoManager instance = new ActivityInfoManager();
    private ActivityInfo mActivityInfo;

    private ActivityInfoManager(){}

    public static ActivityInfoManager getInstance(){
        return instance;
    }

    public ActivityInfo getActivityInfo() {
        return mActivityInfo;
    }

    public void setActivityInfo(ActivityInfo mActivityInfo) {
        this.mActivityInfo = mActivityInfo;
    }
}
