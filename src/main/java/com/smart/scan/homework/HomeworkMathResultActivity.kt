/*
 * Shows the grading result of a scanned math homework page: the scanned image with marks drawn
 * over it, plus counts of right and wrong answers. `start` first stores the result items as JSON
 * in the key-value store, then launches the activity with the scan bean. `onCreate` reads the
 * bean, decodes the image on an IO coroutine and builds the statistics from that cache. Sharing
 * either opens the dialog at once, or first saves a snapshot of the result container and the
 * items' JSON.
 */
package com.smart.scan.homework

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView
import app.bootstrap.AppContextHolder
import com.lib.base.actiivty.ImmersiveActivity
import com.lib.base.ui.widget.TitleBar
import com.lib.bizcommon.storage.ScanStorage
import com.smart.scan.R
import com.smart.scan.dao.ScanResultBean
import com.smart.scan.lib.data.homework.math.Item
import com.smart.scan.share.SharablePage
import com.smart.scan.share.ui.ShareDialogHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.scanresult.ScanDataManager
import toast.ToastUtil
import util.BitmapCodec
import util.JsonUtils
import util.KeyValueStore

class HomeworkMathResultActivity : ImmersiveActivity(), SharablePage {

    /**
     * Holds both the image and the marks; `updateStats` reads its right and error counts.
     */
    private lateinit var mIvMathResult: MathResultView
    private var rightNumText: TextView? = null
    private var errorNumText: TextView? = null
    private var rightScaleText: TextView? = null
    private var problemNumText: TextView? = null

    private var resultBean: ScanResultBean? = null
    private lateinit var mLlResultContainer: LinearLayout
    private var resultBitmap: Bitmap? = null
    private var tabType: String?=null

    private var saveText: TextView?=null

    private fun initViews() {
        mIvMathResult = findViewById(R.id.iv_math_result)
        rightNumText = findViewById(R.id.tv_right_num)
        rightScaleText = findViewById(R.id.tv_right_scale)
        errorNumText = findViewById(R.id.tv_error_num)
        problemNumText = findViewById(R.id.tv_problem_num)
        saveText =findViewById(R.id.tv_save)
        mLlResultContainer = findViewById(R.id.ll_result_container)
        val titleBar: TitleBar = findViewById(R.id.title_bar)
        titleBar.setTitle("批改结果")
    }


    /**
     * Draws the laid-out container into a bitmap of the same size, shifted by its scroll offsets
     * so the visible content lands at the origin. Here `scale` is width divided by the same width,
     * so it is 1. The container must already be measured, because `createBitmap` rejects a zero
     * width or height.
     */
    private fun captureResultBitmap(): Bitmap {
        val width = mLlResultContainer.width
        val bitmap = Bitmap.createBitmap(
            width,
            mLlResultContainer.height,
            Bitmap.Config.ARGB_8888
        )
        // Fills the bitmap with white so that transparent parts of the layout come out white in
        // the saved image.
        bitmap.eraseColor(Color.WHITE)
        val canvas = Canvas(bitmap)
        val saveCount = canvas.save()
        val imageCenterX = mLlResultContainer.scrollX.toFloat()
        val imageCenterY = mLlResultContainer.scrollY.toFloat()
        canvas.translate(-imageCenterX, -imageCenterY)
        val scale = width.toFloat() / mLlResultContainer.width.toFloat()
        canvas.scale(scale, scale, imageCenterX, imageCenterY)
        mLlResultContainer.draw(canvas)
        canvas.restoreToCount(saveCount)
        canvas.setBitmap(null)
        return bitmap
    }


    /**
     * First step of the save chain: save the image, then the JSON in `saveResultJson`, and only
     * then show the share dialog.
     */
    private fun saveResultImage() {
        val targetBitmap = captureResultBitmap()
        ScanStorage.saveBitmap(
            this@HomeworkMathResultActivity,
            targetBitmap,
            resultBean?.type,
            object : ScanStorage.IStorageCallback<String> {
                override fun onSuccess(path: String) {
                    saveResultJson(path)
                }

                override fun onFailed() {
                    ToastUtil.toast("保存失败")
                }
            })
    }

    /**
     * Saves the cached items as JSON under the bean's type. On success it passes the bean with the
     * image path, and then the JSON path, to `ScanDataManager` before opening the dialog.
     */
    private fun saveResultJson(resFileName: String) {
        val mathResultItems = getResultCache()
        val jsonText = JsonUtils.convert2Json(mathResultItems)
        ScanStorage.saveText(
            this@HomeworkMathResultActivity,
            jsonText,
            resultBean?.type,
            "",
            object : ScanStorage.IStorageCallback<String> {
                override fun onSuccess(path: String) {
                    ScanDataManager.setScanTitle(resultBean, resFileName)
                    ScanDataManager.findScanByTitle(resultBean, path)
                    ShareDialogHelper.showResultDialog(this@HomeworkMathResultActivity, resultBean)
                }

                override fun onFailed() {
                    ToastUtil.toast("保存失败")
                }
            })
    }

    /**
     * For example, 7 right and 3 wrong give a total of 10 and a rate of 7*100/10 = 70, shown as
     * "70%". Integer division truncates, so 2 of 3 shows "66%". A total of 0 shows 0% instead of
     * dividing by zero.
     */
    private fun updateStats() {
        mIvMathResult.setData(getResultCache())
        val rightNum = mIvMathResult.getRightNum()
        val errorNum = mIvMathResult.getErrorENum()
        val total = rightNum + errorNum
        val rightScale = if (total > 0) rightNum * 100 / total else 0
        rightNumText?.text = "" + rightNum
        errorNumText?.text = "" + errorNum
        rightScaleText?.text = "" + "$rightScale%"
        problemNumText?.text = getString(R.string.math_result, total)
    }

    /**
     * An empty or null `resFilePath` means the result has not been saved yet. The save chain then
     * ends by showing the dialog itself.
     */
    override fun doShare() {
        if(TextUtils.isEmpty(resultBean?.resFilePath)){
            saveResultImage()
        }else{
            ShareDialogHelper.showResultDialog(this@HomeworkMathResultActivity,resultBean)
        }
    }

    override fun getStatisticsType(): String? {
        return resultBean?.statisticsType
    }

    override fun getTabType(): String? {
        return tabType
    }

    /**
     * `initViews` has to run before anything touches the lateinit views. The statistics come from
     * the cache right away, but the marks appear only after the bitmap arrives, because
     * `drawMarks` needs it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_homework_math_result)
        initViews()
        resultBean = intent.getParcelableExtra(KEY_RESULT_BEAN)
        tabType =intent.getStringExtra("tabType")
        // decode the scanned image in the background, then show it on the main thread
        CoroutineScope(Dispatchers.IO).launch {
            resultBitmap = BitmapCodec.decodeFile(resultBean?.filePath)
            // The view is touched only on the main dispatcher, after decoding has finished on IO.
            CoroutineScope(Dispatchers.Main).launch {
                mIvMathResult.setImageBitmap( resultBitmap)
            }
        }
        injectShareButton(saveText)
        updateStats()
    }

    companion object {
        const val KEY_RESULT_BEAN = "key_result_bean"

        /**
         * Returns null when nothing is stored, otherwise the list parsed from JSON.
         */
        fun getResultCache(): List<Item?>? {
            val json = KeyValueStore.getString("key_homework_math_result_cache", "")
            return if (TextUtils.isEmpty(json)) {
                null
            } else JsonUtils.fromJsonList(json, Item::class.java)
        }

        /**
         * A null or empty list removes the key, so a later `getResultCache` returns null instead
         * of an earlier result.
         */
        fun cacheResult(resultEntities: List<Item?>?) {
            if (resultEntities?.isNotEmpty() == true) {
                val json = JsonUtils.convert2Json(resultEntities)
                KeyValueStore.put("key_homework_math_result_cache", json)
            } else {
                KeyValueStore.remove("key_homework_math_result_cache")
            }
        }

        /**
         * The list is cached before the launch so the new activity reads it. Starting from the
         * application context requires `FLAG_ACTIVITY_NEW_TASK`. The extras are copied first, so
         * the bean overwrites any extra with the same key. "tabType" arrives only through
         * `additionalBundle`.
         */
        @JvmStatic
        fun start(resultBean: ScanResultBean, resultList: List<Item?>?, additionalBundle: Map<String, String>?) {
            cacheResult(resultList)
            val context = AppContextHolder.getContext()
            val intent = Intent(context, HomeworkMathResultActivity::class.java)
            additionalBundle?.forEach { (key, value) ->
                intent.putExtra(key, value);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(KEY_RESULT_BEAN, resultBean)
            context.startActivity(intent)
        }
    }
}
