package app.util;

import com.smart.scan.constant.MMKVKey_Launch;

import launch.LaunchInfo;
import util.KeyValueStore;

/**
 * How long and how often the app has been used: its activation (first launch) time and the
 * number of launches, both recorded by {@link LaunchInfo#recordLaunch()} at each start.
 */
public final class AppUsageStats {
    private AppUsageStats() {}

    /** The activation time: the first launch, in ms; 0 before it. */
    public static long getActiveTime() {
        return LaunchInfo.getFirstLaunchTime();
    }

    public static int getLaunchCount() {
        return (int) KeyValueStore.getLong(MMKVKey_Launch.KEY_LAUNCH_COUNT, 0L);
    }
}
