package com.smart.scan.area;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.lib.bizcommon.bean.FeatureEntryData;
import com.smart.area.AreaView;
import com.smart.scan.R;
import com.smart.scan.dao.ScanResultBean;
import com.smart.scan.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

import app.scanresult.ScanDataManager;

/**
 * Area measuring on a photo: a 100 px reference line said to be 10 cm long, then a 100 px square,
 * gives 100 cm², shown on the screen and on the saved result screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AreaMeasureTest {

    @Test
    public void referenceLineAndSquareGiveTheAreaAndOpenTheResult() throws Exception {
        AppHost host = new AppHost();
        File photo = File.createTempFile("area", ".png");
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ScanResultBean bean = ScanDataManager.createScan(photo.getPath(),
                new FeatureEntryData("AREA", "面积测量", "home"), 3);

        AreaCalcActivity.start(bean, Collections.singletonMap("tabType", "home"));
        Activity screen = host.run(Duration.ofSeconds(2));
        assertTrue(screen instanceof AreaCalcActivity);
        AreaView areaView = screen.findViewById(R.id.area_view);

        tap(areaView, 20, 20);
        tap(areaView, 120, 20);
        ((EditText) host.dialog().findViewById(R.id.et_input_width)).setText("10");
        assertTrue(host.tap("确定"));
        for (float[] corner : new float[][]{{40, 60}, {140, 60}, {140, 160}, {40, 160}, {40, 60}}) {
            tap(areaView, corner[0], corner[1]);
        }
        assertEquals("面积为：100.00cm²", ((TextView) screen.findViewById(R.id.tv_step)).getText().toString());

        screen.findViewById(R.id.btn_save).performClick();
        Activity result = host.run(Duration.ofSeconds(3));
        assertTrue(result instanceof AreaResultActivity);
        assertEquals("合计面积：100.00cm²", ((TextView) result.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(new File(ScanDataManager.getScanById(bean.getId()).getResFilePath()).exists());
    }

    /** A finger tap on the photo's pixel (x, y), placed on screen where the view shows that pixel. */
    private static void tap(AreaView view, float x, float y) {
        float[] p = {x, y};
        view.getImageMatrix().mapPoints(p);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action,
                    p[0] + view.getPaddingLeft(), p[1] + view.getPaddingTop(), 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }
}
