/*
 * Shows the SDK's account login screen. It fills the account and password fields from the last
 * attempt or from the stored current account, and it routes button taps by integer view tags. On
 * the enter-game button it validates the input and hands it to LoginModel before closing. Touch
 * handling and EventBus messages keep the delete icons and underlines in step with the active
 * field. The account picker posts the chosen account back through the same bus, and the last
 * submitted credentials live in static fields so a later instance starts with them.
 */
package com.kf.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.kf.core.KFChannelSDK;
import com.kf.core.appstack.ActivityManagers;
import com.kf.core.bean.EventBusMessage;
import com.kf.core.bean.State;
import com.kf.core.bean.UnionUserInfo;
import com.kf.core.constants.KFUrl;
import com.kf.core.db.UserDao;
import com.kf.core.model.LoginModel;
import com.kf.core.res.UIManager;
import com.kf.core.utils.BindViewUtil;
import com.kf.core.utils.ClickUtil;
import com.kf.core.utils.FocusChangeUtil;
import com.kf.core.utils.HttpUtil;
import com.kf.core.utils.PreferenceUtil;
import com.kf.core.utils.TextWatcherUtil;
import com.kf.core.utils.TouchUtil;
import com.kf.core.utils.UiUtil;
import com.kf.core.utils.ValidatorUtil;
import com.kf.core.view.api.DialogManager;
import com.kf.ui.base.BaseActivity;
import com.kf.ui.invoke.InvokeUi;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    private RelativeLayout mTvForgetPwd, mTvRegisterAccount;
    private RelativeLayout mTouristLogin;

    private EditText mEtxLoginAccount, mEtxLoginPwd;
    private View mIvAccountUnflod;
    private ImageView imgAccount, accountDel, passwordDel, mServiceIv;
    private Button mBtnEnterGame;

    /**
     * Shared by every instance of the screen. login() sets these after validation and
     * clearLoginInfo() empties them, so a reopened screen shows the previous attempt instead of
     * the stored account.
     */
    private static String mAccount = "";
    private static String mPwd = "";
    private View accountLine, passwordLine;

    @Override
    protected void initView() {
        setContentView(UIManager.getLayout(this, "kf_activity_login"));
        //关闭退出界面和公告界面
        ActivityManagers.finishSomeActivity(new String[]{"com.kf.ui.activity.ExitActivity","com.kf.ui.activity.NoticeActivity"});
        // 注册EventBus
        EventBus.getDefault().register(this);
        // The getView lookups below follow this bind call, and onResume repeats the bind when
        // another activity has taken over the binding.
        BindViewUtil.bind(this);
        //开启滑动手势
        setSlideGesture(true);
        mTvForgetPwd = BindViewUtil.getView("kf_tv_forget_pwd");
        mTvRegisterAccount = BindViewUtil.getView("kf_tv_register_account");
        mTouristLogin = BindViewUtil.getView("kf_tourist_login_rl");
        mIvAccountUnflod = BindViewUtil.getView("kf_iv_account_unfold");
        mEtxLoginAccount = BindViewUtil.getView("kf_etx_login_account");
        mEtxLoginPwd = BindViewUtil.getView("kf_etx_login_pwd");
        mBtnEnterGame = BindViewUtil.getView("kf_btn_enter_game");
        imgAccount = BindViewUtil.getView("kf_account_unfold");
        accountDel = BindViewUtil.getView("kf_account_del");
        passwordDel = BindViewUtil.getView("kf_password_del");
        mServiceIv = BindViewUtil.getView("kf_service_iv");
        accountLine = BindViewUtil.getView("kf_login_account_line");
        passwordLine = BindViewUtil.getView("kf_login_password_line");
    }

    @Override
    protected void initVariable() {
        mEtxLoginAccount.addTextChangedListener(new TextWatcherUtil(mEtxLoginAccount, accountDel));
        mEtxLoginPwd.addTextChangedListener(new TextWatcherUtil(mEtxLoginPwd, passwordDel));
        mEtxLoginAccount.setOnFocusChangeListener(new FocusChangeUtil(mEtxLoginAccount, accountDel));
        mEtxLoginPwd.setOnFocusChangeListener(new FocusChangeUtil(mEtxLoginPwd, passwordDel));

        UserDao userDao = UserDao.getInstance(this);
        // An empty static account means there has been no attempt in this process, or it was
        // cleared. The fields then fall back to the account stored under "cur", and its saved
        // password is looked up by that account name.
        if (!"".equals(mAccount)){
            mEtxLoginAccount.setText(mAccount);
            mEtxLoginPwd.setText(mPwd);
        }else {
            // "cur" 记录的是当前账号
            String account = userDao.findPassword("cur");
            if (!TextUtils.isEmpty(account)){
                mEtxLoginAccount.setText(account);
                mEtxLoginPwd.setText(userDao.findPassword(account));
            }
        }

        // Written as true on every initialisation, whatever the user did before.
        PreferenceUtil.putBoolean(getApplicationContext(), "is_remember_password", true);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initListener() {
        setOnclick(mTvRegisterAccount, 1);
        setOnclick(mTvForgetPwd, 2);
        setOnclick(mTouristLogin, 3);
        setOnclick(mIvAccountUnflod, 4);
        setOnclick(mBtnEnterGame, 5);
        setOnclick(accountDel, 6);
        setOnclick(passwordDel, 7);
        setOnclick(mServiceIv, 8);

        setTouchClick(mIvAccountUnflod, "mIvAccountUnflod");
        setTouchClick(mEtxLoginAccount, "mEtxLoginAccount");
        setTouchClick(mEtxLoginPwd, "mEtxLoginPwd");
        setTouchClick(mServiceIv, "mServiceIv");

    }

    /**
     * The tag doubles as the action code read in onClick. For example, tag 5 on the enter-game
     * button leads to login().
     */
    private void setOnclick(View view, int num) {
        view.setOnClickListener(this);
        view.setTag(num);
    }

    private void setTouchClick(View view, String tag) {
        view.setOnTouchListener(this);
        // The unfold icon and the service icon keep their integer tags from setOnclick, because
        // onClick casts every tag to Integer. Only the two text fields get string tags, and they
        // have no click listener.
        if (!tag.equals("mIvAccountUnflod") && !tag.equals("mServiceIv")) {
            view.setTag(tag);
        }
    }

    @Override
    public void onClick(View view) {
        // Codes are 1 register, 2 forgot password, 3 tourist, 4 account picker, 5 enter game, 6
        // clear both fields, 7 clear password and 8 the customer service page.
        int clickTag = (Integer) view.getTag();
        switch (clickTag) {
            case 2:
                new InvokeUi().invokeForgetPwd(this);
                break;
            case 1:
                new InvokeUi().invokeRegister(this);
                break;
            case 3:
                new InvokeUi().invokeRegister(this);
                // Tourist mode opens the same register screen as code 1 and differs only by this
                // global flag.
                State.ifTourist = true;
                break;
            case 4:
                LoginModel.getInstance().chooseAccount(this);
                break;
            case 7:
                mEtxLoginPwd.setText("");
                break;
            case 6:
                // Clearing the account also clears the password, since a stored password belongs
                // to the account.
                mEtxLoginAccount.setText("");
                mEtxLoginPwd.setText("");
                break;
            case 8:
                UiUtil.jumpToBrowser(this, HttpUtil.attachHttpGetParam(KFUrl.SERVICE_ADDRESS, null));
                break;

            case 5:
                // Rapid repeat taps are dropped so one press starts one login.
                if (!ClickUtil.isClickFast(this)) {
                    login(this);
                }
                break;
            default:
                break;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Views with integer tags give strings such as "4" here. These match no case below, so
        // those views only get the press feedback.
        String tag = String.valueOf(view.getTag());

        if (view.getId() == mIvAccountUnflod.getId()) {
            TouchUtil.OnTouchResource(this, motionEvent, imgAccount, "kf_icon_account_pressunfold", "kf_icon_account_unfold");
        } else if (view.getId() == mServiceIv.getId()) {
            TouchUtil.OnTouch(motionEvent, mServiceIv);
        }
        switch (tag) {
            case "mEtxLoginAccount":
                State.ifResume = true;
                if (passwordDel.getVisibility() != View.GONE) {
                    passwordDel.setVisibility(View.GONE);
                }
                // The account delete icon is shown only when the field has text and the icon is
                // currently gone. Otherwise it is left as it is.
                if (mEtxLoginAccount.getText().toString().equals("")
                        || accountDel.getVisibility() != View.GONE) {

                } else {
                    accountDel.setVisibility(View.VISIBLE);
                }
                break;
            case "mEtxLoginPwd":
                State.ifResume = true;
                if (accountDel.getVisibility() != View.GONE) {
                    accountDel.setVisibility(View.GONE);
                }
                // The password delete icon follows whether the password is empty.
                if (mEtxLoginPwd.getText().toString().equals("")
                        || passwordDel.getVisibility() != View.GONE) {

                } else {
                    passwordDel.setVisibility(View.VISIBLE);
                }
                break;
        }


        // Returning false lets the touch go on to focus, text editing and click handling.
        return false;
    }

    /**
     * When con is this login screen, the credentials come from the fields. For any other activity
     * they come from the first entry of the time-ordered saved users and that user's stored
     * password. A validation failure returns early and leaves the static fields unchanged. On
     * success the pair is remembered, passed to LoginModel.login, and the activity finishes; the
     * tip dialog appears only in the login screen case.
     */
    public void login(Context con) {
        hideSoftInput(mBtnEnterGame);
        List<UnionUserInfo> list = null;
        list = UserDao.getInstance(con).findAllByTimeOrder();
        String account;
        String password;
        // con is cast to Activity, so callers must pass an activity.
        if (((Activity) con).getClass().getName().equals("com.kf.ui.activity.LoginActivity")) {
            account = mEtxLoginAccount.getText().toString().trim();
        } else {
            account = list.get(0).getUserAccount();
        }

        if (((Activity) con).getClass().getName().equals("com.kf.ui.activity.LoginActivity")) {
            password = mEtxLoginPwd.getText().toString().trim();
        } else {
            password = UserDao.getInstance(con).findPassword(list.get(0).getUserAccount());
        }
        if (!ValidatorUtil.validateAccount(con, account))
            return;
        if (!ValidatorUtil.validatePassword(con, password))
            return;
        mAccount = account;
        mPwd = password;

        LoginModel.login(account, password);
        if (con.getClass().getName().equals("com.kf.ui.activity.LoginActivity"))
            DialogManager.getInstance().showTip(KFChannelSDK.getInstance().getContext());

        this.finish();

    }

    /**
     * Empties the remembered attempt, so the next login screen prefills from the stored current
     * account.
     */
    public static void clearLoginInfo() {
        mAccount = "";
        mPwd = "";
    }

    /**
     * Runs on the main thread because every case changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(EventBusMessage msg) {
        switch (msg.getMessage()) {
            case "show_line":
                // show_line carries the focused view. The account underline shows for the account
                // field, and the password underline for any other view.
                if (((View) msg.getInfo()).getId() == mEtxLoginAccount.getId()) {
                    accountLine.setVisibility(View.VISIBLE);
                    passwordLine.setVisibility(View.INVISIBLE);
                } else {
                    accountLine.setVisibility(View.INVISIBLE);
                    passwordLine.setVisibility(View.VISIBLE);
                }
                break;
            case "dismiss_delete_icon":
                // dismiss_delete_icon carries the chosen account name. Both delete icons are
                // hidden, the account is filled in with the cursor at its end, and its stored
                // password goes into the password field.
                String account = (String) msg.getInfo();
                State.ifResume = false;
                accountDel.setVisibility(View.GONE);
                passwordDel.setVisibility(View.GONE);
                mEtxLoginAccount.setText(account);
                mEtxLoginAccount.setSelection(account.length());
                mEtxLoginPwd.setText(UserDao.getInstance(this).findPassword(account));
                break;
            case "login_activity_finish":
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds when BindViewUtil holds an activity of another class, so later getView calls
        // return this screen's views. A null holder leaves the binding untouched.
        if (BindViewUtil.getActivity()!=null && !BindViewUtil.getActivity().getClass().getName().equals("com.kf.ui.activity.LoginActivity"))
            BindViewUtil.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Drops the bus subscription made in initView and resets the shared resume flag and
        // LoginModel state.
        super.onDestroy();
        State.ifResume = false;
        EventBus.getDefault().unregister(this);
        LoginModel.getInstance().clear();
    }

    /**
     * 返回键，不做处理
     */
    @Override
    public void onBackPressed() {
    }
}
