package util;

import java.util.Locale;

/** Durations in milliseconds as text; a negative duration reads as zero. */
public final class TimeFormatter {
    private TimeFormatter() {}

    /** In hours, minutes and seconds, leaving out the zero units: 5400000 gives "1小时30分钟". */
    public static String format(long millis) {
        long seconds = Math.max(millis, 0) / 1000;
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        StringBuilder sb = new StringBuilder();
        if (h > 0) sb.append(h).append("小时");
        if (m > 0) sb.append(m).append("分钟");
        if (s > 0 || sb.length() == 0) sb.append(s).append("秒");
        return sb.toString();
    }

    /** As minutes and seconds, "mm:ss". */
    public static String formatTime(long millis) {
        long seconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
