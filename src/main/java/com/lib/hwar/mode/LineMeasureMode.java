/*
 * Runs a line-measuring mode for an AR session, keeping up to MAX_LINE_COUNT line renderers whose
 * ends are held by anchors. onTouchEvent picks line ends on ACTION_DOWN and queues every accepted
 * event, and updateFrameState takes one queued event per call to drag the picked ends.
 * onTrackingUpdate hit-tests planes and keeps planeFound current, and processRawBytes fills
 * cornerPoints, which resetTargetCorner later turns into pendingHit. onSessionStart runs the
 * update sequence: anchors, crosshair snapping, the open line's end, and the commitPending,
 * clearPending and resetPending requests that other callbacks only set. updateAfterFrame then
 * derives tips and icons from the same fields.
 */
package com.lib.hwar.mode;

import android.content.Context;
import android.os.ConditionVariable;
import android.util.ArrayMap;
import android.util.Log;
import android.view.MotionEvent;

import belrilia.xr.com.belrilia.BelriLia;

import com.huawei.hiar.ARAnchor;
import com.huawei.hiar.ARFrame;
import com.huawei.hiar.ARHitResult;
import com.huawei.hiar.ARPlane;
import com.huawei.hiar.ARPoint;
import com.huawei.hiar.ARPose;
import com.huawei.igraphicskit.IGFXVector3;
import com.lib.hwar.MeasureEventListener;
import com.lib.hwar.R;
import com.lib.hwar.layerrender.ArGeometryUtils;
import com.lib.hwar.layerrender.ArLineRenderer;
import com.lib.hwar.layerrender.ArRulerRenderer;
import com.lib.hwar.layerrender.GraphicsKitBaseRender;
import com.lib.hwar.layerrender.RulerPlaneCollider;
import com.lib.hwar.measurestatus.MeasureStatus;
import com.lib.hwar.ui.UiButtonManager;

import java.util.ArrayList;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ArrayBlockingQueue;

import app.detect.DetectionThread;

import app.display.ArDebugLog;
import app.display.ArDisplayUtil;
import app.display.MeasureRecordManager;

public class LineMeasureMode extends MeasureMode {

    /**
     * Per-axis tolerance used by isSamePoint: two points match only if x, y and z each differ by
     * at most 1e-6.
     */
    public static final float EPSILON = 1.0e-6f;
    /**
     * addLine drops the oldest line once the list already holds this many, so the list never grows
     * past 20.
     */
    public static final int MAX_LINE_COUNT = 20;
    /**
     * Touch coordinates are shifted 70 px left and up before the screen, plane and feature-point
     * hit tests. pickTouchPoint skips the feature-point test when the touch lies within 70 px of
     * the left or top edge.
     */
    public static final float CROSSHAIR_OFFSET = 70.0f;
    public static final String TAG3 = "LineMeasureMode";
    public static final float DISTANCE_THRESHOLD = 0.005f;

    /**
     * Passed as the last argument to BelriLia.CornerDetector in processRawBytes.
     */
    public static final int CORNER_WINDOW = 48;
    /**
     * isLineHitValid accepts an angle below this bound or above ANGLE_MAX_HIT. As radians the two
     * bounds are 20° and 160°, so the line must lie within 20° of the normal, pointing either way.
     */
    public static final float ANGLE_MIN_HIT = 0.34906587f;
    public static final float ANGLE_MAX_HIT = 2.792527f;

    /**
     * Lower bound on the absolute dot product of the line vector and the plane normal in
     * isLineHitValid, which rejects very short offsets along the normal.
     */
    public static final float MIN_NORMAL_DOT = 0.05f;

    public static final int PICK_TYPE_END = 2;

    public static final float ANGLE_180 = 180.0f;

    /**
     * Pick index for a line's mid point; getPickPoint maps 0 to the start, 1 to the end and this
     * value to the mid point.
     */
    public static final int PICK_TYPE_CENTER = 2;

    /**
     * Line index and pick type that selectNearestLine snapped the crosshair to; -1 means nothing
     * is selected. addLine and finishLine read them to link lines.
     */
    public int selectedIndex = -1;
    public int selectedType = -1;

    /**
     * Requests set by onTrackingLost, onMeasureReset and release and carried out later in
     * onSessionStart, so the line list changes only inside that sequence.
     */
    public boolean commitPending = false;
    public boolean resetPending = false;
    public boolean clearPending = false;

    /**
     * adjusting is true after an ACTION_DOWN hit a line end but no mid point, and it lets
     * updateFrameState drag that end. endAdjusting turns it into linesAdjusting, which makes
     * onSessionStart call resetLines once. connectedSnapped records that the open line started on
     * a snapped point.
     */
    public boolean adjusting = false;
    public boolean connectedSnapped = false;
    public boolean linesAdjusting = false;

    /**
     * Lines in creation order. While measuring, the last one is the open line: addLine marks it
     * inactive and finishLine marks it active.
     */
    public ArrayList<ArLineRenderer> lines;
    public boolean lineHovered;
    public ArLineRenderer activeLine;
    public boolean measuring;
    public RulerPlaneCollider activePlane;
    public boolean planeFound;

    /**
     * Plane hit at the detected corner pixel, produced by resetTargetCorner and consumed by
     * resetCircle when the crosshair snaps to it.
     */
    public boolean hasPendingHit;
    public ArRulerRenderer.LineHit pendingHit;
    /**
     * Screen pixel pair from corner detection. Only a two-element array is used as a target.
     */
    public int[] cornerPoints;
    /**
     * Mid point hit by pickLineEnd. pickTouchPoint returns it ahead of any end-point hit.
     */
    public IGFXVector3 hitPoint;
    /**
     * A capacity of 2 means onTouchEvent's offer fails, and the event is dropped, while two events
     * are still waiting for updateFrameState.
     */
    public ArrayBlockingQueue<MotionEvent> touchQueue;
    /**
     * Time of the last ACTION_DOWN. An ACTION_UP under 500 ms later counts as a tap.
     */
    public long lastTouchTime;

    public LineMeasureMode(MeasureEventListener listener) {
        super(listener);
        lines = new ArrayList<>(MAX_LINE_COUNT);
        activePlane = null;
        hitPoint = null;
        touchQueue = new ArrayBlockingQueue<>(2);
        lastTouchTime = 0L;
    }

    @Override
    public void onFrameUpdate(ARFrame frame) {
    }

    @Override
    public void processImage(byte[] yuv, int width, int height) {
        // Frames are forwarded only once the detection context reports detection complete;
        // otherwise the image is dropped.
        if (sceneContext != null && sceneContext.isDetectedComplete()) {
            sceneContext.submitFrame(yuv, width, height);
        }
    }

    @Override
    public void updateFrameState() {
        // Dragging happens only after pickLines set adjusting. Each call consumes at most one
        // queued touch event.
        if (!adjusting) {
            return;
        }
        MotionEvent event = touchQueue.poll();
        if (event == null) {
            return;
        }
        // Hides the ruler, drops the crosshair snap and marks every line inactive while the drag
        // is in progress. resetLines reactivates them when the drag ends.
        setRulerRendering(false);
        arCircleRenderer.setHovering(false);
        setLinesAdjusting(false);
        IGFXVector3 pickPoint = pickTouchPoint(event).orElse(null);
        if (pickPoint == null) {
            return;
        }
        // Every line that pickLines flagged as flipped has its picked end moved to the touch
        // point. Lines attached to its mid point are then moved with it.
        for (ArLineRenderer line : lines) {
            if (line.isFlipped()) {
                startMeasuring(line, pickPoint);
                updateConnectedLines(line);
            }
        }
    }

    @Override
    public void onTrackingUpdate() {
        updatePlanes();
        ARPlane arPlane = hitTestPlane();
        // On a plane hit the miss counter restarts. While measuring, the open line's plane
        // references are also switched to the new plane.
        if (arPlane != null) {
            planeFound = true;
            selectedPlane = arPlane;
            renderPlaneCircle(arPlane);
            setRulerRendering(true);
            activePlane = findGraphicsPlane(arPlane).orElse(null);
            initCounter = 0;
            if (isMeasuring()) {
                onPlaneChanged(activePlane);
            }
        } else if (isMeasuring()) {
            // Without a plane hit during measuring, a line under the screen centre still counts as
            // a found surface.
            planeFound = isCenterHittingLine();
        } else {
            // Outside measuring, planeFound clears only on the fourth consecutive miss: the
            // counter goes 0, 1, 2, 3 across three misses and the next miss resets it.
            if (initCounter < 3) {
                initCounter++;
            } else {
                planeFound = false;
                initCounter = 0;
            }
        }
    }

    @Override
    public void processRawBytes(byte[] data, int width, int height) {
        long start = System.currentTimeMillis();
        int[] poiData = {};
        // Corners are searched only while a plane is found; otherwise cornerPoints becomes the
        // scaled empty array.
        if (planeFound) {
            poiData = BelriLia.CornerDetector(data, width, height, CORNER_WINDOW);
            // When the mode is not initialized, the method returns after detection and leaves
            // cornerPoints unchanged.
            if (!initialized) {
                Log.d(TAG3, "do2DImageDetect failed! isModeActive is false");
                return;
            }
        }
        Log.i(TAG3, "CornerDetector cost = " + (System.currentTimeMillis() - start));
        // Image coordinates are scaled to view coordinates by viewWidth / width. For example, a
        // 540-wide image in a 1080-wide view gives a factor of 2.0.
        cornerPoints = ArDisplayUtil.scaleArray(poiData, (float) viewWidth / width);
    }

    @Override
    public void deInit(ConditionVariable cond) {
        super.deInit(cond);
        // Drops queued touches before the lines are removed, so no stale drag acts on them later.
        touchQueue.clear();
        resetMeasure();
        clearPlaneRecords();
        Log.d(TAG3, "deInit out >>");
    }

    @Override
    public void onMeasureReset() {
        // Only records the request; onSessionStart calls resetMeasure on its next run.
        resetPending = true;
    }

    @Override
    public String getModeName() {
        return TAG3;
    }

    @Override
    public boolean isModeReady() {
        return false;
    }

    @Override
    public boolean isMeasureComplete() {
        // At least one line, open or finished, counts as complete.
        return (lines.size() > 0);
    }

    @Override
    public String getModeDescription() {
        return LineMeasureMode.class.getSimpleName();
    }

    @Override
    public UiButtonManager.MeasureModeType getMeasureModeType() {
        return UiButtonManager.MeasureModeType.LINE_MEASURE_MODE;
    }

    @Override
    public boolean canMeasure() {
        // Checks run in order: ruler ready, camera not moving fast, crosshair not snapped to a
        // line point, then the global MeasureRecordManager.adsorptionCorner flag decides.
        boolean canMeasure = isRulerReady();
        if (!canMeasure) {
            return false;
        }
        if (cameraMovingState == CameraMovingState.MOVING_FAST) {
            return false;
        }
        canMeasure = arCircleRenderer == null || !arCircleRenderer.isHovering();
        if (!canMeasure) {
            return false;
        }
        canMeasure = MeasureRecordManager.adsorptionCorner;
        return canMeasure;
    }

    public boolean isMeasuring() {
        return measuring;
    }

    @Override
    public void init(Context context, GraphicsKitBaseRender render, DetectionThread sceneContext) {
        super.init(context, render, sceneContext);
        adjusting = false;
        measuring = false;
    }

    @Override
    public void onSessionStart() {
        // Consumes any detected corner into pendingHit before updateTarget, whose resetCircle may
        // snap to it.
        resetTargetCorner();
        // Anchors are refreshed first, so the snapping and line updates below see the anchored
        // positions.
        updateLineAnchors();
        updateTarget();
        IGFXVector3 target = null;
        // With no plane there is no target. The open line then keeps its end, and a pending commit
        // stays pending.
        if (activePlane != null) {
            target = computeTargetPoint();
            updateLineEnds(target);
            commitPendingPoint(target);
        }
        // The deferred clear and reset run after the commit, so a request raised in the same
        // interval acts on the line just committed or started.
        if (clearPending) {
            removeLastLine();
            clearPending = false;
        }
        if (resetPending) {
            resetMeasure();
            resetPending = false;
        }
        // A drag released since the last run is finished here by re-anchoring the moved lines.
        if (linesAdjusting) {
            resetLines();
        }
        updateGuideRender(target);
        refreshLineLabels();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no lines, before initialization, or for a null event, the touch is consumed and not
        // queued.
        if (lines.size() == 0 || !initialized || event == null) {
            return true;
        }
        boolean result;
        // A new touch cancels a re-anchor that has not yet run; ACTION_UP below may set it again
        // through endAdjusting.
        linesAdjusting = false;
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            pickLines(event.getX(), event.getY());
            lastTouchTime = System.currentTimeMillis();
        } else if (action == MotionEvent.ACTION_UP) {
            // A press-release under 500 ms on a line's mid point shows that line's length.
            boolean isClick = System.currentTimeMillis() - lastTouchTime < 500L;
            if (isClick && lineHovered && activeLine != null) {
                observer.showLineDistance(event,
                        ArGeometryUtils.describeDistance(
                                activeLine.getStartPoint(),
                                activeLine.getEndPoint()));
            }
            endAdjusting();
        } else if (action == MotionEvent.ACTION_CANCEL) {
            endAdjusting();
        }
        // Every accepted action, including moves, is queued for updateFrameState. Returns false
        // when the queue is full.
        result = touchQueue.offer(event);
        return result;
    }

    @Override
    public void updateAfterFrame() {
        if (eventListener == null) {
            return;
        }
        // One near-camera check drives the tip, the guide text and the icon, so all three agree.
        boolean isCameraNearPlane = isRulerNearCamera();
        updateTip(isCameraNearPlane);
        showGuide(isCameraNearPlane);
        updateIcon(isCameraNearPlane);
    }

    @Override
    public void release() {
        // Only flags the request; onSessionStart removes the last line on its next run.
        clearPending = true;
    }

    @Override
    public void onTrackingLost() {
        // Flags a commit, which onSessionStart carries out with the current target point.
        commitPending = true;
    }

    public final void commitPendingPoint(IGFXVector3 target) {
        // The flag is cleared even when the target is null, so a commit without a target is
        // dropped.
        if (!commitPending) {
            return;
        }
        commitPending = false;
        if (target == null) {
            return;
        }
        // While measuring, the open line is finished. Otherwise a new line starts, and
        // removeLastLine drops the last line first; with one finished line, the list afterwards
        // holds only the new open line.
        if (measuring) {
            finishLine();
        } else {
            // Replace the last line with a new one starting at the target.
            removeLastLine();
            addLine(target);
        }
    }

    public final Optional<IGFXVector3> pickLineEnd(ArLineRenderer line, MotionEvent event) {
        Optional<IGFXVector3> result = Optional.empty();
        // The 70 px offset matches pickTouchPoint's other tests. Any hit returns its point, and a
        // mid-point hit also selects the line and stores the point in hitPoint.
        ArRulerRenderer.PickResult pick = line.hitTestScreen(event.getX()
                - CROSSHAIR_OFFSET, event.getY() - CROSSHAIR_OFFSET);
        boolean isHit = pick.isHit();
        int pickType = pick.getIndex();
        if (isHit) {
            result = Optional.ofNullable(pick.getPoint());
            if (pickType == PICK_TYPE_CENTER) {
                line.setSelected(true);
                hitPoint = result.orElse(null);
            }
        }
        return result;
    }

    /**
     * Returns empty for any pick type other than 0, 1 or PICK_TYPE_CENTER, including -1, or when
     * the chosen point is null.
     */
    public final Optional<IGFXVector3> getPickPoint(ArLineRenderer line, int pickType) {
        IGFXVector3 point = null;
        switch (pickType) {
            case 0:
                point = line.getStartPoint();
                break;
            case 1:
                point = line.getEndPoint();
                break;
            case PICK_TYPE_CENTER:
                point = line.getMidPoint();
                break;
            default:
                break;
        }
        return Optional.ofNullable(point);
    }

    public final Optional<RulerPlaneCollider> getPickPlane(ArLineRenderer line) {
        RulerPlaneCollider plane = null;
        // Render index 0 reads the start plane and 1 the end plane. Any other index yields empty.
        if (line.getRenderIndex() == 0) {
            plane = line.getStartPlane();
        } else if (line.getRenderIndex() == 1) {
            plane = line.getEndPlane();
        }
        if (plane != null) {
            // A plane without a physics body is treated as no plane.
            if (!plane.hasPhysicsBody()) {
                return Optional.empty();
            }
        }
        return Optional.ofNullable(plane);
    }

    public final Optional<IGFXVector3> pickTouchPoint(MotionEvent event) {
        // hitPoint is cleared here because pickLineEnd may set it during the loop below.
        hitPoint = null;
        IGFXVector3 pickedPoint = null;
        RulerPlaneCollider plane = null;
        int flipCount = 0;
        for (byte index = 0; index < lines.size(); index++) {
            ArLineRenderer line = lines.get(index);
            // Each call clears the highlight flags, which lets updateConnectedLines walk the
            // connections again on this drag step.
            line.setHighlighted(false);
            line.setSelected(false);
            // Unflipped lines are tested for an end-point hit, and the last hit in list order
            // wins. flipCount rises on every iteration, so a plane is read only when the first
            // line is flipped.
            if (!line.isFlipped()) {
                pickedPoint = pickLineEnd(line, event).orElse(pickedPoint);
            } else if (flipCount == 0) {
                plane = getPickPlane(line).orElse(null);
            }
            flipCount++;
        }
        // A hit on another line's point takes priority, and a mid-point hit beats an end-point
        // hit.
        if (pickedPoint != null) {
            if (hitPoint != null) {
                return Optional.ofNullable(hitPoint);
            } else {
                return Optional.ofNullable(pickedPoint);
            }
        }
        // usePlane is false here, so pickOnPlane hits activePlane.
        pickedPoint = pickOnPlane(plane, false, event).orElse(null);
        boolean isNearTopLeft = event.getX() < CROSSHAIR_OFFSET
                || event.getY() < CROSSHAIR_OFFSET;
        if (isNearTopLeft) {
            return Optional.ofNullable(pickedPoint);
        }
        IGFXVector3 featurePoint = hitTestFeaturePoint(event.getX()
                        - CROSSHAIR_OFFSET, event.getY() - CROSSHAIR_OFFSET).orElse(null);
        // A feature point replaces the plane point only under isPointPreferred's rules.
        if (isPointPreferred(featurePoint, pickedPoint)) {
            return Optional.ofNullable(featurePoint);
        }
        return Optional.ofNullable(pickedPoint);
    }

    public final boolean isCenterHittingLine() {
        // Tests the screen centre against every renderer the controller holds, not just this
        // mode's lines.
        float offset = viewWidth / 2.0f;
        ArrayList<ArRulerRenderer.LineHit> hitResults = renderController.hitTestAll(offset,
                viewHeight / 2.0f);
        for (int index = 0; index < hitResults.size(); index++) {
            if (hitResults.get(index).isHit()) {
                return true;
            }
        }
        return false;
    }

    public final boolean isPointPreferred(IGFXVector3 featurePoint,
                                          IGFXVector3 screenPoint) {
        // Feature points are preferred only while measuring. Accepting one also marks the surface
        // as found.
        if (!isMeasuring() || featurePoint == null) {
            return false;
        }
        planeFound = true;
        if (screenPoint == null) {
            return true;
        }
        // Camera position comes from lastPose's translation. For example, a feature point 0.8 away
        // beats a plane point 1.2 away, but only if isLineHitValid also accepts it.
        IGFXVector3 cameraPoint = new IGFXVector3(lastPose.tx(),
                lastPose.ty(), lastPose.tz());
        double featureDistance = ArGeometryUtils.distance(cameraPoint, featurePoint);
        double screenDistance = ArGeometryUtils.distance(cameraPoint, screenPoint);
        Log.d(TAG3, "distancePoint" + featureDistance + "distancePlane" + screenDistance);
        if (featureDistance >= screenDistance) {
            return false;
        }
        if (!isLineHitValid(featurePoint)) {
            return false;
        }
        return true;
    }

    public boolean isCommitPending() {
        return commitPending;
    }

    /**
     * Despite comparing against the open line's start point, callers use this to keep the
     * crosshair from snapping back onto the point where the current line began.
     */
    public final boolean isLastEndPoint(IGFXVector3 point) {
        int lineCount = lines.size();
        if (lineCount != 0) {
            ArLineRenderer lastLine = lines.get(lineCount - 1);
            IGFXVector3 startPoint = lastLine.getStartPoint();
            if (isSamePoint(startPoint, point)) {
                return true;
            }
        }
        return false;
    }

    public final boolean isSamePoint(IGFXVector3 onePoint, IGFXVector3 anotherPoint) {
        // A null point never matches, even another null.
        if (onePoint == null || anotherPoint == null) {
            return false;
        }
        // For example, (0, 0.0000005, 0) matches the origin, but (0, 0.00001, 0) does not.
        if (Math.abs(onePoint.x - anotherPoint.x) > EPSILON) {
            return false;
        }
        if (Math.abs(onePoint.y - anotherPoint.y) > EPSILON) {
            return false;
        }
        if (Math.abs(onePoint.z - anotherPoint.z) > EPSILON) {
            return false;
        }
        return true;
    }

    public final void resetLines() {
        linesAdjusting = false;
        // For each line, connections to its dragged end are recorded, the pick flag is cleared,
        // and the anchors are rebuilt at the moved positions. This ends the drag and leaves
        // measuring.
        for (ArLineRenderer line : lines) {
            snapConnectedLines(line);
            line.setFlipped(false);
            reanchorLine(line);
        }
        measuring = false;
        setLinesAdjusting(true);
    }

    public final void reanchorLine(ArLineRenderer line) {
        // Old anchors are detached first; slot 0 holds the start and slot 1 the end.
        line.detachAnchors();
        line.setAnchor(createAnchorAt(line.getStartPoint())
                .orElse(null), 0);
        line.setAnchor(createAnchorAt(line.getEndPoint())
                .orElse(null), 1);
    }

    public final void removeLastLine() {
        // Without a controller or with no lines, only the measuring flag is cleared.
        if (renderController == null || lines.size() <= 0) {
            measuring = false;
            return;
        }
        ArLineRenderer lastLine = lines.get(lines.size() - 1);
        renderController.removeRenderer(lastLine, true);
        lastLine.detachAnchors();
        // A selection pointing at the removed line is cleared, so selectedIndex never refers past
        // the end of the list.
        if (selectedIndex == lines.size() - 1) {
            selectedIndex = -1;
            selectedType = -1;
            arCircleRenderer.setHovering(false);
        }
        connectedSnapped = false;
        lines.remove(lines.size() - 1);
        measuring = false;
    }

    public void setCornerPoints(int[] newCornerPoints) {
        // Arrays of any other length, and null, are ignored. The pair is copied, so later changes
        // by the caller do not affect it.
        if (newCornerPoints != null && newCornerPoints.length == 2) {
            cornerPoints = newCornerPoints.clone();
        }
    }

    public final void resetTargetCorner() {
        int[] corners = cornerPoints;
        boolean hasCorners = corners != null
                && corners.length == 2
                && activePlane != null;
        if (!hasCorners) {
            clearPendingHit();
            return;
        }
        // The pair is hit-tested against activePlane, and cornerPoints is then emptied so the same
        // corner is not consumed twice. pendingHit may hold a miss; resetCircle only uses it when
        // it has a start point.
        int[] pixel = corners.clone();
        hasPendingHit = true;
        if (pixel.length == 2) {
            pendingHit = activePlane.hitTest(pixel[0], pixel[1]);
        }
        cornerPoints = new int[0];
    }

    /**
     * Sets the active flag on every line. updateLineEnds and onPlaneChanged move only inactive
     * lines, and selectNearestLine only considers active ones.
     */
    public final void setLinesAdjusting(boolean enabled) {
        for (int index = 0; index < lines.size(); index++) {
            lines.get(index).setActive(enabled);
        }
    }

    public final void onPlaneChanged(RulerPlaneCollider newPlane) {
        // A null plane only logs; no line changes.
        if (newPlane == null) {
            Log.d(TAG3, "newPlane is null");
            return;
        }
        for (int index = 0; index < lines.size(); index++) {
            ArLineRenderer line = lines.get(index);
            // Only inactive, i.e. open or currently dragged, lines get a plane. The assigned plane
            // is the field activePlane, not the argument.
            if (line.isActive()) {
                continue;
            }
            RulerPlaneCollider targetPlane = activePlane;
            // Render index 0 sets the start plane, and every other index, including -1, sets the
            // end plane.
            if (line.getRenderIndex() == 0) {
                line.setStartPlane(targetPlane);
            } else {
                line.setEndPlane(targetPlane);
            }
        }
    }

    /**
     * Requires activePlane to be non-null; onSessionStart checks this before calling. Returns null
     * when the plane misses and no feature point is preferred.
     */
    public final IGFXVector3 computeTargetPoint() {
        IGFXVector3 screenPoint = null;
        int[] pixel = getTargetPixel();
        IGFXVector3 featurePoint = hitTestFeaturePoint(pixel[0], pixel[1])
                .orElse(null);
        ArRulerRenderer.LineHit planeHit = activePlane.hitTest(pixel[0], pixel[1]);
        if (planeHit.isHit() && planeHit.getStartPoint() != null) {
            screenPoint = planeHit.getStartPoint();
        }
        if (isPointPreferred(featurePoint, screenPoint)) {
            return featurePoint;
        }
        return screenPoint;
    }

    public final void updateGuideRender(IGFXVector3 target) {
        // Skipped during a drag or before its re-anchor. A snapped crosshair spans from the target
        // to the snap point; otherwise both positions are the target.
        if (adjusting || linesAdjusting || target == null || arCircleRenderer == null) {
            return;
        }
        if (!arCircleRenderer.isHovering()) {
            arCircleRenderer.setPositions(target, target);
        } else {
            arCircleRenderer.setPositions(target, arCircleRenderer.getAdsorptionPoint());
        }
    }

    public final int[] getTargetPixel() {
        // Integer halves of the view size. For example, a 1081 × 2340 view gives (540, 1170).
        int centerX = viewWidth / 2;
        int centerY = viewHeight / 2;
        int[] defaultPixel = {centerX, centerY};
        if (!hasPendingHit) {
            return defaultPixel;
        }
        // The corner pixel is used only while a pending hit exists and cornerPoints still holds at
        // least two values.
        if (cornerPoints == null || cornerPoints.length <= 1) {
            return defaultPixel;
        }
        return cornerPoints;
    }

    public final void updateTarget() {
        if (arCircleRenderer == null || !isRulerReady()) {
            return;
        }
        // Without a snap, the crosshair looks for a line point under the screen centre and falls
        // back to resetCircle when none is found.
        if (!arCircleRenderer.isHovering()) {
            selectNearestLine();
            if (selectedIndex == -1) {
                resetCircle();
            }
            return;
        }
        // Measures how far the snapped point lies from the ray through the screen centre. Beyond
        // about 0.025 the snap is released.
        double centerDistance = renderController.distancePointToRay(viewWidth / 2.0f,
                viewHeight / 2.0f, arCircleRenderer.getAdsorptionPoint());
        if (centerDistance > 0.02499999850988388) {
            Log.d(TAG3, "centerDistance: " + centerDistance + " vs " + 0.02f);
            resetCircle();
            return;
        }
        // While snapped, the snap point is re-read from the selected line, so it follows that line
        // when the line moves.
        if (selectedIndex != -1 && selectedIndex < lines.size()) {
            ArLineRenderer selectedLine = lines.get(selectedIndex);
            IGFXVector3 target = getPickPoint(selectedLine, selectedType).orElse(null);
            if (target != null) {
                arCircleRenderer.setAdsorptionPoint(target);
            }
        }
    }

    public final void updateLineAnchors() {
        // Anchors are left alone during a drag, because resetLines rebuilds them afterwards.
        if (adjusting || linesAdjusting) {
            return;
        }
        int lineCount = lines.size();
        if (lineCount == 0) {
            return;
        }
        for (int index = 0; index < lineCount; index++) {
            ArLineRenderer line = lines.get(index);
            ARAnchor startAnchor = line.getAnchor(0).orElse(null);
            // A newly created anchor is not in the local variable, so that line is first redrawn
            // from its anchors on the next call.
            if (startAnchor == null) {
                line.setAnchor(createAnchorAt(line.getStartPoint()).orElse(null), 0);
            }
            // The line still being measured only has a start anchor.
            ARAnchor endAnchor = startAnchor;
            if (index != lineCount - 1 || !measuring) {
                endAnchor = line.getAnchor(1).orElse(null);
                if (endAnchor == null) {
                    line.setAnchor(createAnchorAt(line.getEndPoint()).orElse(null), 1);
                }
            }
            // When both anchors track, the line is redrawn from them. An open line whose start
            // anchor stops tracking is deleted, and the return avoids iterating a list that just
            // shrank. A finished line that lost tracking is only hidden; its anchors remain.
            if (startAnchor != null && endAnchor != null) {
                if (isAnchorTracking(startAnchor) && isAnchorTracking(endAnchor)) {
                    redrawLine(line, startAnchor, endAnchor);
                } else if (startAnchor == endAnchor) {
                    Log.d(TAG3, "updateLinesByAnchors: need del measuring line.");
                    removeLine(line);
                    return;
                } else {
                    renderController.removeRenderer(line, false);
                }
            }
        }
    }

    public final void redrawLine(ArLineRenderer line, ARAnchor startAnchor, ARAnchor endAnchor) {
        // The renderer is added back in case updateLineAnchors had hidden it earlier.
        renderController.addRenderer(line);
        ARPose pose = startAnchor.getPose();
        IGFXVector3 start = new IGFXVector3(pose.tx(), pose.ty(), pose.tz());
        ArDebugLog.logAnchorPoint("start Anchor", startAnchor, line.getStartPoint());
        IGFXVector3 end = null;
        // Distinct anchors mean a finished line, so its end comes from the end anchor and it is
        // marked active. An open line keeps its current end, which updateLineEnds moves.
        if (!startAnchor.equals(endAnchor)) {
            pose = endAnchor.getPose();
            end = new IGFXVector3(pose.tx(), pose.ty(), pose.tz());
            ArDebugLog.logAnchorPoint("end Anchor", endAnchor, line.getEndPoint());
            line.setActive(true);
        } else {
            end = line.getEndPoint();
        }
        line.updateLine(start, end, ArGeometryUtils.describeDistance(start, end));
    }

    public final void updateLineEnds(IGFXVector3 target) {
        // Only inactive, visible lines follow the crosshair: the end moves to the snap point when
        // snapped, otherwise to the target.
        if (adjusting || linesAdjusting || arCircleRenderer == null) {
            return;
        }
        for (int index = 0; index < lines.size(); index++) {
            ArLineRenderer line = lines.get(index);
            if (line.isActive() || !line.visible2) {
                continue;
            }
            IGFXVector3 adsorptionPoint;
            if (!arCircleRenderer.isHovering()) {
                // Without a snap and without a target, no line moves.
                if (target == null) {
                    return;
                }
                adsorptionPoint = target;
            } else {
                adsorptionPoint = arCircleRenderer.getAdsorptionPoint();
            }
            IGFXVector3 startPoint = line.getStartPoint();
            line.updateLine(startPoint, adsorptionPoint,
                    ArGeometryUtils.describeDistance(startPoint, adsorptionPoint));
        }
    }

    public final void refreshLineLabels() {
        for (int index = 0; index < lines.size(); index++) {
            ArLineRenderer line = lines.get(index);
            if (!line.visible2) {
                continue;
            }
            String label;
            // A selected line shows no label unless drawPending is set; every other visible line
            // shows its length.
            if (line.isSelected() && !drawPending) {
                label = "";
            } else {
                label = ArGeometryUtils.describeDistance(line.getStartPoint(), line.getEndPoint());
            }
            line.updateLine(line.getStartPoint(), line.getEndPoint(), label);
        }
    }

    public final void pickLines(float screenX, float screenY) {
        int lineCount = lines.size();
        lineHovered = false;
        // Both flags are recomputed on each press, so a press that hits nothing ends any previous
        // hover or drag.
        adjusting = false;
        if (lineCount == 0) {
            return;
        }
        boolean pickedAny = false;
        for (int index = 0; index < lineCount; index++) {
            // Uses the raw touch position, unlike the 70 px offset used while dragging.
            ArRulerRenderer.PickResult pick = lines.get(index)
                    .hitTestScreen(screenX, screenY);
            boolean isHit = pick.isHit();
            int pickType = pick.getIndex();
            // While measuring, pressing a line end aborts the whole pick. Flags already set on
            // earlier lines stay, and adjusting stays false.
            if (isHit && measuring && pickType != PICK_TYPE_CENTER) {
                return;
            }
            if (isHit) {
                // A hit flips the line and stores which point was hit in its render index, which
                // startMeasuring and snapConnectedLines read. A miss resets the index to -1.
                lines.get(index).setFlipped(true);
                lines.get(index).setRenderIndex(pickType);
                if (pickType == PICK_TYPE_CENTER) {
                    lineHovered = true;
                    activeLine = lines.get(index);
                    adjusting = false;
                }
                pickedAny = true;
            } else {
                lines.get(index).setRenderIndex(-1);
            }
        }
        // Dragging starts only when some end was hit and no mid point was. For example, a start
        // hit on one line plus a mid hit on another gives a tap, not a drag.
        adjusting = pickedAny && !lineHovered;
    }

    public final void showGuide(boolean isCameraNearPlane) {
        // The missing-surface text takes priority over the too-close text; otherwise the guide is
        // hidden.
        if (!planeFound) {
            eventListener.showGuideTips(context.getResources().getString(R.string.toast_measure_volumn_FindBottom));
        } else if (isCameraNearPlane) {
            eventListener.showGuideTips(context.getResources().getString(R.string.text_movefartheraway));
        } else {
            eventListener.hideGuideTips();
        }
    }

    public final void updateIcon(boolean isCameraNearPlane) {
        // A drag overrides every other status. The rest depend on surface visibility, whether any
        // line exists, and whether a line is open.
        if (adjusting) {
            eventListener.setIconByMeasureStatus(MeasureStatus.ADJUSTING_STATUS);
        } else if (!planeFound || isCameraNearPlane) {
            if (lines.size() == 0) {
                eventListener.setIconByMeasureStatus(MeasureStatus.PREPARED_WITHOUT_MEASURE_STATUS);
            } else if (!measuring) {
                eventListener.setIconByMeasureStatus(MeasureStatus.SOLID_WITHOUT_PLANE_STATUS);
            } else {
                eventListener.setIconByMeasureStatus(MeasureStatus.MEASURING_WITHOUT_PLANE_STATUS);
            }
        } else if (lines.size() == 0) {
            eventListener.setIconByMeasureStatus(MeasureStatus.PREPARED_MEASURE_STATUS);
            eventListener.updateMeasureTipStatus(true, this);
        } else if (!measuring) {
            eventListener.setIconByMeasureStatus(MeasureStatus.SOLID_MEASURE_STATUS);
            eventListener.updateMeasureTipStatus(true, this);
        } else {
            eventListener.setIconByMeasureStatus(MeasureStatus.MEASURING_STATUS);
        }
    }

    public final void updateTip(boolean isCameraNearPlane) {
        // The ruler is drawn only with no drag, a found plane and the camera far enough away;
        // otherwise the measure tip is turned off.
        if (!adjusting && planeFound && !isCameraNearPlane) {
            setRulerRendering(true);
        } else {
            setRulerRendering(false);
            eventListener.updateMeasureTipStatus(false, this);
        }
        if (measuring) {
            eventListener.updateMeasureTipStatus(false, this);
        }
    }

    public final void resetCircle() {
        // A pending corner hit snaps the crosshair to the corner and is then consumed. When the
        // corner is the open line's own start point, the snap is only dropped and the corner stays
        // pending.
        if (hasPendingHit && pendingHit != null) {
            IGFXVector3 point = pendingHit.getStartPoint();
            if (point != null) {
                if (measuring && isLastEndPoint(point)) {
                    arCircleRenderer.setHovering(false);
                } else {
                    placeRulerAt(point);
                    clearPendingHit();
                }
                return;
            }
        }
        // No usable corner: the snap is dropped and the sphere returns to its 0.5 default scale.
        arCircleRenderer.setHovering(false);
        arCircleRenderer.setSphereScale(0.5f);
    }

    public final void updateConnectedLines(ArLineRenderer line) {
        ArrayMap<ArLineRenderer, Integer> connectedLines = line.getMiddleRenderers();
        // The highlight flag marks a line as already visited. This stops the recursion on cyclic
        // connections until pickTouchPoint clears the flags.
        if (connectedLines.size() == 0 || line.isHighlighted()) {
            return;
        }
        line.setHighlighted(true);
        for (Map.Entry<ArLineRenderer, Integer> entry : connectedLines.entrySet()) {
            ArLineRenderer otherLine = entry.getKey();
            int connectionType = entry.getValue();
            // Type 0 places the connected line's start on this line's mid point, and type 1 its
            // end. Each moved line then passes its own new mid point on.
            switch (connectionType) {
                case 0:
                    String label = ArGeometryUtils.describeDistance(
                            line.getMidPoint(), otherLine.getEndPoint());
                    otherLine.updateLine(line.getMidPoint(),
                            otherLine.getEndPoint(), label);
                    break;
                case 1:
                    label = ArGeometryUtils.describeDistance(
                            otherLine.getStartPoint(), line.getMidPoint());
                    otherLine.updateLine(otherLine.getStartPoint(),
                            line.getMidPoint(), label);
                    break;
                default:
                    break;
            }
            updateConnectedLines(otherLine);
        }
    }

    public final void placeRulerAt(IGFXVector3 target) {
        if (target == null) {
            return;
        }
        // A snapped crosshair uses a sphere scale of 0.8, against 0.5 when released.
        arCircleRenderer.setSphereScale(0.8f);
        arCircleRenderer.setHovering(true);
        arCircleRenderer.setAdsorptionPoint(target);
    }

    public final void startMeasuring(ArLineRenderer line, IGFXVector3 movedPoint) {
        IGFXVector3 fixedPoint;
        // The picked end moves and the opposite end stays fixed. Mid-point or cleared picks (index
        // 2 or -1) leave the line unchanged.
        if (line.getRenderIndex() == 0) {
            fixedPoint = line.getEndPoint();
        } else if (line.getRenderIndex() == 1) {
            fixedPoint = line.getStartPoint();
        } else {
            return;
        }
        measuring = true;
        String label = ArGeometryUtils.describeDistance(fixedPoint, movedPoint);
        line.updatePoint(line.getRenderIndex(), movedPoint, label);
    }

    public final void selectNearestLine() {
        int lineCount = lines.size();
        if (lineCount == 0) {
            return;
        }
        // The previous selection is cleared first, so it holds only a hit found on this pass.
        selectedIndex = -1;
        selectedType = -1;
        IGFXVector3 closestPoint = null;
        for (int index = 0; index < lineCount; index++) {
            ArLineRenderer line = lines.get(index);
            // Only finished (active) lines can be snapped to, and the first hit in list order
            // wins.
            if (!line.isActive()) {
                continue;
            }
            line.setSelected(false);
            ArRulerRenderer.PickResult pick = line.hitTestScreen(viewWidth
                    / 2.0f, viewHeight / 2.0f);
            if (pick.isHit()) {
                int pickType = pick.getIndex();
                if (pickType == PICK_TYPE_CENTER) {
                    line.setSelected(true);
                }
                IGFXVector3 point = getPickPoint(line, pickType).orElse(null);
                // While measuring, a hit on the open line's start drops the snap instead of
                // selecting it.
                if (measuring && isLastEndPoint(point)) {
                    arCircleRenderer.setHovering(false);
                } else if (point != null && selectedIndex == -1) {
                    selectedIndex = index;
                    selectedType = pickType;
                    closestPoint = point;
                }
            }
        }
        if (closestPoint != null) {
            placeRulerAt(closestPoint);
        }
    }

    public final Optional<IGFXVector3> hitTestFeaturePoint(float screenX, float screenY) {
        // Returns the first result whose trackable is an ARPoint, in the order frame.hitTest lists
        // them; plane hits are skipped.
        for (ARHitResult hitResult : frame.hitTest(screenX, screenY)) {
            if (hitResult.getTrackable() instanceof ARPoint) {
                ARPose pose = hitResult.getHitPose();
                if (pose != null) {
                    IGFXVector3 featurePoint = new IGFXVector3(pose.tx(), pose.ty(), pose.tz());
                    return Optional.of(featurePoint);
                }
            }
        }
        return Optional.empty();
    }

    public final void addLine(IGFXVector3 start) {
        ArLineRenderer newLine = new ArLineRenderer(renderController, true);
        renderController.addRenderer(newLine);
        IGFXVector3 endPoint = start;
        // When snapped, the line starts at the snap point. A mid-point snap registers the new line
        // as type 0 on that line, so the new line's start follows the mid point later.
        if (arCircleRenderer != null && arCircleRenderer.isHovering()) {
            if (selectedType == PICK_TYPE_CENTER) {
                ArLineRenderer connectLine = lines.get(selectedIndex);
                connectLine.addMiddleRenderer(newLine, 0);
            }
            endPoint = arCircleRenderer.getAdsorptionPoint();
            // A snap onto an existing line marks the new line as connected, which stops finishLine
            // from deleting the other lines.
            if (selectedIndex != -1) {
                connectedSnapped = true;
            }
            arCircleRenderer.setHovering(false);
        }
        // Only the start anchor is created now; the end gets its anchor in finishLine.
        newLine.setAnchor(createAnchorAt(endPoint).orElse(null), 0);
        String label = ArGeometryUtils.describeDistance(endPoint, endPoint);
        newLine.updateLine(endPoint, endPoint, label);
        newLine.setStartPlane(activePlane);
        // The selected line was linked above before this eviction, so selectedIndex was still
        // valid when it was read.
        if (lines.size() == MAX_LINE_COUNT) {
            ArLineRenderer oldestLine = lines.get(0);
            renderController.removeRenderer(oldestLine, true);
            oldestLine.detachAnchors();
            lines.remove(0);
        }
        // Inactive marks the line as open, so updateLineEnds moves its end.
        newLine.setActive(false);
        measuring = true;
        lines.add(newLine);
    }

    public final void endAdjusting() {
        // Only a drag turns into a pending re-anchor; ACTION_UP after a tap changes nothing.
        if (adjusting) {
            adjusting = false;
            linesAdjusting = true;
        }
    }

    public final void finishLine() {
        int lineCount = lines.size();
        if (lineCount == 0) {
            return;
        }
        int lastLineIndex = lineCount - 1;
        ArLineRenderer lastLine = lines.get(lastLineIndex);
        // An already finished last line means there is nothing to finish.
        if (lastLine.isActive()) {
            return;
        }
        // The end point is copied, so the anchor uses a snapshot of the current end.
        IGFXVector3 endPoint = new IGFXVector3(lastLine.getEndPoint());
        lastLine.setAnchor(createAnchorAt(endPoint).orElse(null), 1);
        lastLine.setActive(true);
        MeasureRecordManager.recordLineRatio(lastLine);
        measuring = false;
        // When the end sits on a snap point, each finished line whose mid point equals it gets a
        // type 1 link, so the end follows that mid point later.
        if (arCircleRenderer.isHovering()) {
            for (ArLineRenderer line : lines) {
                if (!line.isActive()) {
                    continue;
                }
                IGFXVector3 linePoint = getPickPoint(line, PICK_TYPE_CENTER).orElse(null);
                if (isSamePoint(linePoint, endPoint)) {
                    line.addMiddleRenderer(lastLine, 1);
                }
            }
        }
        // The line counts as connected if it started on a snap or ended while a selection existed.
        // For example, three lines with an unconnected third line leave a list holding only the
        // third.
        boolean hasConnectedLines = connectedSnapped || (selectedIndex != -1);
        connectedSnapped = false;
        // Without a connection only the finished line is kept.
        if (lineCount > 1 && !hasConnectedLines) {
            ArLineRenderer remainingLine = lines.get(lastLineIndex);
            for (int index = 0; index < lastLineIndex; index++) {
                ArLineRenderer line = lines.get(index);
                renderController.removeRenderer(line, true);
                line.detachAnchors();
            }
            lines.clear();
            lines.add(remainingLine);
        }
    }

    public final void snapConnectedLines(ArLineRenderer selectedLine) {
        // Only a line picked by pickLines takes part, and only when its start (0) or end (1) was
        // picked.
        boolean isPicked = selectedLine.isFlipped();
        if (!isPicked) {
            return;
        }
        IGFXVector3 selectedPoint = null;
        if (selectedLine.getRenderIndex() == 0) {
            selectedPoint = selectedLine.getStartPoint();
        } else if (selectedLine.getRenderIndex() == 1) {
            selectedPoint = selectedLine.getEndPoint();
        } else {
            Log.d(TAG3, "PickType not start or end");
        }
        if (selectedPoint == null) {
            return;
        }
        // For each line whose mid point coincides with the dragged end, the end is linked with the
        // same type, so it then follows that mid point. Lines already attached at selectedLine's
        // own mid point are skipped, which keeps two lines from being linked both ways.
        for (int index = 0; index < lines.size(); index++) {
            ArLineRenderer line = lines.get(index);
            IGFXVector3 midPoint = selectedLine.getMidPoint();
            IGFXVector3 otherStartPoint = line.getStartPoint();
            IGFXVector3 otherEndPoint = line.getEndPoint();
            boolean isConnected1 = isSamePoint(midPoint, otherStartPoint);
            boolean isConnected2 = isSamePoint(midPoint, otherEndPoint);
            if (isConnected1 || isConnected2) {
                continue;
            }
            IGFXVector3 otherMidPoint = line.getMidPoint();
            if (isSamePoint(otherMidPoint, selectedPoint)) {
                line.addMiddleRenderer(selectedLine, selectedLine.getRenderIndex());
            }
        }
    }

    /**
     * Anchors are detached before the renderer is removed, and the list entry is dropped, so later
     * passes skip the line.
     */
    public final void removeLine(ArLineRenderer line) {
        line.detachAnchors();
        renderController.removeRenderer(line, true);
        lines.remove(line);
        measuring = false;
    }

    public final void resetMeasure() {
        // Clears lines, connections, selection and snap together, and returns the sphere to its
        // 0.5 scale.
        clearAllLines();
        connectedSnapped = false;
        selectedIndex = -1;
        selectedType = -1;
        if (arCircleRenderer != null) {
            arCircleRenderer.setHovering(false);
            arCircleRenderer.setSphereScale(0.5f);
        }
        measuring = false;
    }

    public final void clearAllLines() {
        // Without a render controller, nothing is removed and the list is kept.
        if (lines.size() > 0 && renderController != null) {
            for (ArLineRenderer line : lines) {
                renderController.removeRenderer(line, true);
                line.detachAnchors();
            }
            lines.clear();
        }
    }

    public final void clearPendingHit() {
        hasPendingHit = false;
        pendingHit = null;
    }

    public final Optional<IGFXVector3> pickOnPlane(RulerPlaneCollider mainPlane,
                                                   boolean usePlane,
                                                   MotionEvent event) {
        // With usePlane, mainPlane is hit-tested; otherwise activePlane is, and without one the
        // result is empty. The touch is shifted by the same 70 px offset.
        boolean hasValidPlane = activePlane != null || usePlane;
        if (!hasValidPlane) {
            return Optional.empty();
        }
        RulerPlaneCollider targetPlane = usePlane ? mainPlane : activePlane;
        ArRulerRenderer.LineHit hit = targetPlane.hitTest(event.getX()
                - CROSSHAIR_OFFSET, event.getY() - CROSSHAIR_OFFSET);
        if (hit.isHit()) {
            return Optional.ofNullable(hit.getStartPoint());
        }
        return Optional.empty();
    }

    public final boolean isLineHitValid(IGFXVector3 target) {
        boolean isValid = false;
        int lineCount = lines.size();
        // Only a feature point for the open last line can be valid; with no lines or a finished
        // last line the result is false.
        if (lineCount == 0) {
            return isValid;
        }
        ArLineRenderer previousLine = lines.get(lines.size() - 1);
        if (previousLine.isActive()) {
            return false;
        }
        IGFXVector3 planeNormal = previousLine.getStartPlane().getTargetNormal();
        IGFXVector3 startPoint = previousLine.getStartPoint();
        if (planeNormal == null || startPoint == null) {
            Log.e(TAG3, "checkHit normal or start point null");
            return false;
        }
        // The vector runs from the target to the start point and is compared with the start
        // plane's normal. For example, start (0,0,0), target (0,-0.3,0) and normal (0,1,0) give
        // angle 0 and length 0.3, so the hit is accepted; target (0.3,0,0) gives 90° and is
        // rejected.
        IGFXVector3 lineVector = new IGFXVector3(startPoint);
        lineVector.subtract(target);
        float angle = lineVector.angle(planeNormal);
        float length = Math.abs(lineVector.dotProduct(planeNormal));
        Log.d(TAG3, "angle is " + angle + " length:" + length);
        // Only lines nearly parallel to the plane normal count.
        if (!((angle < ANGLE_MIN_HIT) || (angle > ANGLE_MAX_HIT))) {
            return false;
        }
        if (!(length > MIN_NORMAL_DOT)) {
            return false;
        }
        return true;
    }

    public int[] getCornerPoints() {
        // Returns a copy, or an empty array when no corners are stored, so callers never get null.
        int[] corners = cornerPoints;
        if (corners != null) {
            return corners.clone();
        }
        return new int[0];
    }
}
