package com.lib.hwar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hiar.ARPose;
import com.huawei.hiar.ARSession;
import com.lib.hwar.mode.LineMeasureMode;
import com.smart.scan.belrilia.BelriLiaEntranceActivity;
import com.smart.scan.host.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;

import java.time.Duration;

/**
 * AR measuring on a Huawei phone with AR Engine: the measure entry opens the Huawei screen, and
 * its own code measures on what the engine tracks (the stand-in's floor under a camera the test
 * moves). Robolectric has no GL, so the test calls the screen's renderer as the GL thread would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.huawei.igraphicskit", shadows = ShadowIGraphicsKitJNI.class)
public class HwArMeasureTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void lineModeLabelsTheDistanceBetweenTheTwoPointsAimedAt() {
        ShadowBuild.setManufacturer("HUAWEI");
        ShadowSystemProperties.override("ro.product.manufacturer", "HUAWEI");
        ShadowBuild.setSupportedAbis(new String[] {"arm64-v8a"});
        AppHost host = new AppHost();
        host.startToMainScreen();

        host.start(new Intent(host.application(), BelriLiaEntranceActivity.class).putExtra("measureType", "0"));
        Activity top = host.run(Duration.ofSeconds(1));
        assertTrue(String.valueOf(top), top instanceof HwArActivity);
        HwArActivity screen = (HwArActivity) top;
        screen.onSurfaceCreated(null, null);
        screen.onSurfaceChanged(null, 1080, 1920);
        // The engine finds the floor after a few frames.
        draw(host, screen, 30);

        screen.findViewById(R.id.iv_start_point).performClick();
        draw(host, screen, 10);
        // The phone moves half a metre to the right: the screen centre now aims 50 cm further on.
        ARSession.cameraPose = new ARPose(new float[] {0.5f, 1.5f, 0f}, new float[] {-0.38268343f, 0f, 0f, 0.9238795f});
        draw(host, screen, 10);
        screen.findViewById(R.id.iv_start_point).performClick();
        draw(host, screen, 10);

        LineMeasureMode mode = (LineMeasureMode) screen.currentMeasureMode;
        assertEquals(1, mode.lines.size());
        assertEquals("50 cm", mode.lines.get(0).textLabel.currentText);
    }

    /** GL frames, letting the main thread run in between. */
    private static void draw(AppHost host, HwArActivity screen, int frames) {
        for (int i = 0; i < frames; i++) {
            screen.onDrawFrame(null);
            host.run(Duration.ofMillis(100));
        }
    }
}
