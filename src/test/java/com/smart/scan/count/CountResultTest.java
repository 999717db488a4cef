package com.smart.scan.count;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.scan.R;
import com.smart.scan.dao.ScanResultBean;
import com.smart.scan.host.AppHost;
import com.smart.scan.lib.data.Count;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

/**
 * The counting result: the photo with the counted objects, the total and its unit; a tap on a
 * marked object removes it, a tap on an unmarked place adds one.
 */
@RunWith(RobolectricTestRunner.class)
public class CountResultTest {

    @Test
    public void countIsShownAndChangedByTaps() throws Exception {
        File picture = File.createTempFile("count", ".png");
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ScanResultBean bean = new ScanResultBean();
        bean.setTitle("钢管");
        bean.setFilePath(picture.getPath());
        RectF first = new RectF(20, 20, 60, 60);
        CountResultActivity.start(bean, Arrays.asList(new Count("pipe", 90f, first),
                new Count("pipe", 80f, new RectF(120, 120, 160, 160))), null);

        AppHost host = new AppHost();
        Activity screen = host.run(Duration.ofSeconds(2));
        assertTrue(screen instanceof CountResultActivity);
        assertTrue(host.tap("我知道了"));
        host.run(Duration.ofMillis(500));
        TextView count = screen.findViewById(R.id.count_text);
        assertTrue(AppHost.texts(screen.getWindow().getDecorView()).containsAll(Arrays.asList("钢管计数", "共计", "2", "根")));
        // 重新识别 sits at the title bar's right end.
        ViewGroup bar = screen.findViewById(R.id.toolbar);
        TextView refresh = (TextView) bar.getChildAt(bar.getChildCount() - 1);
        assertEquals("重新识别", refresh.getText().toString());
        assertEquals(bar.getWidth(), refresh.getRight());

        CountImageView view = screen.findViewById(R.id.count_view);
        RectF shown = new RectF();
        view.mapRect(((BitmapDrawable) view.getDrawable()).getBitmap(), first, shown);
        tap(view, shown.centerX(), shown.centerY());
        assertEquals("1", count.getText().toString());
        tap(view, view.getWidth() / 2f, view.getHeight() / 2f);
        assertEquals("2", count.getText().toString());
    }

    private static void tap(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
