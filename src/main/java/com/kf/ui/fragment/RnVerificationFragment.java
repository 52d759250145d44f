/*
 * Shows the real-name verification form for the current account and submits a name and ID number
 * for binding. initView finds the views and calls initData, which logs out when no user info is
 * cached. For an already verified account, initData shows masked values in locked fields and hides
 * the save button. rnCertification rejects empty input, sends a signed request and, on success,
 * marks the cached user verified and finishes the host activity. HideName and HideVerification
 * build the masked strings.
 */
package com.kf.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.kf.core.KFChannelSDK;
import com.kf.core.bean.ServiceInfo;
import com.kf.core.bean.UnionUserInfo;
import com.kf.core.http.HttpHelper;
import com.kf.core.interf.UnionCallBack;
import com.kf.core.res.UIManager;
import com.kf.core.user.UserManager;
import com.kf.core.utils.LogUtil;
import com.kf.core.utils.UiUtil;
import com.kf.ui.base.BaseFragment;

import java.util.Map;

public class RnVerificationFragment extends BaseFragment {
    protected Context mContext;
    private View view;
    private TextView tv_user_name;
    private EditText etx_name;
    private EditText etx_number;
    private Button kf_real_name_btn_save;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(mContext.getResources().getIdentifier("kf_fragment_rn_verification", "layout", mContext.getPackageName()), container, false);
        return view;
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void initView() {
        etx_name = view.findViewById(UIManager.getID(mContext, "kf_float_btn_account_real_name_name"));
        etx_number = view.findViewById(UIManager.getID(mContext, "kf_float_btn_account_real_name_number"));
        kf_real_name_btn_save = view.findViewById(UIManager.getID(mContext, "kf_real_name_btn_save"));
        // The account label reuses the view id from the reset-password layout.
        tv_user_name = view.findViewById(UIManager.getID(mContext, "kf_float_btn_account_reset_pass_user_name"));
        initData();
    }

    private void initData() {

        ((Activity) mContext).getIntent();
        UnionUserInfo info = UserManager.getInstance().getUserInfo();
        // Missing user info logs the user out, as on the reset-password screen.
        if (info == null) {
            LogUtil.e("用户信息已失效");
            KFChannelSDK.getInstance().logout(mContext);
            return;
        }
        tv_user_name.setText(String.format("您的账号：%s", info.getUserAccount()));

        String userName = info.getRealName();
        String number = info.getIdNumber();
        // idMatch 1 marks a verified account; each field is masked and locked only when its value
        // is present.
        if (info.getIdMatch() == 1) {
            if (!TextUtils.isEmpty(userName)) {
                etx_name.setText(HideName(userName));
                etx_name.setEnabled(false);
            }
            if (!TextUtils.isEmpty(number)) {
                etx_number.setText(HideVerification(number));
                etx_number.setEnabled(false);
            }
            kf_real_name_btn_save.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        kf_real_name_btn_save.setOnClickListener(v -> {
            rnCertification();
        });
        // Enter in either field hides the soft keyboard. The handler returns whether the keyboard
        // was hidden, so the key is consumed only then.
        etx_name.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                // 隐藏软键盘
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                return imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            return false;
        });
        etx_number.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                // 隐藏软键盘
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                return imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            return false;
        });

    }

    public void rnCertification() {

        // Both inputs are trimmed, so whitespace-only entries count as empty.
        final String realName = etx_name.getText().toString().trim();
        final String idCard = etx_number.getText().toString().trim();
        if (TextUtils.isEmpty(realName)) {
            UiUtil.showShortToast(mContext, "姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(idCard)) {
            UiUtil.showShortToast(mContext, "身份证不能为空");
            return;
        }
        // Only the common server parameters plus the name and ID number go into the signed map.
        Map params = ServiceInfo.getServerPublicParams();
        params.put("real_name", realName);
        params.put("id_number", idCard);
        Map signParams = ServiceInfo.putSign(params);
        HttpHelper.getInstance().identityBind(signParams, new UnionCallBack() {
            @Override
            public void onSuccess(Object result) {
                // The cached user info is updated in place, so initData on a later visit finds
                // idMatch 1 and shows the masked, locked form.
                UserManager.getInstance().getUserInfo().setIdMatch(1);

                UserManager.getInstance().getUserInfo().setRealName(realName);
                UserManager.getInstance().getUserInfo().setIdNumber(idCard);
                UiUtil.showShortToastOnUiThread(mContext, "认证成功");
                ((Activity) mContext).finish();
            }

            @Override
            public void onFailure(int errCode, String msg) {
                // The server's message is shown in a long toast, and the screen stays open.
                UiUtil.showLongToastOnUiThread(mContext, msg);
            }
        });
    }

    /**
     * Keeps the first four and last four characters and masks the rest. Null, empty or
     * six-character-or-shorter input gives an empty string. Example: an 18-character number has
     * indices 4 to 13 masked, ten stars. A 7-character input masks nothing, since index 4 already
     * exceeds 7 − 5 = 2.
     */
    public String HideVerification(String verification) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(verification) && verification.length() > 6) {
            for (int i = 0; i < verification.length(); i++) {
                char a = verification.charAt(i);
                if (i >= 4 && i <= verification.length() - 5) {
                    a = '*';
                    sb.append(a);
                } else {
                    sb.append(a);
                }
            }
        }
        return sb.toString();
    }

    /**
     * Masks every character but the last, so "ABC" becomes "**C"; null or empty input gives an
     * empty string.
     */
    public String HideName(String name) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(name)) {
            for (int i = 0; i < name.length(); i++) {
                char a = name.charAt(i);
                if (i < name.length() - 1) {
                    a = '*';
                    sb.append(a);
                } else {
                    sb.append(a);
                }
            }
        }
        return sb.toString();
    }
}
