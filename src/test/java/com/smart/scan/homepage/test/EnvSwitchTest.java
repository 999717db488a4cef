package com.smart.scan.homepage.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galdetix.env.EnvSettingsActivity;
import com.smart.scan.MainActivity;
import com.smart.scan.account.DebugAccountActivity;
import com.smart.scan.api.ApiHost;
import com.smart.scan.host.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import service.ServiceLocator;

/**
 * Ten quick taps on the settings title open the test menu, whose environment switch lists the app's
 * server environment; choosing another one and saving points the app at it. Its account debug screen
 * signs in and out, its info list showing the user.
 */
@RunWith(RobolectricTestRunner.class)
public class EnvSwitchTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void theTestMenuSwitchesTheServerEnvironmentAndOpensTheAccountDebugScreen() {
        AppHost host = new AppHost();
        MainActivity main = host.startToMainScreen();
        main.bottomTabView.getChildAt(3).performClick();
        assertTrue(host.tap("设置"));
        host.run(Duration.ofSeconds(1));
        for (int i = 0; i < 10; i++) {
            host.tap("设置");
        }
        assertTrue(host.run(Duration.ofSeconds(1)) instanceof TestHelperActivity);

        assertTrue(host.tap("切换环境"));
        Activity envSettings = host.run(Duration.ofSeconds(1));
        assertTrue(envSettings instanceof EnvSettingsActivity);
        assertTrue(AppHost.texts(envSettings.getWindow().getDecorView()).contains(ApiHost.getBaseHost()));

        assertTrue(host.tap("scan"));
        host.run(Duration.ofSeconds(1));
        assertTrue(host.tap("测试环境"));
        assertTrue(host.tap("保存"));
        host.run(Duration.ofSeconds(1));

        assertEquals("test", ApiHost.instance.getEnvironment());
        assertTrue(AppHost.texts(envSettings.getWindow().getDecorView()).contains("test"));
        envSettings.onBackPressed();
        host.run(Duration.ofSeconds(1));

        assertTrue(host.tap("账号调试"));
        Activity debug = host.run(Duration.ofSeconds(1));
        assertTrue(debug instanceof DebugAccountActivity);
        assertTrue(host.tap("Login"));
        host.run(Duration.ofSeconds(1));
        String nickname = ServiceLocator.getUserService().getNickName();
        assertFalse(ServiceLocator.getUserService().getTicket().isEmpty());
        // The info list follows the sign-in and the sign-out.
        assertTrue(AppHost.texts(debug.getWindow().getDecorView()).contains("nickname: \"" + nickname + "\""));
        assertTrue(host.tap("Logout"));
        host.run(Duration.ofSeconds(1));
        assertEquals("", ServiceLocator.getUserService().getTicket());
        assertTrue(AppHost.texts(debug.getWindow().getDecorView()).contains("nickname: \"\""));
    }
}
