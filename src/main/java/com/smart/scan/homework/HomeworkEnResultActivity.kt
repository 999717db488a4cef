/*
 * Shows the grading result for an English composition and lets the user save and share it. start()
 * writes the CompositionContext as JSON under one fixed KeyValueStore key and launches the screen
 * with the ScanResultBean and extra strings; onCreate() looks up the views, reads the extras and
 * fills them from that cached copy. Sharing a result whose bean has no resFilePath first renders
 * the result container to a bitmap and stores it, then stores the cached JSON. After that it
 * passes both paths to ScanDataManager and opens the share dialog. Both save steps run in this
 * order through callbacks.
 */
package com.smart.scan.homework

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lib.base.actiivty.ImmersiveActivity
import com.lib.base.ui.widget.TitleBar
import com.lib.bizcommon.storage.ScanStorage
import com.smart.scan.R
import com.smart.scan.dao.ScanResultBean
import com.smart.scan.lib.data.homework.en.CompositionContext
import com.smart.scan.lib.data.homework.en.SentenceCom
import com.smart.scan.share.SharablePage
import com.smart.scan.share.ui.ShareDialogHelper
import app.scanresult.ScanDataManager
import app.bootstrap.AppContextHolder
import toast.ToastUtil
import util.JsonUtils
import util.KeyValueStore

class HomeworkEnResultActivity : ImmersiveActivity(), SharablePage {

    private var totalScoreView: TextView? = null
    private var contentScoreView: TextView? = null
    private var sentenceScoreView: TextView? = null
    private var structureScoreView: TextView? = null
    private var wordScoreView: TextView? = null
    private var contentView: TextView? = null
    private var resultBean: ScanResultBean? = null
    private var recommendView: TextView? = null
    private var commentView: TextView? = null
    private var saveView: TextView? = null
    /**
     * Assigned in initViews(), so captureResult() may only run after onCreate() has finished.
     */
    private lateinit var resultContainer: LinearLayout
    private var tabType: String? = null

    private fun buildCommentText(now: Boolean, list: List<SentenceCom>?): CharSequence? {
        if (list == null || list.isEmpty()) {
            return null
        }
        var st = ""
        var sa = ""
        var diff = ArrayList<String>()
        for (i in 0 until list.size) {
            // Null entries are skipped, but the sentence number still follows the list index, so a
            // skipped entry leaves a gap in the numbering.
            val sentenceCom = list[i] ?: continue
            if (sentenceCom.sentence != null) {
                st += "\n\n"
                st += "原文${i + 1}:\n"
                st += sentenceCom.sentence?.sentence
                st += "\n"
                if (sentenceCom.suggestions != null && sentenceCom.suggestions!!.size > 0) {
                    if (now) {
                        // Resets the buffer so each sentence contributes only its own suggestions
                        // to diff.
                        sa = ""
                    }
                    for (j in 0 until sentenceCom.suggestions!!.size) {
                        val sentenceSuggest = sentenceCom.suggestions!![j] ?: continue
                        st += "建议${j + 1}:\n"
                        st += sentenceSuggest.message
                        st += "\n"
                        if (now) {
                            sa += "建议${j + 1}:\n"
                            sa += sentenceSuggest.message
                            sa += "\n"
                        }
                    }
                    if (now) {
                        diff.add(sa)
                    }
                }
            }
        }
        val spannable: Spannable = SpannableStringBuilder(st)
        if (now && st != "") {
            // 高亮每句的建议部分
            for (i in diff) {
                // indexOf finds the first occurrence of the block in the whole text.
                val index: Int = st.indexOf(i)
                if (index < 0) {
                    continue
                }
                spannable.setSpan(
                    ForegroundColorSpan(Color.parseColor("#314ABF")), index,
                    if (index + i.length > st.length) st.length else index + i.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        return spannable
    }

    private fun saveScreenshot() {
        // Saves the rendered container under the bean's type; on success the image path is handed
        // to saveResultJson().
        ScanStorage.saveBitmap(this, captureResult(),
            resultBean?.type, object : ScanStorage.IStorageCallback<String> {
                override fun onSuccess(path: String) {
                    saveResultJson(path)
                }

                override fun onFailed() {
                    ToastUtil.show("保存失败")
                }
            })
    }

    private fun initViews() {
        totalScoreView = findViewById(R.id.tv_total_score)
        contentScoreView = findViewById(R.id.tv_content_score)
        sentenceScoreView = findViewById(R.id.tv_jz_score)
        wordScoreView = findViewById(R.id.tv_word_score)
        structureScoreView = findViewById(R.id.tv_jg_score)
        contentView = findViewById(R.id.tv_text)
        commentView = findViewById(R.id.tv_comment)
        recommendView = findViewById(R.id.tv_recommend)
        saveView = findViewById(R.id.tv_save)
        resultContainer = findViewById(R.id.ll_result_container)
        val titleBar: TitleBar = findViewById(R.id.title_bar)
        titleBar.setTitle("批改结果")
    }

    private fun captureResult(): Bitmap {
        //生成bitmap
        val bitmap = Bitmap.createBitmap(
            resultContainer.width, resultContainer.height,
            Bitmap.Config.ARGB_8888
        )
        // Fills the bitmap with white first, so transparent parts of the layout come out white in
        // the saved image.
        bitmap.eraseColor(Color.WHITE)
        val canvas = Canvas(bitmap)
        val saveCount: Int = canvas.save()
        val translateX = resultContainer.scrollX.toFloat()
        val translateY = resultContainer.scrollY.toFloat()
        // Offsets the canvas by the container's scroll position before drawing.
        canvas.translate(-translateX, -translateY)
        // Width divided by itself, so the scale works out to 1 and the container is drawn at its
        // own size.
        val scale = resultContainer.width / resultContainer.width.toFloat()
        canvas.scale(scale, scale, translateX, translateY)
        resultContainer.draw(canvas)
        // Restores the canvas and detaches it from the bitmap, so the returned bitmap is no longer
        // tied to this canvas.
        canvas.restoreToCount(saveCount)
        canvas.setBitmap(null)
        return bitmap
    }

    /**
     * 保存详情json
     */
    private fun saveResultJson(path: String) {
        // Serializes whatever loadCache() returns now, which is the cache written by start(), not
        // the views' current text.
        ScanStorage.saveText(
            this,
            JsonUtils.convert2Json(loadCache()),
            resultBean?.type, "", object : ScanStorage.IStorageCallback<String> {
                override fun onSuccess(resJsonPath: String) {
                    // Both paths are handed to ScanDataManager before the dialog opens.
                    ScanDataManager.setScanTitle(resultBean, path)
                    ScanDataManager.findScanByTitle(
                        resultBean,
                        resJsonPath
                    )
                    ShareDialogHelper.showResultDialog(this@HomeworkEnResultActivity, resultBean)
                }

                override fun onFailed() {
                    ToastUtil.show("保存失败")
                }
            })
    }

    override fun doShare() {
        // A bean that already has a resFilePath is treated as saved, so the dialog opens straight
        // away. With no bean, or an empty path, the save chain runs first.
        if (resultBean == null || TextUtils.isEmpty(resultBean!!.resFilePath)) {
            saveScreenshot()
        } else {
            ShareDialogHelper.showResultDialog(this@HomeworkEnResultActivity, resultBean)
        }
    }

    override fun getStatisticsType(): String? {
        return resultBean?.statisticsType
    }

    override fun getTabType(): String? {
        return tabType
    }

    override fun injectShareButton(button: View?) {
        super.injectShareButton(button)
    }

    private fun bindResult() {
        // When no cache exists, for example because start() received a null context, every view
        // keeps its layout text.
        val compositionContext: CompositionContext = loadCache() ?: return
        contentView?.text = compositionContext.content
        commentView?.text = compositionContext.correctData?.comment
        // Adding the value to an empty string turns the nullable score into text for the TextView.
        totalScoreView?.text = "" + compositionContext.correctData?.score
        contentScoreView?.text = "" + compositionContext.correctData?.scoreCat?.content?.score
        wordScoreView?.text = "" + compositionContext.correctData?.scoreCat?.words?.score
        structureScoreView?.text = "" + compositionContext.correctData?.scoreCat?.structure?.score
        sentenceScoreView?.text = "" + compositionContext.correctData?.scoreCat?.sentences?.score
        recommendView?.text = buildCommentText(true, compositionContext.correctData?.sentenceComments)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_homework_en_result)
        // Must run before injectShareButton(saveView) and bindResult(), because both need the
        // views it looks up.
        initViews()
        resultBean = intent.getParcelableExtra(KEY_RESULT_BEAN)
        // Filled from the intentData map that start() copies into the intent.
        tabType = intent.getStringExtra("tabType")
        injectShareButton(saveView)
        bindResult()
    }

    override fun sendShareClickEvent() {
        super.sendShareClickEvent()
    }

    companion object {

        const val KEY_RESULT_BEAN = "key_result_bean"

        /**
         * 保存缓存
         */
        fun saveCache(compositionContext: CompositionContext?) {
            if (compositionContext != null) {
                // A fixed key means only one cached result exists at a time, and each start() call
                // replaces it.
                KeyValueStore.putString("key_homework_en_result_cache", JsonUtils.convert2Json(compositionContext))
            } else {
                KeyValueStore.remove("key_homework_en_result_cache")
            }
        }

        /**
         * 读取缓存
         */
        fun loadCache(): CompositionContext? {
            val string = KeyValueStore.getString(
                "key_homework_en_result_cache", ""
            )
            // Both a missing key and an empty stored string give null.
            return if (TextUtils.isEmpty(string)) null else JsonUtils.fromJson(
                string, CompositionContext::class.java
            )
        }


        /**
         * 跳转
         */
        @JvmStatic
        fun start(
            resultBean: ScanResultBean,
            compositionContext: CompositionContext?,
            intentData: Map<String, String>?
        ) {

            // The composition goes through KeyValueStore rather than the intent; a null argument
            // removes the previous cache.
            saveCache(compositionContext)

            val intent = Intent(AppContextHolder.getContext(), HomeworkEnResultActivity::class.java)
            // Required because the activity is started from the application context, not from an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(KEY_RESULT_BEAN, resultBean)

            if (intentData != null) {
                for ((key, value) in intentData) {
                    // These entries are added after the bean, so a key equal to KEY_RESULT_BEAN
                    // would replace the bean extra.
                    intent.putExtra(key, value)
                }
            }

            (AppContextHolder.getContext()).startActivity(intent)
        }
    }
}
