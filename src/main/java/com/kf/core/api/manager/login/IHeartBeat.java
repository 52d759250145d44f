/*
 * Drives a repeating heartbeat through one static Handler shared by all callers. onPagerResume
 * passes that Handler to HttpHelper.heartBeat, and a message with what equal to 1 arriving on it
 * calls onPagerResume again, so the cycle continues while such messages come. post uses the same
 * Handler, so removeCallback clears the heartbeat messages and any delayed runnables together.
 */
package com.kf.core.api.manager.login;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.kf.core.KFChannelSDK;
import com.kf.core.http.HttpHelper;
import com.kf.core.utils.LogUtil;

/**
 * Description: 心跳插件管理
 */
public class IHeartBeat {

    private static IHeartBeat sInstance;
    /**
     * The no-argument Handler binds to the Looper of the thread that first loads this class.
     */
    private static final Handler mHandler = new InnerHandler();

    private static class InnerHandler extends Handler {

        /**
         * Read once when the Handler is built, so every heartbeat reuses that context.
         */
        Context context = KFChannelSDK.getInstance().getContext();

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                LogUtil.d("Enter the heartbeat cycle~");
                IHeartBeat.getInstance().onPagerResume(context);
            }
        }
    }

    private IHeartBeat() {
    }

    public static IHeartBeat getInstance() {
        if (sInstance == null) {
            sInstance = new IHeartBeat();
        }
        return sInstance;
    }

    public void post(Runnable runnable, long delayMills) {
        mHandler.postDelayed(runnable, delayMills);
    }

    public static void removeCallback() {
        mHandler.removeCallbacksAndMessages(null);
    }

    public void onPagerResume(Context context) {
        // 心跳
        HttpHelper.getInstance().heartBeat(context, mHandler);

    }

    public void onPagerPause() {
    }
}
