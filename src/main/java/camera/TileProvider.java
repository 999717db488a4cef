package camera;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * Reads the rotation a camera JPEG carries in its EXIF orientation.
 */
public final class TileProvider {

    private TileProvider() {
    }

    /**
     * Degrees (0, 90, 180 or 270) the picture must be turned to stand upright; 0 when the data
     * has no readable EXIF.
     */
    public static int getExifRotation(byte[] jpeg) {
        if (jpeg == null) {
            return 0;
        }
        try {
            return new ExifInterface(new ByteArrayInputStream(jpeg)).getRotationDegrees();
        } catch (IOException e) {
            return 0;
        }
    }
}
