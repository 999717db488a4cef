/*
 * A bottom-anchored dialog for picking an hour and minute that reports the chosen milliseconds
 * through a callback. Each constructor calls initWindow for gravity, animation, background and
 * layout, and show() runs initView each time to apply title, default time, bounds and listeners.
 * Factory.create takes no starting value, so the default is the time captured when the dialog
 * object is constructed. The picker listener updates that value, and Complete passes it to
 * onComplete.
 */
package com.lib.health.ui.dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lib.base.util.ktx.bindDialogView
import com.lib.base.util.ktx.safeDismiss
import com.lib.health.R
import com.loper7.date_time_picker.DateTimePicker
import java.util.Calendar
import util.ClickGuard
import util.DeviceUtil
import ui.loading.LoadingDialog2

class TimePickDialog : LoadingDialog2, View.OnClickListener {

    constructor(context: Context) : this(context, R.style.Dialog_Common)

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        initWindow()
    }

    constructor(context: Context, cancelable: Boolean) : this(context, cancelable, null)

    constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) : super(context, cancelable, cancelListener) {
        initWindow()
    }

    private val tvTitle: TextView by bindDialogView(R.id.tv_title)
    private val ivClose: ImageView by bindDialogView(R.id.iv_close)
    private val tvComplete: TextView by bindDialogView(R.id.tv_complete)
    private val dateTimePicker: DateTimePicker by bindDialogView(R.id.dtp)

    /** 默认时间 */
    private var time: Long = System.currentTimeMillis()

    /**
     * Called only from the Complete button with the latest time; if it was never set, Complete
     * just dismisses.
     */
    private var onComplete: ((time: Long) -> Unit)? = null

    private var title: String = ""

    /**
     * initView runs before super.show on every show, so the title set by create is applied and
     * listeners are reassigned each time.
     */
    override fun show() {
        initView()
        super.show()
    }

    private fun initView() {
        tvTitle.text = title
        ivClose.setOnClickListener(this)
        tvComplete.setOnClickListener(this)

        //设置时间
        dateTimePicker.setDisplayType(intArrayOf(3, 4))
        // Named arguments set only the hour and minute labels, matching the two display types set
        // on the line above.
        dateTimePicker.setLabelText(hour = "时", min = "分")

        // 设置默认时间
        dateTimePicker.setDefaultMillisecond(time)

        // Lower bound: today with AM_PM set to AM and HOUR, MINUTE and SECOND at zero, which is
        // the start of today. The millisecond field keeps its value from the current time.
        val calendar = Calendar.getInstance()
        calendar.setTimeInMillis(System.currentTimeMillis())
        calendar.set(Calendar.AM_PM, Calendar.AM)
        calendar.set(Calendar.HOUR, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        val minMillisecond = calendar.timeInMillis


        calendar.set(Calendar.AM_PM, Calendar.PM)
        calendar.set(Calendar.HOUR, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        val maxMillisecond = calendar.timeInMillis

        dateTimePicker.setMinMillisecond(minMillisecond)
        dateTimePicker.setMaxMillisecond(maxMillisecond)
        // Keeps time in step with the wheels; without a scroll, Complete returns the
        // construction-time default.
        dateTimePicker.setOnDateTimeChangedListener { time = it }
    }

    private fun initWindow() {

        // window may be null, in which case styling is skipped but the content view is still set.
        window?.let {
            // 设置弹出动画
            // 设置对齐方式
            it.setGravity(Gravity.BOTTOM)
            it.setWindowAnimations(R.style.dialog_anim_bottom)
            it.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.shape_white_bg_top_r22))
        }


        // Inflated with a null parent, so the explicit LayoutParams give full screen width and a
        // wrapped height.
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_time_pick, null, false), ViewGroup.LayoutParams(DeviceUtil.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT))
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

    override fun onClick(v: View?) {
        if (ClickGuard.isFastClick()) {
            return
        }
        // A null view matches no branch. Close dismisses without calling onComplete.
        when (v?.id) {
            R.id.iv_close -> safeDismiss()
            R.id.tv_complete -> {
                onComplete?.invoke(time)
                safeDismiss()
            }
        }
    }

    companion object Factory {
        /**
         * 创建日期时间选择弹窗
         *
         * @param onComplete        点击完成增加事件
         */
        fun create(context: Activity, title: String?, onComplete: (time: Long) -> Unit) = TimePickDialog(context).apply {
            // Sets the title and callback before show(), because initView reads the title there. A
            // null title becomes empty, and the returned dialog is already showing.
            this.title = title ?: ""
            this.onComplete = onComplete
            show()
        }
    }
}
