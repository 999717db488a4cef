/*
 * A settings screen that fills its rows from cached filing data and the login state, and turns
 * each row tap into an action: sign out, open the account centre, open the filing web page, or
 * show one of three policy pages. onCreate sets the layout binding before anything reads it, fills
 * the views, wires the click handlers, and then registers with EventBusHelper. onDestroy
 * unregisters, and until then each LoginEvent re-checks which rows need a signed-in user. Tapping
 * the title ten times within two seconds opens TestHelperActivity.
 */
package com.smart.scan.homepage.user.ui.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.lib.base.actiivty.ImmersiveActivity;
import com.smart.scan.jsbridge.WebConfig;
import com.smart.scan.R;
import com.smart.scan.databinding.ActivitySettingBinding;
import com.smart.scan.homepage.home.bean.AlgoFilingData;
import com.smart.scan.homepage.home.bean.FilingData;
import com.smart.scan.homepage.test.TestHelperActivity;
import com.smart.scan.permission.PermissionUtil;
import com.smart.scan.utils.ActivityLauncherKt;

import util.ClickGuard;
import util.StatusBarUtil;

import app.event.LoginEvent;

import common.EventBusHelper;
import service.ServiceLocator;

import app.home.cache.HomeInfoCache;

import app.bootstrap.AppConfig;

import org.greenrobot.eventbus.Subscribe;

/**
 * 设置界面
 */
public class SettingActivity extends ImmersiveActivity implements View.OnClickListener {

    public ActivitySettingBinding binding;
    /**
     * These values are read once, when the activity is built, so refreshContent shows the cache as
     * it was then, even if the cache changes later.
     */
    public FilingData filingData = HomeInfoCache.getFiling();
    public AlgoFilingData algoFilingData = HomeInfoCache.getAlgoFiling();
    /**
     * A sliding window holding the times of the last ten title taps, with the oldest at index 0.
     */
    public long[] clickTimestamps = new long[10];

    // 2 秒内连续点击标题 10 次打开测试页面
    private void onTitleMultiClick(View v) {
        // Each tap shifts the window left by one, which drops the oldest time and frees the last
        // slot for the current tap.
        final long[] array = clickTimestamps;
        System.arraycopy(array, 1, array, 0, array.length - 1);
        clickTimestamps[clickTimestamps.length - 1] = SystemClock.uptimeMillis();
        // Example: taps at 1000, 1100 … 1900 ms leave 1000 in slot 0, and 1000 >= 1900 - 2000, so
        // the test page opens; with a gap of more than two seconds across the ten taps, it does
        // not.
        if (clickTimestamps[0] >= SystemClock.uptimeMillis() - 2000) {
            TestHelperActivity.start();
            // Clearing the window means the next launch needs ten new taps, not just one more.
            clickTimestamps = new long[10];
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Cleared before super.onCreate; immersive mode is then applied by the explicit
        // applyImmersive call below.
        autoImmersive = false;
        super.onCreate(savedInstanceState);
        applyImmersive();
        StatusBarUtil.setLightStatusBar(this, false);
        // The binding must exist before refreshContent and bindClickListeners, because both use it
        // directly.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting);
        refreshContent();
        bindClickListeners();
        // Registered only after the views are bound, so a LoginEvent that arrives early still
        // finds the binding set.
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so that no LoginEvent reaches views that are being
        // torn down.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    public void bindClickListeners() {
        binding.loginOutLayout.setOnClickListener(this);
        binding.accountCenterLayout.setOnClickListener(this);
        binding.filingLayout.setOnClickListener(this);
        binding.titleBar.setOnTitleClickListener(v -> SettingActivity.this.onTitleMultiClick(v));
        binding.agreementLayout.setOnClickListener(this);
        binding.privacyLayout.setOnClickListener(this);
        binding.teenagerLayout.setOnClickListener(this);
    }

    /**
     * No thread mode is given, so greenrobot EventBus calls this on the posting thread, and this
     * method changes view visibility.
     */
    @Subscribe
    public void onReceivedLoginChanged(LoginEvent loginEvent) {
        updateLoginViews();
    }

    /**
     * Sign-out and account centre are shown together while the login service reports a signed-in
     * user, and both are hidden otherwise.
     */
    public final void updateLoginViews() {
        if (ServiceLocator.getLoginService().isLogin()) {
            binding.loginOutLayout.setVisibility(View.VISIBLE);
            binding.accountCenterLayout.setVisibility(View.VISIBLE);
        } else {
            binding.loginOutLayout.setVisibility(View.GONE);
            binding.accountCenterLayout.setVisibility(View.GONE);
        }
    }

    public void refreshContent() {
        binding.appNameView.setText(AppConfig.appName);
        binding.versionNameView.setText("v2.9.0");
        updateLoginViews();
        // A missing filing object and an empty number both hide the row; it is shown only when
        // there is text to display.
        String filing = filingData == null ? null : filingData.getNo();
        if (TextUtils.isEmpty(filing)) {
            binding.filingLayout.setVisibility(View.GONE);
        } else {
            binding.filingView.setText(filing);
            binding.filingLayout.setVisibility(View.VISIBLE);
        }

        // Each of the three algorithm filing texts (text, image, audio) shows or hides its own row
        // on its own, so any mix of the three can appear.
        String textText = algoFilingData == null ? null : algoFilingData.getText();
        if (TextUtils.isEmpty(textText)) {
            binding.textAlgoFilingLayout.setVisibility(View.GONE);
        } else {
            binding.textAlgoFilingView.setText(textText);
            binding.textAlgoFilingLayout.setVisibility(View.VISIBLE);
        }
        String imageText = algoFilingData == null ? null : algoFilingData.getImage();
        if (TextUtils.isEmpty(imageText)) {
            binding.imageAlgoFilingLayout.setVisibility(View.GONE);
        } else {
            binding.imageAlgoFilingView.setText(imageText);
            binding.imageAlgoFilingLayout.setVisibility(View.VISIBLE);
        }
        String audioText = algoFilingData == null ? null : algoFilingData.getAudio();
        if (TextUtils.isEmpty(audioText)) {
            binding.audioAlgoFilingLayout.setVisibility(View.GONE);
        } else {
            binding.audioAlgoFilingView.setText(audioText);
            binding.audioAlgoFilingLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before the switch, so no action runs twice.
        if (ClickGuard.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_login_out:
                // The sign-out call comes before finish, so the screen closes after the login
                // state has changed.
                ServiceLocator.getLoginService().signOut();
                finish();
                break;
            case R.id.rl_account_center:
                ActivityLauncherKt.startNewTaskActivityByClass(AccountCenterActivity.class);
                break;
            case R.id.rl_filing:
                String url = filingData == null ? null : filingData.getLink();
                // An empty or missing link leaves the tap with no effect, even though the row may
                // be visible because it has a number.
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                ActivityLauncherKt.openH5WithPrivacyCheck(url, WebConfig.create().showTitleBar(true).statusBarFontDark(true).autoTitle(true).bgTransparent(false).appendCommonParams(false));
                break;
            case R.id.rl_agreement:
                PermissionUtil.openUserAgreement();
                break;
            case R.id.rl_privacy:
                PermissionUtil.openUserSecret();
                break;
            case R.id.rl_teenager:
                PermissionUtil.openTeenagerPolicy();
                break;
        }
    }
}
