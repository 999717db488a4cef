/*
 * Full-screen activity that pages through the images of one scan result and can share it. launch
 * puts the bean and each params entry into string extras and starts the activity from the
 * application context with FLAG_ACTIVITY_NEW_TASK, which Android requires outside an activity
 * context. onCreate reads the bean and the "tabType" extra back, so getTabType returns a value
 * only when params carried that key. The image list comes from splitting the bean's resFilePath
 * and is shown in a ViewPager. The save text view is turned into the share button, and doShare
 * opens the result share dialog.
 */
package com.smart.scan.recognition

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.bootstrap.AppContextHolder
import app.scanresult.ScanDataManager
import com.lib.base.actiivty.ImmersiveActivity
import com.lib.base.ui.widget.TitleBar
import com.lib.base.util.ktx.bindView
import com.smart.scan.R
import com.smart.scan.dao.ScanResultBean
import com.smart.scan.share.SharablePage
import com.smart.scan.share.ui.ShareDialogHelper

class BigImagePreviewActivity : ImmersiveActivity(), SharablePage {
    private var resultBean: ScanResultBean? = null
    private var tabType: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_big_image_preview)
        resultBean = intent.getParcelableExtra(EXTRA_RESULT_BEAN)
        tabType = intent.getStringExtra("tabType")
        titleBar.setTitle(resultBean?.title ?: "预览")
        loadImages(resultBean?.resFilePath)
        injectShareButton(tvSave)
    }

    private fun loadImages(path: String?) {
        // No adapter is set when the bean is missing or the split list is null or empty, so the
        // pager stays blank.
        resultBean?.let {
            val list = ScanDataManager.splitGroupTypes(path)
            if(!list.isNullOrEmpty()) {
                vpImages.adapter = ImagePageAdapter(this, list)
            }
        }
    }

    override fun getStatisticsType(): String? = resultBean?.statisticsType

    override fun getTabType(): String? = tabType

    override fun doShare() {
        ShareDialogHelper.showResultDialog(this, resultBean)
    }

    private val titleBar: TitleBar by bindView(R.id.title_bar)

    private val vpImages: ViewPager by bindView(R.id.vp_big_image)

    private val tvSave: TextView by bindView(R.id.tv_save)

    companion object {
        const val EXTRA_RESULT_BEAN = "key_result_bean"

        @JvmStatic
        fun launch(bean: ScanResultBean, params: Map<String, String>?) {
            val intent = Intent(AppContextHolder.getContext(), BigImagePreviewActivity::class.java)
            intent.putExtra(EXTRA_RESULT_BEAN, bean)
            params?.let {
                for (entry in it.entries) {
                    intent.putExtra(entry.key, entry.value)
                }
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            AppContextHolder.getContext().startActivity(intent)
        }
    }
}
