/*
 * Runs the account registration screen: the user types an account and password, or asks for a
 * generated pair, then submits them for validation and registration. initView binds views by
 * resource name and registers with EventBus, and initListener then wires each control, so views
 * must be bound before listeners are attached. Clickable views carry Integer tags that onClick
 * switches on, while the two input fields carry String tags that onTouch uses to show only the
 * clear icon of the field being touched. Generated credentials and the agreement-link switch
 * arrive as EventBus messages, and onDestroy unregisters and resets the shared State.ifResume
 * flag.
 */
package com.kf.ui.activity;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.kf.core.bean.EventBusMessage;
import com.kf.core.bean.State;
import com.kf.core.bean.UnionUserInfo;
import com.kf.core.model.RegisterModel;
import com.kf.core.utils.BindViewUtil;
import com.kf.core.utils.ClickUtil;
import com.kf.core.utils.TextWatcherUtil;
import com.kf.core.utils.TouchUtil;
import com.kf.core.utils.UiUtil;
import com.kf.core.utils.ValidatorUtil;
import com.kf.ui.base.BaseActivity;
import com.kf.ui.dialog.fragment.AgreementDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    private EditText mEtxRegAccount;
    private EditText mEtxRegPwd;
    private Button mBtnReg;
    private ImageView mIvClose;
    private View mViewClose;
    private Button mBtnOneReg;
    private TextView magreementbtn,secrettvbtn;
    private ImageView accountDel,passwordDel;

    @Override
    protected void initVariable() {
    }

    @Override
    protected void initView() {
        // The layout is looked up by name at runtime; getIdentifier returns 0 when no such layout
        // exists.
        setContentView(getResources().getIdentifier("kf_activity_register", "layout", getPackageName()));
        // Registered here and unregistered in onDestroy, so messageEventBus only receives messages
        // while this activity exists.
        EventBus.getDefault().register(this);
        // Every getView call below follows bind(this) and looks a view up by its resource name.
        BindViewUtil.bind(this);

        mIvClose = BindViewUtil.getView("kf_icon_back");
        mBtnReg = BindViewUtil.getView("kf_btn_reg_reg");
        mBtnOneReg = BindViewUtil.getView("kf_btn_reg_one_reg");
        mEtxRegAccount = BindViewUtil.getView("kf_etx_reg_account");
        mEtxRegPwd = BindViewUtil.getView("kf_etx_reg_pwd");
        magreementbtn=BindViewUtil.getView("kf_agreementtv");
        secrettvbtn=BindViewUtil.getView("kf_secrettv");
        accountDel = BindViewUtil.getView("kf_reg_delete_account");
        passwordDel = BindViewUtil.getView("kf_reg_delete_pwd");
        mViewClose = BindViewUtil.getView("kf_back_view");

        //获取游客账号信息
        if (State.ifTourist){
            // Fetches a generated account once on entry when the shared tourist flag is set, then
            // clears the flag so reopening the screen does not fetch again.
            RegisterModel.getRandomName();
            State.ifTourist = false;
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initListener() {
        // Each watcher is given its field together with that field's clear icon.
        mEtxRegAccount.addTextChangedListener(new TextWatcherUtil(mEtxRegAccount,accountDel));
        mEtxRegPwd.addTextChangedListener(new TextWatcherUtil(mEtxRegPwd,passwordDel));
        // Integer tags 1 to 7 select the branch in onClick.
        setOnclick(accountDel,1);
        setOnclick(passwordDel,2);
        setOnclick(mBtnOneReg, 3);
        setOnclick(mBtnReg, 4);
        setOnclick(mViewClose, 5);
        setOnclick(magreementbtn,6);
        setOnclick(secrettvbtn,7);
        // The two fields get String tags read by onTouch; mViewClose gets the touch listener but
        // keeps its Integer tag 5.
        setTouchClick(mEtxRegAccount, "mEtxRegAccount");
        setTouchClick(mEtxRegPwd, "mEtxRegPwd");
        setTouchClick(mViewClose, "mViewClose");
    }

    private void setOnclick(View view, int type) {
        view.setOnClickListener(this);
        view.setTag(type);
    }

    /**
     * Skipping setTag for mViewClose matters because setOnclick already gave it tag 5, and a
     * String tag there would make the (int) cast in onClick throw ClassCastException.
     */
    private void setTouchClick(View view, String type) {
        view.setOnTouchListener(this);
        if (type.equals("mViewClose")){
            return;
        }
        view.setTag(type);
    }

    @Override
    public void onClick(View v) {
        // Unboxes the Integer tag set by setOnclick; only views passed to setOnclick have this
        // listener.
        switch ((int) v.getTag()) {
            case 1: // 删除账号
                mEtxRegAccount.setText("");
                break;
            case 2: // 删除密码
                mEtxRegPwd.setText("");
                break;
            case 3: // 游客注册
                RegisterModel.getRandomName();
                break;
            case 4: // 注册
                register();
                break;
            case 5: // 关闭
                finish();
                break;
            case 6: //用户协议
                // Fast repeated taps are dropped so the agreement is not opened twice.
                if (ClickUtil.isClickFast(this)) {
                    return;
                }
                RegisterModel.startAgreement(this);
                break;
            case 7://隐私政策
                if (ClickUtil.isClickFast(this)) {
                    return;
                }
                // The static agreement type is set before the shared startAgreement call so that
                // call sees the privacy type.
                AgreementDialogFragment.agreementType = "TYPE_PRIVACY_AGREEMENT";
                RegisterModel.startAgreement(this);
            default:
                break;

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(EventBusMessage msg) {
        switch (msg.getMessage()) {
            case "RANDOM_NAME":
                // Fills both fields from the UnionUserInfo carried by the message, puts each
                // cursor after its text so further typing appends, and focuses the account field.
                runOnUiThread(() -> {
                    mEtxRegAccount.setText(((UnionUserInfo) msg.getInfo()).getUserAccount());
                    mEtxRegPwd.setText(((UnionUserInfo) msg.getInfo()).getPassword());

                    mEtxRegPwd.setSelection(mEtxRegPwd.getText().length());
                    mEtxRegAccount.setSelection(mEtxRegAccount.getText().length());
                    mEtxRegAccount.requestFocus();
                });
                break;
            case "RANDOM_NAME_FAILED":
                // For this message the info is cast to String and shown as a short toast.
                UiUtil.showShortToastOnUiThread(RegisterActivity.this, (String) msg.getInfo());
                break;
            case "SHOW_AGREEMENT":
                // The two agreement links become clickable once this message arrives.
                magreementbtn.setClickable(true);
                secrettvbtn.setClickable(true);
            default:
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // For the fields this is the String from setTouchClick; for mViewClose the Integer 5
        // becomes "5", which matches no case below.
        String type = v.getTag().toString();
        if (v.getId() == mViewClose.getId()) {
            // Touch feedback for the close area is drawn on the back icon.
            TouchUtil.OnTouch(event, mIvClose);
        }

        switch (type){
            case "mEtxRegAccount":
                // Touching either field sets the shared ifResume flag, which onDestroy clears.
                State.ifResume = true;
                // Hides the other field's clear icon and shows this field's icon only when the
                // field has text.
                if (passwordDel.getVisibility() != View.GONE){
                    passwordDel.setVisibility(View.GONE);
                }
                if (!mEtxRegAccount.getText().toString().equals("") && accountDel.getVisibility() == View.GONE){
                    accountDel.setVisibility(View.VISIBLE);
                }
                break;
            case "mEtxRegPwd":
                State.ifResume = true;
                if (accountDel.getVisibility() != View.GONE){
                    accountDel.setVisibility(View.GONE);
                }
                if (!mEtxRegPwd.getText().toString().equals("") && passwordDel.getVisibility() == View.GONE){
                    passwordDel.setVisibility(View.VISIBLE);
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the field still takes focus and the
        // close area still gets its click.
        return false;
    }

    /**
     * 注册
     */
    private void register() {
        hideSoftInput(mBtnReg);
        // Surrounding spaces are trimmed, so "  abc " is checked and sent as "abc".
        String account = mEtxRegAccount.getText().toString().trim();
        String password = mEtxRegPwd.getText().toString().trim();

        // Validation stops at the first failure, so a bad account is reported before the password
        // is checked; each validator gets this activity as its context.
        if (!ValidatorUtil.validateAccount(this, account)) {
            return;
        }
        if (!ValidatorUtil.validatePassword(this, password)) {
            return;
        }

        RegisterModel.register(this, account, password);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Resets the flag that onTouch sets, after unregistering from EventBus.
        State.ifResume = false;
    }
}
