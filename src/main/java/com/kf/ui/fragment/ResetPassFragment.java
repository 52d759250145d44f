/*
 * Lets the user change the password. It shows the current account, checks the three password
 * fields, and sends a signed reset request. initView finds the views and fills in the account, and
 * initListener wires the submit button to resetPassword. On success the new password is also
 * written to the local user store and the host activity is finished.
 */
package com.kf.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.kf.core.KFChannelSDK;
import com.kf.core.bean.ServiceInfo;
import com.kf.core.bean.UnionUserInfo;
import com.kf.core.db.UserDao;
import com.kf.core.http.HttpHelper;
import com.kf.core.interf.UnionCallBack;
import com.kf.core.res.UIManager;
import com.kf.core.user.UserManager;
import com.kf.core.utils.LogUtil;
import com.kf.core.utils.UiUtil;
import com.kf.core.utils.ValidatorUtil;
import com.kf.ui.base.BaseFragment;

import java.util.Map;

public class ResetPassFragment extends BaseFragment {
    protected Context mContext;
    private View view;
    private TextView tv_user_name;
    private EditText etx_old_pass, etx_new_pass, etx_new_pass_two;
    private Button zk_reset_pwd_btn_submit;
    //声明界面上的控件，用户名，原密码，新密码

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,

                             Bundle savedInstanceState) {
        view = inflater.inflate(mContext.getResources().getIdentifier("kf_fragment_reset_pass", "layout", mContext.getPackageName()), container, false);

        return view;
    }


    @Override
    protected void initVariable() {

    }

    @Override
    protected void initView() {
        // Views are resolved by resource name through UIManager; initData needs tv_user_name, so
        // it runs after these lookups.
        tv_user_name = view.findViewById(UIManager.getID(mContext, "kf_float_btn_account_reset_pass_user_name"));
        etx_old_pass = view.findViewById(UIManager.getID(mContext, "kf_float_btn_account_reset_pass_old_pass"));
        etx_new_pass = view.findViewById(UIManager.getID(mContext, "kf_float_btn_account_reset_pass_new_pass"));
        etx_new_pass_two = view.findViewById(UIManager.getID(mContext, "kf_float_btn_account_reset_pass_new_pass_two"));
        zk_reset_pwd_btn_submit = view.findViewById(UIManager.getID(mContext, "kf_reset_pwd_btn_submit"));
        initData();
        //初始化界面上的控件
    }

    private void initData() {

        UnionUserInfo info = UserManager.getInstance().getUserInfo();
        if (info == null) {
            LogUtil.e("用户信息已失效");
            KFChannelSDK.getInstance().logout(mContext);
        } else {
            tv_user_name.setText(String.format("您的账号：%s", info.getUserAccount()));
        }
//用户信息失效则登出，否则显示账号
    }

    @Override
    protected void initListener() {
        zk_reset_pwd_btn_submit.setOnClickListener(view -> {
            resetPassword();
        });
    }

    /**
     * Each field must pass ValidatorUtil.validatePassword, checked in the order old, new, confirm,
     * and the two new entries must match exactly. The first failing check ends the call before
     * anything is sent.
     */
    public void resetPassword() {

        String oldPwd = etx_old_pass.getText().toString();
        String newPwd = etx_new_pass.getText().toString();
        String reNewPwd = etx_new_pass_two.getText().toString();
        if (!ValidatorUtil.validatePassword(mContext, oldPwd)) {
            return;
        }
        if (!ValidatorUtil.validatePassword(mContext, newPwd)) {
            return;
        }
        if (!ValidatorUtil.validatePassword(mContext, reNewPwd)) {
            return;
        }
        if (!newPwd.equals(reNewPwd)) {
            UiUtil.showShortToast(mContext, "输入的两次密码不一致");
            return;
        }
        //组装修改密码的请求参数
        final UnionUserInfo unionUserInfo = UserManager.getInstance().getUserInfo();
        Map params = ServiceInfo.getServerPublicParams();
        params.put("old_password", oldPwd);
        // reNewPwd equals newPwd here because of the check above.
        params.put("new_password", reNewPwd);
        params.put("uid", unionUserInfo.getUid());
        params.put("open_uid", unionUserInfo.getOpenUid());
        params.put("token", unionUserInfo.getToken());
        Map signParams = ServiceInfo.putSign(params);
        //发送请求
        HttpHelper.getInstance().resetPassword(signParams, new UnionCallBack() {
            @Override
            public void onSuccess(Object result) {
                // On success the local record for this account gets newPwd, so the stored password
                // matches the one just set, and the host activity is closed.
                UiUtil.showShortToastOnUiThread(mContext, "修改密码成功");
                //修改本地数据库
                UserDao.getInstance(mContext).update(unionUserInfo.getUserAccount(), newPwd);
                ((Activity) mContext).finish();
            }

            @Override
            public void onFailure(int errCode, String msg) {
                // The server's message is shown as is.
                UiUtil.showShortToastOnUiThread(mContext, msg);
            }
        });
    }
}
