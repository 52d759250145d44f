package com.jx.websdk.core.logic;

import android.webkit.JavascriptInterface;

import com.jx.websdk.core.provider.WebProvider;

/**
 * H5 -> Java 桥，以 "android" 注入页面
 * <p>
 * Each method forwards straight to the provider on the calling (JS bridge) thread, never posted to
 * the UI thread: the adapter's init, login and logout switch to the UI thread themselves and do
 * nothing when called on "main".
 */
public class WebLogic {

    private WebProvider mWebProvider;

    public void setWebProvider(WebProvider webProvider) {
        mWebProvider = webProvider;
    }

    @JavascriptInterface
    public void init(String json) {
        mWebProvider.init(json);
    }

    @JavascriptInterface
    public void onLogin() {
        mWebProvider.onLogin();
    }

    @JavascriptInterface
    public void onLogOut() {
        mWebProvider.onLogOut();
    }

    @JavascriptInterface
    public void onPay(String json) {
        mWebProvider.onPay(json);
    }

    @JavascriptInterface
    public void uploadRoleInfo(String json) {
        mWebProvider.uploadRoleInfo(json);
    }

    @JavascriptInterface
    public void showFloatWindow() {
        mWebProvider.showFloatWindow();
    }

    @JavascriptInterface
    public void hideFloatWindow() {
        mWebProvider.hideFloatWindow();
    }
}
