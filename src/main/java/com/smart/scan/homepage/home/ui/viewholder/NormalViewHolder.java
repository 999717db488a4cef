/*
 * Binds a spacer row whose background color and height come from an EmptyBean; any other data
 * leaves the row unchanged.
 */
package com.smart.scan.homepage.home.ui.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.smart.scan.R;
import com.smart.scan.homepage.home.ui.bean.EmptyBean;

public class NormalViewHolder extends IViewHolder {

    public LinearLayout rootLayout;

    public NormalViewHolder(@NonNull View itemView) {
        super(itemView);
        rootLayout = itemView.findViewById(R.id.ll_root);
    }

    @Override
    public void bind(Object data) {
        if (data instanceof EmptyBean) {
            // The height is written into the existing layout params in pixels; if there are no
            // params, the row keeps its inflated height.
            rootLayout.setBackgroundColor(((EmptyBean) data).color);
            if (rootLayout.getLayoutParams() != null) {
                rootLayout.getLayoutParams().height = ((EmptyBean) data).h;
            }
        }
    }
}
