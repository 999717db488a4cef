/*
 * Centered, non-cancelable dialog offering two buttons: the negative one only dismisses, while the
 * positive one runs the onAction callback given to showDialog and then dismisses. The constructors
 * call initWindow to set a transparent background and inflate the layout. show() attaches both
 * click listeners before displaying.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lib.base.util.ktx.bindView
import com.lib.base.util.ktx.safeDismiss
import com.lib.health.R
import ui.loading.LoadingDialog2
import util.ClickGuard

/**
 * 定位引导弹框
 */
class LocationGuideDialog : LoadingDialog2, View.OnClickListener {
    /**
     * 点击确认按钮的回调
     */
    private var onAction: (() -> Unit)? = null

    /**
     * Every constructor path reaches initWindow, so the content view is in place before show().
     */
    constructor(context: Context) : this(context, com.lib.scandb.R.style.Dialog_Common)

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        initWindow()
    }

    constructor(context: Context, cancelable: Boolean) : this(context, cancelable, null)

    constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener) {
        initWindow()
    }

    private val tvNegativeButton: TextView by bindView(this, R.id.tv_negative_button)
    private val tvPositiveButton: TextView by bindView(this, com.lib.scandb.R.id.tv_positive_button)

    private fun initWindow() {
        window?.apply {
            // 居中
            setGravity(Gravity.CENTER)
            //background为透明
            val color = ContextCompat.getDrawable(this@LocationGuideDialog.context, com.lib.map.R.drawable.transparent)
            setBackgroundDrawable(color)
        }
        this.setContentView(LayoutInflater.from(this.context).inflate(com.smart.scan.R.layout.dialog_location_guide, null, false),
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        //点击外部不会自动取消,点击返回键不会取消
        this.setCancelable(false)
        // Together with setCancelable(false), back press and outside taps do nothing, so the two
        // buttons are the user's only way to close it.
        this.setCanceledOnTouchOutside(false)
    }

    override fun onClick(v: View?) {
        // Returning early on a guarded click keeps a quick second tap from invoking onAction
        // twice.
        if (ClickGuard.isFastClick()) {
            return
        }
        //具体点击逻辑
        when (v?.id) {
            R.id.tv_negative_button -> {
                safeDismiss()
            }

            com.lib.scandb.R.id.tv_positive_button -> {
                // 执行确认操作
                onAction?.invoke()
                safeDismiss()
            }
        }
    }

    override fun show() {
        // Listeners are attached on each show, before the base show(), so both buttons respond
        // once the dialog is visible.
        tvNegativeButton.setOnClickListener(this)
        tvPositiveButton.setOnClickListener(this)
        super.show()
    }

    companion object {
        /**
         * Sets the callback before show() and returns the dialog so the caller can dismiss it
         * later.
         */
        fun showDialog(context: Activity, onAction: () -> Unit): LocationGuideDialog {
            val dialog = LocationGuideDialog(context)
            dialog.onAction = onAction
            dialog.show()
            return dialog
        }
    }
}
