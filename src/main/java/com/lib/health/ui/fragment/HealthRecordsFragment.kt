/*
 * Shows a paged, swipe-deletable list of health measurement records for one feature, with an
 * empty-state view in place of the list when nothing is shown. newInstance puts the feature into
 * the arguments, and the base class restores it in onCreate. initView then picks the row layout
 * from the feature type and builds the adapter. After that it subscribes to the view model's
 * records LiveData and asks the view model to load the feature. Whole-list emissions, appended
 * pages and confirmed deletions each change the adapter's data. refreshEmptyState then switches
 * between the list and the empty view.
 */
package com.lib.health.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bootstrap.AppContextHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.base.ui.SpacesItemDecoration
import com.lib.base.util.ktx.bindView
import com.lib.base.util.ktx.bindViewModel
import com.lib.bizcommon.bean.FeatureEntryData
import com.lib.bizcommon.func.ParsedResultData
import com.lib.bizcommon.ui.dialog.TwoButtonDialog
import com.lib.health.R
import com.lib.health.R.id as ViewIds
import com.lib.health.bean.BeatsData
import com.lib.health.bean.BloodOxygenData
import com.lib.health.bean.BloodPressureData
import com.lib.health.bean.VisionData
import com.lib.health.ui.viewmodel.HealthRecordsViewModel
import com.lib.health.ui.viewmodel.MeasureType
import toast.ToastUtil
import util.ClickGuard
import utils.DateFormatter

class HealthRecordsFragment : FeatureEntryFragment(), View.OnClickListener {

    private val recyclerView by bindView<RecyclerView>(ViewIds.rv_records)
    private val emptyView by bindView<FrameLayout>(ViewIds.fl_empty)
    val viewModel: HealthRecordsViewModel by bindViewModel(HealthRecordsViewModel::class.java)
    private var adapter: BaseQuickAdapter<ParsedResultData, BaseViewHolder>? = null

    /**
     * This is the LiveData's current value, null before the first emission. It may differ from
     * adapter data, which loadMore and deleteRecord change directly.
     */
    val records: List<ParsedResultData>?
        get() = viewModel.observeRecords().value

    companion object {
        /**
         * With a null feature the bundle has no "featureData" entry, so featureData stays null and
         * getItemLayoutRes throws once initView runs.
         */
        fun newInstance(feature: FeatureEntryData?): HealthRecordsFragment {
            val bundle = Bundle()
            feature?.let {
                bundle.putParcelable("featureData", it)
            }

            val fragment = HealthRecordsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_health_records

    override fun initView() {

        // If the bound view is null, setup stops here: adapter stays null and no records are
        // observed or loaded.
        val recyclerView = recyclerView ?: return
        recyclerView.setLayoutManager(LinearLayoutManager(AppContextHolder.context))
        val decoration =
            SpacesItemDecoration(bottom = 10)
        recyclerView.addItemDecoration(decoration)

        val layoutRes = getItemLayoutRes()
        // The row layout is fixed once per fragment from the feature type. convert skips null
        // items.
        val recordAdapter = object : BaseQuickAdapter<ParsedResultData, BaseViewHolder>(layoutRes) {
            override fun convert(helper: BaseViewHolder, item: ParsedResultData?) {
                val recordData = item ?: return
                convertItem(helper, recordData)
            }
        }

        recordAdapter.setEnableLoadMore(true)
        // The adapter calls this when the list is scrolled to its end while load-more is enabled.
        recordAdapter.setOnLoadMoreListener({
            //上拉加载更多
            loadMore(recordAdapter)
        }, recyclerView)
        adapter = recordAdapter
        recyclerView.setAdapter(recordAdapter)

        // This runs after adapter is assigned, so the observer's setNewData has an adapter to
        // reach.
        observeRecords()

        emptyView?.findViewById<TextView>(ViewIds.tv_to_check)?.setOnClickListener(this)
    }

    private fun convertItem(helper: BaseViewHolder, item: ParsedResultData) {
        helper.setText(
            ViewIds.tv_date,
            DateFormatter.format(
                item.useAt,
                "yyyy年MM月dd日"
            )
        )
        helper.setText(
            ViewIds.tv_time,
            DateFormatter.format(item.useAt, "HH:mm")
        )

        val deleteView = helper.getView<TextView>(ViewIds.tv_item_swipe_delete)
        deleteView?.setOnClickListener {
            onDeleteClick(item, it)
        }

        // Only the views for the matching content class are filled. Any other content leaves just
        // the date and time set.
        when (val data = item.contentData) {
            is VisionData -> {
                val icon = helper.getView<ImageView>(ViewIds.iv_icon)
                // measureType is compared with MeasureType ordinals. LEFT and RIGHT get their own
                // eye icons, and every other value gets the two-eye icon.
                when (data.measureType) {
                    MeasureType.LEFT.ordinal -> icon.setImageResource(R.drawable.ic_left_eye)
                    MeasureType.RIGHT.ordinal -> icon.setImageResource(R.drawable.ic_right_eye)
                    else -> icon.setImageResource(R.drawable.ic_couple_eye)
                }
                helper.setText(ViewIds.tv_vision_level, data.level)
                helper.setText(ViewIds.tv_vision_core, data.core)
            }
            is BloodPressureData -> {
                helper.setText(ViewIds.tv_sp, data.sp.toString())
                helper.setText(ViewIds.tv_dp, data.dp.toString())
            }
            is BeatsData -> {
                helper.setText(ViewIds.tv_beats, data.beats.toString())
            }
            is BloodOxygenData -> {
                helper.setText(ViewIds.tv_blood_oxygen, data.o2.toString())
            }
        }
    }

    private fun onDeleteClick(item: ParsedResultData, v: View?) {
        // A missing id becomes "", which deleteRecord rejects with a failure toast before the view
        // model is called.
        confirmDelete(item.id ?: "")
    }

    private fun confirmDelete(id: String) {
        TwoButtonDialog.create(lifecycleActivity)
            .setTitleText("温馨提示")
            .setContent("确认删除此条记录？")
            .setNegativeText("取消")
            .setNegativeListener {
                onDeleteCanceled(it)
            }
            .setPositiveText("确认")
            .setPositiveListener {
                // The id captured when the dialog was built is the one deleted.
                onDeleteConfirmed(id, it)
            }
            .show()
    }

    private fun onDeleteCanceled(dialog: TwoButtonDialog) {
        // Nothing to do when the deletion is cancelled
    }

    private fun onDeleteConfirmed(id: String, dialog: TwoButtonDialog) {
        deleteRecord(id)
    }

    private fun deleteRecord(id: String) {
        if (TextUtils.isEmpty(id)) {
            ToastUtil.toast("删除失败")
            return
        }
        // The callback runs after the view model finishes deleting. The row is found by id in the
        // adapter's current data, because earlier removals or appended pages shift positions.
        viewModel.deleteItem(id){
            val index = indexOfItem(id, adapter?.data)
            // The index is -1 when the list is empty or the id is gone, for example after a second
            // delete of the same record. In that case the list and empty state are left as they
            // are.
            if (index != -1) {
                adapter?.remove(index)
                refreshEmptyState()
            }
        }
    }

    private fun indexOfItem(id: String, records: List<ParsedResultData>?): Int {
        if (records.isNullOrEmpty()) {
            return -1
        }
        return records.indexOfFirst {
            TextUtils.equals(it.id, id)
        }
    }

    private fun getItemLayoutRes(): Int{
        // The feature type code maps to one of four row layouts. A null featureData or any other
        // type throws IllegalArgumentException out of initView.
        return when (featureData?.type) {
            "HEALTH_VISION" ->{
                R.layout.swipe_item_vision_record
            }
            "HEALTH_BO" ->{
                R.layout.swipe_item_blood_oxygen_record
            }
            "HEALTH_BP" ->{
                R.layout.swipe_item_blood_pressure_record
            }
            "HEALTH_HR" ->{
                R.layout.swipe_item_beats_record
            }
            else ->{
                throw IllegalArgumentException("not support this feature: ${featureData}")
            }
        }
    }

    private fun loadMore(adapter: BaseQuickAdapter<ParsedResultData, BaseViewHolder>) {
        // A null or empty page ends load-more for good. A non-empty page is appended, and loading
        // is marked complete so the next page can be requested.
        viewModel.loadNextPage { data ->
            if (data.isNullOrEmpty()) {
                adapter.loadMoreEnd()
            } else {
                adapter.addData(data)
                adapter.loadMoreComplete()
                refreshEmptyState()
            }
        }
    }

    private fun observeRecords() {
        val model = viewModel
        // The observer is tied to the fragment's lifecycle. Each emission replaces the whole
        // adapter list, dropping appended pages and local removals. loadFeature is called only
        // after subscribing, so its result reaches this observer.
        model.observeRecords().observe(this) { records ->
            adapter?.setNewData(records)
            refreshEmptyState()
        }
        model.loadFeature(featureData)
    }

    private fun refreshEmptyState() {
        // A null adapter counts as zero rows and shows the empty view.
        val count = adapter?.data?.size ?: 0
        if (count > 0) {
            recyclerView?.visibility = View.VISIBLE
            emptyView?.visibility = View.GONE
        } else {
            recyclerView?.visibility = View.GONE
            emptyView?.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View?) {
        // Rapid repeated taps are ignored, as decided by ClickGuard.
        if (v == null || ClickGuard.isFastClick()) return
        when (v.id) {
            ViewIds.tv_to_check -> {
                viewModel.handleFeatureAction(lifecycleActivity)
            }
        }
    }
}
