package app.display;

import android.util.Log;

import com.huawei.hiar.ARAnchor;
import com.huawei.hiar.ARPlane;
import com.huawei.hiar.ARPose;
import com.huawei.igraphicskit.IGFXVector3;
import com.lib.hwar.layerrender.ArGeometryUtils;
import com.lib.hwar.layerrender.RulerPlaneCollider;

import java.util.ArrayList;

/**
 * Debug log helpers for AR measurement
 *
 */
public class ArDebugLog {

    /**
     * TAG
     */
    public static final String TAG = ArDebugLog.class.getSimpleName();

    /**
     * Whether the pose log is shown
     */
    public static final boolean IS_SHOW_POSE = false;

    /**
     * Whether the plane log is shown
     */
    public static final boolean IS_SHOW_PLANE = SystemPropertyUtil.isPlanePointCloud();

    /**
     * Whether the edge point log is shown
     */
    public static final boolean IS_SHOW_EDGE_POINT = SystemPropertyUtil.isEdgePointEnabled();

    /**
     * Whether the line log is shown
     */
    public static final boolean IS_SHOW_LINE = false;

    /**
     * Whether the measure point log is shown
     */
    public static final boolean IS_SHOW_MEASURE_POINT = false;

    /**
     * Debug Whether to turn on SLAM
     */
    public static final boolean IS_SLAM_DEBUG = SystemPropertyUtil.isSlamDebug();

    /**
     * Render draw switch
     */
    public static final boolean IS_RENDER_DRAW = SystemPropertyUtil.isRenderDraw();

    /**
     * Switch to draw only SLAM and background
     */
    public static final boolean IS_JUST_SLAM_AND_BACKGROUND_DRAW =
            SystemPropertyUtil.isSlamBackgroundDraw();

    /**
     * Render skip switch
     */
    public static final boolean IS_RENDER_SKIP = SystemPropertyUtil.isRenderSkip();

    /**
     * Like the other property-based switches, this is read once when the class is initialised. A
     * changed property takes effect only in a new process.
     */
    public static final boolean IS_RENDER_ENGINE = SystemPropertyUtil.isRenderEngine();

    public static final boolean IS_SHAPE_DETECT = SystemPropertyUtil.isShapeDetect();

    /**
     * Per-axis threshold used by isPointMoved.
     */
    public static final double EPSILON = 0.001;

    public static final boolean IS_DEBUG_ENABLED = SystemPropertyUtil.isDebugEnabled();

    static {
        // Runs once, when the class is first loaded, recording the switch values in effect for the
        // whole process.
        Log.d(TAG, "IS_SHOW_EDGE_POINT = " + IS_SHOW_EDGE_POINT);
        Log.d(TAG, "IS_SHOW_PLANE = " + IS_SHOW_PLANE);
        Log.d(TAG, "IS_SHAPE_DETECT = " + IS_SHAPE_DETECT);
        Log.d(TAG, "IS_RENDER_ENGINE = " + IS_RENDER_ENGINE);
        Log.d(TAG, "IS_RENDER_DRAW = " + IS_RENDER_DRAW);
        Log.d(TAG, "IS_JUST_SLAM_AND_BACKGROUND_DRAW = " +
                IS_JUST_SLAM_AND_BACKGROUND_DRAW);
    }

    /**
     * Return whether any coordinate differs by more than EPSILON.
     *
     * @param newPoint new point
     * @param oldPoint old point
     * @return whether the point moved
     */
    public static boolean isPointMoved(IGFXVector3 newPoint, IGFXVector3 oldPoint) {
        // Each axis is tested on its own, not as a distance, and the test is strictly greater
        // than. Differences of 0.0009 on all three axes count as not moved, although the distance
        // is about 0.00156. Both points must be non-null.
        return Math.abs(newPoint.x - oldPoint.x) > EPSILON
                || Math.abs(newPoint.y - oldPoint.y) > EPSILON
                || Math.abs(newPoint.z - oldPoint.z) > EPSILON;
    }

    /**
     * Print the array list drawn by the collection edit
     *
     * @param tag the tag to print
     * @param pointsEdit the collection to print
     */
    public static void logPointList(String tag, ArrayList<IGFXVector3> pointsEdit) {
        // A null list logs nothing. An empty list logs a count of 0.
        if (pointsEdit == null) {
            return;
        }
        int size = pointsEdit.size();
        Log.d(TAG, tag + " AllPoint num is " + size);
        for (int i = 0; i < size; i++) {
            logPoint(tag + "[" + i + "]", pointsEdit.get(i));
        }
    }

    /**
     * Print an Array
     *
     * @param tag the tag to print
     * @param points the array to print
     */
    public static void logPointArray(String tag, IGFXVector3[] points) {
        if (points == null) {
            return;
        }
        for (int i = 0; i < points.length; i++) {
            // Null entries are logged by index instead of being skipped, so gaps in the array stay
            // visible.
            if (points[i] == null) {
                Log.d(TAG, tag + "AllPoint num " + i + " is null!");
            } else {
                logPoint(tag + "[" + i + "]", points[i]);
            }
        }
    }

    /**
     * Print IGFXVector3
     *
     * @param tag the tag to print
     * @param anchor the anchor to print
     * @param point the point to print
     */
    public static void logAnchorPoint(String tag, ARAnchor anchor, IGFXVector3 point) {
        if (anchor == null || point == null) {
            return;
        }
        // Only the pose translation is compared. Rotation changes alone never produce a log.
        IGFXVector3 currentPoint =
                new IGFXVector3(anchor.getPose().tx(), anchor.getPose().ty(),
                        anchor.getPose().tz());
        if (ArDebugLog.isPointMoved(currentPoint, point)) {
            logPoint(tag + ":anchor point", currentPoint);
            logPoint(tag + ":old point", point);
        }
    }

    /**
     * Show the log of IGFXVector3
     *
     * @param tag the tag to print
     * @param point the point to print
     */
    public static void logPoint(String tag, IGFXVector3 point) {
        if (point == null) {
            return;
        }
        // The tag is joined directly to "is", so callers that want a space must supply it.
        Log.d(TAG + " MeasureMode", tag + "is x:" + point.x + " y:" + point.y + " z:"
                + point.z);
    }

    /**
     * Print the normal position of the plane
     *
     * @param plane plane to be print
     * @param planeCollider plane collider to be print
     */
    public static void logPlanePose(ARPlane plane, RulerPlaneCollider planeCollider) {
        if (plane == null || planeCollider == null) {
            return;
        }
        // The value logged as the arPlane normal comes from ArGeometryUtils.getPlaneCenter.
        IGFXVector3 arPlaneNormal = ArGeometryUtils.getPlaneCenter(plane);
        ARPose arPose = plane.getCenterPose();
        logPoint("logPlanePose arPlane pose", new IGFXVector3(arPose.tx(), arPose.ty(),
                arPose.tz()));
        logPoint("logPlanePose graphic pose", planeCollider.getPosition());
        logPoint("logPlanePose arPlane normal", arPlaneNormal);
        logPoint("logPlanePose graphic normal", planeCollider.getTargetNormal());
    }
}
