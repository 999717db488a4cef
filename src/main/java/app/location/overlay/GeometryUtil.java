/*
 * Planar segment-intersection tests on LatLng points, with longitude as x and latitude as y.
 * crossProduct gives a signed orientation value, and segmentsIntersect compares the signs of four
 * such values to detect a proper crossing. When one of the four values is zero, it falls back to
 * isPointOnSegment. That method checks only the bounding box, which is enough because a zero cross
 * product already means the point lies on the segment's line.
 */
package app.location.overlay;

import com.amap.api.maps.model.LatLng;

public final class GeometryUtil {
    /**
     * The sign of p3 relative to the line p1→p2; zero means collinear. Example with (lng, lat):
     * p1=(0,0), p2=(1,0), p3=(0,1) gives 0·0 − (−1)(−1) = −1.
     */
    public static double crossProduct(LatLng p1, LatLng p2, LatLng p3) {
        return (p1.longitude - p3.longitude) * (p1.latitude - p2.latitude) - (p1.longitude - p2.longitude) * (p1
                .latitude - p3.latitude);
    }

    public static boolean segmentsIntersect(LatLng point0, LatLng point1, LatLng point2, LatLng point3) {
        double d0 = crossProduct(point0, point1, point2);
        double d1 = crossProduct(point0, point1, point3);
        double d2 = crossProduct(point2, point3, point0);
        double d3 = crossProduct(point2, point3, point1);
        // A proper crossing: each segment's endpoints lie strictly on opposite sides of the other
        // segment's line.
        if ((d0 > 0.0D && d1 < 0.0D || d0 < 0.0D && d1 > 0.0D) && (d2 > 0.0D && d3 < 0.0D || d2 < 0.0D && d3 > 0.0D))
            return true;
        // The remaining checks cover touching or overlapping cases, where an endpoint is collinear
        // with the other segment and lies within its extent.
        if (d0 == 0.0D && isPointOnSegment(point0, point1, point2))
            return true;
        if (d1 == 0.0D && isPointOnSegment(point0, point1, point3))
            return true;
        if (d2 == 0.0D && isPointOnSegment(point2, point3, point0))
            return true;
        return (d3 == 0.0D && isPointOnSegment(point2, point3, point1));
    }

    /**
     * Tests only whether point2 lies inside the min/max box of point0 and point1, inclusive. This
     * implies lying on the segment only when the caller already knows the three points are
     * collinear.
     */
    public static boolean isPointOnSegment(LatLng point0, LatLng point1, LatLng point2) {
        double d0 = (point0.longitude - point1.longitude > 0.0D) ? point0.longitude : point1.longitude;
        double d1 = (point0.longitude - point1.longitude < 0.0D) ? point0.longitude : point1.longitude;
        double d2 = (point0.latitude - point1.latitude > 0.0D) ? point0.latitude : point1.latitude;
        double d3 = (point0.latitude - point1.latitude < 0.0D) ? point0.latitude : point1.latitude;
        return (point2.longitude >= d1 && point2.longitude <= d0 && point2.latitude >= d3 && point2.latitude <= d2);
    }
}
