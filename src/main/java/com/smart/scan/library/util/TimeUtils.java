package com.smart.scan.library.util;

import java.util.Locale;

public final class TimeUtils {
    private TimeUtils() {}

    /** Fills out[0..2] with the two-digit hours, minutes and seconds of a remaining time in ms. */
    public static void formatCountdown(long millis, String[] out) {
        long seconds = Math.max(millis, 0) / 1000;
        out[0] = String.format(Locale.US, "%02d", seconds / 3600);
        out[1] = String.format(Locale.US, "%02d", seconds % 3600 / 60);
        out[2] = String.format(Locale.US, "%02d", seconds % 60);
    }
}
