package com.dralelia.android.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.dralelia.android.demo.backend.Backend;
import com.kf.core.KFChannelSDK;
import com.kf.core.bean.PayInfo;
import com.kf.core.interf.UnionCallBack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Pay, role data upload and exit from the demo screen, against the backend stand-in (its billing is unpaid). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PayTest {

    @After
    public void clearSettings() {
        System.clearProperty("backend.pay_url");
    }

    private static String top(App app) {
        return app.top().getClass().getName();
    }

    @Test
    public void payOpensTheUnpaidPageWhoseCancelReportsTheFailure() {
        App app = App.registered("payer001").type("etx_amount", "600").tap("btn_pay");
        assertEquals("com.kf.ui.activity.PayActivity", top(app));
        String page = shadowOf((WebView) app.find("kf_webpay")).getLastLoadedUrl();
        // The address is the backend's order preview page, whose order ids start with "KF".
        assertTrue(page, page.startsWith("https://p.gamepay.example/pay/index.html?order_id=KF"));
        String init = app.scripts.get(app.scripts.size() - 1);
        // The script hands the page the backend base URL, the typed amount 600 and the demo's
        // product id.
        assertTrue(init, init.startsWith("initJXPage('{\"base_url\":\"https://p.gamepay.example/\"")
                && init.contains("\"amount\":600") && init.contains("\"product_id\":\"yifen1\""));
        // Opening the pay page has already created an order on the backend, still unpaid
        // (payment_status "1").
        assertEquals("1", Backend.ACCOUNTS.get("payer001").orders.get(0).get("payment_status"));
        // Back on the pay page brings up a choice: continue keeps PayActivity on top, and cancel
        // returns to the demo screen with the cancel toast.
        app.back().tap("kf_btn_pay_continue");
        assertEquals("com.kf.ui.activity.PayActivity", top(app));
        app.back().tap("kf_btn_pay_cancel");
        assertEquals("com.kf.channel.KFMainActivity", top(app));
        assertTrue(app.toasts().contains("取消支付"));
    }

    @Test
    public void pageResultAddressesCloseThePage() {
        App app = App.registered("payer002").tap("btn_pay");
        app.newToasts();
        WebView page = (WebView) app.find("kf_webpay");
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "jxgame://result=success"));
        app.waitFor(1500);
        assertEquals("com.kf.channel.KFMainActivity", top(app));
        app.tap("btn_pay");
        page = (WebView) app.find("kf_webpay");
        // A fail result closes the page as well, and neither result is expected to have left a new
        // toast.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "jxgame://result=fail");
        app.settle();
        assertEquals("com.kf.channel.KFMainActivity", top(app));
        assertEquals("[]", app.newToasts().toString());
    }

    @Test
    public void payCheckRefusesMissingFieldsAndAmountZero() {
        App app = App.registered("payer003");
        List<String> results = new ArrayList<>();
        UnionCallBack<Object> game = App.recording(results);
        PayInfo order = new PayInfo();
        order.setCpOrderId("c1");
        order.setAmount(100);
        order.setProductId("p1");
        order.setRoleId("r1");
        order.setServerId("s1");
        KFChannelSDK.getInstance().pay(app.top(), order, game);
        // With both productName missing and a non-zero amount, only the missing name is reported,
        // as the game callback's first result.
        assertEquals("[productName can not be null]", results.toString());
        order.setProductName("n1");
        order.setAmount(0);
        KFChannelSDK.getInstance().pay(app.top(), order, game);
        // After the name is filled in, an amount of 0 gives the second result.
        assertEquals("amount can not be 0", results.get(1));
        app.type("etx_amount", "0").tap("btn_pay");
        assertTrue(app.toasts().contains("amount can not be 0"));
        // A decimal amount typed on the demo screen is refused with a toast asking for a whole
        // number, before any pay page opens.
        app.type("etx_amount", "6.5").tap("btn_pay");
        assertTrue(app.toasts().contains("请输入金额（整数）"));
        assertEquals("com.kf.channel.KFMainActivity", top(app));
    }

    @Test
    public void payWithoutLoginAndABadPayAddressAreRefused() {
        App app = App.start();
        app.find("btn_pay").performClick(); // the login screen covers it: a click no finger can make
        app.settle();
        assertTrue(app.toasts().contains("请先登录"));
        // The backend reads this property at each order preview, so from here on it hands out this
        // non-web address, which the SDK refuses with a toast.
        System.setProperty("backend.pay_url", "weixin://wap/pay?prepayid=1");
        app.register("payer004").tap("kf_btn_ok").tap("btn_pay");
        assertTrue(app.toasts().contains("支付地址异常"));
        assertEquals("com.kf.channel.KFMainActivity", top(app));
    }

    @Test
    public void roleDataReachesTheBackendAndTheDemoClearsItsFields() {
        App app = App.start();
        app.find("upload").performClick(); // covered by the login screen, as above
        app.settle();
        assertEquals("[请先登录]", app.toasts().toString());
        app.register("roles001").tap("kf_btn_ok");
        // The demo's game_money field reaches the backend as currency, and the backend stores the
        // role under "s2/r9".
        app.type("role_id", "r9").type("role_name", "勇者").type("server_id", "s2").type("server_name", "二服")
                .type("role_level", "12").type("game_money", "300").tap("upload");
        assertTrue(app.toasts().contains("上传成功"));
        assertEquals("", app.text("role_id"));
        Map<String, String> role = Backend.ACCOUNTS.get("roles001").roles.get("s2/r9");
        assertEquals("勇者", role.get("role_name"));
        assertEquals("12", role.get("role_level"));
        assertEquals("300", role.get("currency"));
    }

    @Test
    public void exitAsksAndContinueOrExitDoWhatTheySay() {
        // Back on the demo screen after login opens the exit dialog rather than closing the app.
        App app = App.registered("exit0001").back();
        assertEquals("com.kf.ui.activity.ExitActivity", top(app));
        assertEquals("是否退出游戏？", app.text("kf_exittv"));
        app.tap("kf_btn_continue_game");
        assertEquals("com.kf.channel.KFMainActivity", top(app));
        app.tap("btn_exit").tap("kf_btn_exit_game");
        // Exiting leaves no activity on top and hides the floating ball.
        assertNull(app.top());
        assertFalse(app.shows("pj_float_view_icon_imageView"));
    }
}
