/*
 * Binds nothing; the row shows only what its layout defines.
 */
package com.smart.scan.homepage.home.ui.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

public class LineViewHolder extends IViewHolder {
    public LineViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Object data) {
        // do nothing
    }
}
