/*
 * Shows a dialog where the user types a positive number and picks a length unit, then hands both
 * to a listener. initViews inflates the layout, wires the buttons and shows the unit selected by
 * unitIndex. Tapping the unit label opens a UnitPopup built from the same units and unitDescs
 * lists, and its row clicks update unitIndex and the labels. The positive button validates the
 * text and only then calls the listener set through setClickedListener, so that listener must be
 * set before the user confirms; showDialog sets it and shows the dialog in one call.
 */
package com.smart.area

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.lib.base.util.ktx.bindView
import com.smart.scan.R
import ui.loading.LoadingDialog2
import toast.ToastUtil
import util.DeviceUtil

class AreaDialog : LoadingDialog2 {
    constructor(context: Context) : this(context, R.style.Area_Dialog_Common)

    constructor(context: Context, themeResId: Int) : super(context, themeResId) { initViews() }

    constructor(context: Context, cancelable: Boolean) : this(context, cancelable, null)

    constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) : super(context, cancelable, cancelListener) { initViews() }

    private val etInputWidth: EditText by bindView(R.id.et_input_width)
    private val ivInputClear: ImageView by bindView(R.id.iv_input_clear)
    private val ivUnitArrow: ImageView by bindView(R.id.iv_unit_arrow)
    private val tvUnitResult: TextView by bindView(R.id.tv_unit_result)
    private val tvNegativeButton: TextView by bindView(R.id.tv_negative_button)
    private val tvPositiveButton: TextView by bindView(R.id.tv_positive_button)

    /**
     * units and unitDescs are parallel lists: the same index gives a unit code and its
     * description, and unitIndex selects one pair.
     */
    private val units = listOf("mm","cm","m", "km")
    private val unitDescs = listOf("毫米","厘米","米","千米")
    /**
     * Starts at 1, so a new dialog shows cm until the user picks another row.
     */
    private var unitIndex = 1
    private fun initViews() { // Dialog宽度固定为320dp
        setContentView(
            LayoutInflater.from(context).inflate(R.layout.dialog_area, null, false),
            ViewGroup.LayoutParams(DeviceUtil.dpToPx(context, 320f), ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        setCancelable(true)
        setCanceledOnTouchOutside(false)
        etInputWidth.hint = "注意单位是" + unitDescs[unitIndex]
        tvUnitResult.text = unitDescs[unitIndex] + "(" + units[unitIndex] + ")"

        tvNegativeButton.setOnClickListener { // 取消
            dismiss()
        }
        tvPositiveButton.setOnClickListener { // 确定
            val value = etInputWidth.text.toString()
            // Checks run in order: empty, not a number, zero, then negative. Only a positive value
            // reaches the listener.
            if (value. isEmpty()) ToastUtil.showToast("输入的数值不能为空")
            else if (value.toFloatOrNull() == null) ToastUtil.showToast("输入的数值无效")
            else if (value.toFloat() == 0F) ToastUtil.showToast("输入的数值不能为0")
            else if (value.toFloat() < 0f) ToastUtil.showToast("输入的数值不能小于0")
            else {
                // For input 12.5 with unitIndex 2, the listener receives 12.5f and "m"; it runs
                // before the dialog is dismissed.
                positiveListener?.onPositiveButtonClicked(value.toFloat(), units[unitIndex])
                dismiss()
            }
        }
        ivInputClear.setOnClickListener { etInputWidth.setText("") } // 清空文本框

        tvUnitResult.setOnClickListener { showUnitPopup() } // 选择单位
    }

    private fun showUnitPopup() { // 显示单位选择浮动窗
        // 创建单位点击事件回调
        val listener = object : UnitAdapter.UnitItemClickListener{
            override fun onClicked(unit: String, unitDesc: String, position: Int) {
                etInputWidth.hint = "注意单位是$unitDesc"
                tvUnitResult.text = "$unitDesc($unit)"
                // position indexes the same lists the popup was built from, so units[unitIndex]
                // stays in step with the label just set.
                unitIndex = position
            }
        }
        // 构建浮层窗口实例, 并指定浮层关闭回调
        val popupWindow = UnitPopup(context, units, unitDescs, listener, PopupWindow.OnDismissListener { ivUnitArrow.rotation = 0F })
        popupWindow.show(tvUnitResult)
        ivUnitArrow.rotation = 180F
    }

    private var positiveListener: AreaDialogClickedListener? = null
    fun setClickedListener(listener: AreaDialogClickedListener?) {
        this.positiveListener = listener
    }
    interface AreaDialogClickedListener {
        fun onPositiveButtonClicked(value: Float, unit: String)
    }
    companion object {
        fun showDialog(context: Context, listener: AreaDialogClickedListener?) {
            val dialog = AreaDialog(context)
            dialog.setClickedListener(listener)
            dialog.show()
        }
    }
}
