package app.util;

import com.smart.scan.constant.MMKVKey_Launch;

import util.KeyValueStore;

/**
 * How long and how often the app has been used: its activation (first launch) time and the
 * number of launches, kept across restarts. The app's start calls {@link #recordLaunch()}.
 */
public final class AppUsageStats {
    private AppUsageStats() {}

    /** Counts one launch; the first one also sets the activation time. */
    public static void recordLaunch() {
        if (KeyValueStore.getLong(MMKVKey_Launch.KEY_FIRST_LAUNCH_TIME, 0L) == 0L) {
            KeyValueStore.putLong(MMKVKey_Launch.KEY_FIRST_LAUNCH_TIME, System.currentTimeMillis());
        }
        KeyValueStore.putLong(MMKVKey_Launch.KEY_LAUNCH_COUNT, getLaunchCount() + 1);
    }

    /** The time of the first launch in ms; 0 before it. */
    public static long getFirstLaunchTime() {
        return KeyValueStore.getLong(MMKVKey_Launch.KEY_FIRST_LAUNCH_TIME, 0L);
    }

    /** The activation time: the first launch. */
    public static long getActiveTime() {
        return getFirstLaunchTime();
    }

    public static int getLaunchCount() {
        return (int) KeyValueStore.getLong(MMKVKey_Launch.KEY_LAUNCH_COUNT, 0L);
    }
}
