/*
 * Shows a full-screen landscape ruler. It inflates the layout and wires a back button that closes
 * the activity. It also listens to RulerToolView, so each marker move updates a centimetre text
 * view and a millimetre text view. The static start method launches the screen through the context
 * held by AppContextHolder.
 */
package com.smart.scan.tools.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lib.base.actiivty.ImmersiveActivity;
import com.smart.scan.R;
import com.smart.scan.tools.view.RulerToolView;

import app.bootstrap.AppContextHolder;

@Route(path = "/ar/activity/ruler", name = "尺子页面")
public class RulerToolActivity extends ImmersiveActivity {

    public Button backButton;
    public RulerToolView rulerView;
    public TextView cmText;
    public TextView mmText;

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that is
     * not an Activity, so this launcher can run without a calling activity.
     */
    public static void start() {
        Intent intent = new Intent(AppContextHolder.getContext(), RulerToolActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHolder.getContext().startActivity(intent);
    }

    public final void initViews() {
        backButton = findViewById(R.id.btn_ruler_back);
        rulerView = findViewById(R.id.rtv_ruler);
        cmText = findViewById(R.id.tv_ruler_cm);
        mmText = findViewById(R.id.tv_ruler_mm);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These are set before setContentView, so the ruler is laid out in the landscape,
        // fullscreen window from the start.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        Window win = getWindow();
        if (null != win) {
            win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_tool_ruler);
        // This must run before the listeners below, because they dereference the fields it fills.
        initViews();

        backButton.setOnClickListener(this::onBackClick);
        // The view passes bare numbers and the unit suffix is added here, so readings of 2 and 3
        // show as 2cm and 3mm.
        rulerView.setDisplayListener(new RulerToolView.OnDisplayListener() {
            @Override
            public void displayCm(String text) {
                text = text + "cm";
                cmText.setText(text);
            }

            @Override
            public void displayMm(String text) {
                text = text + "mm";
                mmText.setText(text);
            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }
}
