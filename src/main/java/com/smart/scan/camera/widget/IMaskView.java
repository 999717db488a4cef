/*
 * Draws a camera-overlay mask: a dimmed full-view layer with a rounded-rectangle hole, an outline
 * around the hole, optional tip text, and a hook for subclasses to add content. onDraw calls
 * drawMask, which first recomputes maskRect from the canvas size, the requested mask size and the
 * offset. It then paints in a fixed order: dimmed layer, outline, tip text, onDrawExtras. Setters
 * store appearance values and request a redraw, and subclasses read the computed rectangle through
 * getMaskRect during the extras hook.
 */
package com.smart.scan.camera.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;

import util.DeviceUtil;
import util.ListUtils;

public class IMaskView extends View {

    public PorterDuffXfermode clearXfermode;

    //mask
    public Paint maskPaint;
    public int maskRadius = 20;
    public RectF maskRect = new RectF();
    public int maskAlpha = 0x99;
    public int offsetX = 0;
    public int offsetY = 0;
    /**
     * A value of -1 means no size is set yet, so updateMaskRect falls back to the canvas size
     * minus 30dp.
     */
    public int viewWidth = -1;
    public int viewHeight = -1;
    public int maskLineColor = Color.parseColor("#23242C");
    public int maskLineWidth = DeviceUtil.dp2px(2);

    public int scanGradientSpread = 100;
    public int scanColorStart = 0xffffffff;
    public int scanColorEnd = 0x00ffffff;

    public Paint textPaint;
    public Rect textBounds;
    public String tipText = "";
    public boolean tipCentered = false;

    public IMaskView(Context context) {
        this(context, null);
    }

    public IMaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IMaskView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Requests that the view fill its parent in both directions.
        setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initPaints();
    }

    public void setTipCentered(String tip, boolean centered) {
        this.tipText = tip;
        this.tipCentered = centered;
        postInvalidateOnAnimation();
    }

    public final void drawMask(Canvas canvasLayer) {
        int canvasHeight = canvasLayer.getHeight();
        int canvasWidth = canvasLayer.getWidth();

        updateMaskRect(canvasWidth, canvasHeight);

        // canvasLayer background alpha
        int saveCount = canvasLayer.saveLayerAlpha(0, 0, canvasWidth, canvasHeight, maskAlpha, Canvas.ALL_SAVE_FLAG);
        // draw fill
        maskPaint.setStyle(Paint.Style.FILL);
        // Everything drawn before restoreToCount goes into an offscreen layer composited at
        // maskAlpha, so the black fill becomes translucent dimming; 0x80 gives roughly half
        // opacity.
        maskPaint.setColor(Color.BLACK);
        canvasLayer.drawRect(0, 0, canvasWidth, canvasHeight, maskPaint);
        // CLEAR erases the layer's pixels inside the rounded rectangle, leaving the camera image
        // visible through the hole. The xfermode is reset right after so the outline paints
        // normally.
        maskPaint.setXfermode(clearXfermode);
        canvasLayer.drawRoundRect(maskRect, maskRadius, maskRadius, maskPaint);
        maskPaint.setXfermode(null);

        // Restoring composites the layer before the outline is drawn, so the outline stays fully
        // opaque rather than taking maskAlpha.
        canvasLayer.restoreToCount(saveCount);

        // draw line
        maskPaint.setColor(maskLineColor);
        maskPaint.setStyle(Paint.Style.STROKE);
        maskPaint.setStrokeWidth(maskLineWidth);
        canvasLayer.drawRoundRect(maskRect, maskRadius, maskRadius, maskPaint);

        drawTipText(canvasLayer, tipText);

        onDrawExtras(canvasLayer);
    }

    /**
     * overridable method to draw extra content
     */
    public void onDrawExtras(Canvas canvasLayer) {
    }

    public final void drawTipText(Canvas canvasLayer, String tipText) {
        if (canvasLayer != null && !TextUtils.isEmpty(tipText)) {
            String[] lines = tipText.split("\n");
            // Split drops trailing empty strings, so a tip made only of newlines yields an empty
            // array and nothing is drawn.
            if (ListUtils.isEmpty(lines)) {
                return;
            }

            final int gap = DeviceUtil.dpToPx(8);
            // By default, the first line sits 24dp below the mask's bottom edge.
            float top = DeviceUtil.dp2px(24) + maskRect.bottom;
            if (tipCentered) {
                int totalh = 0;
                for (String line : lines) {
                    if (!TextUtils.isEmpty(line)) {
                        textPaint.getTextBounds(line, 0, line.length(), textBounds);
                        totalh += textBounds.height();
                    }
                }
                // A gap is counted for every line, empty ones included, although only non-empty
                // lines add height.
                totalh += (lines.length - 1) * gap;
                // Centres the text block vertically in the hole. Two 50px lines with a 24px gap
                // total 124, so in a 630px-tall mask top is maskRect.top + 253.
                top = maskRect.top + (viewHeight - totalh) / 2f;
            }

            for (String line : lines) {
                if (!TextUtils.isEmpty(line)) {
                    textPaint.getTextBounds(line, 0, line.length(), textBounds);
                    float left = maskRect.left + viewWidth / 2f - textBounds.width() / 2f;
                    // drawText takes a baseline y, so each line is placed half its bounds height
                    // below the running top. Empty lines are skipped and do not advance it.
                    canvasLayer.drawText(line, left, top + textBounds.height() / 2f, textPaint);

                    top += textBounds.height() + gap;
                }
            }
        }
    }

    public final void updateMaskRect(int canvasWidth, int canvasHeight) {
        if (viewWidth <= 0 || viewHeight <= 0) {
            viewWidth = canvasWidth - DeviceUtil.dpToPx(30);
            viewHeight = canvasHeight - DeviceUtil.dpToPx(30);
        }
        // Clamping keeps the mask no larger than the canvas, and the max calls below keep its
        // corner at or after 0.
        viewWidth = Math.min(canvasWidth, viewWidth);
        viewHeight = Math.min(canvasHeight, viewHeight);
        // A 1080x1920 canvas and a 978x630 mask give left 51 and top 645, so with zero offset the
        // rect runs from 51,645 to 1029,1275.
        float left = (canvasWidth - viewWidth) * 0.5f;
        float top = (canvasHeight - viewHeight) * 0.5f;
        left = Math.max(0, left);
        top = Math.max(0, top);
        // Offsets shift the hole after centring and are not clamped, so they can move it past the
        // canvas edges.
        maskRect.left = left + offsetX;
        maskRect.top = top + offsetY;
        maskRect.right = maskRect.left + viewWidth;
        maskRect.bottom = maskRect.top + viewHeight;
    }

    public void setOffset(int offsetX, int offsetY) {
        // Redraws only when a value changes, whereas setMaskAlpha and the other plain setters
        // below redraw on every call.
        if (this.offsetX != offsetX || this.offsetY != offsetY) {
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            postInvalidateOnAnimation();
        }
    }

    public final void initPaints() {
        clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        maskPaint = new Paint();
        setBackgroundColor(Color.TRANSPARENT);
        maskPaint.setAntiAlias(true);


        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(DeviceUtil.dp2px(18));
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textBounds = new Rect();
    }

    public void setMaskSize(int width, int height) {
        if (width != viewWidth || height != viewHeight) {
            this.viewWidth = width;
            this.viewHeight = height;
            postInvalidateOnAnimation();
        }
    }

    public void setScanColors(@ColorInt int start, @ColorInt int end) {
        if (scanColorStart != start || scanColorEnd != end) {
            this.scanColorStart = start;
            this.scanColorEnd = end;
            postInvalidateOnAnimation();
        }
    }

    public RectF getMaskRect() {
        return maskRect;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawMask(canvas);
    }

    public void setMaskAlpha(int alpha) {
        this.maskAlpha = alpha;
        postInvalidateOnAnimation();
    }

    public void setMaskLineColor(int color) {
        this.maskLineColor = color;
        postInvalidateOnAnimation();
    }

    public void setMaskLineWidth(int width) {
        this.maskLineWidth = width;
        postInvalidateOnAnimation();
    }

    public void setMaskRadius(int radius) {
        this.maskRadius = radius;
        postInvalidateOnAnimation();
    }

    public void setScanGradientSpread(int scanGradientSpread) {
        if (this.scanGradientSpread != scanGradientSpread) {
            this.scanGradientSpread = scanGradientSpread;
            postInvalidateOnAnimation();
        }
    }

    public void setTip(String tip) {
        this.tipText = tip;
        postInvalidateOnAnimation();
    }
}
