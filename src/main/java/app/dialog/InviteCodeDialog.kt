/*
 * Bottom-sheet dialog that collects an invite code, submits it through
 * ScanApiRequests.bindInviteCode and reports show, success and fail events to the event service.
 * The constructors run initWindow, which styles the window and inflates the layout. show() then
 * resets the input and wires the click listeners before the dialog appears. Tapping the complete
 * view calls submitInviteCode, which shows the loading overlay while the request runs. On success
 * it invokes the onComplete callback set by showDialog and dismisses; on failure it hides the
 * overlay and toasts the message.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lib.base.util.ktx.bindView
import com.lib.base.util.ktx.safeDismiss
import com.lib.base.util.ktx.textString
import com.lib.map.R
import com.lib.remote.RequestCallback
import com.lib.service.data.WlbEvent
import com.smart.scan.api.ScanApiRequests
import ui.loading.LoadingDialog2
import toast.ToastUtil
import service.ServiceLocator
import util.ClickGuard
import util.DeviceUtil

/**
 * 输入邀请码弹框
 */
class InviteCodeDialog : LoadingDialog2, View.OnClickListener {
    /**
     * 数据提交完成
     */
    private var onComplete: (() -> Unit)? = null

    /**
     * Every constructor path ends in initWindow, so the window style and content view are set up
     * at construction time, before show().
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

    private val flLoading: View by bindView(this, R.id.fl_loading)
    private val tvComplete: TextView by bindView(this, com.smart.scan.R.id.tv_complete)
    private val etInviteCode: EditText by bindView(this, com.smart.scan.R.id.et_invite_code)

    /**
     * Runs on every show(), so a reopened dialog starts with an empty field that already has focus
     * for the always-visible soft keyboard set in initWindow.
     */
    private fun setupListeners() {
        //清空输入框内容
        etInviteCode.setText("")
        etInviteCode.requestFocus()
        // A click listener makes the overlay clickable, so while it is visible it consumes taps
        // itself; onClick deliberately does nothing for its id.
        flLoading.setOnClickListener(this)
        tvComplete.setOnClickListener(this)
    }

    /**
     * 获取邀请码并提交
     */
    private fun submitInviteCode() {
        val inviteCode = etInviteCode.textString()
        // Empty or whitespace-only input such as "  " gets a toast and sends nothing; any other
        // text is passed on as typed, untrimmed.
        if (inviteCode.isNullOrBlank()) {
            ToastUtil.show("请填写邀请码")
            return
        }
        // The overlay stays up until a callback arrives: success dismisses the whole dialog,
        // failure hides the overlay again.
        flLoading.visibility = View.VISIBLE
        ScanApiRequests.bindInviteCode(inviteCode, object : RequestCallback<Boolean?> {
            override fun onSuccess(data: Boolean?) {
                // The caller's callback runs before the dialog is dismissed, and the success event
                // is sent last.
                onComplete?.invoke()
                safeDismiss()
                ServiceLocator.getEventService().sendEvent(
                    //发送绑定邀请码成功事件
                    WlbEvent("success", actionId = "invitation", stringExt1 = "mine")
                )
            }

            override fun onFail(code: Int, message: String?) {
                flLoading.visibility = View.GONE
                // Falls back to a fixed text when the server gives no message; the raw message,
                // possibly null, also goes into stringExt2 of the fail event.
                ToastUtil.show(message ?: "绑定邀请码失败")
                ServiceLocator.getEventService().sendEvent(
                    //发送绑定邀请码失败事件
                    WlbEvent("fail", actionId = "invitation", stringExt1 = "mine", stringExt2 = message)
                )
            }
        })
    }


    private fun initWindow() {
        window?.apply {
            //底部显示
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(com.lib.scandb.R.style.dialog_anim_bottom)
            //白色顶部圆角背景
            val color = ContextCompat.getDrawable(this@InviteCodeDialog.context, com.smart.scan.R.drawable.shape_white_bg_top_r12)
            setBackgroundDrawable(color)
            //允许弹框内弹出软键盘
            clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
            //始终显示软键盘
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
        // Width is forced to the full screen width so the bottom sheet spans edge to edge; height
        // wraps the layout.
        this.setContentView(LayoutInflater.from(this.context).inflate(com.smart.scan.R.layout.dialog_invite_code, null, false),
            ViewGroup.LayoutParams(DeviceUtil.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT))
        //点击外部和返回键均可取消
        this.setCancelable(true)
        this.setCanceledOnTouchOutside(true)
    }

    override fun onClick(v: View?) {
        // Returning early on a guarded click keeps a quick second tap from calling
        // submitInviteCode again.
        if (ClickGuard.isFastClick()) {
            return
        }
        //具体点击逻辑
        when (v?.id) {
            R.id.fl_loading -> {
                // 加载中，拦截点击，不做处理
            }

            com.smart.scan.R.id.tv_complete -> {
                // 提交
                submitInviteCode()
            }
        }
    }

    override fun show() {
        // Input reset and listeners are applied before the base show(), and the show event is sent
        // only after it.
        setupListeners()
        super.show()
        //发送显示绑定邀请码弹框事件
        ServiceLocator.getEventService().sendEvent(
            WlbEvent("show", actionId = "invitation", stringExt1 = "mine")
        )
    }

    companion object {
        /**
         * Stores the callback before show() so it is in place before any submit can finish, and
         * returns the dialog so the caller can dismiss it.
         */
        fun showDialog(activity: Activity, onComplete: () -> Unit): InviteCodeDialog {
            val dialog = InviteCodeDialog(activity)
            dialog.onComplete = onComplete
            dialog.show()
            return dialog
        }
    }
}
