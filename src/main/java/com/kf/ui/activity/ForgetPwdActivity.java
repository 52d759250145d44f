/*
 * Resets a password by phone in two steps: requestVerifyCode validates the number, locks the send
 * button behind a 60-second countdown and asks the server for an SMS code, keeping the returned
 * task id. forgetModifyPwd then validates the phone, code and new password, requires that a code
 * request was sent and has not failed, and submits the task id, password and code. The phone
 * itself is validated but not sent with the reset. Focus changes show one of three indicator views
 * per field. The back view closes the screen.
 */
package com.kf.ui.activity;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.kf.core.bean.ServiceInfo;
import com.kf.core.http.HttpHelper;
import com.kf.core.interf.UnionCallBack;
import com.kf.core.res.UIManager;
import com.kf.core.utils.TouchUtil;
import com.kf.core.utils.UiUtil;
import com.kf.core.utils.ValidatorUtil;
import com.kf.ui.base.BaseActivity;

import java.util.Map;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
    private ImageView mIvClose;
    private EditText mEtxPhone;
    private EditText newPasswordEtx;
    private Button getVerificationCodeBtn;
    private EditText verificationCodeEtx;
    private Button mBtnForgetModifyPwd;
    private View viewOne;
    private View viewTwo;
    private View viewThree;
    private View mViewBack;
    /**
     * Set when a code request is sent and cleared when it fails, so the user submits only after a
     * request that did not fail.
     */
    private boolean isVerifyCodeBtnClick = false;//验证码按钮点击 true允许执行以后操作 false不允许执行以后操作
    /**
     * Empty until a code request succeeds. Each later success overwrites it, so the most recent
     * request's id is the one submitted.
     */
    private String taskId = "";

    /**
     * Runs for 60 seconds with a tick each second. The label shows whole seconds left by integer
     * division, so 59500 ms displays 59. onFinish re-enables the button that requestVerifyCode
     * disabled.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            getVerificationCodeBtn.setText(millisUntilFinished / 1000 + "秒后重发");
        }

        @Override
        public void onFinish() {
            getVerificationCodeBtn.setClickable(true);

            getVerificationCodeBtn.setText("重新发送");
        }
    };

    @Override
    protected void initView() {
        setContentView(this.getResources().getIdentifier("kf_activity_forget_pwd", "layout", this.getPackageName()));

        this.mIvClose = findViewById(UIManager.getID(this, "kf_icon_back"));
        this.mEtxPhone = findViewById(UIManager.getID(this, "kf_etx_reg_account"));
        this.verificationCodeEtx = findViewById(UIManager.getID(this, "kf_etx_forget_verify_code"));
        this.newPasswordEtx = findViewById(UIManager.getID(this, "kf_etx_reg_pwd"));
        this.getVerificationCodeBtn = findViewById(UIManager.getID(this, "kf_btn_forget_password_get_verification_code"));
        this.mBtnForgetModifyPwd = findViewById(UIManager.getID(this, "kf_btn_forget_modify_pwd"));
        this.mViewBack = findViewById(UIManager.getID(this, "kf_back_view"));

        this.viewOne = findViewById(UIManager.getID(this, "kf_forget_view_one"));
        this.viewTwo = findViewById(UIManager.getID(this, "kf_forget_view_two"));
        this.viewThree = findViewById(UIManager.getID(this, "kf_forget_view_three"));

    }

    @Override
    protected void initVariable() {
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initListener() {
        this.getVerificationCodeBtn.setOnClickListener(this);
        this.mBtnForgetModifyPwd.setOnClickListener(this);

        this.mEtxPhone.setOnFocusChangeListener(this);
        this.verificationCodeEtx.setOnFocusChangeListener(this);
        this.newPasswordEtx.setOnFocusChangeListener(this);

        // Tapping the back area closes the screen. Its touch listener only animates the close icon
        // and returns false, so the click still fires.
        mViewBack.setOnClickListener(view -> ForgetPwdActivity.this.finish());
        mViewBack.setOnTouchListener((view, motionEvent) -> {
            TouchUtil.OnTouch(motionEvent, mIvClose);
            return false;
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == this.getVerificationCodeBtn.getId()) {
            requestVerifyCode();

        } else if (id == this.mBtnForgetModifyPwd.getId()) {
            forgetModifyPwd();
        }
    }

    private void forgetModifyPwd() {
        String phone = mEtxPhone.getText().toString();
        String password = newPasswordEtx.getText().toString();
        String verifyCode = verificationCodeEtx.getText().toString();

        // The checks run in order (phone, code, password, then whether a code was requested), and
        // the first failure stops the submit. Only the phone check and the request check show
        // their toasts here.
        if (!ValidatorUtil.validatePhoneNum(phone)) {
            UiUtil.showShortToast(this, "手机号码不正确～");
            return;
        }

        if (!ValidatorUtil.validateSmsCode(this, verifyCode)) {
            return;
        }
        if (!ValidatorUtil.validatePassword(this, password)) {
            return;
        }

        if (!isVerifyCodeBtnClick) {
            UiUtil.showShortToast(this, "请先获取验证码～");
            return;
        }

        // putSign is called after every field has been added, and the map it returns is the one
        // sent.
        Map<String, Object> params = ServiceInfo.getServerPublicParams();
        params.put("task_id", taskId);
        params.put("password", password);
        params.put("verify_code", verifyCode);
        Map<String, Object> signParams = ServiceInfo.putSign(params);

        // The callbacks use the on-UI-thread toast helper, and success closes the screen so the
        // user logs in again with the new password.
        HttpHelper.getInstance().forgetPassword(signParams, new UnionCallBack() {
            @Override
            public void onSuccess(Object obj) {
                UiUtil.showShortToastOnUiThread(ForgetPwdActivity.this, "修改密码成功,请重新登录");
                ForgetPwdActivity.this.finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                UiUtil.showShortToastOnUiThread(ForgetPwdActivity.this, msg);
            }
        });
    }

    private void requestVerifyCode() {
        String phone = mEtxPhone.getText().toString();

        if (!ValidatorUtil.validatePhoneNum(phone)) {
            UiUtil.showShortToast(this, "手机号码不正确～");
            return;
        }

        // The button is locked, the countdown started and the flag set before the reply arrives.
        // onFailure undoes all three, so a failed request lets the user retry at once.
        getVerificationCodeBtn.setClickable(false);
        countDownTimer.start();
        isVerifyCodeBtnClick = true;

        Map<String, Object> params = ServiceInfo.getServerPublicParams();
        params.put("phone", phone);
        params.put("type", 2);
        Map<String, Object> signParams = ServiceInfo.putSign(params);

        HttpHelper.getInstance().requestSMSCode(signParams, new UnionCallBack<String>() {
            @Override
            public void onSuccess(String obj) {
                // Only success stores an id; a failed request leaves the previous value in place.
                ForgetPwdActivity.this.taskId = obj;
            }

            @Override
            public void onFailure(int code, String msg) {
                // The flag is cleared from the callback thread, while the timer and button changes
                // are posted to the UI thread.
                isVerifyCodeBtnClick = false;
                UiUtil.showShortToastOnUiThread(ForgetPwdActivity.this, msg);
                ForgetPwdActivity.this.runOnUiThread(() -> {
                    ForgetPwdActivity.this.countDownTimer.cancel();
                    ForgetPwdActivity.this.getVerificationCodeBtn.setClickable(true);
                    ForgetPwdActivity.this.getVerificationCodeBtn.setText("重新发送");
                });
            }
        });
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus changes nothing; only the field that gains focus decides which single
        // indicator view is visible.
        if (hasFocus) {
            if (v.getId() == this.mEtxPhone.getId()) {
                this.viewOne.setVisibility(View.VISIBLE);
                this.viewTwo.setVisibility(View.GONE);
                this.viewThree.setVisibility(View.GONE);

            } else if (v.getId() == this.verificationCodeEtx.getId()) {
                this.viewOne.setVisibility(View.GONE);
                this.viewTwo.setVisibility(View.VISIBLE);
                this.viewThree.setVisibility(View.GONE);

            } else if (v.getId() == this.newPasswordEtx.getId()) {
                this.viewOne.setVisibility(View.GONE);
                this.viewTwo.setVisibility(View.GONE);
                this.viewThree.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick calls from updating the button after the screen is gone.
        countDownTimer.cancel();
    }
}
