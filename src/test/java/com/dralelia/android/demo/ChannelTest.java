/*
 * Runs the demo through start, registration, a 600 payment and exit with an ad adapter named in
 * meta.KF_THIRD_ADAPTER, then checks which event names that adapter's SDK logged under its tag. It
 * also checks the SDK check screen with an adapter set, and what a crash leaves behind on storage
 * and in outgoing intents. clearSettings clears the adapter property after every test.
 */
package com.dralelia.android.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Ad-channel reporting through each adapter the manifest may name, the SDK check screen, and crash capture. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChannelTest {

    @After
    public void clearSettings() {
        System.clearProperty("meta.KF_THIRD_ADAPTER");
    }

    /** Start, register, a paid order (set paid here, by the test), and exit, with this adapter; what its SDK logged. */
    private static List<String> events(String adapter, String tag) {
        System.setProperty("meta.KF_THIRD_ADAPTER", adapter);
        // The account name is built from the tag, for example TeaLog gives adtealog and KS_LOG
        // gives adkslog, so each adapter test registers its own account.
        App app = App.registered("ad" + tag.toLowerCase().replace("_", "")).type("etx_amount", "600").tap("btn_pay");
        WebView page = (WebView) app.find("kf_webpay");
        // Calling the page's WebViewClient with the success URL makes the payment complete as if
        // the page had navigated there.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "jxgame://result=success");
        // The wait lets the payment report finish; exiting through the dialog lets exit events be
        // logged too.
        app.waitFor(1500).tap("btn_exit").tap("kf_btn_exit_game");
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Everything from the first colon on is dropped, so a message "name: details" counts
            // as "name"; a message with no colon stays whole.
            events.add(item.msg.replaceAll(":.*", ""));
        }
        return events;
    }

    @Test
    public void headlinesAdapterReportsToAppLog() {
        List<String> events = events("com.kf.headlines.adapter.KFHlAdapter", "TeaLog");
        assertTrue(events.toString(), events.containsAll(java.util.Arrays.asList(
                "init", "onEventRegister", "onEventLogin", "onEventPurchase")));
    }

    @Test
    public void kuaishouAdapterReportsToTurbo() {
        List<String> events = events("com.kf.kuaishou.adapter.KFKsAdapter", "KS_LOG");
        assertTrue(events.toString(), events.containsAll(java.util.Arrays.asList(
                "init", "onAppActive", "onPageResume", "onPagePause", "onRegister", "onPay")));
    }

    @Test
    public void gdtAdapterReportsActions() {
        List<String> events = events("com.kf.gdt.adapter.KFGdtAdapter", "gdt_action");
        assertTrue(events.toString(), events.containsAll(java.util.Arrays.asList(
                "init", "logAction", "onRegister", "onLogin", "onPurchase")));
    }

    @Test
    public void ucAdapterIsCreatedAndReportsToGism() {
        List<String> events = events("com.kf.uc.adapter.KFUcAdapter", "GismSDK");
        assertTrue(events.toString(), events.containsAll(java.util.Arrays.asList(
                "init", "onLaunchApp", "onEvent", "onExitApp")));
        // The first log under this tag is the init call, which must carry the configured app id.
        assertTrue(ShadowLog.getLogsForTag("GismSDK").get(0).msg.contains("appId=1000001"));
    }

    @Test
    public void sdkCheckScreenShowsTheChannelAndItsFacts() {
        System.setProperty("meta.KF_THIRD_ADAPTER", "com.kf.kuaishou.adapter.KFKsAdapter");
        App app = App.registered("checks01").tap("pj_float_view_icon_imageView").tap("kf_center_float")
                .row("kf_lv_user_center", 6).tap("kf_about_logo", 6);
        assertEquals("com.kf.ui.activity.CheckSdkActivity", app.top().getClass().getName());
        // Line breaks are replaced with spaces; Imei and OAID are empty here.
        assertEquals("Media：com.kf.kuaishou.adapter.KFKsAdapter PN：com.dralelia.android.demo Imei： OAID：",
                app.text("kf_extra_info").replace("\r\n", " "));
        assertEquals("快手", app.text("kf_check_media_tv"));
        // The init result must show the not-yet-initialised text.
        assertEquals("尚未初始化", app.text("kf_check_init_result"));
        // with no logcat watch running, stopping the check is only confirmed
        app.tap("kf_btn_stop_check");
        assertTrue(app.toasts().contains("停止监测~"));
    }

    @Test
    public void crashIsWrittenDownAndTheServicePageOpensBeforeTheAppEnds() throws Exception {
        // After the crash the exit status must be 0, and one file written under JXGAME must hold
        // exactly the exception's class and message.
        App app = App.start().crash();
        assertEquals(Integer.valueOf(0), App.exitStatus);
        File[] written = new File(Environment.getExternalStorageDirectory(), "JXGAME").listFiles();
        assertEquals(1, written.length);
        assertEquals("java.lang.IllegalStateException: the game failed", new String(Files.readAllBytes(written[0].toPath()), "UTF-8"));
        app.print("after the crash");
        // The service page opened after the crash must end with the crash message parameter.
        assertTrue(app.outsideIntents.get(0).getDataString().contains("/api/user/service?")
                && app.outsideIntents.get(0).getDataString().endsWith("&message=游戏启动异常,请联系客服~"));
    }
}
