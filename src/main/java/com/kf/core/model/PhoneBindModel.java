/*
 * Drives the dialog that binds a phone to the current user or unbinds it. onClick stores the
 * dialog, sets bind or unbind mode from whether the cached user has a phone, and wires the
 * buttons. requestVerifyCode checks the number, locks the code button behind a 60 s countdown,
 * asks for an SMS code and keeps the returned task id. bindPhone then sends that task id and the
 * typed code to the bind or unbind endpoint and updates the cached user's phone. Cancel closes the
 * dialog and, if the login heartbeat flag is set, clears it and schedules a heartbeat resume 3
 * minutes later.
 */
package com.kf.core.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.kf.core.KFChannelSDK;
import com.kf.core.api.manager.login.IHeartBeat;
import com.kf.core.bean.ServiceInfo;
import com.kf.core.bean.State;
import com.kf.core.bean.UnionUserInfo;
import com.kf.core.constants.KFChannelCode;
import com.kf.core.http.HttpHelper;
import com.kf.core.interf.IDialog;
import com.kf.core.interf.UnionCallBack;
import com.kf.core.res.UIManager;
import com.kf.core.user.UserManager;
import com.kf.core.utils.LogUtil;
import com.kf.core.utils.UiUtil;
import com.kf.core.utils.ValidatorUtil;

import java.util.Locale;
import java.util.Map;

/**
 * 类描述:手机绑定或解绑弹窗
 */
public class PhoneBindModel implements IDialog {
    private static PhoneBindModel mInstance;
    /**
     * Static and replaced on each onClick; the bind success callback dismisses whichever dialog
     * was stored last.
     */
    private static Dialog mMyDialog;
    /**
     * Gate for submitting: set when a code request goes out and cleared only when that request
     * fails.
     */
    private boolean isVerifyCodeBtnClick = false;

    /**
     * Empty until the SMS request succeeds; bindPhone sends whatever value is here at submit time.
     */
    private String taskId = "";
    /**
     * True when the cached user has no phone, which selects the bind endpoint and SMS type; false
     * selects unbind.
     */
    private boolean isBindOption = false;

    public static PhoneBindModel getInstance() {
        return mInstance == null ? mInstance = new PhoneBindModel() : mInstance;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onClick(final Context mContext, final Dialog mDialog) {
        PhoneBindModel.mMyDialog = mDialog;
        // Must run before the listeners fire, because every one of them reads isBindOption.
        getUserInfo(mContext);
        RelativeLayout mCancelRl = mDialog.findViewById(UIManager.getID(mContext, "kf_cancel_rl"));
        ImageView mCancelIv = mDialog.findViewById(UIManager.getID(mContext, "kf_cancel_iv"));
        Button mSubmitBt = mDialog.findViewById(UIManager.getID(mContext, "kf_request_phone_submit"));
        final Button mCode = mDialog.findViewById(UIManager.getID(mContext, "kf_btn_forget_password_get_verification_code"));
        final EditText mPhone = mDialog.findViewById(UIManager.getID(mContext, "kf_etx_reg_account"));
        final EditText mPhoneCode = mDialog.findViewById(UIManager.getID(mContext, "kf_etx_forget_verify_code"));

        mSubmitBt.setOnClickListener(v -> bindPhone(mContext, mPhone, mPhoneCode));
        mCode.setOnClickListener(v -> requestVerifyCode(mContext, mCode, mPhone));
        mCancelRl.setOnClickListener(v -> {
            mDialog.dismiss();
            if (State.ifReadyHeart) {
                State.ifReadyHeart = false;
                // Delay is 3 × 60 × 1000 = 180000 ms before the heartbeat's onPagerResume runs.
                IHeartBeat.getInstance().post(() -> IHeartBeat.getInstance().onPagerResume(mContext), 3 * 60 * 1000);
            }
        });
        // Dims the cancel icon while pressed (alpha 50) and restores it on release; returning
        // false lets the click listener still fire.
        mCancelRl.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                mCancelIv.getDrawable().setAlpha(50);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                mCancelIv.getDrawable().setAlpha(255);
            }
            return false;
        });
    }

    /**
     * @param mContext  上下文对象
     * @param mPhone    手机号码输入框
     * @param mPhoneCode 验证码输入框
     */
    private void bindPhone(final Context mContext, EditText mPhone, EditText mPhoneCode) {
        final String phoneNumber = mPhone.getText().toString();
        String verifyCode = mPhoneCode.getText().toString();
        // Order of checks: a valid number first, then a code request must have been made; only
        // then is the request built.
        if (!ValidatorUtil.validatePhoneNum(phoneNumber)) {
            UiUtil.showShortToast(mContext, "手机号码不正确～");
            return;
        }
        if (!isVerifyCodeBtnClick) {
            UiUtil.showShortToast(mContext, "请先获取验证码～");
            return;
        }
        final UnionUserInfo unionUserInfo = UserManager.getInstance().getUserInfo();
        Map<String, Object> map = ServiceInfo.getServerPublicParams();
        map.put("task_id", taskId);
        map.put("verify_code", verifyCode);
        // The number is sent only when binding; unbinding relies on the task id and code alone.
        if (isBindOption){
            map.put("phone", phoneNumber);
        }
        // Signed after every field is added, so the signature covers the full parameter set.
        map = ServiceInfo.putSign(map);
        String url = isBindOption ? "https://p.game-platform.example/api/user/bindPhone"
                : "https://p.game-platform.example/api/user/unbindPhone";
        HttpHelper.getInstance().bindPhone(url, map, new UnionCallBack() {
            @Override
            public void onSuccess(Object data) {
                UiUtil.showShortToastOnUiThread(mContext, isBindOption ? "绑定成功" : "解绑成功");
                // Updating the cached user flips the mode: after a bind the next onClick sees a
                // phone and offers unbind.
                unionUserInfo.setPhone(isBindOption ? phoneNumber : "");
                mMyDialog.dismiss();
            }

            @Override
            public void onFailure(int code, String msg) {
                UiUtil.showShortToastOnUiThread(mContext, msg);
            }
        });
    }


    /**
     * @param mContext            上下文对象
     * @param mCode               验证按钮
     * @param mPhone              手机号码输入框
     */
    private void requestVerifyCode(Context mContext, final Button mCode, final EditText mPhone) {
        final String userPhone = mPhone.getText().toString();
        // Ticks each second for 60 s; the label shows whole seconds left, for example 45500 ms
        // left shows 45.
        CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mCode.setText(String.format(Locale.CHINA, "%d秒后重发", millisUntilFinished / 1000L));
            }

            @Override
            public void onFinish() {
                mCode.setClickable(true);
                mCode.setText("重新发送");
            }
        };
        // The timer is built before validation, but it starts only after the number passes.
        if (!ValidatorUtil.validatePhoneNum(userPhone)) {
            UiUtil.showShortToast(mContext, "手机号码不正确～");
            return;
        }
        mCode.setClickable(false);
        countDownTimer.start();
        isVerifyCodeBtnClick = true;
        Map<String, Object> map = ServiceInfo.getServerPublicParams();
        map.put("phone", userPhone);
        map.put("type", isBindOption ? KFChannelCode.SmsType.BIND_PHONE : KFChannelCode.SmsType.UNBIND_PHONE);
        map = ServiceInfo.putSign(map);
        HttpHelper.getInstance().requestSMSCode(map, new UnionCallBack<String>() {
            @Override
            public void onSuccess(String taskIdResponse) {
                taskId = taskIdResponse;
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the gate is cleared and the button is unlocked on the UI thread,
                // because this callback may run elsewhere.
                isVerifyCodeBtnClick = false;
                UiUtil.showShortToastOnUiThread(mContext, msg);
                ((Activity) mContext).runOnUiThread(() -> {
                    countDownTimer.cancel();
                    mCode.setClickable(true);
                    mCode.setText("重新发送");
                });
            }
        });
    }

    private void getUserInfo(Context mContext) {
        UnionUserInfo userInfo = UserManager.getInstance().getUserInfo();
        // With no cached user the SDK logs out instead of setting the mode, so isBindOption keeps
        // its earlier value.
        if (userInfo == null) {
            LogUtil.e("用户信息已失效");
            KFChannelSDK.getInstance().logout(mContext);
        } else {
            isBindOption = TextUtils.isEmpty(userInfo.getPhone());
        }
    }
}
