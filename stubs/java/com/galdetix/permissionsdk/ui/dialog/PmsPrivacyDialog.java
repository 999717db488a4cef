// Stand-in for the maker's permission SDK's privacy dialog (com.galdetix.permissionsdk, not served by any registry):
// title, the policy text with its links, the permissions the app asks for and the agree / disagree buttons, all
// from the PrivacyUIConfig of the PrivacyConfig it is given.
package com.galdetix.permissionsdk.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galdetix.epermission.R;
import com.galdetix.permissionsdk.bean.PrivacyConfig;

import helper.PrivacyTextHelper;
import helper.ViewHelper;
import login.model.AppItem;
import uiconfig.PrivacyUIConfig;

public class PmsPrivacyDialog extends AbstractPmsDialog {

    public static final String PRIVACY_DIALOG_TAG = "PmsPrivacyDialog";

    public PrivacyConfig privacyConfig;
    public TextView positiveButton, negativeButton;

    public void setPrivacyConfig(PrivacyConfig privacyConfig) {
        this.privacyConfig = privacyConfig;
    }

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
        return R.layout.pms_dialog_privacy;
    }

    @Override
    public void OooO0oO(@NonNull View view, @Nullable Bundle savedInstanceState) {
        positiveButton = view.findViewById(R.id.pms_positive_btn);
        negativeButton = view.findViewById(R.id.pms_negative_btn);
        PrivacyUIConfig uiConfig = privacyConfig == null ? null : privacyConfig.privacyUIConfig;
        if (uiConfig == null) {
            return;
        }
        setCancelable(uiConfig.dismissOnBack);
        if (!TextUtils.isEmpty(uiConfig.title)) {
            ((TextView) view.findViewById(R.id.pms_privacy_title_tv)).setText(uiConfig.title);
        }
        TextView content = view.findViewById(R.id.pms_privacy_content_tv);
        content.setHighlightColor(Color.TRANSPARENT);
        content.setText(PrivacyTextHelper.buildPrivacyText(getContext(), R.string.pms_privacy_content, uiConfig, OooO0O0));
        content.setMovementMethod(LinkMovementMethod.getInstance());

        LinearLayout items = view.findViewById(R.id.pms_privacy_items);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) items.getLayoutParams();
        params.topMargin = uiConfig.topMargin;
        params.bottomMargin = uiConfig.bottomMargin;
        if (!TextUtils.isEmpty(uiConfig.supplementText)) {
            TextView supplement = new TextView(getContext());
            supplement.setText(uiConfig.supplementText);
            items.addView(supplement);
        }
        if (uiConfig.permissionItems != null) {
            int size = ViewHelper.dp2px(getContext(), 24f);
            for (AppItem item : uiConfig.permissionItems) {
                TextView row = new TextView(getContext());
                row.setText(item.name + "：" + item.summary);
                Drawable icon = item.icon;
                if (icon != null) {
                    icon.setBounds(0, 0, size, size);
                    row.setCompoundDrawables(icon, null, null, null);
                    row.setCompoundDrawablePadding(size / 3);
                }
                items.addView(row);
            }
        }
        String agree = TextUtils.isEmpty(uiConfig.agreeText) ? uiConfig.positiveText : uiConfig.agreeText;
        if (!TextUtils.isEmpty(agree)) {
            positiveButton.setText(agree);
        }
        String disagree = TextUtils.isEmpty(uiConfig.disagreeText) ? uiConfig.negativeText : uiConfig.disagreeText;
        if (!TextUtils.isEmpty(disagree)) {
            negativeButton.setText(disagree);
        }
    }
}
