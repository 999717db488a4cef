/*
 * Image view whose height follows its width. The ratio is read once from the FixedRatioImageView
 * styleable at construction, and onMeasure sets height to width times that ratio.
 */
package com.smart.scan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.smart.scan.R;

public class FixedRatioImageView extends AppCompatImageView {
    public float aspectRatio;

    public FixedRatioImageView(Context c) {
        this(c, null);
    }

    public FixedRatioImageView(Context c, @Nullable AttributeSet attrs) {
        this(c, attrs, 0);
    }

    public FixedRatioImageView(Context c, @Nullable AttributeSet attrs, int defStyle) {
        super(c, attrs, defStyle);
        readAttributes(attrs);
    }

    public final void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FixedRatioImageView);
        try {
            // Index 0 is the first attribute of the styleable. When it is not set the ratio is 1,
            // which gives a square view.
            aspectRatio = a.getFloat(0, 1);
        } finally {
            a.recycle();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // Only the size of the width spec is used and the height spec is ignored. For example,
        // width 300 with ratio 0.5 gives height 150.
        int h = Math.round(w * aspectRatio);
        setMeasuredDimension(w, h);
    }
}
