// Stand-in for the AMap (Gaode) SDK (not served by any registry; its map is a renderer with native libraries): how a marker is drawn.
package com.amap.api.maps.model;

public class MarkerOptions {
    public LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }
}
