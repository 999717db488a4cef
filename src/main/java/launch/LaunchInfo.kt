package launch

import com.smart.scan.constant.MMKVKey_Launch
import util.KeyValueStore

/** When the app was first launched on this device, and how many launches there were. */
object LaunchInfo {
    private const val KEY_FIRST_LAUNCH_TIME = "key_first_launch_time"

    /** 0 until the first launch has been recorded. */
    @JvmStatic
    fun getFirstLaunchTime(): Long = KeyValueStore.getLong(KEY_FIRST_LAUNCH_TIME, 0L)

    /** Keeps the time of the first call and counts every call (read by AppUsageStats). */
    @JvmStatic
    fun recordLaunch() {
        if (getFirstLaunchTime() == 0L) {
            KeyValueStore.putLong(KEY_FIRST_LAUNCH_TIME, System.currentTimeMillis())
        }
        KeyValueStore.putLong(MMKVKey_Launch.KEY_LAUNCH_COUNT, KeyValueStore.getLong(MMKVKey_Launch.KEY_LAUNCH_COUNT, 0L) + 1)
    }
}
