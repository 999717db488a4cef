/*
 * A non-cancelable loading dialog that inflates its layout in each initialising constructor. The
 * companion helpers build and show it in one step and return null instead of showing when the host
 * cannot display it.
 */
package ui.loading

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import com.lib.base.R
import kotlin.jvm.JvmStatic

class LoadingDialog : LoadingDialog2 {

    /**
     * Delegates to the themed constructor, so the default theme also runs initView.
     */
    constructor(context: Context) : this(context, R.style.Dialog_Loading)

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        initView()
    }

    /**
     * Passes a null listener; the cancelable argument is overridden later because initView forces
     * the dialog to be non-cancelable.
     */
    constructor(context: Context, cancelable: Boolean) : this(context, cancelable, null)

    constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) :
            super(context, cancelable, cancelListener) {
        initView()
    }

    fun initView() {
        val root = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null)
        // -2 is WRAP_CONTENT for both width and height.
        setContentView(root, ViewGroup.LayoutParams(-2, -2))
        // Runs after the super constructor, so it overrides any cancelable value passed in.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    companion object {
        @JvmStatic
        fun showLoading(activity: Activity): LoadingDialog? {
            // A destroyed activity cannot host the dialog, so no dialog is created.
            if (activity.isDestroyed) {
                return null
            }
            val dialog = LoadingDialog(activity)
            dialog.show()
            return dialog
        }

        /** Shows a loading dialog on any context; null when the context is a finished activity or cannot host a window. */
        @JvmStatic
        fun show(context: Context): LoadingDialog? {
            if (context is Activity) {
                // A finishing activity is rejected here, and showLoading then also checks whether
                // it is destroyed.
                return if (context.isFinishing) null else showLoading(context)
            }
            val dialog = LoadingDialog(context)
            return try {
                dialog.show()
                dialog
            } catch (e: WindowManager.BadTokenException) {
                null
            }
        }

        /**
         * An alias for show with identical behaviour.
         */
        @JvmStatic
        fun show2(context: Context): LoadingDialog? = show(context)

        /**
         * Despite its name, this also displays the dialog, because it delegates to show.
         */
        @JvmStatic
        fun create(context: Context): LoadingDialog? = show(context)
    }

}
