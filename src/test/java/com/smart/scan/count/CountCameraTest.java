package com.smart.scan.count;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.android.cameraview.CameraView;
import com.smart.scan.MainActivity;
import com.smart.scan.R;
import com.smart.scan.camera.CropActivity;
import com.smart.scan.camera.CropResultActivity;
import com.smart.scan.camera.ScanCameraBaseActivity;
import com.smart.scan.host.AppHost;
import com.smart.scan.route.Router;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import scanserver.ScanServer;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * Counting from the camera: a paid user opens the pearl count (扫描计数 → 珍珠 on the tools tab, model yolo4) and
 * takes a photo of seven dark discs on a light table; after the crop the count screen shows seven.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CountCameraTest {

    private static ScanServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppHost.startServer();
    }

    @Test
    public void paidUserCountsThePearlsOnAPhoto() {
        AppHost host = new AppHost();
        MainActivity main = host.startToMainScreen();
        server.setPaid(host.signIn(main));
        shadowOf(host.application()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // The tools tab's 扫描计数 → 珍珠 entry.
        Router.openDeeplink("app://{scan_2345}/ar/activity/camera?key_type=COUNT_PEARL&key_group=COUNT&key_model=yolo4&key_unit=颗");
        Activity camera = host.run(Duration.ofSeconds(3));
        assertTrue(camera instanceof ScanCameraBaseActivity);
        CameraView device = camera.findViewById(R.id.camera_view);
        List<CameraView.Callback> listeners = ReflectionHelpers.getField(device, "callbacks");
        listeners.get(0).onPictureTaken(device, photoOfDiscs(7));
        assertTrue(host.run(Duration.ofSeconds(5)) instanceof CropActivity);
        assertTrue(host.tap("确定"));
        Activity crop = host.run(Duration.ofSeconds(5));
        assertTrue(crop instanceof CropResultActivity);

        crop.findViewById(R.id.tv_sure).performClick();
        Activity result = host.run(Duration.ofSeconds(5));
        assertTrue(result instanceof CountResultActivity);
        assertTrue(host.tap("我知道了"));
        host.run(Duration.ofMillis(500));
        assertTrue(AppHost.texts(result.getWindow().getDecorView()).containsAll(Arrays.asList("共计", "7", "颗")));
    }

    /** A 600x800 JPEG: a light table with the given number of dark discs in a row-by-row grid. */
    private static byte[] photoOfDiscs(int count) {
        Bitmap photo = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(225, 220, 210));
        Canvas canvas = new Canvas(photo);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(60, 50, 45));
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(120 + (i % 3) * 180, 140 + (i / 3) * 220, 55, paint);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
