/*
 * Shows a text heading in a list row, taking the text from a String item.
 */
package com.smart.scan.homepage.home.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.smart.scan.R;

public class TitleViewHolder extends IViewHolder {

    public TextView titleView;

    public TitleViewHolder(@NonNull View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_title);
    }

    @Override
    public void bind(Object data) {
        // Data that is not a String leaves the previous title in place, which shows when the
        // holder is recycled.
        if (data instanceof String) {
            String titleText = (String) data;
            titleView.setText(titleText);
        }
    }
}
