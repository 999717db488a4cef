/*
 * Shows a static screen of vision-measurement tips; the only action handled is the back icon,
 * which closes the page.
 */
package com.lib.health.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.lib.base.actiivty.ImmersiveActivity
import com.lib.base.util.ktx.bindView
import com.lib.base.util.ktx.finishPage
import com.lib.health.R
import util.ClickGuard
import util.StatusBarUtil

/**
 * 视力测量注意事项
 */
class VisionMeasureTipActivity : ImmersiveActivity(), View.OnClickListener {
    private val mFlTitle by bindView<FrameLayout>(R.id.layout_title)

    override fun onCreate(savedInstanceState: Bundle?) {
        autoImmersive = false
        super.onCreate(savedInstanceState)
        // With autoImmersive turned off before super.onCreate, immersive mode is applied by this
        // explicit call.
        applyImmersive()
        StatusBarUtil.setStatusBarDarkMode(this, false)
        setContentView(R.layout.activity_vision_measurement_tip)
        // This has to come after setContentView, because mFlTitle is bound from that layout.
        StatusBarUtil.fitStatusBar(mFlTitle)
        initListeners()
    }

    private fun initListeners() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
    }

    /**
     * Null views and clicks that ClickGuard reports as too fast do nothing.
     */
    override fun onClick(v: View?) {
        v?.let {
            if (ClickGuard.isFastClick()) return
            when (it.id) {
                R.id.iv_back -> {
                    finishPage(this)
                }
            }
        }
    }
}
