/*
 * Bridges an H5 page and the native KF channel SDK. The page calls this adapter with JSON strings.
 * The adapter forwards each request to KFChannelSDK, mostly on the UI thread. It reports results
 * back by calling evaluateJavascript on IH5Provider, which invokes the page's callback function
 * with an event name and a JSON payload. initAndroidSdk must run first: it stores the callback
 * name, app id, secret and orientation in static fields that every later reply reads, and it sets
 * the float window handle. setWebProvider must be called before any SDK result arrives, because
 * every reply goes through mIH5Provider.
 */
package com.jx.websdk.core.android.sdk;

import android.app.Activity;
import android.content.Context;

import com.jx.websdk.core.provider.IH5Provider;
import com.jx.websdk.core.utils.JsonUtil;
import com.kf.core.KFChannelSDK;
import com.kf.core.bean.EventBusMessage;
import com.kf.core.bean.LoginResponse;
import com.kf.core.bean.PayInfo;
import com.kf.core.bean.PersonInfo;
import com.kf.core.bean.UnionUserInfo;
import com.kf.core.interf.IFloatWindow;
import com.kf.core.interf.UnionCallBack;
import com.kf.core.user.UserManager;
import com.kf.core.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:android端sdk交互层
 */

public class AndroidSdkAdapter {
    private static final String APP_ID = "app_id";
    private static final String APP_SECRET = "app_secret";
    private static final String CALL_BACK = "callback";//约定:h5回调函数的名字
    private static final String ORIENTATION = "orientation";//横竖屏
    /**
     * Static, so the callback name stored by one instance's initAndroidSdk is the one all
     * instances use in their replies.
     */
    static String mCallBack;
    private static String mAppId;
    private static String mAppSecret;
    /**
     * Filled by optInt, so a missing key leaves 0; it is forwarded as a string through EventBus
     * under "ORIENTATION".
     */
    private static int mOrientation;
    Context mContext; //activity
    IH5Provider mIH5Provider; //接口实现层
    /**
     * Assigned only inside initAndroidSdk; until then the show and hide methods return without
     * doing anything.
     */
    private IFloatWindow iFloatWindow; //浮动窗口接口

    /**
     * The context must be an Activity, since every method that touches the UI thread casts it to
     * Activity.
     */
    public AndroidSdkAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * 设置接口调用实现层
     *
     * @param iH5Provider 实现类
     */
    public void setWebProvider(IH5Provider iH5Provider) {
        mIH5Provider = iH5Provider;
    }

    /**
     * 切换账号监听
     */
    public void setLogoutCallBack() {
        // Registers one listener on the SDK; logoutFromAndroidSdk only starts the logout, and the
        // page hears about it solely through this listener's 'logoutSuccess' event.
        KFChannelSDK.getInstance().setLogoutCallBack(new UnionCallBack() {
            @Override
            public void onSuccess(Object data) {
                LogUtil.d("H5logout success");
                UnionUserInfo userInfo = UserManager.getInstance().getUserInfo();
                mIH5Provider.hideFloatWindow();
                // The log line replaces the access token with asterisks; the script sent on the
                // next call carries the real token.
                LogUtil.d("H5logout successjavascript:"
                        + mCallBack + "('logoutSuccess','"
                        + "{\"code\":1," + "\"msg\":" + "\"\"," + "\"open_uid\":" + "\"" + userInfo.getUid() + "\"," + "\"access_token\":" + "\"" + "***" + "\""
                        + "}" + "')"
                );
                // Example payload: a uid of 42 and a token of abc give logoutSuccess with
                // {"code":1,"msg":"","open_uid":"42","access_token":"abc"}, with code as a number
                // rather than a string.
                mIH5Provider.evaluateJavascript("javascript:" +
                                mCallBack + "('logoutSuccess','"
                                + "{\"code\":1," + "\"msg\":" + "\"\"," + "\"open_uid\":" + "\"" + userInfo.getUid() + "\"," + "\"access_token\":" + "\"" + userInfo.getAccessToken() + "\""
                                + "}" + "')",
                        value -> {
                            LogUtil.d("回传" + value);
                        });
            }

            // A logout failure sends nothing to the page.
            @Override
            public void onFailure(int errorCode, String errorMessage) {

            }
        });
    }

    /**
     * 初始化Android层SDK
     */
    public void initAndroidSdk(String data) {   //data为json
        //调用线程必须是UI线程。
        if (!Thread.currentThread().getName().equals("main")) {
            ((Activity) mContext).runOnUiThread(() -> {
                // Runs only when the caller is not on the thread named "main"; a call made from
                // that thread does nothing at all.
                try {
                    JSONObject object = new JSONObject(data);
                    mAppId = object.optString(APP_ID);
                    mAppSecret = object.optString(APP_SECRET);
                    mCallBack = object.optString(CALL_BACK);
                    mOrientation = object.optInt(ORIENTATION);
                    // The orientation is posted before SDK init, so EventBus subscribers receive
                    // it even when the SDK was already initialised.
                    EventBus.getDefault().post(new EventBusMessage<>("ORIENTATION", String.valueOf(mOrientation)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Set even if parsing threw, because the catch only prints the stack trace and
                // execution continues.
                iFloatWindow = KFChannelSDK.getInstance();
                if (KFChannelSDK.getInstance().isInit()) { //SDK 已经初始化，不用再初始化，直接调用initCallBack方法
                    // Here the page gets initSDK with code as the string "1", matching the
                    // fresh-init success reply.
                    mIH5Provider.evaluateJavascript("javascript:" +
                            mCallBack + "('initSDK','{\"code\":\"1\",\"msg\":\"\"}')", null);
                    new Thread(this::loginFromAndroidSdk).start(); //loginFromAndroidSdk只在非UI线程调用时登录
                } else {
                    KFChannelSDK.getInstance().init(mContext, new UnionCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            // "FINISH" is posted before the page is told, and this success reply
                            // is sent on whatever thread the SDK calls back on, unlike the failure
                            // branch.
                            EventBus.getDefault().post(new EventBusMessage<>("FINISH"));
                            LogUtil.d("H5 init success" + "javascript:"
                                    + mCallBack + "('initSDK','{\"code\":\"1\",\"msg\":\"\"}')");
                            mIH5Provider.evaluateJavascript("javascript:" +
                                            mCallBack + "('initSDK','{\"code\":\"1\",\"msg\":\"\"}')",
                                    null);
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMessage) {
                            // A failure reports code "0" and is posted to the UI thread before
                            // evaluateJavascript runs.
                            LogUtil.e("H5 init failed" + errorMessage);
                            ((Activity) mContext).runOnUiThread(() -> mIH5Provider.evaluateJavascript("javascript:" +
                                            mCallBack + "('initSDK','{\"code\":\"0\",\"msg\":\"\"}')",
                                    value -> LogUtil.d("upload initCallBack to H5" + value)));

                        }

                    });
                }

            });
        }


    }

    /**
     * 登录
     */
    public void loginFromAndroidSdk() {
        // Like init, this acts only off the "main" thread, which is why the already-initialised
        // branch starts it on a new Thread.
        if (!Thread.currentThread().getName().equals("main")) {
            ((Activity) mContext).runOnUiThread(() ->
                    KFChannelSDK.getInstance().login(mContext, new UnionCallBack<LoginResponse>() {
                        @Override
                        public void onSuccess(LoginResponse data) {
                            // The uid and token come from UserManager, not from the LoginResponse
                            // argument.
                            UnionUserInfo userInfo = UserManager.getInstance().getUserInfo();
                            // The float button opens on every successful login, before the page is
                            // notified.
                            KFChannelSDK.getInstance().openFloatButton((Activity) mContext);
                            LogUtil.d("H5 login success");
                            ((Activity) mContext).runOnUiThread(() -> mIH5Provider.evaluateJavascript("javascript:" +
                                            mCallBack + "('loginSuccess','{" + "\"code\":1," + "\"msg\":" + "\"\"," + "\"open_uid\":" + "\"" + userInfo.getUid() + "\"," + "\"access_token\":" + "\"" + userInfo.getAccessToken() + "\"" + "}')",
                                    value -> LogUtil.d("upload loginCallBack to H5" + value)));
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMessage) {
                            // Failure still uses the event name 'loginSuccess', so the page can
                            // tell the outcomes apart only by code 0 versus 1.
                            LogUtil.e("H5 login failed" + errorMessage);
                            ((Activity) mContext).runOnUiThread(() -> mIH5Provider.evaluateJavascript("javascript:" +
                                            mCallBack + "('loginSuccess','{\"code\":0,\"msg\":\"\"}')",
                                    value -> LogUtil.d("upload loginCallBack to H5" + value)));
                        }
                    }));
        }
    }

    /**
     * 切换账号
     */
    public void logoutFromAndroidSdk() {
        // Only starts the logout; the result reaches the page through the listener set in
        // setLogoutCallBack, which must already be registered.
        if (!Thread.currentThread().getName().equals("main")) {
            ((Activity) mContext).runOnUiThread(() -> {
                LogUtil.d("start to logout");
                KFChannelSDK.getInstance().logout(mContext);
            });
        }

    }

    /**
     * 支付
     *
     * @param data 交易凭证信息
     */
    public void payFromAndroidSdk(String data) {

        // There is no thread check here, so pay is called on the caller's thread; only the replies
        // are moved to the UI thread.
        PayInfo payInfo = JsonUtil.getPayInfo(data);
        KFChannelSDK.getInstance().pay(mContext, payInfo, new UnionCallBack() {
            @Override
            public void onSuccess(Object data) {
                LogUtil.d("H5 pay success");
                ((Activity) mContext).runOnUiThread(() -> mIH5Provider.evaluateJavascript("javascript:" +
                                mCallBack + "('pay'," + "'{\"code\":\"1\",\"msg\":" + "\"\"" + "}')",
                        value -> LogUtil.d("upload payCallBack to H5" + value)));
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                LogUtil.e("H5 pay failed" + errorMessage);
                ((Activity) mContext).runOnUiThread(() -> mIH5Provider.evaluateJavascript("javascript:" +
                                mCallBack + "('pay'," + "'{\"code\":\"0\",\"msg\":" + "\"\"" + "}')",
                        value -> LogUtil.d("upload payCallBack to H5" + value)));
            }
        });

    }

    /**
     * 角色升级信息上传
     *
     * @param data 角色信息
     */
    public void uploadRoleInfo(String data) {
        // The role data is parsed by JsonUtil and passed to uploadUserData on the caller's thread;
        // replies use the 'uploadRoleInfo' event with code "1" or "0".
        PersonInfo personInfo = JsonUtil.getPersonInfo(data);
        KFChannelSDK.getInstance().uploadUserData(personInfo, mContext, new UnionCallBack() {
            @Override
            public void onSuccess(Object data) {
                LogUtil.d("H5 upload roleInfo success");
                ((Activity) mContext).runOnUiThread(() -> mIH5Provider.evaluateJavascript("javascript:" +
                                mCallBack + "('uploadRoleInfo','{\"code\":\"1\",\"msg\":" + "\"\"" + "}')",
                        value -> LogUtil.d("upload roleInfoCallBack to H5" + value)));
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                LogUtil.e("H5 upload roleInfo failed" + errorMessage);
                ((Activity) mContext).runOnUiThread(() -> mIH5Provider.evaluateJavascript("javascript:" +
                                mCallBack + "('uploadRoleInfo','{\"code\":\"0\",\"msg\":" + "\"\"" + "}')",
                        value -> LogUtil.d("upload roleInfoCallBack to H5" + value)));
            }
        });

    }

    /**
     * 浮动窗口开启
     */
    public void showFloatWindow() {
        if (!KFChannelSDK.getInstance().isInit() || iFloatWindow == null) return;//SDK 未初始化，不能打开浮动窗口
        LogUtil.d("H5 showFloatWindow");
        // the page calls on its bridge thread; windows change on the UI thread
        ((Activity) mContext).runOnUiThread(() -> iFloatWindow.showFloatWindow(mContext));
    }

    /**
     * 浮动窗口关闭
     */
    public void hideFloatWindow() {
        // Uses the same guard as showFloatWindow, so hiding before init, or before initAndroidSdk
        // has set iFloatWindow, silently does nothing.
        if (!KFChannelSDK.getInstance().isInit() || iFloatWindow == null) return;
        LogUtil.d("H5 hideFloatWindow");
        ((Activity) mContext).runOnUiThread(() -> iFloatWindow.hideFloatWindow());
    }
}
