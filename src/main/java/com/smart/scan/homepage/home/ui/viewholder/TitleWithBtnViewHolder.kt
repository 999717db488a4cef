/*
 * Binds a title row whose button opens the tools page; the bound HomeData only has to be present,
 * since none of its fields are read, and a click calls openArMain with "tool".
 */
package com.smart.scan.homepage.home.ui.viewholder

import android.view.View
import android.widget.ImageView
import com.smart.scan.R
import com.smart.scan.utils.openArMain
import feature.category.HomeData

class TitleWithBtnViewHolder(mItemView: View) : IViewHolder(mItemView) {
    val itemRoot = mItemView
    val toolsButton = mItemView.findViewById<ImageView>(R.id.iv_to_tools)

    override fun bind(o: Any?) {
        if (o !is HomeData) {
            return
        }

        toolsButton.setOnClickListener {
            openToolsPage(it)
        }
    }

    companion object {
        private fun openToolsPage(view: View) {
            openArMain("tool")
        }
    }
}
