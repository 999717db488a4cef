/*
 * Base class for HUAWEI AR measuring modes; it keeps the AR session, frame and camera that
 * updateDrawFrame supplies on each draw, and handleFrame runs the per-frame work through the
 * abstract hooks in a fixed order. It classifies camera motion from pose changes between frames.
 * It keeps planeRecords in step with the tracked AR planes, and each record owns a collider
 * renderer. Geometry helpers decide whether a hit lies inside or close to a plane polygon. init
 * must run before handleFrame does anything, and updateDrawFrame must set frame and camera before
 * frame handling or hit tests; touch input is held in last* fields and paced by the touchGate
 * condition.
 */
package com.lib.hwar.mode;

import android.content.Context;
import android.opengl.Matrix;
import android.os.ConditionVariable;
import android.util.Log;
import android.view.MotionEvent;

import com.huawei.hiar.ARAnchor;
import com.huawei.hiar.ARCamera;
import com.huawei.hiar.ARFrame;
import com.huawei.hiar.ARHitResult;
import com.huawei.hiar.ARPlane;
import com.huawei.hiar.ARPose;
import com.huawei.hiar.ARSession;
import com.huawei.hiar.ARTrackable;
import com.huawei.igraphicskit.IGFXQuaternion;
import com.huawei.igraphicskit.IGFXVector2;
import com.huawei.igraphicskit.IGFXVector3;
import com.huawei.igraphicskit.IGFXVector4;
import com.lib.hwar.MeasureEventListener;
import com.lib.hwar.layerrender.ArGeometryUtils;
import com.lib.hwar.layerrender.ArRulerRenderer;
import com.lib.hwar.layerrender.CircleRenderer;
import com.lib.hwar.layerrender.GraphicsKitBaseRender;
import com.lib.hwar.layerrender.RulerPlaneCollider;
import com.lib.hwar.ui.UiButtonManager;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import app.detect.DetectionThread;

import app.gartavia.PoseAngle;

import app.display.MeasureRecordManager;
import app.display.ArDebugLog;
import app.display.TileStateComplete;

public abstract class MeasureMode {

    public static final String TAG = "MeasureMode";

    public static final int DE_INIT_DONE_TIMEOUT_TIME = 100;

    public static final float SCALE_PLANE_EXTENT = 0.02F;

    public static final int SCALE_TWO_FACTOR = 2;

    /**
     * Radius in metres around the last camera pose inside which isRulerNearCamera reports the
     * circle renderer as too close.
     */
    public static final double NEAR_CAMERA_DISTANCE = 0.15;

    public static final int PLANE_LIST_CAPACITY = 3;

    public static final int TOUCH_ACTION_DOWN = 0;

    public static final int EULER_ANGLE_COUNT = 3;

    public static final int TOUCH_ACTION_UP = 1;

    public static final int TOUCH_ACTION_MOVE = 2;

    public static final int TOUCH_ACTION_CANCEL = 3;

    /**
     * Tolerance shared by footOfPerpendicular, to spot a zero-length line, and by updatePlanes, to
     * spot a plane whose centre height changed.
     */
    public static final float EPSILON = 1e-05F;

    /**
     * With MAX_SKIP_FRAMES, sets how often throttleFrame returns true: every second call normally,
     * every fourth call while the mode is ready.
     */
    public static final int FRAME_INTERVAL = 2;

    public static final int Y_COMPONENT_OFFSET = 1;

    public static final int VECTOR4_SIZE = 4;

    public static final double HALF_DIVISOR = 2.0;

    public static final double MAX_DISTANCE = 5.0;

    public static final int INVALID_INDEX = -1;

    public static final int MAX_SKIP_FRAMES = 2;

    public static final float MIN_LENGTH = 0.001F;

    public static final int VERTEX_COMPONENTS = 2;

    public static final int SCALE_THREE_FACTOR = 3;

    public static final int DELAY_MS = 500;

    public static final int MATRIX_SIZE = 16;

    public GraphicsKitBaseRender renderController;

    public ARCamera camera;

    public ARFrame frame;

    public ARSession session;

    public CircleRenderer arCircleRenderer = null;

    public DetectionThread sceneContext;

    public Context context;

    /**
     * Camera pose from the previous updateCameraMovement call; it stays null until the first frame
     * with a camera, and isRulerNearCamera, getDistanceScale and updateRulerPose read it without a
     * null check.
     */
    public ARPose lastPose;

    /**
     * Per-axis Euler change (about 2.5 degrees) above which the camera counts as moving fast;
     * SLOW_ROTATION_RAD is about 0.5 degrees.
     */
    public static final double FAST_ROTATION_RAD = 0.04363323129985824;

    public static final double SLOW_ROTATION_RAD = 0.008726646259971648;

    public static final double FAST_TRANSLATION_M = 0.005;

    public static final double SLOW_TRANSLATION_M = 0.001;

    public CameraMovingState cameraMovingState = CameraMovingState.NO_MOVING;

    /**
     * Integer.MAX_VALUE in lastAction, lastX and lastY marks "no touch recorded"; resetTracking
     * restores these sentinels after a touch has been consumed.
     */
    public int lastAction = Integer.MAX_VALUE;

    public int lastX = Integer.MAX_VALUE;

    public int lastY = Integer.MAX_VALUE;

    public TileStateComplete observer = null;

    public ARPlane selectedPlane;

    public float[] screenCenter = new float[2];

    public int viewHeight = 0;

    public int viewWidth = 0;

    /**
     * One record per tracked plane that updatePlanes accepts, pairing the AR plane with its
     * collider renderer and the centre position used to detect height changes.
     */
    public ArrayList<PlaneRecord> planeRecords = new ArrayList<>(3);

    public boolean pendingReset = false;

    /**
     * Lets updateCameraMovement store the first pose without comparing it, because there is no
     * earlier pose yet.
     */
    public boolean firstFrame = true;

    /**
     * Set by init and cleared by deInit; while false, handleFrame returns at once.
     */
    public boolean initialized = false;

    /**
     * True from a recorded DOWN, UP or CANCEL until resetTracking; while set, MOVE events are
     * dropped and the next primary action waits on touchGate.
     */
    public boolean touchDown = false;

    /**
     * Copied from updateDrawFrame; when true, handleFrame hides the ruler circle after the hooks
     * have run.
     */
    public boolean drawPending = false;

    public MeasureEventListener eventListener = null;

    /**
     * Closed by handleTouch before it waits, and opened by resetTracking to release that wait
     * early.
     */
    public ConditionVariable touchGate = new ConditionVariable(false);

    public static final float BASE_SCALE = 1.0f;

    public int initCounter = 0;

    public MeasureMode(MeasureEventListener listener) {
        eventListener = listener;
    }

    public abstract void onSessionStart();

    public abstract void onMeasureReset();

    public abstract void onFrameUpdate(ARFrame frame);

    public abstract void onTrackingUpdate();

    public abstract void onTrackingLost();

    public abstract void release();

    public abstract void processRawBytes(byte[] frame, int modifyCount, int channelIndex);

    public abstract void updateAfterFrame();

    public abstract void processImage(byte[] frame, int modifyCount, int channelIndex);

    /**
     * 处理触摸事件
     *
     * @return 是否被处理
     */
    public abstract boolean onTouchEvent(MotionEvent event);

    public abstract void updateFrameState();

    public abstract String getModeDescription();

    public abstract boolean canMeasure();

    public abstract String getModeName();

    public abstract UiButtonManager.MeasureModeType getMeasureModeType();

    /**
     * Measures the straight-line distance between the circle renderer's position and the last
     * camera pose; false when there is no renderer or no position yet.
     */
    public boolean isRulerNearCamera() {
        CircleRenderer renderer = arCircleRenderer;
        if (renderer != null && renderer.getPosition() != null) {
            IGFXVector3 cameraPos = new IGFXVector3(lastPose.tx(), lastPose.ty(), lastPose.tz());
            if (ArGeometryUtils.distance(arCircleRenderer.getPosition(), cameraPos) < NEAR_CAMERA_DISTANCE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both counters persist across calls. Trace with the mode ready: call 1 returns false on
     * parity; call 2 gives skip 1 < 2, false; call 3 returns false; call 4 gives skip 2, resets
     * it, and returns true if the circle renderer exists.
     */
    public boolean throttleFrame() {
        frameToggleCount += 1;
        if (frameToggleCount % FRAME_INTERVAL != 0) {
            return false;
        }
        if (isModeReady()) {
            frameSkipCount += 1;
            if (frameSkipCount < MAX_SKIP_FRAMES) {
                return false;
            }
        }
        frameSkipCount = 0;
        if (arCircleRenderer == null) {
            return false;
        }
        return true;
    }

    public boolean isRulerReady() {
        return arCircleRenderer != null ? arCircleRenderer.isVisible() : false;
    }

    /**
     * A translation step of at least the threshold counts as movement on its own; otherwise each
     * of the three Euler angles from ArGeometryUtils is compared and any axis above
     * rotationThreshold counts. A null pose counts as no movement.
     */
    public boolean isCameraMoved(double translationThreshold, double rotationThreshold, ARPose lastPose,
                                 ARPose currentPose) {
        if (currentPose == null || lastPose == null) {
            return false;
        }
        final IGFXVector3 currentTranslation = new IGFXVector3(currentPose.tx(), currentPose.ty(),
                currentPose.tz());
        final IGFXVector4 currentRotation = new IGFXVector4(currentPose.qx(), currentPose.qy(),
                currentPose.qz(), currentPose.qw());
        final IGFXVector3 lastTranslation = new IGFXVector3(lastPose.tx(), lastPose.ty(),
                lastPose.tz());
        final IGFXVector4 lastRotation = new IGFXVector4(lastPose.qx(), lastPose.qy(),
                lastPose.qz(), lastPose.qw());
        boolean result = false;
        if (ArGeometryUtils.distance(currentTranslation, lastTranslation) < translationThreshold) {
            double[] currentEuler = ArGeometryUtils.quaternionToEuler(currentRotation);
            double[] lastEuler = ArGeometryUtils.quaternionToEuler(lastRotation);
            for (int i = 0; i < EULER_ANGLE_COUNT; ++i) {
                if (Math.abs(currentEuler[i] - lastEuler[i]) > rotationThreshold) {
                    result = true;
                    break;
                }
            }
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Runs once per handled frame. A pose past the slow thresholds is MOVING_SLOWLY, and
     * MOVING_FAST if it also passes the fast ones; lastPose is then replaced, so each comparison
     * covers a single frame step.
     */
    public final void updateCameraMovement() {

        if (camera == null) {
            return;
        }
        ARPose currentPose = camera.getPose();
        if (firstFrame) {
            lastPose = currentPose;
            firstFrame = false;
            return;
        }
        if (isCameraMoved(SLOW_TRANSLATION_M, SLOW_ROTATION_RAD, lastPose, currentPose)) {
            cameraMovingState = CameraMovingState.MOVING_SLOWLY;
            if (isCameraMoved(FAST_TRANSLATION_M, FAST_ROTATION_RAD, lastPose, currentPose)) {
                cameraMovingState = CameraMovingState.MOVING_FAST;
            }
        } else {
            cameraMovingState = CameraMovingState.NO_MOVING;
        }
        lastPose = currentPose;
    }

    public CameraMovingState getCameraMovingState() {
        return cameraMovingState;
    }

    /**
     * Compares the raw getAction value, so a DOWN, UP or CANCEL that carries pointer-index bits
     * does not match.
     */
    public final boolean isPrimaryTouchAction(int action) {
        return ((action == MotionEvent.ACTION_DOWN) || (action == MotionEvent.ACTION_UP) || (action == MotionEvent.ACTION_CANCEL));
    }

    /**
     * Closes the given condition and waits until it is opened or DE_INIT_DONE_TIMEOUT_TIME ms
     * pass; after either, the mode is marked uninitialised, the selected plane is dropped and the
     * tips are hidden.
     */
    public void deInit(ConditionVariable deInitCondition) {
        Log.d(TAG, "deInit enter <<");
        this.deInitCondition = deInitCondition;
        this.deInitCondition.close();

        deInitCondition.block(DE_INIT_DONE_TIMEOUT_TIME);
        initialized = false;
        selectedPlane = null;
        resetTips();
    }

    /**
     * Removes each record's collider from the render controller before the list is emptied, so no
     * renderer is left without a record.
     */
    public void clearPlaneRecords() {
        for (PlaneRecord planeRecord : planeRecords) {
            renderController.removeRenderer(planeRecord.getGraphicsPlane(), true);
        }
        planeRecords.clear();
    }

    /**
     * Marks the recorded touch as consumed and opens touchGate, which wakes a handleTouch call
     * waiting on it.
     */
    public void resetTracking() {
        lastX = Integer.MAX_VALUE;
        lastY = Integer.MAX_VALUE;
        lastAction = Integer.MAX_VALUE;
        touchDown = false;
        touchGate.open();
    }

    public final void resetTips() {
        eventListener.updateMeasureTipStatus(false, null);
        eventListener.hideGuideTips();
    }

    public abstract boolean isModeReady();

    public abstract boolean isMeasureComplete();

    /**
     * Runs after the unit setting changes; a mode whose labels are not redrawn every frame
     * relabels them here.
     */
    public void onAfterDraw() {
    }

    /**
     * Builds the collider from the plane's centre-pose translation and the vector
     * ArGeometryUtils.getPlaneCenter returns, passed as the second vector argument.
     */
    public RulerPlaneCollider createGraphicsPlane(ARPlane plane) {

        IGFXVector3 planeNormal = ArGeometryUtils.getPlaneCenter(plane);
        IGFXVector3 planePos = new IGFXVector3(plane.getCenterPose().tx(), plane.getCenterPose().ty(),
                plane.getCenterPose().tz());
        RulerPlaneCollider graphicsPlane = new RulerPlaneCollider(renderController, planePos,
                planeNormal);
        ArDebugLog.logPoint("createGraphicsPlane planeNormal = ", planeNormal);
        ArDebugLog.logPoint("createGraphicsPlane planePos = ", planePos);
        return graphicsPlane;
    }

    /**
     * position holds the plane centre at the time the collider was last built; updatePlanes
     * compares its y with the current centre to decide whether to rebuild.
     */
    public static class PlaneRecord {

        public IGFXVector3 position;

        public RulerPlaneCollider graphicsPlane;

        public ARPlane plane;

        public PlaneRecord(IGFXVector3 position, RulerPlaneCollider graphicsPlane, ARPlane plane) {
            this.position = position;
            this.graphicsPlane = graphicsPlane;
            this.plane = plane;
        }

        public ARPlane getPlane() {
            return plane;
        }

        public IGFXVector3 getPosition() {
            return position;
        }

        public RulerPlaneCollider getGraphicsPlane() {
            return graphicsPlane;
        }

        public void setPosition(IGFXVector3 position) {
            this.position = position;
        }

        public void setGraphicsPlane(RulerPlaneCollider graphicsPlane) {
            this.graphicsPlane = graphicsPlane;
        }
    }

    public enum CameraMovingState {
        NO_MOVING,
        MOVING_SLOWLY,
        MOVING_FAST
    }

    public int frameSkipCount = 0;

    public int frameToggleCount = 0;

    public ConditionVariable deInitCondition;

    /**
     * Call order matters: camera motion is updated first, the circle renderer is fetched lazily,
     * then the tracking and state hooks run. Only after that does one of onFrameUpdate or
     * processImage run, followed by recording, onSessionStart and updateAfterFrame. The byte-array
     * parameter shadows the frame field; this.frame is the ARFrame set by updateDrawFrame.
     */
    public void handleFrame(final byte[] frame, final int modifyCount, final int channelIndex,
                            boolean isFrameInit, boolean isFrameMoved) {
        if (!initialized) {
            return;
        }
        updateCameraMovement();
        if (arCircleRenderer == null) {
            arCircleRenderer = renderController.getRenderListener();
        }
        onTrackingUpdate();
        updateFrameState();

        // Init and moved frames go to onFrameUpdate, but only once the ARFrame has a non-zero
        // timestamp; other frames pass the image bytes to processImage when there are any.
        if (isFrameInit || isFrameMoved) {
            if (this.frame.getTimestampNs() != 0L) {
                onFrameUpdate(this.frame);
            }
        } else if (frame.length != 0) {
            processImage(frame, modifyCount, channelIndex);
        }
        MeasureRecordManager.recordMeasureMode(this, this.frame.getTimestampNs());
        MeasureRecordManager.dispatchMeasureMode(this);
        onSessionStart();
        updateAfterFrame();
        // Hiding runs after updateAfterFrame, so it overrides any visibility a hook set during
        // this frame.
        if (drawPending) {
            setRulerRendering(false);
        }
        if (ArDebugLog.IS_RENDER_DRAW) {
            renderController.renderFrame();
        }
    }

    public void setDisplayRotation(int rotation) {
        if (renderController != null) {
            renderController.setScreenRotation(rotation);
        }
    }

    /**
     * Stores the collaborators the other methods use without null checks; renderController is
     * needed by handleFrame, updatePlanes and updateDrawFrame.
     */
    public void init(Context context, GraphicsKitBaseRender renderController, DetectionThread scene) {
        this.renderController = renderController;
        this.sceneContext = scene;
        this.context = context;
        initialized = true;
        initCounter = 0;
    }

    public boolean isAnchorTracking(final ARAnchor anchor) {
        if (anchor == null) {
            return false;
        }
        return anchor.getTrackingState() == ARTrackable.TrackingState.TRACKING;
    }

    /**
     * Null entries are skipped, so an empty or all-null array gives true; only a null array gives
     * false.
     */
    public boolean areAnchorArrayTracking(final ARAnchor[] anchorList) {
        if (anchorList == null) {
            Log.d(TAG, "anchor tracking anchorList input null");
            return false;
        }
        for (final ARAnchor anchor : anchorList) {
            if (anchor != null && anchor.getTrackingState() != ARTrackable.TrackingState.TRACKING) {
                return false;
            }
        }
        return true;
    }

    public boolean areAnchorsTracking(final ArrayList<ARAnchor> anchorList) {
        if (anchorList == null) {
            Log.d(TAG, "anchor tracking input null");
            return false;
        }
        for (final ARAnchor anchor : anchorList) {
            if (anchor != null && anchor.getTrackingState() != ARTrackable.TrackingState.TRACKING) {
                return false;
            }
        }
        return true;
    }

    /**
     * Anchors the given position with a fixed rotation array; a null position, a thrown exception
     * or a null anchor all give an empty Optional.
     */
    public Optional<ARAnchor> createAnchorAt(IGFXVector3 position) {
        if (position == null) {
            Log.e(TAG, "createAnchor input null");
            return Optional.empty();
        }
        float x = position.x;
        float y = position.y;
        float z = position.z;
        try {
            ARAnchor anchor = session
                    .createAnchor(new ARPose(new float[]{x, y, z}, new float[]{1, 0, 0, 0}));
            ArDebugLog.logPoint("create anchor:", position);
            Log.d(TAG, "create anchor:" + anchor + " mode:" + getModeDescription());
            return Optional.ofNullable(anchor);
        } catch (Exception e) {
            Log.w(TAG, "create anchor failed");
            return Optional.empty();
        }
    }

    public void onPause() {
    }

    /**
     * The tolerance grows with distance from the camera. For a hit 2 m away, scale = 2 × 1.25 + 1
     * = 3.5 and the threshold is 3.5 × 0.02 = 0.07, compared against the hit's distance to the
     * polygon in plane-local x/z coordinates.
     */
    public final boolean isPoseNearPlaneEdge(ARPlane plane, ARPose hitPose) {
        ARPose planeCenter = plane.getCenterPose();
        float scale = getDistanceScale(new IGFXVector3(hitPose.tx(), hitPose.ty(), hitPose.tz()));
        IGFXVector2 localPoint = toPlanePoint2D(hitPose, planeCenter);
        final float extentThreshold = scale * SCALE_PLANE_EXTENT;
        float dist = distanceToPlanePolygon(localPoint, plane);
        if (dist < extentThreshold) {
            Log.d(TAG, "checkHitARPlaneExtentDistrict dis < " + extentThreshold);
            return true;
        }
        return false;
    }

    public float getDistanceScale(IGFXVector3 point) {
        double distance = ArGeometryUtils.distance(point,
                new IGFXVector3(lastPose.tx(), lastPose.ty(), lastPose.tz()));
        return (float) distance * 1.25F + BASE_SCALE;
    }

    /**
     * Multiplies the world point by the inverse of the plane pose matrix, giving its coordinates
     * in the plane's own frame, and keeps x and z while dropping y.
     */
    public final IGFXVector2 toLocalPlanePoint(IGFXVector3 worldPoint, ARPose planePoint) {
        float[] matrix = new float[16];
        planePoint.toMatrix(matrix, 0);
        float[] transform = new float[16];
        Matrix.invertM(transform, 0, matrix, 0);
        float px = worldPoint.x;
        float py = worldPoint.y;
        float pz = worldPoint.z;
        float[] point = new float[]{px, py, pz, 1};
        float[] result = new float[4];
        Matrix.multiplyMV(result, 0, transform, 0, point, 0);
        return new IGFXVector2(result[0], result[2]);
    }

    public final IGFXVector2 toPlanePoint2D(ARPose point, ARPose plane) {
        return toLocalPlanePoint(new IGFXVector3(point.tx(), point.ty(), point.tz()), plane);
    }

    /**
     * The polygon buffer holds x,z pairs; each vertex is joined to the next, and the last one back
     * to the first. For each edge the smaller of the vertex distance and the segment distance
     * counts. A null or empty polygon yields Float.MAX_VALUE.
     */
    public final float distanceToPlanePolygon(IGFXVector2 u, ARPlane plane) {
        final FloatBuffer polygon = plane.getPlanePolygon();
        if (polygon == null) {
            return Float.MAX_VALUE;
        }
        polygon.rewind();
        final int vertices = polygon.limit() / 2;
        float minDist = Float.MAX_VALUE;
        for (int i = 0; i < vertices; ++i) {
            IGFXVector2 v1 = new IGFXVector2(polygon.get(SCALE_TWO_FACTOR * i), polygon.get(SCALE_TWO_FACTOR * i + 1));
            IGFXVector2 v2;
            if (i != vertices - 1) {
                v2 = new IGFXVector2(polygon.get(SCALE_TWO_FACTOR * i + SCALE_TWO_FACTOR),
                        polygon.get(SCALE_TWO_FACTOR * i + SCALE_THREE_FACTOR));
            } else {
                v2 = new IGFXVector2(polygon.get(0), polygon.get(1));
            }
            float v1ToUDist = distance2D(v1, u);
            float v1V2ToUDist = distanceToSegment(v1, v2, u);
            float dist = v1V2ToUDist > v1ToUDist ? v1ToUDist : v1V2ToUDist;
            if (minDist > dist) {
                minDist = dist;
            }
        }
        Log.d(TAG, " getMinDistancePointToARPlane dist:" + minDist);
        return minDist;
    }

    public final float distance2D(IGFXVector2 v1, IGFXVector2 v2) {
        IGFXVector2 diff = new IGFXVector2(v1);
        diff.subtract(v2);
        return diff.length();
    }

    public final float cross(IGFXVector2 a, IGFXVector2 b) {
        return (a.x * b.y - b.x * a.y);
    }

    /**
     * Returns Float.MAX_VALUE when u projects outside the segment, so the caller falls back to the
     * vertex distance. Otherwise it returns |cross(v1−u, v2−u)| / |v2−v1|: for v1=(0,0), v2=(2,0),
     * u=(1,1) the cross product is 2, giving 2/2 = 1. It modifies v1 and v2 in place.
     */
    public final float distanceToSegment(IGFXVector2 v1, IGFXVector2 v2, IGFXVector2 u) {
        if (v1.equals(v2)) {
            return distance2D(v1, u);
        }
        IGFXVector2 v1v2 = new IGFXVector2(v2);
        v1v2.subtract(v1);
        IGFXVector2 v2v1 = new IGFXVector2(v1);
        v2v1.subtract(v2);
        IGFXVector2 v1u = new IGFXVector2(u);
        v1u.subtract(v1);
        IGFXVector2 v2u = new IGFXVector2(u);
        v2u.subtract(v2);

        if ((v1v2.dotProduct(v1u) <= 0) || (v2v1.dotProduct(v2u) <= 0)) {
            return Float.MAX_VALUE;
        }

        v1.subtract(u);
        v2.subtract(u);

        float divider = v1.length();
        if (divider == 0) {
            Log.d(TAG, "start to end divider zero");
            return Float.MAX_VALUE;
        }
        return Math.abs(cross(v1, v2)) / v1v2.length();
    }

    /**
     * Projects calculationPoint onto the infinite line through point2 in the direction point1 −
     * point2, with no clamping to the segment. For point1=(2,0,0), point2=(0,0,0), point (1,3,0):
     * u = 2/4 = 0.5, giving (1,0,0). If the two points nearly coincide, point2 itself is returned.
     */
    public IGFXVector3 footOfPerpendicular(IGFXVector3 calculationPoint, IGFXVector3 point1,
                                           IGFXVector3 point2) {
        double dx = point1.x - point2.x;
        double dy = point1.y - point2.y;
        double dz = point1.z - point2.z;
        IGFXVector3 resultPoint;
        if (Math.abs(dx) < EPSILON && Math.abs(dy) < EPSILON && Math.abs(dz) < EPSILON) {
            resultPoint = point2;
            ArDebugLog.logPoint("getFootOfPerpendicular resultPoint(end)", resultPoint);
            return resultPoint;
        }
        double u =
                (calculationPoint.x - point2.x) * dx + (calculationPoint.y - point2.y)
                        * dy + (calculationPoint.z - point2.z) * dz;
        u = u / (dx * dx + dy * dy + dz * dz);
        float calculationPointX = point2.x + (float) (dx * u);
        float calculationPointY = point2.y + (float) (dy * u);
        float calculationPointZ = point2.z + (float) (dz * u);
        resultPoint = new IGFXVector3(calculationPointX, calculationPointY, calculationPointZ);
        ArDebugLog.logPoint("getFootOfPerpendicular resultPoint", resultPoint);
        return resultPoint;
    }

    /**
     * Returns the collider of the first record whose plane equals the given one.
     */
    public Optional<RulerPlaneCollider> findGraphicsPlane(ARPlane plane) {
        for (int i = 0; i < planeRecords.size(); ++i) {
            if (planeRecords.get(i).getPlane().equals(plane)) {
                return Optional.ofNullable(planeRecords.get(i).getGraphicsPlane());
            }
        }
        return Optional.empty();
    }

    /**
     * Collider names are the decimal hashCode of the AR plane, set in updatePlanes and
     * updatePlaneRecord, so id must be in that form to match.
     */
    public Optional<RulerPlaneCollider> findGraphicsPlaneById(String id) {
        for (int i = 0; i < planeRecords.size(); ++i) {
            if (planeRecords.get(i).getGraphicsPlane().getName().equals(id)) {
                return Optional.ofNullable(planeRecords.get(i).getGraphicsPlane());
            }
        }
        return Optional.empty();
    }

    public ARPlane getSelectedPlane() {
        return selectedPlane;
    }

    /**
     * Returns null for a null plane or a miss, so callers check only for null.
     */
    public ArRulerRenderer.LineHit hitTestRuler(final RulerPlaneCollider plane, float x, float y) {
        if (plane == null) {
            return null;
        }
        final ArRulerRenderer.LineHit lineHit = plane.hitTest(x, y);
        return lineHit.isHit() ? lineHit : null;
    }

    public void setRulerRendering(boolean isVisible) {
        if (arCircleRenderer != null) {
            arCircleRenderer.setVisible(isVisible);
        }
    }

    public void setObserver(TileStateComplete observer) {
        this.observer = observer;
    }

    public void renderPlaneCircle(ARPlane plane) {
        if (plane == null || arCircleRenderer == null) {
            Log.d(TAG, "plane or mArCircleRenderer is null");
            return;
        }
        IGFXVector3 pos = ArGeometryUtils.getPlaneCenter(plane);
        updateCirclePosition(pos);
    }

    public void renderGraphicsPlane(RulerPlaneCollider plane) {
        if (plane == null || arCircleRenderer == null) {
            Log.d(TAG, "graphicsPlane or mArCircleRenderer is null");
            return;
        }
        IGFXVector3 pos = plane.getTargetNormal();
        updateCirclePosition(pos);
    }

    public void updateCirclePosition(IGFXVector3 pos) {
        if (arCircleRenderer == null) {
            return;
        }
        arCircleRenderer.setNormal(pos);
    }

    public void onPlaneSelected(ARPlane plane) {
        findGraphicsPlane(plane).ifPresent(renderPlane -> {
            moveRulerToTouch(renderPlane);
        });
    }

    /**
     * Places both ends of the circle at the given translation, while the rotation comes from
     * lastPose, not currentPose; a zero vector is passed both as the normal and as the second
     * rotation argument.
     */
    public void updateRulerPose(ARPose currentPose) {
        IGFXVector3 currentPos = new IGFXVector3(currentPose.tx(), currentPose.ty(), currentPose.tz());
        arCircleRenderer.setPositions(currentPos, currentPos);
        IGFXQuaternion currentQua = new IGFXQuaternion(lastPose.qx(), lastPose.qy(), lastPose.qz(), lastPose.qw());
        IGFXVector3 animationScale = new IGFXVector3(0f, 0f, 0f);
        arCircleRenderer.setNormal(animationScale);
        arCircleRenderer.setRotation(currentQua, animationScale);
    }

    /**
     * Must run before handleFrame and the hit tests, since it sets session, frame and camera; near
     * and far clip planes of 0.1 and 100 go into the projection, which is pushed with the view
     * matrix to the render controller.
     */
    public void updateDrawFrame(int width, int height, ARSession session, ARFrame frame, boolean drawPending) {
        if (session == null || frame == null) {
            Log.e(TAG, "updateDrawFramePara input null");
            return;
        }
        this.session = session;
        this.setViewSize(width, height);
        this.frame = frame;
        camera = frame.getCamera();
        float[] projectionMatrix = new float[16];
        float Z_NEAR = 0.1f;
        float nearClipPlane = Z_NEAR;
        float Z_FAR = 100.0f;
        float farClipPlane = Z_FAR;
        camera.getProjectionMatrix(projectionMatrix, 0, nearClipPlane, farClipPlane);
        float[] viewMatrix = new float[16];
        camera.getViewMatrix(viewMatrix, 0);
        renderController.setMatrices(viewMatrix, projectionMatrix);
        this.drawPending = drawPending;
    }

    /**
     * The centre is half of each size; a 1080×2340 view gives (540, 1170).
     */
    public final void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        screenCenter[0] = width / 2.0f;
        screenCenter[1] = height / 2.0f;
    }

    public void setRulerStart(IGFXVector3 currentPos) {
        if (arCircleRenderer == null) {
            return;
        }
        arCircleRenderer.setPositions(currentPos, currentPos);
    }

    /**
     * Hit-tests the collider at the centre of the view, not at a touch point, and collapses the
     * ruler to the hit's start point; a miss leaves it unchanged.
     */
    public void moveRulerToTouch(RulerPlaneCollider plane) {
        if (plane == null || arCircleRenderer == null) {
            return;
        }
        final ArRulerRenderer.LineHit lineHit =
                hitTestRuler(plane, viewWidth / 2.0f, viewHeight / 2.0f);
        if (lineHit == null) {
            return;
        }
        arCircleRenderer.setPositions(lineHit.getStartPoint(), lineHit.getStartPoint());
    }

    /**
     * Ignores MOVE while an earlier touch is still pending. A new DOWN, UP or CANCEL in that state
     * waits up to 100 ms for resetTracking to open touchGate, and is then recorded whether or not
     * the wait timed out.
     */
    public void handleTouch(final MotionEvent event) {
        int xPos = (int) event.getX();
        int yPos = (int) event.getY();
        int action = event.getAction();
        if (action == MotionEvent.ACTION_MOVE && touchDown) {
            return;
        }
        if (isPrimaryTouchAction(action) && touchDown) {
            touchGate.close();
            touchGate.block(100L);
        }
        lastX = xPos;
        lastY = yPos;
        lastAction = action;
        if (isPrimaryTouchAction(action)) {
            touchDown = true;
        }
    }

    /**
     * Walks the centre-screen hit results from last to first and returns the first horizontal
     * upward-facing plane whose hit has a positive angle to the camera and lies inside or near the
     * polygon; otherwise null.
     */
    public ARPlane findHitPlane() {
        List<ARHitResult> hitResults = frame.hitTest(viewWidth / 2f, viewHeight / 2f);
        for (int i = hitResults.size() - 1; i >= 0; i--) {
            ARHitResult hit = hitResults.get(i);
            ARTrackable trackable = hit.getTrackable();
            if (trackable instanceof ARPlane) {
                ARPlane plane = (ARPlane) trackable;
                if (plane.getType() == ARPlane.PlaneType.HORIZONTAL_UPWARD_FACING && PoseAngle
                        .angleBetween(hit.getHitPose(), camera.getPose()) > 0f) {
                    ARPose pose = hit.getHitPose();
                    if (plane.isPoseInPolygon(pose) || isPoseNearPlaneEdge(plane, pose)) {
                        return plane;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Walks from first to last and accepts any plane type; plane is reassigned for each hit that
     * passes the angle test, so when none lies inside or near its polygon, the last such plane is
     * returned anyway.
     */
    public ARPlane hitTestPlane() {
        if (frame == null) {
            return null;
        }
        List<ARHitResult> hitResults = frame.hitTest(viewWidth / 2f, viewHeight / 2f);
        ARPlane plane = null;
        for (ARHitResult hitResult: hitResults) {
            ARTrackable trackable = hitResult.getTrackable();
            if ((trackable instanceof ARPlane) && PoseAngle
                    .angleBetween(hitResult.getHitPose(), camera.getPose()) > 0f) {
                ARPose pose = hitResult.getHitPose();
                plane = (ARPlane) trackable;
                if (plane.isPoseInPolygon(pose) || isPoseNearPlaneEdge(plane, pose)) {
                    break;
                }
            }
        }
        return plane;
    }

    /**
     * Keeps planes with a known facing that are TRACKING and not subsumed by another plane.
     */
    public final ArrayList<ARPlane> findTrackedPlanes() {
        ArrayList<ARPlane> result = new ArrayList<>(PLANE_LIST_CAPACITY);
        Collection<ARPlane> list = session.getAllTrackables(ARPlane.class);
        for (ARPlane plane : list) {
            if (plane.getType() != ARPlane.PlaneType.UNKNOWN_FACING && plane
                    .getTrackingState() == ARTrackable.TrackingState.TRACKING
                    && plane.getSubsumedBy() == null) {
                result.add(plane);
            }
        }
        return result;
    }

    /**
     * Reconciles records with the tracked planes. A record whose plane is tracked claims that
     * index, and its collider is rebuilt if the centre height moved by more than EPSILON. Records
     * with no tracked plane lose their collider and are removed, and unclaimed planes get new
     * records. With records {A, B} and tracked {B, C}: A is removed, B is kept and C is added.
     */
    public void updatePlanes() {
        ArrayList<ARPlane> planeList = findTrackedPlanes();
        ArrayList<Integer> dealtIndex = new ArrayList<>(PLANE_LIST_CAPACITY);
        int planeSize = planeList.size();
        Iterator<PlaneRecord> iterator = planeRecords.iterator();
        while (iterator.hasNext()) {
            final PlaneRecord record = iterator.next();
            int i = 0;
            while (i < planeSize) {
                ARPlane arPlane = planeList.get(i);
                boolean isPlaneChanged = record.getPlane().equals(arPlane);
                if (isPlaneChanged) {
                    // A second record for an already claimed plane breaks out before i reaches
                    // planeSize, so it is kept and not removed.
                    if (dealtIndex.contains(i)) {
                        break;
                    }
                    dealtIndex.add(i);
                    if (Math.abs(record.getPosition().y - arPlane.getCenterPose().ty()) > EPSILON) {
                        updatePlaneRecord(record, arPlane);
                    }
                    break;
                }
                ++i;
            }
            if (i == planeSize) {
                renderController.removeRenderer(record.getGraphicsPlane(), true);
                iterator.remove();
            }
        }
        for (int i = 0; i < planeSize; ++i) {
            if (!dealtIndex.contains(i)) {
                ARPlane plane = planeList.get(i);
                RulerPlaneCollider graphicsPlane = createGraphicsPlane(plane);

                graphicsPlane.setName(Integer.toString(plane.hashCode()));
                renderController.addRenderer(graphicsPlane);
                planeRecords.add(new PlaneRecord(
                        new IGFXVector3(plane.getCenterPose().tx(), plane.getCenterPose().ty(),
                                plane.getCenterPose().tz()), graphicsPlane, plane));
            }
        }
    }

    /**
     * Swaps the collider: the old one is removed before the new one is built, named and added, and
     * the stored position moves to the current centre so the next height check compares against
     * it.
     */
    public final void updatePlaneRecord(PlaneRecord record, ARPlane arPlane) {
        renderController.removeRenderer(record.getGraphicsPlane(), true);
        record.setGraphicsPlane(createGraphicsPlane(arPlane));
        record.getGraphicsPlane().setName(Integer.toString(arPlane.hashCode()));
        ARPose pose = arPlane.getCenterPose();
        record.setPosition(new IGFXVector3(pose.tx(), pose.ty(), pose.tz()));
        renderController.addRenderer(record.getGraphicsPlane());
    }

}
