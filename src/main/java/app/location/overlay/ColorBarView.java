/*
 * Fills the whole view with one paint color, light by default. setPaintColor swaps the color and
 * asks for a redraw, and hide removes the bar from layout.
 */
package app.location.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public final class ColorBarView extends View
{
    public static final int lightColor = Color.argb(255, 235, 235, 235);
    public static final int darkColor = Color.argb(255, 21, 21, 21);
    public Paint paint;

    public ColorBarView(Context context) {
        super(context);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(lightColor);
    }

    public final void setPaintColor(int color) {
        if(paint == null) {
            return;
        }

        paint.setColor(color);

        try
        {
            // postInvalidate, unlike invalidate, may be called off the UI thread. Anything it
            // throws is printed, not rethrown.
            postInvalidate();
        }
        catch (Throwable localThrowable)
        {
            localThrowable.printStackTrace();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.drawRect(0.0F, 0.0F, (float)getWidth(), (float)getHeight(), paint);
    }

    public final void hide() {
        // GONE, so the bar also gives up its layout space.
        setVisibility(View.GONE);
    }
}
