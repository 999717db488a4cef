/*
 * Extends the permission SDK's privacy dialog. After the parent sets up the view, it rebuilds the
 * content text from pms_privacy_content through PrivacyTextHelper with clickListener attached,
 * then bolds the first occurrence of highlightText. Callers must set highlightText and
 * clickListener before the view is created. When highlightText is empty, or the current text is
 * missing, the parent's text stays untouched.
 */
package com.smart.scan.permission;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galdetix.permissionsdk.ui.dialog.PmsPrivacyDialog;
import com.smart.scan.R;

import helper.PrivacyTextHelper;

import uiconfig.PrivacyUIConfig;

/**
 * 自定义PMS隐私合规弹窗，支持显示点击链接
 *
 */
public class CleanPmsPrivacyDialog extends PmsPrivacyDialog {

    /**
     * 需要加粗显示的文本
     */
    public String highlightText = null;

    /**
     * This is passed with OooO0O0 to PrivacyTextHelper when the text is rebuilt; it may still be
     * null if setClickListener was never called.
     */
    public PrivacyUIConfig clickListener;

    @Override
    public void OooO0oO(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.OooO0oO(view, savedInstanceState);
        if (view == null) {
            return;
        }
        TextView tvPrivacyContent = view.findViewById(R.id.pms_privacy_content_tv);
        if (tvPrivacyContent == null) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(highlightText)) {
                String originContent;
                CharSequence charSequence = tvPrivacyContent.getText();
                if (charSequence != null) {
                    originContent = charSequence.toString();
                } else {
                    // With no current text there is nothing to search, so the text set by the
                    // parent is kept.
                    return;
                }
                if (TextUtils.isEmpty(originContent)) {
                    return;
                }
                // The offset is found in the text currently shown but applied to the rebuilt text,
                // so both must place highlightText at the same characters. For example, a match at
                // index 10 of a 4-character highlight bolds 10 to 14.
                int keyStartIndex = originContent.indexOf(highlightText);
                SpannableStringBuilder privacyText = PrivacyTextHelper.buildPrivacyText(getContext(),
                        R.string.pms_privacy_content, clickListener, OooO0O0);
                // Only the first occurrence is bolded. When there is no match, the rebuilt
                // clickable text is still shown without bold.
                if (keyStartIndex != -1) {
                    privacyText.setSpan(new StyleSpan(Typeface.BOLD), keyStartIndex, keyStartIndex + highlightText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Any exception above, such as a span outside the rebuilt text's length, is
                // swallowed and the parent's text remains.
                tvPrivacyContent.setText(privacyText);
            }
        } catch (Throwable ignored) {

        }

    }

    /**
     * 设置加粗显示的文本
     */
    public void setHighlightText(String highlightText) {
        this.highlightText = highlightText;
    }

    /**
     * 设置点击事件
     */
    public void setClickListener(PrivacyUIConfig listener) {
        this.clickListener = listener;
    }
}
