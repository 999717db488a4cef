/*
 * Hosts an ARCore distance-measuring screen in which a ScanArFragment places nodes, and this
 * activity turns the node count it reports into enabled buttons and a hint. Startup checks ARCore
 * support first, showing the main service's prompt dialog and finishing when it is missing. Save
 * copies the AR view's pixels with PixelCopy and passes the bitmap, together with the paramsJson
 * extra, to IMainService. The same JSON also goes to the share-shown and share-clicked hooks.
 */
package com.lib.belrilia

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.View
import android.widget.TextView
import ar.velladex.BelriLiaHelper
import com.lib.belrilia.arcore.IScanArListener
import com.lib.belrilia.arcore.ScanArFragment
import com.lib.base.actiivty.ImmersiveActivity
import com.lib.base.ui.widget.TitleBar
import com.lib.base.util.ktx.bindView
import com.lib.main_service.IMainService
import util.AppContext
import toast.ToastUtil

class BelriLiaActivity : ImmersiveActivity() {

    /**
     * Held so that button clicks and the screenshot can reach the fragment; it is cleared in
     * onDestroy.
     */
    private var scanFragment: ScanArFragment? = null

    private val titleBar by bindView<TitleBar>(R.id.title_bar)
    private val tvBack by bindView<TextView>(R.id.tv_back)
    private val tvClear by bindView<TextView>(R.id.tv_clear)
    private val tvSave by bindView<TextView>(R.id.tv_save)
    private val tvTip by bindView<TextView>(R.id.tv_tip)

    /**
     * Raw JSON from the launching intent, passed unchanged to each IMainService hook; it stays
     * empty until onCreate reads it and becomes null if the extra is absent.
     */
    private var paramsJson: String? = ""

    companion object Launcher {

        const val selectStartPointHint = "请选择测量起点"

        const val selectEndPointHint = "请选择测量终点"

        const val scanningHint = "正在识别3D环境"

        /**
         * Starts the page from the application context, which is why NEW_TASK is set; it sets no
         * paramsJson extra, unlike BelriLiaServiceImpl.startArCoreActivity.
         */
        @JvmStatic
        fun launch() {
            val ctx = AppContext.ctx()
            val intent = Intent(AppContext.ctx(), BelriLiaActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ctx.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ctx = AppContext.ctx()
        // The check runs before setContentView, so a device without ARCore support never inflates
        // the AR layout or creates the fragment.
        if (!BelriLiaHelper.isArCoreSupported(ctx)) {
            IMainService.instance()?.showBelriLiaPromptDialog(false)
            finish()
            return
        }
        setContentView(R.layout.activity_ar_velladex)
        setupFragment()
        paramsJson = intent?.getStringExtra("paramsJson")
        IMainService.instance()?.onShareShown(paramsJson)
    }

    private fun setupFragment() {
        titleBar.setTitle("距离测量")

        val fragment = ScanArFragment()
        // Fragment events drive the UI: a found plane prompts for the start point, and each node
        // change refreshes both the buttons and the hint.
        fragment.setListener(object : IScanArListener {

            override fun onNotSupport() {
                IMainService.instance()?.showBelriLiaPromptDialog(false)
            }

            override fun onPlaneFound() {
                showTip(selectStartPointHint)
            }

            override fun onNodeChanged(nodeSize: Int) {
                updateButtons(nodeSize)
                updateHint(nodeSize)
            }
        })
        scanFragment = fragment
        addFragmentWithTag(R.id.fl_frag_container, fragment, "BelriLia")
        tvBack.setOnClickListener(::onBackClick)
        tvClear.setOnClickListener(::onClearClick)
        tvSave.setOnClickListener(::onSaveClick)
        // Starting state before any plane is found: all three buttons are dimmed and the scanning
        // hint is shown.
        updateButtons(0)
        showTip(scanningHint)
    }

    private fun takeScreenshot() {
        val arSceneView = scanFragment?.arSceneView ?: return
        // The bitmap matches the AR view's current size; PixelCopy fills it asynchronously and
        // reports back through onScreenshotResult on the main looper.
        val bitmap = Bitmap.createBitmap(arSceneView.width, arSceneView.height, Bitmap.Config.ARGB_8888)
        PixelCopy.request(arSceneView, bitmap, { result -> onScreenshotResult(bitmap, result) }, Handler(Looper.getMainLooper()))
    }

    private fun updateButtons(nodeSize: Int) {
        // Back and clear need at least one node, while save needs two. For example, nodeSize 1
        // enables back and clear at full alpha but leaves save disabled at 0.3.
        val enable = nodeSize > 0
        tvBack.isEnabled = enable
        tvBack.alpha = if (enable) 1.0f else 0.33f
        tvClear.isEnabled = enable
        tvClear.alpha = if (enable) 1.0f else 0.33f
        tvSave.isEnabled = nodeSize > 1
        tvSave.alpha = if (tvSave.isEnabled) 1.0f else 0.3f
    }

    private fun updateHint(nodeSize: Int) {
        // With 0 nodes the tip asks for the start point, with 1 node it asks for the end point,
        // and with 2 or more it becomes an empty string, which hides it.
        showTip(when {
            nodeSize < 1 -> selectStartPointHint
            nodeSize == 1 -> selectEndPointHint
            else -> ""
        })
    }

    private fun onBackClick(v: View) {
        scanFragment?.backStep()
    }

    private fun onClearClick(v: View) {
        scanFragment?.clear()
    }

    private fun onSaveClick(v: View) {
        // The share-click hook fires as soon as the copy is requested, before the asynchronous
        // copy result arrives.
        takeScreenshot()
        IMainService.instance()?.onShareClicked(paramsJson)
    }

    private fun onScreenshotResult(bitmap: Bitmap, result: Int) {
        // Only a successful copy is forwarded; any other PixelCopy result code shows a failure
        // toast.
        if (result == PixelCopy.SUCCESS) {
            IMainService.instance()?.onBelriLiaScreenShot(this, bitmap, paramsJson)
        } else {
            ToastUtil.showToast("保存失败")
        }
    }

    private fun showTip(tip: String?) {
        // Text is set only in the visible branch; a null or empty tip hides the view and leaves
        // the previous text in place.
        tvTip.visibility = if (tip.isNullOrEmpty()) {
            View.GONE
        } else {
            tvTip.text = tip
            View.VISIBLE
        }
    }

    override fun onDestroy() {
        // With the reference dropped, later back, clear or screenshot calls fall through the safe
        // calls and do nothing.
        scanFragment = null
        super.onDestroy()
    }
}
