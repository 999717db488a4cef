/*
 * Single-selection list of subject strings. selectedSubject holds the current choice, and its
 * setter refreshes the rows of the new and old values so convert() redraws their selected state.
 * Tapping a row toggles it: selecting sets selectedSubject to that item and deselecting sets it to
 * null.
 */
package com.smart.scan.recognition

import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.smart.scan.R

class SubjectAdapter(subjects: List<String>) :
    BaseQuickAdapter<String?, BaseViewHolder>(R.layout.item_subject, subjects) {
    var selectedSubject: String? = null
        set(selected) {
            // The old value is captured before assignment so both the newly selected row and the
            // previously selected row can be refreshed. indexOf finds only the first match, so
            // with duplicate subjects only the first row is refreshed, and null or empty values
            // trigger no refresh.
            val oldSelected = field
            field = selected
            if (!this.selectedSubject.isNullOrEmpty()) {
                notifyItemChanged(data.indexOf(this.selectedSubject))
            }
            if (!oldSelected.isNullOrEmpty()) {
                notifyItemChanged(data.indexOf(oldSelected))
            }
        }

    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.setText(R.id.tv_text, item ?: "")
        helper.getView<View>(R.id.vg_item_root).isSelected =
            TextUtils.equals(selectedSubject, item)
        // The listener is reset on every bind so it captures this row's current item. The view's
        // selected flag flips at once, before the setter notifies the rows.
        helper.setOnClickListener(R.id.vg_item_root, View.OnClickListener { view ->
            if (view != null) {
                view.setSelected(!view.isSelected())
                if (view.isSelected) {
                    this@SubjectAdapter.selectedSubject = item
                } else {
                    this@SubjectAdapter.selectedSubject = null
                }
            }
        })
    }
}
