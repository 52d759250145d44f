/*
 * Shows a non-cancelable identity-verification dialog that collects a name and an ID number, sends
 * them through HttpHelper.identityBind, and on success updates the current user info and posts a
 * "REFRESH_VER" EventBus message. One static instance is shared: getInstance reuses it for the
 * same context, and restoreInstance lets a caller install a freshly built dialog in its place.
 * initView adapts the prompt and the skip row to the user's switchRev value, except when the
 * dialog's base context is the welfare activity. The skip button and the success path both read
 * the shared State flags to decide whether to show the save-account dialog, and skipping can also
 * schedule a delayed heartbeat.
 */
package com.kf.modules.verified;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.kf.core.KFChannelSDK;
import com.kf.core.api.manager.login.IHeartBeat;
import com.kf.core.bean.EventBusMessage;
import com.kf.core.bean.ServiceInfo;
import com.kf.core.bean.State;
import com.kf.core.http.HttpHelper;
import com.kf.core.interf.UnionCallBack;
import com.kf.core.user.UserManager;
import com.kf.core.utils.UiUtil;
import com.kf.ui.base.BaseDialog2;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RealNameDialog extends BaseDialog2 {

    /**
     * Shared by all callers; getInstance replaces it when the context differs, and restoreInstance
     * replaces it directly.
     */
    private static RealNameDialog mInstance;
    /**
     * Holds the switchRev value read by the most recent initView call.
     */
    private static String mCurrentSwitchRev;

    /**
     * getInstance compares this by reference; the callbacks also use it to show toasts, cast it to
     * Activity for runOnUiThread, and pass it to the heartbeat.
     */
    private Context mContext;

    /**
     * Lazy singleton, not synchronized; a caller's context and layout are kept for every later
     * call from the same context, a caller with another context gets a new dialog.
     */
    public static RealNameDialog getInstance(Context context,int layoutId){
        if(mInstance == null || mInstance.mContext != context){
            mInstance = new RealNameDialog(context,layoutId);
        }
        return mInstance;
    }

    public RealNameDialog(@NonNull Context context, int layoutId) {
        super(context, layoutId);
        mContext = context;
    }

    /**
     * 当系统状态变化时，创建新的实名认证dialog，并在改变后交换
     */
    public void restoreInstance(RealNameDialog realNameDialog){
        // This instance method writes the static field, so the argument becomes the dialog that
        // later getInstance calls return for a matching context. VerifiedImpl passes a new dialog
        // to itself here.
        mInstance = realNameDialog;
    }

    @Override
    public void setConfig(Dialog dialog) {
        // Back presses cannot close the dialog; it closes only through the skip row, when that row
        // is visible, or after a successful submission.
        dialog.setCancelable(false);
    }

    @Override
    public void initView() {
        // switchRev must be non-null, because a switch on a null String throws
        // NullPointerException; a value outside the three cases leaves the layout's defaults.
        final String switchRev = UserManager.getInstance().getUserInfo().getSwitchRev();
        mCurrentSwitchRev = switchRev;

        // getContext() must be a ContextWrapper; its base context's class name is compared with
        // the welfare activity's fully qualified name.
        if(!((ContextWrapper) getContext()).getBaseContext().getClass().getName().equals("com.kf.ui.activity.WelfareActivity")){
            switch (switchRev){
                case "FORCE_IDENTIFICATION":
                    // 8 is View.GONE: in forced mode the skip row is hidden, so a successful
                    // submission is the only way to close the dialog.
                    setVisibility("kf_cancel_rl",8);
                    setText("kf_prompt_tv","(根据国家相关规定，为保护未成年人，要求广大玩家进行实名认证)");
                    break;
                case "IDENTIFICATION":
                    setText("kf_prompt_tv","(根据国家相关规定，为保护未成年人，要求广大玩家进行实名认证)");
                    break;
                case "TRY":
                    setText("kf_prompt_tv","(未实名认证的玩家只能试玩一小时)");
                    break;
            }
        }else { // 进入福利中心实名认证
            // Inside the welfare center the prompt text is hidden, and the skip row keeps its
            // layout default.
            setVisibility("kf_prompt_tv",8);
        }
    }

    @Override
    public void initListener() {
        // Submitting validates the input and sends the request; the dialog stays open until the
        // request succeeds.
        setOnClickListener("kf_ver_submit",this,dialog -> rnCertification());

        //跳过实名认证后弹出保存账号弹窗并开启心跳
        setOnClickListener("kf_cancel_rl",this,dialog -> {
            dismiss();
            // ifSavePhoto is cleared after use, so the save-account dialog appears once, whether
            // it is triggered by skipping or by success.
            if (State.ifSavePhoto){
                UiUtil.showSaveAccountDialog(KFChannelSDK.getInstance().getContext());
                State.ifSavePhoto = false;
            }
            if (State.ifReadyHeart){ // 关闭实名认证弹窗后开启心跳
                // The flag is cleared before posting, so a second skip cannot schedule another
                // heartbeat; 3*60*1000 = 180000 ms, so onPagerResume runs three minutes later.
                State.ifReadyHeart = false;
                IHeartBeat.getInstance().post(() -> {
                    IHeartBeat.getInstance().onPagerResume(mContext);
                }, 3*60*1000);
            }
        });
    }

    /**
     * 实名认证接口
     */
    private void rnCertification() {
        final String realName = getText("kf_etx_reg_account");
        final String idCard = getText("kf_etx_forget_verify_code");

        // TextUtils.isEmpty treats null and zero-length text alike; each failed check shows a
        // toast and returns before any request is made.
        if (TextUtils.isEmpty(realName)) {
            UiUtil.showShortToast(getContext(), "姓名不能为空");
            return;
        }

        if (TextUtils.isEmpty(idCard)) {
            UiUtil.showShortToast(getContext(), "身份证不能为空");
            return;
        }

        // The two fields are added before putSign, so they are part of the map it returns and that
        // map is sent.
        Map<String, Object> params = ServiceInfo.getServerPublicParams();
        params.put("real_name", realName);
        params.put("id_number", idCard);
        final Map<String, Object> map = ServiceInfo.putSign(params);

        HttpHelper.getInstance().identityBind(map,new UnionCallBack() {
            @Override
            public void onSuccess(Object object) {
                // Local user info changes only on success: idMatch becomes 1, and the submitted
                // name and ID number are stored.
                UserManager.getInstance().getUserInfo().setIdMatch(1);
                UserManager.getInstance().getUserInfo().setRealName(realName);
                UserManager.getInstance().getUserInfo().setIdNumber(idCard);

                UiUtil.showShortToastOnUiThread(mContext, "认证成功");
                dismiss();

                //  认证成功后清空输入框的内容
                setText("kf_etx_reg_account","");
                // Clearing the inputs stops the old values from reappearing when the shared
                // instance is shown again.
                setText("kf_etx_forget_verify_code","");
                // 当当前activity是福利中心时
                if(((ContextWrapper) getContext()).getBaseContext().getClass().getName().equals("com.kf.ui.activity.WelfareActivity")){
                    EventBus.getDefault().post(new EventBusMessage<>("REFRESH_VER"));
                }else {
                    // Both branches post REFRESH_VER; only outside the welfare activity does the
                    // flow go on to the save-account dialog or to logout.
                    EventBus.getDefault().post(new EventBusMessage<>("REFRESH_VER"));
                    // 需要保存账号时弹出保存账号弹窗，否则退出登录
                    if (State.ifSavePhoto){
                        ((Activity)mContext).runOnUiThread(() -> {
                            UiUtil.showSaveAccountDialog(KFChannelSDK.getInstance().getContext(),"VER_SUCCESS");
                        });
                        State.ifSavePhoto = false;
                    }else {
                        // When no save-account dialog is pending, a successful verification ends
                        // with an SDK logout.
                        KFChannelSDK.getInstance().logout(getContext());
                    }
                }
            }

            @Override
            public void onFailure(int code, String error) {
                // The server's error text is shown unchanged in a long toast, and the dialog stays
                // open for another try.
                UiUtil.showLongToastOnUiThread(getContext(), error);
            }
        });
    }
}
