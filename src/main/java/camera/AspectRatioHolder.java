package camera;

import com.google.android.cameraview.AspectRatio;

/**
 * The preview ratio ScanCameraView picked from the screen shape, shared by every camera page.
 */
public final class AspectRatioHolder {
    public static AspectRatio aspectRatio;

    private AspectRatioHolder() {
    }
}
