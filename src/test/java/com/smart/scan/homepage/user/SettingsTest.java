package com.smart.scan.homepage.user;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.smart.scan.MainActivity;
import com.smart.scan.homepage.user.ui.activity.SettingActivity;
import com.smart.scan.host.AppHost;
import com.smart.scan.jsbridge.BridgeWebActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;


/** The mine tab opens the settings screen, which shows the version and opens the user agreement page. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void settingsShowTheVersionAndOpenTheAgreement() {
        AppHost host = new AppHost();
        MainActivity main = host.startToMainScreen();

        main.bottomTabView.getChildAt(3).performClick();
        assertTrue(host.tap("设置"));
        Activity settings = host.run(Duration.ofSeconds(2));
        assertTrue(settings instanceof SettingActivity);
        assertTrue(AppHost.texts(settings.getWindow().getDecorView()).contains("v2.9.0"));

        assertTrue(host.tap("用户协议"));
        Activity page = host.run(Duration.ofSeconds(2));
        assertTrue(page instanceof BridgeWebActivity);
        assertTrue(AppHost.texts(page.getWindow().getDecorView()).contains("用户协议"));
    }
}
