package app.arrow;

import com.lib.hwar.R;

/**
 * Frames of the scan guide animation: the first run plays SCAN_FRAMES_01 once, then SCAN_FRAMES_02
 * repeats.
 */
public class ScanAnimationConfig {
    public static final int[] SCAN_FRAMES_01 = {R.drawable.ic_measure_scan_guide_01, R.drawable.ic_measure_scan_guide_02};
    public static final int[] SCAN_FRAMES_02 = {R.drawable.ic_measure_scan_guide_02, R.drawable.ic_measure_scan_guide_01};
}
