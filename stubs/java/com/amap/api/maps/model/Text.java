// Stand-in for the AMap (Gaode) SDK (not served by any registry; its map is a renderer with native libraries): a text on the map.
package com.amap.api.maps.model;

import java.util.List;

public class Text extends Overlay {
    public final TextOptions options;

    public Text(List<Overlay> owner, TextOptions options) {
        super(owner);
        this.options = options;
    }
}
