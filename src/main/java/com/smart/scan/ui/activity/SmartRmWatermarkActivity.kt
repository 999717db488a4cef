/*
 * Displays a processed scan image in a zoomable view and offers two follow-ups: sharing the
 * result, and manually removing a watermark. For manual removal, a dialog asks whether to start
 * from the original image or the current one. The chosen path is then passed to the clear-brush
 * flow. The router fills resultBean and tabType during onCreate, and every later read of them
 * depends on that injection having already run. All reads use safe calls, so a missing bean gives
 * an empty title and null paths rather than a crash.
 */
package com.smart.scan.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.bootstrap.AppContextHolder
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.github.chrisbanes.photoview.PhotoView
import com.lib.base.actiivty.ImmersiveActivity
import com.lib.base.ui.widget.TitleBar
import com.lib.base.util.ktx.bindView
import com.lib.bizcommon.bean.FeatureEntryData
import com.lib.bizcommon.ui.dialog.TwoButtonDialog
import com.lib.filepicker.data.ImagePickData
import com.smart.scan.R
import com.smart.scan.dao.ScanResultBean
import com.smart.scan.share.SharablePage
import com.smart.scan.share.ui.ShareDialogHelper
import com.smart.scan.utils.startClearBrush
import imageloader.ImageLoader2
import router.ARouterHolder
import util.ClickGuard
import util.StatusBarUtil
import kotlin.jvm.JvmField

class SmartRmWatermarkActivity : ImmersiveActivity(), SharablePage, View.OnClickListener {

    /**
     * Stays null until ARouterHolder injects it in onCreate.
     */
    @Autowired(name = "resultBean")
    @JvmField
    var resultBean: ScanResultBean? = null

    @Autowired(name = "tabType")
    @JvmField
    var tabType: String? = null

    private val titleBar: TitleBar by bindView(R.id.title_bar)
    private val ivImage: PhotoView by bindView(R.id.iv_image)
    private val tvToManual: TextView by bindView(R.id.tv_to_manual)
    private val tvSave: TextView by bindView(R.id.tv_save)

    /**
     * Builds the watermark feature entry, tagged with the injected tabType, plus a pick-data
     * holder carrying the chosen path. A null path is passed through unchanged.
     */
    private val launchWatermarkRemoval: (String?) -> Unit = { path ->
        val feature = FeatureEntryData("IMAGE_WATERMARK", "图片去水印", tabType)
        val imagePickData = ImagePickData().apply {
            filePath = path
        }
        startClearBrush(feature, imagePickData)
    }

    /**
     * The "current" image is resFilePath, which is the same path initViews loads into ivImage.
     */
    private val launchWithCurrent: (TwoButtonDialog) -> Unit = {
        launchWatermarkRemoval(resultBean?.resFilePath)
    }

    /**
     * The "original" image is filePath, as opposed to the displayed resFilePath.
     */
    private val launchWithOriginal: (TwoButtonDialog) -> Unit = {
        launchWatermarkRemoval(resultBean?.filePath)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // This flag is set before super.onCreate so it is already in place when the base class
        // runs. Immersive mode is then applied explicitly right after.
        autoImmersive = false
        super.onCreate(savedInstanceState)
        applyImmersive()
        StatusBarUtil.setAndroidNativeLightStatusBar(this, false)
        setContentView(R.layout.activity_smart_rm_watermark)
        // Must come after setContentView, because the title bar only exists once the layout is
        // inflated. The margin pushes it below the status bar.
        StatusBarUtil.addMarginTopEqualStatusBarHeight(findViewByIdSafe(R.id.title_bar))
        // Injection must precede initViews, which reads resultBean and tabType.
        ARouterHolder.getInstance().inject(this)
        initViews()
    }

    private fun initViews() {
        titleBar.setTitle(resultBean?.funcName.orEmpty())
        ImageLoader2.loadImage(
            AppContextHolder.getContext(),
            ivImage,
            resultBean?.resFilePath,
            R.drawable.shape_fdfdfe_bg,
            false
        )
        tvToManual.setOnClickListener(this)
        // tvSave is not routed through onClick; it is handed to the shareable-page mechanism,
        // whose share action ends in doShare.
        injectShareButton(tvSave)
    }

    override fun onClick(v: View?) {
        // Rapid repeated taps are dropped, so only one dialog opens.
        if (ClickGuard.isFastClick()) return
        when (v?.id) {
            R.id.tv_to_manual -> {
                // The negative button maps to the original filePath and the positive button to the
                // current resFilePath.
                TwoButtonDialog.createCancelable(this, false)
                    .setTitleText("温馨提示")
                    .setContent("请选择原始图片或\n当前图片进行手动去除")
                    .setContentCentered(true)
                    .setNegativeText("原始图片")
                    .setPositiveText("当前图片")
                    .setNegativeListener { launchWithOriginal(it) }
                    .setPositiveListener { launchWithCurrent(it) }
                    .show()
            }
        }
    }

    override fun doShare() {
        ShareDialogHelper.showResultDialog(this, resultBean)
    }

    /**
     * Returns null when no resultBean was injected.
     */
    override fun getStatisticsType(): String? = resultBean?.statisticsType

    override fun getTabType(): String? = tabType
}
