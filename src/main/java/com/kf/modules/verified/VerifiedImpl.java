/*
 * Decides which RealNameDialog to show. It remembers the last switchRev in a static field; when
 * ValidatorUtil reports a change, it builds a new dialog and installs it as RealNameDialog's
 * shared instance, and otherwise it reuses that instance. The static isWelfare flag makes
 * DEFAULT-type callers skip the dialog while the welfare flow is active.
 */
package com.kf.modules.verified;

import android.content.Context;

import com.kf.core.res.UIManager;
import com.kf.core.user.UserManager;
import com.kf.core.utils.ValidatorUtil;

public class VerifiedImpl {

    // 标识当前认证页面是否来自福利中心
    public static boolean isWelfare = false;

    // 初始化系统
    public static final int DEFAULT = 0;
    // 福利中心
    public static final int WELFARE = 1;

    private int mContextType = DEFAULT;

    /**
     * Static, so every VerifiedImpl object sees the same remembered switchRev.
     */
    private static String mCurrentVerification;

    public VerifiedImpl(int contextType) {
        mContextType = contextType;
    }

    /**
     * 认证
     */
    public void createdDialog(Context context){
        // 从福利中心进入认证时不需要再次创建
        if (mContextType == DEFAULT && isWelfare) {
            return;
        }

        RealNameDialog realNameDialog;
        if(isChangeStatus()){
            mCurrentVerification = UserManager.getInstance().getUserInfo().getSwitchRev();//更新当前系统状态
            realNameDialog = new RealNameDialog(context, UIManager.getLayout(context, "kf_dialog_request_bind_ver"));
            // After this, getInstance calls that pass the same context return this new dialog
            // instead of the old one.
            realNameDialog.restoreInstance(realNameDialog);
        }else {
            realNameDialog = RealNameDialog.getInstance(context, UIManager.getLayout(context, "kf_dialog_request_bind_ver"));
        }
        realNameDialog.show();
    }

    private boolean isChangeStatus(){
        // The first call only records the current value and reports no change, so the first dialog
        // always comes from getInstance.
        if(mCurrentVerification==null){
            mCurrentVerification = UserManager.getInstance().getUserInfo().getSwitchRev();
            return false;
        }else {
            if(ValidatorUtil.isSameVerification(mCurrentVerification)){
                return false;
            }else {
                return true;
            }
        }
    }

    public static void setWelfare(boolean isWelfare){
        VerifiedImpl.isWelfare = isWelfare;
    }
}
