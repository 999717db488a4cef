/*
 * Holds an overlay layer only through a weak reference, so holding this overlay does not keep the
 * layer reachable, together with its eo options and the id given to BaseOverlay.
 */
package app.location.overlay;

import com.amap.api.col.overlay.eo;
import com.amap.api.maps.interfaces.IGlOverlayLayer;
import com.amap.api.maps.model.BaseOverlay;

import java.lang.ref.WeakReference;

/**
 * 图层覆盖物
 */
public final class LayerOverlay extends BaseOverlay {
	public WeakReference<IGlOverlayLayer> layerRef;
	public eo layerOptions;

	public LayerOverlay(IGlOverlayLayer glOverlayLayer, eo layerOptions, String id) {
		super(id);
		layerRef = new WeakReference<IGlOverlayLayer>(glOverlayLayer);
		this.layerOptions = layerOptions;
	}
}
