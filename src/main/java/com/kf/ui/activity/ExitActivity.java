/*
 * Shows an exit confirmation, or an update prompt when State.ifUpdate is set, using the same two
 * buttons for both. In update mode, the continue button either quits the app (FORCE) or reports
 * success to LogicAction.mUnionCallBack and closes (ASK). The exit button starts a download
 * through ExitDownloadModel. Download state arrives as EventBus messages on the main thread:
 * PROGRESS swaps the buttons for a progress bar, REFRESH moves it, and DOWNLOAD_FAILED closes the
 * screen. Outside update mode, both buttons forward to the ExitCallBack read in initVariable.
 * onDestroy clears State.ifUpdate and unregisters the download-complete receiver.
 */
package com.kf.ui.activity;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.kf.core.KFChannelSDK;
import com.kf.core.action.LogicAction;
import com.kf.core.appstack.ActivityManagers;
import com.kf.core.bean.DeviceInfo;
import com.kf.core.bean.EventBusMessage;
import com.kf.core.bean.State;
import com.kf.core.interf.ExitCallBack;
import com.kf.core.model.ExitDownloadModel;
import com.kf.core.receiver.DownLoadCompleteReceiver;
import com.kf.core.res.UIManager;
import com.kf.core.utils.BindViewUtil;
import com.kf.core.utils.TouchUtil;
import com.kf.ui.base.BaseActivity;

import java.text.MessageFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExitActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    private TextView exittv;
    private Button exitGameBtn;
    private Button continueGameBtn;
    private ProgressBar mProgressBar;

    public static final String FORCE = "force";
    public static final String ASK = "ask";
    /**
     * Compared against FORCE and ASK in initView and onClick. Any other value, including the empty
     * default, shows the "whether to update?" text, and in update mode makes the continue button
     * do nothing.
     */
    public static String updateStyle = "";

    private static ExitActivity sInstance;

    private ExitCallBack mExitCallBack;

    private String downloadUrl;

    private DownLoadCompleteReceiver downLoadCompleteReceiver;

    private static final String DOWNLOAD_FAILED = "DOWNLOAD_FAILED";
    private static final String REFRESH = "REFRESH";
    private static final String PROGRESS = "PROGRESS";

    /**
     * Creates and caches one instance in sInstance on the first call; later calls return that same
     * object.
     */
    public static ExitActivity getInstance() {
        if (sInstance == null) {
            sInstance = new ExitActivity();
        }
        return sInstance;
    }

    /**
     * ThreadMode.MAIN delivers events on the UI thread, so views can be touched here. Events
     * arrive only between the register call in initView and the unregister call in onDestroy. A
     * null message string would make the string switch throw NullPointerException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(EventBusMessage eventBusMessage) {
        switch (eventBusMessage.getMessage()) {
            case REFRESH:
                // For REFRESH, the info must be an android.os.Message. Bundle.getInt yields 0 when
                // "percent" is absent. For example, arg1 = 512 and arg2 = 2048 fill a quarter of
                // the bar, while the text shows whatever "percent" holds.
                Message msg = (Message) eventBusMessage.getInfo();
                int percent = msg.getData().getInt("percent");
                //防止在弹出安装界面又刷新进度条
                if (mProgressBar.getVisibility() == View.VISIBLE) {
                    if (State.ifUpdate) {
                        this.exittv.setText(MessageFormat.format("已下载： {0}%", percent));
                    }
                    // arg1 is the current amount and arg2 the total, while the text shows the
                    // separate "percent" value from the message data. The max is set first, so the
                    // amount is not clamped to the old max.
                    mProgressBar.setMax(((Message) eventBusMessage.getInfo()).arg2);
                    mProgressBar.setProgress(((Message) eventBusMessage.getInfo()).arg1);
                }
                break;
            case DOWNLOAD_FAILED:
                Toast.makeText(this, "下载失败", Toast.LENGTH_SHORT).show();
                // Closing here also runs onDestroy, which resets State.ifUpdate, so the next
                // opening is a plain exit prompt unless the flag is set again.
                finish();
                break;
            case PROGRESS:
                // Hiding both buttons leaves no way to act during the download; back presses are
                // already ignored in update mode.
                mProgressBar.setVisibility(View.VISIBLE);
                this.exitGameBtn.setVisibility(View.GONE);
                this.continueGameBtn.setVisibility(View.GONE);
                exittv.setText("已下载： 0%");
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        BindViewUtil.bind(this);
        setContentView(UIManager.getLayout(this, "kf_activity_exit"));
        // Registered before any download can start, so the PROGRESS and REFRESH messages posted
        // after sureDownload reach messageEventBus.
        EventBus.getDefault().register(this);

        // The views are looked up only after setContentView, so the named views exist in the
        // inflated layout.
        this.continueGameBtn = BindViewUtil.getView("kf_btn_continue_game");
        this.exitGameBtn = BindViewUtil.getView("kf_btn_exit_game");
        this.mProgressBar = BindViewUtil.getView("progesssbar");
        this.exittv = BindViewUtil.getView("kf_exittv");

        if (State.ifUpdate) {
            // Read only in update mode; onClick later passes it to sureDownload when the exit
            // button is pressed.
            downloadUrl = getIntent().getStringExtra("downloadUrl");
            this.exittv.setPadding(40, 0, 40, 0);
            if (updateStyle.equals(FORCE)) {
                this.exittv.setText(String.format("检测到新版本%s, 当前版本为%s, 请更新。",
                        State.newVersion, DeviceInfo.getInstance().getVersionName().trim()));
            } else {
                this.exittv.setText(String.format("检测到新版本%s, 当前版本为%s, 是否更新？",
                        State.newVersion, DeviceInfo.getInstance().getVersionName().trim()));
            }
            // onDestroy unregisters this receiver only while State.ifUpdate is still true, so the
            // flag must stay set for as long as this screen is alive.
            downLoadCompleteReceiver = new DownLoadCompleteReceiver();
            registerReceiver(downLoadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    @Override
    protected void initVariable() {
        // Copied from a static field when the activity starts. onClick calls it without a null
        // check outside update mode, so it must be set before this screen opens.
        mExitCallBack = KFChannelSDK.sExitInnerCallback;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initListener() {
        this.continueGameBtn.setOnClickListener(this);
        this.exitGameBtn.setOnClickListener(this);
        // onTouch returns false, so the click listeners set just above still receive the tap after
        // the press effect.
        this.continueGameBtn.setOnTouchListener(this);
        this.exitGameBtn.setOnTouchListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // In update mode, the continue button means declining the update. With FORCE the whole app
        // exits; with ASK the pending union callback receives onSuccess(null) and only this screen
        // closes.
        if (id == this.continueGameBtn.getId()) {
            if (State.ifUpdate) {
                switch (ExitActivity.updateStyle) {
                    case FORCE:
                        finish();
                        ActivityManagers.AppExit(this);
                        break;
                    case ASK:
                        if (LogicAction.mUnionCallBack != null) {
                            LogicAction.mUnionCallBack.onSuccess(null);
                        }
                        this.finish();
                        break;
                    default:
                        break;
                }
            } else {
                mExitCallBack.onContinueGame();
                finish();
            }
        } else if (id == this.exitGameBtn.getId()) {
            if (State.ifUpdate) {
                // In update mode, the exit button acts as "update now". The screen stays open and
                // progress comes back through messageEventBus.
                ExitDownloadModel.getInstance().sureDownload(this, downloadUrl);
            } else {
                finish();
                mExitCallBack.onExitGame();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While the update prompt is shown, back is swallowed, so the user must choose one of the
        // buttons.
        if (!State.ifUpdate) super.onBackPressed();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any view other than the continue button is treated as the exit button.
        if (v.getId() == this.continueGameBtn.getId()) {
            TouchUtil.OnTouch(event, this.continueGameBtn);
        } else {
            TouchUtil.OnTouch(event, this.exitGameBtn);
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only for one device brand, matched exactly and case-sensitively: if the receiver has
        // flagged a pending install, resuming starts the install and closes this screen.
        if ((Build.BRAND.equals("xiaomi"))) {
            if (DownLoadCompleteReceiver.isStartInstall) {
                DownLoadCompleteReceiver.startInstall();
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (State.ifUpdate) {
            // Resetting the flag ties the receiver's lifetime to this screen and returns later
            // openings to plain exit mode.
            State.ifUpdate = false;
            unregisterReceiver(downLoadCompleteReceiver);
        }
    }
}
