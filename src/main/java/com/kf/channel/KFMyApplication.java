/*
 * Application subclass that adds nothing to KFChannelApplication's startup work.
 */
package com.kf.channel;

import com.kf.core.KFChannelApplication;

/**
 * 游戏Application，继承SDK的Application
 */
public class KFMyApplication extends KFChannelApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
