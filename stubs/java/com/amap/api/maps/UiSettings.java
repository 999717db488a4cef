// Stand-in for the AMap (Gaode) SDK (not served by any registry; its map is a renderer with native libraries): which controls the map view shows.
package com.amap.api.maps;

public class UiSettings {
    private boolean zoomControlsEnabled = true;
    private boolean compassEnabled;
    private boolean myLocationButtonEnabled;
    private boolean scaleControlsEnabled;
    private int logoPosition = AMapOptions.LOGO_POSITION_BOTTOM_LEFT;

    public boolean isZoomControlsEnabled() { return zoomControlsEnabled; }
    public void setZoomControlsEnabled(boolean value) { zoomControlsEnabled = value; }
    public boolean isCompassEnabled() { return compassEnabled; }
    public void setCompassEnabled(boolean value) { compassEnabled = value; }
    public boolean isMyLocationButtonEnabled() { return myLocationButtonEnabled; }
    public void setMyLocationButtonEnabled(boolean value) { myLocationButtonEnabled = value; }
    public boolean isScaleControlsEnabled() { return scaleControlsEnabled; }
    public void setScaleControlsEnabled(boolean value) { scaleControlsEnabled = value; }
    public int getLogoPosition() { return logoPosition; }
    public void setLogoPosition(int value) { logoPosition = value; }
}
