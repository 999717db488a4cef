package com.lib.health.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.lib.health.R;
import com.lib.health.ui.activity.VitalSignsDetectActivity;
import com.otaliastudios.cameraview.CameraView;
import com.smart.scan.host.AppHost;
import com.smart.scan.route.Router;
import com.smart.scan.vip.VipActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import scanserver.ScanServer;
import service.ServiceLocator;

/**
 * The heart-rate page's camera measurement, opened by its feature link: starting signs the user in,
 * an unpaid user gets the VIP page, a paid one the measurement.
 */
@RunWith(RobolectricTestRunner.class)
public class VitalSignsDetectFragmentTest {

    private static ScanServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppHost.startServer();
    }

    @Test
    public void startSignsInAndMeasuresOnceTheUserHasPaid() {
        AppHost host = new AppHost();
        host.startToMainScreen();
        shadowOf(host.application()).grantPermissions(Manifest.permission.CAMERA);
        Router.openDeeplink("app://{scan_2345}/health/activity/vital_signs_detect?key_type=HEALTH_HR&key_feature_name=心率检测");
        Activity page = host.run(Duration.ofSeconds(1));
        assertTrue(page instanceof VitalSignsDetectActivity);

        assertTrue(host.tap("开始测量"));
        Activity vip = host.run(Duration.ofSeconds(3));
        assertTrue(vip instanceof VipActivity);
        vip.onBackPressed();
        assertSame(page, host.run(Duration.ofSeconds(1)));
        // Unpaid, the page stays idle: no torch, no camera, no frames.
        assertEquals(View.VISIBLE, page.findViewById(R.id.inc_idle).getVisibility());
        assertFalse(((CameraView) page.findViewById(R.id.camera_view)).isOpened());

        server.setPaid(ServiceLocator.getUserService().getTicket());
        assertTrue(host.tap("开始测量"));
        host.run(Duration.ofSeconds(3));
        assertEquals(View.GONE, page.findViewById(R.id.inc_idle).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.inc_detecting).getVisibility());
    }
}
