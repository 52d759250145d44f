/*
 * Mutable holder for an activity URL and an icon URL, both starting as empty strings rather than
 * null.
 */
package com.kf.core.bean;

public class ActivityInfo {
    private String mActivityUrl = "";
    private String mIconUrl = "";

    public String getActivityUrl() {
        return mActivityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.mActivityUrl = activityUrl;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.mIconUrl = iconUrl;
    }
}
