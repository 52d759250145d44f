package com.kf.core.device.oaid.manager;

import android.content.Context;
import android.text.TextUtils;

import com.bun.miitmdid.core.JLibrary;
import com.kf.core.interf.UnionCallBack;
import com.kf.core.utils.BackgroundTasks;

/**
 * OAID 管理
 * <p>
 * The lookup runs on the BackgroundTasks worker (so BackgroundTasks.initInstance must have run) and
 * its result comes back on the main thread, since init goes on from the callback. getOaId returns
 * the last id found, or "" before any was found; it is read before init, and by every request.
 */
public class OaidManager {

    private static OaidManager sInstance;

    private Context mContext;
    private volatile String mOaid = "";

    private OaidManager() {
    }

    public static synchronized OaidManager getInstance() {
        if (sInstance == null) {
            sInstance = new OaidManager();
        }
        return sInstance;
    }

    public OaidManager init(Context context) {
        mContext = context.getApplicationContext();
        return this;
    }

    /**
     * Calls back exactly once, on the main thread: onSuccess with the id, or onFailure when the
     * device has none.
     */
    public void getOAID(UnionCallBack<String> callBack) {
        final Context context = mContext;
        final BackgroundTasks tasks = BackgroundTasks.getInstance();
        tasks.runOnBackgroundThread(() -> {
            String oaid;
            String error = "OAID is not available on this device";
            try {
                oaid = JLibrary.getOAID(context);
            } catch (RuntimeException e) {
                oaid = null;
                error = "OAID lookup failed: " + e;
            }
            final String result = oaid;
            final String msg = error;
            tasks.postOnUiThread(() -> {
                if (TextUtils.isEmpty(result)) {
                    callBack.onFailure(-1, msg);
                } else {
                    mOaid = result;
                    callBack.onSuccess(result);
                }
            });
        });
    }

    public String getOaId() {
        return mOaid;
    }
}
