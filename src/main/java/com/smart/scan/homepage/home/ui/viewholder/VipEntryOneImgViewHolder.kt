/*
 * Shows a membership entry as one image loaded from the entry's image URL, with ic_tool_f_top_vip
 * passed as both default drawables. bind keeps the HomeData's vipEntry in entryData, and
 * reportShowEvent reads it to send a "show" statistics event with its statisticsType. A tap goes
 * through onEntryClicked, which sends a "click" event with clickEvent and hands the entry to
 * AdEntityHelper.
 */
package com.smart.scan.homepage.home.ui.viewholder

import android.view.View
import android.widget.ImageView
import com.lib.service.data.WlbEvent
import com.smart.scan.R
import com.smart.scan.homepage.home.bean.VipEntryData
import app.bootstrap.AppContextHolder
import feature.category.HomeData
import home.sections.AdEntityHelper
import util.ClickGuard
import service.ServiceLocator
import imageloader.ImageLoader2

class VipEntryOneImgViewHolder(mItemView: View) : IViewHolder(mItemView) {
    val itemRoot = mItemView
    val entryImage = mItemView.findViewById<ImageView>(R.id.iv_icon)

    var entryData: VipEntryData? = null

    override fun bind(o: Any?) {
        if (o !is HomeData) {
            return
        }
        val data = o.vipEntry
        // This is stored before the null check, so a bind without a vipEntry clears it and a later
        // reportShowEvent sends nothing.
        entryData = data
        if (data == null) {
            return
        }

        ImageLoader2.load(
            AppContextHolder.getContext(),
            entryImage,
            data.image,
            R.drawable.ic_tool_f_top_vip,
            R.drawable.ic_tool_f_top_vip,
            false
        )
        itemRoot.setOnClickListener {
            onEntryClicked(data, this, it)
        }
    }

    fun reportShowEvent() {
        if (entryData == null) {
            return
        }
        ServiceLocator.statisticsService()
            .sendEvent(
                WlbEvent.Builder("show")
                    .module("banner")
                    .tabType(tabType)
                    .statType(entryData?.statisticsType)
                    .link(entryData?.link)
                    .build()
            )
    }

    companion object {
        /**
         * Drops taps that ClickGuard counts as too fast. It then copies the holder's tabType onto
         * the entry before passing it on, so both the handler and the event carry the current tab.
         */
        private fun onEntryClicked(
            data: VipEntryData,
            holder: VipEntryOneImgViewHolder,
            view: View,
        ) {
            if (ClickGuard.isFastClick()) {
                return
            }
            data.tabType = holder.tabType
            AdEntityHelper.handleClickWithEvent(
                data, holder.activity,
                WlbEvent.Builder("click")
                    .module("banner")
                    .tabType(holder.tabType)
                    .statType(data.clickEvent)
                    .link(data.link)
                    .build()
            )
        }
    }
}
