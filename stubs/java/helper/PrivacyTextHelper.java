// Stand-in for the maker's permission SDK's policy-text helper (helper.PrivacyTextHelper, not served by any
// registry): the policy text of a PrivacyUIConfig (else the given string) with its link texts made clickable.
package helper;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.galdetix.permissionsdk.listener.OnPrivacyCallback;

import uiconfig.PrivacyUIConfig;

public final class PrivacyTextHelper {

    private PrivacyTextHelper() {
    }

    public static SpannableStringBuilder buildPrivacyText(Context context, @StringRes int textRes,
                                                          PrivacyUIConfig config, OnPrivacyCallback callback) {
        String text = config != null && !TextUtils.isEmpty(config.text) ? config.text : context.getString(textRes);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (config == null || callback == null) {
            return builder;
        }
        link(builder, config.privacyPolicyText, callback::onPrivacyPolicyClick);
        link(builder, config.userAgreementText, callback::onUserProtocolClick);
        link(builder, config.teenagerText, callback::onTeenagerProtocolClick);
        link(builder, config.privacySummaryText, callback::onPrivacySummaryClick);
        return builder;
    }

    private static void link(SpannableStringBuilder builder, String linkText, Runnable onClick) {
        if (TextUtils.isEmpty(linkText)) {
            return;
        }
        String text = builder.toString();
        for (int start = text.indexOf(linkText); start >= 0; start = text.indexOf(linkText, start + linkText.length())) {
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    onClick.run();
                }
            }, start, start + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
