package com.smart.scan.homepage.flash.view;

import androidx.fragment.app.FragmentActivity;

/**
 * 启动页 View
 */
public interface IFlashView {
    void gotoMainActivity();

    FragmentActivity optActivity();
}
