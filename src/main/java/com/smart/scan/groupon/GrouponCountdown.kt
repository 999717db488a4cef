/*
 * Runs two one-second countdowns on the main looper: a repeating groupon cycle ticked by message
 * 112 and an unpaid-order countdown ticked by 113. Start times are stored in KeyValueStore, so
 * resume() can rebuild the remaining time later, and each tick is passed to the registered
 * Observers. When a groupon cycle expires, it restarts with config prefetched into
 * GrouponStateHelper during its last three seconds, or with a fresh request if nothing was cached.
 */
package com.smart.scan.groupon

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import com.lib.remote.RequestCallback
import threading.ThreadUtils
import util.KeyValueStore
import com.smart.scan.rn.RnFallbackHelper
import kotlin.jvm.JvmStatic

class GrouponCountdown private constructor() : Handler(Looper.getMainLooper()) {
    companion object {
        private const val TAG = "GrouponCountdown"

        @JvmStatic
        val instance: GrouponCountdown by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            GrouponCountdown()
        }
    }

    /**
     * Milliseconds left in the current groupon cycle; this stays 180 s until config supplies
     * grouponCountdown.
     */
    var grouponRemaining: Long = 180 * 1000L
        private set

    var unPayRemaining: Long = 600 * 1000L
        private set

    var configData: GrouponConfigData? = null
        private set

    private var unPaying = false


    val isUnPaying: Boolean
        get() = unPaying

    /**
     * Prefetch only: a successful result goes to the GrouponStateHelper cache for
     * loadConfigAndStart to consume, and failures are ignored.
     */
    private fun fetchConfig() {
        HttpManager.instance.send(object : RequestCallback<GrouponConfigData> {
            override fun onFail(code: Int, msg: String?) {
            }

            override fun onSuccess(data: GrouponConfigData?) {
                GrouponStateHelper.cacheConfig(data)
            }
        })
    }

    private fun setUnPaying(unPaying: Boolean) {
        this.unPaying = unPaying
        dispatchOrderStatusChanged()
    }

    private val observers = ArrayList<Observer>()

    private fun computeGrouponMillis(): Long {
        // Config values are seconds, so a grouponCountdown of 120 gives 120000 ms; a missing
        // config or field falls back to 180 s.
        val seconds = configData?.grouponCountdown ?: return 180 * 1000L
        return seconds * 1000L
    }

    private fun computePayMillis(): Long {
        val seconds = configData?.payCountdown ?: return 600 * 1000L
        return seconds * 1000L
    }

    /**
     * Remaining times are not recomputed here; new durations apply from the next resume(), cycle
     * restart or fetchConfigAsync().
     */
    fun updateConfigData(configData: GrouponConfigData) {
        this.configData = configData
    }

    private fun loadConfigAndStart() {
        // The cached config is consumed once and then cleared, so the next cycle prefetches again
        // instead of reusing it.
        val cachedData = if (GrouponStateHelper.hasCachedConfig()) {
            val config = GrouponStateHelper.cachedConfig()
            GrouponStateHelper.clearCachedConfig()
            config
        } else null
        if (cachedData == null) {
            HttpManager.instance.send(object : RequestCallback<GrouponConfigData> {
                override fun onFail(code: Int, msg: String?) {
                }

                override fun onSuccess(data: GrouponConfigData?) {
                    // The cycle restarts only with non-null data: it resets the duration, stamps
                    // the start time for resume(), notifies observers and then queues the first
                    // tick.
                    if (data != null) {
                        configData = data
                        grouponRemaining = computeGrouponMillis()
                        KeyValueStore.putLong(
                            "groupon",
                            "key_groupon_start_time",
                            System.currentTimeMillis()
                        )
                        dispatchGrouponTick()
                        dispatchGrouponReset()
                        sendEmptyMessageDelayed(112, 1000L)
                    }
                }
            })
        } else {
            configData = cachedData
            grouponRemaining = computeGrouponMillis()
            KeyValueStore.putLong(
                "groupon",
                "key_groupon_start_time",
                System.currentTimeMillis()
            )
            dispatchGrouponTick()
            dispatchGrouponReset()
            sendEmptyMessageDelayed(112, 1000L)
        }
    }

    private fun dispatchGrouponTick() {
        for (observer in observers) {
            observer.onGrouponCountdown(grouponRemaining)
        }
    }

    private fun dispatchGrouponReset() {
        for (observer in observers) {
            observer.onGrouponReset()
        }
        RnFallbackHelper.reset()
    }

    private fun dispatchOrderStatusChanged() {
        for (observer in observers) {
            observer.onOrderStatusChanged()
        }
    }

    private fun dispatchUnPayTick() {
        for (observer in observers) {
            observer.onUnPayCountdown(unPayRemaining)
        }
    }


    /**
     * Rebuilds the countdowns from the stored start times after first dropping every queued tick,
     * so repeated calls never leave two 112 or 113 chains. An unpaid order still inside
     * payCountdown takes precedence, and in that case only 113 is scheduled.
     */
    fun resume() {
        removeCallbacksAndMessages(null)

        val lastUnPayStartTime = KeyValueStore.getLong(
            "groupon", "key_un_pay_start_time", 0L
        )
        val now = System.currentTimeMillis()
        val dur = now - lastUnPayStartTime
        Log.d(TAG, "start: lastUnPayStartTime = $lastUnPayStartTime, dur = $dur")

        val payMillis=computePayMillis()

        // For example, payMillis 600000 with a start 250000 ms ago leaves 350000 ms; a stored 0
        // means no order. unPaying is set directly, so onOrderStatusChanged is not sent.
        if (lastUnPayStartTime > 0L && dur < payMillis) {
            this.unPayRemaining = payMillis - dur
            unPaying = true
            dispatchUnPayTick()
            sendEmptyMessageDelayed(113, 1000L)
        } else {
            unPaying = false
            val lastStartTime = KeyValueStore.getLong(
                "groupon", "key_groupon_start_time", 0L
            )
            val newDur = now - lastStartTime
            Log.d(TAG, "start: lastStartTime = $lastStartTime, dur = $newDur")

            var gm=computeGrouponMillis()
            // A missing or expired start begins a full cycle stamped now; otherwise a 180000 ms
            // cycle begun 30000 ms ago resumes with 150000 ms left.
            if (lastStartTime > 0L && newDur < gm) {
                this.grouponRemaining = gm - newDur
            } else {
                KeyValueStore.putLong(
                    "groupon",
                    "key_groupon_start_time",
                    System.currentTimeMillis()
                )
                this.grouponRemaining = gm
            }
            dispatchGrouponTick()
            sendEmptyMessageDelayed(112, 1000L)
        }
    }

    fun addObserver(observer: Observer) {
        if (!observers.contains(observer)) {
            observers.add(observer)
        }
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        // 112 ticks the groupon countdown, 113 ticks the unpaid order countdown
        when (msg.what) {
            112 -> {
                // With under a second left the cycle ends, and the next 112 is queued only once
                // loadConfigAndStart has config.
                if (grouponRemaining < 1000L) {
                    loadConfigAndStart()
                } else {
                    grouponRemaining -= 1000L
                    dispatchGrouponTick()
                    sendEmptyMessageDelayed(112, 1000L)
                }
                // In the last three seconds, each tick sends a prefetch until a config is cached.
                if (grouponRemaining <= 3 * 1000L
                    && !GrouponStateHelper.hasCachedConfig()
                ) {
                    fetchConfig()
                }
            }

            113 -> {
                // On expiry the stored unpaid start is cleared, so resume() falls into the groupon
                // branch and continues that cycle from its own stored start.
                if (unPayRemaining < 1000L) {
                    unPayRemaining = 0
                    KeyValueStore.putLong(
                        "groupon",
                        "key_un_pay_start_time",
                        0L
                    )
                    setUnPaying(false)
                    removeCallbacksAndMessages(113)

                    resume()
                } else {
                    unPayRemaining -= 1000L
                    dispatchUnPayTick()
                    sendEmptyMessageDelayed(113, 1000L)
                }
                if (unPayRemaining <= 3 * 1000L
                    && !GrouponStateHelper.hasCachedConfig()
                ) {
                    fetchConfig()
                }
            }
        }
    }

    /**
     * Starts a full unpaid-order countdown stamped now, posted to the main thread. Only 113 is
     * removed, so a groupon countdown that is already ticking keeps running alongside it.
     */
    fun fetchConfigAsync(){
        ThreadUtils.postToMain {
            removeMessages(113)

            this.unPayRemaining =computePayMillis()
            KeyValueStore.putLong(
                "groupon",
                "key_un_pay_start_time",
                System.currentTimeMillis()
            )

            setUnPaying(true)
            dispatchUnPayTick()
            sendEmptyMessageDelayed(113, 1000L)
        }
    }

    /**
     * Stops both countdowns but keeps the stored start times, so a later resume() recomputes the
     * remaining time from them.
     */
    fun cancelTimers() {
        removeCallbacksAndMessages(null)
    }

    fun removeObserver(observer: Observer) {
        observers.remove(observer)
    }

    /**
     * Receives each event on the main looper; the remain values are milliseconds.
     */
    interface Observer {
        fun onGrouponCountdown(remain: Long)
        fun onUnPayCountdown(remain: Long)
        fun onGrouponReset()
        fun onOrderStatusChanged()
    }

}
