/*
 * Runs a camera-based vital-signs measurement. Frames go from onFrame into the calculator only
 * while measuring is set, and the calculator's callbacks are forwarded to the registered
 * DetectCallback through viewModelScope. The first stable reading stops measuring, resets the
 * calculator buffers, builds a result by feature type and records it, then finishes the activity.
 * For blood-pressure features, person data is loaded and handed to the calculator, and
 * personLoaded is signalled; gotoLogin covers users who are not logged in. startMeasuring must be
 * called before any frame is processed, and each call allows one more result to be recorded.
 */
package com.lib.health.ui.viewmodel

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import camera.CameraFrame
import com.lib.base.callback.ICallback
import com.lib.base.util.ktx.finishSafely
import com.lib.bizcommon.bean.FeatureEntryData
import com.lib.bizcommon.func.ResultContentData
import com.lib.health.R
import com.lib.health.api.getPersonInfo
import com.lib.health.api.requestPersonInfo
import com.lib.health.bean.BeatsData
import com.lib.health.bean.BloodOxygenData
import com.lib.health.bean.BloodPressureData
import com.lib.health.bean.PersonData
import com.lib.health.utils.VitalSigns
import com.lib.health.utils.VitalSignsCalculator
import com.lib.main_service.IMainService
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch
import app.health.HealthNavigator
import kotlinx.coroutines.Dispatchers
import service.ServiceLocator
import toast.ToastUtil

class VitalSignsDetectViewModel : BaseViewModel(){
    val inputModes: Array<String> = arrayOf(
        "手机测量",
        "手动输入",
    )
    private val calculator = VitalSignsCalculator()
    /**
     * measuring gates onFrame, and resultRecorded is claimed with compareAndSet so that only one
     * stable callback records a result until startMeasuring clears it again.
     */
    private val measuring = AtomicBoolean(false)
    private val resultRecorded = AtomicBoolean(false)
    private var feature: FeatureEntryData? = null
    private var personData: PersonData? = null
    private var callback: DetectCallback? = null

    private val personLoadedData = MutableLiveData<Boolean>()

    val personLoaded: LiveData<Boolean>
        get() = personLoadedData

    fun getCallback(): DetectCallback? {
        return callback
    }

    fun setCallback(callback: DetectCallback?) {
        this.callback = callback
    }

    fun setFeature(feature: FeatureEntryData?) {
        this.feature = feature
        // Only blood-pressure features trigger a person-data load here, so personData stays unset
        // for the other types.
        if (isBloodPressure(feature)) {
            fetchPersonData()
        }
    }

    fun startMeasuring() {
        measuring.set(true)
        resultRecorded.set(false)
    }

    fun isPersonDataValid(): Boolean {
        return isPersonValid(personData)
    }

    // Maps the wave value from [-120, 240] onto [0, 1].
    fun wavePercent(fakeWave: Double): Float {
        // Example: -120 gives 0, 60 gives 180/360 = 0.5, and 300 gives 420/360, which is clamped
        // to 1.
        var p = ((fakeWave + 120) / 360).toFloat()
        if (p < 0) {
            p = 0f
        }
        if (p > 1) {
            p = 1f
        }
        return p
    }

    fun onFrame(activity: Activity?, frame: CameraFrame) {
        // Frames that arrive before startMeasuring, or after a stable result has cleared the flag,
        // are dropped.
        if (!measuring.get()) {
            return
        }
        val data: ByteArray = frame.getData()
        val width = frame.size.width
        val height = frame.size.height
        processData(activity, data, width, height)
    }

    private fun processData(activity: Activity?,data: ByteArray, width: Int, height: Int) {
        calculator.processFrame(
            data, width, height,
            object : VitalSignsCalculator.CalcCallback {
                override fun onStable(signs: VitalSigns) {
                    viewModelScope.launch {
                        // onSignsAdd is posted for every onStable call, whether or not
                        // signs.stable is true.
                        callback?.onSignsAdd(signs, wavePercent(signs.fakeWave))
                    }
                    // The stable flag and the first successful compareAndSet must both hold.
                    // Clearing measuring first stops later frames from reaching the calculator
                    // while the record is saved.
                    if (signs.stable && resultRecorded.compareAndSet(false, true)) {
                        measuring.set(false)
                        calculator.resetBuffers()
                        viewModelScope.launch {
                            callback?.onFinish()
                        }
                        addRecordAndGoList(activity, signs)
                    }
                }

                override fun onUnstable(signs: VitalSigns) {
                    viewModelScope.launch {
                        // counter 0 skips onDetecting but still passes the modulo test, so
                        // onDetectingValueChanged fires at 0, 10, 20 and so on.
                        if (signs.counter > 0) {
                            callback?.onDetecting(signs)
                        }
                        if (signs.counter % 10 == 0) {
                            callback?.onDetectingValueChanged(signs)
                        }
                        callback?.onSignsAdd(signs, wavePercent(signs.fakeWave))
                    }
                }

                override fun onStart() {
                    viewModelScope.launch {
                        callback?.onStart()
                    }
                }

                override fun onMeasureFailed() {
                    // Only a toast is shown here; measuring stays set, so frames keep being
                    // processed.
                    ToastUtil.show(R.string.measure_failed_and_restart)
                }
            },
        )
    }

    private fun fetchPersonData() {
        // Users who are not logged in skip the fetch; in that case person data can only arrive
        // through gotoLogin.
        if (!ServiceLocator.userService().isLogin()) {
            return
        }
        getPersonInfo({ body: PersonData ->
            if (isPersonValid(body)) {
                setPersonData(body)
            }
        })
    }

    fun addRecordAndGoList(activity: Activity?, signs: VitalSigns) {
        val feat = feature
        val resp = buildResultData(feat, signs)
        addRecordAndGoList(feat, resp, System.currentTimeMillis()) {
            finishSafely(activity)
        }
    }

    private fun buildResultData(feature: FeatureEntryData?, signs: VitalSigns): ResultContentData? {
        // A null feature or an unmatched type yields null. For example, "HEALTH_HR" gives
        // BeatsData built from signs.beats.
        return when (feature?.type) {
            "HEALTH_BP" -> BloodPressureData(signs.sp, signs.dp)
            "HEALTH_HR" -> BeatsData(signs.beats)
            "HEALTH_BO" -> BloodOxygenData(signs.o2)
            else -> null
        }
    }

    private fun isBloodPressure(feature: FeatureEntryData?): Boolean {
        return feature?.type == "HEALTH_BP"
    }

    private fun isPersonValid(person: PersonData?): Boolean {
        return person?.valid() == true
    }

    fun setPersonData(body: PersonData) {
        personData = body
        calculator.person = body
        // postValue is used because gotoLogin calls this method from a Dispatchers.IO coroutine.
        personLoadedData.postValue(true)
    }

    interface DetectCallback {
        fun onStart() {}

        fun onDetectingValueChanged(signs: VitalSigns) {}

        fun onDetecting(signs: VitalSigns) {}

        fun onFinish() {}

        fun onSignsAdd(signs: VitalSigns, percent: Float) {}
    }

    fun gotoLoginCheckPrivacy(thenDo: () -> Unit) {
        IMainService.getInstance()?.checkPrivacyAllow {
            gotoLogin(thenDo)
        }
    }

    /**
     * Returns true after opening the person-info screen for blood-pressure features, passing the
     * current personData, which may be null.
     */
    fun trySaveBpPerson(): Boolean {
        if (isBloodPressure(feature)) {
            HealthNavigator.openPersonInfo(personData)
            return true
        }
        return false
    }

    fun gotoLogin(thenDo: () -> Unit) {
        ServiceLocator.userService().gotoLogin("", object : ICallback<Boolean> {
            override fun onResult(result: Boolean?) {
                // A false or null login result ends the flow without loading data or running
                // thenDo.
                if (result != true) {
                    return
                }
                showLoading()
                viewModelScope.launch(Dispatchers.IO) {
                    val result = requestPersonInfo()
                    // Null data hides loading and stops, and thenDo never runs.
                    val body = result.data ?: run {
                        hideLoading()
                        return@launch
                    }
                    if (isPersonValid(body)) {
                        setPersonData(body)
                    }
                    hideLoading()
                    // When the person data is still invalid and the feature is blood pressure, the
                    // person-info screen replaces thenDo. For any other feature, thenDo runs
                    // regardless of validity.
                    if (!isPersonDataValid()) {
                        if (trySaveBpPerson()) {
                            return@launch
                        }
                    }
                    // The inner launch uses viewModelScope's main dispatcher, so thenDo runs on
                    // the main thread rather than IO.
                    viewModelScope.launch {
                        thenDo()
                    }
                }
            }
        })
    }
}
