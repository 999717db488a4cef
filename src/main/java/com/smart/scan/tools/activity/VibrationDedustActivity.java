/*
 * Drives a dust-removal screen where one tap on the start text begins a vibration pattern and a
 * Lottie animation, and the next tap stops both. The text's selected state is the only on/off
 * flag: toggleVibration reads it, and startVibration and stopVibration set it together with the
 * label.
 */
package com.smart.scan.tools.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lib.base.actiivty.ImmersiveActivity;
import com.lib.base.ui.widget.TitleBar;
import com.smart.scan.R;

import util.StatusBarUtil;

import app.bootstrap.AppContextHolder;

import app.util.VibratorUtils;

@Route(path = "/ar/activity/vibration", name = "震动除尘页面")
public class VibrationDedustActivity extends ImmersiveActivity{

    public TextView startText;
    public LottieAnimationView lottieView;

    public static void start() {
        Intent intent = new Intent(AppContextHolder.getContext(), VibrationDedustActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHolder.getContext().startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This is cleared before super.onCreate runs, so its value is already in place while the
        // base class creates the activity; the status bar mode is then set here instead.
        autoImmersive = false;
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this, true);
        setContentView(R.layout.activity_vibration_dedust);
        initViews();
    }

    public final void initViews() {
        StatusBarUtil.fitTitleBar((TitleBar) findView(R.id.title_bar));
        lottieView = (LottieAnimationView) findView(R.id.lottie);
        startText = (TextView) findViewAndSetClick(R.id.tv_start, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onStartClick(VibrationDedustActivity.this);
            }
        });
    }

    public static void onStartClick(VibrationDedustActivity activity) {
        activity.toggleVibration();
    }

    public final void startVibration() {
        // The pattern and the trailing 0 are passed straight to VibratorUtils, and marking the
        // text selected afterwards makes the next tap take the stop branch.
        VibratorUtils.vibratePattern(getApplicationContext(), new long[]{100, 15000, 100, 15000}, 0);
        startText.setSelected(true);
        startText.setText(R.string.click_to_stop);
    }

    public final void stopVibration() {
        VibratorUtils.cancelVibration();
        startText.setSelected(false);
        startText.setText(R.string.click_to_start);
    }

    public final void toggleVibration() {
        // Unselected means idle, so the first tap starts and the second tap stops, and the
        // animation follows the same state.
        if (!startText.isSelected()) {
            startVibration();
            lottieView.playAnimation();
        } else {
            stopVibration();
            lottieView.cancelAnimation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing resets the vibration and the label to the start state, so returning to the
        // screen begins idle.
        stopVibration();
    }
}
