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

import java.io.File;
import java.time.Duration;

import scanserver.ScanServer;

/** The mine tab opens the settings screen, which shows the version and opens the user agreement page. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ScanServer server = ScanServer.start(0, new File("../stubs/data"));
        System.setProperty("env.scan", server.baseUrl());
    }

    @Test
    public void settingsShowTheVersionAndOpenTheAgreement() {
        AppHost host = new AppHost();
        host.launch();
        host.run(Duration.ofMillis(500));
        host.tap("同意");
        host.run(Duration.ofSeconds(3));
        host.top().onBackPressed();
        MainActivity main = (MainActivity) host.run(Duration.ofSeconds(1));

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
