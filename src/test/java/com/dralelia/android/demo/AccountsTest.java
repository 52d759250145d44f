/*
 * Drives the demo app's account screens under Robolectric through the App helper and checks the
 * outcome against the Backend account map, the local account table, preferences, toasts and the
 * SDK log. Every test builds its app with App.start or App.registered, then taps and types into
 * views looked up by resource name. The system properties backend.identity and backend.heartbeat
 * choose the anti-addiction state that the login and the periodic heartbeat see.
 */
package com.dralelia.android.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.dralelia.android.demo.backend.Backend;
import com.kf.core.KFChannelSDK;
import com.kf.core.db.UserDao;
import com.kf.ui.dialog.fragment.AgreementDialogFragment;
import com.kf.core.utils.PreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;

/** Accounts from the demo screen against the backend stand-in: login, register, recovery, logout, anti-addiction. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AccountsTest {

    /**
     * The properties are process-wide, so clearing them after every test, passed or failed, keeps
     * one test's state out of the next.
     */
    @After
    public void clearSettings() {
        System.clearProperty("backend.identity");
        System.clearProperty("backend.heartbeat");
    }

    /**
     * Fully qualified name of the topmost activity, compared with names such as
     * com.kf.ui.activity.LoginActivity.
     */
    private static String top(App app) {
        return app.top().getClass().getName();
    }

    @Test
    public void registerLogsTheNewAccountIn() {
        App app = App.start().register("reg00001");
        // The notice about the saved screenshot is checked before its OK button; only after that
        // does the test expect the welcome toast, the main activity on top and the float icon.
        assertEquals("您的账号和密码已截图保存到手机相册，请妥善保管，以免遗忘。", app.text("save_tv"));
        app.tap("kf_btn_ok");
        assertTrue(app.toasts().contains("欢迎，reg00001！"));
        // secret01 is the password the register helper gives, as the later login tests also rely
        // on.
        assertEquals("secret01", Backend.ACCOUNTS.get("reg00001").password);
        assertEquals("com.kf.channel.KFMainActivity", top(app));
        app.find("pj_float_view_icon_imageView");
    }

    @Test
    public void oneKeyFillsARandomAccountThatRegisters() {
        App app = App.start().tap("kf_tourist_login_rl");
        String name = app.text("kf_etx_reg_account");
        // The one-key form must propose guest plus six digits and an 8-character password; the
        // name is passed as the message so a failure shows it.
        assertTrue(name, name.matches("guest\\d{6}"));
        assertEquals(8, app.text("kf_etx_reg_pwd").length());
        app.tap("kf_btn_reg_reg");
        app.find("save_tv");
        assertTrue(Backend.ACCOUNTS.containsKey(name));
    }

    @Test
    public void agreementsOpenWithTheirTitles() {
        App app = App.start().tap("kf_tv_register_account").tap("kf_agreementtv");
        assertEquals("用户协议", app.text("kf_tv_title"));
        assertEquals("https://cdn.sdk-host.example/lisenses/agreement.html",
                shadowOf((WebView) app.find("kf_webpay")).getLastLoadedUrl());
        app.tap("kf_iv_back").tap("kf_secrettv");
        // The privacy title is read from the SDK's string resource, not a literal, so the check
        // follows any change to that text.
        assertEquals(App.application().getString(com.kf.R.string.kf_privacy_agreement), app.text("kf_tv_title"));
        assertEquals("https://cdn.sdk-host.example/lisenses/privacy.html",
                shadowOf((WebView) app.find("kf_webpay")).getLastLoadedUrl());
        // closed with the Back key, the privacy page leaves the user agreement as it was
        app.back().tap("kf_agreementtv");
        assertEquals("https://cdn.sdk-host.example/lisenses/agreement.html",
                shadowOf((WebView) app.find("kf_webpay")).getLastLoadedUrl());
        // shown with no page listener, as after the system recreates it
        app.tap("kf_iv_back");
        new AgreementDialogFragment().show(((android.support.v4.app.FragmentActivity) app.top()).getSupportFragmentManager(), "agreement");
        app.settle();
        assertTrue(app.shows("kf_webpay"));
    }

    @Test
    public void loginScreenLogsInWithTheServersIdsAndKeepsTheAccount() {
        App app = App.registered("login001").tap("btn_logout");
        assertEquals("com.kf.ui.activity.LoginActivity", top(app));
        app.type("kf_etx_login_account", "login001").type("kf_etx_login_pwd", "secret01").tap("kf_btn_enter_game");
        assertEquals("欢迎，login001 ！", app.text("kf_wel_change_tv"));
        // Waits 1.5 seconds after the welcome text before checking the log, the account table and
        // the float icon.
        app.waitFor(1500);
        int uid = Backend.ACCOUNTS.get("login001").uid;
        // The login result is checked through the SDK log: openUid is o followed by the server
        // uid, e.g. uid 57 gives o57, and the token must print as '***'.
        assertTrue(ShadowLog.getLogsForTag("KFChannelSDK").stream()
                .anyMatch(log -> log.msg.equals("LoginResponse{openUid='o" + uid + "', accessToken='***'}")));
        assertEquals("secret01", UserDao.getInstance(App.application()).findPassword("login001"));
        app.find("pj_float_view_icon_imageView");
    }

    @Test
    public void loginScreenRefusesEmptyShortAndWrongInput() {
        App app = App.registered("login002").tap("btn_logout");
        app.type("kf_etx_login_account", "").tap("kf_btn_enter_game");
        app.type("kf_etx_login_account", "abc").tap("kf_btn_enter_game");
        app.type("kf_etx_login_account", "login002").type("kf_etx_login_pwd", "").tap("kf_btn_enter_game");
        app.type("kf_etx_login_pwd", "wrongpw1").tap("kf_btn_enter_game");
        // All four refusals must appear: empty account, a 3-character account below the 6 to 20
        // range, empty password and a wrong password, and the screen stays on login.
        assertTrue(app.toasts().toString(), app.toasts().containsAll(java.util.Arrays.asList(
                "账号不能为空", "请输入6至20位账号", "密码不能为空", "账号或密码错误")));
        assertEquals("com.kf.ui.activity.LoginActivity", top(app));
    }

    @Test
    public void deleteButtonsAccountListAndServiceIcon() {
        App app = App.registered("list0001").tap("btn_logout");
        app.tap("kf_etx_login_account").tap("kf_account_del");
        assertEquals("", app.text("kf_etx_login_account"));
        assertEquals("", app.text("kf_etx_login_pwd"));
        app.tap("kf_iv_account_unfold");
        assertEquals("list0001", app.text("kf_tv_account_item"));
        // Choosing row 0 of the unfolded list fills both fields from the local table, password
        // included.
        app.row("kf_lv_account", 0);
        assertEquals("list0001", app.text("kf_etx_login_account"));
        assertEquals("secret01", app.text("kf_etx_login_pwd"));
        app.tap("kf_service_iv");
        // The service icon leaves the app with an intent whose URL starts at the service endpoint
        // and carries a query string.
        assertTrue(app.outsideIntents.get(0).getDataString().startsWith("https://p.gamecenter.example/api/user/service?"));
    }

    @Test
    public void autoLoginWelcomesTheLastAccountAndItsSwitchOpensLogin() {
        App app = App.registered("auto0001");
        // a saved password that the checks refuse opens the login screen
        UserDao.getInstance(App.application()).update("auto0001", "");
        app.tap("btn_login");
        assertTrue(app.toasts().contains("密码不能为空"));
        assertEquals("com.kf.ui.activity.LoginActivity", top(app));
        app.type("kf_etx_login_pwd", "secret01").tap("kf_btn_enter_game").waitFor(1500);
        app.tap("btn_login");
        assertEquals("com.kf.channel.KFMainActivity", top(app));
        assertEquals("欢迎，auto0001 ！", app.text("kf_wel_change_tv"));
        // On the welcome screen the same button switches accounts: it goes back to login and turns
        // is_auto_login off.
        app.tap("kf_btn_enter_game");
        assertEquals("com.kf.ui.activity.LoginActivity", top(app));
        assertFalse(PreferenceUtil.getBoolean(App.application(), "is_auto_login"));
    }

    @Test
    public void passwordRecoveryBySmsCode() {
        App app = App.registered("forgot01");
        Backend.ACCOUNTS.get("forgot01").phone = "13800001111";
        app.tap("btn_logout").tap("kf_tv_forget_pwd");
        // 2380000 has only 7 digits, so it is refused as a mobile number.
        app.type("kf_etx_reg_account", "2380000").tap("kf_btn_forget_password_get_verification_code");
        assertTrue(app.toasts().contains("手机号码不正确～"));
        app.type("kf_etx_reg_account", "13800001111").tap("kf_btn_forget_password_get_verification_code")
                .type("kf_etx_forget_verify_code", "{sms}").type("kf_etx_reg_pwd", "newpass88")
                .tap("kf_btn_forget_modify_pwd");
        assertTrue(app.toasts().contains("修改密码成功,请重新登录"));
        // After the reset the old password must fail and the new one must log in.
        app.type("kf_etx_login_pwd", "secret01").tap("kf_btn_enter_game");
        assertTrue(app.toasts().contains("账号或密码错误"));
        app.type("kf_etx_login_pwd", "newpass88").tap("kf_btn_enter_game");
        assertEquals("欢迎，forgot01 ！", app.text("kf_wel_change_tv"));
    }

    @Test
    public void logoutHidesTheBallAndTheDemoLogsInAgainButNotWithoutALogin() {
        App app = App.registered("logout01").tap("btn_logout");
        assertEquals("com.kf.ui.activity.LoginActivity", top(app));
        assertFalse(app.shows("pj_float_view_icon_imageView"));
        KFChannelSDK.getInstance().logout(app.top());
        app.settle();
        // Logout with nobody logged in only toasts, and login with a null context reports its
        // error text through the callback.
        assertTrue(app.toasts().contains("没有登录"));
        KFChannelSDK.getInstance().login(null, (com.kf.core.interf.UnionCallBack) App.recording(new java.util.ArrayList<>()));
        app.settle();
        assertTrue(app.toasts().contains("登录失败:KFChannelSDK login fail,context can not be null"));
    }

    @Test
    public void minorIsRefusedAtLoginAndAutoLoginTurnedOff() {
        App app = App.registered("minor001").tap("btn_logout");
        System.setProperty("backend.identity", "MINOR");
        app.type("kf_etx_login_pwd", "secret01").tap("kf_btn_enter_game");
        assertTrue(app.toasts().contains("根据国家相关规定，未成年人暂时无法进入游戏"));
        assertEquals("com.kf.ui.activity.LoginActivity", top(app));
        // A minor refused at login also has auto-login turned off, so the next start does not try
        // the account again.
        assertFalse(PreferenceUtil.getBoolean(App.application(), "is_auto_login"));
    }

    @Test
    public void realNamePromptVerifiesTheUser() {
        System.setProperty("backend.identity", "IDENTIFICATION");
        App app = App.start().register("ident001");
        app.find("kf_cancel_rl");
        // The real-name form reuses the register and verify-code field ids for the name and the
        // 18-digit ID number.
        app.type("kf_etx_reg_account", "张三").type("kf_etx_forget_verify_code", "110101199001011234").tap("kf_ver_submit");
        assertTrue(app.toasts().contains("认证成功"));
        Backend.Account account = Backend.ACCOUNTS.get("ident001");
        assertEquals(1, account.idMatch);
        assertEquals("110101199001011234", account.idNumber);
        app.tap("kf_btn_ok");
        assertEquals("com.kf.ui.activity.LoginActivity", top(app));
    }

    @Test
    public void realNameSkippedAtRegisterComesBackWithTheHeartbeat() {
        System.setProperty("backend.identity", "IDENTIFICATION");
        App app = App.start().register("again001").tap("kf_cancel_rl").tap("kf_btn_ok");
        System.setProperty("backend.heartbeat", "IDENTIFICATION");
        // Advances the clock 181 seconds so a heartbeat runs with the IDENTIFICATION state and the
        // skipped form comes back.
        app.waitFor(181_000);
        assertEquals("com.kf.channel.KFMainActivity", top(app));
        assertTrue(app.shows("kf_ver_submit"));
    }

    @Test
    public void forcedRealNameCannotBeSkipped() {
        System.setProperty("backend.identity", "FORCE_IDENTIFICATION");
        App app = App.start().register("force001");
        app.find("kf_ver_submit");
        // Under FORCE_IDENTIFICATION the form has no cancel row, so it cannot be skipped.
        assertFalse(app.shows("kf_cancel_rl"));
    }

    @Test
    public void heartbeatBlocksAMinorAndAsksOthersForTheirRealName() {
        App app = App.registered("beat0001");
        System.setProperty("backend.heartbeat", "MINOR");
        app.waitFor(181_000);
        assertEquals("根据国家相关规定，为保护未成年人，您暂时无法进行游戏", app.text("save_tv"));
        System.setProperty("backend.heartbeat", "IDENTIFICATION");
        // After the minor block, switching the heartbeat state and waiting a further 300 seconds
        // must bring up the real-name form.
        app.waitFor(300_000);
        assertNotNull(app.find("kf_ver_submit"));
    }
}
