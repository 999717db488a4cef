/*
 * Lets the user choose a file whose format fits the current feature type, shows the chosen file,
 * and on convert records the pick and hands it to ScanProcessor. readIntent runs first, taking a
 * saved ScanResultBean or an inherited uri and deriving formatData from type, and then setupViews
 * picks what to display. The list, repick and file-area views open FileListActivity, whose result
 * onActivityResult stores in pickData and checks. The convert button goes through
 * Router.checkAndRun to handleResult, which checks the format again, creates or updates the record
 * with progress 2, then dispatches processing with PickProcessCallback.
 */
package com.smart.scan.files

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.URLUtil
import androidx.databinding.DataBindingUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.lib.base.util.FileUtils
import com.lib.bizcommon.bean.FeatureEntryData
import com.lib.bizcommon.ui.activity.FeatureEntryActivity
import com.lib.filepicker.data.FilePickData
import com.smart.scan.R
import com.smart.scan.dao.ScanResultBean
import com.smart.scan.databinding.ActivityFilePickBinding
import com.smart.scan.processor.ScanProcessor
import com.smart.scan.route.Router
import app.scanresult.ScanDataManager
import app.bootstrap.AppContextHolder
import app.filetype.FileFilterUtils
import app.filetype.FileTypeUtils
import toast.ToastUtil
import ui.loading.LoadingDialog
import util.ClickGuard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 文件选择页面
 * 
 * 用于选择需要处理的文件，显示文件格式要求，支持重新选择文件。
 * 选择完成后会更新 ScanResultBean 中的文件路径和进度状态。
 */
@Route(name = "文件选择页面", path = "/ar/activity/filepick")
class FilePickActivity : FeatureEntryActivity(), View.OnClickListener {

    companion object {
        /**
         * Extra key for the ScanResultBean, written by startWithBean and read back in readIntent.
         */
        const val RESULT_BEAN_KEY = "key_result_bean"
        /**
         * Matched in onActivityResult so only results from the FileListActivity launched by
         * openFileList are handled.
         */
        const val REQUEST_CODE_PICK = 0x02

        /**
         * 启动文件选择页面（带 ScanResultBean）
         * @param scanResult 扫描结果
         */
        @JvmStatic
        fun startWithBean(scanResult: ScanResultBean?) {
            val context = AppContextHolder.getContext()
            val intent = Intent(AppContextHolder.getContext(), FilePickActivity::class.java)
            scanResult?.let {
                intent.putExtra(RESULT_BEAN_KEY, it)
            }
            // Needed because the intent is started from an application context rather than an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * 启动文件选择页面（简化版）
         */
        @JvmStatic
        fun launch() {
            // Passes no bean, so readIntent falls back to the inherited uri or leaves no file
            // picked.
            Router.navigate("/ar/activity/filepick", null)
        }
    }

    private lateinit var binding: ActivityFilePickBinding
    private var resultBean: ScanResultBean? = null
    /**
     * The current pick: seeded in readIntent, replaced on each list result and consumed by
     * handleResult.
     */
    private var pickData: FilePickData? = null
    /**
     * Assigned only at the end of readIntent, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var formatData: FileFormatData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_file_pick)
        // Must precede setupViews, which reads resultBean, pickData and formatData.
        readIntent()
        setupViews()
    }

    /**
     * 设置视图
     */
    private fun setupViews() {
        // 设置标题
        binding.titleBar.setTitle(resultBean?.getTitle() ?: featureName ?: "选择文件")

        // 根据当前状态显示不同的内容
        if (resultBean?.progress == 2) {
            // Progress 2 is the value handlePickedFile stores, so a saved record is shown from its
            // stored path; otherwise an existing pick shows its name, else the format hint.
            updateFileInfo()
        } else if (pickData != null) {
            showFileInfo(pickData!!.fileName)
        } else {
            showFormatHint(formatData.srcFormatName)
        }

        // 设置点击监听
        binding.fileShowLayout.setOnClickListener(this)
        binding.pickFileView.setOnClickListener(this)
        binding.repickAndConvertBinding.btnRepick.setOnClickListener(this)
        binding.repickAndConvertBinding.btnConvert.setOnClickListener(this)
    }

    /**
     * 显示格式提示（未选择文件时）
     */
    private fun showFormatHint(formatName: String?) {
        binding.fileNameView.text = "选择需要转换的文档"
        binding.fileNameView.isSelected = false
        binding.pickFileView.visibility = View.VISIBLE
        // With formatName "PDF" this gives "选择PDF文件"; a null name leaves an empty gap.
        binding.pickFileView.text = String.format("选择%s文件", formatName ?: "")
        binding.repickAndConvertBinding.root.visibility = View.GONE
    }

    /**
     * 显示文件详细信息
     * @param fileName 文件名
     * @param iconResId 文件图标资源ID
     * @param targetFormatName 目标格式名称
     */
    private fun showFileDetails(fileName: String?, iconResId: Int, targetFormatName: String?) {
        // Decodes percent escapes, e.g. "a%20b.pdf" becomes "a b.pdf"; a null name is shown as
        // empty text.
        val displayName = Uri.decode(fileName)
        binding.fileNameView.text = displayName ?: ""
        binding.fileNameView.isSelected = !fileName.isNullOrEmpty()
        binding.fileIconView.setImageResource(iconResId)
        binding.pickFileView.visibility = View.GONE
        binding.repickAndConvertBinding.root.visibility = View.VISIBLE
        binding.repickAndConvertBinding.btnConvert.text = String.format("转换至%s文件", targetFormatName ?: "")
    }

    /**
     * 根据已选择的文件更新界面显示
     */
    private fun updateFileInfo() {
        val resultBean = this.resultBean
        // An empty saved path falls back to the hint even when progress is 2.
        if (resultBean?.filePath.isNullOrEmpty()) {
            showFormatHint(formatData.srcFormatName)
        } else {
            val fileName = FileUtils.getFileName(this.resultBean?.filePath)
            // The icon comes from the saved record here, while showFileInfo uses
            // formatData.srcIconResId.
            val iconResId = FileTypeUtils.getFileIcon(this.resultBean)
            showFileDetails(fileName, iconResId, formatData.tarFormatName)
        }
    }

    /**
     * 显示文件信息
     * @param fileName 文件名
     */
    private fun showFileInfo(fileName: String?) {
        val iconResId = formatData.srcIconResId
        showFileDetails(fileName, iconResId, formatData.tarFormatName)
    }

    /**
     * 显示无效格式提示
     */
    private fun showInvalidFormat() {
        ToastUtil.show("请选择正确的文件格式")
    }

    /**
     * 处理选择的文件结果
     * 更新 ScanResultBean 或创建新的记录
     */
    private fun handleResult() {
        // Checked again because pickData seeded in readIntent never went through onFilePicked.
        if (!FileFilterUtils.matchesAnyFormat(pickData, formatData)) {
            showInvalidFormat()
            return
        }

        // 显示加载对话框，并在协程中处理所选文件
        pickData?.let {
            // Dismissed only by PickProcessCallback, so the dialog stays up until dispatch reports
            // success or failure.
            val dialog = LoadingDialog.show(this)

            // 使用回调方式处理转换
            CoroutineScope(Dispatchers.Main).launch {
                // Runs before dispatch so a first-time pick already has a record in resultBean
                // when it is passed on.
                handlePickedFile(it)

                Log.d("FilePickActivity", "handleResult: ${it.uri}")

                // 创建文件处理器并使用回调
                val processor = ScanProcessor()
                // Missing values become empty strings, e.g. a null uri sends "srcUri" as "".
                val params = hashMapOf(
                    "srcUri" to (it.uri?.toString() ?: ""),
                    "tarExt" to (formatData.tarExt ?: ""),
                    "tabType" to (tabType ?: "")
                )
                // 仅在存在源格式扩展名时传入第一个
                formatData.srcExts?.takeIf { exts -> exts.isNotEmpty() }?.let { exts -> params["srcExt"] = exts[0] }
                processor.dispatch(
                    this@FilePickActivity,
                    type,
                    resultBean,
                    params,
                    PickProcessCallback(dialog, this@FilePickActivity)
                )
            }
        }
    }


    /**
     * 处理已选择的文件
     * 更新 ScanResultBean 或创建新的记录
     */
    private fun handlePickedFile(pickedData: FilePickData) {
        // 获取文件路径
        val filePath = if (pickedData.uri == null) pickedData.filePath else pickedData.uri.toString()

        // 如果没有现有记录，创建新的
        if (resultBean == null) {
            // With no record yet, one is built from the inherited feature-entry fields and stored
            // with progress 2.
            val featureEntry = FeatureEntryData(
                groupType,
                groupName,
                featureName,
                type,
                statisticsType = statisticsType,
                tabType = tabType
            )
            // Keeping the new record in resultBean makes a later convert click update it instead
            // of creating another.
            resultBean = ScanDataManager.createScan(
                filePath,
                featureEntry,
                2
            )
        } else {
            // 更新现有记录
            ScanDataManager.updateScanStatusSync(resultBean!!, filePath, 2, false)
        }
    }


    /**
     * 打开文件列表选择
     */
    private fun openFileList() {
        // The chosen file comes back through onActivityResult under REQUEST_CODE_PICK.
        FileListActivity.start(this, formatData, REQUEST_CODE_PICK)
    }

    /**
     * 处理文件选择结果
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_PICK && resultCode == Activity.RESULT_OK) {
            // A missing extra sets pickData to null, dropping any earlier pick, and onFilePicked
            // reports it as an invalid format.
            pickData = data?.getParcelableExtra("key_file_info")
            onFilePicked()
        }
    }

    /**
     * 文件选择完成后的处理
     */
    private fun onFilePicked() {
        Log.d("FilePickActivity", "onFilePicked: $pickData, $formatData")
        if (pickData != null) {
            // 验证文件格式是否符合要求
            if (FileFilterUtils.matchesAnyFormat(pickData, formatData)) {
                // A valid pick only updates the view; conversion waits for the convert button.
                showFileInfo(pickData!!.fileName)
            } else {
                showInvalidFormat()
            }
        } else {
            showInvalidFormat()
        }
    }

    /**
     * 处理点击事件
     */
    override fun onClick(v: View?) {
        // Quick repeated taps are ignored, so the list is not opened twice and conversion is not
        // dispatched twice.
        if (ClickGuard.isFastClick()) {
            return
        }
        val id = v?.id
        when (id) {
            R.id.tv_pick_file, R.id.btn_repick, R.id.ll_file_show -> {
                openFileList()
            }
            R.id.btn_convert -> {
                // handleResult runs only inside the block handed to Router.checkAndRun.
                Router.checkAndRun(type, statisticsType, tabType) {
                    handleResult()
                }
            }
        }
    }

    /**
     * 读取Intent参数
     */
    private fun readIntent() {
        resultBean = intent.getParcelableExtra<ScanResultBean?>(RESULT_BEAN_KEY)
        if (resultBean != null) {
            // Copies the record's fields into the inherited entry fields so formatForType and
            // later record updates use them.
            groupType = resultBean!!.groupType
            groupName = resultBean!!.groupName
            featureName = resultBean!!.title
            type = resultBean!!.type
            statisticsType = resultBean!!.statisticsType
            pickData = FilePickData()
            pickData?.filePath = resultBean!!.filePath
            // Only paths URLUtil.isValidUrl accepts, such as content or http URLs, become a Uri;
            // plain paths leave uri null, so handlePickedFile uses filePath.
            pickData?.uri = if (URLUtil.isValidUrl(resultBean!!.filePath)) Uri.parse(resultBean!!.filePath) else null
        } else if (uri != null) {
            pickData = FilePickData().apply {
                uri = Uri.parse(this@FilePickActivity.uri);
            }
        }
        // Runs in every branch, including when neither a bean nor a uri was given, so formatData
        // is always set.
        formatData = FileFilterUtils.formatForType(type)
    }
}
