/*
 * Implements IProjectionDelegate by forwarding conversions between lat/lng, screen pixels, map
 * coordinates and tiles to the IAMapDelegate given at construction. Each conversion borrows a
 * pooled IPoint, DPoint or FPoint with obtain, copies the result into a plain Android or map model
 * object, and recycles the pooled object before returning. Null inputs yield null, or 3.0 for
 * calculateMapZoomer, rather than reaching the delegate.
 */
package app.location.overlay;

import android.graphics.Point;
import android.graphics.PointF;
import android.os.RemoteException;

import com.amap.api.maps.model.AMapCameraInfo;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.TileProjection;
import com.amap.api.maps.model.VisibleRegion;
import com.autonavi.amap.mapcore.DPoint;
import com.autonavi.amap.mapcore.IPoint;
import com.autonavi.amap.mapcore.interfaces.IMapConfig;
import com.autonavi.base.ae.gmap.GLMapState;
import com.autonavi.base.amap.api.mapcore.IAMapDelegate;
import com.autonavi.base.amap.api.mapcore.IProjectionDelegate;
import com.autonavi.base.amap.mapcore.FPoint;

public final class MapProjection implements IProjectionDelegate {
    public IAMapDelegate delegate;

    public MapProjection(IAMapDelegate iAMapDelegate) {
        delegate = iAMapDelegate;
    }

    @Override
    public final float calculateMapZoomer(LatLng latLng, int width) {
        // 3.0 is returned whenever the delegate, the position, the map state or the map config is
        // missing.
        if (delegate == null || latLng == null) {
            return 3.0f;
        }
        GLMapState gLMapState = delegate.getMapProjection();

        IMapConfig mapConfig = delegate.getMapConfig();

        return gLMapState != null && mapConfig != null
                ? BitmapUtils.calculateZoom(gLMapState, (int) mapConfig.getSX(), (int) mapConfig.getSY(), latLng.latitude, latLng.longitude, width)
                : 3.0f;
    }

    @Override
    public final TileProjection fromBoundsToTile(LatLngBounds bounds, int minZoom, int maxZoom) throws RemoteException {
        // Returns null unless bounds exist, minZoom is within 0..20 and maxZoom is positive; the
        // last check keeps the divisions below from dividing by zero. maxZoom acts as a divisor on
        // shifted coordinates, not as a zoom level.
        if (bounds != null && minZoom >= 0 && minZoom <= 20 && maxZoom > 0) {
            IPoint westPoint = IPoint.obtain();
            IPoint eastPoint = IPoint.obtain();
            delegate.latlon2Geo(bounds.southwest.latitude, bounds.southwest.longitude, westPoint);
            delegate.latlon2Geo(bounds.northeast.latitude, bounds.northeast.longitude, eastPoint);
            int westX = westPoint.x;
            // geo coordinates are at level 20; shift them down to the requested level
            int shift = 20 - minZoom;
            // Example: minZoom 18 gives shift 2; with maxZoom 256 and westX 1,000,000, 1,000,000
            // >> 2 is 250,000, and 250,000 / 256 gives tileX 976.
            int tileX = (westX >> shift) / maxZoom;
            int tileY = (westPoint.y >> shift) / maxZoom;
            int tileEastX = (eastPoint.x >> shift) / maxZoom;
            int eastY = eastPoint.y;
            int tileEastY = (eastY >> shift) / maxZoom;
            westPoint.recycle();
            eastPoint.recycle();
            // Shift binds looser than subtraction, so the first offset is (westX - (tileX <<
            // shift) * maxZoom) >> shift; in the example (1,000,000 - 999,424) >> 2 = 144. The x
            // offset comes from the southwest corner, the y offset from the northeast corner.
            return new TileProjection(westX - (tileX << shift) * maxZoom >> shift, eastY - (tileEastY << shift) * maxZoom >> shift,
                    tileX, tileEastX, tileEastY, tileY);
        }
        return null;
    }

    @Override
    public final LatLng fromScreenLocation(Point screenLocation) throws RemoteException {
        if (screenLocation == null) {
            return null;
        }
        DPoint dPoint = DPoint.obtain();
        delegate.getPixel2LatLng(screenLocation.x, screenLocation.y, dPoint);
        // DPoint carries longitude in x and latitude in y, so they are swapped into LatLng's
        // latitude-first order.
        LatLng latLng = new LatLng(dPoint.y, dPoint.x);
        dPoint.recycle();
        return latLng;
    }

    @Override
    public final AMapCameraInfo getCameraInfo() {
        return delegate.getCamerInfo();
    }

    @Override
    public final LatLngBounds getMapBounds(LatLng latLng, float value) throws RemoteException {
        if (delegate == null || latLng == null) {
            return null;
        }
        // The two extra delegate arguments are passed as 0.
        return delegate.getMapBounds(latLng, value, 0.0f, 0.0f);
    }

    @Override
    public final VisibleRegion getVisibleRegion() throws RemoteException {
        int mapWidth = delegate.getMapWidth();
        int mapHeight = delegate.getMapHeight();
        // All four screen corners are converted and included, so the bounds cover every corner
        // however they are arranged.
        LatLng topLeft = fromScreenLocation(new Point(0, 0));
        LatLng topRight = fromScreenLocation(new Point(mapWidth, 0));
        LatLng bottomLeft = fromScreenLocation(new Point(0, mapHeight));
        LatLng bottomRight = fromScreenLocation(new Point(mapWidth, mapHeight));
        LatLngBounds latLngBounds = LatLngBounds.builder().include(bottomLeft).include(bottomRight).include(topLeft).include(topRight).build();
        return new VisibleRegion(bottomLeft, bottomRight, topLeft, topRight, latLngBounds);
    }

    @Override
    public final float toMapLenWithWin(int width) {
        // Widths of zero or less return 0 without asking the delegate.
        if (width <= 0) {
            return 0.0f;
        }
        return delegate.toMapLenWithWin(width);
    }

    @Override
    public final PointF toMapLocation(LatLng latLng) throws RemoteException {
        if (latLng == null) {
            return null;
        }
        FPoint fPoint = FPoint.obtain();
        delegate.getLatLng2Map(latLng.latitude, latLng.longitude, fPoint);
        PointF pointF = new PointF(fPoint.x, fPoint.y);
        fPoint.recycle();
        return pointF;
    }

    @Override
    public final Point toScreenLocation(LatLng latLng) throws RemoteException {
        if (latLng == null) {
            return null;
        }
        IPoint iPoint = IPoint.obtain();
        delegate.getLatLng2Pixel(latLng.latitude, latLng.longitude, iPoint);
        Point point = new Point(iPoint.x, iPoint.y);
        iPoint.recycle();
        return point;
    }
}
