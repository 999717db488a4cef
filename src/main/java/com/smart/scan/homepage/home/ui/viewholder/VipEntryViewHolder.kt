/*
 * Shows a membership entry as an icon, a line of text and a button image, with the icon and button
 * loaded from the entry's image and button URLs. It follows the same flow as the single-image
 * entry holder: vipEntry remembers the last bound entry, and reportShowEvent sends a "show" event
 * with its statisticsType. A tap sends a "click" event with clickEvent through AdEntityHelper.
 */
package com.smart.scan.homepage.home.ui.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lib.service.data.WlbEvent
import com.smart.scan.R
import com.smart.scan.homepage.home.bean.VipEntryData
import app.bootstrap.AppContextHolder
import feature.category.HomeData
import home.sections.AdEntityHelper
import util.ClickGuard
import service.ServiceLocator
import imageloader.ImageLoader2

class VipEntryViewHolder(mItemView: View) : IViewHolder(mItemView) {
    val itemRoot = mItemView
    val iconImage = mItemView.findViewById<ImageView>(R.id.iv_icon)
    val entryText = mItemView.findViewById<TextView>(R.id.tv_text)
    val buttonImage = mItemView.findViewById<ImageView>(R.id.iv_button)

    var vipEntry: VipEntryData? = null

    override fun bind(o: Any?) {
        if (o !is HomeData) {
            return
        }
        val data = o.vipEntry
        // This is set even when null, so a bind without an entry stops reportShowEvent from
        // reporting the previous one.
        vipEntry = data
        if (data == null) {
            return
        }
        // A null text falls back to a fixed built-in string.
        entryText.text = data.text ?: "终身会员限时直降300元"
        ImageLoader2.load(
            AppContextHolder.getContext(),
            iconImage,
            data.image,
            R.drawable.ic_vip_entry_icon,
            R.drawable.ic_vip_entry_icon,
            false
        )
        ImageLoader2.load(
            AppContextHolder.getContext(),
            buttonImage,
            data.button,
            R.drawable.ic_vip_entry_button,
            R.drawable.ic_vip_entry_button,
            false
        )
        itemRoot.setOnClickListener {
            onEntryClicked(data, this, it)
        }
    }

    fun reportShowEvent() {
        if (vipEntry == null) {
            return
        }
        ServiceLocator.statisticsService()
            .sendEvent(
                WlbEvent.Builder("show")
                    .module("banner")
                    .tabType(tabType)
                    .statType(vipEntry?.statisticsType)
                    .link(vipEntry?.link)
                    .build()
            )
    }

    companion object {
        private fun onEntryClicked(
            data: VipEntryData,
            holder: VipEntryViewHolder,
            view: View,
        ) {
            // Fast repeat taps are ignored. tabType is copied onto the entry before the click is
            // handled, so the handler sees the current tab.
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
