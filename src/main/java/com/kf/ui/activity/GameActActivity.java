/*
 * Shows an activity page in a web view under a white status bar, with a back row that closes the
 * screen using a slide animation. The page URL comes from ActivityInfoManager, with a fixed
 * default when no info is held.
 */
package com.kf.ui.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.kf.core.activity.ActivityInfoManager;
import com.kf.core.bean.ActivityInfo;
import com.kf.core.device.screen.ScreenManager;
import com.kf.core.res.UIManager;
import com.kf.core.utils.BindViewUtil;
import com.kf.core.utils.TouchUtil;
import com.kf.core.utils.UiUtil;
import com.kf.ui.base.BaseActivity;
import com.kf.ui.base.BaseWebView;

public class GameActActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    private BaseWebView webView;

    private ImageView mBack;
    private RelativeLayout mBackRl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window colors are set before super.onCreate, so they apply before the base class builds
        // the layout. The light-status-bar flag, which gives dark icons readable on white, exists
        // only from API 23, hence the version check.
        ScreenManager.setWindowStatusBarColor(this, UIManager.getColor(this, "kf_white"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(this.getResources().getIdentifier("kf_activity_game_act", "layout", this.getPackageName()));

        BindViewUtil.bind(this);
        this.mBackRl = BindViewUtil.getView("kf_back_rl");
        this.mBack = BindViewUtil.getView("kf_iv_back");
        this.webView = BindViewUtil.getView("kf_web_red_bag");

        ActivityInfo activityInfo = ActivityInfoManager.getInstance().getActivityInfo();

        // Used only when no ActivityInfo is held; otherwise the stored activity URL replaces it.
        String url = "https://activity.example/wechat/activity";
        if (activityInfo != null) {
            url = activityInfo.getActivityUrl();
        }
        webView.loadUrl(url);

    }


    @Override
    protected void initVariable() {
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initListener() {
        this.mBackRl.setOnClickListener(this);
        this.mBackRl.setOnTouchListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == this.mBackRl.getId()) {
            finish();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every touch animates the back icon, whichever view was touched. Returning false lets the
        // back row's click listener close the screen.
        TouchUtil.OnTouch(event, this.mBack);
        return false;
    }


    @Override
    public void finish() {
        super.finish();
        // The transition is set right after finishing, so closing from any path uses the same
        // "RIGHT" animation.
        UiUtil.setActivityAnimation(this, "RIGHT");
    }

}
