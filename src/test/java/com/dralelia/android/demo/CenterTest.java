/*
 * Drives the demo app through App after a registered login and checks the floating ball, its menu,
 * each user-centre row and the public DialogManager helpers. Results are read from screen text,
 * toasts, the top activity, intents sent outside the app and the per-account records in
 * Backend.ACCOUNTS. Each test registers its own account name, so its assertions on
 * Backend.ACCOUNTS see only its own data. Some tests set meta.* and backend.* system properties
 * before registering, and clearSettings removes them after every test so they cannot leak into
 * later tests in the same JVM.
 */
package com.dralelia.android.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dralelia.android.demo.backend.Backend;
import com.kf.core.user.UserManager;
import com.kf.core.view.api.DialogManager;
import com.kf.ui.dialog.fragment.LoadingDialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.LinkedHashMap;
import java.util.Map;

/** The floating ball, its menu and the user centre, after a login, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CenterTest {

    @After
    public void clearSettings() {
        // Every property a test here sets must be listed; a new setProperty call whose name is
        // missing here stays set for every later test.
        for (String name : new String[]{"meta.KF_GAME_ACTIVITY", "meta.KF_THIRD_ADAPTER", "backend.activity",
                "backend.activity_icon"}) {
            System.clearProperty(name);
        }
    }

    private static String top(App app) {
        // The top activity is compared by class name as a string, since the SDK activity classes
        // are not imported here.
        return app.top().getClass().getName();
    }

    /** A new account logged in, with the user centre open. */
    private static App userCentre(String name) {
        // The ball is tapped first to open its menu, because the user-centre entry is one of the
        // menu's icons.
        return App.registered(name).tap("pj_float_view_icon_imageView").tap("kf_center_float");
    }

    private static String clipboard() {
        // Reads the first item of the primary clip; if nothing was copied, getPrimaryClip returns
        // null and the chain throws, which fails the test.
        return ((ClipboardManager) App.application().getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void ballHidesWhileTheGameIsCoveredAndOpensItsMenu() {
        App app = App.registered("ball0001");
        assertTrue(app.shows("pj_float_view_icon_imageView"));
        // While the exit prompt is up the ball must be hidden; continuing the game has to bring it
        // back, or the next tap could not reach it.
        app.tap("btn_exit");
        assertFalse(app.shows("pj_float_view_icon_imageView"));
        app.tap("kf_btn_continue_game");
        app.tap("pj_float_view_icon_imageView");
        for (String icon : new String[]{"kf_center_float", "kf_welfare", "kf_change_float", "kf_service_float"}) {
            // The icon id is the assertion message, so a failure names the missing entry.
            assertTrue(icon, app.shows(icon));
        }
    }

    @Test
    public void draggingOffersToHideTheBallAndAShakeBringsItBack() {
        // Dragging the ball by (300, 400) brings up the hide tip, whose image must be an animated
        // GIF drawable from Glide.
        App app = App.registered("ball0002").drag("pj_float_view_icon_imageView", 300, 400);
        assertTrue(((ImageView) app.find("kf_tips")).getDrawable() instanceof com.bumptech.glide.load.resource.gif.GifDrawable);
        app.tap("kf_cancel_tips");
        assertFalse(app.shows("pj_float_view_icon_imageView"));
        // The weak shake(5) must leave the ball hidden while shake(30) restores it, so small
        // shakes are pinned as ignored.
        app.shake(5);
        assertFalse(app.shows("pj_float_view_icon_imageView"));
        app.shake(30);
        assertTrue(app.shows("pj_float_view_icon_imageView"));
    }

    @Test
    public void redBagOpensTheActivityPage() {
        // The activity switch and both backend URLs are set before App.registered, so they are in
        // place when the ball's menu and the activity page are built.
        System.setProperty("meta.KF_GAME_ACTIVITY", "1");
        System.setProperty("backend.activity", "https://activity.example/wechat/activity/spring");
        System.setProperty("backend.activity_icon", "https://activity.example/icon.png");
        App app = App.registered("redbag01").tap("pj_float_view_icon_imageView").tap("kf_red_bag_float");
        assertEquals("com.kf.ui.activity.GameActActivity", top(app));
        // The red bag page must load exactly the URL the backend property supplied.
        assertEquals("https://activity.example/wechat/activity/spring",
                shadowOf((WebView) app.find("kf_web_red_bag")).getLastLoadedUrl());
    }

    @Test
    public void userCentreShowsTheAccountAndItsState() {
        App app = userCentre("centre01");
        assertEquals("com.kf.ui.activity.UserCenterActivity", top(app));
        assertEquals("centre01", app.text("kf_center_name"));
        // The whole screen text is the failure message, so a miss shows what was rendered; a new
        // account starts with its phone unbound and its identity unverified.
        assertTrue(app.screen(), app.screen().contains("未绑定") && app.screen().contains("未认证"));
        // once the user info is gone, opening the user centre logs out
        app.back();
        UserManager.getInstance().setUserInfo(null);
        app.tap("pj_float_view_icon_imageView").tap("kf_center_float");
        assertEquals("com.kf.ui.activity.LoginActivity", top(app));
    }

    @Test
    public void changePasswordRefusesMismatchesAndTheNewOneLogsIn() {
        // Row 1 of the user-centre list is password change; the account's password is secret01, as
        // the unchanged stored value below shows.
        App app = userCentre("passwd01").row("kf_lv_user_center", 1);
        // The first submit has two different new passwords and the second a blank old one; neither
        // may reach the backend, which the stored password check proves.
        app.type("kf_float_btn_account_reset_pass_old_pass", "secret01")
                .type("kf_float_btn_account_reset_pass_new_pass", "newpass01")
                .type("kf_float_btn_account_reset_pass_new_pass_two", "newpass02").tap("kf_reset_pwd_btn_submit");
        app.type("kf_float_btn_account_reset_pass_old_pass", "").tap("kf_reset_pwd_btn_submit");
        assertEquals("secret01", Backend.ACCOUNTS.get("passwd01").password);
        // Only the fields that change are retyped: the first new password is still newpass01, so
        // both now match and this submit succeeds.
        app.type("kf_float_btn_account_reset_pass_old_pass", "secret01")
                .type("kf_float_btn_account_reset_pass_new_pass_two", "newpass01").tap("kf_reset_pwd_btn_submit");
        // containsAll ignores order and repeats, so this only requires that the mismatch, empty
        // and success toasts each appeared once or more.
        assertTrue(app.toasts().toString(), app.toasts().containsAll(java.util.Arrays.asList("输入的两次密码不一致", "密码不能为空", "修改密码成功")));
        assertEquals("com.kf.ui.activity.UserCenterActivity", top(app));
        // Logging out and back in with newpass01 proves the backend took the new password; the
        // welcome text carries the account name.
        app.back().tap("btn_logout").type("kf_etx_login_pwd", "newpass01").tap("kf_btn_enter_game");
        assertEquals("欢迎，passwd01 ！", app.text("kf_wel_change_tv"));
    }

    @Test
    public void phoneBindsWithTheSmsCodeAndUnbindsOnTheNextVisit() {
        // Row 2 is phone binding.
        App app = userCentre("phone001").row("kf_lv_user_center", 2);
        // The hard-coded code 000000 must be rejected with the error toast; the second submit uses
        // {sms} as the code and must bind the number.
        app.type("kf_float_btn_account_bind_phone_number", "13800002222").tap("kf_float_btn_account_bind_phone_get_code")
                .type("kf_float_btn_account_bind_phone_code", "000000").tap("kf_bind_btn_submit");
        assertTrue(app.toasts().contains("验证码错误"));
        app.type("kf_float_btn_account_bind_phone_code", "{sms}").tap("kf_bind_btn_submit");
        assertTrue(app.toasts().contains("绑定成功"));
        assertEquals("13800002222", Backend.ACCOUNTS.get("phone001").phone);
        assertTrue(app.screen().contains("已绑定"));
        // Reopening row 2 with a phone bound turns the same dialog into unbind mode, seen in the
        // submit button text.
        app.row("kf_lv_user_center", 2);
        assertEquals("确认解绑", app.text("kf_bind_btn_submit"));
        app.tap("kf_float_btn_account_bind_phone_get_code").type("kf_float_btn_account_bind_phone_code", "{sms}")
                .tap("kf_bind_btn_submit");
        assertTrue(app.toasts().contains("解绑成功"));
        // Unbinding stores an empty string, not null, as the phone.
        assertEquals("", Backend.ACCOUNTS.get("phone001").phone);
    }

    @Test
    public void realNameIsVerifiedThenShownMaskedAndLocked() {
        // Row 3 is real-name verification.
        App app = userCentre("verify01").row("kf_lv_user_center", 3);
        app.type("kf_float_btn_account_real_name_name", "张三")
                .type("kf_float_btn_account_real_name_number", "110101199001011234").tap("kf_real_name_btn_save");
        // A successful check sets idMatch to 1 on the account.
        assertEquals(1, Backend.ACCOUNTS.get("verify01").idMatch);
        assertTrue(app.screen().contains("已认证"));
        app.row("kf_lv_user_center", 3);
        // On reopening, the name shows only its last character, and the 18-digit ID keeps its
        // first four and last four digits, so 18 - 8 = 10 stars sit between them.
        assertEquals("*三", app.text("kf_float_btn_account_real_name_name"));
        assertEquals("1101**********1234", app.text("kf_float_btn_account_real_name_number"));
        // A verified identity is locked: the name field is disabled and the save button is not
        // shown.
        assertFalse(app.find("kf_float_btn_account_real_name_name").isEnabled());
        assertFalse(app.shows("kf_real_name_btn_save"));
    }

    @Test
    public void rechargeRecordsShowTheEmptyStateWithNone() {
        // Row 4 is recharge records; a fresh account has no orders, so the no-data layout must
        // show.
        App app = userCentre("orders01").row("kf_lv_user_center", 4);
        assertEquals("充值记录", app.text("kf_tv_title"));
        assertTrue(app.shows("kf_no_data_rl"));
    }

    @Test
    public void rechargeRecordsListPaidOrdersPageOnPullUpAndOfferCopyAndService() {
        App app = App.registered("orders02");
        // The loop adds fourteen orders, KF1001 to KF1014, with amounts 1.00 to 14.00 and seconds
        // 11 to 24, each with payment_status 2.
        for (int i = 1; i <= 14; i++) {
            // billing never pays: the orders are marked paid here, by the test
            Map<String, String> order = new LinkedHashMap<>();
            order.put("order_id", "KF" + (1000 + i));
            order.put("amount", i + ".00");
            order.put("paid_at", "2026-12-01 10:00:" + (10 + i));
            order.put("payment_status", "2");
            Backend.ACCOUNTS.get("orders02").orders.add(order);
        }
        app.tap("pj_float_view_icon_imageView").tap("kf_center_float").row("kf_lv_user_center", 4);
        android.widget.ListView list = (android.widget.ListView) app.find("kf_refresh_view");
        // Header and footer views are subtracted so only order rows count; the first page holds 11
        // of the 14.
        assertEquals(11, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // a pull down taken back above where it began leaves the refresh header closed
        View header = list.getChildAt(0);
        // Down at y=300, a move to 340 pulls 40 down, then a move to 200 goes 100 above the start;
        // the header's negative top padding means it stayed closed.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 340}, {MotionEvent.ACTION_MOVE, 200}}) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, step[0], 100, step[1], 0));
        }
        assertTrue(header.getPaddingTop() < 0);
        // The gesture is ended with ACTION_UP before the next drag, so the list is not left
        // mid-touch.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 200, 0));
        list.setSelection(0);
        // Dragging up by 1200 from the top passes the end of the list and loads the next page; the
        // 1500 ms wait lets the load finish, after which all 14 rows show.
        app.drag("kf_refresh_view", 0, -1200).waitFor(1500);
        assertEquals(14, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // Row 1 holds KF1001, the first order added, so the copy button must put that id on the
        // clipboard.
        app.row("kf_refresh_view", 1).tap("kf_copy_order_btn");
        assertEquals("KF1001", clipboard());
        app.tap("kf_toward_service_btn");
        // The service button opens the service page as an intent sent outside the app.
        assertTrue(app.outsideIntents.get(0).getDataString().contains("/api/user/service?"));
        // a pull down at the top shows an order paid since
        Map<String, String> latest = new LinkedHashMap<>(Backend.ACCOUNTS.get("orders02").orders.get(13));
        latest.put("order_id", "KF1015");
        Backend.ACCOUNTS.get("orders02").orders.add(latest);
        list.setSelection(0);
        // Back returns from the service page, then a 600 downward drag at the top refreshes the
        // list, which must now count 15.
        app.back().drag("kf_refresh_view", 0, 600).waitFor(1500);
        assertEquals(15, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void settingsTabsDisplayButtonAndSwitchesTakeEffect() {
        // Row 5 is settings; its button must send the display settings intent outside the app.
        App app = userCentre("setting1").row("kf_lv_user_center", 5).tap("kf_settings_btn");
        assertEquals("android.settings.DISPLAY_SETTINGS", app.outsideIntents.get(0).getAction());
        // The first tap checks the ball switch and the second unchecks it; with it unchecked and
        // auto login tapped, the main activity must show no ball, and its login button must open
        // the login screen.
        app.back().tap("kf_float_switch");
        android.widget.Switch ball = (android.widget.Switch) app.find("kf_float_switch");
        assertTrue(ball.isChecked());
        app.tap("kf_float_switch").tap("kf_auto_login_switch");
        assertFalse(ball.isChecked());
        app.back().back();
        assertEquals("com.kf.channel.KFMainActivity", top(app));
        assertFalse(app.shows("pj_float_view_icon_imageView"));
        app.tap("btn_login");
        assertEquals("com.kf.ui.activity.LoginActivity", top(app));
    }

    @Test
    public void aboutShowsVersionsTogglesDebugAndOpensTheSdkCheck() {
        // Row 6 is about.
        App app = userCentre("about001").row("kf_lv_user_center", 6);
        assertEquals("游戏包版本号：1.0.0", app.text("package_version"));
        assertEquals("SDK版本号：2.1.19", app.text("sdk_version"));
        // Six taps on the version text toggle debug mode; this account starts with it on, so the
        // toast must report it turned off.
        app.tap("package_version", 6);
        assertTrue(app.toasts().contains("已关闭debug模式"));
        app.tap("kf_user_rl");
        assertEquals("用户协议", app.text("kf_tv_title"));
        // Six taps on the about logo open the SDK check screen.
        app.tap("kf_iv_back").tap("kf_about_logo", 6);
        assertEquals("com.kf.ui.activity.CheckSdkActivity", top(app));
    }

    @Test
    public void customerServiceRowOpensTheServicePage() {
        // Row 0 is customer service, which must open the service page as an intent sent outside
        // the app.
        App app = userCentre("service1").row("kf_lv_user_center", 0);
        assertTrue(app.outsideIntents.get(0).getDataString().startsWith("https://p.gamecenter.example/api/user/service?"));
    }

    @Test
    public void welfareCopiesAndVerifiesWithoutLoggingOut() {
        App app = App.registered("welfar01").tap("pj_float_view_icon_imageView").tap("kf_welfare");
        // Each copy button puts its value on the clipboard and opens a prompt, which
        // kf_btn_continue_game closes.
        app.tap("kf_wx_copy");
        assertEquals("示例游戏", clipboard());
        assertEquals("请前往关注公众号领取礼包码", app.text("kf_exittv"));
        app.tap("kf_btn_continue_game").tap("kf_qq_copy");
        assertEquals("100000000", clipboard());
        // The chain opens verification, cancels it, backs out of welfare and reopens it, so the
        // second verification dialog belongs to a new welfare screen.
        app.tap("kf_btn_continue_game").tap("kf_cer_copy").tap("kf_cancel_rl").back()
                .tap("pj_float_view_icon_imageView").tap("kf_welfare").tap("kf_cer_copy");
        // the dialog opens on the welfare screen shown now, not on the one closed before
        assertSame(app.top(), ((ContextWrapper) app.find("kf_ver_submit").getContext()).getBaseContext());
        // A successful verification must leave the welfare screen on top, restore the button text
        // and set idMatch to 1.
        app.type("kf_etx_reg_account", "李四").type("kf_etx_forget_verify_code", "110101199002021234").tap("kf_ver_submit");
        assertEquals("复制", app.text("kf_cer_copy"));
        assertEquals("com.kf.ui.activity.WelfareActivity", top(app));
        assertEquals(1, Backend.ACCOUNTS.get("welfar01").idMatch);
    }

    @Test
    public void switchAccountConfirmedLogsOutAndTheDemoOpensLogin() {
        // The switch-account entry asks for confirmation; confirming must log out and reach the
        // login screen.
        App app = App.registered("switch01").tap("pj_float_view_icon_imageView").tap("kf_change_float");
        assertEquals("是否确认换号？", app.text("kf_exittv"));
        app.tap("kf_btn_exit_game");
        assertEquals("com.kf.ui.activity.LoginActivity", top(app));
    }

    @Test
    public void dialogManagersPublicDialogsOpenAndWork() {
        // The adapter property is set so the media check dialog has a channel to name.
        System.setProperty("meta.KF_THIRD_ADAPTER", "com.kf.kuaishou.adapter.KFKsAdapter");
        App app = App.registered("dialog01");
        // The static helpers are called directly with the top activity; settle lets each dialog
        // appear before its views are read.
        DialogManager.openUserCenterDialog(app.top());
        app.settle();
        assertEquals("dialog01", app.text("kf_center_name"));
        app.row("kf_lv_user_center", 3);
        assertTrue(app.shows("kf_float_btn_account_real_name_name"));
        DialogManager.closeUserCenterDialog();
        // The enter-phone dialog must bind the number on the backend with the {sms} code.
        DialogManager.getInstance().showEnterPhoneDialog(app.top());
        app.settle().type("kf_etx_reg_account", "13800003333").tap("kf_btn_forget_password_get_verification_code")
                .type("kf_etx_forget_verify_code", "{sms}").tap("kf_request_phone_submit");
        assertEquals("13800003333", Backend.ACCOUNTS.get("dialog01").phone);
        DialogManager.showCheckMediaDialog(app.top());
        app.settle();
        assertEquals("当前渠道为：KS", app.text("save_tv"));
        app.tap("kf_btn_ok");
        // showTip is called twice and dismissTip once: one dismiss must hide the loading view and
        // stop its animation.
        DialogManager.getInstance().showTip(app.top());
        DialogManager.getInstance().showTip(app.top());
        View jumping = app.settle().find("kf_jx_loading");
        DialogManager.getInstance().dismissTip(app.top());
        app.settle();
        assertFalse(app.shows("kf_jx_loading"));
        assertStill(app, jumping);
        // A LoadingDialogFragment must also stop its animation once dismissed.
        LoadingDialogFragment loading = new LoadingDialogFragment();
        loading.show(((android.support.v4.app.FragmentActivity) app.top()).getSupportFragmentManager(), "loading");
        app.settle();
        assertTrue(app.shows("kf_jx_loading"));
        jumping = app.find("kf_jx_loading");
        loading.dismiss();
        assertStill(app.settle(), jumping);
        // Two shows and two dismisses must leave the window count where it began, so no extra
        // window stays behind.
        int windows = App.windows().size();
        DialogManager.LoadingCircleDialog.show(app.top());
        DialogManager.LoadingCircleDialog.show(app.top());
        DialogManager.LoadingCircleDialog.dismiss();
        DialogManager.LoadingCircleDialog.dismiss();
        app.settle();
        assertEquals(windows, App.windows().size());
    }

    /** A dismissed loading animation no longer moves its view. */
    private static void assertStill(App app, View view) {
        // Reads the animated offset, waits 400 ms, and requires the offset exactly unchanged
        // (delta 0).
        float y = view.getTranslationY();
        app.waitFor(400);
        assertEquals(y, view.getTranslationY(), 0f);
    }
}
