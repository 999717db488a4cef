package com.smart.scan.count;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;

import com.google.android.cameraview.CameraView;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.List;

/** Counting from the camera: a photo of seven dark discs on a light table, through the crop, to the access check. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CountCameraTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void photoOfSevenObjectsIsCounted() {
        AppHost host = new AppHost();
        host.startToMainScreen();
        shadowOf(host.application()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Router.openDeeplink("app://{scan_2345}/ar/activity/camera?key_type=COUNT_BY_YOLO4&key_group=COUNT&key_feature_name=扫描计数");
        Activity camera = host.run(Duration.ofSeconds(3));
        assertTrue(camera instanceof ScanCameraBaseActivity);
        CameraView device = camera.findViewById(R.id.camera_view);
        List<CameraView.OooO0OO_2> listeners = ReflectionHelpers.getField(device, "callbacks");
        listeners.get(0).OooO0OO(device, photoOfDiscs(7));
        assertTrue(host.run(Duration.ofSeconds(5)) instanceof CropActivity);
        assertTrue(host.tap("确定"));
        Activity result = host.run(Duration.ofSeconds(5));
        assertTrue(result instanceof CropResultActivity);
        TextView confirm = result.findViewById(R.id.tv_sure);
        assertEquals("扫描计数", confirm.getText().toString());

        // Sign-in (issue 17) is not in yet: the count stops at the access check for now. Once it is, the test
        // signs in and makes the user paid (ScanServer.setPaid) first, and the count screen shows 共计 7.
        confirm.performClick();
        host.run(Duration.ofSeconds(5));
        assertEquals("使用此功能需要登录哟~", ShadowToast.getTextOfLatestToast());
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
