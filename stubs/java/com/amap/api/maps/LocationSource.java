// Stand-in for the AMap (Gaode) SDK (not served by any registry; its map is a renderer with native libraries): a source of the my-location layer.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
