/*
 * Draws the base mask with a fixed 326x227dp cutout, a frame bitmap in its top-left corner and a
 * fixed hint string below it. The constructor sets the geometry, builds its own bold white text
 * paint and decodes the frame drawable, so both are ready before the first draw. Each draw pass
 * reads the base class's freshly computed rectangle and places the bitmap at its natural size,
 * 11dp right and 8dp down from the mask corner. It then draws the hint.
 */
package com.smart.scan.camera.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.smart.scan.R;

import util.DeviceUtil;

public class PassportMaskView extends IMaskView {

    public final static String hintMessage = "\u8bf7\u628a\u62a4\u7167\u653e\u5165\u6846\u5185";

    public RectF maskBounds;
    public Paint textPaint3;
    public Rect textBounds2;
    public int bitmapWidth;
    public int bitmapHeight;
    public Bitmap frameBitmap;
    public Rect srcRect;// bitmap src rect
    public Rect dstRect;//canvas rect

    public PassportMaskView(Context context) {
        this(context, null);
    }

    public PassportMaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PassportMaskView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initPassportStyle();
    }

    /**
     * The line is centred on the mask's horizontal middle using viewWidth. Its baseline sits 24dp
     * plus half the text height below the mask bottom.
     */
    private void drawHintText(Canvas canvasLayer, String tip) {
        if (canvasLayer != null && !TextUtils.isEmpty(tip)) {
            textPaint3.getTextBounds(tip, 0, tip.length(), textBounds2);
            final int gap = DeviceUtil.dp2px(24);
            float left = maskBounds.left + viewWidth / 2f - textBounds2.width() / 2f;
            canvasLayer.drawText(tip, left, maskBounds.bottom + gap + textBounds2.height() / 2f, textPaint3);
        }
    }

    @Override
    public void onDrawExtras(Canvas canvasLayer) {
        super.onDrawExtras(canvasLayer);
        maskBounds = getMaskRect();
        drawFrame(canvasLayer);
        drawHintText(canvasLayer, hintMessage);
    }

    public final void drawFrame(Canvas canvasLayer) {
        if (canvasLayer == null || frameBitmap == null) {
            return;
        }
        dstRect.left = (int) (maskBounds.left + DeviceUtil.dp2px(11));
        dstRect.top = (int) (maskBounds.top + DeviceUtil.dp2px(8));
        dstRect.right = dstRect.left + bitmapWidth;
        dstRect.bottom = dstRect.top + bitmapHeight;

        canvasLayer.drawBitmap(frameBitmap, srcRect, dstRect, null);
    }

    public final void initPassportStyle() {
        // These are fixed dp sizes rather than ones derived from screen width, so the cutout does
        // not scale with the screen. updateMaskRect still shrinks it to the canvas if it is
        // larger.
        setMaskSize(DeviceUtil.dp2px(326), DeviceUtil.dp2px(227));
        setMaskRadius(DeviceUtil.dp2px(12));
        setMaskLineColor(Color.parseColor("#23242C"));
        setMaskLineWidth(DeviceUtil.dp2px(2));
        setMaskAlpha(0x80);
        textPaint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint3.setColor(Color.WHITE);
        textPaint3.setTextSize(DeviceUtil.dp2px(18));
        textPaint3.setTypeface(Typeface.DEFAULT_BOLD);
        textBounds2 = new Rect();

        frameBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_passport_frame);
        bitmapWidth = frameBitmap.getWidth();
        bitmapHeight = frameBitmap.getHeight();
        // The source spans the whole bitmap, and drawFrame gives the destination the same size, so
        // the frame is drawn without scaling.
        srcRect = new Rect(0, 0, bitmapWidth, bitmapHeight);
        dstRect = new Rect();
    }
}
