/*
 * Hosts the game page in a WebView and connects it to the channel SDK. onCreate sets up the view
 * and then runs the permission check. initWeb, which wires the provider, adapter and page bridge
 * and then loads a signed URL, is reached when every permission is already granted, when the user
 * grants all of them in onRequestPermissionsResult, or on a "PERMISSION" bus message. Every
 * lifecycle callback, and the activity-result and new-intent callbacks, are forwarded to
 * KFChannelSDK.
 */
package com.jx.websdk.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.jx.websdk.core.android.sdk.AndroidSdkAdapter;
import com.jx.websdk.core.bean.PublicParams;
import com.jx.websdk.core.interf.RequestPermissionsResultListener;
import com.jx.websdk.core.logic.WebLogic;
import com.jx.websdk.core.provider.WebProvider;
import com.jx.websdk.core.utils.PermissionUtil;
import com.kf.core.KFChannelSDK;
import com.kf.core.bean.EventBusMessage;
import com.kf.core.bean.ServiceInfo;
import com.kf.core.interf.ExitCallBack;
import com.kf.core.res.UIManager;
import com.kf.core.utils.ParamUtil;
import com.kf.core.utils.UiUtil;
import com.kf.ui.base.BaseActivity;
import com.kf.ui.dialog.LoadingDialog;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 显示H5内容的 Activity
 */
public class WebActivity extends BaseActivity {

    /**
     * Found in onCreate before the permission check, so initWeb and onDestroy find it set.
     */
    public WebView mWebView;
    private LoadingDialog mLoadingDialog;
    /**
     * grant starts the page. denied only shows a toast and leaves the page unloaded;
     * onRequestPermissionsResult calls it only with a non-empty array.
     */
    private RequestPermissionsResultListener mRequestPermissionsResultListener = new RequestPermissionsResultListener() {

        @Override
        public void grant() {
            initWeb();
        }

        @Override
        public void denied(String[] permissions) {
            if (permissions.length > 0) {
                UiUtil.showLongToast(WebActivity.this, "请打开游戏设置授权相关权限~");
            }
        }
    };


    @Override
    protected void initVariable() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSlideGesture(true);
        // Registered first so that messageEventBus can receive bus messages for as long as the
        // activity lives; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        setContentView(UIManager.getLayout(this, "activity_web"));
        mWebView = findViewById(UIManager.getID(this, "kf_tencent_web"));
        mLoadingDialog = new LoadingDialog(this);
        KFChannelSDK.getInstance().onCreate(this);
        // Must come before initPermission, which calls this observer at once when nothing is
        // missing.
        PermissionUtil.getDefault().registerPermissionObserver(WebActivity.this::initWeb);
        PermissionUtil.initPermission(WebActivity.this);
    }

    public void initWeb() {
        // Every call builds a new provider, adapter and bridge, so each later call rebuilds the
        // wiring and reloads the page.
        WebProvider mWebProvider = new WebProvider();
        AndroidSdkAdapter androidSdkAdapter = new AndroidSdkAdapter(this);
        WebLogic webLogic = new WebLogic();
        androidSdkAdapter.setLogoutCallBack();
        mWebProvider.attachWebView(mWebView);
        mWebProvider.attachAdapter(androidSdkAdapter);

        // The same provider goes to the bridge exposed to the page and to the adapter, so both
        // reach the one WebView and adapter attached above.
        webLogic.setWebProvider(mWebProvider);

        androidSdkAdapter.setWebProvider(mWebProvider);

        WebSettings webSettings = mWebView.getSettings();
        // Each load is fetched from the network instead of from the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        String mUserAgentString = webSettings.getUserAgentString();
        // The leading space keeps the marker a separate token at the end of the default user
        // agent.
        mUserAgentString += " KFGameAndroidShell";
        webSettings.setUserAgentString(mUserAgentString);

        Map<String, Object> serverParams = PublicParams.getServerPublicParams();
        // The signature is taken before "sign" is added and before any app_secret entry is
        // removed, so it covers the secret but not itself.
        String sign = ServiceInfo.getSign(serverParams);
        serverParams.put("sign", sign);
        // The query string is built after the removal, so app_secret never appears in the loaded
        // URL.
        serverParams.remove("app_secret");
        String mSuffix = ParamUtil.getSpliceParams(serverParams);
        String mUrl = "https://p.game-portal.example/api/game/url?" + mSuffix;
        // The loading dialog is shown at every page start and dismissed when that page finishes.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                mLoadingDialog.show();
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                mLoadingDialog.dismiss();
            }
        });
        // The interface is added before loadUrl, so the first page load already sees window.android.
        mWebView.addJavascriptInterface(webLogic, "android");
        mWebView.loadUrl(mUrl);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //权限回调
        if (PermissionUtil.CODE_PERMISSION_STATE == requestCode) {
            List<String> deniedPermissions = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    deniedPermissions.add(permissions[i]);
                }
            }
            if (deniedPermissions.size() != 0) {
                //存在权限不同意状态下
                mRequestPermissionsResultListener.denied(deniedPermissions.toArray(new String[0]));
            } else {
                //权限都允许，进入游戏
                mRequestPermissionsResultListener.grant();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(EventBusMessage event) {
        // Bus handlers run on the main thread, so UI work such as loading the page or changing
        // orientation is allowed here.
        if (event.getMessage().equals("PERMISSION")) {
            initWeb();
        } else if (event.getMessage().equals("ORIENTATION")) {
            // Info "2" selects sensor landscape and "1" portrait; any other value leaves the
            // orientation unchanged.
            if (event.getInfo().toString().equals("2")) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else if (event.getInfo().toString().equals("1")) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the SDK's exit flow instead of finishing straight away.
        exit();
    }

    private void exit() {
        KFChannelSDK.getInstance().exit(this, new ExitCallBack() {
            @Override
            public void onExitGame() {
                // Only an exit choice finishes the activity; onContinueGame leaves it open.
                finish();
            }

            @Override
            public void onContinueGame() {

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        KFChannelSDK.getInstance().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        KFChannelSDK.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        KFChannelSDK.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        KFChannelSDK.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KFChannelSDK.getInstance().onDestroy(this);
        // Unregistered here so no bus message reaches the destroyed activity.
        EventBus.getDefault().unregister(this);
        mLoadingDialog.dismiss();
        // Releases the WebView's resources once the activity is gone.
        mWebView.destroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        KFChannelSDK.getInstance().onRestart(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the SDK receives results from the screens it starts.
        KFChannelSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        KFChannelSDK.getInstance().onNewIntent(intent);
    }
}
