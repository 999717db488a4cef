/*
 * Shows the tutorial tab: a vertical list of tutorial categories, plus a top VIP icon for users
 * without premium access. onCreate builds and starts the presenter before any view exists.
 * initView then creates the category adapter from the repository's tutorial info and the home
 * cache, and the presenter pushes later lists through refreshList. Login events refresh the
 * adapter, and on resume or on becoming visible the item at the adapter's first position reports
 * its impression.
 */
package com.smart.scan.homepage.tutorial

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.cache.HomeInfoCache
import com.lib.base.ui.fragment.BaseFragment
import com.lib.base.util.ktx.bindView
import com.lib.service.data.WlbEvent
import com.smart.scan.R
import com.smart.scan.homepage.home.ui.viewholder.BannerViewHolder
import com.smart.scan.homepage.home.ui.viewholder.VipEntryOneImgViewHolder
import com.smart.scan.homepage.home.ui.viewholder.VipEntryViewHolder
import com.smart.scan.homepage.tutorial.data.CateData
import com.smart.scan.platform.PlatformFeatures
import com.smart.scan.utils.openVipWithPrivacyCheck
import common.EventBusHelper
import service.ServiceLocator
import app.event.LoginEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import util.LayoutHelper

class TutorialFragment : BaseFragment(), ITutorialView {

    private val topVipIcon by bindView<ImageView>(R.id.iv_top_vip)
    private val tutorialList by bindView<RecyclerView>(R.id.rv_tutorial)

    /**
     * Created in onCreate, before the view exists, and given this fragment as its view.
     */
    private lateinit var presenter: TutorialPresenter
    /**
     * Null until initView runs with an attached activity, and every use goes through ?. so calls
     * made before then do nothing.
     */
    private var adapter: TutorialCateAdapter? = null
    private var layoutManager: LinearLayoutManager? = null

    override fun getLayoutId(): Int = R.layout.fragment_tutorial

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here and unregistered in onDestroyView, so login events are received only
        // while the view exists.
        EventBusHelper.register(this)
        initView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = TutorialPresenter(this)
        presenter.start()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedLoginChanged(event: LoginEvent?) {
        // Skips events that arrive after the fragment has been detached.
        if (isAdded) {
            adapter?.refresh()
        }
    }

    override fun onResume() {
        super.onResume()
        // A page that is resumed but not shown to the user reports nothing here, and
        // setUserVisibleHint covers the moment it becomes visible later.
        if (userVisibleHint) {
            refreshFirstVisibleItem()
        }
    }

    override fun refreshList(list: MutableList<CateData>?) {
        // Does nothing when the fragment is detached, or when initView has not yet created the
        // adapter.
        if (isAdded) {
            adapter?.setData(list)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            refreshFirstVisibleItem()
        }
    }

    override fun onDestroyView() {
        EventBusHelper.unregister(this)
        super.onDestroyView()
    }

    override fun initView() {
        // With no activity, the list gets no layout manager or adapter, but the VIP icon is still
        // updated.
        activity?.let {
            layoutManager = LinearLayoutManager(it)
            tutorialList?.layoutManager = layoutManager
            adapter = TutorialCateAdapter(
                it,
                TutorialInfoRepository.instance.getTutorialInfo()?.cates,
                cache = HomeInfoCache.getHomeInfo(),
            )
            tutorialList?.adapter = adapter
        }
        updateTopVipVisibility()
    }

    // Lets the item at the adapter's first position report that it is shown
    private fun refreshFirstVisibleItem() {
        // The position falls back to -1 when there is no adapter, and nothing is reported when no
        // item view is returned.
        LayoutHelper.findViewByPosition(layoutManager, adapter?.getFirstPosition() ?: -1)?.let { itemView ->
            val viewHolder = tutorialList?.getChildViewHolder(itemView)
            // Only these three holder types report a show; a holder of any other type at that
            // position is ignored.
            if (viewHolder is BannerViewHolder) viewHolder.reportShow()
            else if (viewHolder is VipEntryViewHolder) viewHolder.reportShowEvent()
            else if (viewHolder is VipEntryOneImgViewHolder) viewHolder.reportShowEvent()
        }
    }

    private fun updateTopVipVisibility() {
        // Premium users get a hidden icon, while everyone else gets the click listener attached
        // before the icon is shown.
        topVipIcon?.isVisible =
            if (PlatformFeatures.hasPremiumAccess()) {
                false
            } else {
                topVipIcon?.setOnClickListener { view ->
                    onTopVipClick(
                        view
                    )
                }
                true
            }
    }

    companion object {

        /**
         * Being in the companion, it uses no fragment state: it opens the VIP page for the "teach"
         * tab, then sends a click event with target "vip" on page "teach".
         */
        private fun onTopVipClick(view: View) {
            openVipWithPrivacyCheck(tabType = "teach")

            ServiceLocator.getStatisticsService().sendEvent(
                WlbEvent
                    .Builder("click")
                    .setTarget("vip")
                    .setPage("teach")
                    .build()
            )
        }
    }
}
