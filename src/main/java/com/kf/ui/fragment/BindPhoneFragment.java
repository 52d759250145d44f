/*
 * Lets the signed-in user bind a phone number to the account, or unbind the number already bound,
 * using an SMS verification code. initData picks the mode from the cached user: a stored phone
 * fills and locks the number field and switches to unbinding. requestVerifyCode asks the server
 * for a code and keeps the returned task id, and bindPhone sends that id with the typed code to
 * the bind or unbind endpoint. An incoming code is read by SmsObserver, passed to the static
 * handler, relayed through EventBus and written into the code field on the main thread.
 */
package com.kf.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.kf.core.KFChannelSDK;
import com.kf.core.bean.EventBusMessage;
import com.kf.core.bean.ServiceInfo;
import com.kf.core.bean.UnionUserInfo;
import com.kf.core.device.observer.SmsObserver;
import com.kf.core.http.HttpHelper;
import com.kf.core.interf.UnionCallBack;
import com.kf.core.res.UIManager;
import com.kf.core.user.UserManager;
import com.kf.core.utils.LogUtil;
import com.kf.core.utils.UiUtil;
import com.kf.core.utils.ValidatorUtil;
import com.kf.ui.base.BaseFragment;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindPhoneFragment extends BaseFragment {
    protected Context mContext;

    private View view;

    private TextView tv_user_name;
    private EditText etx_phone_number;
    private EditText etx_code;
    private Button kf_bind_btn_submit;
    private Button btn_code;

    /**
     * 短信验证码是否已点击获取
     */
    private boolean isVerifyCodeBtnClick = false;

    /**
     * Task id returned by the SMS request and sent back with the bind call; it stays empty until a
     * request succeeds.
     */
    private String taskId = "";

    /**
     * Static, so every instance shares this handler, which onCreateView hands to SmsObserver; it
     * reaches the fragment only by posting to EventBus, which the fragment joins in onAttach.
     */
    public static final Handler mHandler = new InnerHandler();

    /**
     * 是否为绑定字段
     * true 绑定
     * false 解绑
     */
    private boolean isBindOption= false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(EventBusMessage<Message> message) {
        // 更新UI操作，主线程
        if ("SMS".equals(message.getMessage())) {
            // The code arrives as the obj of the handler's Message, cast to String.
            etx_code.setText((String)message.getInfo().obj);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        EventBus.getDefault().register(this);

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(mContext.getResources().getIdentifier("kf_fragment_bind_phone", "layout", mContext.getPackageName()), container, false);
        SmsObserver.register(mContext, mHandler);
        return view;
    }

    @Override
    protected void initView() {
        tv_user_name = view.findViewById(UIManager.getID(mContext, "kf_float_btn_account_reset_pass_user_name"));
        etx_phone_number = view.findViewById(UIManager.getID(mContext, "kf_float_btn_account_bind_phone_number"));
        etx_code = view.findViewById(UIManager.getID(mContext, "kf_float_btn_account_bind_phone_code"));
        kf_bind_btn_submit = view.findViewById(UIManager.getID(mContext, "kf_bind_btn_submit"));
        btn_code = view.findViewById(UIManager.getID(mContext, "kf_float_btn_account_bind_phone_get_code"));
        initData();
    }

    private void initData() {
        final UnionUserInfo unionUserInfo = UserManager.getInstance().getUserInfo();
        if (unionUserInfo == null) {
            LogUtil.e("用户信息已失效");
            // With no cached user the SDK is logged out, and isBindOption stays false.
            KFChannelSDK.getInstance().logout(mContext);
        } else {
            //设置用户名
            tv_user_name.setText(String.format("您的账号：%s", unionUserInfo.getUserAccount()));
            //设置已绑定的手机号
            if (!TextUtils.isEmpty(unionUserInfo.getPhone())) {
                etx_phone_number.setText(unionUserInfo.getPhone());
                etx_phone_number.setEnabled(false);
                kf_bind_btn_submit.setText("确认解绑");
                isBindOption = false;
            } else {
                isBindOption = true;
            }
        }
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void initListener() {
        btn_code.setOnClickListener(v -> requestVerifyCode());
        kf_bind_btn_submit.setOnClickListener(v -> bindPhone());
    }

    /**
     * Counts 60000 ms in 1000 ms steps; for example, with 45300 ms left the button reads 45秒后重发.
     * It is cancelled on a failed request and in onDestroy.
     */
    CountDownTimer countDownTimer = new CountDownTimer(1 * 60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btn_code.setText("" + (millisUntilFinished / 1000) + "秒后重发");

        }

        @Override
        public void onFinish() {
            btn_code.setClickable(true);
            btn_code.setText("重新发送");
        }

    };

    /**
     * 获取短信验证码
     */
    private void requestVerifyCode() {
        String phone = etx_phone_number.getText().toString();
        if (!ValidatorUtil.validatePhoneNum(phone)) {
            UiUtil.showShortToast(mContext, "手机号码不正确～");
            return;
        }
        // The button is disabled and the flag is set before the request returns; the failure
        // callback undoes both so the user can retry.
        btn_code.setClickable(false);
        countDownTimer.start();
        isVerifyCodeBtnClick = true;

        Map<String, Object> params = ServiceInfo.getServerPublicParams();
        params.put("phone", phone);
        // 绑定/解绑
        params.put("type", isBindOption ? 8 : 9);
        Map<String, Object> map = ServiceInfo.putSign(params);
        HttpHelper.getInstance().requestSMSCode(map, new UnionCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // This value links the later bind call to the sent code; if the user submits
                // before it arrives, task_id goes out empty.
                taskId = data;
            }

            @Override
            public void onFailure(int code, String error) {
                isVerifyCodeBtnClick = false;
                UiUtil.showShortToastOnUiThread(mContext, error);
                ((Activity) mContext).runOnUiThread(() -> {
                    // Run through runOnUiThread so the timer and button are changed on the main
                    // thread, whatever thread delivers the callback; this needs the host context
                    // to be an Activity.
                    countDownTimer.cancel();
                    btn_code.setClickable(true);
                    btn_code.setText("重新发送");
                });
            }
        });
    }

    /**
     * 绑定按钮点击
     */
    private void bindPhone() {
        String phone = etx_phone_number.getText().toString();
        String code = etx_code.getText().toString();
        if (!ValidatorUtil.validatePhoneNum(phone)) {
            UiUtil.showShortToast(mContext, "手机号码不正确～");
            return;
        }

        // Requires only that a code was requested and did not fail; an empty code field is not
        // checked.
        if (!isVerifyCodeBtnClick) {
            UiUtil.showShortToast(mContext, "请先获取验证码～");
            return;
        }

        final UnionUserInfo unionUserInfo = UserManager.getInstance().getUserInfo();

        //初始化参数
        Map<String, Object> params = ServiceInfo.getServerPublicParams();
        params.put("task_id", taskId);
        params.put("verify_code", code);
        params.put("open_uid", unionUserInfo.getOpenUid());
        // 绑定
        if(isBindOption){
            // The number is sent only when binding; unbinding identifies the account by open_uid
            // and the code.
            params.put("phone", phone);
        }

        Map<String, Object> map = ServiceInfo.putSign(params);

        String url = isBindOption ? "https://p.game-sdk.example/api/user/bindPhone"
                : "https://p.game-sdk.example/api/user/unbindPhone";

        HttpHelper.getInstance().bindPhone(url, map, new UnionCallBack() {
            @Override
            public void onSuccess(Object data) {
                UiUtil.showShortToastOnUiThread(mContext, isBindOption ? "绑定成功" : "解绑成功");
                // Keeps the cached user in step with the server, storing the new number after
                // binding or an empty string after unbinding, so the next visit opens in the other
                // mode.
                unionUserInfo.setPhone(isBindOption ? phone : "");
                //关闭页面
                ((Activity) mContext).finish();

            }

            @Override
            public void onFailure(int code, String error) {
                UiUtil.showShortToastOnUiThread(mContext, error);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from writing to the destroyed button, unregistering balances
        // onAttach, and the observer is cleared only if its instance exists.
        countDownTimer.cancel();
        EventBus.getDefault().unregister(this);
        if(SmsObserver.getInstance() != null) SmsObserver.getInstance().clear();
    }

    private static class InnerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only SmsObserver.MSG_CODE messages are forwarded, wrapped with the "SMS" key that
            // messageEventBus matches.
            if (msg.what == SmsObserver.MSG_CODE) {
                EventBus.getDefault().post(new EventBusMessage<Message>("SMS", msg));
            }
        }
    }
}
