/*
 * Receives location updates, keeps the latest fix and, while the my-location layer is enabled,
 * passes it to the delegate for display. Any error, including a null delegate, is reported and
 * printed instead of being thrown.
 */
package app.location.overlay;

import android.location.Location;

import com.amap.api.maps.LocationSource;
import com.autonavi.base.amap.api.mapcore.IAMapDelegate;

public final class LocationChangeListener implements LocationSource.OnLocationChangedListener {

    public IAMapDelegate delegate;
    public Location location;

    public LocationChangeListener(IAMapDelegate delegate) {
    	this.delegate = delegate;
    	location = null;
    }
    
    @Override
    public void onLocationChanged(Location location) {
        try {
        	// Stored before the check, so the last fix is kept even while the layer is off.
        	this.location = location;
            if (delegate.isMyLocationEnabled())
                delegate.showMyLocationOverlay(location);
        } catch (Throwable e) {
            ErrorReporter.reportException(e, "AMapOnLocationChangedListener", "onLocationChanged");
            e.printStackTrace();
        }
    }
}
