package com.smart.scan.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.TextView;

import com.google.android.cameraview.CameraView;
import com.smart.scan.MainActivity;
import com.smart.scan.R;
import com.smart.scan.host.AppHost;
import com.smart.scan.recognition.FileResultActivity;
import com.smart.scan.vip.VipActivity;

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

import scanserver.ScanServer;
import service.ServiceLocator;


/**
 * A user signs in on the mine tab, then scans a file from the home tab: camera (a failed capture
 * leaves the shutter working), crop, then the crop result, whose confirm asks the server for the
 * feature: an unpaid user gets the VIP page, a paid one the result.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanFlowTest {

    private static ScanServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppHost.startServer();
    }

    @Test
    public void signedInUserScansAFileThroughTheVipGateToItsResult() {
        AppHost host = new AppHost();
        MainActivity main = host.startToMainScreen();
        main.bottomTabView.getChildAt(3).performClick();
        host.run(Duration.ofSeconds(1));
        assertTrue(host.tap("登录/注册"));
        host.run(Duration.ofSeconds(1));
        List<String> mine = AppHost.texts(main.getWindow().getDecorView());
        assertFalse(mine.contains("登录/注册"));
        assertTrue(mine.contains(ServiceLocator.getUserService().getNickName()));
        assertTrue(mine.contains("解锁更多功能，尊享全部权益"));
        main.bottomTabView.getChildAt(0).performClick();
        host.run(Duration.ofSeconds(1));
        shadowOf(host.application()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        assertTrue(host.tap("文件扫描"));
        Activity camera = host.run(Duration.ofSeconds(3));
        assertTrue(camera instanceof ScanCameraBaseActivity);
        // A picture the camera hands over broken fails with a toast; the shutter then still works.
        CameraView device = camera.findViewById(R.id.camera_view);
        List<CameraView.Callback> callbacks = ReflectionHelpers.getField(device, "callbacks");
        List<CameraView.Callback> listeners = new ArrayList<>(callbacks);
        callbacks.clear();
        camera.findViewById(R.id.iv_take_picture).performClick();
        host.run(Duration.ofMillis(500));
        callbacks.addAll(listeners);
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        listeners.get(0).onPictureTaken(device, new byte[]{1, 2, 3});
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
        Activity vip = host.run(Duration.ofSeconds(3));
        assertTrue(vip instanceof VipActivity);
        vip.onBackPressed();
        host.run(Duration.ofSeconds(1));

        server.setPaid(ServiceLocator.getUserService().getTicket());
        confirm.performClick();
        assertTrue(host.run(Duration.ofSeconds(12)) instanceof FileResultActivity);
    }
}
