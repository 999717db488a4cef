/*
 * A guide dialog that cannot be cancelled and shows a title, a text and an optional Lottie
 * animation from assets, with one button that closes it. The companion's private extension setters
 * store these values before show(). onCreate inflates the layout at 282dp wide and then calls
 * initView, which copies the stored values into the views. Setters called after the dialog has
 * been created are therefore not displayed. showIfNotShowed maps a feature name to its text and
 * animation and shows the dialog once per name. It records a flag in KeyValueStore only when show
 * reports success.
 */
package com.lib.bizcommon.ui.dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.lib.base.util.ktx.bindView
import com.lib.bizcommon.R

import ui.loading.LoadingDialog2

import app.ui.DebouncedClickListener

import util.DeviceUtil
import util.KeyValueStore

class LottieGuideDialog : LoadingDialog2 {
    constructor(context: Context) : this(context, R.style.Dialog_Common)
    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    /**
     * Passes false for cancelable; onCreate also disables cancelling explicitly.
     */
    constructor(
        context: Context,
        cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, false, cancelListener)

    private val tvContent: TextView by bindView(R.id.tv_content)
    private val tvUseNow: TextView by bindView(R.id.tv_use_now)
    private val tvTitle: TextView by bindView(R.id.tv_title)

    private val vLottie: LottieAnimationView by bindView(R.id.lottie)

    private var title: String = ""
    private var content: String = ""
    private var lottiePath: String = ""

    fun initView() {
        tvTitle.text = title
        tvContent.text = content
        lottiePath.let {
            // An empty path skips the animation, and the view keeps whatever the layout gives it.
            if (it.isNullOrEmpty()) return@let
            vLottie.setAnimation(it)
            vLottie.playAnimation()
        }
        tvUseNow.setOnClickListener(DebouncedClickListener {
            dismiss()
        })
    }

    /**
     * The animation is stopped before the dialog closes, and any exception from either call is
     * printed and swallowed.
     */
    override fun dismiss() {
        try {
            vLottie.cancelAnimation()
            super.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setContentView(
            LayoutInflater.from(context).inflate(R.layout.dialog_lottie_guide, null),
            ViewGroup.LayoutParams(
                DeviceUtil.dp2px(282),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        initView()
    }

    companion object {
        @JvmStatic
        fun show(
            activity: Activity,
            title: String?,
            content: String?,
            lottieAssetsPath: String
        ): Boolean {
            // Returns false when building or showing the dialog throws, and the caller uses that
            // to decide whether to set the shown flag.
            try {
                LottieGuideDialog(activity)
                    .apply {
                        setDialogTitle(title ?: "")
                        setDialogContent(content ?: "")
                        setLottiePath(lottieAssetsPath)
                    }
                    .show()
                return true
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
        }

        /**
         * 对某一操作传入对应功能标题，在该功能操作中首次触发弹窗，之后不再触发
         * 可传入的values：
         * 试卷识别
         * 试卷擦除
         * 试卷还原
         */
        @JvmStatic
        fun showIfNotShowed(activity: Activity, featureName: String?) {
            // A null name gives the key "key_guide_showed_null", which is shared by every null
            // caller.
            val key = "key_guide_showed_$featureName"
            val showed = KeyValueStore.getBoolean(key, false)
            if (showed) return
            var content = ""
            var filePath = ""
            // A name not in this list leaves the text and path empty, so the dialog shows only the
            // title, with no animation, and is still marked as shown.
            when (featureName) {
                "试卷识别" -> {
                    content = "提取试卷文字"
                    filePath = "lottie/ex_sjsb/data.json"
                }

                "试卷擦除" -> {
                    content = "一键去除试卷手写"
                    filePath = "lottie/ex_sjhy/data.json"
                }

                "试卷还原" -> {
                    content = "一键去除试卷手写"
                    filePath = "lottie/ex_sjhy/data.json"
                }
            }
            val result = show(activity, featureName, content, filePath)
            if (result) KeyValueStore.putBoolean(key, true)
        }

        /**
         * These setters are private to the companion, so only the show path here can fill the
         * dialog's fields.
         */
        private fun LottieGuideDialog.setDialogTitle(title: String) {
            this.title = title
        }

        private fun LottieGuideDialog.setDialogContent(content: String) {
            this.content = content
        }

        private fun LottieGuideDialog.setLottiePath(filePath: String) {
            this.lottiePath = filePath
        }

    }
}
