/*
 * Draws the base card-shaped mask and overlays a guide bitmap inside it, choosing the image and
 * its placement by which card side is selected. setFront decodes the matching drawable, records
 * its size and creates the source and destination rectangles. Each draw pass then positions the
 * destination rectangle relative to the current mask rectangle and draws the bitmap at its natural
 * size. Until setFront has run, frameBitmap is null and the draw helpers return without drawing.
 */
package com.smart.scan.camera.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.smart.scan.R;

import util.DeviceUtil;

public class IDCardMaskView extends IMaskView {

    public static final String hintMessage = "\u8bf7\u5c06\u4eba\u50cf\u9762\u5bf9\u51c6\u7ebf\u6846";
    public static final String hintMessageSecond = "\u8bf7\u5c06\u56fd\u5fbd\u9762\u5bf9\u51c6\u7ebf\u6846";
    public RectF maskBounds;
    public int bitmapWidth;
    public int bitmapHeight;
    public Bitmap frameBitmap;
    public Rect srcRect;// bitmap src rect
    public Rect dstRect;//canvas rect

    /**
     * Chooses the placement in onDrawExtras. It starts true, but no image shows until setFront
     * loads one.
     */
    public boolean frontSide = true;

    public IDCardMaskView(Context context) {
        this(context, null);
    }

    public IDCardMaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IDCardMaskView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initMask();
    }

    @Override
    public void onDrawExtras(Canvas canvas) {
        super.onDrawExtras(canvas);
        maskBounds = getMaskRect();
        if (frontSide) {
            drawFrontBitmap(canvas);
        } else {
            drawBackBitmap(canvas);
        }
    }

    public final void drawFrontBitmap(Canvas canvasLayer) {
        if (canvasLayer == null || frameBitmap == null) {
            return;
        }
        // On the front side, the bitmap's right edge sits 15dp inside the mask's right edge and
        // its top 42dp below the mask top, so left is derived from the right edge.
        dstRect.right = (int) (maskBounds.right - DeviceUtil.dp2px(15));
        dstRect.top = (int) (maskBounds.top + DeviceUtil.dp2px(42));
        dstRect.left = dstRect.right - bitmapWidth;
        dstRect.bottom = dstRect.top + bitmapHeight;

        canvasLayer.drawBitmap(frameBitmap, srcRect, dstRect, null);
    }

    public final void drawBackBitmap(Canvas canvasLayer) {
        if (canvasLayer == null || frameBitmap == null) {
            return;
        }
        // On the back side, the bitmap is anchored from the mask's top-left corner, 22dp in and
        // 18dp down.
        dstRect.left = (int) (maskBounds.left + DeviceUtil.dp2px(22));
        dstRect.top = (int) (maskBounds.top + DeviceUtil.dp2px(18));
        dstRect.right = dstRect.left + bitmapWidth;
        dstRect.bottom = dstRect.top + bitmapHeight;

        canvasLayer.drawBitmap(frameBitmap, srcRect, dstRect, null);
    }

    public final void initMask() {
        int size = DeviceUtil.getScreenWidth() - DeviceUtil.dp2px(17.0F) * 2;
        int height = size * 210 / 326;
        setMaskSize(size, height);
        setMaskRadius(DeviceUtil.dp2px(12));
        setMaskLineColor(Color.parseColor("#23242C"));
        setMaskLineWidth(DeviceUtil.dp2px(2));
        setMaskAlpha(0x80);
    }

    public void setFront(boolean front) {
        frontSide = front;
        if (front) {
            frameBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_id_card_person_frame);
        } else {
            frameBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_id_card_national_emblem);
        }
        // The source covers the whole bitmap and the destination gets the same width and height,
        // so the image is drawn unscaled.
        bitmapWidth = frameBitmap.getWidth();
        bitmapHeight = frameBitmap.getHeight();
        srcRect = new Rect(0, 0, bitmapWidth, bitmapHeight);
        dstRect = new Rect();
    }
}
