/*
 * Shows a bottom sheet where the user picks male or female. create stores the current gender and a
 * callback and then shows the dialog. show wires the click listeners and highlights the stored
 * gender before the dialog appears. Tapping an option records it, refreshes the highlight, calls
 * the callback and dismisses. The close button dismisses without calling back, and taps flagged by
 * ClickGuard as too fast are ignored.
 */
package dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import person.GENDER_FEMALE
import person.GENDER_MALE
import ui.loading.LoadingDialog2
import util.ClickGuard
import util.DeviceUtil
import com.lib.base.util.ktx.bindView
import com.lib.base.util.ktx.safeDismiss
import com.lib.health.R

/**
 *
 * @Description 性别弹窗
 *
 */
class GenderDialog : LoadingDialog2, View.OnClickListener {
    /**
     * Any value other than GENDER_MALE or GENDER_FEMALE, including the default 0, leaves both
     * options unselected.
     */
    private var gender = 0
    /**
     * Stays null when a constructor is used directly; a selection then only updates the highlight
     * and dismisses.
     */
    private var onSelected: ((gender: Int) -> Unit)? = null

    private val closeView: ImageView by bindView(R.id.iv_close)
    private val maleView: View by bindView(R.id.vg_male)
    private val femaleView: View by bindView(R.id.vg_female)

    companion object Factory {
        fun create(
            context: Activity,
            gender: Int,
            onComplete: (gender: Int) -> Unit
        ): GenderDialog {
            // Both fields are set before show, because show reads gender through bindClicks to set
            // the initial highlight.
            return GenderDialog(context).apply {
                this.gender = gender
                this.onSelected = onComplete
                this.show()
            }
        }
    }


    private fun updateSelection() {
        when (gender) {
            GENDER_MALE -> {
                maleView.isSelected = true // 男
                femaleView.isSelected = false // 女
            }

            GENDER_FEMALE -> {
                maleView.isSelected = false
                femaleView.isSelected = true
            }

            else -> {
                maleView.isSelected = false
                femaleView.isSelected = false
            }
        }
    }


    constructor(context: Context) : this(context, R.style.Dialog_Common)

    /**
     * Every constructor path ends in initView, so window styling and content are applied however
     * the dialog is built.
     */
    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        initView()
    }

    constructor(context: Context, cancelable: Boolean) : this(context, cancelable, null)

    /**
     * initView then calls setCancelable(true), so the dialog ends up cancelable whatever value is
     * passed here.
     */
    constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener) {
        initView()
    }


    private fun initView() {
        //bottom
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.dialog_anim_bottom)
            setBackgroundDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.shape_white_bg_top_r22
                )
            )
        }
        val view =
            LayoutInflater.from(context).inflate(R.layout.dialog_gender, null, false)
        // The width is the full screen width, so the sheet spans the bottom edge, and its height
        // follows the layout.
        setContentView(
            view,
            ViewGroup
                .LayoutParams(DeviceUtil.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }


    /**
     * Runs on every show, so the highlight matches gender each time the dialog reappears.
     */
    private fun bindClicks() {
        updateSelection()
        closeView.setOnClickListener(this)
        maleView.setOnClickListener(this)
        femaleView.setOnClickListener(this)
    }

    private fun select(gender: Int) {
        this.gender = gender
        updateSelection()
        // The callback fires before dismissal and receives the new value.
        onSelected?.invoke(gender)
        safeDismiss(this)
    }

    override fun onClick(v: View?) {
        if (ClickGuard.isFastClick()) return
        when (v?.id) {
            R.id.vg_male -> select(GENDER_MALE)
            R.id.vg_female -> select(GENDER_FEMALE)
            R.id.iv_close -> safeDismiss(this)
        }
    }

    override fun show() {
        bindClicks()
        super.show()
    }
}
