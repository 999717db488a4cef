/*
 * Shows the dialog that sends the user to system settings after a permission has been refused,
 * with text and button styles from a SettingUIConfig. In onViewCreated, mergeDefaultConfig first
 * fills empty text fields from the inherited defaultSettingConfig, and refreshContent then applies
 * the result. setSettingConfig and setDialogType must therefore be called before the view is
 * created. dialogType 1 shows both buttons; any other value shows only the positive button, with
 * wider side margins.
 */
package com.galdetix.permissionsdk.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galdetix.epermission.R;

import base.BaseDialog;

import helper.ViewHelper;

import uiconfig.SettingUIConfig;

public class PmsSettingDialog extends BaseDialog {

    /**
     * 标记当前永久拒绝弹框tag
     */
    public static final String SETTING_DIALOG_TAG = "PmsSettingDialog";

    public TextView titleText, foreverRejectTitleText, foreverRejectContentText, positiveButton, negativeButton;
    /**
     * The value 1 shows the negative button and the go_setting_right_now positive text; every
     * other value, including the default 0, hides the negative button.
     */
    public int dialogType = 0;
    public SettingUIConfig settingConfig = null;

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
        return R.layout.pms_dialog_setting;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        titleText = view.findViewById(R.id.pms_title_tv);
        foreverRejectTitleText = view.findViewById(R.id.pms_forever_reject_title_tv);
        foreverRejectContentText = view.findViewById(R.id.pms_forever_reject_content_tv);
        positiveButton = view.findViewById(R.id.pms_positive_btn);
        negativeButton = view.findViewById(R.id.pms_negative_btn);

        // 合并默认配置
        mergeDefaultConfig();
        refreshContent();
    }

    public void setSettingConfig(SettingUIConfig settingConfig) {
        this.settingConfig = settingConfig;
    }

    /**
     * Read only in refreshContent, so changing the type after the view exists has no effect unless
     * refreshContent runs again.
     */
    public void setDialogType(int type) {
        this.dialogType = type;
    }


    /**
     * Returns without changes when there is no config or the fragment has no activity, since
     * strings and dp sizes come from the activity.
     */
    public final void refreshContent() {
        Context activity = getLifecycleActivity();
        if (settingConfig == null || activity == null) {
            return;
        }

        if (!TextUtils.isEmpty(settingConfig.title)) {
            titleText.setText(settingConfig.title);
        }

        if (!TextUtils.isEmpty(settingConfig.foreverRejectTitle)) {
            foreverRejectTitleText.setText(settingConfig.foreverRejectTitle);
        }
        if (!TextUtils.isEmpty(settingConfig.foreverRejectContent)) {
            foreverRejectContentText.setText(settingConfig.foreverRejectContent);
        }

        // Zero colors and a missing background resource fall back as in the other dialogs, and the
        // default background color is written back into settingConfig.
        if (settingConfig.positiveTextColor != 0) {
            positiveButton.setTextColor(settingConfig.positiveTextColor);
        }

        if (settingConfig.positiveBgRes != 0) {
            ViewHelper.setBackgroundRes(positiveButton, settingConfig.positiveBgRes);
        } else {
            if (settingConfig.positiveBgColor == 0) {
                settingConfig.positiveBgColor = Color.parseColor("#FF3097FD");
            }

            Drawable bgDrawable = ViewHelper.createBackground(activity, settingConfig.positiveBgColor,
                    settingConfig.positiveBgFlag, false);
            if (bgDrawable != null) {
                positiveButton.setBackgroundDrawable(bgDrawable);
            }
        }

        // Side margins depend on the button layout: 0 beside the negative button, and 30dp on each
        // side when the positive button stands alone.
        ViewGroup.MarginLayoutParams positiveBtnLayoutparam = (ViewGroup.MarginLayoutParams) positiveButton.getLayoutParams();
        if (dialogType == 1) {
            negativeButton.setVisibility(View.VISIBLE);

            positiveButton.setText(activity.getString(R.string.go_setting_right_now));
            if (positiveBtnLayoutparam != null) {
                positiveBtnLayoutparam.leftMargin = 0;
                positiveBtnLayoutparam.rightMargin = 0;
                positiveButton.setLayoutParams(positiveBtnLayoutparam);
            }

            if (settingConfig.negativeTextColor != 0) {
                negativeButton.setTextColor(settingConfig.negativeTextColor);
            }

            if (settingConfig.negativeBgRes != 0) {
                ViewHelper.setBackgroundRes(negativeButton, settingConfig.negativeBgRes);
            } else {
                if (settingConfig.negativeBgColor == 0) {
                    settingConfig.negativeBgColor = Color.parseColor("#FFFFFFFF");
                }

                Drawable bgDrawable = ViewHelper.createBackground(activity,
                        settingConfig.negativeBgColor, settingConfig.negativeBgFlag, true);
                if (bgDrawable != null) {
                    negativeButton.setBackgroundDrawable(bgDrawable);
                }
            }
        } else {
            negativeButton.setVisibility(View.GONE);
            positiveButton.setText(activity.getString(R.string.pms_go_setting));
            if (positiveBtnLayoutparam != null) {
                positiveBtnLayoutparam.leftMargin = ViewHelper.dp2px(activity, 30f);
                positiveBtnLayoutparam.rightMargin = ViewHelper.dp2px(activity, 30f);
                positiveButton.setLayoutParams(positiveBtnLayoutparam);
            }
        }

        // Runs after the type-based texts, so a configured positiveText replaces either string
        // resource. negativeText is set even when the negative button is hidden.
        if (!TextUtils.isEmpty(settingConfig.positiveText)) {
            positiveButton.setText(settingConfig.positiveText);
        }

        if (!TextUtils.isEmpty(settingConfig.negativeText)) {
            negativeButton.setText(settingConfig.negativeText);
        }
    }

    /**
     * Fills only the five text fields, and only where they are empty; colors and backgrounds are
     * not merged. With no settingConfig, the default object itself is used, so refreshContent then
     * writes its default background colors into defaultSettingConfig.
     */
    public final void mergeDefaultConfig() {
        SettingUIConfig defaultConfig = defaultSettingConfig;
        if (defaultConfig == null) {
            return;
        }

        if (settingConfig != null) {
            if (TextUtils.isEmpty(settingConfig.title)) {
                settingConfig.title = defaultConfig.title;
            }
            if (TextUtils.isEmpty(settingConfig.foreverRejectTitle)) {
                settingConfig.foreverRejectTitle = defaultConfig.foreverRejectTitle;
            }
            if (TextUtils.isEmpty(settingConfig.foreverRejectContent)) {
                settingConfig.foreverRejectContent = defaultConfig.foreverRejectContent;
            }
            if (TextUtils.isEmpty(settingConfig.positiveText)) {
                settingConfig.positiveText = defaultConfig.positiveText;
            }
            if (TextUtils.isEmpty(settingConfig.negativeText)) {
                settingConfig.negativeText = defaultConfig.negativeText;
            }
        } else {
            settingConfig = defaultConfig;
        }
    }
}
