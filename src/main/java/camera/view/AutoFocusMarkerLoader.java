/*
 * Reads a class name from a styled attribute array and creates an autofocus marker from it by
 * reflection. The marker stays null when the attribute is absent or creating it fails.
 */
package camera.view;

import android.content.res.TypedArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.otaliastudios.cameraview.R;
import com.otaliastudios.cameraview.markers.AutoFocusMarker;

public class AutoFocusMarkerLoader {
    @Nullable
    public AutoFocusMarker marker = null;

    public AutoFocusMarkerLoader(@NonNull TypedArray array) {
        String markerClass = array.getString(R.styleable.CameraView_cameraAutoFocusMarker);
        if (markerClass != null) {
            try {
                //noinspection unchecked
                Class<AutoFocusMarker> clazz = (Class<AutoFocusMarker>) Class.forName(markerClass);
                // Any exception is swallowed, so this needs a public no-argument constructor and a
                // class whose instances are AutoFocusMarker; otherwise marker stays null.
                marker = clazz.newInstance();
            } catch (Exception ignored) {
            }
        }
    }

    @Nullable
    public AutoFocusMarker getMarker() {
        return marker;
    }
}
