/*
 * Shows the image paths passed in through the intent as a vertical list and, when export is
 * tapped, has LongImageDrawer stitch them into one long image on an IO coroutine. The drawer's
 * callback creates a scan record through ScanDataManager on the first success, or repoints the
 * existing record's file path on later ones. It then returns to the main thread to dismiss the
 * loading dialog and open the share result dialog. The scanResult field is shared between that
 * callback and doShare, which uses it to decide whether to show the stored result or generate a
 * new image.
 */
package com.smart.scan.homepage.wrongnotes.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lib.base.actiivty.ImmersiveActivity
import com.lib.base.util.ktx.bindView
import com.lib.bizcommon.bean.FeatureEntryData
import com.lib.service.data.WlbEvent
import com.smart.scan.R
import com.smart.scan.dao.ScanResultBean
import com.smart.scan.processor.IProcessorCallback
import com.smart.scan.processor.ScanProcessor
import com.smart.scan.route.Router
import com.smart.scan.share.SharablePage
import com.smart.scan.share.ui.ShareDialogHelper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import toast.ToastUtil

import service.ServiceLocator

import app.scanresult.ScanDataManager

import app.loading.LoadingDialog

import app.bootstrap.AppContextHolder

class GeneratePaperActivity : ImmersiveActivity(), SharablePage {

    private val mRvImages by bindView<RecyclerView>(R.id.rv_images)

    private val mTvSave by bindView<TextView>(R.id.tv_save)

    /**
     * Set once in initData and read by both the list adapter and the drawer. It is an empty list
     * when the intent carries no paths.
     */
    private lateinit var mImagePaths: List<String>

    private lateinit var mLongImageDrawer: LongImageDrawer

    /**
     * Created only inside the VIP-gated export lambda; every dismiss uses a safe call, so a
     * callback that fires with no dialog shown does nothing.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * Null until the first successful image; after that the same record is reused, so later
     * exports update it instead of creating another.
     */
    private var scanResult: ScanResultBean? = null

    private fun initData() {
        mImagePaths = intent?.getStringArrayListExtra(KEY_IMAGE_PATHS) ?: arrayListOf()
        mLongImageDrawer = LongImageDrawer(this).apply {
            setData(mImagePaths)
            setListener(object : LongImageDrawer.Listener {
                override fun onSuccess(result: String?) {
                    Log.d("GeneratePaperActivity", "onSuccess: $result")
                    // The first success creates the record with count 1; later successes only
                    // change its file path.
                    if (scanResult == null) {
                        scanResult = ScanDataManager.createScan(
                            result,
                            FeatureEntryData(
                                "PAPER",
                                "重组试卷",
                                "重组试卷",
                                "PAPER",
                                statisticsType = "paper".lowercase(),
                                tabType = "wrongnotes",
                            ),
                            1
                        )
                    } else {
                        // A null result is stored as an empty path.
                        scanResult?.filePath = result ?: ""
                    }
                    // Runs on both branches, so the record's stored file is replaced by the newest
                    // image each time.
                    ScanDataManager.replaceScanFile(scanResult, result)

                    // The drawer is started on Dispatchers.IO in doShare, so dialog work is moved
                    // back to the main dispatcher here.
                    CoroutineScope(Dispatchers.Main).launch {
                        loadingDialog?.dismiss()
                        ShareDialogHelper.showResultDialog(this@GeneratePaperActivity, scanResult)

                    }
                }

                override fun onFail() {
                    Log.w("GeneratePaperActivity", "onFail: ")
                    CoroutineScope(Dispatchers.Main).launch {
                        ToastUtil.showToast("导出失败，请稍后重试")
                        loadingDialog?.dismiss()
                    }
                }

            })
        }
    }

    private fun initViews() {
        mRvImages.layoutManager = LinearLayoutManager(this)
        mRvImages.adapter = PaperImageAdapter(mImagePaths)
        mTvSave.text = "导出试卷"
        injectShareButton(mTvSave)
    }

    /**
     * Dispatches a bean to ScanProcessor by its type, with tabType "wrongnotes" and showResult
     * "false". On either outcome the loading dialog is dismissed and the result dialog is opened
     * from here. A null bean only shows a toast.
     */
    fun processScanResult(bean: ScanResultBean?) {
        if (bean == null) {
            ToastUtil.showToast("数据异常，请稍后重试")
            return
        }
        val processor = ScanProcessor()
        val type = bean.type
        val params = HashMap<String, String>()
        params["tabType"] = "wrongnotes"
        params["showResult"] = "false"
        processor.dispatch(this, type, bean, params, object : IProcessorCallback {
            override fun onFail(msg: String?) {
                // A null or empty message skips the toast but still closes the dialog.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(msg)
                }
                loadingDialog?.dismiss()
                ShareDialogHelper.showResultDialog(this@GeneratePaperActivity, scanResult)
            }

            override fun onSuccess() {
                loadingDialog?.dismiss()
                ShareDialogHelper.showResultDialog(this@GeneratePaperActivity, bean)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generate_paper)
        // initData must run first because initViews hands mImagePaths to the adapter and a
        // lateinit read before assignment throws.
        initData()
        initViews()
    }

    override fun getTabType(): String {
        return "wrongnotes"
    }

    override fun getStatisticsType(): String {
        return "paper"
    }

    override fun sendShareClickEvent() {
        super.sendShareClickEvent()
    }

    override fun doShare() {
        // When scanResult has progress 3, the stored result is shown again without drawing.
        // Otherwise, including when scanResult is null, the export goes through navigateIfVip,
        // whose lambda shows the loading dialog and starts drawing.
        if (scanResult?.progress == 3) {
            loadingDialog?.dismiss()
            ShareDialogHelper.showResultDialog(this, scanResult)
        } else {
            Router.navigateIfVip(
                "PDF",
                "paper".lowercase(),
                "WRONG_QUESTION_TIDY".lowercase(),
                "wrongnotes"
            ) {
                loadingDialog = LoadingDialog.show2(this@GeneratePaperActivity)
                CoroutineScope(Dispatchers.IO).launch {
                    mLongImageDrawer.generateLongImage()
                }
            }
        }
        // Sent on every call, whichever branch ran.
        ServiceLocator.eventBus.sendEvent(
            WlbEvent.Builder("click")
                .setAction("export")
                .setTabType("wrongnotes")
                .build()
        )
    }

    override fun injectShareButton(view: View?) {
        super.injectShareButton(view)
    }

    companion object {
        const val KEY_IMAGE_PATHS = "key_image_paths"

        /**
         * 跳转到导出页面
         */
        @JvmStatic
        fun launch(imagePaths: ArrayList<String>) {
            // Starting from the application context instead of an activity requires
            // FLAG_ACTIVITY_NEW_TASK, which is added below.
            val context = AppContextHolder.getContext()
            val intent = Intent(AppContextHolder.getContext(), GeneratePaperActivity::class.java)
            intent.putStringArrayListExtra(KEY_IMAGE_PATHS, imagePaths)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }


}
