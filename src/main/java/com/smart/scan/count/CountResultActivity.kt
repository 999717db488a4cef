/*
 * Shows a saved counting result: an image with marked points, the running count, the unit and the
 * time, plus buttons to reset recognition, recount with the camera and share. The `start` method
 * caches the point list in KeyValueStore before launching, `onCreate` reads that cache back into
 * the count view, and `onDestroy` clears it. Sharing reuses stored files unless they are missing
 * or the points were edited. In that case it saves a screenshot, then the point JSON, and only
 * after both succeed opens the share dialog.
 */
package com.smart.scan.count

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.bootstrap.AppContextHolder
import app.scanresult.ScanDataManager
import com.lib.base.actiivty.ImmersiveActivity
import com.lib.bizcommon.storage.ScanStorage
import com.smart.scan.R
import com.smart.scan.camera.ScanCameraBaseActivity
import com.smart.scan.dao.ScanResultBean
import com.smart.scan.databinding.ActivityCountResultBinding
import com.smart.scan.lib.data.Count
import com.smart.scan.share.SharablePage
import com.smart.scan.share.ui.ShareDialogHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import toast.ToastUtil
import util.BitmapCodec
import util.ClickGuard
import utils.DateFormatter
import util.DeviceUtil
import util.JsonUtils
import util.KeyValueStore

/**
 * 计数结果展示页
 */
class CountResultActivity : ImmersiveActivity(), SharablePage {

    private lateinit var binding : ActivityCountResultBinding
    private var resultBean: ScanResultBean? = null
    private var tabType: String? = null
    /**
     * Written from the IO coroutine in `onCreate` and recycled in `onDestroy`; it stays null until
     * decoding finishes.
     */
    private var bitmap: Bitmap? = null


    companion object {
        const val RESULT_BEAN_KEY = "key_result_bean"

        /*
         * 跳转
         */
        @JvmStatic
        fun start(resultBean: ScanResultBean, list: List<Count?>?, params: Map<String, String>?) {
            // The point list goes through KeyValueStore rather than the Intent, and must be stored
            // before the activity reads it in `onCreate`.
            cacheResults(list)

            val intent = Intent(AppContextHolder.getContext(), CountResultActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(RESULT_BEAN_KEY, resultBean)
            if (params != null) {
                // Each extra param becomes a string extra; `onCreate` reads only the "tabType"
                // key.
                for ((k, v) in params) {
                    intent.putExtra(k, v)
                }
            }
            AppContextHolder.getContext().startActivity(intent)
        }

        /**
         * A null or empty list removes the key rather than storing an empty array, so
         * `getCachedResults` then returns null.
         */
        fun cacheResults(list: List<Count?>?) {
            if (list.isNullOrEmpty()) {
                KeyValueStore.remove("key_count_result_cache")
            } else {
                KeyValueStore.put("key_count_result_cache", JsonUtils.toJson(list))
            }
        }

        /**
         * The default "" makes a missing key come back empty, which maps to null instead of an
         * empty list.
         */
        fun getCachedResults(): List<Count>? {
            val json = KeyValueStore.get("key_count_result_cache", "")
            return if (TextUtils.isEmpty(json)) {
                null
            } else {
                JsonUtils.fromJsonList(json, Count::class.java)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_count_result)
        resultBean = intent.getParcelableExtra(RESULT_BEAN_KEY)
        tabType = intent.getStringExtra("tabType")
        setupTitleAndRefresh()

        // Decode the image off the main thread, then show it on the main thread
        CoroutineScope(Dispatchers.IO).launch {
            // `resultBean` may be null here, so the path passed to the loader can be null.
            bitmap = BitmapCodec.loadBitmap(resultBean?.filePath)
            CoroutineScope(Dispatchers.Main).launch {
                binding.countView.setImageBitmap(bitmap)
            }
        }

        // Posting defers the guide dialog until the count view has been laid out.
        binding.countView.post {
            CountGuideDialog.showIfNeeded(this)
        }

        // The listener is attached before `setDataList`, so loading the cached points can update
        // the count text through it.
        binding.countView.setOnPointsChangedListener(object : CountImageView.OnPointsChangedListener {
            override fun onChanged(
                count: Int,
                allPoints: List<Count>,
                currentPoints: List<Count>
            ) {
                binding.countText.text = count.toString()
            }
        })
        binding.countView.setDataList(getCachedResults())

        val unit = resultBean?.unit
        // A null or empty unit falls back to the literal default unit.
        binding.unitText.text = if (unit.isNullOrEmpty()) "根" else resultBean!!.unit

        // An updatedTime of 0 or less, or a missing bean, shows the current time instead. For
        // example, 0 gives now, while any positive millisecond value is shown as stored.
        var resultTime = if ((resultBean?.updatedTime ?: 0L) > 0L) resultBean!!.updatedTime else System.currentTimeMillis()
        binding.timeText.text = DateFormatter.format(resultTime, "yyyy-MM-dd HH:mm")

        binding.shareArea.reportButton.setOnClickListener {
            if (ClickGuard.isFastClick()) {
                return@setOnClickListener
            }

            // Passes the bean's fields and tab type on to the camera route so a new scan keeps the
            // same settings; `ClickGuard` drops rapid repeat taps.
            ScanCameraBaseActivity.openCameraRoute(
                resultBean?.title,
                resultBean?.type,
                resultBean?.groupType,
                resultBean?.groupName,
                resultBean?.model,
                resultBean?.unit,
                resultBean?.statisticsType,
                tabType ?: ""
            )
        }

        injectShareButton(binding.shareArea.shareButton)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Only the bitmap is recycled here; the coroutines started in `onCreate` are not tied to
        // this lifecycle.
        bitmap?.let { it.recycle() }

        // Clears the point cache so a later launch does not show stale points.
        cacheResults(null)
    }

    /**
     * A null title becomes the default, and the counting suffix is added only when the title lacks
     * it. For example, "A" becomes "A计数", while a title that already contains the suffix is used
     * unchanged.
     */
    private fun setupTitleAndRefresh() {
        var title = resultBean?.title
        if (title == null) {
            title = "扫描计数"
        }
        if (title.contains("计数")) {
            binding.toolbar.setTitle(title)
        } else {
            binding.toolbar.setTitle(title + "计数")
        }

        // 添加按钮
        val refreshView = TextView(this)
        refreshView.setText(R.string.reset_recognize)
        val refreshParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        refreshParams.addRule(RelativeLayout.CENTER_VERTICAL)
        refreshParams.addRule(RelativeLayout.ALIGN_PARENT_END)
        refreshView.setTextSize(13f)
        refreshView.gravity = Gravity.CENTER_VERTICAL
        refreshView.setTextColor(getColor(R.color.black))
        refreshView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.ic_refresh), null, null, null)
        refreshView.compoundDrawablePadding = DeviceUtil.dp(3f)
        // Reset calls the count view's `reload`; the cache is left untouched.
        refreshView.setOnClickListener {
            binding.countView.reload()
        }
        binding.toolbar.addView(refreshView, refreshParams)
    }

    /**
     * When there is no stored result image, or the view reports edits through `getDirty`, the
     * content is saved first; otherwise the existing bean is shared directly.
     */
    override fun doShare() {
        if (TextUtils.isEmpty(resultBean?.resFilePath) || binding.countView.getDirty()) {
            saveScreenshot()
        } else {
            ShareDialogHelper.showResultDialog(this, resultBean)
        }
    }

    private fun saveScreenshot() {
        // Either failure stops the chain with a toast and no dialog.
        ScanStorage.saveBitmap(this, captureContent(), resultBean?.type, object : ScanStorage.IStorageCallback<String> {
            override fun onSuccess(outputDirPath: String) {
                saveResultData(outputDirPath)
            }

            override fun onFailed() {
                ToastUtil.show("保存失败")
            }

        })
    }

    /**
     * Runs only after the image save succeeds, so `imagePath` is that save's output directory.
     */
    private fun saveResultData(imagePath: String) {
        val resultData = JsonUtils.toJson(binding.countView.getAllPoints())
        ScanStorage.saveText(this, resultData, resultBean?.type, "", object : ScanStorage.IStorageCallback<String> {
            override fun onSuccess(outputDirPath: String) {
                // Both ScanDataManager calls run with the bean before the dialog opens, using the
                // image path and the text output path in that order.
                ScanDataManager.setScanTitle(resultBean, imagePath)
                ScanDataManager.findScanByTitle(resultBean, outputDirPath)
                ShareDialogHelper.showResultDialog(this@CountResultActivity, resultBean)
            }

            override fun onFailed() {
                ToastUtil.show("保存失败")
            }

        })
    }

    override fun getStatisticsType(): String? {
        return resultBean?.statisticsType
    }

    override fun getTabType(): String? {
        return tabType
    }

    /**
     * Renders `contentView` into a white ARGB_8888 bitmap of its current size; the view must
     * already be laid out, since a zero width or height makes `createBitmap` throw.
     */
    private fun captureContent(): Bitmap {
        val width = binding.contentView.width
        val bitma = Bitmap.createBitmap(width, binding.contentView.height, Bitmap.Config.ARGB_8888)
        bitma.eraseColor(Color.WHITE)
        val canvas = Canvas(bitma)

        // The scroll offset is undone by translation so the visible region lands at the bitmap's
        // origin.
        var saveCount = canvas.save()
        val sx = binding.contentView.scrollX.toFloat()
        val sy = binding.contentView.scrollY.toFloat()
        canvas.translate(-sx, -sy)
        val sw = width.toFloat()
        // `sw` is the view's own width, so the scale is always 1 and drawing happens at the
        // original size.
        val sc = sw / binding.contentView.width
        canvas.scale(sc, sc, sx, sy)
        binding.contentView.draw(canvas)
        canvas.restoreToCount(saveCount)

        // 用完了记得释放
        canvas.setBitmap(null)

        return bitma
    }
}
