package com.dralelia.android.demo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The start command (README): boots the app as a device would and follows the steps given in -Dsteps, separated
 * by ';'. After the start and after each step it prints the screen and saves a screenshot.
 * -Dactivity names another launcher activity, e.g. com.jx.websdk.ui.activity.WebActivity.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class Launcher {

    @Test
    public void run() {
        App app = App.start(System.getProperty("activity", "com.kf.channel.KFMainActivity"));
        app.print("start");
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            if (!step.trim().isEmpty()) {
                app.step(step);
                app.print(step.trim());
            }
        }
    }
}
