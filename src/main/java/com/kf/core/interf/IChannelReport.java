/*
 * Declares channel reporting setup from a Context, plus a nested key-based init with per-page
 * resume and pause reports.
 */
package com.kf.core.interf;

import android.app.Activity;
import android.content.Context;

public interface IChannelReport {
    void channelInit(Context context);

    interface IKsChannelReport {
        void ksInit(Context context, String key);

        void ksOnPageResume(Activity activity);

        void ksOnPagePause(Activity activity);
    }
}
