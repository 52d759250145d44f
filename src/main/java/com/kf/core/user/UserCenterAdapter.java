/*
 * Wraps one left-side float window built by FloatFactory and records whether it was last shown or
 * hidden through this class; isShow reports that flag, not the window's own state, and release
 * also clears it before destroying the window.
 */
package com.kf.core.user;

import android.content.Context;

import com.kf.core.user.usercenter.widget.FloatFactory;
import com.kf.ui.base.BaseFloat;

public class UserCenterAdapter {

    private BaseFloat floatWindow;

    private boolean mShowStatus = false;

    public UserCenterAdapter(Context context) {
        this.floatWindow = FloatFactory.getFloatFactory(context, BaseFloat.LEFT);
    }

    public void hideFloatWindow() {
        mShowStatus = false;
        floatWindow.dismiss();
    }

    public void release() {
        mShowStatus = false;
        floatWindow.onDestroyed();
    }

    public void showFloatWindow() {
        mShowStatus = true;
        floatWindow.show();
    }

    public boolean isShow() {
        return mShowStatus;
    }
}
