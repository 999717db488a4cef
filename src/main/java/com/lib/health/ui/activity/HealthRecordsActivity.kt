/*
 * Shows the detection records screen. It makes the status bar transparent and pads the title bar
 * below it. It places a HealthRecordsFragment in fl_result_list_container and sends each paged
 * record update from that fragment's view model to an optional NormalRecordLineLayout picked by
 * the feature type. The lazily found views are only read after setContentView has run in onCreate,
 * and the records observer is registered before the line layout is created.
 */
package com.lib.health.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.lib.base.util.ktx.finishActivity
import com.lib.base.util.ktx.lazyFindView
import com.lib.bizcommon.ui.activity.FeatureEntryActivity
import com.lib.health.R
import com.lib.health.ui.fragment.HealthRecordsFragment
import com.lib.health.ui.widget.NormalRecordLineLayout
import app.ui.DebouncedClickListener
import app.health.RecordLineFactory
import util.StatusBarUtil

@Route(name = "检测记录页", path = "/health/activity/records")
class HealthRecordsActivity : FeatureEntryActivity() {

    private val vgTitleBar by lazyFindView<View>(R.id.vg_title_bar)
    private val tvTitle by lazyFindView<TextView>(R.id.tv_title)
    private val ivBack by lazyFindView<ImageView>(R.id.iv_back)
    private val flRecordLineLayout by lazyFindView<FrameLayout>(R.id.fl_record_line_view)
    private var recordLineLayout: NormalRecordLineLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // autoImmersive is turned off before super.onCreate, and the status bar is set up here by
        // StatusBarUtil instead.
        autoImmersive = false
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTransparent(this, false)
        setContentView(R.layout.activity_health_records)

        StatusBarUtil.addPaddingTop(vgTitleBar)

        initData()
        initView()
    }

    private fun initView() {
        tvTitle.setText(R.string.detect_records)
        val fragmentTag = FRAGMENT_TAG
        // After recreation the fragment restored under FRAGMENT_TAG is reused rather than adding a
        // second copy. The cast requires that whatever holds this tag is a HealthRecordsFragment.
        val healthRecordsFragment = if (!hasFragment(fragmentTag)) {
            HealthRecordsFragment.newInstance(featureData).also {
                addFragmentWithTag(R.id.fl_result_list_container, it, fragmentTag)
            }
        } else {
            supportFragmentManager.findFragmentByTag(fragmentTag) as HealthRecordsFragment
        }
        // The fragment is the lifecycle owner, so the observer is removed when the fragment is
        // destroyed. Each update reaches the line layout only if one was created.
        healthRecordsFragment.viewModel.observePagedRecords().observe(healthRecordsFragment) {
            recordLineLayout?.onDataUpdated(it)
        }

        ivBack.setOnClickListener(DebouncedClickListener {
            finishActivity(this)
        })

        // No line layout for this feature type: hide its container
        recordLineLayout = RecordLineFactory.createLayout(type, this)
        if (recordLineLayout == null) {
            flRecordLineLayout.visibility = View.GONE
        } else {
            flRecordLineLayout.addView(recordLineLayout)
        }
    }

    private fun initData() {

    }

    /**
     * Returns true when the fragment manager holds any fragment under this tag, including one
     * restored from saved state.
     */
    private fun hasFragment(tag: String): Boolean {
        return supportFragmentManager.findFragmentByTag(tag) != null
    }

    companion object {
        /**
         * This has the same value as HealthResultActivity.FRAGMENT_TAG, so both screens find the
         * records fragment under one tag.
         */
        const val FRAGMENT_TAG = "HealthRecordsFragment"
    }
}
