/*
 * Shows the first string of each (String, String) pair in a filter popup row and passes row taps,
 * with the pair and the holder's layout position, to an optional listener.
 */
package com.smart.scan.homepage.wrongnotes.ui

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.smart.scan.R

class SubjectFilterPopupAdapter : BaseQuickAdapter<Pair<String, String>, BaseViewHolder>(R.layout.item_filter_popup) {
    var listener: OnFilterItemClickListener<Pair<String, String>>? = null
    override fun convert(helper: BaseViewHolder, item: Pair<String, String>?) {
        // A null item shows an empty label.
        val text = item?.first ?: ""
        helper.setText(R.id.tv_text, text)
        // Rebound on every convert, so a recycled holder reports its current item.
        helper.setOnClickListener(R.id.vg_item_root) {
            onItemClick(item, helper, it)
        }
    }

    private fun onItemClick(item: Pair<String, String>?, helper: BaseViewHolder, view: View) {
        // With no listener, taps are ignored; a null item is reported as Pair("", "").
        listener.also { listener ->
            listener?.onClicked(item ?: Pair("", ""), helper.layoutPosition)
        }
    }

}
