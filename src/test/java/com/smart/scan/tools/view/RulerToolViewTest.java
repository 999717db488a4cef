package com.smart.scan.tools.view;

import static org.junit.Assert.assertEquals;

import android.util.TypedValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RulerToolViewTest {

    @Test
    public void draggingTheMarkerReportsWholeMillimetresFromTheFirstTick() {
        RulerToolView ruler = new RulerToolView(RuntimeEnvironment.getApplication());
        List<String> shown = new ArrayList<>();
        ruler.setDisplayListener(new RulerToolView.OnDisplayListener() {
            @Override
            public void displayCm(String cm) {
                shown.add(cm);
            }

            @Override
            public void displayMm(String mm) {
                shown.add(mm);
            }
        });
        ruler.maxOffset = 10000;
        float step = ruler.tickSpacing;
        float start = ruler.savedOffset;

        ruler.onTouchDown(start, 0);
        ruler.onTouchMove(start + step * 27.6f, 0);

        assertEquals(List.of("2", "7"), shown);
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 1f,
                ruler.getResources().getDisplayMetrics()), ruler.tickSpacing, 0.001f);
    }

    @Test
    public void aTouchFarFromTheMarkerDoesNotDrag() {
        RulerToolView ruler = new RulerToolView(RuntimeEnvironment.getApplication());
        ruler.onTouchDown(ruler.savedOffset + ruler.startMargin * 5, 0);
        ruler.onTouchMove(500, 0);
        assertEquals(0, ruler.currentValue);
    }
}
