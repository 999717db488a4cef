// Stand-in for the AMap (Gaode) SDK (not served by any registry; its map is a renderer with native libraries): one thing drawn on the map (marker, line, polygon, text), held by the map until removed.
package com.amap.api.maps.model;

import java.util.List;

public class Overlay {
    private final List<Overlay> owner;

    protected Overlay(List<Overlay> owner) {
        this.owner = owner;
        owner.add(this);
    }

    public void remove() {
        owner.remove(this);
    }
}
