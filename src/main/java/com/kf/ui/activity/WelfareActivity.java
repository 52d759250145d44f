/*
 * Shows the welfare screen: the user can copy a WeChat name, a QQ group or a fixed game code to
 * the clipboard, each followed by WelfareModel.chooseJump with a target name, or open real-name
 * verification. The verification button's label stands for state, "复制" when the user's idMatch is
 * 1 and "实名" otherwise, and a REFRESH_VER EventBus message switches both the label and the cached
 * user record to verified. The static VerifiedImpl.isWelfare flag is true while this screen
 * exists: initView sets it and onDestroy clears it.
 */
package com.kf.ui.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kf.core.bean.EventBusMessage;
import com.kf.core.bean.SdkInfo;
import com.kf.core.device.screen.ScreenManager;
import com.kf.core.model.WelfareModel;
import com.kf.core.res.UIManager;
import com.kf.core.user.UserManager;
import com.kf.core.utils.BindViewUtil;
import com.kf.core.utils.TextUtil;
import com.kf.core.utils.TouchUtil;
import com.kf.modules.verified.VerifiedImpl;
import com.kf.ui.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WelfareActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    private RelativeLayout mBackRl, mNoWelfare;
    private LinearLayout mWelfareRl;
    private ImageView mback;
    private TextView wxTv, qqTv;
    private Button wxCopy, qqCopy, cerCopy;

    private static final String BACK_BUTTON = "back_button";
    private static final String VER_BUTTON = "ver_button";
    private static final String WECHAT_BUTTON = "WeChat_button";
    private static final String TENCENT_BUTTON = "TenCent_button";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Status bar colour is set before super.onCreate; on API 23 and later the light-status-bar
        // flag gives dark icons on the white bar.
        ScreenManager.setWindowStatusBarColor(this, UIManager.getColor(this, "kf_white"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); //状态栏字体颜色
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(getResources().getIdentifier("kf_activity_welfare", "layout", getPackageName()));
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        BindViewUtil.bind(this);
        // Set while this screen is alive; onDestroy resets it to false.
        VerifiedImpl.isWelfare = true;
        mback = BindViewUtil.getView("kf_iv_back");
        wxCopy = BindViewUtil.getView("kf_wx_copy");
        qqCopy = BindViewUtil.getView("kf_qq_copy");
        cerCopy = BindViewUtil.getView("kf_cer_copy");
        wxTv = BindViewUtil.getView("kf_wx_tv");
        qqTv = BindViewUtil.getView("kf_qq_tv");
        mBackRl = BindViewUtil.getView("kf_back_rl");
        mNoWelfare = BindViewUtil.getView("kf_no_welfare_rl");
        mWelfareRl = BindViewUtil.getView("kf_welfare_rl");

        String str = SdkInfo.getInstance().getQQGroup();
        // Appends the "(QQ群)" label, which the QQ copy branch strips again, e.g. "12345" shows as
        // "12345(QQ群)" and is copied back as "12345".
        qqTv.setText(String.format("%s(QQ群)", str));

        // A welfare value of "0" swaps the welfare list for the empty layout; any other value,
        // null included, leaves the list showing.
        if ("0".equals(SdkInfo.getInstance().getWelfare())) {
            mNoWelfare.setVisibility(View.VISIBLE);
            mWelfareRl.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initVariable() {
        // cerCopy is assigned only in initView, so that must have run first; idMatch 1 gives the
        // copy label and any other value the verify label.
        cerCopy.setText(UserManager.getInstance().getUserInfo().getIdMatch() == 1 ? "复制" : "实名");
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initListener() {
        // String tags choose the branch in onClick.
        setOnclick(mBackRl, BACK_BUTTON);
        setOnclick(wxCopy, WECHAT_BUTTON);
        setOnclick(qqCopy, TENCENT_BUTTON);
        setOnclick(cerCopy, VER_BUTTON);
        // Only the back row gets touch feedback.
        mBackRl.setOnTouchListener(this);
    }

    private void setOnclick(View view, String type) {
        view.setOnClickListener(this);
        view.setTag(type);
    }

    @Override
    public void onClick(View v) {
        String type = (String) v.getTag();
        switch (type) {
            case BACK_BUTTON:
                finish();
                break;
            case WECHAT_BUTTON:
                // Copies the shown WeChat text without its "(公众号)" label, so "abc(公众号)" copies as
                // "abc", then jumps with the WE_CHAT target.
                TextUtil.copyText(this, wxTv.getText().toString().replace("(公众号)", "").trim());
                WelfareModel.getInstance().chooseJump(this, "WE_CHAT");
                break;
            case TENCENT_BUTTON:
                TextUtil.copyText(this, qqTv.getText().toString().replace("(QQ群)", "").trim());
                WelfareModel.getInstance().chooseJump(this, "QQ");
                break;
            case VER_BUTTON:
                // The label itself decides the branch, so it has to stay in step with idMatch,
                // which initVariable and getRefreshMessage keep it.
                if (cerCopy.getText().equals("复制")) {
                    TextUtil.copyText(this, "jxgame");
                    WelfareModel.getInstance().chooseJump(this, "GAME");
                } else {
                    // Users whose label is not "复制" get the verification dialog built in WELFARE
                    // mode.
                    new VerifiedImpl(VerifiedImpl.WELFARE).createdDialog(this);
                }
                break;
            default:
                break;

        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Fades the back row and icon during touch; returning false lets the tap still reach
        // onClick.
        TouchUtil.OnTouchAlpha(event, mBackRl, mback);
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRefreshMessage(EventBusMessage<String> msg) {
        if ("REFRESH_VER".equals(msg.getMessage())) {
            // Updates both the label and the cached user info, so later taps take the copy branch.
            cerCopy.setText("复制");
            UserManager.getInstance().getUserInfo().setIdMatch(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters and clears the isWelfare flag set in initView.
        EventBus.getDefault().unregister(this);
        VerifiedImpl.isWelfare = false;
    }
}
