/*
 * Chooses the step after login from the user's switchRev. Any value other than NORMAL shows the
 * verification dialog after 300 ms; NORMAL clears State.ifReadyHeart and schedules a heartbeat
 * after 180000 ms, which is three minutes.
 */
package com.kf.core.api.manager.login;

import android.app.Activity;
import android.content.Context;

import com.kf.core.bean.State;
import com.kf.core.user.UserManager;
import com.kf.modules.verified.VerifiedImpl;

/**
 * Description: 实名制管理
 */
public class RealNameIdentity {

    public static void VerLogic(Context context) {
        if (!"NORMAL".equals(UserManager.getInstance().getUserInfo().getSwitchRev())) {
            // The cast needs context to be an Activity, or the delayed task throws
            // ClassCastException.
            IHeartBeat.getInstance().post(() -> ((Activity) context).runOnUiThread(() -> new VerifiedImpl(VerifiedImpl.DEFAULT).createdDialog(context)), 300);
        } else {
            State.ifReadyHeart = false;
            IHeartBeat.getInstance().post(() -> IHeartBeat.getInstance().onPagerResume(context), 180000);
        }
    }
}
