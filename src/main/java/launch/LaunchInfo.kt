package launch

import util.KeyValueStore

/** When the app was first launched on this device. */
object LaunchInfo {
    private const val KEY_FIRST_LAUNCH_TIME = "key_first_launch_time"

    /** 0 until the first launch has been recorded. */
    @JvmStatic
    fun getFirstLaunchTime(): Long = KeyValueStore.getLong(KEY_FIRST_LAUNCH_TIME, 0L)

    /** Keeps the time of the first call; later calls change nothing. */
    @JvmStatic
    fun recordLaunch() {
        if (getFirstLaunchTime() == 0L) {
            KeyValueStore.putLong(KEY_FIRST_LAUNCH_TIME, System.currentTimeMillis())
        }
    }
}
