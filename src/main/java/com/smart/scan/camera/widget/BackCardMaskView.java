/*
 * Configures the shared mask view with a wide card-shaped cutout, then leaves all drawing to the
 * base class. The cutout is the screen width minus 17dp on each side, and its height follows a
 * 326:210 ratio.
 */
package com.smart.scan.camera.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import util.DeviceUtil;

public class BackCardMaskView extends IMaskView {

    public static final String hintMessage = "\u8bf7\u5c06\u94f6\u884c\u5361\u6b63\u9762\u653e\u5165\u7ebf\u6846\u5185";
    public static final String hintMessageSecond = "\u8bf7\u5c06\u884c\u9a76\u8bc1\u6b63\u9762\u653e\u5165\u7ebf\u6846\u5185";
    public static final String hintMessageThird = "\u8bf7\u5c06\u9a7e\u9a76\u8bc1\u6b63\u9762\u653e\u5165\u7ebf\u6846\u5185";

    public BackCardMaskView(Context context) {
        this(context, null);
    }

    public BackCardMaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BackCardMaskView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        applyDefaults();
    }

    public final void applyDefaults() {
        // Integer maths truncates. On a 1080px-wide screen where dp2px(17.0F) is 51, size is 978
        // and height is 978*210/326 = 630.
        int size = DeviceUtil.getScreenWidth() - DeviceUtil.dp2px(17.0F) * 2;
        int height = size * 210 / 326;
        setMaskSize(size, height);
        setMaskRadius(DeviceUtil.dp2px(12));
        setMaskLineColor(Color.parseColor("#23242C"));
        setMaskLineWidth(DeviceUtil.dp2px(2));
        setMaskAlpha(0x80);
    }
}
