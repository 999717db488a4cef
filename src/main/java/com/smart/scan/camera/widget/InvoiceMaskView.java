/*
 * Configures the shared mask view with a wide cutout: 14dp screen margins per side, a 347:212
 * ratio, a 16dp corner radius and a white outline.
 */
package com.smart.scan.camera.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import util.DeviceUtil;

public class InvoiceMaskView extends IMaskView {

    /**
     * The three newline-separated parts would be drawn as separate centred rows by drawTipText if
     * passed as the tip.
     */
    public static final String hintMessage = "平行纸面拍照\n发票放入框内识别更准\n仅支持单张发票识别";

    public InvoiceMaskView(Context context) {
        this(context, null);
    }

    public InvoiceMaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InvoiceMaskView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        applyDefaults();
    }

    public final void applyDefaults() {
        int size = DeviceUtil.getScreenWidth() - DeviceUtil.dp2px(14.0F) * 2;
        int height = size * 212 / 347;
        setMaskSize(size, height);
        setMaskRadius(DeviceUtil.dp2px(16));
        setMaskLineColor(Color.WHITE);
        setMaskLineWidth(DeviceUtil.dp2px(2));
        setMaskAlpha(0x80);
    }
}
