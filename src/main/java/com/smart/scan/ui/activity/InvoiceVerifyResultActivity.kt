/*
 * Displays an invoice verification result. The source file is shown as a PDF, an image or a
 * file-type icon, above a passed or failed header and a list of invoice fields. After the layout
 * is set, ARouter injects resultId and tabType. Then the loading flag, file path and verify result
 * LiveData are observed before loadById starts, so each published value updates its own part of
 * the screen. Sharing hands the content area to the view model. The statistics type comes from the
 * loaded scan result, and the tab type comes from the route extra.
 */
package com.smart.scan.ui.activity

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.github.barteksc.pdfviewer.PDFView
import com.github.chrisbanes.photoview.PhotoView
import com.lib.base.actiivty.ImmersiveActivity
import com.lib.base.ui.widget.TitleBar
import com.lib.base.util.ktx.view
import com.lib.base.util.ktx.vmProvider
import com.smart.scan.R
import com.smart.scan.lib.data.InvoiceVerifyData
import com.smart.scan.share.SharablePage
import com.smart.scan.ui.adapter.InvoiceVerifyInfoAdapter
import com.smart.scan.ui.viewmodel.InvoiceVerifyResultViewModel
import app.bootstrap.AppContextHolder
import app.filetype.FileTypeUtils
import toast.ToastUtil
import imageloader.ImageLoader
import util.StatusBarUtil
import router.ARouterHolder

class InvoiceVerifyResultActivity : ImmersiveActivity(), SharablePage {
    @JvmField
    @Autowired(name = "resultId")
    var resultId: String? = null

    @JvmField
    @Autowired(name = "tabType")
    var tabType: String? = null

    private val vTitleBar by view<TitleBar>(R.id.title_bar)
    private val vgContent by view<ViewGroup>(R.id.vg_content)
    private val ivImage by view<PhotoView>(R.id.iv_image)
    private val pdfView by view<PDFView>(R.id.v_pdf)
    private val ivFileIcon by view<ImageView>(R.id.iv_file_icon)
    private val rvVerifyInfo by view<RecyclerView>(R.id.rv_verify_info)
    /**
     * Created eagerly, unlike the lazily bound views, so initView can attach it and
     * showVerifyResult can replace its data.
     */
    private val infoAdapter = InvoiceVerifyInfoAdapter()
    private val ivVerifyIcon by view<ImageView>(R.id.iv_verify_icon)
    private val tvVerifyTitle by view<TextView>(R.id.tv_verify_title)
    private val tvSave by view<TextView>(R.id.tv_save)

    private val viewModel by vmProvider(InvoiceVerifyResultViewModel::class.java)
    override fun onCreate(savedInstanceState: Bundle?) {
        autoImmersive = false
        super.onCreate(savedInstanceState)
        applyImmersive()
        StatusBarUtil.setStatusBg(this, false)
        setContentView(R.layout.activity_invoice_verify_result)
        StatusBarUtil.setTitleBarPaddingPXWithStatusBarHeight(vTitleBar)
        // Injection must run before initViewModel, because loadById reads resultId. Without it the
        // id stays null.
        ARouterHolder.get().inject(this)

        initView()
        initViewModel()
    }

    private fun initView() {
        rvVerifyInfo.layoutManager = LinearLayoutManager(AppContextHolder.application)
        rvVerifyInfo.adapter = infoAdapter
        injectShareButton(tvSave)
    }

    private fun initViewModel() {
        // Shows or hides the loading dialog as the view model reports progress.
        viewModel.getLoadingData().observe(this) { show -> toggleLoadingDialogOnUi(show) }
        viewModel.filePath.observe(this) { path ->
            if (!path.isNullOrEmpty()) {
                // PDF is checked first, then image. For example, a path FileTypeUtils treats as
                // neither gets whatever icon getIconForPath picks.
                when {
                    FileTypeUtils.isPdfFile(path) -> showPdf(path)
                    FileTypeUtils.isImageFile(path) -> showImage(path)
                    else -> showFileIcon(path)
                }
            }
        }
        viewModel.verifyResult.observe(this) { data ->
            showVerifyResult(data)
        }
        viewModel.loadById(resultId)
    }

    private fun showPdf(path: String?) {
        pdfView.visibility = View.VISIBLE
        if (!path.isNullOrEmpty()) {
            // The path is parsed as a Uri. A load error shows a short toast instead of throwing,
            // and the value passed to onLoad is only logged.
            pdfView.fromUri(Uri.parse(path))
                .onLoad { page -> Log.d("InvoiceVerifyResultActivity", "loadComplete: $page") }
                .onError { _ -> ToastUtil.showShort("PDF\u6587\u4ef6\u8f7d\u5165\u5931\u8d25") }
                .OooOO0(true)
                .OooOoO(true)
                .load()
        }
    }


    private fun showImage(path: String) {
        ivImage.visibility = View.VISIBLE
        ImageLoader.disPlay(AppContextHolder.application, ivImage, path, R.drawable.shape_fdfdfe_bg, false)
    }

    private fun showFileIcon(path: String) {
        ivFileIcon.visibility = View.VISIBLE
        ivFileIcon.setImageResource(FileTypeUtils.getIconForPath(path))
    }

    private fun showVerifyResult(data: InvoiceVerifyData?) {
        // A null data object or a null result both count as a failed verification.
        val result = data?.result ?: false
        // Both views take the selected state, so their drawables and colors can differ between
        // pass and fail.
        ivVerifyIcon.isSelected = result
        tvVerifyTitle.isSelected = result
        tvVerifyTitle.setText(if (result) R.string.invoice_verify_title_true else R.string.invoice_verify_title_false)
        // The list is rebuilt from the view model's getInvoiceItems, not from data, on every
        // verify result.
        infoAdapter.setNewData(viewModel.getInvoiceItems())
    }

    override fun doShare() {
        // Hands vgContent to the view model, so the shared content is built from the on-screen
        // area rather than from the file path.
        viewModel.share(this, vgContent)
    }

    override fun getStatisticsType(): String? {
        // Read from the view model's scan result, so it is null while scanResult is null.
        return viewModel.scanResult?.statisticsType
    }

    override fun getTabType(): String? {
        // Taken from the route extra, unlike getStatisticsType, which comes from the loaded
        // result.
        return tabType
    }

    override fun injectShareButton(shareButton: View?) {
        super<SharablePage>.injectShareButton(shareButton)
    }

    override fun sendShareClickEvent() {
        super<SharablePage>.sendShareClickEvent()
    }

}
