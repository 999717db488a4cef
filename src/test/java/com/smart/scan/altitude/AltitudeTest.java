package com.smart.scan.altitude;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lib.bizcommon.constant.ActivityRoute;
import com.smart.scan.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The altitude screen, opened by its route, needs the map SDK's key; this build has none (no key is
 * made), so the screen says the feature is not supported and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class AltitudeTest {

    @Test
    public void withoutAMapKeyTheScreenCloses() {
        Application app = RuntimeEnvironment.getApplication();
        Postcard route = ARouter.getInstance().build(ActivityRoute.PATH_ALTITUDE)
                .withString("key_feature_name", "海拔测量").withString("tabType", "home");
        LogisticsCenter.completion(route);
        AppHost host = new AppHost();
        Activity screen = host.start(new Intent(app, route.getDestination()).putExtras(route.getExtras()));
        host.run(Duration.ofSeconds(1));

        assertTrue(screen instanceof AltitudeActivity);
        assertTrue(screen.isFinishing());
        assertEquals("暂不支持该功能", ShadowToast.getTextOfLatestToast());
        // Closed from onCreate, it went straight to onDestroy, never resumed.
        assertTrue(host.screens().isEmpty());
    }
}
