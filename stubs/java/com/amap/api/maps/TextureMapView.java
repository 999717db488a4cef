// Stand-in for the AMap (Gaode) SDK (not served by any registry; its map is a renderer with native libraries): the map view; it shows one plain colour for the map type (satellite dark green, else light grey).
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class TextureMapView extends FrameLayout {
    private final AMap map;

    public TextureMapView(Context context, AMapOptions options) {
        super(context);
        map = new AMap(this, options != null ? options.camera : null);
        setWillNotDraw(false);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle bundle) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (map.loadedListener != null) {
                map.loadedListener.onMapLoaded();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(map.getMapType() == AMap.MAP_TYPE_SATELLITE ? 0xFF2E4A2E : 0xFFE8E8E0);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle bundle) {
    }
}
