/*
 * Shows the about screen with the game package and SDK versions and opens the user or privacy
 * agreement dialog from two rows. It also keeps two tap gestures, each with its own rolling array
 * of tap times. Six taps on the logo within four seconds open the SDK check screen, and six taps
 * on the version label within the same window toggle debug mode. onAttach stores the context that
 * onCreateView and initView use to resolve resources by name, and onDestroy resets both tap
 * buffers.
 */
package com.kf.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kf.core.action.LogicAction;
import com.kf.core.bean.DeviceInfo;
import com.kf.core.bean.SdkInfo;
import com.kf.core.device.oaid.manager.OaidManager;
import com.kf.core.res.UIManager;
import com.kf.core.utils.ClickUtil;
import com.kf.core.utils.PreferenceUtil;
import com.kf.core.utils.UiUtil;
import com.kf.core.view.api.DialogManager;
import com.kf.ui.base.BaseFragment;
import com.kf.ui.dialog.fragment.AgreementDialogFragment;
import com.kf.ui.invoke.InvokeUi;

public class AboutFragment extends BaseFragment implements View.OnClickListener,View.OnLongClickListener {


    protected Context mContext;

    protected View view;

    private ImageView kf_about_logo;
    /**
     * 用户协议
     */
    private RelativeLayout kf_user_rl;
    /**
     * 隐私协议
     */
    private RelativeLayout kf_secret_rl;
    /**
     * 额外信息
     */
    private TextView kf_secret_info;
    private TextView kf_ctrl_debug_tv;


    private AgreementDialogFragment mMyDialog;
    private static final int COUNTS = 6;// 点击次数
    /**
     * Gesture window in milliseconds: the oldest of the last COUNTS taps must fall within 4000 ms
     * of the newest.
     */
    private static final long DURATION = 4 * 1000;// 规定有效时间

    /**
     * Tap times, oldest first, one buffer for the logo and one for the version label, so taps on
     * one never count toward the other; entries start at 0 and must be pushed out by real tap
     * times before the oldest slot can fall inside the window.
     */
    private long[] mHits = new long[COUNTS];
    private long[] mDebug = new long[COUNTS];

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(mContext.getResources().getIdentifier("kf_fragment_about", "layout", mContext.getPackageName()), container, false);
        return view;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        TextView package_tv = view.findViewById(UIManager.getID(mContext, "package_version"));
        TextView sdk_tv = view.findViewById(UIManager.getID(mContext, "sdk_version"));
        kf_secret_info = view.findViewById(UIManager.getID(mContext, "kf_secret_info"));
        kf_about_logo = view.findViewById(UIManager.getID(mContext, "kf_about_logo"));

        kf_user_rl = view.findViewById(UIManager.getID(mContext, "kf_user_rl"));
        kf_secret_rl = view.findViewById(UIManager.getID(mContext, "kf_secret_rl"));
        // Looked up with the same id as package_tv, so this is the version label itself, and
        // tapping it drives the debug toggle.
        kf_ctrl_debug_tv = view.findViewById(UIManager.getID(mContext, "package_version"));

        //设置版本号
        package_tv.setText("游戏包版本号：" + DeviceInfo.getInstance().getVersionName());
        sdk_tv.setText("SDK版本号：" + SdkInfo.getInstance().getSdkVersion());

    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void initListener() {
        kf_user_rl.setOnClickListener(this);
        kf_secret_rl.setOnClickListener(this);

        // Logo 连续点击6次打开SDK检测页
        kf_about_logo.setOnClickListener(v -> continuousClick());
        kf_about_logo.setOnLongClickListener(this);

        // 包版本号连续点击6次切换debug模式
        kf_ctrl_debug_tv.setOnClickListener(v -> debugSwitchClick());

    }

    /**
     * Returns false so the long press is not consumed and the logo's normal click handling can
     * still run.
     */
    @Override
    public boolean onLongClick(View view) {
        return false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == kf_user_rl.getId()) {
            // Skips the tap when ClickUtil.isClickFast reports true for a 500 ms interval.
            if (ClickUtil.isClickFast(getContext(), 500)) {
                return;
            }
            startAgreement();
        } else if (id == kf_secret_rl.getId()) {
            if (ClickUtil.isClickFast(getContext(), 500)) {
                return;
            }
            // The agreement type reaches the dialog through a static field set just before it is
            // shown; this branch sets the privacy type, while the user-agreement branch leaves the
            // field as it is.
            AgreementDialogFragment.agreementType = "TYPE_PRIVACY_AGREEMENT";
            startAgreement();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void startAgreement() {
        // The loading circle is shown first and is dismissed only from the dialog's pager
        // listener, so it stays up until that callback fires.
        DialogManager.LoadingCircleDialog.show(getContext());
        mMyDialog = new AgreementDialogFragment();
        mMyDialog.addOnPagerListener(() -> {
            DialogManager.LoadingCircleDialog.dismiss();
        });
        mMyDialog.show(getActivity().getSupportFragmentManager(), "dialog");
    }

    /**
     * Logo连续点击
     */
    private void continuousClick() {
        //将mHits的最后一个赋值为SystemClock.uptimeMillis()
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        // After the left shift drops the oldest time, the newest goes in the last slot. Example:
        // taps at 1000, 1500, 2000, 2500, 3000 and 3500 ms leave mHits[0] at 1000, which is at
        // least 3500 - 4000, so the check screen opens.
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        if (mHits[0] >= (SystemClock.uptimeMillis() - DURATION)) {
            // Clearing means the next gesture needs six fresh taps instead of firing again on a
            // seventh quick tap.
            mHits = new long[COUNTS];   //重新初始化数组
            new InvokeUi().invokeCheckSdkActivity(mContext);
        }
    }

    /**
     * 显示额外信息
     */
    private void showExtraInfo() {
        StringBuilder extraInfo = new StringBuilder();


        String channel = SdkInfo.getInstance().getKfThirdAdapter().equals("")?"official": SdkInfo.getInstance().getKfThirdAdapter();
        extraInfo.append("Media：" + channel).append("\r\n");
        extraInfo.append("PN：" + SdkInfo.getInstance().getPackageName()).append("\r\n");
        extraInfo.append("Imei：" + DeviceInfo.getInstance().getIMEI()).append("\r\n");
        extraInfo.append("OAID：" + OaidManager.getInstance().getOaId());

        kf_secret_info.setText(extraInfo.toString());
    }

    private void debugSwitchClick() {
        //将mDebug的最后一个赋值为SystemClock.uptimeMillis()
        System.arraycopy(mDebug, 1, mDebug, 0, mDebug.length - 1);
        mDebug[mDebug.length - 1] = SystemClock.uptimeMillis();
        if (mDebug[0] >= (SystemClock.uptimeMillis() - DURATION)) {
            mDebug = new long[COUNTS];   //重新初始化数组
            // The toggle direction comes from the stored "is_debug" preference, not from a field
            // here: false turns debug on, true turns it off.
            if(!PreferenceUtil.getBoolean(mContext, "is_debug")){
                LogicAction.setDebugMode(true);
                UiUtil.showLongToast(mContext, "已开启debug模式");
            }else {
                LogicAction.setDebugMode(false);
                UiUtil.showLongToast(mContext, "已关闭debug模式");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHits = new long[COUNTS];
        mDebug =new long[COUNTS];
        kf_secret_info.setVisibility(View.GONE);
    }
}
