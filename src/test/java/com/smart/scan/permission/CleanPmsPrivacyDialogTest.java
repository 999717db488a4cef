package com.smart.scan.permission;

import static org.junit.Assert.assertEquals;

import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galdetix.epermission.EPermission;
import com.galdetix.permissionsdk.bean.PrivacyConfig;
import com.galdetix.permissionsdk.listener.OnPrivacyCallback;
import com.smart.scan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uiconfig.PrivacyUIConfig;

@RunWith(RobolectricTestRunner.class)
public class CleanPmsPrivacyDialogTest {

    @Test
    public void thePrivacyDialogShowsTheAgreementSentenceInBold() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String sentence = "请您阅读并同意《隐私政策》";
        PrivacyUIConfig uiConfig = new PrivacyUIConfig();
        uiConfig.text = "欢迎使用。" + sentence + "。";
        uiConfig.privacyPolicyText = "《隐私政策》";
        CleanPmsPrivacyDialog dialog = new CleanPmsPrivacyDialog();
        dialog.setHighlightText(sentence);
        dialog.setClickListener(uiConfig);
        uiConfig.dialog = dialog;
        PrivacyConfig config = new PrivacyConfig();
        config.privacyUIConfig = uiConfig;
        config.forceShow = true;
        dialog.setPrivacyConfig(config);
        EPermission.checkAndShowPrivacyDialogIfNeed(activity, config, new OnPrivacyCallback() {
            public void onAgreeClick() { }
            public void onDisagreeClick() { }
            public void onError() { }
            public void onPrivacyAndProtocolAgreed() { }
            public void onPrivacyPolicyClick() { }
            public void onPrivacySummaryClick() { }
            public void onTeenagerProtocolClick() { }
            public void onUserProtocolClick() { }
        });

        TextView content = dialog.getDialog().findViewById(R.id.pms_privacy_content_tv);
        Spanned text = (Spanned) content.getText();
        StyleSpan[] spans = text.getSpans(0, text.length(), StyleSpan.class);
        assertEquals(1, spans.length);
        assertEquals(Typeface.BOLD, spans[0].getStyle());
        assertEquals(sentence, text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
    }
}
