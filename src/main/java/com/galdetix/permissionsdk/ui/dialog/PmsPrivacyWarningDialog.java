/*
 * Shows a second privacy prompt with a title, content text that can hold links, and two buttons,
 * styled from an optional PrivacyUIConfig. setUiConfig must be called before the view is created,
 * because onViewCreated looks up the views and then calls bindContent once. Empty texts and zero
 * colors in the config leave the layout defaults in place. Zero background colors are replaced
 * with defaults that are written back into the config.
 */
package com.galdetix.permissionsdk.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galdetix.epermission.R;

import base.BaseDialog;

import helper.PrivacyTextHelper;
import helper.ViewHelper;

import uiconfig.PrivacyUIConfig;

public class PmsPrivacyWarningDialog extends BaseDialog {

    /**
     * 标记当前二次弹框tag
     */
    public static final String WARNING_DIALOG_TAG = "PmsPrivacyWarningDialog";


    public TextView titleText, contentText, positiveButton, negativeButton;
    /**
     * May stay null; bindContent then skips all styling but still builds the content text.
     */
    public PrivacyUIConfig uiConfig;

    @Override
    public View getNegativeView() {
        return negativeButton;
    }

    @Override
    public View getPositiveView() {
        return positiveButton;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pms_dialog_privacy_warning;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        titleText = view.findViewById(R.id.pms_privacy_warning_title_tv);
        contentText = view.findViewById(R.id.pms_privacy_warning_content_tv);
        positiveButton = view.findViewById(R.id.pms_positive_btn);
        negativeButton = view.findViewById(R.id.pms_negative_btn);

        bindContent();
    }


    public void setUiConfig(PrivacyUIConfig config) {
        this.uiConfig = config;
    }

    /**
     * Both buttons are always styled here, with no showNegative check as in the tab dialog. A
     * background resource takes precedence over a background color.
     */
    public final void bindContent() {
        if (uiConfig != null) {
            if (!TextUtils.isEmpty(uiConfig.title)) {
                titleText.setText(uiConfig.title);
            }
            if (!TextUtils.isEmpty(uiConfig.positiveText)) {
                positiveButton.setText(uiConfig.positiveText);
            }

            if (uiConfig.positiveTextColor != 0) {
                positiveButton.setTextColor(uiConfig.positiveTextColor);
            }

            if (!TextUtils.isEmpty(uiConfig.negativeText)) {
                negativeButton.setText(uiConfig.negativeText);
            }
            if (uiConfig.negativeTextColor != 0) {
                negativeButton.setTextColor(uiConfig.negativeTextColor);
            }

            if (uiConfig.positiveBgRes != 0) {
                ViewHelper.setBackgroundRes(positiveButton, uiConfig.positiveBgRes);
            } else {
                if (uiConfig.positiveBgColor == 0) {
                    uiConfig.positiveBgColor = Color.parseColor("#FF3097FD");
                }

                Drawable bgDrawable = ViewHelper.createBackground(getContext(), uiConfig.positiveBgColor,
                        uiConfig.positiveBgFlag, false);
                if (bgDrawable != null) {
                    positiveButton.setBackgroundDrawable(bgDrawable);
                }
            }

            if (uiConfig.negativeBgRes != 0) {
                ViewHelper.setBackgroundRes(negativeButton, uiConfig.negativeBgRes);
            } else {
                if (uiConfig.negativeBgColor == 0) {
                    uiConfig.negativeBgColor = Color.parseColor("#FFFFFFFF");
                }

                Drawable bgDrawable = ViewHelper.createBackground(getContext(), uiConfig.negativeBgColor, uiConfig.negativeBgFlag, true);

                if (bgDrawable != null) {
                    negativeButton.setBackgroundDrawable(bgDrawable);
                }
            }
        }

        // Runs even when uiConfig is null, passing it on unchanged; callback is the BaseDialog
        // field handed to the helper together with the config.
        SpannableStringBuilder spanStr = PrivacyTextHelper.buildPrivacyText(getContext(), R.string.pms_privacy_warning_content, uiConfig, callback);

        // The transparent highlight hides the tap highlight on links. LinkMovementMethod is what
        // lets clickable spans in the text respond to taps.
        contentText.setHighlightColor(Color.TRANSPARENT);
        contentText.setText(spanStr);
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
