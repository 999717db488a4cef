package com.smart.scan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

import util.DeviceUtil;

/** Pull-to-refresh header of the web pages: a ball in the page's colour that grows as the page is pulled. */
public class ColorRefreshHeader extends SimpleComponent implements RefreshHeader {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float percent;

    public ColorRefreshHeader(Context context) {
        super(context, null, 0);
        setWillNotDraw(false);
        setMinimumHeight(DeviceUtil.dp2px(56));
        paint.setColor(Color.GRAY);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        this.percent = Math.min(percent, 1f);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getHeight() / 6f * percent, paint);
    }
}
