package com.smart.scan.library.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

/** A thin horizontal progress bar: the reached part drawn with a drawable, the rest with a colour. */
public class NumberProgressBar extends View {
    private final Paint unreachedPaint = new Paint();
    private Drawable reachedDrawable;
    private int max = 100;
    private int progress;
    private int progressTextVisibility;

    public NumberProgressBar(Context context) {
        super(context);
    }

    public void setMax(int max) {
        this.max = Math.max(1, max);
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /** 0 shows the number beside the bar, any other value hides it. */
    public void setProgressTextVisibility(int visibility) {
        this.progressTextVisibility = visibility;
        invalidate();
    }

    public void setGradientDrawable(Drawable drawable) {
        this.reachedDrawable = drawable;
        invalidate();
    }

    public void setUnreachedBarColor(int color) {
        unreachedPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int reached = (int) ((long) width * progress / max);
        canvas.drawRect(reached, 0, width, height, unreachedPaint);
        if (reachedDrawable != null) {
            reachedDrawable.setBounds(0, 0, reached, height);
            reachedDrawable.draw(canvas);
        }
        if (progressTextVisibility == 0) {
            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setTextSize(height);
            canvas.drawText(progress * 100 / max + "%", reached, height, textPaint);
        }
    }
}
