/*
 * Shows a scan result either as pages of images in a ViewPager or as one file's name and type
 * icon, depending on the show mode that the companion's start methods put into the intent. Results
 * whose type passes ModelTypes.isWrongQuestion get a bottom bar with save, text recognition, erase
 * and restore actions; every other result gets a share button. Erasing runs a handwriting scan,
 * stores the returned image, and shows it instead of the original, while restore switches back.
 * resFilePath and imgPath hold these two image sources, and switchImageSource swaps between them.
 * The first save creates a wrong-notes record, and later saves update that record.
 */
package com.smart.scan.recognition

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.bootstrap.AppContextHolder
import app.constant.ModelTypes
import app.filetype.FileFilterUtils
import app.loading.LoadingDialog
import app.scanresult.ScanDataManager
import app.norlemex.WrongNotes
import com.lib.base.actiivty.ImmersiveActivity
import com.lib.base.ui.widget.TitleBar
import com.lib.base.util.FileUtils
import com.lib.base.util.ktx.lazyFindView
import com.lib.bizcommon.bean.FeatureEntryData
import com.lib.bizcommon.storage.ScanStorage
import com.smart.scan.R
import com.smart.scan.dao.ScanResultBean
import com.smart.scan.dao.NorleMexBean
import com.smart.scan.lib.IScanObjectCallback
import com.smart.scan.lib.data.OutputData
import com.smart.scan.lib.data.OutputItemData
import com.smart.scan.processor.ScanProcessor
import com.smart.scan.route.Router
import com.smart.scan.share.SharablePage
import com.smart.scan.share.ui.ShareDialogHelper
import toast.ToastUtil
import util.Base64Utils
import util.ClickGuard
import java.util.Locale

class FileResultActivity : ImmersiveActivity(), SharablePage {

    private val mTitleBar by lazyFindView<TitleBar>(R.id.title_bar)
    private val mVpImages by lazyFindView<ViewPager>(R.id.vp_images)
    private val mLlFileShow by lazyFindView<LinearLayout>(R.id.ll_file_show)
    private val mTvFileName by lazyFindView<TextView>(R.id.tv_file_name)
    private val mIvFileIcon by lazyFindView<ImageView>(R.id.iv_file_icon)
    private val mLlBottomOperator by lazyFindView<LinearLayout>(R.id.ll_bottom_operator)

    /**
     * Read from the intent and may be null; in that case the title falls back and no images or
     * file details are shown.
     */
    private var resultBean: ScanResultBean? = null
    /**
     * Defaults to MODE_IMAGE; any value other than the two modes shows neither the image pager nor
     * the file panel.
     */
    private var showMode = MODE_IMAGE
    private var saveView: TextView? = null
    private var eraseView: TextView? = null
    private var restoreView: TextView? = null
    /**
     * Null until the first successful save, so the save dialog starts with no preset subject or
     * level.
     */
    private var norleMexBean: NorleMexBean? = null

    /**
     * The original image source, set only in image mode; restore switches the pager back to it.
     */
    private var resFilePath: String? = null
    /**
     * Path of the stored erased image; if it is set and the file still exists, a later erase
     * reuses it without scanning again.
     */
    private var imgPath: String? = null
    /**
     * Built on the first text recognition tap and reused on later taps, so the same scan record is
     * dispatched each time.
     */
    private var textRecogBean: ScanResultBean? = null

    /**
     * Comes from the "tabType" extra, which startWithMode copies from extraParams; it is passed on
     * to routing and processing.
     */
    private var tabType: String? = null

    override fun getTabType(): String? = tabType

    override fun getStatisticsType(): String? = resultBean?.statisticsType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_file_result)
        resultBean = intent.getParcelableExtra(KEY_RESULT_BEAN)
        showMode = intent.getIntExtra(KEY_SHOW_MODE, MODE_IMAGE)
        tabType = intent.getStringExtra("tabType")
        mTitleBar.setTitle(resultBean?.title ?: "扫描结果")
        when (showMode) {
            MODE_IMAGE -> {
                resFilePath = resultBean?.resFilePath
                showImageList(resultBean?.resFilePath)
            }
            MODE_FILE -> showFileInfo()
        }
        updateResultView()
    }

    /**
     * Wrong-question results replace the bottom bar with their own operators; all other results
     * only wire the share button in the activity layout.
     */
    private fun updateResultView() {
        if (ModelTypes.isWrongQuestion(resultBean?.type)) {
            toggleWrongQuestionResultOperator()
        } else {
            initShareButton()
        }
    }

    private fun initShareButton() {
        saveView = findView(R.id.tv_save) as TextView?
        injectShareButton(saveView)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun showFileInfo() {
        mVpImages.visibility = View.GONE
        mLlFileShow.visibility = View.VISIBLE
        resultBean?.let { resultBean ->
            mTvFileName.isSelected = true
            mTvFileName.text = FileUtils.getFileName(resultBean.resFilePath)
            val fileFilterItem = FileFilterUtils.formatForType(resultBean.type)
            mIvFileIcon.setImageResource(fileFilterItem.tarIconResId)
        }
    }

    private fun showImageList(filePath: String?) {
        mVpImages.visibility = View.VISIBLE
        mLlFileShow.visibility = View.GONE
        // The pager is already made visible here, so a null result leaves it visible but empty.
        if (resultBean == null) {
            return
        }
        // Turns the stored path string into one path per page; a null or empty list returns before
        // the adapter is set, which keeps any earlier adapter.
        val pathList = ScanDataManager.splitGroupTypes(filePath)
        if (pathList.isNullOrEmpty()) {
            return
        }
        mVpImages.adapter = ImagePageAdapter(this, pathList)
    }

    private fun toggleWrongQuestionResultOperator() {
        // Clears the existing bottom bar first; the views below are then looked up inside the
        // newly inflated layout, not the activity layout.
        mLlBottomOperator.removeAllViews()
        mLlBottomOperator.addView(
            LayoutInflater.from(this)
                .inflate(R.layout.layout_wrong_question_result_operator, null, false),
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        )
        saveView = mLlBottomOperator.findViewById(R.id.tv_save)
        saveView?.setOnClickListener {
            onSaveClick(it)
        }
        mLlBottomOperator.findViewById<TextView>(R.id.tv_recog_text)
            .setOnClickListener {
                onTextRecogClick(it)
            }
        eraseView = mLlBottomOperator.findViewById(R.id.tv_erasure)
        eraseView?.setOnClickListener {
            onEraseClick(it)
        }
        restoreView = mLlBottomOperator.findViewById(R.id.tv_restore)
        restoreView?.setOnClickListener {
            onRestoreClick(it)
        }
    }

    private fun onSaveClick(view: View) {
        // Drops repeated taps that come too quickly, as the other click handlers also do.
        if (ClickGuard.isFastClick()) {
            return
        }
        WrongQuestionClassifyDialog.show(
            this,
            norleMexBean?.subject,
            norleMexBean?.level,
            object : WrongQuestionClassifyDialog.Listener {
                override fun onSure(subject: String, level: Int) {
                    // The return exits only onSure; the dialog has already closed with the chosen
                    // values.
                    resultBean ?: run {
                        ToastUtil.show("数据异常，请稍后重试")
                        return
                    }
                    // 保存错题本
                    val isImgSource = restoreView?.visibility == View.VISIBLE
                    if (isImgSource) {
                        ScanDataManager.setScanTitle(resultBean, imgPath)
                    } else {
                        ScanDataManager.setScanTitle(resultBean, resFilePath)
                    }
                    // Creates the record on the first save and updates the same record afterwards;
                    // in both cases the result replaces norleMexBean.
                    val bean = if (norleMexBean == null) {
                        WrongNotes.REPOSITORY.create(resultBean!!, subject, level)
                    } else {
                        WrongNotes.REPOSITORY.update(norleMexBean!!, subject, level)
                    }
                    norleMexBean = bean
                    ToastUtil.show("保存成功！")
                }

                override fun onCancel() {
                }
            })
    }

    private fun onTextRecogClick(view: View) {
        if (ClickGuard.isFastClick()) {
            return
        }
        // Built from the original filePath with a fixed WORD feature entry, not from the erased
        // image.
        if (textRecogBean == null) {
            textRecogBean = ScanDataManager.createScan(
                resultBean?.filePath,
                FeatureEntryData(
                    "WORD",
                    "文字识别",
                    "文字识别",
                    "WORD",
                    null,
                    null,
                    "WORD".lowercase(Locale.ROOT),
                    tabType
                ),
                1
            )
        }
        processTextRecog(textRecogBean)
    }

    private fun onEraseClick(view: View) {
        if (ClickGuard.isFastClick()) {
            return
        }
        val filePath = resultBean?.filePath
        // With no source file, the tap is ignored and no message is shown.
        if (filePath.isNullOrEmpty()) {
            return
        }
        // 已擦除过的图片直接展示
        if (!imgPath.isNullOrEmpty() && FileUtils.isFileExists(imgPath)) {
            switchImageSource(true)
            return
        }
        // The handwriting scan runs inside the lambda passed to Router.navigateIfVip, together
        // with the captured non-empty filePath.
        Router.navigateIfVip(
            "HANDWRITE",
            "HANDWRITE".lowercase(Locale.ROOT),
            resultBean?.statisticsType,
            tabType
        ) {
            processHandwrite(filePath)
        }
    }

    private fun onRestoreClick(view: View) {
        if (ClickGuard.isFastClick()) {
            return
        }
        switchImageSource(false)
    }

    private fun processHandwrite(path: String?) {
        // Each outcome dismisses this dialog: a storage success, a storage failure, or a scan
        // failure.
        val loadingDialog = LoadingDialog.show2(this)
        ScanProcessor().createScanBox("HANDWRITE").setFilePath(path)
            .submit(this, object : IScanObjectCallback<OutputItemData> {
                override fun onSuccess(scanType: String, result: OutputData<OutputItemData>?) {
                    // A null result becomes an empty string before it is Base64-decoded and saved
                    // as a PNG.
                    val handWrite = result?.optResult().orEmpty()
                    ScanStorage.saveBytes(
                        this@FileResultActivity,
                        Base64Utils.decode(handWrite),
                        "HANDWRITE",
                        ".png",
                        object : ScanStorage.IStorageCallback<String> {
                            override fun onSuccess(path: String) {
                                // imgPath must be set before the switch, because
                                // switchImageSource(true) loads the pager from imgPath.
                                imgPath = path
                                switchImageSource(true)
                                loadingDialog?.dismiss()
                            }

                            override fun onFailed() {
                                ToastUtil.show("擦除失败")
                                loadingDialog?.dismiss()
                            }
                        }
                    )
                }

                override fun onFail(scanType: String, code: Int, message: String?) {
                    ToastUtil.show(message ?: "擦除失败")
                    loadingDialog?.dismiss()
                }
            })
    }

    private fun processTextRecog(recogBean: ScanResultBean?) {
        // Reached only if createScan returned null, because onTextRecogClick always fills
        // textRecogBean first.
        if (recogBean == null) {
            ToastUtil.show("数据异常，请稍后重试")
            return
        }
        Router.navigateIfVip(
            recogBean.type,
            recogBean.statisticsType,
            resultBean?.statisticsType,
            tabType
        ) {
            val loadingDialog = LoadingDialog.show2(this)
            // tabType goes into the parameter map only when it is non-empty; ProcessorCallback
            // dismisses the loading dialog when processing succeeds or fails.
            ScanProcessor().dispatch(this, recogBean.type, recogBean, hashMapOf<String, String>().apply {
                if (!tabType.isNullOrEmpty()) {
                    put("tabType", tabType!!)
                }
            },  ProcessorCallback(loadingDialog))
        }
    }

    override fun doShare() {
        ShareDialogHelper.showResultDialog(this, resultBean)
    }

    /**
     * The visibility of the restore button also serves as state, because onSaveClick reads it to
     * decide which path titles the record.
     */
    private fun switchImageSource(isImgSource: Boolean) {
        if (isImgSource) {
            restoreView?.visibility = View.VISIBLE
            eraseView?.visibility = View.GONE
            showImageList(imgPath)
        } else {
            restoreView?.visibility = View.GONE
            eraseView?.visibility = View.VISIBLE
            showImageList(resFilePath)
        }
    }

    companion object {

        private const val KEY_RESULT_BEAN = "key_result_bean"
        private const val KEY_SHOW_MODE = "key_show_mode"

        /**
         * Show modes read in onCreate: 1 shows the image pager and 2 shows the file name and icon
         * panel.
         */
        const val MODE_IMAGE = 1
        const val MODE_FILE = 2

        @JvmStatic
        fun start(bean: ScanResultBean, extraParams: Map<String, String>?) {
            startWithMode(bean, extraParams, MODE_IMAGE)
        }

        @JvmStatic
        fun startWithMode(bean: ScanResultBean, extraParams: Map<String, String>?, showMode: Int = MODE_IMAGE) {
            val intent = Intent(AppContextHolder.getContext(), FileResultActivity::class.java)
            intent.putExtra(KEY_RESULT_BEAN, bean)
            intent.putExtra(KEY_SHOW_MODE, showMode)
            extraParams?.forEach {
                intent.putExtra(it.key, it.value)
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            AppContextHolder.getContext()
                .startActivity(intent)
        }
    }
}
