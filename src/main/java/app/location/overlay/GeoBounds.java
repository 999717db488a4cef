/*
 * An immutable axis-aligned rectangle given by x and y ranges, with its center computed once at
 * construction. It offers point containment, rectangle containment and overlap tests. The DPoint
 * and GeoBounds overloads unpack coordinates and delegate to the numeric forms, so all the
 * comparison rules live in the three numeric checks.
 */
package app.location.overlay;

import com.autonavi.amap.mapcore.DPoint;

public final class GeoBounds {
    public final double minY;
    public final double maxX;
    public final double maxY;
    public final double minX;
    public final double centerX;
    public final double centerY;

    /**
     * Arguments come as the x range and then the y range, not in field declaration order; for
     * example (0, 10, 2, 4) gives centerX 5 and centerY 3.
     */
    public GeoBounds(double minX, double maxX, double minY, double maxY) {
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
        this.centerX = (minX + maxX) / 2.0D;
        this.centerY = (minY + maxY) / 2.0D;
    }

    /**
     * Inclusive on all four edges, so a point lying exactly on the border counts as contained.
     */
    public final boolean contains(double x, double y) {
        return this.minX <= x && x <= this.maxX && this.minY <= y && y <= this.maxY;
    }

    public final boolean intersects(double minX, double maxX, double minY, double maxY) {
        // Uses strict comparisons, so ranges that only touch do not intersect: x ranges [0,10] and
        // [10,20] fail on 10 < 10. This differs from the inclusive point test.
        return minX < this.maxX && this.minX < maxX && minY < this.maxY && this.minY < maxY;
    }

    public final boolean contains(DPoint point) {
        return this.contains(point.x, point.y);
    }

    public final boolean intersects(GeoBounds other) {
        return this.intersects(other.minX, other.maxX, other.minY, other.maxY);
    }

    /**
     * Inclusive, so two equal rectangles each contain the other.
     */
    public final boolean contains(GeoBounds other) {
        return other.minX >= this.minX && other.maxX <= this.maxX && other.minY >= this.minY && other.maxY <= this.maxY;
    }
}
