/*
 * Full-screen activity shown as a dialog, telling the user that AR measuring is not supported on
 * this device. It offers a plugin download or a customer-service route. launch starts it from the
 * application context with a boolean extra. onCreate reads that extra into mIsHuawei and inflates
 * the layout, then bindContent fills the text and wires the three buttons. mIsHuawei selects the
 * tip string, the plugin requested and the module name in every event, so it must be set before
 * bindContent. Each button handler sends a click event and ends in finish.
 */
package com.smart.scan.belrilia

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lib.base.actiivty.ImmersiveActivity
import com.lib.service.data.WlbEvent
import com.smart.scan.R
import com.smart.scan.utils.launchHomeOrH5
import app.bootstrap.AppContextHolder
import app.home.cache.HomeInfoCache
import ar.syvovel.ArPluginManager
import toast.ToastUtil
import util.StatusBarUtil
import utils.SystemUtils
import service.ServiceLocator

class BelriLiaPromptDialog: ImmersiveActivity() {

    /**
     * These lazy lookups resolve on first access, which happens in bindContent after
     * setContentView; reading them earlier would find no views.
     */
    private val mIvClose: ImageView by lazy {
        findViewById(R.id.iv_close)
    }
    private val mTvContent: TextView by lazy {
        findViewById(R.id.tv_content)
    }
    private val mTvDownloadArCore: TextView by lazy {
        findViewById(R.id.tv_download_arcore)
    }

    private val mTvCallCenter: TextView by lazy {
        findViewById(R.id.tv_call_center)
    }

    /**
     * Only the first occurrence of each keyword is coloured, and a keyword absent from the
     * formatted text is skipped.
     */
    private val highlightKeywords = arrayListOf("插件", "下载/更新", "联系客服")

    private var mIsHuawei = false

    private fun onCloseClick(view : View) {
        ServiceLocator.get().sendEvent(
            WlbEvent.Builder("click")
                .setModule(if (mIsHuawei) "hwar" else "arcore")
                .setPage("prompt")
                .setElement("close")
                .build()
        )
        finish()
    }

    private fun onDownloadClick(view : View) {
        if (mIsHuawei) {
            // When this check is true the user only gets a toast, yet the download click is still
            // reported and the screen still closes.
            if (SystemUtils.isPluginUnavailable()) {
                ToastUtil.showText("您暂不支持该插件，请联系客服")
            } else {
                ArPluginManager.requestHuaweiPlugin(HomeInfoCache.getArCoreHW(), false)
            }
        } else {
            ArPluginManager.requestGooglePlugin(HomeInfoCache.getArCore(), false)
        }
        ServiceLocator.get().sendEvent(
            WlbEvent.Builder("click")
                .setModule(if (mIsHuawei) "hwar" else "arcore")
                .setPage("prompt")
                .setElement("download")
                .build()
        )
        finish()
    }

    private fun onCallCenterClick(view : View) {
        launchHomeOrH5()
        ServiceLocator.get().sendEvent(
            WlbEvent.Builder("click")
                .setModule(if (mIsHuawei) "hwar" else "arcore")
                .setPage("prompt")
                .setElement("callcenter")
                .build()
        )
        finish()
    }

    /**
     * Falls back from model to brand to Build.MANUFACTURER, treating null and empty alike. When
     * all three are empty it returns the fixed placeholder, so the tip never shows a blank device
     * name.
     */
    private fun getDeviceModel(): String {
        var model = ServiceLocator.get().getModel()
        if (model.isNullOrEmpty()) {
            model = ServiceLocator.get().getBrand()
        }
        if (model.isNullOrEmpty()) {
            model = Build.MANUFACTURER
        }
        if (model.isNullOrEmpty()) {
            return "暂未识别"
        }
        return model
    }

    /**
     * Every close path, including all three buttons, ends here, so each one leaves with the same
     * fade pair used on entry.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    private fun bindContent() {
        val source  = if (mIsHuawei)
            AppContextHolder.getContext().getString(R.string.hw_ar_velladex_not_support_tip)
        else
            AppContextHolder.getContext().getString(R.string.ar_velladex_not_support_tip)
        // The tip string carries a format slot for the device model. It is filled before
        // highlighting, so keyword indices refer to the final text.
        val finalSource = String.format(source, getDeviceModel())
        val builder = SpannableStringBuilder(finalSource)
        // 提示文案中的关键词标红
        for (keyword in highlightKeywords) {
            val matchIndex = finalSource.indexOf(keyword)
            if (matchIndex >= 0) {
                // The end index is exclusive: a two-character keyword found at index 10 gets a
                // span from 10 to 12.
                builder.setSpan(ForegroundColorSpan(Color.RED), matchIndex, matchIndex + keyword.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        mTvContent.text = builder
        mIvClose.setOnClickListener { onCloseClick(it) }
        mTvDownloadArCore.setOnClickListener { onDownloadClick(it) }
        mTvCallCenter.setOnClickListener { onCallCenterClick(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Immersive mode is turned off before super.onCreate and applied explicitly afterward,
        // following the enter transition.
        autoImmersive = false
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        applyImmersive()
        StatusBarUtil.setDarkMode(this, false)
        setContentView(R.layout.dialog_ar_velladex_prompt)
        // A missing intent or extra yields false, which gives the arcore variant.
        mIsHuawei = intent?.getBooleanExtra(keyIsHuawei, false) ?: false
        bindContent()
        ServiceLocator.get().sendEvent(
            WlbEvent.Builder("show")
                .setModule(if (mIsHuawei) "hwar" else "arcore")
                .setPage("prompt")
                .build()
        )
    }

    companion object {
        const val keyIsHuawei = "key_is_huawei"

        /**
         * The application context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed for
         * startActivity to succeed from it.
         */
        fun launch(isHuawei : Boolean = false) {
            val context = AppContextHolder.getContext()
            val intent = Intent(AppContextHolder.getContext(), BelriLiaPromptDialog::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(keyIsHuawei, isHuawei)
            context.startActivity(intent)
        }

        /** The name the route code uses for launch. */
        fun show(isHuawei: Boolean) = launch(isHuawei)
    }
}
