/*
 * Implements IKFActionSDK by forwarding app launch, exit, registration and purchase events to
 * GismSDK. init reads the app id and name from the "uc" entry of the bundled kf_config/media.json
 * and configures GismSDK with them. init must run before the other callbacks, because they call
 * GismSDK directly. The login, user-id and page callbacks do nothing.
 */
package com.kf.uc.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.gism.sdk.GismConfig;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;
import com.kf.core.interf.IKFActionSDK;
import com.kf.core.utils.FileUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class KFUcAdapter implements IKFActionSDK {
    public static final String mConfigPath = "kf_config/media.json";

    @Override
    public void init(Context context) {
        String gismAppName = ""; //UC平台APP_NAME
        // If the JSON lacks a key or fails to parse, the JSONException is caught, the id and name
        // keep their initial values, and init still continues.
        String config = FileUtil.getJson(mConfigPath,context);
        String gismAppId = ""; //UC平台APP_ID
        try {
            //json 字符串 ---> JSONObject 对象
            String uc = new JSONObject(config).getString("uc");
            JSONObject jsonObj = new JSONObject(uc);
            gismAppId = jsonObj.getString("app_id");
            gismAppName = jsonObj.getString("app_name");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The channel is fixed in code and is not read from the config file.
        String gismAppChannel = "offical"; //内部渠道,直接写死

        // The application context is cast to Application, which GismConfig.newBuilder takes.
        GismConfig gismConfig = GismConfig.newBuilder((Application)context.getApplicationContext())
                                    .appID(gismAppId)
                                    .appName(gismAppName)
                                    .appChannel(gismAppChannel)
                                    .build();
        GismSDK.init(gismConfig);
    }

    @Override
    public void onAppActive(Object data) {
        // The data argument is ignored; only the launch is reported.
        GismSDK.onLaunchApp();
    }

    @Override
    public void setUserUniqueId(String userUniqueId) {

    }

    @Override
    public void onLogin(String loginType, boolean isLoginSuccess) {

    }

    @Override
    public void onRegister(String registerType, boolean isRegisterSuccess) {
        GismSDK.onEvent(GismEventBuilder.onRegisterEvent().isRegisterSuccess(true).registerType("mobile").build()); //mobile为注册类型
    }

    @Override
    public void onPurchase(String currency, String productId, String productName, int productNum, String type, String payChannel, boolean isSuccess, int orderFee) {
        GismSDK.onEvent(GismEventBuilder.onPayEvent().isPaySuccess(true).payAmount(orderFee).contentNum(productNum).build());
    }

    @Override
    public void onExitApp() {
        GismSDK.onExitApp();
    }

    @Override
    public void ksOnPageResume(Activity activity) {

    }

    @Override
    public void ksOnPagePause(Activity activity) {

    }
}
