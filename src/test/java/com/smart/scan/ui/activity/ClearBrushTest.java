package com.smart.scan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.lib.bizcommon.bean.FeatureEntryData;
import com.lib.filepicker.data.ImagePickData;
import com.smart.scan.R;
import com.smart.scan.host.AppHost;
import com.smart.scan.utils.ActivityLauncherKt;
import com.smart.scan.vip.VipActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;


/**
 * The watermark brush: the picked photo is shown, a stroke painted over it asks the server to
 * clear the brushed area, which needs the feature: the gate signs the user in, an unpaid user gets
 * the VIP page. With no cleared step yet, undo and reset stay hidden and back closes the screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ClearBrushTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void strokeOverThePhotoMeetsTheVipGate() throws Exception {
        File picture = File.createTempFile("brush", ".png");
        Bitmap photo = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImagePickData pick = new ImagePickData();
        pick.setFilePath(picture.getPath());
        pick.setSize(200, 300);
        AppHost host = new AppHost();
        host.launch();
        host.run(Duration.ofMillis(500));
        host.tap("同意");
        host.run(Duration.ofSeconds(3));

        ActivityLauncherKt.startClearBrush(new FeatureEntryData("IMAGE_WATERMARK", "图片去水印", null), pick);
        Activity screen = host.run(Duration.ofSeconds(2));
        assertTrue(screen instanceof ClearBrushActivity);
        assertTrue(AppHost.texts(screen.getWindow().getDecorView()).contains("图片去水印"));
        View image = screen.findViewById(R.id.iv_image);
        assertTrue(((android.widget.ImageView) image).getDrawable() != null);
        assertEquals(View.GONE, screen.findViewById(R.id.iv_previous).getVisibility());

        float x = image.getWidth() / 2f, y = image.getHeight() / 2f;
        assertEquals(Color.GRAY, shown(image, x + 20, y + 20));
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, x + 40, y + 40, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x + 40, y + 40, 0));
        assertTrue(Color.red(shown(image, x + 20, y + 20)) > Color.red(Color.GRAY));
        Activity vip = host.run(Duration.ofSeconds(3));
        assertTrue(vip instanceof VipActivity);
        vip.onBackPressed();
        host.run(Duration.ofMillis(500));

        screen.onBackPressed();
        host.run(Duration.ofMillis(500));
        assertTrue(screen.isFinishing());
    }

    /** The colour the view shows at a point. */
    private static int shown(View view, float x, float y) {
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return drawn.getPixel((int) x, (int) y);
    }
}
