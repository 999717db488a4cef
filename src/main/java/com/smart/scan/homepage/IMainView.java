package com.smart.scan.homepage;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

/**
 * 主页 View
 */
public interface IMainView {
    void changeTab(String cmdUrl);

    void hideFloatingView();

    View showFloatingView(String imgUrl);

    FragmentActivity optActivity();

    Intent optIntent();
}
