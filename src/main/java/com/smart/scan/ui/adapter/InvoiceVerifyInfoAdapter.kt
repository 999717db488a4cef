/*
 * Binds invoice name/value pairs to rows. A non-copyable item shows its name as selected, and the
 * name's maximum width depends on whether the item has a non-blank value.
 */
package com.smart.scan.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.smart.scan.R
import util.DeviceUtil
import invoice.InvoiceItem

class InvoiceVerifyInfoAdapter : BaseQuickAdapter<InvoiceItem, BaseViewHolder>(R.layout.item_invoice_verify_info) {

    /**
     * Both limits are in pixels and are computed once per adapter. For example, 150 dp is 450 px
     * on a density-3 screen, and the screen width is not read again after construction.
     */
    private val shortMaxWidth = DeviceUtil.screenWidth()
    private val longMaxWidth = DeviceUtil.dpToPx(150)

    override fun convert(holder: BaseViewHolder, info: InvoiceItem?) {
        if (info == null) {
            return
        }
        holder.getView<TextView>(R.id.tv_info_name)?.apply {
            text = info.name
            // Selected is the inverse of copyable: an item with copyable false binds as selected.
            isSelected = !info.copyable
            // Without a value the name may use the full screen width
            maxWidth = if (!info.value.isNullOrBlank()) longMaxWidth else shortMaxWidth
        }
        holder.getView<TextView>(R.id.tv_info_value)?.apply {
            text = info.value
        }
    }
}
