// Stand-in for the AMap (Gaode) SDK (not served by any registry; its map is a renderer and its location client
// a device service with native libraries): the listener of a location client.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
