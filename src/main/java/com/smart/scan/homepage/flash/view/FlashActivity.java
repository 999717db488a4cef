package com.smart.scan.homepage.flash.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.lib.base.actiivty.ImmersiveActivity;
import com.smart.scan.MainActivity;
import com.smart.scan.R;
import com.smart.scan.permission.PermissionUtil;

import java.util.List;

import app.splash.presenter.FlashPresenter;
import feature.FeatureSwitch;
import permission.callback.PermissionListener;

/**
 * 启动页：首次启动先同意隐私协议（同意后初始化各 SDK），然后拉取首页配置，1.5 s 后进入主页
 */
public class FlashActivity extends ImmersiveActivity implements IFlashView {

    public final FlashPresenter presenter = new FlashPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash);
        presenter.attachView(this);
        if (FeatureSwitch.isEnabled()) {
            startLoading();
        } else {
            // 同意与不同意都进入主页，只有同意时初始化 SDK
            PermissionUtil.safeShowPrivacyDialog(this, new PermissionListener() {
                @Override
                public void onPermissionResult(List<String> grantedList, List<String> deniedList) {
                    startLoading();
                }

                @Override
                public void onPermissionDenied(List<String> deniedList) {
                    startLoading();
                }
            });
        }
    }

    private void startLoading() {
        presenter.loadRemoteConfig();
        presenter.startLoading();
    }

    @Override
    public void gotoMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public FragmentActivity optActivity() {
        return this;
    }

    @Override
    public void onDestroy() {
        presenter.loader.cancelTimer();
        presenter.detachView();
        super.onDestroy();
    }
}
