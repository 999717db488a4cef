/*
 * Draws the base mask with a tall cutout and adds a thin dashed horizontal line through its
 * vertical middle. The constructor sets the mask geometry and builds the dash paint and a reusable
 * path. Each draw pass reads the rectangle the base class just laid out, rebuilds the path across
 * it and strokes it.
 */
package com.smart.scan.camera.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.util.AttributeSet;

import util.DeviceUtil;

public class HomeMaskView extends IMaskView {

    public static final String hintMessage = "\u8bf7\u5c06\u6237\u53e3\u672c\u653e\u5165\u7ebf\u6846\u5185";

    public Paint dashPaint;
    public Path dashPath;
    public RectF maskBounds;

    public HomeMaskView(Context context) {
        this(context, null);
    }

    public HomeMaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeMaskView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initDashedMask();
    }

    @Override
    public void onDrawExtras(Canvas canvas) {
        super.onDrawExtras(canvas);
        // draw dashed line across the middle of the mask
        maskBounds = getMaskRect();
        // Resetting clears the previous frame's segment, so lines do not pile up when the mask
        // moves.
        dashPath.reset();
        // For a mask spanning top 645 to bottom 1275, the line sits at y 960.
        dashPath.moveTo(maskBounds.left, (maskBounds.bottom + maskBounds.top)/2);
        dashPath.lineTo(maskBounds.right, (maskBounds.bottom + maskBounds.top)/2);
        drawDashPath(canvas);
    }

    public final void drawDashPath(Canvas canvas) {
        canvas.drawPath(dashPath, dashPaint);
    }

    public final void initDashedMask() {
        int size = DeviceUtil.getScreenWidth() - DeviceUtil.dp2px(27.0F) * 2;
        // With size 918, the height is 918*451/307 = 1348.
        int height = size * 451 / 307;
        setMaskSize(size, height);
        setMaskRadius(DeviceUtil.dp2px(12));
        setMaskLineColor(Color.parseColor("#23242C"));
        setMaskLineWidth(DeviceUtil.dp2px(2));
        setMaskAlpha(0x80);

        dashPaint = new Paint();
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setAntiAlias(true);

        dashPaint.setStrokeWidth(DeviceUtil.dp2px(1));
        dashPaint.setColor(Color.parseColor("#23242c"));
        // Dashes are 4dp drawn, then 2dp skipped, starting at phase 0.
        PathEffect effect = new DashPathEffect(new float[]{DeviceUtil.dpToPx(4), DeviceUtil.dpToPx(2)}, 0);
        dashPaint.setPathEffect(effect);

        dashPath = new Path();
    }

}
