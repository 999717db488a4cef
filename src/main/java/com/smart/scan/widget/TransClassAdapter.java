/*
 * RecyclerView adapter for a language picker. The constructor copies the non-null languages, marks
 * as selected those whose name equals checkName and clears the flag on the rest. Binding shows the
 * check icon and an accent color for selected rows, and a tap reports the row's name and code to
 * the listener.
 */
package com.smart.scan.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.scan.R;
import com.smart.scan.homepage.home.bean.Language;
import com.smart.scan.platform.MPlatform;

import java.util.ArrayList;
import java.util.List;

public class TransClassAdapter extends RecyclerView.Adapter<TransClassAdapter.IViewHolder> {

    public final Context context;
    public ArrayList<Language> languages;
    public TransClassAdapter(Context context, List<Language> data, String checkName) {
        this.context = context;
        // The list is the adapter's own, but the Language objects are shared, so their selected
        // flags also change on the caller's items.
        this.languages = new ArrayList<>();

        if (data != null && data.size() != 0) {
            for (Language datum : data) {
                if (datum == null) {
                    continue;
                }
                // A null checkName matches no row, leaving every item unselected.
                if (datum.name.equals(checkName)) {
                    datum.selected = true;
                } else {
                    datum.selected = false;
                }
                this.languages.add(datum);
            }
        }

    }

    public OnItemClickListener itemClickListener;

    /**
     * Only the model's name and code reach the listener. Nothing happens when no listener is set.
     */
    private void dispatchItemClick(Language model, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(model.name, model.code);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull IViewHolder holder, int position) {
        if (holder == null) {
            return;
        }

        // Positions outside the copied list are ignored.
        if (position < 0 || position >= languages.size()) {
            return;
        }
        Language item = languages.get(position);
        if (item == null) {
            return;
        }
        holder.nameView.setText(item.name);
        if (item.selected) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
            // Selected rows use one accent color on watch layouts and another elsewhere.
            // Unselected rows are black.
            if (MPlatform.isWatchLayout()) {
                holder.nameView.setTextColor(Color.parseColor("#FF00B8AC"));
            } else {
                holder.nameView.setTextColor(Color.parseColor("#FF4667FF"));
            }
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
            holder.nameView.setTextColor(Color.BLACK);
        }

        // The listener is set again on each bind, so a recycled row reports the item now bound to
        // it.
        holder.itemView.setOnClickListener(v -> dispatchItemClick(item, v));
    }

    @NonNull
    @Override
    public IViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row's layout params come from the
        // RecyclerView.
        return new IViewHolder(LayoutInflater.from(context).inflate(R.layout.item_trans_class_choose_dialog, parent, false));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        if(languages==null)
            return 0;
        return languages.size();
    }

    public static class IViewHolder extends RecyclerView.ViewHolder {
        public TextView  nameView;
        public ImageView selectedIcon;

        public IViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            selectedIcon = itemView.findViewById(R.id.selected);
        }
    }

    public interface OnItemClickListener {
        /**
         * Receives the chosen language's name and code.
         */
        public void onItemClick(String name, String code);
    }
}
