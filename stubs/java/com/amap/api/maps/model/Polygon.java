// Stand-in for the AMap (Gaode) SDK (not served by any registry; its map is a renderer with native libraries): a polygon on the map.
package com.amap.api.maps.model;

import java.util.List;

public class Polygon extends Overlay {
    public final PolygonOptions options;

    public Polygon(List<Overlay> owner, PolygonOptions options) {
        super(owner);
        this.options = options;
    }
}
