// Stand-in for the AMap (Gaode) SDK (not served by any registry; its map is a renderer with native libraries): a marker on the map.
package com.amap.api.maps.model;

import java.util.List;

public class Marker extends Overlay {
    public final MarkerOptions options;

    public Marker(List<Overlay> owner, MarkerOptions options) {
        super(owner);
        this.options = options;
    }
}
