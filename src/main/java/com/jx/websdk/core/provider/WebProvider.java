/*
 * Routes calls between the page and the native SDK: each page-triggered method forwards to the
 * attached AndroidSdkAdapter, and evaluateJavascript runs script in the attached WebView. Both
 * collaborators are set after construction, and until one is attached, every call that needs it
 * does nothing.
 */
package com.jx.websdk.core.provider;

import com.jx.websdk.core.android.sdk.AndroidSdkAdapter;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

/**
 * @Desc Web层提供者，
 */
public class WebProvider implements IH5Provider {

    // H5客户端
    private WebView mWebView;
    // H5接口客户端
    private AndroidSdkAdapter mAndroidSdkAdapter;

    @Override
    public void attachAdapter(AndroidSdkAdapter androidSdkAdapter) {
        // Replaces any earlier adapter; attaching null turns the SDK-forwarding methods back into
        // no-ops.
        mAndroidSdkAdapter = androidSdkAdapter;
    }

    @Override
    public void attachWebView(WebView webView) {
        // Replaces any earlier WebView; only the last one attached receives script.
        mWebView = webView;
    }

    @Override
    public void evaluateJavascript(String method, ValueCallback<String> valueCallback) {
        // With no WebView attached the script is not run and valueCallback is never invoked.
        if (mWebView != null) {
            mWebView.evaluateJavascript(method, valueCallback);
        }
    }

    @Override
    public void init(String json) {
        // The json text is passed on unparsed; reading it is left to the adapter.
        if (mAndroidSdkAdapter != null) {
            mAndroidSdkAdapter.initAndroidSdk(json);
        }
    }

    @Override
    public void onLogin() {
        if (mAndroidSdkAdapter != null) {
            mAndroidSdkAdapter.loginFromAndroidSdk();
        }
    }

    @Override
    public void onLogOut() {
        if (mAndroidSdkAdapter != null) {
            mAndroidSdkAdapter.logoutFromAndroidSdk();
        }
    }

    @Override
    public void onPay(String json) {
        if (mAndroidSdkAdapter != null) {
            mAndroidSdkAdapter.payFromAndroidSdk(json);
        }
    }

    @Override
    public void uploadRoleInfo(String json) {
        if (mAndroidSdkAdapter != null) {
            mAndroidSdkAdapter.uploadRoleInfo(json);
        }
    }
    @Override
    public void showFloatWindow() {
        if (mAndroidSdkAdapter != null) {
            mAndroidSdkAdapter.showFloatWindow();
        }
    }
    @Override
    public void hideFloatWindow() {
        if (mAndroidSdkAdapter != null) {
            mAndroidSdkAdapter.hideFloatWindow();
        }
    }
}
