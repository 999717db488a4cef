/*
 * Shows two extra tile overlays on the map: the primary one only while the map language is "en",
 * the secondary one only while MapsInitializer reports the world grid map loaded. refresh
 * re-evaluates both conditions; whichever first turns true creates both overlays from a single
 * options object, and each visibility flag only drives setVisible when it changes.
 */
package app.location.overlay;

import android.os.RemoteException;

import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.TileOverlay;
import com.amap.api.maps.model.TileOverlayOptions;
import com.autonavi.base.amap.api.mapcore.IAMapDelegate;

public final class TileOverlayManager {
    public final IAMapDelegate mapDelegate;
    public TileOverlay primaryOverlay;
    public TileOverlay secondaryOverlay;
    public boolean primaryVisible = false;
    public boolean secondaryVisible = false;

    public TileOverlayManager(IAMapDelegate delegate) {
        this.mapDelegate = delegate;
    }

    public static boolean isWorldGridMapLoaded() {
        return MapsInitializer.isLoadWorldGridMap();
    }

    public final void refresh() {
        updatePrimaryVisibility();
        updateSecondaryVisibility();
    }

    public final void createOverlays() {
        if (primaryOverlay == null) {
            OverlayTileProvider provider = new OverlayTileProvider(mapDelegate.getMapConfig());
            TileOverlayOptions options = new TileOverlayOptions().tileProvider(provider);
            // 10485760 is 10 × 1024 × 1024.
            options.memCacheSize(10485760);
            options.diskCacheSize(20480);
            // Both overlays start with primaryVisible, which is still false when created from
            // updatePrimaryVisibility, so they begin hidden and are shown by the setVisible call
            // that follows.
            options.visible(primaryVisible);
            try {
                // The primaryOverlay null check is the only guard: if the first add throws, both
                // stay null and a later call retries.
                primaryOverlay = mapDelegate.addTileOverlay(options);
                secondaryOverlay = mapDelegate.addTileOverlay(options);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public final void updatePrimaryVisibility() {
        boolean visible = isEnglishMap();
        if (visible) {
            createOverlays();
        }
        if (primaryVisible != visible) {
            primaryVisible = visible;
            if (primaryOverlay != null) {
                primaryOverlay.setVisible(visible);
            }
        }
    }

    public final void updateSecondaryVisibility() {
        boolean visible = isWorldGridMapLoaded();
        if (visible) {
            createOverlays();
        }
        if (secondaryVisible != visible) {
            secondaryVisible = visible;
            if (secondaryOverlay != null) {
                secondaryOverlay.setVisible(visible);
            }
        }
    }

    public final boolean isEnglishMap() {
        if (mapDelegate == null) {
            return false;
        }
        boolean isEn = mapDelegate.getMapConfig().getMapLanguage().equals("en");
        return isEn;
    }
}
