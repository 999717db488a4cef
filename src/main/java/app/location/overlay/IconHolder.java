/*
 * Holds a single map icon descriptor, null until something assigns it.
 */
package app.location.overlay;

import com.amap.api.maps.model.BitmapDescriptor;

public final class IconHolder {
    public BitmapDescriptor icon;

    public final BitmapDescriptor getIcon() {
        return icon;
    }
}
