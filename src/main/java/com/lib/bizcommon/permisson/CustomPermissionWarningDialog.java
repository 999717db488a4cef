/*
 * Provides a permission warning dialog to its base class: a layout resource, view lookup on the
 * created view, and overrides that return the negative and positive buttons. After the views are
 * found, bindData copies the non-empty title, content and positive text, and a non-null background
 * drawable, from warningData onto them. setWarningData therefore has to be called before the view
 * is created, or its values show only if bindData runs again. Any value left empty or null keeps
 * whatever the layout defines, and the negative button text always comes from the layout.
 */
package com.lib.bizcommon.permisson;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lib.bizcommon.R;
import com.galdetix.permissionsdk.ui.dialog.AbstractPmsDialog;

import uiconfig.SettingUIConfig;

/**
 * Permission warning dialog whose texts and background come from the SettingUIConfig given to
 * setWarningData.
 */
public class CustomPermissionWarningDialog extends AbstractPmsDialog {
    public ImageView backgroundImage;

    public TextView contentView;

    public TextView positiveButton;

    public TextView negativeButton;

    public SettingUIConfig warningData;

    public TextView titleView;


    @Override
    public View OooO0O0() {
        return negativeButton;
    }

    @Override
    public View OooO0OO() {
        return positiveButton;
    }

    @Override
    public int OooO0o() {
        return R.layout.layout_custom_permission_warning_dialog;
    }

    /**
     * Receives the created view; the views are looked up here so that they exist before bindData
     * applies the data to them.
     */
    @Override
    public void OooO0oO(@NonNull View view, @Nullable Bundle savedInstanceState) {
        titleView = view.findViewById(R.id.pms_title_tv);
        contentView = view.findViewById(R.id.pms_warning_content_tv);
        positiveButton = view.findViewById(R.id.pms_runtime_warning_positive_btn);
        negativeButton = view.findViewById(R.id.pms_runtime_warning_negative_btn);
        backgroundImage = view.findViewById(R.id.pms_warning_bg_iv);
        bindData();
    }

    public void setWarningData(SettingUIConfig warningData) {
        this.warningData = warningData;
    }

    /**
     * Title and background are checked for null views, so layouts without them still work. The
     * content and positive-button views must exist whenever their texts are non-empty.
     */
    public final void bindData() {
        if (warningData != null) {

            if (!TextUtils.isEmpty(warningData.title) && titleView!=null){
                titleView.setText(warningData.title);
            }

            if (!TextUtils.isEmpty(warningData.content)) {
                contentView.setText(warningData.content);
            }

            if (warningData.backgroundImage != null && backgroundImage != null) {
                backgroundImage.setImageDrawable(warningData.backgroundImage);
            }

            if (!TextUtils.isEmpty(warningData.positiveText)) {
                positiveButton.setText(warningData.positiveText);
            }

        }
    }
}
