/*
 * Shows the result of an object-recognition scan: the scanned image on top, and below it a list of
 * recognized items with a name, a similarity bar, optional extra text and an optional link.
 * start() packs the result bean, the item list and extra string pairs into an Intent, and onCreate
 * reads them back, decodes the image off the main thread and binds the list. Copy builds a
 * plain-text summary from the same items. Sharing saves a composite bitmap and the items as JSON
 * first when the bean has no saved result path, updates the scan record, then opens the share
 * dialog.
 */
package com.smart.scan.recognition

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bootstrap.AppContextHolder
import app.scanresult.ScanDataManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.base.actiivty.ImmersiveActivity
import com.lib.base.ui.widget.TitleBar
import com.lib.base.util.ktx.bindView
import com.lib.bizcommon.storage.ScanStorage
import com.smart.scan.jsbridge.WebConfig
import com.smart.scan.R
import com.smart.scan.dao.ScanResultBean
import com.smart.scan.lib.data.OutputItemData
import com.smart.scan.share.SharablePage
import com.smart.scan.share.ui.ShareDialogHelper
import com.smart.scan.utils.openH5WithPrivacyCheck
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import toast.ToastUtil
import util.BitmapCodec
import util.ClickGuard
import common.ClipboardUtil
import util.DeviceUtil
import util.JsonUtils

/**
 * 识别结果页
 */
class ObjectsRecognizeResultActivity : ImmersiveActivity(),
    SharablePage {

    companion object {
        const val KEY_RESULT_BEAN = "key_result_bean"
        const val KEY_OBJECTS_RESULT = "key_objects_result"

        @JvmStatic
        fun start(bean: ScanResultBean, items: List<OutputItemData?>?, extras: Map<String, String>?) {
            val intent = Intent(AppContextHolder.getContext(), ObjectsRecognizeResultActivity::class.java).apply {
                putExtra(KEY_RESULT_BEAN, bean)
                val itemList = items ?: emptyList()
                if (itemList.isNotEmpty()) {
                    putParcelableArrayListExtra(
                        KEY_OBJECTS_RESULT,
                        ArrayList(itemList)
                    )
                }
                extras?.forEach { (key, value) ->
                    putExtra(key, value)
                }
            }

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            AppContextHolder.getContext().startActivity(intent)
        }
    }

    private val titleBar: TitleBar by bindView<TitleBar>(R.id.title_bar)
    private val ivResult: ImageView by bindView<ImageView>(R.id.iv_result)
    private val rvResult: RecyclerView by bindView<RecyclerView>(R.id.rv_result)
    private val llCopy: View by bindView<View>(R.id.ll_copy)
    private val llShare: View by bindView<View>(R.id.ll_share)
    private val llResultContainer: LinearLayout by bindView<LinearLayout>(R.id.ll_result_container)

    private var resultBean: ScanResultBean? = null
    private var bitmap: Bitmap? = null
    private var items: List<OutputItemData>? = null
    private var tabType: String? = null

    /**
     * Returns an empty string for null or empty items. Otherwise each item gives a name line and a
     * similarity line with the score truncated to Int (87.9 gives "87%"). That is followed by a
     * blank line and the other info when present, then a blank separator line.
     */
    private fun getResultText(): String {
        val data = items
        if (data.isNullOrEmpty()) {
            return ""
        }
        return buildString {
            data.forEach { item ->
                append(item.optName()).append("\n")
                append("相识度：").append(item.optScore().toInt()).append("%").append("\n")
                val info = item.optOtherInfo()
                if (info.isNullOrEmpty().not()) {
                    append("\n").append(item.optOtherInfo())
                }
                append("\n")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_objects_recognize_result)
        titleBar.setTitle("识别结果")

        resultBean = intent.getParcelableExtra(KEY_RESULT_BEAN)
        tabType = intent.getStringExtra("tabType")
        // The decode runs in an IO coroutine that is not tied to the activity lifecycle, and only
        // the ImageView update is sent back to Main. The field keeps the full-size decode, which
        // createShareBitmap and onDestroy use; finalBitmap only goes to the ImageView.
        CoroutineScope(Dispatchers.IO).launch {
            // 图片过高时缩小一半再显示
            bitmap = BitmapCodec.decodeFile(resultBean?.filePath)
            var finalBitmap = bitmap
            // Images taller than 300dp (converted to px) are halved in both sides, e.g. 1200x1600
            // becomes 600x800; shorter ones are shown as decoded.
            if (bitmap != null && bitmap!!.height > DeviceUtil.dp2px(300)) {
                finalBitmap = Bitmap.createScaledBitmap(
                    bitmap!!,
                    bitmap!!.width / 2,
                    bitmap!!.height / 2,
                    true
                )
            }

            CoroutineScope(Dispatchers.Main).launch {
                ivResult.setImageBitmap(finalBitmap)
            }
        }
        items = intent.getParcelableArrayListExtra(KEY_OBJECTS_RESULT)
        rvResult.layoutManager = LinearLayoutManager(this)
        rvResult.adapter = object : BaseQuickAdapter<OutputItemData, BaseViewHolder>(
            R.layout.item_objects_recognize_result,
            items
        ) {
            override fun convert(helper: BaseViewHolder, item: OutputItemData?) {
                item ?: return
                helper.setText(R.id.tv_title, item.optName())
                helper.setText(R.id.tv_score, "相识度：${item.optScore().toInt()}%")
                helper.getView<TextView>(R.id.tv_baike).apply {
                    // The link view is shown only when the url is non-empty. Otherwise its
                    // listener is cleared and it becomes INVISIBLE, still taking space, so a
                    // recycled holder does not keep the previous item's link.
                    item.optBaikeInfo()?.url?.takeIf { it.isNotEmpty() }?.let { url ->
                        setOnClickListener {
                            // ClickGuard drops rapid repeated taps so the page is not opened
                            // twice.
                            if (ClickGuard.isFastClick()) {
                                return@setOnClickListener
                            }
                            openH5WithPrivacyCheck(
                                url,
                                WebConfig()
                                    .immersiveStatusBar(false)
                                    .showTitleBar(true)
                                    .autoTitle(true)
                                    .appendCommonParams(false)
                                    .forbidSysLongClick(false)
                                    .statusBarFontDark(true)
                                    .bgTransparent(false)
                            )
                        }
                        visibility = View.VISIBLE
                    } ?: kotlin.run {
                        setOnClickListener(null)
                        visibility = View.INVISIBLE
                    }

                }
                // The bar runs on a 0 to 100 scale with the score truncated the same way as the
                // label.
                helper.getView<ProgressBar>(R.id.pb_score).apply {
                    max = 100
                    progress = item.optScore().toInt()
                }
                helper.getView<TextView>(R.id.tv_other_info).apply {
                    val otherInfo = item.optOtherInfo()
                    // Unlike the link view, this uses GONE, so rows without other info collapse.
                    if (otherInfo.isNullOrEmpty()) {
                        text = ""
                        visibility = View.GONE
                    } else {

                        text = item.optOtherInfo()
                        visibility = View.VISIBLE
                    }
                }
            }
        }

        llCopy.setOnClickListener {
            // Debounced like the link; the copied text comes from items, not from the visible
            // rows.
            if (ClickGuard.isFastClick()) {
                return@setOnClickListener
            }
            ClipboardUtil.copyText(applicationContext, getResultText())
            ToastUtil.show("已复制完成")
        }

        injectShareButton(llShare)
    }

    /**
     * Only the full-size decode held in bitmap is recycled here.
     */
    override fun onDestroy() {
        super.onDestroy()
        bitmap?.recycle()
    }

    override fun getStatisticsType(): String? {
        return resultBean?.statisticsType
    }

    override fun getTabType(): String? {
        return tabType
    }


    /**
     * A null or empty resFilePath means the result has not been saved yet. That case runs the save
     * chain, which ends in the same dialog.
     */
    override fun doShare() {
        // 没有保存就先保存
        if (TextUtils.isEmpty(resultBean?.resFilePath)) {
            saveBitmapAndShare()
        } else {
            ShareDialogHelper.showResultDialog(this, resultBean)
        }
    }

    // 生成分享用的bitmap：上方为结果图片，下方为识别列表
    private fun createShareBitmap(): Bitmap {
        // If the image is not decoded yet, this returns a blank screen-sized bitmap. Otherwise it
        // reads the laid-out width of the container and height of the list, so it needs the views
        // to have been laid out.
        val bm = bitmap ?: return Bitmap.createBitmap(
            DeviceUtil.getScreenWidth(),
            DeviceUtil.getScreenHeight(),
            Bitmap.Config.ARGB_8888
        )
        val imgMargin = DeviceUtil.dp2px(20)
        val imgInnerMargin = DeviceUtil.dp2px(6)
        val w = bm.width
        val h = bm.height
        // 容器总宽度
        val containerW = llResultContainer.width
        // 减去左右边距，剩余可用于绘制图片的宽度
        val imgDrawWidth = containerW - imgMargin * 2f
        // 缩放后的图片高度+上边距+间距
        val imgDrawHeight = (h * imgDrawWidth / w).toInt() + imgMargin + imgInnerMargin
        val recyclerViewHeight = rvResult.height
        // Total height is the image block plus the list's current height plus 2dp, e.g. 1358 +
        // list height + 6 at 3x density.
        val finalBm = Bitmap.createBitmap(
            containerW,
            imgDrawHeight + recyclerViewHeight + DeviceUtil.dp2px(2),
            Bitmap.Config.ARGB_8888
        )
        finalBm.eraseColor(Color.WHITE)
        val canvas = Canvas(finalBm)
        var saveCount: Int

        saveCount = canvas.save()
        // Scale from bitmap pixels to output pixels, 960/600=1.6 in the example.
        val resultImageMatrix = imgDrawWidth / w
        canvas.scale(resultImageMatrix, resultImageMatrix)
        // 缩放后绘制，偏移值要除以缩放值来补偿
        canvas.drawBitmap(bm, imgMargin / resultImageMatrix, imgMargin / resultImageMatrix, null)
        // 还原缩放，平移到图片下方绘制recyclerview
        canvas.scale(1 / resultImageMatrix, 1 / resultImageMatrix)
        // Moves 1dp right and down to the end of the image block, so the list is drawn at output
        // y=1358 in the example.
        canvas.translate(DeviceUtil.dp2px(1).toFloat(), imgDrawHeight.toFloat())
        rvResult.draw(canvas)
        // Restores the scale and translate in one step.
        canvas.restoreToCount(saveCount)

        // Detaches the canvas so finalBm is no longer its drawing target.
        canvas.setBitmap(null)
        return finalBm
    }

    /**
     * The saved image path from the callback is handed on as the title argument of
     * saveJsonAndShare; only onSuccess is overridden here.
     */
    private fun saveBitmapAndShare() {
        ScanStorage.saveBitmap(this, createShareBitmap(), resultBean?.type, object :
            ScanStorage.IStorageCallback<String> {
            override fun onSuccess(path: String) {
                saveJsonAndShare(path)
            }

        })
    }

    /**
     * The title parameter receives the saved image path. After the items are saved as JSON, the
     * image path goes to setScanTitle and the JSON path to findScanByTitle, both on the same bean,
     * before the dialog opens. On failure only a toast is shown.
     */
    private fun saveJsonAndShare(title: String) {
        ScanStorage.saveText(this, JsonUtils.convert2Json(items), resultBean?.type,"",object :
            ScanStorage.IStorageCallback<String> {
            override fun onSuccess(path: String) {
                ScanDataManager.setScanTitle(resultBean, title)
                ScanDataManager.findScanByTitle(resultBean, path)
                ShareDialogHelper.showResultDialog(this@ObjectsRecognizeResultActivity, resultBean)
            }

            override fun onFailed() {
                ToastUtil.show("保存失败")
            }

        })
    }


}
