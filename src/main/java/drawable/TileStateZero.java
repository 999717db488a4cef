package drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A popup background: a filled rounded rectangle inside the bounds, less the shadow radius, with a
 * drop shadow offset by (dx, dy). The view that shows it uses a software layer, as shadow layers
 * need one. Built with {@link Builder}, whose setters stand under two sets of names.
 */
public class TileStateZero extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int radius;
    private final int shadowRadius;

    private TileStateZero(Builder builder) {
        radius = builder.radius;
        shadowRadius = builder.shadowRadius;
        paint.setColor(builder.bgColor);
        paint.setShadowLayer(builder.shadowRadius, builder.dx, builder.dy, builder.shadowColor);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        rect.set(bounds.left + shadowRadius, bounds.top + shadowRadius,
                bounds.right - shadowRadius, bounds.bottom - shadowRadius);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        private int radius;
        private int shadowRadius;
        private int dx;
        private int dy;
        private int bgColor = 0xFFFFFFFF;
        private int shadowColor = 0x26000000;

        public Builder cornerRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder setShapeRadius(int radius) {
            return cornerRadius(radius);
        }

        public Builder shadowColor(int color) {
            shadowColor = color;
            return this;
        }

        public Builder setShadowColor(int color) {
            return shadowColor(color);
        }

        public Builder backgroundColor(int color) {
            bgColor = color;
            return this;
        }

        public Builder setBgColor(int color) {
            return backgroundColor(color);
        }

        public Builder shadowRadius(int radius) {
            shadowRadius = radius;
            return this;
        }

        public Builder setShadowRadius(int radius) {
            return shadowRadius(radius);
        }

        public Builder shadowDx(int dx) {
            this.dx = dx;
            return this;
        }

        public Builder setOffsetX(int dx) {
            return shadowDx(dx);
        }

        public Builder shadowDy(int dy) {
            this.dy = dy;
            return this;
        }

        public Builder setOffsetY(int dy) {
            return shadowDy(dy);
        }

        public TileStateZero build() {
            return new TileStateZero(this);
        }

        public TileStateZero builder() {
            return build();
        }
    }
}
