package app.display;

import android.view.MotionEvent;

/**
 * Told when the user taps a finished measurement, with the text of its result.
 */
public interface TileStateComplete {
    void showLineDistance(MotionEvent event, String distance);

    void onMeasureResultClick(MotionEvent event, String result);
}
