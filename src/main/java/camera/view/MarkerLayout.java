/*
 * Hosts one marker view per integer ID inside a frame layout. setMarker swaps the view registered
 * under an ID for the one the new marker attaches, and positionMarker moves that view by
 * translation rather than by layout. Only the focus ID is repositioned, and it centres its view on
 * the first point given.
 */
package camera.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.otaliastudios.cameraview.markers.Marker;

import java.util.HashMap;

public class MarkerLayout extends FrameLayout {
    public static final int FOCUS_ID = 1;

    public MarkerLayout(@NonNull Context context) {
        super(context);
    }

    @SuppressLint("UseSparseArrays")
    public final HashMap<Integer, View> markerViews = new HashMap<>();

    public void positionMarker(int marker, @NonNull PointF[] points) {
        View view = markerViews.get(marker);
        if (view == null) return;
        view.clearAnimation();
        if (marker == FOCUS_ID) {
            View container = view;
            PointF point = points[0];
            // Centring uses the view's current size, so a view not yet laid out has zero width and
            // height and its corner lands on the point. Example: a 100x60 view at point (300, 200)
            // gets translation (250, 170). points must hold at least one element.
            float offsetX = container.getWidth() / 2;
            float offsetY = container.getHeight() / 2;
            float x = (int) (point.x - offsetX);
            float y = (int) (point.y - offsetY);
            container.setTranslationX(x);
            container.setTranslationY(y);
        }
    }

    /**
     * Sets a new marker. Only one marker per ID is allowed.
     *
     * @param marker the marker ID
     * @param m      the new marker
     */
    public void setMarker(int marker, @Nullable Marker m) {
        // Remove any view for this marker.
        View existing = markerViews.get(marker);
        if (existing != null) {
            removeView(existing);
        }

        if (m == null) return;
        // The marker builds its own view with this layout as the parent; a null view adds nothing
        // to the layout or the map.
        View view = m.onAttach(getContext(), this);
        if (view != null) {
            markerViews.put(marker, view);
            addView(view);
        }
    }
}
