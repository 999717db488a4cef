/*
 * Shows a centered age-check dialog that cannot be cancelled and has two steps, tracked by mode.
 * Step 1 asks whether the user has reached the age threshold. The close icon or negative button
 * moves to step 2, which explains the underage privacy terms with two tappable policy links; a
 * second negative tap calls onExitApp and leaves the dialog open. The positive button in either
 * step calls onAgreed and then dismisses. show rebinds the step 1 text and the click listeners
 * before each display, and every click passes through ClickGuard so rapid repeats are dropped.
 */
package com.smart.scan.ui.dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.bootstrap.AppConfig
import app.bootstrap.AppContextHolder
import com.lib.base.util.ktx.bindView
import com.lib.base.util.ktx.dismissSafely
import com.smart.scan.R
import com.smart.scan.permission.PermissionUtil
import ui.loading.LoadingDialog2
import util.ClickGuard
import util.DeviceUtil

 class KidsProtectDialog : LoadingDialog2, View.OnClickListener {

    enum class Mode {
        STEP_1,  
        STEP_2,  
    }

    /**
     * Starts at STEP_1. Only onNegativeClicked changes it, and nothing here moves it back to
     * STEP_1.
     */
    private var mode = Mode.STEP_1
    /**
     * The default no-op lambdas let the dialog work without the companion show; clicks then only
     * change the step or dismiss.
     */
    private var onExitApp: () -> Unit = {}
    private var onAgreed: () -> Unit = {}

    private val ivCloseLazy = bindView<ImageView>(R.id.iv_close)
    private val tvContentLazy = bindView<TextView>(R.id.tv_content)
    private val tvNegativeButtonLazy = bindView<TextView>(R.id.tv_negative_button)
    private val tvPositiveButtonLazy = bindView<TextView>(R.id.tv_positive_button)

    constructor(context: Context) : this(context, R.style.Dialog_Common)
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

    companion object {
        fun show(
            context: Activity,
            onExitApp: () -> Unit,
            onAgreed: () -> Unit
        ): KidsProtectDialog {
            return KidsProtectDialog(context).apply {
                this.onExitApp = onExitApp
                this.onAgreed = onAgreed
                // This calls the overridden show, so views are bound only after both callbacks are
                // assigned.
                show()
            }
        }
    }

    override fun show() {
        initViews()
        super.show()
    }

    private val ivClose by ivCloseLazy
    private val tvContent by tvContentLazy
    private val tvNegativeButton by tvNegativeButtonLazy
    private val tvPositiveButton by tvPositiveButtonLazy
    private fun initViews() {
        bindStep1Content()
        initListeners()
    }

    private fun initListeners() {
        ivClose.setOnClickListener(this)
        tvNegativeButton.setOnClickListener(this)
        tvPositiveButton.setOnClickListener(this)
    }

    private fun initWindow() {
        window?.apply {
            setGravity(Gravity.CENTER)
            setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.transparent))
        }
        val width = DeviceUtil.getScreenWidth()
        val height = ViewGroup.LayoutParams.WRAP_CONTENT
        setContentView(
            LayoutInflater.from(context).inflate(R.layout.dialog_kids_protect, null, false),
            ViewGroup.LayoutParams(width, height)
        )
        // Neither the back press nor a touch outside closes the dialog, so the user has to pick
        // one of the buttons.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun onClick(v: View?) {
        // Fast repeat taps are ignored before dispatch, so a double tap on the negative button
        // cannot pass through step 1 and step 2 together and fire onExitApp.
        if (ClickGuard.isFastClick()) return

        // A null view, or any id not listed here, matches no branch and does nothing.
        when (v?.id) {
            R.id.iv_close, R.id.tv_negative_button -> {
                onNegativeClicked()
            }

            R.id.tv_positive_button -> {
                onPositiveClicked()
            }
        }
    }

    private fun onNegativeClicked() {
        when (mode) {
            Mode.STEP_1 -> {
                // Step1 -> Step2
                mode = Mode.STEP_2
                bindStep2Content()
            }

            // In step 2 the dialog stays open; closing the app is left entirely to onExitApp.
            Mode.STEP_2 -> {
                // Step2 -> 退出App
                onExitApp.invoke()
            }
        }
    }

    private fun onPositiveClicked() {
        // 家长同意（阅读了隐私保护政策），直接触发回调并关闭对话框
        onAgreed.invoke()
        // onAgreed runs first, so it executes while the dialog is still showing.
        dismissSafely()
    }


    private fun bindStep1Content() {
        // The app name fills the placeholder in the step 1 description.
        tvContent.text = AppContextHolder.context.getString(R.string.kids_protect_desc,AppConfig.appName )
        tvNegativeButton.setText(R.string.age_not_reach_14)
        tvPositiveButton.setText(R.string.age_reach_14)
    }


    private fun bindStep2Content() {
        // 定义超链接点击事件
        val linkColor = Color.parseColor("#0F8FFF")

        val privacySpannableString = AppContextHolder.context.getString(R.string.kids_protect_privacy_text, AppConfig.appName)
        val kidsPrivacySpannableString = AppContextHolder.context.getString(R.string.kids_protect_kids_privacy_text)
        // Both link texts are formatted into the template, so the span positions below depend on
        // each text appearing there word for word.
        val descString = AppContextHolder.context.getString(R.string.kids_protect_desc_for_underage, privacySpannableString, kidsPrivacySpannableString)
        val spannableString = android.text.SpannableString(descString)

        // 设置《隐私政策》超链接点击事件
        val privacyClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (ClickGuard.isFastClick()) {
                    return
                }
                PermissionUtil.openUserSecret()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // This replaces the default link look with a fixed blue and no underline.
                ds.color = linkColor
                ds.isUnderlineText = false
            }
        }
        // indexOf returns the first match. If descString is "Read X and Y" and the link text is
        // "X", the span covers [5, 6). If the text were absent, the index would be -1 and setSpan
        // would throw.
        val privacyStartIndex = descString.indexOf(privacySpannableString)
        spannableString.setSpan(
            privacyClickableSpan,
            privacyStartIndex,
            privacyStartIndex + privacySpannableString.length,
            android.text.Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // 设置《儿童个人信息保护政策》超链接点击事件
        val kidsPrivacyClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (ClickGuard.isFastClick()) {
                    return
                }
                PermissionUtil.openKidsPrivacy()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = linkColor
                ds.isUnderlineText = false
            }
        }
        val kidsPrivacyStartIndex = descString.indexOf(kidsPrivacySpannableString)
        spannableString.setSpan(
            kidsPrivacyClickableSpan,
            kidsPrivacyStartIndex,
            kidsPrivacyStartIndex + kidsPrivacySpannableString.length,
            android.text.Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // 设置TextView支持超链接点击
        tvContent.highlightColor = android.graphics.Color.TRANSPARENT
        // BufferType.SPANNABLE keeps the click spans attached to the text the view holds.
        tvContent.setText(spannableString, TextView.BufferType.SPANNABLE)
        // Without LinkMovementMethod, the ClickableSpans are drawn but never receive taps.
        tvContent.movementMethod = android.text.method.LinkMovementMethod.getInstance()

        // 设置按钮文本
        tvNegativeButton.setText(R.string.exit_app)
        // Step 2 reuses the same two buttons with new labels. The click handlers act on mode, not
        // on these labels.
        tvPositiveButton.setText(R.string.guardian_agreed)
    }

}
