package com.lib.health.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.lib.health.R;
import com.lib.health.ui.activity.VitalSignsDetectActivity;
import com.otaliastudios.cameraview.CameraView;
import com.smart.scan.host.AppHost;
import com.smart.scan.route.Router;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The heart-rate page's camera measurement, opened by its feature link, behind the sign-in gate. */
@RunWith(RobolectricTestRunner.class)
public class VitalSignsDetectFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void startWhileSignedOutAsksForSignInAndLeavesTheCameraClosed() {
        AppHost host = new AppHost();
        host.startToMainScreen();
        Router.openDeeplink("app://{scan_2345}/health/activity/vital_signs_detect?key_type=HEALTH_HR&key_feature_name=心率检测");
        Activity page = host.run(Duration.ofSeconds(1));
        assertTrue(page instanceof VitalSignsDetectActivity);

        assertTrue(host.tap("开始测量"));
        assertSame(page, host.run(Duration.ofSeconds(3)));
        // The sign-in was refused, so the page stays idle: no torch, no camera, no frames.
        assertEquals(View.VISIBLE, page.findViewById(R.id.inc_idle).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.inc_detecting).getVisibility());
        assertFalse(((CameraView) page.findViewById(R.id.camera_view)).isOpened());
    }
}
