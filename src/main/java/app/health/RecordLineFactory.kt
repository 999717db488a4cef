/*
 * Picks the record-line view for a health type string, using the same four type strings as
 * HealthNavigator. Any other type, or null, yields null, so callers must handle a missing layout.
 */
package app.health

import android.content.Context
import com.lib.health.ui.widget.BORecordLineLayout
import com.lib.health.ui.widget.BPRecordLineLayout
import com.lib.health.ui.widget.BeatsRecordLineLayout
import com.lib.health.ui.widget.NormalRecordLineLayout
import com.lib.health.ui.widget.VisionRecordLineLayout
import kotlin.jvm.JvmStatic

class RecordLineFactory {
    companion object {
        @JvmStatic
        fun createLayout(type: String?, context: Context): NormalRecordLineLayout? {
            return when (type) {
                "HEALTH_VISION" -> VisionRecordLineLayout(context)
                "HEALTH_BO" -> BORecordLineLayout(context)
                "HEALTH_BP" -> BPRecordLineLayout(context)
                "HEALTH_HR" -> BeatsRecordLineLayout(context)
                else -> null
            }
        }
    }
}
