// Stand-in for the AMap (Gaode) SDK (not served by any registry; its map is a renderer with native libraries): makes camera changes.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public class CameraUpdateFactory {
    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position, 0f);
    }

    public static CameraUpdate zoomIn() {
        return new CameraUpdate(null, 1f);
    }

    public static CameraUpdate zoomOut() {
        return new CameraUpdate(null, -1f);
    }
}
