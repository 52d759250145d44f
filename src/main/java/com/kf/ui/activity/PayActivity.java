/*
 * Hosts the payment web page. The start intent must carry both a PayInfo and a URL, which PayModel
 * loads into the web view, and a new intent reloads the screen the same way. EventBus messages
 * start or stop a ten-second timeout and close the screen; when the timeout ends, the tip dialog
 * is dismissed and a toast appears. The back key and the back area step through web history first
 * and only then ask whether to quit. A confirmed quit reports failure to the static callback.
 */
package com.kf.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.kf.core.bean.EventBusMessage;
import com.kf.core.bean.PayInfo;
import com.kf.core.device.screen.ScreenManager;
import com.kf.core.interf.UnionCallBack;
import com.kf.core.model.PayModel;
import com.kf.core.res.UIManager;
import com.kf.core.utils.BindViewUtil;
import com.kf.core.utils.TouchUtil;
import com.kf.core.utils.UiUtil;
import com.kf.core.view.api.DialogManager;
import com.kf.ui.base.BaseActivity;
import com.kf.ui.base.BaseWebView;
import com.kf.ui.dialog.PayOutDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    public static final String PAY_JSON = "pay_json";
    public static final String PAY_INFO = "pay_info";
    public static final String PAY_URL = "pay_url";

    private Context mContext;
    private BaseWebView webView = null;
    private RelativeLayout mBackRl;
    private ImageView kf_iv_back;
    /**
     * Set through setCallback before the page opens; the quit dialog calls onFailure(-1, ...) on
     * it.
     */
    public static UnionCallBack<Object> mUnionCallBack;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //设置状态栏颜色
        ScreenManager.setWindowStatusBarColor(this, UIManager.getColor(this, "kf_white"));
        //设置状态栏文字颜色
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so messages reach only a live screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent runs first so that initView reads the new extras rather than the ones the
        // activity started with.
        setIntent(intent);
        initView();
        initVariable();
        initListener();
    }

    /**
     * 恢复时重新启用webview
     */
    @Override
    protected void onResume() {
        super.onResume();
        webView.setEnabled(true);
    }

    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    @Override
    protected void initView() {
        setContentView(getResources().getIdentifier("kf_activity_pay", "layout", getPackageName()));
        BindViewUtil.bind(this);
        mContext = this;
        mBackRl = BindViewUtil.getView("kf_back_rl");
        webView = BindViewUtil.getView("kf_webpay");
        kf_iv_back = BindViewUtil.getView("kf_iv_back");
        mBackRl.setOnTouchListener(this);
        PayInfo info = (PayInfo) getIntent().getSerializableExtra(PAY_INFO);
        String url = getIntent().getStringExtra(PAY_URL);

        // Both extras are required. Without either one the user gets a toast and the screen closes
        // at once.
        if (info != null && url != null)
            PayModel.loadWeb(this, getIntent());
        else {
            UiUtil.showShortToast(this,"自动退出当前支付界面");
            finish();
        }
    }

    /**
     * 接收支付倒计时及关闭支付界面的消息
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCountMessage(EventBusMessage<String> msg) {
        switch (msg.getMessage()) {
            case "START_COUNT":
                countDownTimer.start();
                break;
            case "STOP_COUNT":
                countDownTimer.cancel();
                break;
            case "FINISH_PAY":
                finish();
                break;
        }

    }


    @Override
    protected void initVariable() {
    }

    @Override
    protected void initListener() {
        mBackRl.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Web history is used up first, so the quit dialog appears only on the first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            showDialog();
        }
    }

    public void showDialog() {
        new PayOutDialog(this, UIManager.getLayout(this, "kf_dialog_pay_quit"))
                .addListener("kf_btn_pay_cancel", (PayOutDialog dialog)->{
                    // Cancelling reports code -1 to the payment callback before the screen closes.
                    mUnionCallBack.onFailure(-1, "取消支付");
                    dialog.dismiss();
                    finish();
                }).addListener("kf_btn_pay_continue", (PayOutDialog dialog)->{
                    dialog.dismiss();
                }).build();
    }

    @Override
    public void onClick(View view) {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            showDialog();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

            // Only the back area has this listener. The alpha change is press feedback, and
            // returning false lets the click still reach onClick.
            if (isBack(view.getId())) {
                TouchUtil.OnTouchAlpha(motionEvent, (RelativeLayout) view, kf_iv_back);
            }

        return false;
    }

    private boolean isBack(int id) {
        return id == mBackRl.getId();
    }


    /**
     * Runs ten seconds in total with one-second ticks that do nothing; only the end has an effect.
     */
    CountDownTimer countDownTimer = new CountDownTimer(10000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            DialogManager.getInstance().dismissTip(mContext);
            UiUtil.showShortToast(PayActivity.this, "网络请求超时，请关闭界面重试");
        }
    };

    public static void setCallback(UnionCallBack unionCallBack) {
        PayActivity.mUnionCallBack = unionCallBack;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer keeps onFinish from showing its toast after the screen is gone.
        countDownTimer.cancel();
        EventBus.getDefault().unregister(this);
    }
}
