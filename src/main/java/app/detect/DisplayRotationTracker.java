package app.detect;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;
import android.view.WindowManager;

import com.huawei.hiar.ARSession;

import java.util.Objects;

/**
 * Tracks display rotation and size.
 */
public class DisplayRotationTracker implements DisplayManager.DisplayListener {

    public final Display display;

    public final Context context;

    /**
     * Set by setSize and onDisplayChanged and cleared once pushed to the session. It starts false,
     * so nothing is pushed before either runs.
     */
    public boolean geometryChanged = false;

    public int width;

    public int height;

    public DisplayRotationTracker(Context context) {
        this.context = context;
        // Throws if WindowManager is unavailable. The default display is fixed at construction.
        display = ((WindowManager) Objects.requireNonNull(context.getSystemService(WindowManager.class))).getDefaultDisplay();
    }

    /**
     * Unregister the display change listener.
     */
    public void unregisterListener() {
        if (context != null && context.getSystemService(DisplayManager.class) != null) {
            ((DisplayManager) Objects.requireNonNull(context.getSystemService(DisplayManager.class))).unregisterDisplayListener(this);
        }
    }

    /**
     * Register the display change listener.
     */
    public void registerListener() {
        if (context != null && context.getSystemService(DisplayManager.class) != null) {
            ((DisplayManager) Objects.requireNonNull(context.getSystemService(DisplayManager.class))).registerDisplayListener(this, null);
        }
    }

    /**
     * Set the width and height.
     *
     * @param width  width
     * @param height height
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        geometryChanged = true;
    }

    /**
     * Update the status of the ARSession object, set the rotation information of the display, and
     * set the width and height.
     *
     * @param session info about the AR session
     */
    public void updateSession(ARSession session) {
        if (geometryChanged) {
            // Rotation is read when pushed, not when the change was reported.
            session.setDisplayGeometry(display.getRotation(), width, height);
            geometryChanged = false;
        }
    }

    @Override
    public void onDisplayAdded(int displayId) {

    }

    @Override
    public void onDisplayChanged(int displayId) {
        // Any display's change marks the geometry dirty. The next updateSession applies it.
        geometryChanged = true;
    }

    @Override
    public void onDisplayRemoved(int displayId) {

    }
}
