/*
 * Tencent X5 WebView subclass in which every constructor forwards to the matching superclass
 * constructor and then calls init. init applies one fixed set of web settings, makes the view
 * clickable and installs a chrome client that logs page console output. The configuration is
 * applied once per instance, at construction.
 */
package com.jx.websdk.ui.base;

import android.content.Context;
import android.util.AttributeSet;

import com.kf.core.utils.LogUtil;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.Map;

public class BaseWebView extends WebView {

    public BaseWebView(Context context, boolean privateBrowsing) {
        super(context, privateBrowsing);
        init();
    }

    public BaseWebView(Context context) {
        super(context);
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr, Map<String, Object> javaScriptInterfaces, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, javaScriptInterfaces, privateBrowsing);
        init();
    }

    private void init() {
        // Settings are applied before the chrome client is attached.
        initWebViewSettings();
        setClickable(true);
        // This replaces any chrome client set earlier, and a later setWebChromeClient call by a
        // caller would drop the console logging.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Logs the level followed by the message text. Returning the superclass result
                // keeps the default console handling.
                LogUtil.d("Test H5 console：" + consoleMessage.messageLevel() + ":" + consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }
        });
    }

    /**
     * 设置WebView支持的属性
     */
    private void initWebViewSettings() {
        WebSettings settings = this.getSettings();
        settings.setJavaScriptEnabled(true);                    //允许使用Javascript
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//允许JS弹窗
        settings.setAllowFileAccess(true);                      //允许访问文件
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(false);                          //是否支持变焦
        settings.setBuiltInZoomControls(true);                   //是否启用内置缩放控件
        settings.setUseWideViewPort(true);                      //是否尽可能的适配手机
        settings.setSupportMultipleWindows(true);               //设置支持多窗口
        settings.setAppCacheEnabled(true);                      //开启内置缓存
        settings.setDomStorageEnabled(true);                    //数据在本地存储部分生效
        settings.setGeolocationEnabled(true);                   //设置使用手机定位
        // Long.MAX_VALUE sets the largest possible cap, so the application cache size is
        // effectively unbounded.
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // LOAD_NO_CACHE makes page loads skip the HTTP cache and go to the network. This holds
        // independently of the application cache enabled above.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDatabaseEnabled(true);
    }
}
