/*
 * Shows an area-measurement result: a screen that switches between the processed result image and
 * the source image of a scan, copies the total area text, and offers sharing. Callers enter
 * through the companion. launch first saves a result bitmap through ScanStorage, records it
 * through ScanDataManager and then opens the screen, while start opens it directly for an existing
 * bean. Both put the area and bean into the intent under keyArea and keyResultBean, plus any extra
 * string pairs, which onCreate reads back, including "tabType" for sharing.
 */
package com.smart.scan.area

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import com.lib.base.actiivty.ImmersiveActivity
import com.lib.bizcommon.storage.ScanStorage
import com.smart.scan.R
import com.smart.scan.dao.ScanResultBean
import com.smart.scan.databinding.ActivityAreaResultBinding
import com.smart.scan.share.SharablePage
import com.smart.scan.share.ui.ShareDialogHelper
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import toast.ToastUtil
import util.ClickGuard
import common.ClipboardUtil
import app.scanresult.ScanDataManager
import app.loading.LoadingDialog
import app.bootstrap.AppContextHolder
import imageloader.ImageLoader2

class AreaResultActivity : ImmersiveActivity(), SharablePage {

  private lateinit var dataBinding: ActivityAreaResultBinding
  private var resultBean: ScanResultBean? = null
  private var tabType: String? = null

  /**
   * Stays empty when the extra is absent, so the title shows only its label and copying puts empty
   * text on the clipboard.
   */
  private var area: String = ""

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_area_result)

    dataBinding.titleBar.title = "面积测量"
    resultBean = intent.getParcelableExtra(keyResultBean)

    area = intent.getStringExtra(keyArea).orEmpty()

    tabType = intent.getStringExtra("tabType")

    dataBinding.tvTitle.text = "合计面积：" + area

    // 显示结果图
    showResultImage(true)
    // The result tab shows the result image with the area title, and the source tab shows the
    // original image with the title hidden.
    dataBinding.rgTabs.setOnCheckedChangeListener { group, checkedId ->
      when (checkedId) {
        R.id.rb_tab_result -> {
          // 结果
          showResultImage(true)
        }
        R.id.rb_tab_source -> {
          // 原始图
          showResultImage(false)
        }

        else -> {}
      }
    }
    // Selects the result tab so the radio group matches the result image already loaded above.
    dataBinding.rgTabs.check(R.id.rb_tab_result)

    dataBinding.flBottomBar.llBtnCopy.setOnClickListener {
      // Returns early when ClickGuard reports a fast click, so quick repeated taps don't copy and
      // toast again.
      if (ClickGuard.isFastClick()) return@setOnClickListener
      ClipboardUtil.copyText(applicationContext, area)
      ToastUtil.show("已复制完成")
    }
    injectShareButton(dataBinding.flBottomBar.flBtnShare)
  }

  private fun showResultImage(isShowResultImage: Boolean) {
    // 合计面积仅在结果图中显示
    dataBinding.tvTitle.visibility = if (isShowResultImage) View.VISIBLE else View.GONE
    // The result tab reads resFilePath and the source tab reads filePath. A null bean returns here
    // after the title visibility is already set, so the image view keeps its previous content.
    val bit = if (isShowResultImage) {
      if (resultBean == null) return
      File(resultBean!!.resFilePath)
    } else {
      if (resultBean == null) return
      File(resultBean!!.filePath)
    }
    ImageLoader2.loadImage(
      applicationContext,
      dataBinding.ivImage,
      bit,
      R.drawable.shape_white_bg_radius_12,
      false
    )
  }

  override fun onDestroy() {
    super.onDestroy()
  }

  override fun doShare() {
    ShareDialogHelper.showResultDialog(this, resultBean)
  }

  /**
   * Together with getTabType, this supplies the values the share helper uses for tracking.
   */
  override fun getStatisticsType(): String? = resultBean?.statisticsType

  override fun getTabType(): String? = tabType

  override fun injectShareButton(view: View?) = SharablePage.SharablePageHelper.bindShareButton(this, view)

  override fun sendShareClickEvent() = SharablePage.SharablePageHelper.trackShareClick(this)

  companion object {

    const val keyArea = "key_area"

    const val keyResultBean = "key_result_bean"

    @JvmStatic
    fun launch(activity: FragmentActivity, resBitmap: Bitmap, area: String, bean: ScanResultBean, map: Map<String, String>?) {
      // 保存图片
      val dialog = LoadingDialog.show2(activity)
      ScanStorage.saveBitmap(activity, resBitmap, bean.type, object : ScanStorage.IStorageCallback<String> {
        override fun onSuccess(path: String) {
          ScanDataManager.setScanTitle(bean, path)
          ScanDataManager.findScanByTitle(bean, area)

          // Only the dialog dismissal is posted to the main dispatcher; the intent is built and
          // started on the callback's own thread.
          CoroutineScope(Dispatchers.Main).launch {
            dialog?.dismiss()
          }
          val intent = Intent(AppContextHolder.getContext(), AreaResultActivity::class.java)
          intent.putExtra(keyArea, area)
          intent.putExtra(keyResultBean, bean)
          map?.forEach { (key, value) ->
            intent.putExtra(key, value)
          }

          // Required because the screen is started from the application context rather than from
          // an activity.
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
          AppContextHolder.getContext().startActivity(intent)
          // Closes the calling screen so the result page replaces it.
          activity.finish()
        }

        // On failure no screen is opened; the user only sees the dialog close and a toast.
        override fun onFailed() {
          super.onFailed()
          CoroutineScope(Dispatchers.Main).launch {
            dialog?.dismiss()
            ToastUtil.show("保存失败")
          }
        }
      })
    }

    @JvmStatic
    fun start(area: String?, bean: ScanResultBean, map: Map<String, String>?) {
      val intent = Intent(AppContextHolder.getContext(), AreaResultActivity::class.java)
      intent.putExtra(keyArea, area)
      intent.putExtra(keyResultBean, bean)
      map?.forEach { (key, value) ->
        intent.putExtra(key, value)
      }

      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      AppContextHolder.getContext().startActivity(intent)
    }
  }
}
