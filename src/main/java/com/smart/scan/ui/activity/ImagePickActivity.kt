/*
 * Shows a three-column grid of device images from which the user picks up to a route-supplied
 * maximum, switches between folders through a dialog and imports the selection. Route extras are
 * injected into the annotated fields, and onCreate turns the maximum into pickCount before it
 * builds the views and the view model that rely on it. The view model owns the image list, folders
 * and selection, and pushes them back through LiveData observers into the adapter, the folder
 * dialog and the import button. Paging, folder switching and the preview fragment are each started
 * from the UI and settled by a view model callback or observer.
 */
package com.smart.scan.ui.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bootstrap.AppContextHolder
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.lib.base.util.ktx.bindView
import com.lib.base.util.ktx.lazyViewModel
import com.lib.base.util.ktx.safeFinish
import com.lib.bizcommon.ui.activity.FeatureEntryActivity
import com.lib.filepicker.data.FolderData
import com.smart.scan.R
import com.smart.scan.ui.adapter.ImagePickAdapter
import com.smart.scan.ui.dialog.ImageFolderDialog
import com.smart.scan.ui.fragment.ImagePreviewFragment
import com.smart.scan.ui.viewmodel.ImagePickViewModel
import kotlin.jvm.JvmField
import util.ClickGuard
import util.StatusBarUtil
import util.IntParseUtil
import util.ListUtils

@Route(path = "/ar/activity/imagepick", name = "图片选择页面")
class ImagePickActivity : FeatureEntryActivity(), View.OnClickListener {

    /**
     * Raw maximum pick count as a string; it is parsed into pickCount in onCreate.
     */
    @Autowired(name = "key_max")
    @JvmField
    var keyMax: String? = null

    @Autowired(name = "images")
    @JvmField
    var images: String? = null

    @Autowired(name = "needResult")
    @JvmField
    var needResult: Boolean = false

    private var folderDialog: ImageFolderDialog? = null

    private val vgTitle by bindView<ViewGroup>(R.id.vg_title)
    private val ivBack by bindView<ImageView>(R.id.iv_back)
    private val vgFolder by bindView<View>(R.id.vg_folder)
    private val tvFolder by bindView<TextView>(R.id.tv_folder)
    private val ivDownArrow by bindView<ImageView>(R.id.iv_down_arrow)
    private val tvPickHint by bindView<TextView>(R.id.tv_pick_hint)
    private val tvImport by bindView<TextView>(R.id.tv_import)
    private val rvImages by bindView<RecyclerView>(R.id.rv_images)
    private val flFragContainer by bindView<FrameLayout>(R.id.fl_frag_container)

    private val viewModel: ImagePickViewModel by lazyViewModel(ImagePickViewModel::class.java)
    /**
     * Built while the activity is constructed, so the view model is handed over as a lambda and
     * resolved only when the adapter calls it; a tapped item opens the preview at its position.
     */
    private val adapter = ImagePickAdapter(
            { item, i -> showImagePreview(i) },
            { viewModel }
    )

    /**
     * Upper bound on how many images can be selected; it stays 1 unless keyMax parses.
     */
    private var pickCount = 1

    private fun initViewModel() {
        viewModel.getLoadingData().observe(this) { loading ->
            toggleLoadingDialogOnUi(loading)
        }
        viewModel.getImages().observe(this) { imagePickDatas -> adapter.setNewData(imagePickDatas) }
        // Only reaches a dialog that has been opened, since folderDialog stays null until
        // showFolderDialog runs.
        viewModel.getFolders().observe(this) { folders -> folderDialog?.folders = folders }
        viewModel.getLoading().observe(this) { isLoading ->
            if (isLoading) {
                showImagePreview(0)
            } else {
                dismissImagePreview()
            }
        }
        // Each change in the selection refreshes the import count and redraws every cell, so
        // selection marks stay in step.
        viewModel.getSelectedImages().observe(this) { allSelected ->
            updateImportHint(ListUtils.sizeOf(allSelected))
            adapter.notifyDataSetChanged()
        }
        // Must run before loadImages so the view model knows the limit, preselected images and
        // result mode; pickCount is already parsed at this point.
        viewModel.initialize(featureData, pickCount, images, needResult)

        viewModel.loadImages(this)
    }

    private fun showFolderDialog() {
        // The dialog is kept so later folder updates reach it; the arrow turns to 180 while it is
        // open and back to 0 on dismiss.
        folderDialog = ImageFolderDialog.showFolderDialog(this, viewModel.getFoldersValue(),
                {
                    viewModel.selectFolder(this, it)
                    tvFolder.text = FolderData.getLastPathSegment(it.folderPath)
                },
                {
                    ivDownArrow.rotation = 0F
                }
        )
        ivDownArrow.rotation = 180F
    }

    private fun showImagePreview(i: Int) {
        addFragmentWithTag(R.id.fl_frag_container, ImagePreviewFragment.newInstance(i), "ImagePreview")
    }

    private fun updateImportHint(value: Int) {
        // With 2 of 9 selected this formats 2 and 9, and importing is enabled only once at least
        // one image is chosen.
        tvImport.text = getString(R.string.import_several, value, pickCount)
        tvImport.isEnabled = value > 0
    }

    private fun dismissImagePreview() {
        removeFragmentByTag("ImagePreview")
        StatusBarUtil.setStatusBarDarkFont(this, false)
    }

    private fun loadMoreImages() {
        // An empty or null page ends paging for good; otherwise the page is appended and the
        // adapter may ask for the next one.
        viewModel.loadNextPage(this) { newList ->
            if (newList.isNullOrEmpty())
                adapter.loadMoreEnd()
            else {
                this.adapter.addData(newList)
                this.adapter.loadMoreComplete()
            }
        }
    }

    override fun onBackPressed() {
        // An open preview is closed first; only when the container is empty does back cancel and
        // leave the page.
        if (flFragContainer.childCount > 0) {
            dismissImagePreview()
        } else {
            setResult(RESULT_CANCELED)
            super.onBackPressed()
        }
    }

    override fun onClick(v: View?) {
        // Rapid repeat taps are dropped so the dialog or import cannot be triggered twice.
        if (ClickGuard.isFastClick()) return
        when (v?.id) {
            R.id.iv_back -> safeFinish()
            R.id.vg_folder -> showFolderDialog()
            R.id.tv_import -> {
                viewModel.importImages(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the flag is already in place while the base class creates
        // the page; immersion is then applied explicitly.
        autoImmersive = false
        super.onCreate(savedInstanceState)
        applyImmersive()

        StatusBarUtil.setStatusBarDarkFont(this, false)
        setContentView(R.layout.activity_image_pick)
        StatusBarUtil.addStatusBarPadding(vgTitle)

        // Falls back to 1 when keyMax is missing or not a number, and must precede initView and
        // initViewModel, which both read pickCount.
        pickCount = IntParseUtil.parseInt(keyMax, 1)
        initView()
        initViewModel()
    }

    private fun initView() {
        ivBack.setOnClickListener(this)
        vgFolder.setOnClickListener(this)
        tvImport.setOnClickListener(this)

        // A limit of 1 asks for exactly one image; a limit of 9 asks for between 1 and 9.
        tvPickHint.text = if (pickCount == 1) getString(R.string.please_select_fix_num_images, pickCount)
        else getString(R.string.please_select_several_images, 1, pickCount)
        updateImportHint(0)

        rvImages.layoutManager = GridLayoutManager(AppContextHolder.getContext(), 3)
        rvImages.adapter = adapter
        adapter.setEnableLoadMore(true)
        // Reaching the end of the list calls loadMoreImages, which appends the next page.
        adapter.setOnLoadMoreListener({ loadMoreImages() }, rvImages)
    }
}
