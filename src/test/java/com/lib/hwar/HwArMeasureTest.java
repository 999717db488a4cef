package com.lib.hwar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.huawei.hiar.ARPose;
import com.huawei.hiar.ARSession;
import com.lib.hwar.mode.HeightMeasureMode;
import com.lib.hwar.mode.LineMeasureMode;
import com.smart.scan.belrilia.BelriLiaEntranceActivity;
import com.smart.scan.dao.ScanResultBean;
import com.smart.scan.host.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import app.scanresult.ScanDataManager;

/**
 * AR measuring on a Huawei phone with AR Engine: the measure entry opens the Huawei screen, whose
 * own code measures on what the engine tracks (the stand-in's floor, under a camera the test
 * moves). Robolectric has no GL, so the test calls the screen's renderer as the GL thread would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.huawei.igraphicskit", shadows = ShadowIGraphicsKitJNI.class)
public class HwArMeasureTest {
    private static final float[] TILTED_DOWN = {-0.38268343f, 0f, 0f, 0.9238795f};

    private final AppHost host = new AppHost();

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void lineModeLabelsTheDistanceBetweenTheTwoPointsAimedAt() {
        HwArActivity screen = open("0");
        measureHalfAMetre(screen);

        LineMeasureMode mode = (LineMeasureMode) screen.currentMeasureMode;
        assertEquals(1, mode.lines.size());
        assertEquals("50 cm", mode.lines.get(0).textLabel.currentText);

        // A short tap on the line's midpoint, aimed at from above it, shows its length in the popup.
        ARSession.cameraPose = new ARPose(new float[] {0.25f, 1.5f, 0f}, TILTED_DOWN);
        draw(screen, 5);
        View glView = screen.findViewById(R.id.surfaceview);
        glView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 540, 960, 0));
        glView.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 540, 960, 0));
        host.run(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.length_layout).getVisibility());
        assertEquals("50 cm", ((TextView) screen.findViewById(R.id.tv_measure_result)).getText().toString());
    }

    @Test
    public void saveStoresAPictureOfTheScreenAsAMeasureRecordAndOffersItForSharing() throws Exception {
        HwArActivity screen = open("0");
        measureHalfAMetre(screen);

        // Save waits on the main thread for the GL thread's next frame (Robolectric's clock
        // stands still there, so a GL thread has to draw meanwhile), then that thread reads the picture.
        AtomicBoolean saving = new AtomicBoolean(true);
        Thread glThread = new Thread(() -> {
            while (saving.get()) {
                screen.onDrawFrame(null);
            }
        });
        glThread.start();
        screen.findViewById(R.id.tv_save).performClick();
        saving.set(false);
        glThread.join();
        draw(screen, 1);
        host.run(Duration.ofSeconds(3));

        ScanResultBean saved = ScanDataManager.loadAllScans().get(0);
        assertEquals("MEASURE", saved.getType());
        assertEquals("MEASURE", saved.getGroupType());
        assertTrue(AppHost.texts(host.dialog().getWindow().getDecorView()).contains("已选择1张图片"));
    }

    @Test
    public void choosingInchesInTheUnitDialogRelabelsTheLine() {
        HwArActivity screen = open("0");
        measureHalfAMetre(screen);

        screen.findViewById(R.id.more).performClick();
        assertTrue(host.tap("英寸"));
        draw(screen, 5);

        // 0.5 m is 19.685 in, shown rounded.
        LineMeasureMode mode = (LineMeasureMode) screen.currentMeasureMode;
        assertEquals("20 inches", mode.lines.get(0).textLabel.currentText);
    }

    @Test
    public void heightModeLabelsTheHeightFromTheFootToWhereThePhoneAimsUp() {
        HwArActivity screen = open("1");
        screen.findViewById(R.id.iv_start_point).performClick();
        draw(screen, 10);
        // The phone is raised to 1.75 m and held level: the screen centre aims at that height
        // above the foot point.
        ARSession.cameraPose = new ARPose(new float[] {0f, 1.75f, 0f}, new float[] {0f, 0f, 0f, 1f});
        draw(screen, 10);

        HeightMeasureMode mode = (HeightMeasureMode) screen.currentMeasureMode;
        assertEquals(1, mode.heightRendererList.size());
        assertEquals("1.75 m", mode.heightRendererList.get(0).labelText);
    }

    /** Starts the app on a Huawei phone and opens the measure entry until the floor is found. */
    private HwArActivity open(String measureType) {
        ShadowBuild.setManufacturer("HUAWEI");
        ShadowSystemProperties.override("ro.product.manufacturer", "HUAWEI");
        ShadowBuild.setSupportedAbis(new String[] {"arm64-v8a"});
        ARSession.cameraPose = ARSession.DEFAULT_CAMERA_POSE;
        host.startToMainScreen();

        host.start(new Intent(host.application(), BelriLiaEntranceActivity.class).putExtra("measureType", measureType));
        Activity top = host.run(Duration.ofSeconds(1));
        assertTrue(String.valueOf(top), top instanceof HwArActivity);
        HwArActivity screen = (HwArActivity) top;
        screen.onSurfaceCreated(null, null);
        screen.onSurfaceChanged(null, 1080, 1920);
        // The engine finds the floor after its first frames.
        draw(screen, 30);
        return screen;
    }

    /** Taps + on the floor point the screen centre aims at, moves the phone 0.5 m right, taps + again. */
    private void measureHalfAMetre(HwArActivity screen) {
        screen.findViewById(R.id.iv_start_point).performClick();
        draw(screen, 10);
        ARSession.cameraPose = new ARPose(new float[] {0.5f, 1.5f, 0f}, TILTED_DOWN);
        draw(screen, 10);
        screen.findViewById(R.id.iv_start_point).performClick();
        draw(screen, 10);
    }

    /** GL frames, letting the main thread run in between. */
    private void draw(HwArActivity screen, int frames) {
        for (int i = 0; i < frames; i++) {
            screen.onDrawFrame(null);
            host.run(Duration.ofMillis(100));
        }
    }
}
