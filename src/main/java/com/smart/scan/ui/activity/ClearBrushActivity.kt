/*
 * Screen where the user paints brush strokes over an image. Each lifted stroke becomes a cover
 * bitmap, sized from the view model, which is passed to ClearBrushViewModel.startClearBrush. The
 * view model's currentImagePath decides which image is shown. Undo, redo and reset step through
 * the view model, and the step arrows follow its first-step and last-step checks. A seek bar sets
 * the brush size in dp, and a label tracks the thumb while the user drags it.
 */
package com.smart.scan.ui.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.lib.base.util.ktx.bindView
import com.lib.base.util.ktx.lazyViewModel
import com.lib.base.util.ktx.setVisibleAnimated
import com.lib.bizcommon.ui.activity.FeatureEntryActivity
import com.smart.scan.R
import com.smart.scan.ui.viewmodel.ClearBrushViewModel
import com.smart.scan.widget.matrix.MatrixCoveredImageView
import app.bootstrap.AppContextHolder
import toast.ToastUtil
import imageloader.ImageLoader
import util.ClickGuard
import util.StatusBarUtil

class ClearBrushActivity : FeatureEntryActivity(), View.OnClickListener {
    /**
     * Brush sizes in dp: the seek bar's range and its starting value.
     */
    companion object {
        private const val MIN_BRUSH_SIZE = 1//单位dp
        private const val MAX_BRUSH_SIZE = 50//单位dp
        private const val DEFAULT_BRUSH_SIZE = 20//单位dp
    }

    /**
     * Set by the ARouter injector from the "images" extra and passed to the view model in setup.
     */
    @JvmField
    @Autowired(name = "images")
    var imagePaths: String? = null
    private val titleBar by bindView<ViewGroup>(R.id.vg_title)
    private val titleText by bindView<TextView>(R.id.tv_title)
    private val backIcon by bindView<ImageView>(R.id.iv_back)
    private val saveText by bindView<TextView>(R.id.tv_top_save)
    private val imageView by bindView<MatrixCoveredImageView>(R.id.iv_image)
    private val previousIcon by bindView<ImageView>(R.id.iv_previous)
    private val nextIcon by bindView<ImageView>(R.id.iv_next)
    private val resetIcon by bindView<ImageView>(R.id.iv_reset)
    private val brushSeekBar by bindView<SeekBar>(R.id.sb_brush)
    private val brushSizeText by bindView<TextView>(R.id.tv_brush_size)

    private val viewModel by lazyViewModel(ClearBrushViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Cleared before super.onCreate so the flag is already set when the base class runs.
        // Immersion is then applied explicitly.
        autoImmersive = false
        super.onCreate(savedInstanceState)
        applyImmersive()
        StatusBarUtil.setLightMode(this, false)
        setContentView(R.layout.activity_clear_brush)

        StatusBarUtil.setPaddingTop(titleBar)
        initViewModel()
        initView()
    }

    private fun initView() {
        titleText.text = getFeatureName()
        backIcon.setOnClickListener(this)
        saveText.setOnClickListener(this)
        previousIcon.setOnClickListener(this)
        nextIcon.setOnClickListener(this)
        resetIcon.setOnClickListener(this)

        imageView.mode = MatrixCoveredImageView.MODE.BRUSH
        // Runs when a stroke ends. Rapid repeats are dropped by ClickGuard, so a stroke can end
        // without starting a clear.
        imageView.setTouchUpListener {
            if (ClickGuard.isFastClick()) return@setTouchUpListener
            createCover()
        }

        brushSizeText.visibility = View.GONE
        brushSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                imageView.setBrushSizeDp(progress)
                // Places the label over the thumb: the bar's x, plus its left padding, plus
                // progress/max of the padded track width. For example, with progress 25, max 50,
                // width 600 and 30 px padding on each side, the offset is x + 30 + 0.5 × 540 = x +
                // 300.
                brushSizeText.translationX = brushSeekBar.x + brushSeekBar.paddingLeft +
                        progress.toFloat() / brushSeekBar.max *
                        (brushSeekBar.width - brushSeekBar.paddingLeft - brushSeekBar.paddingRight)
                brushSizeText.text = progress.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                brushSizeText.visibility = View.VISIBLE
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                brushSizeText.visibility = View.GONE
            }
        })
        // Setting the progress fires the listener above, so the brush size is applied to the image
        // view. The text is then set directly as well, so the label shows the default even if no
        // change callback fires.
        brushSeekBar.max = MAX_BRUSH_SIZE
        brushSeekBar.min = MIN_BRUSH_SIZE
        brushSeekBar.progress = DEFAULT_BRUSH_SIZE
        brushSizeText.text = brushSeekBar.progress.toString()
    }

    private fun initViewModel() {
        viewModel.getLoadingData().observe(this) { show ->
            toggleLoadingDialogOnUi(show)
        }
        viewModel.currentImagePath.observe(this) { path ->
            loadImage(path)
        }

        viewModel.setup(featureData, imagePaths)
    }

    private fun createCover() {
        // The pair holds (width, height). If no bitmap can be built, a toast is shown and no clear
        // starts.
        val imageViewSize = viewModel.imageSize
        val bitmap = imageView.createCoverBitmap(imageViewSize.first, imageViewSize.second)
        if (bitmap == null) {
            ToastUtil.showToast(R.string.create_cover_failed)
            return
        }

        viewModel.startClearBrush(this, bitmap)
    }

    /**
     * super is not called; the view model decides how leaving is handled.
     */
    override fun onBackPressed() {
        viewModel.handleBack(this, getFeatureName())
    }

    private fun loadImage(path: String?) {
        ImageLoader.loadInto(AppContextHolder.getContext(), imageView, path, R.drawable.shape_fdfdfe_bg, false)
        imageView.resetImage()

        // Previous and reset are hidden at the first step, and next is hidden at the last step.
        previousIcon.setVisibleAnimated(!viewModel.isAtFirstStep())
        nextIcon.setVisibleAnimated(!viewModel.isAtLastStep())
        resetIcon.setVisibleAnimated(!viewModel.isAtFirstStep())
    }

    override fun onClick(v: View?) {
        // Drops rapid repeat taps for every button.
        if (ClickGuard.isFastClick()) return
        when (v?.id) {
            R.id.iv_back -> {
                onBackPressed()
            }

            R.id.tv_top_save -> {
                viewModel.save(this)
            }

            R.id.iv_previous -> {
                viewModel.undo()
            }

            R.id.iv_next -> {
                viewModel.redo()
            }

            R.id.iv_reset -> {
                viewModel.goToFirstStep()
            }
        }
    }
}
