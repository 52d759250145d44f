/*
 * Hosts the personal centre screen and hands view setup, listeners, resume and teardown to the
 * shared CentreModel singleton, passing this activity in. The status bar is themed white before
 * super.onCreate, and the activity listens on EventBus for a request to show a service tip, which
 * onPause dismisses again.
 */
package com.kf.ui.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.kf.core.bean.EventBusMessage;
import com.kf.core.device.screen.ScreenManager;
import com.kf.core.model.CentreModel;
import com.kf.core.res.UIManager;
import com.kf.core.view.api.DialogManager;
import com.kf.ui.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心界面
 */
public class UserCenterActivity extends BaseActivity {

    private String mLeftOrientation= "RIGHT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Status bar colour is set before super.onCreate; on API 23 and later the light-status-bar
        // flag makes its icons dark so they stay visible on white.
        ScreenManager.setWindowStatusBarColor(this, UIManager.getColor(this,"kf_white"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); //状态栏字体颜色
        }
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initVariable() {
        CentreModel.getInstance().initVariable(this);
    }

    @Override
    protected void initView() {
        setContentView(getResources().getIdentifier("kf_activity_user_center", "layout", getPackageName()));
        CentreModel.getInstance().initView(this,this);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initListener() {
        CentreModel.getInstance().initListener();
    }

    /**
     * EventBus传参调用此回调方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(EventBusMessage msg) {
        if ("SHOW_TIP_TO_SERVICE".equals(msg.getMessage())) {
            // The tip shown here is dismissed in onPause when the screen leaves the foreground.
            DialogManager.getInstance().showTip(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        CentreModel.getInstance().onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing on pause keeps the tip shown in messageEventBus from outliving the visible
        // screen.
        DialogManager.getInstance().dismissTip(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Unregisters from EventBus before calling CentreModel.onDestroy.
        CentreModel.getInstance().onDestroy();
    }
}
