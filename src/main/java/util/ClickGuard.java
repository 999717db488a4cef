package util;

import android.os.SystemClock;

/** Drops a click that comes less than {@link #MIN_INTERVAL_MS} after the last accepted one. */
public final class ClickGuard {
    static final long MIN_INTERVAL_MS = 500;
    private static long lastClickTime = -MIN_INTERVAL_MS;

    private ClickGuard() {}

    /** True for a click that comes too soon; such a click does not restart the interval. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isRapidClick() {
        return isFastClick();
    }

    public static boolean shouldBlockClick() {
        return isFastClick();
    }
}
