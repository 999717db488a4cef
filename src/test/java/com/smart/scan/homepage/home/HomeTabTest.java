package com.smart.scan.homepage.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.smart.scan.MainActivity;
import com.smart.scan.camera.ScanCameraBaseActivity;
import com.smart.scan.host.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;


/** The home tab lays out the server's features in sections; a tool under 常用工具 opens its camera. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void toolOfTheCommonToolsSectionOpensItsCamera() {
        AppHost host = new AppHost();
        MainActivity main = host.startToMainScreen();
        shadowOf(host.application()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        assertTrue(host.tap("图片转PDF"));
        Activity camera = host.run(Duration.ofSeconds(3));
        assertTrue(camera instanceof ScanCameraBaseActivity);
        assertEquals("PDF", camera.getIntent().getStringExtra("key_type"));
    }
}
