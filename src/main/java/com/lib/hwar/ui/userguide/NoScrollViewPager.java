/*
 * A ViewPager whose swipe paging can be switched off. When scrollEnabled is false, both touch
 * hooks return false, so the pager neither intercepts nor consumes touches and its children still
 * receive them. setScroll flips the flag at any time.
 */
package com.lib.hwar.ui.userguide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    public boolean scrollEnabled = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (!scrollEnabled) {
            return false;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item) {
        // The one-argument form always jumps straight to the page without animation; call the
        // two-argument form with true to animate.
        super.setCurrentItem(item, false);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (!scrollEnabled) {
            return false;
        }

        return super.onTouchEvent(ev);
    }

    public void setScroll(boolean flag){
        this.scrollEnabled = flag;
    }


}
