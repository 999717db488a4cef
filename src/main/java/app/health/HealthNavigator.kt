/*
 * Builds Intents for the health screens and launches them, mapping a feature's type string to the
 * matching result screen. Each Intent is created from AppContextHolder.context, and most go
 * through ActivityLauncher.startIntent. The person-info-for-result path instead launches from the
 * caller's Activity, so the reply comes back under REQUEST_PERSON_INFO. Result screens get the
 * feature under "featureData" and the readings under "signs". Each extra is added only when
 * non-null, so the receiving screens must allow either to be absent.
 */
package app.health

import android.app.Activity
import android.content.Intent
import com.lib.bizcommon.bean.FeatureEntryData
import com.lib.bizcommon.func.ResultContentData
import com.lib.health.bean.PersonData
import com.lib.health.bean.VisionData
import com.lib.health.ui.activity.BeatsResultActivity
import com.lib.health.ui.activity.BloodOxygenResultActivity
import com.lib.health.ui.activity.BloodPressureResultActivity
import com.lib.health.ui.activity.HealthRecordsActivity
import com.lib.health.ui.activity.PersonInfoActivity
import com.lib.health.ui.activity.VisionMeasurementActivity
import com.lib.health.ui.activity.VisionResultActivity
import app.bootstrap.AppContextHolder
import app.ui.ActivityLauncher

object HealthNavigator {
    /**
     * Request code that the calling Activity matches in its activity-result handling to recognise
     * the person-info reply.
     */
    const val REQUEST_PERSON_INFO = 888

    @JvmStatic
    fun openResultByType(featureData: FeatureEntryData?, signs: ResultContentData?) {
        // A null featureData, or a type other than the four listed strings, falls through and
        // opens nothing. For "HEALTH_VISION", signs must be a VisionData or null, since the cast
        // throws ClassCastException for any other ResultContentData.
        when (featureData?.type) {
            "HEALTH_HR" -> openBeatsResult(featureData, signs)
            "HEALTH_BO" -> openBloodOxygenResult(featureData, signs)
            "HEALTH_BP" -> openBloodPressureResult(featureData, signs)
            "HEALTH_VISION" -> openVisionResult(featureData, signs as VisionData?)
        }
    }

    @JvmStatic
    fun openVisionResult(featureData: FeatureEntryData?, signs: VisionData?) {
        val context = AppContextHolder.context
        val intent = Intent(context, VisionResultActivity::class.java).apply {
            signs?.let { putExtra("signs", it) }
            featureData?.let { putExtra("featureData", it) }
        }
        ActivityLauncher.startIntent(intent)
    }

    @JvmStatic
    fun openBeatsResult(featureData: FeatureEntryData?, signs: ResultContentData?) {
        val context = AppContextHolder.context
        val intent = Intent(context, BeatsResultActivity::class.java).apply {
            signs?.let { putExtra("signs", it) }
            featureData?.let { putExtra("featureData", it) }
        }
        ActivityLauncher.startIntent(intent)
    }

    @JvmStatic
    fun openBloodOxygenResult(featureData: FeatureEntryData?, signs: ResultContentData?) {
        val context = AppContextHolder.context
        val intent = Intent(context, BloodOxygenResultActivity::class.java).apply {
            signs?.let { putExtra("signs", it) }
            featureData?.let { putExtra("featureData", it) }
        }
        ActivityLauncher.startIntent(intent)
    }

    @JvmStatic
    fun openBloodPressureResult(featureData: FeatureEntryData?, signs: ResultContentData?) {
        val context = AppContextHolder.context
        val intent = Intent(context, BloodPressureResultActivity::class.java).apply {
            signs?.let { putExtra("signs", it) }
            featureData?.let { putExtra("featureData", it) }
        }
        ActivityLauncher.startIntent(intent)
    }

    @JvmStatic
    fun openPersonInfo(personData: PersonData?) {
        val context = AppContextHolder.context
        val intent = Intent(context, PersonInfoActivity::class.java).apply {
            // Unlike on the result screens, this extra is written even when personData is null.
            putExtra("personData", personData)
        }
        ActivityLauncher.startIntent(intent)
    }

    @JvmStatic
    fun openPersonInfoForResult(activity: Activity, personData: PersonData?) {
        val context = AppContextHolder.context
        val intent = Intent(context, PersonInfoActivity::class.java).apply {
            putExtra("personData", personData)
        }
        // Started from the passed Activity rather than through ActivityLauncher, so the reply
        // tagged REQUEST_PERSON_INFO is delivered to that Activity.
        activity.startActivityForResult(intent, REQUEST_PERSON_INFO)
    }

    @JvmStatic
    fun openVisionMeasurement(featureData: FeatureEntryData?) {
        val context = AppContextHolder.context
        val intent = Intent(context, VisionMeasurementActivity::class.java).apply {
            featureData?.let { putExtra("featureData", it) }
            // If a VisionMeasurementActivity is already in the task, every activity above it is
            // closed, so repeating a measurement does not pile screens onto the back stack.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        ActivityLauncher.startIntent(intent)
    }

    @JvmStatic
    fun openHealthRecords(featureData: FeatureEntryData?) {
        val context = AppContextHolder.context
        val intent = Intent(context, HealthRecordsActivity::class.java).apply {
            featureData?.let { putExtra("featureData", it) }
        }
        ActivityLauncher.startIntent(intent)
    }
}
