/*
 * Global click debounce: a click passes only when at least 500 ms have passed since the last
 * accepted click.
 */
package app.ui;

public class ClickThrottle {
    public static long lastClickTime = 0;
    public static final long MIN_INTERVAL_MS = 500;

    public static boolean isClickAllowed() {
        long currentTime = System.currentTimeMillis();
        if (Math.abs(currentTime - lastClickTime) >= MIN_INTERVAL_MS) {
            lastClickTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }
}
