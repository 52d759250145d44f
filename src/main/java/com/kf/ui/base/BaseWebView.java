/*
 * WebView that configures itself on construction: each constructor keeps the context and calls
 * init, which applies the settings below, makes the view clickable and installs a WebViewClient.
 * That client lets the view load http and https links itself and sends every other scheme to an
 * external activity. A caller that sets its own WebViewClient replaces this routing.
 */
package com.kf.ui.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.kf.core.utils.LogUtil;

public class BaseWebView extends WebView {

    public BaseWebView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init(){
        initWebViewSettings();
        setClickable(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                LogUtil.d("shouldOverrideUrlLoading = "+url);
                // Non-http schemes are handed to other apps
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    LogUtil.d("url = "+url);
                    // A link such as a tel: URI becomes an ACTION_VIEW intent; if no app handles
                    // it, startActivity throws and the error is only printed. True is returned
                    // either way, so the WebView never tries to load that scheme itself.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        getContext().startActivity(intent);
                    } catch (Exception e) {
                        url.contains("alipay");
                        e.printStackTrace();
                    }
                    return true;
                }
                // False lets the WebView load http and https pages in place.
                return false;
            }
        });
    }

    private Context mContext;

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewSettings() {
        WebSettings webSettings = getSettings();
        // 设置支持javascript脚本
        webSettings.setJavaScriptEnabled(true);
        // 允许JS弹窗
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 允许访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 设置缩放比例，默认不能进行放大
        webSettings.setSupportZoom(false);
        // 设置内置的缩放控件，若为false，则该WebView不可缩放
        webSettings.setBuiltInZoomControls(true);

        // The page's viewport meta tag, when present, sets the layout width instead of the screen
        // width.
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);// 多窗口

        // 应用可以有缓存
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // 允许获取位置
        webSettings.setGeolocationEnabled(true);
        // 设置缓存大小
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        // 设置支持插件
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // Every load goes to the network rather than the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }
}
