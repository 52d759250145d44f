package com.dralelia.android.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SDK init from the demo screen against the backend stand-in: activation, notice, version check, result. */
@RunWith(RobolectricTestRunner.class)
public class InitTest {

    @After
    public void clearSettings() {
        System.clearProperty("backend.activate");
    }

    @Test
    public void initSucceedsAndTheDemoOpensLogin() {
        App app = App.start();
        assertEquals("com.kf.ui.activity.LoginActivity", app.top().getClass().getName());
    }

    @Test
    public void refusedActivationShowsTheFailureDialogWhoseButtonExits() {
        System.setProperty("backend.activate", "refuse");
        App app = App.start();
        assertTrue(app.toasts().toString(), app.toasts().contains("设备激活失败"));
        app.find("sureout");
        assertEquals("com.kf.channel.KFMainActivity", app.top().getClass().getName());
        app.tap("sureout");
        assertEquals(Integer.valueOf(0), App.exitStatus);
    }
}
