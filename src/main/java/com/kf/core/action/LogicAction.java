/*
 * Implements the SDK's core actions: init activates the device with a signed request of device and
 * network facts, login and logout go through LoginManager, pay asks the server to prepare an order
 * and then opens a web payment page, and exit opens the exit UI. The inner callback classes wrap a
 * caller's UnionCallBack and pass results back on the UI thread of mContext, which they cast to
 * Activity, so init or exit must have been given an Activity before any of them fires. mContext is
 * written by init and exit and read by isSDKInit and by every inner callback.
 */
package com.kf.core.action;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.kf.core.KFChannelSDK;
import com.kf.core.activity.ActivityInfoManager;
import com.kf.core.api.manager.login.LimitLogin;
import com.kf.core.bean.DeviceInfo;
import com.kf.core.bean.LoginResponse;
import com.kf.core.bean.PayInfo;
import com.kf.core.bean.PersonInfo;
import com.kf.core.bean.SdkInfo;
import com.kf.core.bean.ServiceInfo;
import com.kf.core.bean.UnionUserInfo;
import com.kf.core.constants.KFUrl;
import com.kf.core.http.HttpHelper;
import com.kf.core.interf.ExitCallBack;
import com.kf.core.interf.ILogicAction;
import com.kf.core.interf.UnionCallBack;
import com.kf.core.res.UIManager;
import com.kf.core.user.login.LoginManager;
import com.kf.core.utils.LogUtil;
import com.kf.core.utils.NetUtil;
import com.kf.core.utils.PreferenceUtil;
import com.kf.core.utils.UiUtil;
import com.kf.core.view.api.DialogManager;
import com.kf.modules.init.LoginCheckManager;
import com.kf.ui.base.BaseDialog;
import com.kf.ui.fragment.RechargeRecordFragment;
import com.kf.ui.invoke.InvokeUi;

import java.util.HashMap;
import java.util.Map;

public class LogicAction implements ILogicAction {

    /**
     * Set by init and replaced by exit; every inner callback casts it to Activity to reach the UI
     * thread, so it must be an Activity when they run.
     */
    private Context mContext;
    /**
     * Holds the caller's callback from init, but only once activation has succeeded; it stays null
     * while activation is pending or after it fails.
     */
    public static UnionCallBack<Object> mUnionCallBack;

    /**
     * Switches logging from SdkInfo's debug flag first so later log lines follow it, then starts
     * activation asynchronously and returns at once; mContext is already assigned at that point,
     * so isSDKInit reports true even before the server answers.
     */
    @Override
    public LogicAction init(Context context, UnionCallBack callback) {
        mContext = context;
        LogicAction.setDebugMode(SdkInfo.getInstance().isDebugEnable());
        ActivateInnerCallback activateInnerCallback = new ActivateInnerCallback(callback);
        LogUtil.d("Start to activate");
        activate(activateInnerCallback);
        return this;
    }

    /**
     * Receives the activation result: on success it publishes the caller's callback and starts the
     * notice check, on failure it closes the tip dialog, shows the message as a toast and reports
     * the error to the caller on the UI thread.
     */
    public class ActivateInnerCallback implements UnionCallBack {

        private UnionCallBack unionCallBack;

        ActivateInnerCallback(UnionCallBack unionCallBack) {
            this.unionCallBack = unionCallBack;
        }

        @Override
        public void onSuccess(Object data) {
            mUnionCallBack = unionCallBack;
            LogUtil.d("ActivateInnerCallback onSuccess");
            LoginCheckManager.checkForNotice(mContext);
        }

        @Override
        public void onFailure(int errorCode, String msg) {
            LogUtil.d("ActivateInnerCallback onFailure : " + msg);
            DialogManager.getInstance().dismissTip(mContext);
            UiUtil.showShortToastOnUiThread(mContext, msg);
            ((Activity) mContext).runOnUiThread(() -> unionCallBack.onFailure(errorCode, msg));
        }
    }

    /**
     * Builds the activation request from the shared public parameters plus device and network
     * facts; putSign runs after every field is put so the signature sees all of them.
     */
    private void activate(UnionCallBack callBack) {
        Map<String, Object> activateParams = ServiceInfo.getServerPublicParams();
        activateParams.put("device_id", DeviceInfo.getInstance().getDeviceUUID());
        activateParams.put("os", "2");
        activateParams.put("os_version", DeviceInfo.getInstance().getSystemVersion());
        activateParams.put("model", DeviceInfo.getInstance().getDeviceName());
        activateParams.put("mac", DeviceInfo.getInstance().getLocalMacAddressFromWifiInfo());
        activateParams.put("isp", NetUtil.getOperatorName(mContext));
        activateParams.put("network_type", NetUtil.getNetworkState(mContext));
        activateParams.put("app_version", DeviceInfo.getInstance().getVersionCode());
        // Sent as 1 when the device is detected as an emulator and 0 otherwise.
        activateParams.put("device_type", DeviceInfo.getInstance().isEmulator(mContext) ? 1 : 0);
        activateParams = ServiceInfo.putSign(activateParams);

        HttpHelper.getInstance().activate(activateParams, callBack);
    }

    /**
     * Opens the login UI through LoginManager; the callback is used only on the path where the SDK
     * is not initialised, reporting code -1.
     */
    @Override
    public void login(Context context, UnionCallBack<LoginResponse> callback) {
        if (isSDKInit()) {
            LogUtil.d("KFChannelSDK invokeLoginUI");
            LoginManager.getInstance().login(context);
        } else {
            LogUtil.e("KFChannelSDK not init yet");
            callback.onFailure(-1, "KFChannelSDK not init yet");
        }
    }

    /**
     * Succeeds when a user is logged in or the minor-limit flag is set: it clears that flag, turns
     * auto-login off, empties the recharge record list if that fragment exists, drops the activity
     * info and logs out, then calls onSuccess on the caller's thread; otherwise it reports -1.
     */
    @Override
    public void logout(Context context, UnionCallBack callback) {
        if (LoginManager.isLogin() || LimitLogin.isMinor) {
            LogUtil.d("KFChannelSDK logout onSuccess");
            LimitLogin.isMinor = false;
            PreferenceUtil.putBoolean(context.getApplicationContext(), "is_auto_login", false);
            if (RechargeRecordFragment.getInstance() != null) {
                RechargeRecordFragment.getInstance().clear();
            }
            ActivityInfoManager.getInstance().setActivityInfo(null);
            LoginManager.getInstance().outLogin();

            callback.onSuccess(null);
        } else {
            LogUtil.d("KFChannelSDK logout onFailure");
            callback.onFailure(-1, "没有登录");
        }
    }

    /**
     * Forwards a logout result to the wrapped callback on the UI thread, showing a toast first
     * when it failed.
     */
    public class LogoutInnerCallback implements UnionCallBack {

        private UnionCallBack unionCallBack;

        public LogoutInnerCallback(UnionCallBack unionCallBack) {
            this.unionCallBack = unionCallBack;
        }

        @Override
        public void onSuccess(Object data) {
            LogUtil.d("LogoutInnerCallback onSuccess");
            ((Activity) mContext).runOnUiThread(() -> {
                unionCallBack.onSuccess(null);
            });
        }

        @Override
        public void onFailure(int errorCode, String msg) {
            LogUtil.e("LogoutInnerCallback onFailure : " + msg);
            UiUtil.showShortToastOnUiThread(mContext, msg);
            ((Activity) mContext).runOnUiThread(() -> {
                unionCallBack.onFailure(errorCode, msg);
            });
        }
    }

    /**
     * Two maps are built: the signed public parameters go to payPrepare to obtain a payment
     * address, and the order fields from payParamsBuild are packed with the payment base address
     * and app secret into JSON handed to the payment UI. The UI opens only when the returned
     * address starts with http: or https:; a null or other address, and any request failure, ends
     * in a toast instead.
     */
    @Override
    public void pay(Context context, PayInfo payInfo) {

        Map<String, Object> payPrepareParams = ServiceInfo.getServerPublicParams();
        payPrepareParams = ServiceInfo.putSign(payPrepareParams);
        Map<String, Object> signParams = payParamsBuild(payInfo);

        Map<String, Object> jxParams = new HashMap<>();
        jxParams.put("base_url", "https://p.gamepay.example/");
        jxParams.put("params", signParams);
        jxParams.put("app_secret", SdkInfo.getInstance().getAppSecret());
        // Removes every backslash from the serialized JSON, whether it came from escaping or was
        // part of a value.
        String jxParamsJson = JSON.toJSONString(jxParams).replace("\\", "");
        LogUtil.d("支付参数：" + JSON.toJSONString(signParams));

        HttpHelper.getInstance().payPrepare(payPrepareParams, new UnionCallBack<String>() {

            @Override
            public void onSuccess(final String payAddress) {
                LogUtil.d("pay url:" + payAddress);

                if (payAddress != null && (payAddress.startsWith("http:") || payAddress.startsWith("https:"))) { // 跳转web支付
                    LogUtil.i(payAddress);
                    InvokeUi invokeUi = new InvokeUi();
                    invokeUi.invokePay(context, payInfo, payAddress, jxParamsJson);
                } else {
                    UiUtil.showShortToastOnUiThread(context, "支付地址异常");
                }
            }

            @Override
            public void onFailure(final int errorCode, String errMsg) {
                UiUtil.showShortToastOnUiThread(context, errMsg);
                LogUtil.e("Fail to prepare order:" + errMsg);
            }
        });
    }

    /**
     * Puts the order fields from PayInfo onto the public parameters, runs putSign and then deletes
     * the sign key, so only the signature is dropped and anything else putSign did to the map is
     * kept.
     */
    private Map<String, Object> payParamsBuild(PayInfo payInfo) {
        Map<String, Object> payPrepareParams = ServiceInfo.getServerPublicParams();
        payPrepareParams.put("cp_order_id", payInfo.getCpOrderId());
        payPrepareParams.put("amount", payInfo.getAmount());
        payPrepareParams.put("product_id", payInfo.getProductId());
        payPrepareParams.put("product_name", payInfo.getProductName());
        payPrepareParams.put("server_id", payInfo.getServerId());
        payPrepareParams.put("role_id", payInfo.getRoleId());
        payPrepareParams.put("server_name", payInfo.getServerName());
        payPrepareParams.put("role_name", payInfo.getRoleName());
        payPrepareParams.put("ext", payInfo.getExtend());
        payPrepareParams.put("notify_url", payInfo.getNotifyUrl());
        // add sign
        payPrepareParams = ServiceInfo.putSign(payPrepareParams);

        // 去掉sign
        payPrepareParams.remove("sign");

        return payPrepareParams;
    }

    @Override
    public void checkBindTel(UnionUserInfo userInfo, UnionCallBack callback) {

    }

    /**
     * Replaces mContext with the given context, so inner callbacks that fire afterwards use this
     * screen's UI thread, then opens the exit UI with no callback.
     */
    @Override
    public void exit(Context activity) {
        LogUtil.d("KFChannelSDK invokeExitUI");
        mContext = activity;
        InvokeUi invokeUi = new InvokeUi();
        invokeUi.invokeExit(activity, null);
    }

    /**
     * On success marks the SDK initialised and passes success on; on failure it reports the error,
     * then shows a non-cancelable dialog whose only button ends the process with System.exit(0).
     */
    public class InitInnerCallback implements UnionCallBack {
        private UnionCallBack unionCallBack;

        public InitInnerCallback(UnionCallBack unionCallBack) {
            this.unionCallBack = unionCallBack;
        }

        @Override
        public void onSuccess(Object data) {
            LogUtil.d("InitInnerCallback onSuccess");
            DialogManager.getInstance().dismissTip(mContext);
            KFChannelSDK.getInstance().setInit(true);
            ((Activity) mContext).runOnUiThread(() -> {
                unionCallBack.onSuccess(null);
            });
        }

        @Override
        public void onFailure(int errorCode, String msg) {
            LogUtil.d("InitInnerCallback onFailure : " + msg);
            DialogManager.getInstance().dismissTip(mContext);
            ((Activity) mContext).runOnUiThread(() -> {
                unionCallBack.onFailure(errorCode, msg);
                // The dialog is built and shown in the same UI-thread task, right after the
                // caller's onFailure returns.
                final Dialog mAlertDialog = new BaseDialog(mContext, UIManager.getLayout(mContext, "kf_dialog_failinit"));
                mAlertDialog.setCancelable(false);
                mAlertDialog.show();
                TextView btnsure = mAlertDialog.findViewById(UIManager.getID(mContext, "sureout"));
                btnsure.setOnClickListener(view -> {
                    mAlertDialog.dismiss();
                    System.exit(0);
                });
            });
        }
    }

    /**
     * Relays the player's exit or continue choice to the wrapped callback on the UI thread.
     */
    public class ExitInnerCallback implements ExitCallBack {
        private ExitCallBack unionCallBack;

        public ExitInnerCallback(ExitCallBack unionCallBack) {
            this.unionCallBack = unionCallBack;
        }

        @Override
        public void onExitGame() {
            LogUtil.d("ExitInnerCallback onExitGame");
            ((Activity) mContext).runOnUiThread(() -> {
                unionCallBack.onExitGame();
            });
        }

        @Override
        public void onContinueGame() {
            LogUtil.d("ExitInnerCallback onContinueGame");
            ((Activity) mContext).runOnUiThread(() -> {
                unionCallBack.onContinueGame();
            });
        }
    }

    @Override
    public void uploadUserData(PersonInfo info, UnionCallBack callback) {
        HttpHelper.getInstance().uploadUserInfo(info, callback);
    }

    /**
     * Schedules the open-game request three seconds later on the Looper of the calling thread, so
     * it must be called from a thread that has one, such as the main thread; returns at once for
     * chaining.
     */
    public LogicAction openGame() {
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            HttpHelper.getInstance().openGame();
        }, 3000);
        return this;
    }

    /**
     * Copies the address held by HttpHelper into KFUrl only when it is non-null, otherwise the
     * previous value stays.
     */
    public void initServiceUrl() {
        if (HttpHelper.getInstance().getServiceAddress() != null) {
            KFUrl.SERVICE_ADDRESS = HttpHelper.getInstance().getServiceAddress();
        }
    }

    /**
     * Persists the flag under is_debug using the SDK's own context rather than mContext, then
     * enables or disables LogUtil; each message is logged before the switch takes effect.
     */
    public static void setDebugMode(boolean enable) {
        PreferenceUtil.putBoolean(KFChannelSDK.getInstance().getContext(), "is_debug", enable);
        if (enable) {
            LogUtil.d("KFChannelSDK had open debug model");
            LogUtil.enableLog();
        } else {
            LogUtil.d("KFChannelSDK had close debug model");
            LogUtil.disableLog();
        }
    }

    /**
     * True when any one of mContext, SdkInfo or DeviceInfo has been set up.
     */
    private boolean isSDKInit() {
        return mContext != null || SdkInfo.isInit() || DeviceInfo.isInit();
    }
}
