// Stand-in for the AMap (Gaode) SDK (not served by any registry; its map is a renderer with native libraries): the map of a map view: camera, map type and the things drawn on it (kept, not rendered).
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Overlay;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.Text;
import com.amap.api.maps.model.TextOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }

    /** What the map holds now: markers, lines, polygons and texts. */
    public final List<Overlay> overlays = new ArrayList<>();
    private final TextureMapView view;
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean mapText = true;
    private LocationSource locationSource;
    OnMapLoadedListener loadedListener;

    AMap(TextureMapView view, CameraPosition camera) {
        this.view = view;
        this.camera = camera != null ? camera : new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    }

    public int getMapType() { return mapType; }

    public void setMapType(int mapType) {
        this.mapType = mapType;
        view.invalidate();
    }

    public UiSettings getUiSettings() { return uiSettings; }

    public void setLocationSource(LocationSource source) { locationSource = source; }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) { loadedListener = listener; }

    public void showMapText(boolean show) { mapText = show; }

    public boolean isMapTextShown() { return mapText; }

    public CameraPosition getCameraPosition() { return camera; }

    public void moveCamera(CameraUpdate update) {
        if (update.position != null) {
            camera = update.position;
        } else {
            float zoom = Math.max(3f, Math.min(20f, camera.zoom + update.zoomBy));
            camera = new CameraPosition(camera.target, zoom, camera.tilt, camera.bearing);
        }
        view.invalidate();
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight());
    }

    public Marker addMarker(MarkerOptions options) { return new Marker(overlays, options); }

    public Polyline addPolyline(PolylineOptions options) { return new Polyline(overlays, options); }

    public Polygon addPolygon(PolygonOptions options) { return new Polygon(overlays, options); }

    public Text addText(TextOptions options) { return new Text(overlays, options); }

    /** The view as it is drawn now; status 1 means the shot is complete. */
    public void getMapScreenShot(OnMapScreenShotListener listener) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        new Handler(Looper.getMainLooper()).post(() -> listener.onMapScreenShot(bitmap, 1));
    }
}
