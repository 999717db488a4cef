// Stand-in for the native image detector behind BelriLia (corner, rectangle and face detection from camera bytes;
// a native library not served by any registry): it finds nothing - no corner, no rectangle, no face.
package belrilia.xr.com.belrilia;

public class ARDetection {
    public static int[] CornerDetect(byte[] data, int width, int height, int rotate) {
        return new int[] {0, 0};
    }

    public static int[] DetectPolygon_Perspective(byte[] data, int width, int height, float[] size, float[] customSize) {
        return new int[] {0, 0};
    }

    /** The text "null" means no face. */
    public static String FaceDetcet(String modelDir, byte[] data, int width, int height, int rotate) {
        return "null";
    }

    public static void RefreshPolygonPos() {
    }

    public static void RefreshFace() {
    }

    public static int GetCurentFaceNum() {
        return 0;
    }

    public static int[] GetCurentFaceBox() {
        return new int[0];
    }

    public static float[] PolygonFilter(float[] size) {
        return size;
    }
}
