/*
 * Previews a picked file before it is processed: PDFs are rendered in a PDF viewer, and other
 * files show a type icon and a decoded file name. onCreate reads the picked-file and feature-entry
 * extras from the intent before building the views, because both the preview branch and the
 * confirm action depend on them. Tapping confirm passes the file's uri to the view model, whose
 * loading LiveData opens and closes the loading dialog.
 */
package com.smart.scan.ui.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.github.barteksc.pdfviewer.PDFView
import com.lib.base.actiivty.ImmersiveActivity
import com.lib.base.util.FileUtils
import com.lib.base.util.ktx.bindView
import com.lib.base.util.ktx.bindViewModel
import com.lib.bizcommon.bean.FeatureEntryData
import com.lib.filepicker.data.FilePickData
import com.smart.scan.R
import com.smart.scan.ui.viewmodel.FilePreviewViewModel
import java.net.URLDecoder
import toast.ToastUtil
import util.ClickGuard
import app.filetype.FileTypeUtils
import util.StatusBarUtil

class FilePreviewActivity : ImmersiveActivity() {

    companion object {
        private const val TAG = "FilePreviewActivity"
    }

    private var filePickData: FilePickData? = null
    private var featureEntryData: FeatureEntryData? = null

    private val pdfViewLazy = bindView<PDFView>(R.id.v_pdf)
    private val fileShowLazy = bindView<ViewGroup>(R.id.vg_file_show)
    private val fileIconLazy = bindView<ImageView>(R.id.iv_file_icon)
    private val fileNameLazy = bindView<TextView>(R.id.tv_file_name)
    private val sureLazy = bindView<TextView>(R.id.tv_sure)

    private val viewModelLazy = bindViewModel(FilePreviewViewModel::class.java)
    private fun getPdfView() = pdfViewLazy.value
    private fun getFileShowView() = fileShowLazy.value
    private fun getFileIconView() = fileIconLazy.value
    private fun getFileNameView() = fileNameLazy.value
    private fun getSureView() = sureLazy.value
    private fun getViewModel() = viewModelLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        // Turned off before super.onCreate, and immersive mode is then applied explicitly on the
        // next lines.
        autoImmersive = false
        super.onCreate(savedInstanceState)
        applyImmersive()
        StatusBarUtil.setLightStatusBar(this, false)
        setContentView(R.layout.activity_file_preview)
        StatusBarUtil.registerStatusBarView(findView(R.id.title_bar))
        // Must run before initView, which chooses the PDF or image branch from filePickData.
        readIntentData()
        initView()
        initViewModel()
    }

    private fun readIntentData() {
        intent?.let { intent ->
            filePickData = intent.getParcelableExtra<FilePickData>("fileData")
            featureEntryData = intent.getParcelableExtra<FeatureEntryData>("featureData")
        }
    }

    private fun initView() {
        if (FileTypeUtils.isPdfFile(filePickData)) {
            showPdfPreview()
        } else {
            showImagePreview()
        }
        getSureView().setOnClickListener { onSureClick(it) }
    }

    private fun initViewModel() {
        val loadingLiveData = getViewModel().getLoadingData()
        // Bound to this activity's lifecycle, so loading updates arrive only while it is active.
        loadingLiveData.observe(this) { show ->
            setShowLoading(show)
        }
    }

    private fun showImagePreview() {
        getFileShowView().visibility = View.VISIBLE
        val pathOrUri = filePickData?.pathOrUri
        getFileIconView().setImageResource(FileTypeUtils.getIconForPath(pathOrUri))
        val fileName = FileUtils.getFileName(pathOrUri)
        (runCatching {
            // "+" is encoded first so the decoder keeps a literal plus instead of a space, e.g.
            // "a+b%20c.jpg" becomes "a+b c.jpg"; a malformed escape such as "50%.jpg" throws, and
            // the raw name is shown instead.
            URLDecoder.decode(fileName.replace("+", "%2B"), "UTF-8")
        }.getOrNull() ?: fileName).also { getFileNameView().text = it }
    }

    private fun showPdfPreview() {
        getPdfView().visibility = View.VISIBLE
        val uri = filePickData?.uri
        // With no uri the PDF view is shown but stays empty.
        if (uri != null) {
            getPdfView().fromUri(uri)
                .onLoad {
                    onLoadComplete(it)
                }
                .onError {
                    onLoadError(it)
                }
                .OooOO0(true)
                .load()
        }
    }

    // 处理文件
    private fun onSureClick(view: View) {
        // Repeated fast taps are dropped, so processing is not started twice.
        if (ClickGuard.isFastClick()) return
        // The uri is passed as a string, or as null when there is no file.
        getViewModel().startProcessing(this, featureEntryData, filePickData?.uri?.toString())
    }

    // 设置Loading
    private fun setShowLoading(show: Boolean) {
        this.toggleLoadingDialogOnUi(show)
    }

    // 加载完成
    private fun onLoadComplete(nbPages: Int) {
        // nbPages is the page count reported by the viewer.
        Log.d(TAG, "loadComplete: $nbPages")
    }

    // 加载错误
    private fun onLoadError(t: Throwable) {
        // The PDF view stays visible, with no pages in it.
        ToastUtil.show("PDF文件载入失败")
    }
}
