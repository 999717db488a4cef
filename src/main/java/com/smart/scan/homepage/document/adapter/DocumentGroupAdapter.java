package com.smart.scan.homepage.document.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.scan.R;

import app.docgroup.DocumentGroup;
import util.ClickGuard;

/**
 * Group overview of the documents tab. The selection state lives in each group's selected flag,
 * which the presenter reads for deletes.
 */
public class DocumentGroupAdapter extends BaseQuickAdapter<DocumentGroup, BaseViewHolder> {

    public interface GroupCallback {
        void onItemClicked(@NonNull DocumentGroup group);

        void selectedStatusChange();
    }

    private GroupCallback groupCallback;
    private boolean selectMode = false;

    public DocumentGroupAdapter() {
        super(R.layout.layout_item_document_group);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, DocumentGroup item) {
        holder.setImageResource(R.id.iv_icon, item.getIconResId());
        holder.setText(R.id.tv_name, item.getLabel());
        holder.setText(R.id.tv_count, String.valueOf(item.getCountValue()));
        holder.getView(R.id.rb_select).setVisibility(selectMode ? View.VISIBLE : View.GONE);
        holder.setImageResource(R.id.rb_select, item.isChecked() ? R.drawable.icon_select : R.drawable.icon_un_select);
        holder.itemView.setOnClickListener(v -> onItemClick(item, holder));
    }

    private void onItemClick(DocumentGroup item, BaseViewHolder holder) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        if (selectMode) {
            item.setSelected(!item.getSelected());
            holder.setImageResource(R.id.rb_select, item.isChecked() ? R.drawable.icon_select : R.drawable.icon_un_select);
            if (groupCallback != null) {
                groupCallback.selectedStatusChange();
            }
        } else if (groupCallback != null) {
            groupCallback.onItemClicked(item);
        }
    }

    public void setGroupCallback(GroupCallback groupCallback) {
        this.groupCallback = groupCallback;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public boolean hasSelectedItems() {
        for (DocumentGroup group : getData()) {
            if (group.isChecked()) {
                return true;
            }
        }
        return false;
    }

    public void selectAll() {
        for (DocumentGroup group : getData()) {
            group.setSelected(true);
        }
        if (groupCallback != null) {
            groupCallback.selectedStatusChange();
        }
    }

    public void deselectAll() {
        for (DocumentGroup group : getData()) {
            group.setSelected(false);
        }
        notifyDataSetChanged();
    }
}
