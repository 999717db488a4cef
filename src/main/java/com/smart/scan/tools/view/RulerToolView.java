/*
 * Draws a millimetre ruler on a TextureView and lets the user drag a vertical marker along it,
 * reporting the reading in centimetres and millimetres through OnDisplayListener. A DrawThread
 * paints a frame whenever the surface becomes available, and after that onTouchMove repaints on
 * the thread that delivers touch events. Drawing and touch share state: drawTicks sets maxOffset,
 * the marker's right limit, and onTouchMove moves markerX and savedOffset, which drawMarker and
 * onTouchDown read. A drag starts only when the press lands near the marker's saved position.
 */
package com.smart.scan.tools.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.TextureView;

import androidx.annotation.NonNull;

public class RulerToolView extends TextureView implements TextureView.SurfaceTextureListener {
    public static final int COLOR_ACCENT = -15558147;
    public static final int COLOR_TICK = -6184543;
    public static final int COLOR_TEXT = -10851972;
    public int screenWidth;
    public int screenHeight;
    public float textSize;
    /**
     * One millimetre converted to pixels with COMPLEX_UNIT_MM, so each tick gap is one millimetre
     * by the display metrics.
     */
    public float tickSpacing;
    public float startMargin;
    public float tickLength;
    public float markerX;
    /**
     * The marker position at the end of the last move; it starts equal to markerX, and onTouchDown
     * measures presses against it.
     */
    public float savedOffset;
    /**
     * The offset of the last tick drawn, set by drawTicks and used as the marker's right limit.
     */
    public float maxOffset;
    public float markerHeight;
    public int strokeWidth;
    public float circleY;
    public float circleRadius;
    public float textOffset;
    public Paint tickPaint;
    public Paint textPaint;
    public Paint markerPaint;
    public Paint circlePaint;
    public int currentValue;
    public float touchStartX;
    public boolean dragging;
    public OnDisplayListener displayListener;

    public RulerToolView(Context context) {
        super(context);
        initRuler(context);
    }

    public RulerToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRuler(context);
    }

    public final void initRuler(Context context) {
        setSurfaceTextureListener(this);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, dm);
        tickSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 1f, dm);
        startMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, dm);
        tickLength = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, dm);
        markerX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, dm);
        savedOffset = markerX;
        markerHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 310f, dm);
        strokeWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, dm));
        circleY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120f, dm);
        circleRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, dm);
        textOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, dm);
        tickPaint = new Paint();
        tickPaint.setStyle(Paint.Style.FILL);
        tickPaint.setColor(COLOR_TICK);
        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setColor(COLOR_TEXT);
        markerPaint = new Paint();
        markerPaint.setStyle(Paint.Style.FILL);
        markerPaint.setColor(COLOR_ACCENT);
        circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(COLOR_ACCENT);
    }

    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        new DrawThread().start();
    }

    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {

    }

    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        return false;
    }

    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {

    }

    /**
     * 锁定画布并绘制刻度与游标
     */
    public final void lockAndDraw() {
        try {
            Canvas canvas = lockCanvas();
            if (null != canvas) {
                // Each frame clears to white and redraws everything, with the marker drawn after
                // the ticks so it sits on top.
                canvas.drawRGB(255, 255, 255);
                drawTicks(canvas);
                drawMarker(canvas);
            }
            unlockCanvasAndPost(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绘制刻度
     */
    public final void drawTicks(Canvas canvas) {
        if (null == canvas
                || null == textPaint
                || null == tickPaint) return;

        float offset = startMargin;
        int tickIndex = 0;
        // Ticks run across the full screen width from DisplayMetrics and stop before the right
        // margin. Example: width 1000, startMargin 30 and tickSpacing 10 give offsets 30 to 960,
        // because 960 still leaves 10 pixels, and maxOffset becomes 960.
        while (screenWidth - offset - startMargin > 0) {
            float heightRatio = 0.5f;

            // Every tenth tick (a multiple of 5 that is even) is a full-length centimetre tick
            // with a label, odd multiples of 5 are 0.7-length ticks, and the rest are 0.5-length.
            // Example: index 10 gets label 1, index 15 gets 0.7, and index 12 gets 0.5.
            if (0 == tickIndex % 5) {
                if (0 == (tickIndex & 1)) {
                    heightRatio = 1;

                    String text = String.valueOf(tickIndex / 10);
                    float textWidth = textPaint.measureText(text);
                    Rect textBound = new Rect();
                    textPaint.getTextBounds(text, 0, text.length(), textBound);
                    float textHeight = textBound.height();
                    // The label is centred on the tick line, and its baseline sits one text height
                    // plus textOffset below the tip of the full tick, so the text hangs beneath
                    // it.
                    canvas.drawText(text, offset - (textWidth / 2) + (strokeWidth / 2), textHeight
                            + tickLength + textOffset, textPaint);
                } else {
                    heightRatio = 0.7f;
                }
            }

            RectF rect = new RectF();
            rect.set(offset, 0, offset + strokeWidth, tickLength * heightRatio);
            canvas.drawRect(rect, tickPaint);

            offset += tickSpacing;
            tickIndex++;
        }
        // The loop has already added one spacing past the last drawn tick, so that spacing is
        // taken back to get the last tick's offset.
        maxOffset = offset - tickSpacing;
    }

    /**
     * 绘制游标
     */
    public final void drawMarker(Canvas canvas) {
        if (null == canvas
                || null == markerPaint
                || null == circlePaint) return;

        RectF rect = new RectF();
        rect.left = markerX;
        rect.right = markerX + strokeWidth;
        rect.top = 0;
        rect.bottom = markerHeight;
        canvas.drawRect(rect, markerPaint);

        canvas.drawCircle(markerX + (strokeWidth / 2), circleY, circleRadius, circlePaint);
    }

    /**
     * 处理按下、移动、抬起与取消
     */
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                onTouchUp(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event.getX(), event.getY());
                break;
        }
        // Consuming every event keeps MOVE and UP coming after DOWN, and CANCEL is handled like UP
        // so an interrupted gesture ends the drag.
        return true;
    }

    public final void onTouchDown(float positionX, float positionY) {
        // Only presses within four margins of the marker grab it; with startMargin at 12dp, that
        // is 48dp on either side.
        if (Math.abs(positionX - savedOffset) <= startMargin * 4) {
            dragging = true;
            touchStartX = positionX;
        }
    }

    public final void onTouchMove(float positionX, float positionY) {
        if (!dragging) return;

        // The marker moves and redraws only while a listener is set.
        if (null != displayListener) {
            // Moves are applied as deltas from the previous move and then clamped between the
            // first tick and maxOffset. Saving both touchStartX and savedOffset each time keeps
            // the next delta relative to the clamped position.
            markerX = (positionX - touchStartX) + savedOffset;

            if (markerX <= startMargin) {
                markerX = startMargin;
            }
            if (markerX >= maxOffset) {
                markerX = maxOffset;
            }

            touchStartX = positionX;
            savedOffset = markerX;

            // Example: if markerX minus startMargin equals 23.6 spacings, it floors to 23, which
            // is reported as 2 cm and 3 mm.
            currentValue = (int) Math.floor((markerX - startMargin) / tickSpacing);
            int value = currentValue / 10;
            displayListener.displayCm(String.valueOf(value));
            displayListener.displayMm(String.valueOf(currentValue % 10));

            // Redraws synchronously on the thread that delivers the touch event.
            lockAndDraw();
        }
    }

    public final void onTouchUp(float positionX, float positionY) {
        // Ends the drag, so the next press must again land near savedOffset to grab the marker.
        dragging = false;
    }

    /**
     * 定义回调接口，对外提供厘米、毫米显示结果
     */
    public interface OnDisplayListener {
        void displayCm(String err);

        void displayMm(String err);
    }

    public void setDisplayListener(OnDisplayListener listener) {
        this.displayListener = listener;
    }

    /**
     * 绘制线程，具体绘制交给 lockAndDraw 处理
     */
    public class DrawThread extends Thread {
        @Override
        public void run() {
            RulerToolView.this.lockAndDraw();
        }
    }
}
