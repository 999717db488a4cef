package com.smart.scan.homepage.home.utils;

import androidx.fragment.app.FragmentActivity;

import com.smart.scan.homepage.home.bean.FeaturesInfoEntity;

import home.sections.AdEntityHelper;

/** Opens a feature of the tools grid: its deeplink or H5 link, through AdEntityHelper. */
public class FeatureJumpUtils {

    public static void jump(FeaturesInfoEntity feature, FragmentActivity activity) {
        AdEntityHelper.handleClick(feature, activity);
    }
}
