package com.lib.belrilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.NodeParent;
import com.google.ar.sceneform.rendering.ViewRenderable;
import com.lib.belrilia.arcore.ScanArFragment;
import com.smart.scan.belrilia.BelriLiaEntranceActivity;
import com.smart.scan.host.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * AR measuring with ARCore on a phone that is not a Huawei: the measure entry opens the ARCore
 * screen, the user taps two floor points and the screen labels the segment between them. The
 * stand-in phone is held 1 m above the floor, looking straight down with a 60 degree vertical view.
 * Back takes the last point away; save puts a picture of the screen into a record to share.
 */
@RunWith(RobolectricTestRunner.class)
public class BelriLiaActivityTest {
    private final AppHost host = new AppHost();

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void twoTapsLabelTheSegmentBackRemovesItAndSaveSharesThePicture() {
        host.startToMainScreen();
        PackageInfo arCore = new PackageInfo();
        arCore.packageName = "com.google.ar.core";
        arCore.versionName = "1.56.0";
        arCore.setLongVersionCode(Integer.MAX_VALUE);
        shadowOf(host.application().getPackageManager()).installPackage(arCore);

        host.start(new Intent(host.application(), BelriLiaEntranceActivity.class));
        Activity top = host.run(Duration.ofSeconds(1));
        assertTrue(String.valueOf(top), top instanceof BelriLiaActivity);
        assertTrue(AppHost.texts(top.getWindow().getDecorView()).contains("请选择测量起点"));

        // Two taps 0.5 m apart on the floor: the view spans 2·tan(30°)·1 m from top to bottom.
        ScanArFragment fragment = (ScanArFragment) ((BelriLiaActivity) top).getSupportFragmentManager().findFragmentByTag("BelriLia");
        View view = fragment.getArSceneView();
        float halfMetre = 0.5f * view.getHeight() / (2 * (float) Math.tan(Math.PI / 6));
        tap(view, view.getWidth() / 2f, view.getHeight() / 2f - halfMetre / 2);
        assertTrue(AppHost.texts(top.getWindow().getDecorView()).contains("请选择测量终点"));
        tap(view, view.getWidth() / 2f, view.getHeight() / 2f + halfMetre / 2);
        assertEquals(List.of("50.00cm"), labels(fragment.getArSceneView().getScene()));

        assertTrue(host.tap("撤销"));
        assertEquals(List.of(), labels(fragment.getArSceneView().getScene()));
        assertTrue(AppHost.texts(top.getWindow().getDecorView()).contains("请选择测量终点"));

        // Measured again, the picture of the screen is saved as a record and offered for sharing.
        tap(view, view.getWidth() / 2f, view.getHeight() / 2f + halfMetre / 2);
        assertTrue(host.tap("保存"));
        host.run(Duration.ofSeconds(3));
        assertTrue(AppHost.texts(host.dialog().getWindow().getDecorView()).contains("已选择1张图片"));
    }

    private void tap(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        host.run(Duration.ofMillis(200));
    }

    /** The texts of the labels shown in the AR scene. */
    private static List<String> labels(NodeParent parent) {
        List<String> texts = new ArrayList<>();
        for (Node node : parent.getChildren()) {
            if (node.getRenderable() instanceof ViewRenderable) {
                texts.add(((TextView) ((ViewRenderable) node.getRenderable()).getView()).getText().toString());
            }
            texts.addAll(labels(node));
        }
        return texts;
    }
}
