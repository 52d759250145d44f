/*
 * Shows a centered, dialog-sized window that loads the page named by the noticeUrl extra and
 * closes when the next button is pressed. Closing it starts the SDK update check.
 */
package com.kf.ui.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.kf.core.KFChannelSDK;
import com.kf.core.utils.BindViewUtil;
import com.kf.core.utils.ClickUtil;
import com.kf.modules.init.LoginCheckManager;
import com.kf.ui.base.BaseActivity;
import com.kf.ui.base.BaseWebView;

public class NoticeActivity extends BaseActivity implements View.OnClickListener {

    private Button nextBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(getResources().getIdentifier("kf_activity_notice", "layout",
                getPackageName()));
        setWindowsParams();

        BindViewUtil.bind(this);
        String url = getIntent().getStringExtra("noticeUrl");
        BaseWebView noticeWv = BindViewUtil.getView("kf_web_notice");
        nextBtn = BindViewUtil.getView("kf_next_btn");
        nextBtn.setOnClickListener(this);
        // Returning true stops the page from navigating when a link is tapped, so only the initial
        // URL is shown.
        noticeWv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });
        /** 加载公告webview */
        noticeWv.loadUrl(url);
    }

    /**
     * Sizes the window from the display. Portrait takes 9/10 of the width and half the height, so
     * 1080x1920 gives 972x960. Landscape takes two thirds of each, so 1920x1080 gives 1280x720.
     * Any other orientation keeps the window's current size.
     */
    private void setWindowsParams() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
        int width = manager.getDefaultDisplay().getWidth();
        int height = manager.getDefaultDisplay().getHeight();
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            params.width = width * 9 / 10;
            params.height = height / 2;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.width = width * 2 / 3;
            params.height = height * 2 / 3;
        }
        window.setAttributes(params);

    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View view) {

        if (view.getId() == nextBtn.getId()) {
            // A tap that follows too closely on the last one is ignored.
            if(ClickUtil.isClickFast(this))
                return;
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs however the notice closes, so the update check always comes after the notice.
        LoginCheckManager.checkForUpdate(KFChannelSDK.getInstance().getContext());
    }
}
