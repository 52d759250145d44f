/*
 * Runs the payment page inside a WebView. loadWeb reads the pay JSON, the URL and the PayInfo from
 * the Intent, closes the Activity if PayInfo is missing, appends a marker to the user agent,
 * installs a WebViewClient and loads the URL. The client keeps http(s) pages in the WebView, turns
 * result URLs into a FINISH_PAY event or a success callback, and hands other schemes to outside
 * apps. Page start and finish toggle the tip dialog, post START_COUNT and STOP_COUNT, and inject
 * the pay JSON into the page.
 */
package com.kf.core.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.kf.core.api.MediaChannelApi;
import com.kf.core.bean.EventBusMessage;
import com.kf.core.bean.PayInfo;
import com.kf.core.bean.SdkInfo;
import com.kf.core.interf.IKFActionSDK;
import com.kf.core.utils.BindViewUtil;
import com.kf.core.utils.LogUtil;
import com.kf.core.utils.UiUtil;
import com.kf.core.view.api.DialogManager;
import com.kf.ui.activity.PayActivity;
import com.kf.ui.base.BaseWebView;

import org.greenrobot.eventbus.EventBus;

public class PayModel {
    /**
     * Static, so the app-launch URL seen in one loadWeb call is still there for any later call.
     */
    private static String platformapiUrl = "";
    private static final String PAY_JSON = "pay_json";
    private static final String PAY_URL = "pay_url";
    private static final String PAY_INFO = "pay_info";

    public static void loadWeb(final Context context, Intent intent) {
        // String.valueOf turns a missing extra into the text "null", which is then what gets
        // injected into the page.
        String mPayJson = String.valueOf(intent.getSerializableExtra(PAY_JSON));
        String payUrl = intent.getStringExtra(PAY_URL);
        PayInfo mPayInfo = (PayInfo) intent.getSerializableExtra(PAY_INFO);
        if (mPayInfo == null) {
            UiUtil.showShortToast(context, "支付异常，请重试~");
            ((Activity) context).finish();
            return;
        }
        final BaseWebView webView = BindViewUtil.getView("kf_webpay");

        WebSettings webSettings = webView.getSettings();
        String userAgent = webSettings.getUserAgentString();
        webSettings.setUserAgentString(userAgent + " KFGameAndroidShell");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.d("shouldOverrideUrlLoading " + "1= "+ url);
                // Checked first: any http or https URL stays in the WebView, so later branches
                // only see URLs with other schemes.
                if (url.startsWith("http")) {
                    LogUtil.d("shouldOverrideUrlLoading " + "2= "+ url);
                    return false;
                } else if (url.startsWith("jxgame://result=fail")) {
                    webView.setVisibility(View.INVISIBLE);
                    EventBus.getDefault().post(new EventBusMessage<String>("FINISH_PAY"));
                    return false;
                } else if (url.contains("success")) {
                    IKFActionSDK actionSdk = MediaChannelApi.created();
                    if (actionSdk != null) {
                        if (mPayInfo.getAmount() > SdkInfo.getInstance().getPayValueLimit()) {

                            actionSdk.onPurchase(null, null, null, 1, null, null, true, mPayInfo.getAmount());
                        }
                    }
                    new Handler().postDelayed(() -> ((Activity)context).finish(), 1000L);
                    PayActivity.mUnionCallBack.onSuccess(null);
                    return true;
                } else if (url.startsWith("alipays://platformapi/startApp")) {
                    webView.setEnabled(false);
                    platformapiUrl = url;
                } else if (url.startsWith("https://mclient.alipay.com/h5Continue.htm?")) {
                    LogUtil.d("shouldOverrideUrlLoading " + "4= "+ url);
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(platformapiUrl));
                    context.startActivity(i);
                }
                // Non-http URLs go to whatever outside app handles them; if none does, the
                // exception is caught, and a URL containing "alipay" gets an install prompt.
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    context.startActivity(i);
                } catch (Exception e) {
                    if (url.contains("alipay")) {
                        UiUtil.showShortToast(context, "请先安装支付宝");
                    }
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                DialogManager.getInstance().showTip(context);
                EventBus.getDefault().post(new EventBusMessage<String>("START_COUNT"));
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                DialogManager.getInstance().dismissTip(context);
                EventBus.getDefault().post(new EventBusMessage<String>("STOP_COUNT"));
                // evaluateJavascript needs API 19 (KITKAT), so on older devices the page never
                // receives the JSON.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // 转义后作为 JS 单引号字符串传入
                    String escapedJson = mPayJson.replace("\\", "\\\\").replace("'", "\\'");
                    view.evaluateJavascript(String.format("initJXPage('%s');", escapedJson), null);
                }
            }
        });
        LogUtil.d("pay_ui = "+payUrl);
        webView.loadUrl(payUrl);
    }
}
