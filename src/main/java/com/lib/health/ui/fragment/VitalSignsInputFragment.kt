/*
 * Lets the user record one vital-sign reading by hand: blood pressure, blood oxygen or heart rate,
 * chosen by featureData.type, plus the date and time it was measured. initView resets the shared
 * calendar to now, shows its date and time, and configureInputs shows only the rows for the type,
 * with range filters and default values. The date and time pickers overwrite parts of calendar. On
 * save, onClick runs validateInput first, and only if that passes does collectResultData build the
 * data object, which goes to the view model with calendar's millis.
 */
package com.lib.health.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.bootstrap.AppContextHolder
import com.lib.base.util.ktx.bindView
import com.lib.base.util.ktx.bindViewModel
import com.lib.base.util.ktx.gone
import com.lib.base.util.ktx.textString
import com.lib.base.util.ktx.visible
import com.lib.bizcommon.bean.FeatureEntryData
import com.lib.bizcommon.func.ResultContentData
import com.lib.health.R
import com.lib.health.bean.BeatsData
import com.lib.health.bean.BloodOxygenData
import com.lib.health.bean.BloodPressureData
import com.lib.health.ui.dialog.DatePickDialog
import com.lib.health.ui.dialog.TimePickDialog
import com.lib.health.ui.viewmodel.VitalSignsDetectViewModel
import util.ClickGuard
import utils.DateFormatter
import convert.toIntOrDefault
import app.input.NumberRangeFilter
import java.util.Calendar
import toast.ToastUtil

class VitalSignsInputFragment : FeatureEntryFragment(), View.OnClickListener {

    companion object {
        /**
         * The entry is stored under the "featureData" key only when it is non-null; otherwise
         * arguments is an empty Bundle.
         */
        fun newInstance(featureData: FeatureEntryData?): VitalSignsInputFragment =
            VitalSignsInputFragment().apply {
                arguments = Bundle().apply {
                    featureData?.let {
                        putParcelable("featureData", it)
                    }
                }
            }
    }

    private val dateLayout by bindView<View>(R.id.vg_date)
    private val timeLayout by bindView<View>(R.id.vg_time)
    private val highPressureLayout by bindView<View>(R.id.vg_high_pressure)
    private val lowPressureLayout by bindView<View>(R.id.vg_low_pressure)
    private val bloodOxygenLayout by bindView<View>(R.id.vg_blood_oxygen)
    private val beatsLayout by bindView<View>(R.id.vg_beats)
    private val dateText by bindView<TextView>(R.id.tv_date)
    private val timeText by bindView<TextView>(R.id.tv_time)
    private val highPressureEdit by bindView<EditText>(R.id.et_high_pressure)
    private val lowPressureEdit by bindView<EditText>(R.id.et_low_pressure)
    private val bloodOxygenEdit by bindView<EditText>(R.id.et_blood_oxygen)
    private val beatEdit by bindView<EditText>(R.id.et_beats)
    private val positiveButton by bindView<TextView>(R.id.tv_positive_button)
    private val viewModel by bindViewModel(VitalSignsDetectViewModel::class.java)

    /**
     * Holds the measurement moment that is saved; the pickers change its date or its time fields
     * separately, so one pick leaves the other part untouched.
     */
    private var calendar: Calendar = Calendar.getInstance()
    /**
     * Scratch calendar used to split a picker's millis into fields without disturbing calendar.
     */
    private var pickerCalendar: Calendar = Calendar.getInstance()

    override fun getLayoutId(): Int = R.layout.fragment_vital_signs_input

    override fun initView() {
        // Starts the reading at the current moment, so the date and time rows show now until the
        // user picks otherwise.
        calendar.timeInMillis = System.currentTimeMillis()
        positiveButton?.setText(R.string.save_btn)
        updateDateText()
        updateTimeText()
        configureInputs()
        dateLayout?.setOnClickListener(this)
        timeLayout?.setOnClickListener(this)
        highPressureLayout?.setOnClickListener(this)
        lowPressureLayout?.setOnClickListener(this)
        bloodOxygenLayout?.setOnClickListener(this)
        beatsLayout?.setOnClickListener(this)
        positiveButton?.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // A null view, or a click that ClickGuard blocks, is ignored.
        if (view == null || ClickGuard.shouldBlockClick()) return
        when (view.id) {
            R.id.vg_date -> showDatePicker()
            R.id.vg_time -> showTimePicker()
            // Tapping anywhere on a row focuses that row's EditText.
            R.id.vg_high_pressure -> highPressureEdit?.requestFocus()
            R.id.vg_low_pressure -> lowPressureEdit?.requestFocus()
            R.id.vg_blood_oxygen -> bloodOxygenEdit?.requestFocus()
            R.id.vg_beats -> beatEdit?.requestFocus()
            R.id.tv_positive_button -> {
                // validateInput shows its own toast on failure, so nothing is saved and the user
                // stays on the form.
                if (!validateInput()) return
                viewModel.addInputRecordAndGoList(
                    featureData,
                    collectResultData(),
                    calendar.timeInMillis
                )
            }
        }
    }

    // Only the input rows belonging to the entry's type are shown.
    private fun configureInputs() {
        // Every row is hidden first, so a null or unrecognised type ends with no input rows shown.
        highPressureLayout?.gone()
        lowPressureLayout?.gone()
        bloodOxygenLayout?.gone()
        beatsLayout?.gone()
        when (featureData?.type) {
            "HEALTH_BP" -> {
                highPressureLayout?.visible()
                lowPressureLayout?.visible()
                // These filter bounds are wider than validateInput's: a systolic of 40 fits 1..250
                // here but fails the lower bound of 50 on save.
                highPressureEdit?.filters =
                    arrayOf(NumberRangeFilter(1, 250))
                lowPressureEdit?.filters =
                    arrayOf(NumberRangeFilter(1, 220))
                // The prefilled values match the fallbacks used in collectResultData.
                highPressureEdit?.setText("120")
                lowPressureEdit?.setText("80")
            }

            "HEALTH_BO" -> {
                bloodOxygenLayout?.visible()
                bloodOxygenEdit?.filters = arrayOf(NumberRangeFilter(1, 100))
                bloodOxygenEdit?.setText("98")
            }

            "HEALTH_HR" -> {
                beatsLayout?.visible()
                beatEdit?.filters = arrayOf(NumberRangeFilter(1, 220))
                beatEdit?.setText("80")
            }
        }
    }

    private fun showDatePicker() {
        (lifecycleActivity ?: return).let {
            DatePickDialog.create(
                it, AppContextHolder.getContext().getString(R.string.measure_date), System.currentTimeMillis()
            ) { millis ->
                pickerCalendar.timeInMillis = millis
                // Only year, month and day are copied, so a time chosen earlier is kept.
                calendar.set(
                    pickerCalendar.get(Calendar.YEAR),
                    pickerCalendar.get(Calendar.MONTH),
                    pickerCalendar.get(Calendar.DAY_OF_MONTH),
                )
                updateDateText()
            }
        }
    }

    private fun showTimePicker() {
        (lifecycleActivity ?: return).let {
            TimePickDialog.create(it, AppContextHolder.getContext().getString(R.string.measure_time)) { millis ->
                pickerCalendar.timeInMillis = millis
                // Hour, minute and second are copied; the date chosen earlier stays the same.
                calendar.set(Calendar.HOUR_OF_DAY, pickerCalendar.get(Calendar.HOUR_OF_DAY))
                calendar.set(Calendar.MINUTE, pickerCalendar.get(Calendar.MINUTE))
                calendar.set(Calendar.SECOND, pickerCalendar.get(Calendar.SECOND))
                updateTimeText()
            }
        }
    }

    private fun updateDateText() {
        dateText?.text =
            DateFormatter.format(calendar.timeInMillis, "yyyy\u5e74MM\u6708dd\u65e5")
    }

    private fun updateTimeText() {
        timeText?.text =
            DateFormatter.format(calendar.timeInMillis, "HH:mm")
    }

    private fun validateInput(): Boolean {
        when (featureData?.type) {
            "HEALTH_BP" -> {
                // Text that cannot be parsed becomes 0, which is below every lower bound, so an
                // empty field fails validation.
                val sbp = highPressureEdit?.textString().toIntOrDefault(0)
                val dbp = lowPressureEdit?.textString().toIntOrDefault(0)
                // Both values are checked together, e.g. sbp 120 with dbp 25 fails on dbp < 30 and
                // shows one blood-pressure toast.
                if (sbp > 250 || sbp < 50 ||
                    dbp > 220 || dbp < 30
                ) {
                    ToastUtil.show(R.string.please_input_normal_blood_Pressure)
                    return false
                }
            }

            "HEALTH_BO" -> {
                val bo = bloodOxygenEdit?.textString().toIntOrDefault(0)
                // Valid saturation is 50..100 inclusive; 49 or 101 is rejected.
                if (bo > 100 || bo < 50) {
                    ToastUtil.show(R.string.please_input_normal_blood_oxygen)
                    return false
                }
            }

            "HEALTH_HR" -> {
                val beats = beatEdit?.textString().toIntOrDefault(0)
                // Valid heart rate is 30..220 inclusive.
                if (beats > 220 || beats < 30) {
                    ToastUtil.show(R.string.please_input_normal_beats)
                    return false
                }
            }
        }
        // Types other than the three handled ones pass with no check.
        return true
    }

    private fun collectResultData(): ResultContentData? {
        // Each fallback equals the value prefilled by configureInputs; any other type gives null,
        // which is passed on to the view model as is.
        return when (featureData?.type) {
            "HEALTH_BP" -> BloodPressureData(
                highPressureEdit?.textString().toIntOrDefault(120),
                lowPressureEdit?.textString().toIntOrDefault(80)
            )

            "HEALTH_BO" -> BloodOxygenData(
                bloodOxygenEdit?.textString().toIntOrDefault(98)
            )

            "HEALTH_HR" -> BeatsData(
                beatEdit?.textString().toIntOrDefault(80)
            )

            else -> null
        }
    }
}
