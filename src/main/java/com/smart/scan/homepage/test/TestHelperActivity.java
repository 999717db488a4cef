/*
 * Debug menu screen. initViews registers this activity as the click listener for each row and
 * fills the status texts, and onClick dispatches on the clicked view's id. Rows toggle response
 * encryption in DebugConfig, open the environment switcher, route to other debug pages through
 * Router, open DataShowActivity or DeviceDataActivity, or clear the trial start time. Each status
 * text is redrawn right after the change it reflects.
 */
package com.smart.scan.homepage.test;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lib.base.actiivty.ImmersiveActivity;
import com.galdetix.env.EnvSwitcher;
import com.smart.scan.R;
import com.smart.scan.route.Router;
import com.smart.scan.utils.ActivityLauncherKt;

import util.ClickGuard;
import utils.DateFormatter;

import app.validate.DebugConfig;

import app.bootstrap.AppConfig;

import app.trial.TrialDialogs;

public class TestHelperActivity extends ImmersiveActivity implements View.OnClickListener {
    public TextView useAesStatusView;
    public TextView trialInfoView;
    public TextView kidsGuardView;

    public static void start() {
        ActivityLauncherKt.startNewTaskActivityByClass(TestHelperActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_helper);

        initViews();

    }

    /**
     * A start time of zero or less means the trial has not started and shows 未开始. Any other value
     * is formatted by DateFormatter.
     */
    public final void updateTrialInfo() {
        long time = TrialDialogs.TrialLogic.getStartTime();
        String timeString = time <= 0 ? "未开始" : DateFormatter.format(time);

        trialInfoView.setText(String.format("试用开始时间：%s（点击清除）", timeString));
    }

    public final void initViews() {
        // trialInfoView must be assigned before updateTrialInfo runs at the end of this method.
        trialInfoView = findViewById(R.id.tv_trial_info);

        useAesStatusView = findViewById(R.id.tv_use_aes_status);
        useAesStatusView.setText(DebugConfig.Companion.isResponseEncrypt() ? "返回数据加密（点击切换）" : "返回数据不加密（点击切换）");

        findViewById(R.id.rl_env_switch).setOnClickListener(this);
        findViewById(R.id.rl_account_debug).setOnClickListener(this);
        findViewById(R.id.rl_alipay_debug).setOnClickListener(this);
        findViewById(R.id.rl_web_debug).setOnClickListener(this);
        findViewById(R.id.rl_use_aes).setOnClickListener(this);
        findViewById(R.id.rl_remote_data).setOnClickListener(this);
        findViewById(R.id.rl_device_data).setOnClickListener(this);
        findViewById(R.id.rl_app_info).setOnClickListener(this);
        findViewById(R.id.vg_trial_info).setOnClickListener(this);

        updateTrialInfo();

        kidsGuardView = findViewById(R.id.tv_kids_guard);
        kidsGuardView.setText("青少年守护开关是否开启：" + "false");
    }

    @Override
    public void onClick(View v) {
        if (v == null)  return ;

        // Taps that ClickGuard.isFastClick reports are dropped, so a quick double tap cannot flip
        // the encryption flag twice.
        if (ClickGuard.isFastClick())   return ;

        int id = v.getId();
        if (id == R.id.rl_use_aes) {
            DebugConfig.Companion companion = DebugConfig.Companion;
            // The flag is flipped, then read back to set the label, so the text shows the value
            // DebugConfig now returns.
            companion.setResponseEncrypt(!companion.isResponseEncrypt());

            useAesStatusView.setText(companion.isResponseEncrypt() ? "返回数据加密（点击切换）" : "返回数据不加密（点击切换）");
        } else if (id == R.id.rl_env_switch) {
            // The app registers with EnvSwitcher right before opening its settings.
            EnvSwitcher.register(AppConfig.appName, "scan");
            EnvSwitcher.openEnvSettings();
        } else if (id == R.id.rl_account_debug) {
            Router.navigateTo("/account/activity/debug", null);
        } else if (id == R.id.rl_alipay_debug) {
            Router.navigateTo("/alipay/activity/debug", null);
        } else if (id == R.id.rl_web_debug) {
            Router.navigateTo("/web/activity/debug", null);
        } else if (id == R.id.rl_remote_data) {
            Intent intent = new Intent(this, DataShowActivity.class);
            startActivity(intent);
        } else if (id == R.id.rl_device_data) {
            Intent intent = new Intent(this, DeviceDataActivity.class);
            // This key matches DeviceDataActivity.SHOW_TYPE_KEY, which that screen reads in
            // onCreate to choose what to list.
            intent.putExtra("showType", DeviceDataActivity.DEVICE_INFO);
            startActivity(intent);
        } else if (id == R.id.rl_app_info) {
            Intent intent = new Intent(this, DeviceDataActivity.class);
            intent.putExtra("showType", DeviceDataActivity.APP_INFO);
            startActivity(intent);
        } else if (id == R.id.vg_trial_info) {
            // The row is redrawn right after clearing so it shows the new start time.
            TrialDialogs.TrialLogic.clearStartTime();
            updateTrialInfo();
        }
    }
}
