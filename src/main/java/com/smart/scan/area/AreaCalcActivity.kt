/*
 * Lets the user measure an area on a scanned image. start() packs a ScanResultBean and optional
 * string extras into an intent, and onCreate reads the bean back and decodes its image file on an
 * IO coroutine. The bitmap then goes to the AreaView on the main thread, and only then is this
 * activity registered as the view's listener. The undo, reset and clear buttons edit the view and
 * then work out from hasPoints and hasArea whether reset and clear are enabled. Save passes the
 * view's bitmap and area to AreaResultActivity once the shape is complete.
 */
package com.smart.scan.area

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle

import androidx.databinding.DataBindingUtil

import com.lib.base.actiivty.ImmersiveActivity
import com.smart.area.AreaDialog
import com.smart.area.AreaView
import com.smart.scan.R
import com.smart.scan.dao.ScanResultBean
import com.smart.scan.databinding.ActivityAreaCalcBinding

import util.BitmapCodec

import app.bootstrap.AppContextHolder

import statistics.StatisticsHolder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AreaCalcActivity : ImmersiveActivity(), AreaView.LineClickListener {
    companion object {
        /**
         * Extra key for the bean; onCreate reads it back under the same key.
         */
        const val RESULT_BEAN_KEY = "key_result_bean"

        @JvmStatic
        fun start(bean: ScanResultBean, options: Map<String, String>?) {
            // This is the application context, not an activity, so the FLAG_ACTIVITY_NEW_TASK
            // added below is needed to start the screen.
            val context = AppContextHolder.context
            val intent = Intent(context, AreaCalcActivity::class.java).apply {
                putExtra(RESULT_BEAN_KEY, bean)
                // Each option becomes a string extra; a null map adds none. Save later reads the
                // "tabType" extra from these.
                options?.forEach { (k, v) -> putExtra(k, v) }
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private lateinit var dataBinding: ActivityAreaCalcBinding
    private var resultBean: ScanResultBean? = null
    private var bitmap: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_area_calc)
        dataBinding.toolbar.setTitle("面积测量")
        // Stays null if the extra is missing, and then a null file path reaches loadBitmap.
        resultBean = intent.getParcelableExtra(RESULT_BEAN_KEY)
        // 后台解码图片，再回到主线程显示
        CoroutineScope(Dispatchers.IO).launch {
            bitmap = BitmapCodec.loadBitmap(resultBean?.filePath)
            // The listener is set only after the image is shown, so view callbacks cannot reach
            // this activity earlier.
            CoroutineScope(Dispatchers.Main).launch {
                dataBinding.areaView.setImageBitmap(bitmap)
                dataBinding.areaView.setLineClickListener(this@AreaCalcActivity)
            }
        }
        dataBinding.actionBar.btnUndo.setOnClickListener {
            dataBinding.areaView.undo()
            // After undo, reset follows whether any points remain and clear follows whether an
            // area exists.
            setPrimaryButtonEnabled(dataBinding.areaView.hasPoints())
            setSecondaryButtonEnabled(dataBinding.areaView.hasArea())
        }
        dataBinding.actionBar.btnReset.setOnClickListener {
            dataBinding.areaView.reset()
            setPrimaryButtonEnabled(dataBinding.areaView.hasPoints())
            setSecondaryButtonEnabled(dataBinding.areaView.hasArea())
        }
        dataBinding.actionBar.btnClear.setOnClickListener {
            dataBinding.areaView.clear()
            setPrimaryButtonEnabled(dataBinding.areaView.hasPoints())
            setSecondaryButtonEnabled(dataBinding.areaView.hasArea())
        }
        dataBinding.actionBar.btnSave.setOnClickListener {
            // Saving an incomplete shape does nothing.
            if (!dataBinding.areaView.isComplete) {
                return@setOnClickListener
            }
            resultBean?.also { bean ->
                AreaResultActivity.launch(
                    this,
                    dataBinding.areaView.bitmap,
                    dataBinding.areaView.area,
                    bean, hashMapOf(
                        "tabType" to intent.getStringExtra("tabType").orEmpty()
                    )
                )
                // Tracked only when a bean is present, because it runs inside also.
                StatisticsHolder.trackEvent(resultBean?.statisticsType)
            }
        }
        // Both buttons start disabled because no points are drawn yet.
        setPrimaryButtonEnabled(false)
        setSecondaryButtonEnabled(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the decoded bitmap's pixels; nothing happens if the coroutine has not assigned it
        // yet.
        bitmap?.recycle()
    }

    /**
     * Controls the reset button; an alpha of 0.33 dims it while it is disabled.
     */
    private fun setPrimaryButtonEnabled(enabled: Boolean) {
        dataBinding.actionBar.btnReset.isEnabled = enabled
        dataBinding.actionBar.btnReset.alpha = if (enabled) 1.0f else 0.33f
    }

    /**
     * Controls the clear button, with the same dimming as reset.
     */
    private fun setSecondaryButtonEnabled(enabled: Boolean) {
        dataBinding.actionBar.btnClear.isEnabled = enabled
        dataBinding.actionBar.btnClear.alpha = if (enabled) 1.0f else 0.33f
    }

    /**
     * AreaView callback that syncs both buttons the same way the toolbar handlers do.
     */
    override fun canvasPoint() {
        setPrimaryButtonEnabled(dataBinding.areaView.hasPoints())
        setSecondaryButtonEnabled(dataBinding.areaView.hasArea())
    }

    override fun getStep(step: String) {
        // Empty step strings are ignored, so the previous instruction stays on screen.
        if (step.isNotEmpty()) {
            dataBinding.tvStep.text = step
        }
    }

    override fun goResult() {
        val area = dataBinding.areaView.area
        // For an area of 12.5, the step text reads 面积为：12.5.
        val result = "面积为：$area"
        dataBinding.tvStep.text = result
    }

    override fun setLineWidth() {
        // The length and unit chosen in the dialog are passed on to the view's setLineWidth.
        AreaDialog.showDialog(this, object : AreaDialog.AreaDialogClickedListener {
            override fun onPositiveButtonClicked(lineLength: Float, unit: String) {
                dataBinding.areaView.setLineWidth(lineLength, unit)
            }
        })
    }
}
