/*
 * Drives SDK login. initLogin wraps the caller's callback in a static LoginInnerCallback and
 * starts the logic action's login; login auto-logs in with the first saved account or opens the
 * login screen; loginSave records the user, login flag and context, then runs the platform login.
 * On success the inner callback notifies the media channel, closes the SDK login or register
 * screen, posts success on the UI thread and clears the held references, so loginSave must run
 * before it to set mActivity.
 */
package com.kf.core.user.login;

import android.app.Activity;
import android.content.Context;

import com.kf.core.KFChannelSDK;
import com.kf.core.action.LogicAction;
import com.kf.core.api.MediaChannelApi;
import com.kf.core.api.manager.login.RealNameIdentity;
import com.kf.core.bean.LoginResponse;
import com.kf.core.bean.UnionUserInfo;
import com.kf.core.db.UserDao;
import com.kf.core.interf.IKFActionSDK;
import com.kf.core.interf.IModel;
import com.kf.core.interf.UnionCallBack;
import com.kf.core.model.LoginModel;
import com.kf.core.user.UserManager;
import com.kf.core.user.login.interfaces.LoginStatus;
import com.kf.core.utils.LogUtil;
import com.kf.core.utils.PreferenceUtil;
import com.kf.core.utils.UiUtil;
import com.kf.core.utils.ValidatorUtil;
import com.kf.ui.invoke.InvokeUi;

import java.lang.ref.SoftReference;
import java.util.List;

public class LoginManager implements IModel, LoginStatus {
    public static final String LOGIN_ON_BACK_PRESSED = "onBackPressed";

    private SoftReference<Context> mContext;

    private static SoftReference<Activity> mActivity;

    private static boolean isLogin = false;

    private static LoginManager mInstance;

    private LoginManager() {

    }

    public static LoginManager getInstance() {
        if (mInstance == null) {
            mInstance = new LoginManager();
        }
        return mInstance;
    }

    public void initLogin(Context context, UnionCallBack<LoginResponse> unionCallBack) {

        LogicAction logicAction = KFChannelSDK.getInstance().getLogicAction();
        // Built before the null checks; on success it sets up the user center adapter and runs the
        // real-name check before forwarding to the caller.
        sLoginInnerCallback = new LoginInnerCallback(new UnionCallBack<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse logicOutData) {
                KFChannelSDK.getInstance().setUserCenterAdapter();
                //进行实名制校验
                RealNameIdentity.VerLogic(context);
                unionCallBack.onSuccess(logicOutData);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                unionCallBack.onFailure(errorCode, msg);
            }
        });

        if (unionCallBack == null) {
            throw new RuntimeException("UnionCallBack<LoginResponse> can not be null.");
        }

        if (context == null) {
            LogUtil.e("KFChannelSDK login fail,context can not be null");
            // This message is not LOGIN_ON_BACK_PRESSED, so the caller's onFailure is not reached;
            // the user only sees a toast.
            sLoginInnerCallback.onFailure(-1, "KFChannelSDK login fail,context can not be null");
            return;
        }
        logicAction.login(context, sLoginInnerCallback);

    }


    /**
     * sdk 内部登录
     *
     * @param context
     */
    public void login(Context context) {

        // 未设置记住密码开关或开关打开，且开启了自动登录
        if ("".equals(PreferenceUtil.getString(context, "is_remark_auto"))
                && PreferenceUtil.getBoolean(context, "is_auto_login")
                || "OPEN_SWITCH".equals(PreferenceUtil.getString(context, "is_remark_auto"))
                && PreferenceUtil.getBoolean(context, "is_auto_login")) {

            // Reached when is_auto_login is true and is_remark_auto is empty or OPEN_SWITCH; &&
            // binds tighter than ||, so each pair is tested on its own.
            UserDao userDao = UserDao.getInstance(context);
            List<UnionUserInfo> allAccountUserInfo = userDao.findAllByTimeOrder();
            if (allAccountUserInfo.size() != 0) {
                String userAccount = allAccountUserInfo.get(0).getUserAccount();
                // The password comes from a second lookup by that account, not from the list
                // entry.
                String password = UserDao.getInstance(context).findPassword(allAccountUserInfo.get(0).getUserAccount());

                if (ValidatorUtil.validateAccount(context, userAccount)
                        && ValidatorUtil.validatePassword(context, password)) {
                    LoginModel.login(userAccount, password);
                    return;
                }
            }
            // No saved account, or one the checks refuse: the login screen opens instead.
            new InvokeUi().invokeMain(context);
        } else {
            //走sdk登录界面
            new InvokeUi().invokeMain(context);
        }

    }

    public void loginSave(Context context, UnionUserInfo unionUserInfo, int loginPlat, UnionCallBack<LoginResponse> callBack) {
        UserManager.getInstance().setUserInfo(unionUserInfo);
        isLogin = true;
        LogUtil.d("LoginManager login, platform is = " + loginPlat);
        mContext = new SoftReference<>(context);
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException.
        mActivity = new SoftReference<>((Activity) context);
        // BaseLogin reports success synchronously, so callBack runs before the preference below is
        // written.
        LoginFactory.getLoginInstance(loginPlat).login(context, unionUserInfo, callBack);

        // With no remember setting stored, auto-login is switched on for the next call to login.
        if ("".equals(PreferenceUtil.getString(context, "is_remark_auto"))) {
            PreferenceUtil.putBoolean(context.getApplicationContext(), "is_auto_login", true);
        }
    }

    @Override
    public void clear() {
        // Only the referents are dropped; the SoftReference wrappers stay, so later get() calls
        // return null.
        if (mContext != null) {
            mContext.clear();
        }
        if (mActivity != null) {
            mActivity.clear();
        }
    }

    /**
     * Stays true until outLogin; nothing else here resets it.
     */
    public static boolean isLogin() {
        return isLogin;
    }


    @Override
    public void outLogin() {
        //注销处理
        isLogin = false;

    }

    /**
     * Replaced on every initLogin and shared by all callers through this static field.
     */
    public static LoginInnerCallback sLoginInnerCallback;

    public class LoginInnerCallback implements UnionCallBack<LoginResponse> {


        private UnionCallBack unionCallBack;

        public LoginInnerCallback(UnionCallBack unionCallBack) {
            this.unionCallBack = unionCallBack;
        }

        @Override
        public void onSuccess(final LoginResponse loginResponse) {
            LogUtil.d("LoginInnerCallback onSuccess");

            // MediaChannelApi.created may return null, in which case no channel is told.
            IKFActionSDK ikfActionSDK = MediaChannelApi.created();

            if (ikfActionSDK != null) {
                ikfActionSDK.onLogin("Mobile", true);
            }

            // 从sdk的登录或注册界面登录成功时，关闭该界面
            if (mActivity != null && mContext != null)
                if (mContext.get().getClass().getName().equals("com.kf.ui.activity.LoginActivity") ||
                        mContext.get().getClass().getName().equals("com.kf.ui.activity.RegisterActivity")) {
                    // Only finishes the activity when the held context is the SDK's login or
                    // register screen, matched by class name.
                    mActivity.get().finish();
                }
            // Runs even when the screen was not closed; it needs mActivity set by loginSave and
            // its referent still present.
            mActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    unionCallBack.onSuccess(loginResponse);
                }
            });
            // Dropping the references here means each later success needs a new loginSave first.
            LoginManager.this.clear();
        }

        @Override
        public void onFailure(int errorCode, final String msg) {
            LogUtil.d("LoginInnerCallback onFailure : " + msg);
            // A back press is passed to the caller as a failure; any other failure only shows a
            // toast.
            if (msg.equals(LOGIN_ON_BACK_PRESSED)) {
                unionCallBack.onFailure(errorCode, msg);
            } else {
                // mActivity is empty before the first loginSave and after clear(); the game's activity is not
                ((Activity) KFChannelSDK.getInstance().getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UiUtil.showShortToast(KFChannelSDK.getInstance().getContext(), "登录失败:" + msg);
                    }
                });
            }

        }
    }
}
