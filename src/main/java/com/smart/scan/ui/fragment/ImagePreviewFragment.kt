/*
 * Shows a full-screen pager of the images held by ImagePickViewModel, lets the user mark or unmark
 * the current page, and lists the chosen images in a horizontal strip. The start page index
 * arrives through the arguments Bundle built by newInstance and is read in onCreate, before
 * initView uses it. The view model's selected-images LiveData drives the strip, the import counter
 * and the top check mark. Page changes and taps on the top check mark or the strip read and change
 * that same shared selection.
 */
package com.smart.scan.ui.fragment

import android.os.Bundle
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.bootstrap.AppContextHolder
import com.lib.base.ui.fragment.BaseFragment
import com.lib.base.util.ktx.findViewLazy
import com.lib.base.util.ktx.viewModelLazy
import com.lib.filepicker.data.ImagePickData
import com.smart.scan.R
import com.smart.scan.ui.adapter.ImagePageAdapter
import com.smart.scan.ui.adapter.ImagePreviewSelectedAdapter
import com.smart.scan.ui.viewmodel.ImagePickViewModel
import util.ClickGuard
import util.StatusBarUtil
import util.ListUtils

class ImagePreviewFragment : BaseFragment(), OnClickListener {

    private val titleLayout : ViewGroup? by findViewLazy(R.id.vg_preview_title)
    private val backView : ImageView? by findViewLazy(R.id.iv_back)
    private val importView : TextView? by findViewLazy(R.id.tv_import)
    private val topSelectView : ImageView? by findViewLazy(R.id.iv_top_select)
    private val topSelectTextView : TextView? by findViewLazy(R.id.tv_top_select)
    private val imagesPager : ViewPager2? by findViewLazy(R.id.vp_images)
    private val selectedRecycler : RecyclerView? by findViewLazy(R.id.rv_selected_images)
    private val viewModel : ImagePickViewModel by viewModelLazy(ImagePickViewModel::class.java)

    /**
     * Start page index, read in onCreate and used once by initView to position the pager.
     */
    private var position : Int = 0
    /**
     * Removing an item from the strip only changes the view model; the selected-images observer
     * then redraws the strip and the counter.
     */
    private val selectedAdapter = ImagePreviewSelectedAdapter {
        viewModel.removeSelection(it)
    }
    /**
     * Keeps the top check mark and the strip's highlighted item in step with the page now shown.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback(){
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // If no image exists at this position, nothing is updated.
            val image = ListUtils.getOrNull(viewModel.getImages().value, position)
            image?.let {
                updateSelectionState(it)
                selectedAdapter.selectedData = it
            }
        }
    }

    private fun updateSelectionState(selectedData : ImagePickData){
        setTopSelected(viewModel.isSelected(selectedData))
    }

    /**
     * The string takes the count and the pick limit, so 3 chosen with a limit of 9 fill both
     * placeholders; a count of 0 disables the import button.
     */
    private fun updateCountText(count : Int){
        importView?.text = getString(R.string.import_several,count,viewModel.getPickLimit())
        importView?.isEnabled = count > 0
    }

    private fun setTopSelected(isSelected : Boolean){
        topSelectView?.isSelected = isSelected
    }

    override fun getLayoutId(): Int = R.layout.fragment_image_preview

    override fun initView() {
        StatusBarUtil.setStatusBarLight(lifecycleActivity,true)
        StatusBarUtil.fitTitleBar(titleLayout)
        backView?.setOnClickListener(this)
        importView?.setOnClickListener(this)
        topSelectView?.setOnClickListener(this)
        topSelectTextView?.setOnClickListener(this)
        importView?.isSelected = true
        updateCountText(viewModel.getSelectedCount())
        selectedRecycler?.apply {
            layoutManager = LinearLayoutManager(
                AppContextHolder.getContext(),
                RecyclerView.HORIZONTAL,
                false
            )
            adapter = selectedAdapter
        }
        imagesPager?.apply {
            adapter = ImagePageAdapter(viewModel.getImages().value)
            registerOnPageChangeCallback(pageChangeCallback)
            // Only non-zero positions jump, since the pager already starts at 0; passing false
            // skips the scroll animation.
            if(position > 0){
                setCurrentItem(position,false)
            }
        }
        // Runs on every change to the selection, including removals from the strip, so the check
        // mark for the current page is recomputed here as well.
        viewModel.getSelectedImages().observe(this){
            selectedRecycler?.isVisible = ListUtils.sizeOf(it) > 0
            selectedAdapter.setNewData(it)
            updateCountText(ListUtils.sizeOf(it))
            // Falls back to page 0 when the pager view is absent.
            ListUtils.getOrNull(viewModel.getImages().value, imagesPager?.currentItem ?: 0)?.let { image ->
                updateSelectionState(image)
            }
        }
    }

    override fun onClick(v: View?) {
        // Repeated taps within the guard's window are dropped before any action runs.
        if( ClickGuard.isFastClick() ){
            return
        }
        val vId = v?.id
        when{
            vId == null -> {

            }
            vId == R.id.iv_back -> {
                 viewModel.setLoading(false)
            }
            vId == R.id.tv_import ->{
                viewModel.importImages(lifecycleActivity)
            }
            // The icon and its label share one toggle; toggleSelection returns the new state,
            // which sets the check mark straight away.
            vId == R.id.iv_top_select || vId == R.id.tv_top_select ->{
                val images = viewModel.getImages().value
                imagesPager?.let { pager ->
                    val currentImage = ListUtils.getOrNull(images, pager.currentItem)
                    currentImage?.let {
                        val isSelected = viewModel.toggleSelection(it)
                        setTopSelected(isSelected)
                    }
                }

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Defaults to 0 when no arguments or no position key were supplied.
        position = arguments?.getInt(INTENT_POSITION, 0) ?: 0
    }

    override fun onDestroyView() {
        // The callback is removed while the pager view still exists, so it stops firing for a
        // destroyed view.
        imagesPager?.unregisterOnPageChangeCallback(pageChangeCallback)
        super.onDestroyView()
    }


    companion object{

        private const val INTENT_POSITION = "position"

        /**
         * Creates the fragment with the start page stored under the key that onCreate reads back.
         */
        fun newInstance(curPosition : Int) = ImagePreviewFragment().apply {
            val bundle = Bundle()
            bundle.putInt(INTENT_POSITION,curPosition)
            arguments = bundle
        }

    }


}
