// Stand-in for the AMap (Gaode) SDK (not served by any registry; its map is a renderer with native libraries): a polyline on the map.
package com.amap.api.maps.model;

import java.util.List;

public class Polyline extends Overlay {
    public final PolylineOptions options;

    public Polyline(List<Overlay> owner, PolylineOptions options) {
        super(owner);
        this.options = options;
    }
}
