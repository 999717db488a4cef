package com.smart.scan.homepage.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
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

import service.ServiceLocator;


/**
 * The mine tab opens the settings screen, which shows the version and opens the user agreement page,
 * and signs a signed-in user out.
 */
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

    @Test
    public void signOutLeavesAGuest() {
        AppHost host = new AppHost();
        MainActivity main = host.startToMainScreen();
        assertFalse(host.signIn(main).isEmpty());

        main.bottomTabView.getChildAt(3).performClick();
        assertTrue(host.tap("设置"));
        host.run(Duration.ofSeconds(2));
        assertTrue(host.tap("退出登录"));
        assertSame(main, host.run(Duration.ofSeconds(1)));
        assertEquals("", ServiceLocator.getUserService().getTicket());
        assertTrue(AppHost.texts(main.getWindow().getDecorView()).contains("登录/注册"));
    }
}
