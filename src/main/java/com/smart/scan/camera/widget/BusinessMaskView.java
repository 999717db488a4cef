/*
 * Configures the shared mask view with a tall cutout and leaves all drawing to the base class. The
 * cutout is the screen width minus 27dp per side, at a 200:279 width-to-height ratio.
 */
package com.smart.scan.camera.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import util.DeviceUtil;

public class BusinessMaskView extends IMaskView {

    public static final String hintMessage = "\u8bf7\u5c06\u8425\u4e1a\u6267\u7167\u653e\u5165\u7ebf\u6846\u5185";

    public BusinessMaskView(Context context) {
        this(context, null);
    }

    public BusinessMaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BusinessMaskView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        applyDefaults();
    }

    public final void applyDefaults() {
        int size = DeviceUtil.getScreenWidth() - DeviceUtil.dp2px(27.0F) * 2;
        // With size 918 (a 1080px screen and dp2px(27.0F) of 81), height is 918*279/200 = 1280
        // after integer truncation.
        int height = size * 279 / 200;
        setMaskSize(size, height);
        setMaskRadius(DeviceUtil.dp2px(12));
        setMaskLineColor(Color.parseColor("#23242C"));
        setMaskLineWidth(DeviceUtil.dp2px(2));
        setMaskAlpha(0x80);
    }
}
