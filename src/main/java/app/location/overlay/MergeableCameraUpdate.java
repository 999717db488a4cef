/*
 * Camera update message that applies itself through normalChange and, when merged into another
 * message, copies over only the fields it has set.
 */
package app.location.overlay;

import com.autonavi.amap.api.mapcore.IGLMapState;
import com.autonavi.amap.mapcore.AbstractCameraUpdateMessage;

public final class MergeableCameraUpdate extends AbstractCameraUpdateMessage {
    @Override
    public final void runCameraUpdate(IGLMapState state) {
        normalChange(state);
    }

    @Override
    public final void mergeCameraUpdateDelegate(AbstractCameraUpdateMessage message) {
        // A null geoPoint or NaN zoom, bearing or tilt counts as unset: zoom 15 with NaN tilt
        // overwrites the other message's zoom but keeps its tilt.
        boolean noGeoPoint = this.geoPoint == null;
        message.geoPoint = noGeoPoint ? message.geoPoint : this.geoPoint;
        message.zoom = Float.isNaN(this.zoom) ? message.zoom : this.zoom;
        message.bearing = Float.isNaN(this.bearing) ? message.bearing : this.bearing;
        message.tilt = Float.isNaN(this.tilt) ? message.tilt : this.tilt;
    }
}
