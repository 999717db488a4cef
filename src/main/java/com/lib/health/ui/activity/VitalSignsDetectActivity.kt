/*
 * Hosts a tabbed screen whose pages alternate between a detection fragment and an input fragment,
 * one page per entry of the view model's inputModes array, with tab titles taken from the same
 * array. onCreate sets up the status bar and layout, registers with EventBusHelper, then wires the
 * view model before building the pager, so the loading observer and the feature are set before any
 * page is created. Person data arriving as a TileStatRecord event is forwarded to the view model.
 * The title bar offers back navigation and a jump to the health records screen.
 */
package com.lib.health.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lib.base.util.ktx.bindView
import com.lib.base.util.ktx.lazyViewModel
import com.lib.base.util.ktx.safeFinish
import com.lib.bizcommon.ui.activity.FeatureEntryActivity
import com.lib.health.R
import com.lib.health.ui.fragment.VitalSignsDetectFragment
import com.lib.health.ui.fragment.VitalSignsInputFragment
import com.lib.health.ui.viewmodel.VitalSignsDetectViewModel
import app.health.HealthNavigator
import util.ListUtils
import util.ClickGuard
import util.StatusBarUtil
import common.EventBusHelper
import record.TileStatRecord
import org.greenrobot.eventbus.Subscribe

/**
 * 体征检测页
 */
@Route(path = "/health/activity/vital_signs_detect", name = "体征检测页")
class VitalSignsDetectActivity : FeatureEntryActivity(), View.OnClickListener {

    private val vgTitleBar: View by bindView(R.id.vg_title_bar)
    private val tvTitle: TextView by bindView(R.id.tv_title)
    private val ivBack: ImageView by bindView(R.id.iv_back)
    private val tlTabs: TabLayout by bindView(R.id.tl_vital_signs_detect)
    private val vpDetect: ViewPager2 by bindView(R.id.vp_detect)
    private val tvGoRecords: TextView by bindView(R.id.tv_go_records)

    private val viewModel: VitalSignsDetectViewModel by lazyViewModel(VitalSignsDetectViewModel::class.java)

    private fun initView() {
        tvTitle.text = featureName ?: ""

        // 输入模式
        val ss = viewModel.inputModes
        // Page count is the size of ss, and the fragment type depends only on position parity:
        // with three modes, positions 0, 1 and 2 give detection, input, detection. Every page
        // receives the same featureData.
        vpDetect.adapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
            override fun getItemCount(): Int = ListUtils.arraySize(ss)

            override fun createFragment(position: Int): Fragment {
                return if (position % 2 == 0) {
                    // 体征检测页
                    VitalSignsDetectFragment.newInstance(featureData)
                } else {
                    // 体征输入页
                    VitalSignsInputFragment.newInstance(featureData)
                }
            }
        }
        // The mediator calls setTabTitle for each position, so tab i shows entry i of ss. attach()
        // needs the pager adapter already set, which is why it follows the adapter assignment.
        TabLayoutMediator(
            tlTabs,
            vpDetect
        ) { tab, position -> setTabTitle(ss, tab, position) }.attach()

        ivBack.setOnClickListener(this)
        tvGoRecords.setOnClickListener(this)
    }

    private fun initViewModel() {
        viewModel.getLoading().observe(this) { show -> toggleLoadingDialogOnUi(show) }
        viewModel.setFeature(featureData)
    }

    /**
     * When elementOrNull yields null for index i, the tab gets empty text instead of null.
     */
    private fun setTabTitle(tabs: Array<String>, tab: TabLayout.Tab, i: Int) {
        val title = ListUtils.elementOrNull(tabs, i)
        tab.text = title ?: ""
    }

    override fun onClick(v: View?) {
        v ?: return
        // A click that ClickGuard reports as fast is dropped before any branch runs.
        if (ClickGuard.isFastClick()) {
            return
        }

        when (v.id) {
            R.id.tv_go_records -> {
                HealthNavigator.openHealthRecords(featureData)
            }

            R.id.iv_back -> {
                safeFinish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate, so any use of it during the base class setup already
        // sees false.
        isStatusBarDarkFont = false
        super.onCreate(savedInstanceState)
        StatusBarUtil.setStatusBarDarkMode(this, false)
        // The bound views, including vgTitleBar used on the next line, come from this layout, so
        // it must be set before they are touched.
        setContentView(R.layout.activity_vital_signs_detect)
        StatusBarUtil.fitTitleBar(vgTitleBar)

        EventBusHelper.register(this)

        initViewModel()
        initView()
    }

    override fun onDetachedFromWindow() {
        EventBusHelper.unregister(this)
        super.onDetachedFromWindow()
    }

    @Subscribe
    fun onReceivedPersonInfoEvent(event: TileStatRecord?) {
        // Null events are ignored; otherwise the record's person data goes to the view model.
        event ?: return
        viewModel.setPersonData(event.getPersonData())
    }
}
