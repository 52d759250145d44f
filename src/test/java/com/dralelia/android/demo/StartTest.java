/*
 * Checks the start of the app: the Application's setup has installed KFCrashHandler as the default
 * uncaught-exception handler, and the demo screen shows its button labels and input fields. The
 * last two assertions tie the views found by name to the demo's R.id constants.
 */
package com.dralelia.android.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.kf.core.crash.KFCrashHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** The app starts as the launcher starts it: the Application's setup, then the demo screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartTest {

    @Test
    public void demoScreenOpensWithItsFieldsAndButtons() {
        App app = App.start();
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof KFCrashHandler);
        assertEquals("登录", app.text("btn_login"));
        assertEquals("支付", app.text("btn_pay"));
        assertEquals("注销", app.text("btn_logout"));
        assertEquals("退出", app.text("btn_exit"));
        assertEquals("上传角色信息", app.text("upload"));
        for (String field : new String[]{"role_id", "role_name", "server_id", "server_name", "role_level", "etx_amount"}) {
            app.find(field);
        }
        assertEquals(R.id.btn_login, app.find("btn_login").getId());
        assertEquals(R.id.upload, app.find("upload").getId());
    }
}
