/*
 * Page indicator inside a horizontal scroll view: a FrameLayout holding a row of dots with a
 * sliding bar drawn over it. Count, sizes and drawables are only stored by the setters and take
 * effect when buildLayout runs. updateSlider calls it through setup the first time no slider
 * exists. updateSlider then turns a page position and swipe fraction into the slider's width and
 * left margin, so the slider shrinks mid-swipe and is full width at each slot.
 */
package com.smart.scan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;

import com.smart.scan.R;

public class SlidingIndicator extends HorizontalScrollView {
    public ImageView     slidingView;
    public LinearLayout  indicatorContainer;
    public FrameLayout   rootLayout;
    public int           dotCount      = 4;
    /**
     * Unrounded left margin of the slider in pixels, kept between updateSlider calls.
     */
    public float         slideOffset   = 0;
    /**
     * Size of one slot in pixels. setIvWidth and setIvHeight accept only 1 to 100.
     */
    public int           itemWidth     = 40;
    public int           itemHeight    = 20;
    public int           dotBackground     = R.drawable.ease_btn_blue_normal_shape;
    public int           slidingBackground = R.drawable.shape_iv_view_bg;
    public Context       context;

    public SlidingIndicator(Context context) {
        this(context,null);
    }

    public SlidingIndicator(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SlidingIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public final void buildLayout(Context context, int w, int h) {
        //布局从上到下 rootLayout,(indicatorContainer,slidingView)
        rootLayout = new FrameLayout(context);
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));

        indicatorContainer = new LinearLayout(context);
        indicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        indicatorContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

        slidingView = new ImageView(context);
        ViewGroup.MarginLayoutParams slidingViewParams = new ViewGroup.MarginLayoutParams(w, h);
        slidingView.setLayoutParams(slidingViewParams);
        slidingView.setBackgroundResource(slidingBackground);

        View dotView;
        ViewGroup.MarginLayoutParams params;
        // Each dot is w/2 wide with h/2 margin on both sides. That matches the slider's slot pitch
        // of w only when h is w/2, as with the defaults 40 and 20, which give 20-wide dots with 10
        // px margins.
        int dotTopMargin = h >>> 1;
        int dotWidth = w>>>1;
        for (int i = 0; i < dotCount; i++) {
            dotView = new ImageView(context);
            dotView.setBackgroundResource(dotBackground);
            params = new LinearLayout.LayoutParams(dotWidth, h);
            params.setMargins(dotTopMargin,0,dotTopMargin,0);
            dotView.setLayoutParams(params);
            indicatorContainer.addView(dotView);
        }

        rootLayout.addView(indicatorContainer);
        // Added after the dots, so the FrameLayout draws the slider on top of them.
        rootLayout.addView(slidingView);

        // The old tree is removed, so buildLayout can run again after settings change.
        removeAllViews();
        addView(rootLayout);
    }

    /**
     * @param offset
     *            百分比，范围（0-1）
     */
    public void updateSlider(int position, float offset) {
        if (slidingView == null || slidingView.getLayoutParams() == null) {
            // The layout is built lazily from the current settings. Setter changes made after this
            // need an explicit setup call.
            setup();
        }

        // An offset of 0 keeps the full width at the slot of position. One outside [0,1] keeps the
        // full width and leaves slideOffset as it was.
        // With itemWidth 40 and position 1: offset 0.25 gives width 30 and margin round(40 +
        // 70·0.25) = 58. Offset 0.75 gives width 30 and margin 78. Offset 1 gives width 40 and
        // margin 80, which is the next slot.
        int sliderWidth = itemWidth;
        if (offset > 0 && offset <= 0.5) {
            // Width shrinks linearly to half a slot as offset reaches 0.5.
            sliderWidth = (int) (itemWidth * (1 - offset));
            slideOffset = position * itemWidth + (itemWidth+sliderWidth) * offset;
        } else if (offset > 0.5 && offset <= 1) {
            // This reduces to itemWidth times offset, truncated, so the slider grows back to full
            // width as the swipe ends.
            sliderWidth = sliderWidth - itemWidth + (int) (itemWidth * offset);
            slideOffset = position * itemWidth + (itemWidth+itemWidth-sliderWidth) * offset;
        } else if (offset == 0) {
            slideOffset = position * itemWidth;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) slidingView.getLayoutParams();
        params.width = sliderWidth;
        params.leftMargin = Math.round(slideOffset);
        slidingView.setLayoutParams(params);
    }

    public void setup() {
        // Rebuilds dots and slider from the current itemWidth and itemHeight.
        buildLayout(context, itemWidth, itemHeight);
    }

    /**
     * 底部小点的背景，能设置点的大小、颜色
     */
    public void setDotBg(@DrawableRes int dotBackgroundResource) {
        dotBackground = dotBackgroundResource;
    }

    public void setIvHeight(int height) {
        // Heights outside 1 to 100 are ignored.
        if(height>0&&height<=100)
            itemHeight = height;
    }

    /**
     * 滑块的背景，能设置颜色、大小
     */
    public void setIvSlidingBg(@DrawableRes int slidingBackgroundResource) {
        slidingBackground = slidingBackgroundResource;
    }

    public void setIvWidth(int width) {
        // Widths outside 1 to 100 are ignored.
        if(width>0&&width<=100)
            itemWidth = width;
    }

    /**
     * 请首先设置个数
     */
    public void setNumber(int number) {
        // Counts of zero or less are ignored, and a new count is used only when buildLayout runs.
        if(number>0)
            dotCount = number;
    }

}
