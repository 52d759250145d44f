/*
 * Single shared entry point the game calls for init, login, logout, pay, exit, user-data upload
 * and lifecycle forwarding, handing the real work to KFInitManager, LoginManager and LogicAction.
 * It keeps the latest Activity passed to onCreate, onPause, onResume or onStop as mContext, clears
 * it in onDestroy, and uses it for preferences and the floating window. The floating window needs
 * the "is_has_power_show_flow" preference, an existing hidden adapter and a user whose flow is not
 * 0. isPassSecondTest, set by openFloatButton and cleared by logout and onDestroy, decides whether
 * resume and shaking re-show the window. setLogoutCallBack must be called before logout, which
 * passes the stored wrapper to LogicAction.
 */
package com.kf.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.kf.core.action.LogicAction;
import com.kf.core.api.InstallApi;
import com.kf.core.api.MediaChannelApi;
import com.kf.core.api.manager.login.IHeartBeat;
import com.kf.core.appstack.ActivityManagers;
import com.kf.core.bean.LoginResponse;
import com.kf.core.bean.PayInfo;
import com.kf.core.bean.PersonInfo;
import com.kf.core.bean.SdkInfo;
import com.kf.core.bean.State;
import com.kf.core.bean.UnionUserInfo;
import com.kf.core.device.oaid.manager.OaidManager;
import com.kf.core.interf.ExitCallBack;
import com.kf.core.interf.IActivityLifecycle;
import com.kf.core.interf.IChannelSdk;
import com.kf.core.interf.IFloatWindow;
import com.kf.core.interf.IKFActionSDK;
import com.kf.core.interf.UnionCallBack;
import com.kf.core.user.UserCenterAdapter;
import com.kf.core.user.UserManager;
import com.kf.core.user.login.LoginManager;
import com.kf.core.utils.BindViewUtil;
import com.kf.core.utils.ClickUtil;
import com.kf.core.utils.LogUtil;
import com.kf.core.utils.PreferenceUtil;
import com.kf.core.utils.ShakeUtils;
import com.kf.core.utils.UiUtil;
import com.kf.modules.init.KFInitManager;
import com.kf.ui.activity.PayActivity;

import java.lang.reflect.Field;

/**
 * SDK入口，以单例模式运行，对接游戏只用调用此处的方法
 */
public class KFChannelSDK implements IChannelSdk, IActivityLifecycle, IFloatWindow {

    /**
     * True from openFloatButton until logout or onDestroy; while true, onResume and the shake
     * listener call showFloatWindow.
     */
    public static boolean isPassSecondTest = false;
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static KFChannelSDK sInstance;
    /**
     * Replaced on every exit call with a wrapper around the game's ExitCallBack.
     */
    public static LogicAction.ExitInnerCallback sExitInnerCallback;
    /**
     * Null until setLogoutCallBack runs; logout passes it to LogicAction as it is.
     */
    private static LogicAction.LogoutInnerCallback sLogoutInnerCallback;
    /**
     * Holds an Activity, not the application context, and is reset to null in onDestroy.
     */
    private static Context mContext;
    /**
     * True between onResume and onPause; init reads it to decide whether to start the new shake
     * detector at once.
     */
    private boolean isResume = false;
    private boolean isInit = false;
    private LogicAction mLogicAction;
    /**
     * Comes from MediaChannelApi.created() and may be null, so every use is guarded.
     */
    private IKFActionSDK mIKFActionSDK;
    /**
     * Replaced on each init, after the previous detector has been paused.
     */
    private ShakeUtils mShakeUtils;
    private UserCenterAdapter mUserCenterAdapter;


    private KFChannelSDK() {
        this.mLogicAction = new LogicAction();
        mIKFActionSDK = MediaChannelApi.created();
    }

    public static KFChannelSDK getInstance() {
        if (null == sInstance) {
            sInstance = new KFChannelSDK();
        }
        return sInstance;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public LogicAction getLogicAction() {
        return mLogicAction;
    }

    @Override
    public LogicAction.LogoutInnerCallback getLogoutInnerCallback() {
        return sLogoutInnerCallback;
    }

    public UserCenterAdapter getUserCenterAdapter() {
        return mUserCenterAdapter;
    }

    @Override
    public void init(Context context, UnionCallBack unionCallBack) {
        // A call judged too frequent returns here, so its callback gets neither success nor
        // failure.
        if (ClickUtil.isInitFast(context)) {
            LogUtil.e("初始化过于频繁，请稍后再试");
            return;
        }

        KFInitManager.init(context, unionCallBack);


        // 摇一摇后允许显示悬浮窗
        if (mShakeUtils != null) {
            mShakeUtils.onPause();
        }
        mShakeUtils = new ShakeUtils(context);
        // A shake sets the preference that allows the floating window, but shows it only if
        // openFloatButton has already run since the last logout.
        mShakeUtils.setOnShakeListener(() -> {
            PreferenceUtil.putBoolean(mContext, "is_has_power_show_flow", true);
            if (isPassSecondTest) {
                showFloatWindow(mContext);
            }
        });
        // If the host is already resumed, listening starts now; otherwise the next onResume starts
        // it.
        if (isResume) {
            mShakeUtils.onResume();
        }

    }

    /**
     * 获取oaid
     */
    public static String getOaid() {
        return OaidManager.getInstance().getOaId();
    }

    public static boolean getDarkModeStatus(Context context) {
        // Keeps only the night-mode bits, so just UI_MODE_NIGHT_YES returns true, and "no" or
        // "undefined" returns false.
        int mode = context.getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * 设置初始化状态(该方法为内部使用，请勿随意调用)
     */
    public void setInit(boolean isInit) {
        this.isInit = isInit;
    }

    public boolean isInit() {
        return isInit;
    }


    public boolean isResume() {
        return isResume;
    }


    /********************各种方法回调********************/


    public void setUserCenterAdapter() {
        // A new login brings a new ball; the one shown for the last login leaves the screen first.
        if (mUserCenterAdapter != null) {
            mUserCenterAdapter.hideFloatWindow();
        }
        // The new adapter is built on mContext, so an Activity must have gone through onCreate or
        // onResume first.
        mUserCenterAdapter = new UserCenterAdapter(mContext);
    }

    @Override
    public void login(Context context, UnionCallBack<LoginResponse> unionCallBack) {
        LogUtil.d("KFChannelSDK login");
        LoginManager.getInstance().initLogin(context, unionCallBack);
    }

    @Override
    public void logout(Context context, UnionCallBack... unionCallBacks) {
        // Stops the heartbeat only if it was started and marks it stopped, so a second logout does
        // not remove it again.
        if (State.ifOpenBeat) {
            IHeartBeat.removeCallback();
            State.ifOpenBeat = false;
        }
        // After logout, neither resume nor shaking re-shows the window until openFloatButton runs
        // again, while the preference is set back to allow it.
        isPassSecondTest = false;
        PreferenceUtil.putBoolean(mContext, "is_has_power_show_flow", true);
        mLogicAction.logout(context, sLogoutInnerCallback);
    }

    @Override
    public void pay(Context context, PayInfo payInfo, UnionCallBack unionCallBack) {
        LogUtil.d("KFChannelSDK pay：payInfo =" + payInfo);
        // A null callback throws because the failure path below has no other way to report.
        if (null == unionCallBack) {
            throw new RuntimeException("KFChannelSDK pay fail,UnionCallBack can not be null");
        }

        if (null == context) {
            LogUtil.e("KFChannelSDK pay fail,context can not be null");
            unionCallBack.onFailure(-1, "KFChannelSDK pay fail,context can not be null");
            return;
        }

        // Checks the runtime class's own declared fields by reflection, skipping the four optional
        // names and synthetic fields; the first failing field stops the pay with code -1.
        Field[] declaredFields = payInfo.getClass().getDeclaredFields();
        for (Field field : declaredFields) {
            field.setAccessible(true);
            try {
                //可选字段不校验，其余字段不能为null，Integer字段不能为0
                if (!field.getName().equals("serverName")
                        && !field.getName().equals("roleName")
                        && !field.getName().equals("extend")
                        && !field.getName().equals("notifyUrl")) {
                    if (!field.isSynthetic()) {
                        // For example, an unset required field gives "<name> can not be null".
                        if (null == field.get(payInfo)) {
                            String errorMsg = field.getName() + " can not be " + field.get(payInfo);
                            LogUtil.e(errorMsg);
                            unionCallBack.onFailure(-1, errorMsg);
                            return;
                        }

                        // field.get boxes a primitive int, so both int and Integer fields holding
                        // 0 fail with "<name> can not be 0"; Long or String fields are not checked
                        // for zero.
                        if (
                                (field.get(payInfo).getClass().getName().equals("java.lang.Integer"))
                                        && ((Integer) (field.get(payInfo))) == 0
                        ) {
                            String errorMsg = field.getName() + " can not be " + field.get(payInfo);
                            LogUtil.e(errorMsg);
                            unionCallBack.onFailure(-1, errorMsg);
                            return;
                        }
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }

        // The callback is stored statically on PayActivity before LogicAction starts the pay, so
        // the pay screen can report the result.
        PayActivity.setCallback(unionCallBack);
        mLogicAction.pay(context, payInfo);
    }

    @Override
    public void exit(Context context, ExitCallBack unionCallBack) {
        LogUtil.d("KFChannelSDK exit");
        // The wrapper is kept in a public static field so other code can reach the game's exit
        // callback.
        sExitInnerCallback = mLogicAction.new ExitInnerCallback(unionCallBack);
        if (null == unionCallBack) {
            throw new RuntimeException("KFChannelSDK exit fail,UnionCallBack can not be null");
        }

        if (null == context) {
            LogUtil.e("KFChannelSDK exit fail,context can not be null");
            // With no context the exit is treated as "continue game", so the game keeps running.
            sExitInnerCallback.onContinueGame();
            return;
        }
        mLogicAction.exit(context);
    }

    @Override
    public void setLogoutCallBack(UnionCallBack unionCallBack) {
        LogUtil.d("KFChannelSDK setLogoutCallBack");
        if (null == unionCallBack) {
            throw new RuntimeException("KFChannelSDK logout fail,UnionCallBack can not be null");
        }

        // On success the floating window is hidden before the game hears of it and gets null as
        // data; a failure passes the code and message on unchanged.
        sLogoutInnerCallback = mLogicAction.new LogoutInnerCallback(new UnionCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (mUserCenterAdapter != null) {
                    mUserCenterAdapter.hideFloatWindow();
                }
                LogUtil.d("setLogoutCallBack success");
                unionCallBack.onSuccess(null);
            }

            @Override
            public void onFailure(int code, String msg) {
                unionCallBack.onFailure(code, msg);
                LogUtil.e("setLogoutCallBack failed");
            }
        });
    }

    @Override
    public void uploadUserData(PersonInfo info, Context context, UnionCallBack unionCallBack) {
        // Without a logged-in user only a toast is shown and the callback is never called.
        if (UserManager.getInstance().getUserInfo() == null) {
            UiUtil.showShortToast(context, "请先登录");
        } else {
            mLogicAction.uploadUserData(info, unionCallBack);
        }

    }


    /********************生命周期管理********************/
    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.d("start onNewIntent");
    }

    @Override
    public void openFloatButton(Activity activity) {
        // showFloatWindow does not read the flag, so the flag only governs later re-shows on
        // resume and shaking.
        showFloatWindow(mContext);
        isPassSecondTest = true;
    }

    @Override
    public void onStart(Activity activity) {
    }


    @Override
    public void onCreate(Activity activity, String... params) {
        LogUtil.d("start onCreate");
        // The Activity becomes the SDK context and joins ActivityManagers; params and, through the
        // overload below, the Bundle are ignored.
        mContext = activity;
        ActivityManagers.addActivity(activity);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        onCreate(activity, "");
    }

    @Override
    public void onPause(Activity activity) {
        onPause(activity, "");
    }

    @Override
    public void onPause(Activity activity, String... extras) {
        LogUtil.d("start onPause");
        // Marks the host as not resumed, hides the window and pauses shake detection before the
        // page leaves.
        isResume = false;
        mContext = activity;
        hideFloatWindow();
        if (mIKFActionSDK != null) {
            mIKFActionSDK.ksOnPagePause(activity);
        }
        if (mShakeUtils != null) {
            mShakeUtils.onPause();
        }
    }

    @Override
    public void onResume(Activity activity) {
        onResume(activity, "");
    }

    @Override
    public void onResume(Activity activity, String... extras) {
        LogUtil.d("start onResume");
        isResume = true;
        mContext = activity;

        // Runs on every resume, together with the install check and the ad page-resume hook below.
        BindViewUtil.bind(activity);

        if (mShakeUtils != null) {
            mShakeUtils.onResume();
        }
        InstallApi.checkCancelInstalled(activity);
        if (mIKFActionSDK != null) {
            mIKFActionSDK.ksOnPageResume(activity);

            /////////广告sdk///////////
            String thirdAdapter = SdkInfo.getInstance().getKfThirdAdapter();
            String bdCustomEvent;
            // "START_APP" is sent only when the configured third adapter is exactly the GDT
            // adapter class; any other value, including null, sends null.
            if ("com.kf.gdt.adapter.KFGdtAdapter".equals(thirdAdapter)) {
                bdCustomEvent = "START_APP";
            } else {
                bdCustomEvent = null;
            }
            mIKFActionSDK.onAppActive(bdCustomEvent);
        }
        // Re-shows the window hidden in onPause, but only after openFloatButton since the last
        // logout.
        if (isPassSecondTest) {
            showFloatWindow(mContext);
        }
    }

    @Override
    public void onStop(Activity activity) {
        onStop(activity, "");
    }

    @Override
    public void onStop(Activity activity, String... extras) {
        LogUtil.d("start onStop");
        // Only updates the stored context; the floating window and shake detector are left as
        // onPause set them.
        mContext = activity;
    }


    @Override
    public void onDestroy(Activity activity) {
        onDestroy(activity, "");
    }

    @Override
    public void onDestroy(Activity activity, String... extras) {
        LogUtil.d("start onDestroy");
        //悬浮窗释放
        if (mUserCenterAdapter != null) {
            // Releases the adapter, then signals app exit, clears the floating-window flag and
            // drops the stored Activity.
            mUserCenterAdapter.release();
        }
        if (mIKFActionSDK != null) {
            mIKFActionSDK.onExitApp();
        }
        isPassSecondTest = false;
        mContext = null;
    }

    @Override
    public void onRestart(Activity activity) {
        onRestart(activity, "");
    }

    @Override
    public void onRestart(Activity activity, String... extras) {
        LogUtil.d("start onRestart");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data, "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, String... extras) {
        LogUtil.d("start onActivityResult");
    }


    @Override
    public void showFloatWindow(Context context) {
        // For example, with the preference true and the adapter hidden, a logged-in user whose
        // flow is 0 sees nothing, while a null user still gets the window.
        if (PreferenceUtil.getBoolean(context, "is_has_power_show_flow")) {
            if (mUserCenterAdapter != null && !mUserCenterAdapter.isShow()) {
                UnionUserInfo userInfo = UserManager.getInstance().getUserInfo();
                if (userInfo != null && userInfo.getFlow() == 0) {
                    return;
                }
                mUserCenterAdapter.showFloatWindow();

            }
        }
    }

    @Override
    public void hideFloatWindow() {
        // Does nothing before an adapter exists, so it can be called from onPause at any time.
        if (mUserCenterAdapter != null) {
            mUserCenterAdapter.hideFloatWindow();
        }
    }


}
