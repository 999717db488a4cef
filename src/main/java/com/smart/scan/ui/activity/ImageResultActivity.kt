/*
 * Shows one result image in a zoomable PhotoView, with a title bar and a share button. onCreate
 * sets up the layout, then subscribes to the view model's first image path and asks it to load the
 * result by id. Each path it publishes resets the title from the loaded scan result and redraws
 * the image. Sharing uses the SharablePage defaults, and doShare opens a single-file share dialog
 * for the current imagePath.
 */
package com.smart.scan.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.github.chrisbanes.photoview.PhotoView
import com.lib.base.ui.widget.TitleBar
import com.lib.base.util.ktx.view
import com.lib.base.util.ktx.vmProvider
import com.lib.bizcommon.ui.activity.FeatureEntryActivity
import com.smart.scan.R
import com.smart.scan.share.SharablePage
import com.smart.scan.share.ui.ShareDialogHelper
import com.smart.scan.ui.viewmodel.ImageDetailsViewModel
import app.bootstrap.AppContextHolder
import imageloader.ImageLoader
import util.ClickGuard
import util.StatusBarUtil

class ImageResultActivity : FeatureEntryActivity(), SharablePage, View.OnClickListener {
    @JvmField
    @Autowired(name = "resultId")
    var resultId: String? = null

    @JvmField
    @Autowired(name = "imagePath")
    var imagePath: String? = null
    private val titleBar by view<TitleBar>(R.id.title_bar)
    private val ivImage by view<PhotoView>(R.id.iv_image)
    private val tvSave by view<TextView>(R.id.tv_save)

    private val viewModel by vmProvider(ImageDetailsViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the flag is in place during base-class creation. Immersive
        // mode is then applied by the explicit call that follows.
        autoImmersive = false
        super.onCreate(savedInstanceState)
        applyImmersive()
        StatusBarUtil.setStatusBg(this, false)
        setContentView(R.layout.activity_image_result)
        StatusBarUtil.setTitleBarPaddingPXWithStatusBarHeight(titleBar)
        // The observer is registered before initView. initView shows the injected imagePath at
        // once, and a later path from the view model replaces it.
        initViewModel()
        initView()
    }

    private fun initView() {
        titleBar.title = featureName
        injectShareButton(tvSave)
        showImage()
    }

    private fun initViewModel() {
        viewModel.firstImagePath.observe(this) {
            reloadTitle()
            // The field is overwritten so that later share clicks and doShare use the loaded image
            // rather than the injected one.
            imagePath = it
            showImage()
        }
        viewModel.loadResultById(resultId)
    }

    private fun showImage() {
        ivImage.visibility = View.VISIBLE
        ImageLoader.disPlay(AppContextHolder.application, ivImage, imagePath, R.drawable.shape_fdfdfe_bg, false)
    }


    private fun reloadTitle() {
        // Falls back to an empty title while no scan result is loaded.
        titleBar.title = viewModel.scanResult?.funcName ?: ""
    }

    override fun onClick(v: View?) {
        // Taps that come too quickly, as ClickGuard judges them, are dropped so one share isn't
        // started twice.
        if (ClickGuard.isFastClick()) return
        when (v?.id) {
            // Only this id is handled. Clicks from any other view do nothing.
            R.id.tv_positive_button -> {
                viewModel.share(this, imagePath)
                sendShareClickEvent()
            }
        }
    }

    override fun doShare() {
        ShareDialogHelper.showSingleFileDialog(this, imagePath, false)
    }

    override fun getStatisticsType(): String? {
        return featureData?.statisticsType
    }

    override fun getTabType(): String? {
        return featureData?.tabType
    }

    /**
     * super<SharablePage> selects the interface's implementation rather than one from the activity
     * base class.
     */
    override fun injectShareButton(saveButton: View?) {
        super<SharablePage>.injectShareButton(saveButton)
    }

    override fun sendShareClickEvent() {
        super<SharablePage>.sendShareClickEvent()
    }
}
