package com.lib.health.ui.activity;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lib.health.R;
import com.smart.scan.host.AppHost;
import com.smart.scan.route.Router;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The heart-rate records page, from the measuring page's records link. */
@RunWith(RobolectricTestRunner.class)
public class HealthRecordsActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void aGuestHasNoRecordsAndGoToCheckReturnsToMeasuring() {
        AppHost host = new AppHost();
        host.startToMainScreen();
        Router.openDeeplink("app://{scan_2345}/health/activity/vital_signs_detect?key_type=HEALTH_HR&key_feature_name=心率检测");
        Activity detect = host.run(Duration.ofSeconds(1));

        assertTrue(host.tap("检测记录"));
        Activity records = host.run(Duration.ofSeconds(3));
        assertTrue(records instanceof HealthRecordsActivity);
        assertTrue(records.findViewById(R.id.fl_empty).isShown());

        assertTrue(host.tap("去检测"));
        assertSame(detect, host.run(Duration.ofSeconds(1)));
    }
}
