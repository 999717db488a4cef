/*
 * Wraps the dialog_loading layout in a Dialog that the user cannot cancel, and show2 creates and
 * displays one in a single call. Every constructor ends in setupView, and show and dismiss catch
 * and print exceptions instead of throwing them.
 */
package app.loading

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.ViewGroup
import com.lib.map.R
import kotlin.jvm.JvmStatic

//通用的加载框
class LoadingDialog : Dialog {

    /**
     * Defaults to the Dialog_Loading theme.
     */
    constructor(context: Context) : this(context, R.style.Dialog_Loading)

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        setupView()
    }

    constructor(context: Context, cancelable: Boolean) : this(context, cancelable, null)

    constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) : super(
        context,
        cancelable,
        cancelListener
    ) {
        setupView()
    }

    fun setupView() {
        setContentView(
            LayoutInflater.from(context).inflate(R.layout.dialog_loading, null),
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        // Runs after the superclass constructor, so it replaces any cancelable flag or cancel
        // setting passed to the Dialog constructor.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    /**
     * Failures here, such as dismissing a dialog whose window is no longer attached, are only
     * logged.
     */
    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun show() {
        try {
            super.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    companion object {

        //创建并显示加载框，context 为空或 Activity 已销毁时返回 null
        @JvmStatic
        fun show2(context: Context?): LoadingDialog? {
            if (context == null) {
                return null
            }

            if (context is Activity) {
                if (context.isDestroyed) {
                    return null
                }
            }

            val dialog = LoadingDialog(context)
            // Because show catches its own errors, the returned dialog may not actually be on
            // screen.
            dialog.show()
            return dialog
        }
    }
}
