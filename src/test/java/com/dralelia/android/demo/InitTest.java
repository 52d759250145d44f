package com.dralelia.android.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.webkit.WebView;

import com.kf.core.KFChannelSDK;
import com.kf.core.interf.UnionCallBack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

/** SDK init from the demo screen against the backend stand-in: activation, notice, version check, result. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class InitTest {

    @After
    public void clearSettings() {
        // These are the four properties the tests below set; a test that sets another must add it
        // here.
        for (String name : new String[]{"backend.activate", "backend.notice", "backend.version", "backend.update_type"}) {
            System.clearProperty(name);
        }
    }

    private static String top(App app) {
        return app.top().getClass().getName();
    }

    @Test
    public void initSucceedsAndTheDemoOpensLogin() {
        App app = App.start();
        assertEquals("com.kf.ui.activity.LoginActivity", top(app));
    }

    @Test
    public void refusedActivationShowsTheFailureDialogWhoseButtonExits() {
        System.setProperty("backend.activate", "refuse");
        App app = App.start();
        // The backend's error message reaches the user as a toast, and the demo screen stays on
        // top under the failure dialog.
        assertTrue(app.toasts().toString(), app.toasts().contains("设备激活失败"));
        assertEquals("com.kf.channel.KFMainActivity", top(app));
        app.tap("sureout");
        assertEquals(Integer.valueOf(0), App.exitStatus);
    }

    @Test
    public void noticeShowsItsPageAndClosingItFinishesInit() {
        System.setProperty("backend.notice", "https://p.gamecenter.example/notice/today.html");
        App app = App.start();
        assertEquals("com.kf.ui.activity.NoticeActivity", top(app));
        WebView page = (WebView) app.find("kf_web_notice");
        assertEquals("https://p.gamecenter.example/notice/today.html", shadowOf(page).getLastLoadedUrl());
        app.tap("kf_next_btn");
        assertEquals("com.kf.ui.activity.LoginActivity", top(app));
    }

    @Test
    public void askedUpdateCanBeDeclinedAndInitCompletes() {
        // Version 2.0.0 is newer than the current 1.0.0 that the expected dialog text shows.
        // update_type 3 gives a dialog whose continue button goes on to login.
        System.setProperty("backend.version", "2.0.0");
        System.setProperty("backend.update_type", "3");
        App app = App.start();
        assertEquals("com.kf.ui.activity.ExitActivity", top(app));
        assertEquals("检测到新版本2.0.0, 当前版本为1.0.0, 是否更新？", app.text("kf_exittv"));
        app.tap("kf_btn_continue_game");
        assertEquals("com.kf.ui.activity.LoginActivity", top(app));
    }

    @Test
    public void acceptedUpdateDownloadsThePackageAndStartsTheInstaller() {
        System.setProperty("backend.version", "2.0.0");
        System.setProperty("backend.update_type", "3");
        App app = App.start();
        app.tap("kf_btn_exit_game");
        // Accepting queues exactly one DownloadManager request, and the last intent sent out of
        // the app is the installer view of the APK.
        DownloadManager downloads = (DownloadManager) App.application().getSystemService(Activity.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        Intent install = app.outsideIntents.get(app.outsideIntents.size() - 1);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK reaches the installer through the demo's file provider authority rather than as
        // a plain file address.
        assertEquals("com.dralelia.android.demo.fileProvider", install.getData().getAuthority());
        assertEquals("示例游戏-1.apk", install.getData().getLastPathSegment());
    }

    @Test
    public void forcedUpdateDeclinedEndsTheApp() {
        System.setProperty("backend.version", "2.0.0");
        // With update_type 2 the dialog asks the user to update, and its continue button ends the
        // app with status 0.
        System.setProperty("backend.update_type", "2");
        App app = App.start();
        assertEquals("检测到新版本2.0.0, 当前版本为1.0.0, 请更新。", app.text("kf_exittv"));
        app.tap("kf_btn_continue_game");
        assertEquals(Integer.valueOf(0), App.exitStatus);
    }

    @Test
    public void initRefusesACallWithin3sAndReportsAMissingLogoutCallback() {
        // A plain Activity is started so that only the SDK calls below reach the SDK, not those of
        // the demo screen.
        App app = App.start("android.app.Activity");
        List<String> results = new ArrayList<>();
        UnionCallBack<Object> game = App.recording(results);
        // a game that forwards its activity to the SDK but calls init without setLogoutCallBack, twice
        KFChannelSDK.getInstance().onCreate(app.top(), (android.os.Bundle) null);
        KFChannelSDK.getInstance().init(app.top(), game);
        // The second init comes within 3 seconds of the first; the test expects it to show the
        // initialising toast.
        KFChannelSDK.getInstance().init(app.top(), game);
        app.settle();
        assertTrue(app.toasts().contains("正在初始化..."));
        // The whole list must match, so any extra or reordered result fails the test.
        assertEquals("[KFChannelSDK init fail,请把 setLogoutCallBack 放在 init 接口前调用, success]", results.toString());
    }
}
