/*
 * Static entry points that hand image byte arrays to ARDetection for corner, polygon and face
 * detection, log timings and results, and turn an empty outcome into a zero-length array. Each
 * detector has two static flags: an init flag that makes its first call log VERSION, and a running
 * flag that makes an overlapping call return an empty array without reaching ARDetection. Before
 * its first detection, the face detector copies the "model" asset tree into the app's files
 * directory through FileUtils and keeps that directory in modelPath for later calls. The other
 * public methods pass refresh, face-count, face-box and filter requests to ARDetection without
 * checking any flag.
 */
package belrilia.xr.com.belrilia;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.util.Arrays;

public class BelriLia {

    private static String TAG = "ARMeasurelib";
    private static String VERSION = "BelriLia Version: v2.1.0 2021-08-12";
    /**
     * Holds the files directory with a trailing separator once the models are copied; empty means
     * the copy still has to run.
     */
    private static String modelPath = "";
    /**
     * The init flags gate only the one-time VERSION log for each detector.
     */
    private static boolean isCornerDetectorInit = false;
    private static boolean isShapeDetectorInit = false;
    private static boolean isFaceDetectorInit = false;
    private static boolean isEdgeDetectorInit = false;
    /**
     * The running flags are set before the ARDetection call and cleared on each return path.
     */
    private static boolean isCornerDetectorRunning = false;
    private static boolean isShapeDetectorRunning = false;
    private static boolean isFaceDetectorRunning = false;
    private static boolean isEdgeDetectorRunning = false;
    /**
     * Returns true for either argument; the log line is written only when print_version is false.
     */
    private static boolean PrintVersionInfo(boolean print_version) {
        if (!print_version) {
            Log.i(TAG, "BelriLia Version: 2.0.1");
            return true;
        } else {
            return true;
        }
    }

    /**
     * These private getters log and return a detector's running flag.
     */
    private static boolean GetCornerDetectorStatus() {
        Log.i(TAG, "CornerDetector Status is " + isCornerDetectorRunning);
        return isCornerDetectorRunning;
    }

    private static boolean GetEdgeDetectorStatus() {
        Log.i(TAG, "EdgeDetector Status is " + isEdgeDetectorRunning);
        return isEdgeDetectorRunning;
    }

    private static boolean GetFaceDetectorStatus() {
        Log.i(TAG, "FaceDetector Status is " + isFaceDetectorRunning);
        return isFaceDetectorRunning;
    }

    private static boolean GetShapeDetectorStatus() {
        Log.i(TAG, "ShapeDetector Status is " + isShapeDetectorRunning);
        return isShapeDetectorRunning;
    }


    /**
     * Passes width before height to ARDetection, the reverse of this method's parameter order. The
     * result must hold at least two elements, and both being zero counts as no corner. For
     * example, {0,0} gives an empty array, while {0,5} is returned whole.
     */
    public static int[] CornerDetector(byte[] data, int image_h, int image_w, int rotate) {
        Log.i(TAG, "CornerDetector Start!!");
        if (!isCornerDetectorInit) {
            Log.i(TAG, VERSION);
            isCornerDetectorInit = true;
        }
        if (isCornerDetectorRunning) {
            Log.e(TAG, "CornerDetector is running!!!");
            return new int[0];
        } else {
            isCornerDetectorRunning = true;
        }

        // uptimeMillis does not advance during deep sleep, so the logged total covers only awake
        // time.
        long t = SystemClock.uptimeMillis();
        int[] result = ARDetection.CornerDetect(data, image_w, image_h, rotate);

        if (result[0] == 0 && result[1] == 0) {
            isCornerDetectorRunning = false;
            int[] failed = new int[0];
            long t2 = SystemClock.uptimeMillis();
            Log.i(TAG, "CornerDetector Total time: " + (t2 - t));
            Log.i(TAG, "NO Corner has detected!!! Result length is " + failed.length);
            return failed;
        } else {
            isCornerDetectorRunning = false;
            long t3 = SystemClock.uptimeMillis();
            Log.i(TAG, "CornerDetector Total time: " + (t3 - t));
            Log.i(TAG, "CornerDetector result = " + result[0] + "," + result[1]);
            return result;
        }
    }

    /**
     * Only the second element decides success. For example, {5,0,...} gives an empty array, while
     * {0,7,...} is returned whole. size and custom_size are passed through unchanged.
     */
    public static int[] ShapeDetector_Perspective(byte[] data, int image_h, int image_w, float[] size, float[] custom_size) {
        Log.i(TAG, "ShapeDetector Perspective Start!!");
        if (!isShapeDetectorInit) {
            Log.i(TAG, VERSION);
            isShapeDetectorInit = true;
        }
        if (isShapeDetectorRunning) {
            Log.e(TAG, "ShapeDetector Perspective is running!!!");
            return new int[0];
        } else {
            isShapeDetectorRunning = true;
        }

        long t = SystemClock.uptimeMillis();
        int[] failed = new int[0];
        int[] result = ARDetection.DetectPolygon_Perspective(data, image_w, image_h, size, custom_size);

        if (result[1] == 0.0f) {
            isShapeDetectorRunning = false;
            long t2 = SystemClock.uptimeMillis();
            Log.i(TAG, "ShapeDetector Perspective Total time: " + (t2 - t));
            Log.i(TAG, "NO Rectangle has detected!!! Result length is " + failed.length);
            return failed;
        } else {
            isShapeDetectorRunning = false;
            long t3 = SystemClock.uptimeMillis();
            Log.i(TAG, "ShapeDetector Perspective Total time: " + (t3 - t));
            Log.i(TAG, "ShapeDetector Perspective result = " + Arrays.toString(result));
            return result;
        }
    }

    /**
     * ARDetection returns either the literal string "null" or comma-separated integers. For
     * example, "10,20,110,140" becomes {10,20,110,140}. If a field is not numeric,
     * Integer.parseInt throws NumberFormatException to the caller, and the finally block still
     * clears the running flag.
     */
    public static int[] ARFaceDetector(Context context, byte[] data, int image_h, int image_w, int rotate) {
        Log.i(TAG, "ARFaceDetector Start!!");
        if (!isFaceDetectorInit) {
            Log.i(TAG, VERSION);
            isFaceDetectorInit = true;
        }
        if (isFaceDetectorRunning) {
            Log.e(TAG, "ARFaceDetector is running!!!");
            return new int[0];
        } else {
            isFaceDetectorRunning = true;
        }

        try {
            // The copy runs only while modelPath is empty, so after one success later calls go
            // straight to detection.
            if (modelPath.equals("")) {
                modelPath = context.getFilesDir().getAbsolutePath() + File.separator;
                if (!FileUtils.copyFilesFromAssets(context, "model", modelPath)) {
                    Log.e(TAG, "copy Files From Assets failed.");
                    isFaceDetectorRunning = false;
                    int[] failed = new int[0];
                    // Resetting modelPath makes the next call retry the copy. FileUtils skips
                    // destinations that already exist, so a retry only fills in what is missing.
                    modelPath = "";
                    return failed;
                }
            }

            String result = ARDetection.FaceDetcet(modelPath, data, image_w, image_h, rotate);
            Log.i(TAG, "ARFaceDetector result str is " + result);
            if (result.equals("null")) {
                isFaceDetectorRunning = false;
                return new int[0];
            } else {
                String[] pos = result.split(",");
                int[] posArray = new int[pos.length];
                for (int i = 0; i < pos.length; i++) {
                    posArray[i] = Integer.parseInt(pos[i]);
                }
                Log.i(TAG, "ARFaceDetector head pos array is " + Arrays.toString(posArray));
                isFaceDetectorRunning = false;
                return posArray;
            }
        } finally {
            isFaceDetectorRunning = false;
        }
    }

    /**
     * Both refreshes always run, with no running-flag check.
     */
    public static void ARRefreshShape() {
        Log.i(TAG, "ARRefreshShape Start!!");
        ARDetection.RefreshPolygonPos();
        ARDetection.RefreshFace();
    }

    /**
     * Returns false only when ARDetection reports more than three faces; counts of three or less,
     * including negative ones, give true.
     */
    public static boolean CheckARFaceNumValid() {
        Log.i(TAG, "GetARFaceDetectorFaceNum Start!!");
        int result = ARDetection.GetCurentFaceNum();
        Log.i(TAG, "GetARFaceDetectorFaceNum, face num is " + result);
        if (result > 3) {
            return false;
        }
        return true;
    }

    /**
     * Returns ARDetection's array as it comes back, with no empty-result handling.
     */
    public static int[] GetARFaceBox() {
        Log.i(TAG, "GetARFaceBox Start!!");
        int[] posArray = ARDetection.GetCurentFaceBox();
        Log.i(TAG, "GetARFaceBox head pos array is " + Arrays.toString(posArray));
        return posArray;
    }

    /**
     * The size argument and the result pass through unchanged apart from logging.
     */
    public static float[] ARShapeFilter(float[] size) {
        Log.i(TAG, "ARShapeFilter Start!!");
        float[] result = ARDetection.PolygonFilter(size);
        Log.i(TAG, "ARShapeFilter result = " + Arrays.toString(result));
        return result;
    }
}
