/*
 * Robolectric tests of the H5 container: each starts the web activity, drives its "android" bridge
 * through App.js and checks the javascript: answer strings that collect in App.scripts. The first
 * test checks the page load and the bridge object, the second walks init, login, role upload,
 * float window and logout, and the third pays and then leaves. Accounts and roles are read back
 * from the static Backend.ACCOUNTS map, which every test in the JVM shares, so each test uses its
 * own user name.
 */
package com.dralelia.android.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.dralelia.android.demo.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** The H5 container: the game page in the X5 web view and its bridge "android" to the SDK. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class H5Test {

    /**
     * Every expected answer calls onSdk, the function named in "callback", so changing that field
     * means changing every expected script below.
     */
    private static final String INIT = "{\"app_id\":\"1001\",\"app_secret\":\"h5secret\",\"callback\":\"onSdk\",\"orientation\":1}";

    private static String lastScript(App app) {
        return app.scripts.get(app.scripts.size() - 1);
    }

    @Test
    public void containerAsksItsPermissionsAndLoadsTheSignedGamePage() {
        App app = App.start("com.jx.websdk.ui.activity.WebActivity");
        // the permissions of assets/kfsdk/config/permissions.json were asked for (and the user allowed them)
        assertEquals(android.content.pm.PackageManager.PERMISSION_GRANTED,
                App.application().checkSelfPermission("android.permission.READ_PHONE_STATE"));
        WebView page = (WebView) app.find("kf_tencent_web");
        String url = shadowOf(page).getLastLoadedUrl();
        // The URL must point at the game-URL endpoint and carry a sign parameter, and the secret
        // from INIT must not appear in it.
        assertTrue(url, url.startsWith("https://p.game-portal.example/api/game/url?") && url.contains("&sign=")
                && !url.contains("app_secret"));
        assertTrue(shadowOf(page).getJavascriptInterface("android") instanceof com.jx.websdk.core.logic.WebLogic);
    }

    @Test
    public void pageInitLoginRoleFloatAndLogoutGetTheirAnswers() {
        App app = App.start("com.jx.websdk.ui.activity.WebActivity").js("init", INIT);
        // The init answer carries code as the string "1", while the login and logout answers below
        // carry the number 1.
        assertEquals("javascript:onSdk('initSDK','{\"code\":\"1\",\"msg\":\"\"}')", lastScript(app));
        app.js("onLogin");
        assertEquals("com.kf.ui.activity.LoginActivity", app.top().getClass().getName());
        app.register("h5user01").tap("kf_btn_ok");
        Backend.Account account = Backend.ACCOUNTS.get("h5user01");
        // open_uid is expected as the bare uid, not the "o"-prefixed open_uid of the backend's
        // sign-in reply. access_token is the token with its leading "t" replaced by "a", as
        // Backend.signIn builds it.
        assertEquals("javascript:onSdk('loginSuccess','{\"code\":1,\"msg\":\"\",\"open_uid\":\"" + account.uid
                + "\",\"access_token\":\"a" + account.token.substring(1) + "\"}')", lastScript(app));
        assertTrue(app.shows("pj_float_view_icon_imageView"));
        app.js("uploadRoleInfo", "{\"role_id\":\"r1\",\"role_name\":\"侠客\",\"server_id\":\"s1\",\"server_name\":\"一区\","
                + "\"role_level\":5,\"currency\":100,\"ext\":\"x\"}");
        assertEquals("javascript:onSdk('uploadRoleInfo','{\"code\":\"1\",\"msg\":\"\"}')", lastScript(app));
        // The backend keys roles as server_id + "/" + role_id, here "s1/r1".
        assertEquals("侠客", account.roles.get("s1/r1").get("role_name"));
        app.js("hideFloatWindow");
        assertFalse(app.shows("pj_float_view_icon_imageView"));
        app.js("showFloatWindow");
        assertTrue(app.shows("pj_float_view_icon_imageView"));
        app.js("onLogOut");
        // Only the start of the logout answer is fixed, up to its code 1.
        assertTrue(lastScript(app), lastScript(app).startsWith("javascript:onSdk('logoutSuccess','{\"code\":1"));
        assertFalse(app.shows("pj_float_view_icon_imageView"));
    }

    @Test
    public void pagePayOpensTheUnpaidPageAndCancelAnswersCodeZero() {
        // a second init finds the SDK ready and opens the login itself
        App app = App.start("com.jx.websdk.ui.activity.WebActivity").js("init", INIT).js("init", INIT);
        // No onLogin call is needed: the login screen opened by the second init is already
        // showing.
        app.register("h5user02").tap("kf_btn_ok");
        app.js("onPay", "{\"order_id\":\"o1\",\"pay_price\":600,\"product_id\":\"p1\",\"product_name\":\"元宝\",\"role_id\":\"r1\","
                + "\"role_name\":\"侠客\",\"server_id\":\"s1\",\"server_name\":\"一区\",\"ext\":\"\",\"notify_url\":\"\"}");
        assertEquals("com.kf.ui.activity.PayActivity", app.top().getClass().getName());
        // The pay order reaches the page under cp_order_id, carrying the game's order_id "o1".
        assertTrue(lastScript(app).contains("\"cp_order_id\":\"o1\""));
        app.back().tap("kf_btn_pay_cancel");
        // A cancelled payment answers the page with code "0".
        assertEquals("javascript:onSdk('pay','{\"code\":\"0\",\"msg\":\"\"}')", lastScript(app));
        // A second back, from the game page, opens the exit dialog.
        app.back();
        assertEquals("com.kf.ui.activity.ExitActivity", app.top().getClass().getName());
    }
}
