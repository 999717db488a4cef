/*
 * A debug screen that reads a URL and page options from its form fields and opens the URL when the
 * go button is tapped. Input beginning with "http" goes to BridgeWebActivity with a WebConfig
 * built from the radio groups and text fields. Any other input goes to the system as a VIEW intent
 * started from the application context. The Route annotation registers the screen with ARouter
 * under its path.
 */
package com.smart.scan.jsbridge;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.smart.scan.R;
import com.lib.base.actiivty.BaseActivity;
import app.bootstrap.AppContextHolder;

@Route(path = "/web/activity/debug")
public class DebugWebActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_web);

        final EditText uet_input = (EditText) findView(R.id.et_input);
        final EditText et_title = (EditText) findView(R.id.et_title);
        final EditText et_status_bar_color = (EditText) findView(R.id.et_status_bar_color);
        final RadioGroup rg_immersive_mode = (RadioGroup) findView(R.id.rg_immersive_mode);
        final RadioGroup rg_status_bar_font = (RadioGroup) findView(R.id.rg_status_bar_font);
        final RadioGroup rg_title_bar = (RadioGroup) findView(R.id.rg_title_bar);

        setOnClick(R.id.btn_go, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A blank input falls back to the field's hint, so the hint works as a default
                // URL; if the hint is also empty, the tap does nothing.
                String url = uet_input.getText().toString();
                if (TextUtils.isEmpty(url)) {
                    url = uet_input.getHint().toString();
                }
                if (TextUtils.isEmpty(url)) {
                    return;
                }

                if (url.startsWith("http")) {
                    // Each radio group becomes a boolean by comparing its checked id with one
                    // button; a group with nothing checked reports -1 and so gives false. The
                    // color and title text are passed as typed, and may be empty.
                    WebConfig webConfig = new WebConfig()
                            .setImmersiveStatusBar(rg_immersive_mode.getCheckedRadioButtonId() == R.id.rb_immersive)
                            .setStatusBarColor(et_status_bar_color.getText().toString())
                            .setStatusBarFontDark(rg_status_bar_font.getCheckedRadioButtonId() == R.id.rb_font_dark)
                            .setShowTitleBar(rg_title_bar.getCheckedRadioButtonId() == R.id.rb_has_title_bar)
                            .setTitle(et_title.getText().toString());
                    BridgeWebActivity.startWebActivity(url, webConfig);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // Needed because the intent is started from the application context rather
                    // than an Activity; without NEW_TASK, startActivity throws there.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // If no installed app handles the URI, startActivity throws
                    // ActivityNotFoundException, which is not caught here.
                    AppContextHolder.getContext().startActivity(intent);
                }
            }
        });
    }
}
