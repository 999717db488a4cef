package com.smart.scan.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.TextView;

import com.google.android.cameraview.CameraView;
import com.smart.scan.R;
import com.smart.scan.host.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;


/**
 * The file scan from the home tab: camera (a failed capture leaves the shutter working), crop, then
 * the crop result, whose confirm asks the server for the feature; nobody is signed in, so the app
 * asks for a sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanFlowTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void fileScanGoesFromCameraThroughCropToTheSignInGate() {
        AppHost host = new AppHost();
        host.startToMainScreen();
        shadowOf(host.application()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        assertTrue(host.tap("文件扫描"));
        Activity camera = host.run(Duration.ofSeconds(3));
        assertTrue(camera instanceof ScanCameraBaseActivity);
        // A picture the camera hands over broken fails with a toast; the shutter then still works.
        CameraView device = camera.findViewById(R.id.camera_view);
        List<CameraView.OooO0OO_2> callbacks = ReflectionHelpers.getField(device, "callbacks");
        List<CameraView.OooO0OO_2> listeners = new ArrayList<>(callbacks);
        callbacks.clear();
        camera.findViewById(R.id.iv_take_picture).performClick();
        host.run(Duration.ofMillis(500));
        callbacks.addAll(listeners);
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        listeners.get(0).OooO0OO(device, new byte[]{1, 2, 3});
        host.run(Duration.ofSeconds(2));
        assertEquals("图片获取失败，请重试", ShadowToast.getTextOfLatestToast());
        camera.findViewById(R.id.iv_take_picture).performClick();
        assertTrue(host.run(Duration.ofSeconds(5)) instanceof CropActivity);

        assertTrue(host.tap("确定"));
        Activity result = host.run(Duration.ofSeconds(5));
        assertTrue(result instanceof CropResultActivity);
        TextView confirm = result.findViewById(R.id.tv_sure);
        assertEquals("文件扫描", confirm.getText().toString());

        confirm.performClick();
        host.run(Duration.ofSeconds(5));
        assertEquals("使用此功能需要登录哟~", ShadowToast.getTextOfLatestToast());
    }
}
