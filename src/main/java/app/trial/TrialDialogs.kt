/*
 * Keeps trial state in KeyValueStore under three keys: an on/off switch, a duration stored in
 * seconds, and a start timestamp in milliseconds. setTrial writes the switch and duration, and
 * markStartTime writes the start only once. isTrialActive combines the switch with the user's VIP
 * status and the expiry check. showTrialDialog records the start, computes the total and remaining
 * time, shows a two-button dialog and logs a show event. Each button first forwards to the
 * caller's listener and then logs its own click event.
 */
package app.trial

import android.app.Activity
import com.lib.bizcommon.ui.dialog.TwoButtonDialog
import com.lib.service.data.WlbEvent
import service.ServiceLocator
import util.KeyValueStore
import util.TimeFormatter

/** 试用对话框与逻辑。 */
class TrialDialogs {
    companion object TrialLogic {
        private const val KEY_TRIAL_SWITCH = "key_trial_switch"
        private const val KEY_TRIAL_TIME = "key_trial_time"
        private const val KEY_TRIAL_START_TIME = "key_trial_start_time"

        /**
         * 标记试用开始时间（仅首次）。
         */
        fun markStartTime() {
            // Only the first call writes, so showing the dialog again does not restart the
            // countdown; clearStartTime removes the key so a new start can be recorded.
            if (!KeyValueStore.contains(KEY_TRIAL_START_TIME)) {
                KeyValueStore.putLong(
                    KEY_TRIAL_START_TIME,
                    System.currentTimeMillis()
                )
            }
        }

        fun isTrialActive(): Boolean {
            // All three must hold: the switch is true (false when absent), the user is not a VIP
            // per isVipWithExpire, and the trial has not expired.
            return KeyValueStore.getBoolean(
                KEY_TRIAL_SWITCH,
                false
            ) && !ServiceLocator.getUserService().isVipWithExpire() && !isTrialExpired()
        }

        fun clearStartTime() {
            KeyValueStore.remove(KEY_TRIAL_START_TIME)
        }

        fun getTrialDurationMs(): Long {
            // The stored value is treated as seconds: a stored 3600 gives 3,600,000 ms. A missing
            // key gives 0, which isTrialExpired treats as expired.
            return if (KeyValueStore.contains(KEY_TRIAL_TIME)) {
                val mils =
                    KeyValueStore.getLong(
                        KEY_TRIAL_TIME,
                        0L
                    )
                mils * 1000
            } else {
                0L
            }
        }

        fun getStartTime(): Long {
            return KeyValueStore.getLong(
                KEY_TRIAL_START_TIME,
                0L
            )
        }

        fun getElapsedMs(): Long {
            return if (!KeyValueStore.contains(KEY_TRIAL_START_TIME)) {
                0L
            } else {
                val start = getStartTime()
                // A missing or non-positive start counts as zero elapsed; a start 1,500 ms before
                // now gives 1500.
                if (start <= 0L) 0L else (System.currentTimeMillis() - start)
            }
        }

        fun isTrialExpired(): Boolean {
            val duration = getTrialDurationMs()
            // A zero or negative duration, including one never set, counts as expired. Otherwise
            // the strict > means that with a duration of 3,600,000, an elapsed 3,600,000 is still
            // active and 3,600,001 is expired.
            if (duration <= 0L) return true
            return getElapsedMs() > duration
        }

        /**
         * mils is stored unchanged under the duration key, and getTrialDurationMs multiplies it by
         * 1000.
         */
        fun setTrial(open: Boolean, mils: Long) {
            KeyValueStore.putBoolean(
                KEY_TRIAL_SWITCH,
                open
            )
            KeyValueStore.putLong(
                KEY_TRIAL_TIME,
                mils
            )
        }

        fun showTrialDialog(
            activity: Activity?,
            negativeClickListener: TwoButtonDialog.NegativeClickListener?,
            positiveClickListener: TwoButtonDialog.PositiveClickListener?
        ) {
            if (activity == null) {
                return
            }
            // The start is marked before the times are read, so on first display the elapsed time
            // is near zero and the remaining time is close to the full duration.
            markStartTime()
            val parsed = getTrialDurationMs()
            val title = TimeFormatter.format(parsed)
            // Once the trial has run out, this difference is negative, and it is passed to
            // TimeFormatter as it is.
            val left = TimeFormatter.format(parsed - getElapsedMs())
            TwoButtonDialog.create(activity)
                .setTitleText("试用福利")
                .setContent("您有" + title + "的免费试用机会\n也可开通终身会员使用\n试用时间剩余" + left)
                .setContentCentered(true)
                .setNegativeText("开通会员")
                .setNegativeListener { dialog ->
                    handleNegativeClick(
                        negativeClickListener,
                        dialog
                    )
                }
                .setPositiveText("免费试用")
                .setPositiveListener { dialog ->
                    handlePositiveClick(
                        positiveClickListener,
                        dialog
                    )
                }
                .show()
            // The show event is sent once the dialog is shown, whether or not a button is clicked
            // later.
            ServiceLocator.getWlbService()
                .sendEvent(WlbEvent.Builder("show").setExt("window").setId("try").build())
        }

        private fun handleNegativeClick(
            listener: TwoButtonDialog.NegativeClickListener?,
            dialog: TwoButtonDialog
        ) {
            // A null listener only skips the callback; the "vip" click event is still sent.
            listener?.onButtonClicked(dialog)
            ServiceLocator.getWlbService()
                .sendEvent(
                    WlbEvent.Builder("click").setExt(ext = "vip")
                        .setId("try").build()
                )
        }

        private fun handlePositiveClick(
            listener: TwoButtonDialog.PositiveClickListener?,
            dialog: TwoButtonDialog
        ) {
            // As with the negative button, the caller's listener runs before the "yes" click event
            // is sent.
            listener?.onButtonClicked(dialog)
            ServiceLocator.getWlbService().sendEvent(
                WlbEvent.Builder("click").setExt(ext = "yes")
                    .setId("try").build()
            )

        }
    }

}
