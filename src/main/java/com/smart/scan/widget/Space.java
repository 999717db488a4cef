/*
 * Placeholder view that takes up layout space but draws nothing. It makes itself INVISIBLE when
 * built, measures to its suggested minimum within the spec, and overrides draw with an empty body.
 */
package com.smart.scan.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * 空白占位 View
 */

public final class Space extends View {

    public Space(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Only VISIBLE is changed, so GONE set in XML stays GONE and takes the view out of layout.
        if (getVisibility() == VISIBLE) {
            setVisibility(INVISIBLE);
        }
    }

    public Space(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Space(Context context) {
        this(context, null);

    }

    /**
     * Unlike View.getDefaultSize, which fills an AT_MOST limit, this returns the smaller of
     * minimum and limit. A minimum of 0 under AT_MOST 500 gives 0.
     */
    public static int resolveSpecSize(int minimum, int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int result;
        switch (mode) {
            case MeasureSpec.EXACTLY:
                result = size;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(minimum, size);
                break;
            default:
            case MeasureSpec.UNSPECIFIED:
                result = minimum;
        }
        return result;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        setMeasuredDimension(
                resolveSpecSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSpecSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void draw(Canvas canvas) {
        // 占位用，不绘制任何内容
    }
}
