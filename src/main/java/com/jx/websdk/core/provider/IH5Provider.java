package com.jx.websdk.core.provider;

import com.jx.websdk.core.android.sdk.AndroidSdkAdapter;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

/**
 * Bridge between the H5 page and the native SDK: the evaluateJavascript call goes Java to page,
 * every other method is a call the page makes into Java. An implementation needs both attach calls
 * before any of them can take effect.
 */
public interface IH5Provider {

    /**
     * 注入 AndroidSdkAdapter
     *
     * @param androidSdkAdapter AndroidSdkAdapter
     */
    void attachAdapter(AndroidSdkAdapter androidSdkAdapter);

    /**
     * 注入 WebView
     *
     * @param webView WebView
     */
    void attachWebView(WebView webView);

    /**
     * Java 调用 H5
     *
     * @param method         method
     * @param valueCallback  回调
     */
    void evaluateJavascript(String method, ValueCallback<String> valueCallback);

    /**
     * H5 -> Java初始化
     *
     * @param json json
     */
    void init(String json);

    /**
     * H5 -> Java登录
     */
    void onLogin();

    /**
     * H5 -> Java注销
     */
    void onLogOut();

    /**
     * H5 -> Java支付
     *
     * @param json json
     */
    void onPay(String json);

    /**
     * H5 -> Java 角色信息提交
     *
     * @param json json
     */
    void uploadRoleInfo(String json);

    /**
     * H5 -> Java 显示悬浮窗
     */
    void showFloatWindow();

    /**
     * H5 -> Java 隐藏悬浮窗
     */
    void hideFloatWindow();
}
