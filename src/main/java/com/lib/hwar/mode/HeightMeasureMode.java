/*
 * Runs an AR height-measuring mode. It keeps a ground plane taken from tracking, places a foot
 * point on that ground, and raises a vertical height plane through a second ground hit. It then
 * turns face rectangles from a native detector into up to MAX_FACE_COUNT height lines on that
 * plane. Control moves through the HeightStatus field in this order: TYPE_IDLE while aiming at the
 * ground, TYPE_MEASURING_NO_FACE after a point is added, TYPE_MEASURING_HAS_FACE when faces
 * arrive, TYPE_MEASURED once face lines are built, and TYPE_PICKING while a line is dragged. Each
 * frame, onTrackingUpdate maintains the ground and anchors, onSessionStart advances the state, and
 * updateAfterFrame drives tips and icons. Face ids pass from setFaceIds to getFaceVectors under
 * lock.
 */
package com.lib.hwar.mode;

import android.content.Context;
import android.os.ConditionVariable;
import android.util.Log;
import android.view.MotionEvent;

import belrilia.xr.com.belrilia.BelriLia;

import com.huawei.hiar.ARAnchor;
import com.huawei.hiar.ARFrame;
import com.huawei.hiar.ARPlane;
import com.huawei.hiar.ARPose;
import com.huawei.igraphicskit.IGFXVector3;
import com.lib.hwar.MeasureEventListener;
import com.lib.hwar.R;
import com.lib.hwar.layerrender.ArGeometryUtils;
import com.lib.hwar.layerrender.ArRulerRenderer;
import com.lib.hwar.layerrender.ArRulerRenderer.LineHit;
import com.lib.hwar.layerrender.ArRulerRenderer.PickResult;
import com.lib.hwar.layerrender.GraphicsKitBaseRender;
import com.lib.hwar.layerrender.HeightRenderer;
import com.lib.hwar.layerrender.RulerPlaneCollider;
import com.lib.hwar.measurestatus.HeightStatus;
import com.lib.hwar.measurestatus.MeasureStatus;
import com.lib.hwar.ui.UiButtonManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import app.detect.DetectionThread;

import app.display.ArDisplayUtil;
import app.display.MeasureRecordManager;

public class HeightMeasureMode extends MeasureMode {
    public static final String TAG = "HeightMeasureMode";

    /**
     * Sizes heightRenderers and the initial capacity of faceVectors, and caps how many face lines
     * are built. It is also formatted into the too-many-people tip.
     */
    public static final int MAX_FACE_COUNT = 3;

    public static final boolean DEBUG = false;

    public static final String TAG_PLANE = "pHeight";

    public static final float EPSILON = 1.0E-7f;

    /**
     * Multiplied by getDistanceScale(point) in isFarFromGround. A point whose signed height above
     * the ground is at most that product counts as on the ground. For example, a scale of 1.5
     * gives a limit of 0.03.
     */
    public static final float PLANE_TOLERANCE_RATIO = 0.02f;

    /**
     * Orientation for which the arrow animation was last restarted. The initial -1 makes the first
     * updateArrowAnimation call hide and re-show the arrow.
     */
    public int lastArrowOrientation = -1;

    /**
     * Camera pose captured before the native face detection runs, so the pose after detection can
     * be compared with it.
     */
    public ARPose lastCameraPose;

    /**
     * startPoint is the ground hit at screen centre. endPoint is a second ground hit toward the
     * screen edge. The segment between them sets the direction of the height plane.
     */
    public IGFXVector3 startPoint;
    public IGFXVector3 endPoint;

    /**
     * Anchors pinned at startPoint and endPoint. updateAnchors rebuilds the height plane from
     * their poses once both are tracking.
     */
    public ARAnchor startAnchor;
    public ARAnchor endAnchor = null;

    /**
     * Timestamps of the last down and up, used to tell a short tap from a drag.
     */
    public long touchUpTime = 0;
    public boolean isTouchDown;
    public long touchDownTime = 0;


    /**
     * True for rotations that are odd multiples of 90. It picks which screen axis addMeasurePoint
     * doubles for its second ground hit.
     */
    public boolean isHorizontal;
    public ArrayList<IGFXVector3> faceVectors = new ArrayList<>(MAX_FACE_COUNT);

    /**
     * Guards faceIds between the detection callbacks and getFaceVectors. It is reentrant, so
     * clearFaceData can call setFaceIds while already holding it.
     */
    public Lock lock = new ReentrantLock();

    /**
     * Current ground plane record. It holds the position used to notice a height change, the
     * render plane, and the source ARPlane.
     */
    public PlaneRecord groundHolder = null;

    public HeightRenderer cursorRenderer;

    /**
     * Fed to setRulerRendering at the start of updateAfterFrame each frame. It is set when the
     * ruler ray hit a plane this frame.
     */
    public boolean hasPlaneHit = false;

    /**
     * Set by the detection paths and cleared once getFaceVectors or clearFaceData consumes the
     * ids. onSessionStart reads it to decide whether to rebuild faceVectors.
     */
    public volatile boolean faceDetected = false;

    /**
     * Flat array of x,y pairs in view pixels, read two at a time by buildFaceVectors.
     */
    public int[] faceIds;


    /**
     * Fixed renderer slots that are reused across frames. Slot 0 holds the manual measurement
     * until faces replace it.
     */
    public HeightRenderer[] heightRenderers = new HeightRenderer[MAX_FACE_COUNT];

    /**
     * Index into heightRendererList of the line being dragged, or -1 when none is picked.
     */
    public int selectedIndex = -1;

    /**
     * Renderers currently shown, in order, with entry 0 as the reference foot point for face
     * sorting. Because it is a copy-on-write list, a loop over it sees a snapshot even if entries
     * change mid-loop.
     */
    public List<HeightRenderer> heightRendererList = new CopyOnWriteArrayList<>();
    /**
     * Set once the first line is attached in updateEndPoint. While it is set, onTrackingUpdate
     * rebuilds the ground from selectedPlane instead of switching to the newest hit plane.
     */
    public boolean pendingRebuild = false;

    /**
     * addRequested is set by onTrackingLost and consumed by addMeasurePoint on the next
     * onSessionStart. newMeasureAdded lets updateEndPoint register a new line with
     * renderController exactly once.
     */
    public boolean addRequested = false;
    public boolean newMeasureAdded = false;

    public HeightMeasureMode(MeasureEventListener listener)
    {
        super(listener);
    }

    /**
     * tipCounter counts consecutive frames with a valid face count. orientation is the raw display
     * rotation, passed to the face detector and the arrow animation.
     */
    public HeightStatus status = HeightStatus.TYPE_IDLE;
    public int tipCounter = 0;
    public RulerPlaneCollider heightPlane = null;
    public int orientation = -1;

    @Override
    public void onFrameUpdate(ARFrame frame) {
    }

    /**
     * Forwards a frame only when sceneContext reports its previous detection complete; other
     * frames are dropped.
     */
    @Override
    public void processImage(byte[] data, int width, int height) {
        if(sceneContext != null  && sceneContext.isDetectedComplete())
        {
            sceneContext.submitFrame(data,width,height);
        }
    }
    /**
     * Acts on the last recorded touch, and only in TYPE_MEASURED or TYPE_PICKING. lastX equal to
     * Integer.MAX_VALUE means no touch is recorded. A down attempts a pick, a move drags the
     * picked line, and an up or cancel ends the drag.
     */
    @Override
    public void updateFrameState() {
        if ((status != HeightStatus.TYPE_MEASURED) && (status != HeightStatus.TYPE_PICKING)) {
            return;
        }
        if ((lastX == Integer.MAX_VALUE) || (heightRendererList.size() == 0)) {
            resetTracking();
            return;
        }
        switch (lastAction) {
            case MotionEvent.ACTION_DOWN:
                tryPickRenderer();
                resetTracking();
                break;
            case MotionEvent.ACTION_MOVE:
                moveAdjustPoint();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                finishAdjust();
                break;
            default:
                break;
        }
    }


    /**
     * A frame without a hit plane is ignored while initCounter is below 3. Starting from 0, the
     * misses raise it to 1, 2 and 3, so only the fourth consecutive miss drops the ground in
     * TYPE_IDLE. Any hit resets the counter.
     */
    @Override
    public void onTrackingUpdate() {
        ARPlane refPlane = findHitPlane();
        if (refPlane == null) {
            if(initCounter < 3)
            {
                initCounter++;
                return;
            }
            if (status == HeightStatus.TYPE_IDLE) {
                releaseGround();
                hasPlaneHit = false;
                pendingReset = false;
            }

            initCounter = 0;
            return;
        }

        initCounter = 0;
        // Once a line is attached, the ground stays on the plane it was measured against rather
        // than following whichever plane the ray hits now.
        if (pendingRebuild)
        {
            createGround(selectedPlane);
        }
        else {
            selectedPlane = refPlane;
            createGround(refPlane);
        }
        // While idle, only the aiming circle is drawn. In any other state the anchors and height
        // plane are refreshed instead.
        if (status == HeightStatus.TYPE_IDLE) {
            renderPlaneCircle(refPlane);
            hasPlaneHit = true;
            pendingReset = true;
        } else {
            updateAnchors();
        }
    }

    /**
     * The pose is read before the native detection call, and camera.getPose() is read again after
     * it. If isCameraMoved reports motion beyond 0.005 and PI*5/360 (about 0.0436) between the two
     * poses, the result is discarded and the native shapes refreshed. Rectangles are scaled by
     * viewWidth/width. For example, a 640-wide image on a 1280-wide view doubles every value.
     */
    @Override
    public void processRawBytes(byte[] data, int width, int height) {
        lastCameraPose = camera.getPose();
        int[] faceRects = BelriLia.ARFaceDetector(context, data, width, height, orientation);
        if (!initialized) {
            Log.d(TAG, "do2DImageDetect failed! isModeActive is false");
            return;
        }

        faceRects = ArDisplayUtil.scaleArray(faceRects, (float) viewWidth / width);

        if (isCameraMoved(0.005d, Math.PI * 5 / 360d, lastCameraPose, camera.getPose())) {
            Log.d(TAG, "do2DImageDetect failed! checkCameraMoving failed!");
            BelriLia.ARRefreshShape();
            return;
        }
        faceDetected = true;
        setFaceIds(faceRects);
    }

    /**
     * Calls the base deInit first, then drops renderers, the height plane, the ground and the
     * anchors, and clears pendingRebuild so the next session picks its ground freely.
     */
    @Override
    public void deInit(ConditionVariable sem) {
        super.deInit(sem);
        BelriLia.ARRefreshShape();
        eventListener.hideHeightArrowAnimation();
        releaseRenderers();
        releaseHeightPlane();
        releaseGround();
        releaseAnchors();
        pendingRebuild = false;
        Log.d(TAG, "deInit out >>");
    }

    /**
     * Same steps as onMeasureReset. Returning to TYPE_IDLE lets updateAfterFrame clear the
     * remaining lines and the height plane on the next frame.
     */
    @Override
    public void release() {
        BelriLia.ARRefreshShape();
        pendingRebuild = false;
        setStatus(HeightStatus.TYPE_IDLE);
        releaseRenderers();
    }

    @Override
    public String getModeName() {
        return TAG;
    }

    @Override
    public boolean isModeReady() {
        return status == HeightStatus.TYPE_MEASURED;
    }

    @Override
    public boolean isMeasureComplete() {
        return status != HeightStatus.TYPE_IDLE;
    }


    @Override
    public String getModeDescription() {
        return HeightMeasureMode.class.getSimpleName();
    }

    @Override
    public UiButtonManager.MeasureModeType getMeasureModeType() {
        return UiButtonManager.MeasureModeType.HEIGHT_MEASURE_MODE;
    }

    /**
     * True only when the base check passes, the camera is not moving, replay is off, and status is
     * TYPE_MEASURING_NO_FACE, TYPE_MEASURING_HAS_FACE or TYPE_MEASURED.
     */
    @Override
    public boolean throttleFrame() {
        boolean isOk = super.throttleFrame();
        if (!isOk) {
            return false;
        }
        if (cameraMovingState != CameraMovingState.NO_MOVING)
        {
            return false;
        }
        return status != HeightStatus.TYPE_PICKING && status != HeightStatus.TYPE_IDLE && !MeasureRecordManager.replayEnabled;
    }

    /**
     * True only in the two measuring states, between adding a point and building the face lines.
     */
    @Override
    public boolean canMeasure() {
        return status != HeightStatus.TYPE_IDLE && status != HeightStatus.TYPE_MEASURED;
    }

    @Override
    public void init(Context c, GraphicsKitBaseRender rc, DetectionThread dc) {
        super.init(c, rc, dc);
        status = HeightStatus.TYPE_IDLE;
    }


    /**
     * Does nothing until a ground record exists. updateFaceStatus runs before the switch and may
     * change status, so the switch acts on the new state in the same frame. For example,
     * TYPE_MEASURING_NO_FACE with two faces becomes TYPE_MEASURING_HAS_FACE, builds the face lines
     * and ends the frame as TYPE_MEASURED.
     */
    @Override
    public void onSessionStart() {
        if (groundHolder == null) {
            Log.d(TAG, "measureRendering mGroundPlane is null, state:" + status.toString());
            return;
        }
        // While idle or uninitialised, pending detections are dropped every frame so stale faces
        // never reach a new measurement.
        if (!initialized || status == HeightStatus.TYPE_IDLE) {
            clearFaceData();
        }
        // Without a new detection, faceVectors keeps its previous contents, so the face count
        // carries over between frames.
        if (faceDetected) {
            faceVectors = getFaceVectors();
        }
        int size = faceVectors.size();
        updateFaceStatus(size);
        RulerPlaneCollider plane = groundHolder.getGraphicsPlane();

        switch (status) {
            case TYPE_IDLE:
                updateStartPoint(plane);
                break;
            case TYPE_MEASURING_NO_FACE:
                updateEndPoint();
                break;
            case TYPE_MEASURING_HAS_FACE:
                updateFaceRenderers(size, plane);
                Log.d(TAG, "mCamera distance:" + Math.abs(groundHolder.getPlane().getCenterPose().ty() - lastPose.ty()));
                setStatus(HeightStatus.TYPE_MEASURED);
                break;
            case TYPE_MEASURED:
                updatePersonCount(size);
                break;
            case TYPE_PICKING:
                hasPlaneHit = false;
                break;
            default:
                break;
        }

        // Handled after the switch, so when addMeasurePoint moves to TYPE_MEASURING_NO_FACE,
        // updateEndPoint first runs on the next frame.
        if (addRequested)
        {
            addMeasurePoint(plane);
        }
        onFrameEnd();
    }

    @Override
    public void setDisplayRotation(int orient) {

        super.setDisplayRotation(orient);

        // For example, 270/90 = 3 is odd, so the view is horizontal; 180/90 = 2 is even, so it is
        // not.
        isHorizontal = (orient / 90) % 2 != 0;

        orientation = orient;

        Log.d(TAG, "onOrientationChanged mIsHorizontal" + isHorizontal + "orient" + orient);
    }

    /**
     * Consumes every non-null event, even when ignored because of status or initialisation. In
     * TYPE_MEASURED and TYPE_PICKING, an up within 500 ms of a down counts as a tap and may report
     * a result. Every accepted event, tap or not, also goes to handleTouch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {

        if (e == null) {
            return false;
        }

        if (status != HeightStatus.TYPE_MEASURED && status != HeightStatus.TYPE_PICKING) {
            return true;
        }

        if (!initialized) {
            return true;
        }

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownTime = System.currentTimeMillis();
                isTouchDown = true;
                break;
            case MotionEvent.ACTION_UP:
                touchUpTime = System.currentTimeMillis();
                // A short tap shows the measure result
                if (touchUpTime - touchDownTime < 500 && isTouchDown) {
                    Log.d(TAG,"display measure result HeightMode endTime - startTime: " + (touchUpTime - touchDownTime));
                    onMeasureClick(e);
                }
                isTouchDown = false;
                break;

        }
        handleTouch(e);
        return true;
    }

    @Override
    public void updateAfterFrame() {
        // Computed once per frame and shared by the idle and measuring branches, which hide the
        // ruler and ask the user to step back when it is true.
        boolean isCameraAndHitPointNearPlar = isRulerNearCamera();
        setRulerRendering(hasPlaneHit);
        switch (status) {
            // Staying idle tears down any lines, anchors and height plane every frame, which is
            // how a reset removes a finished measurement from the scene.
            case TYPE_IDLE:
                showPreparedTips(isCameraAndHitPointNearPlar);

                clearRenderers();
                releaseHeightPlane();

                eventListener.hideHeightArrowAnimation();

                hasPlaneHit = false;

                break;
            case TYPE_MEASURING_NO_FACE:

                eventListener.updateMeasureTipStatus(false, this);

                eventListener.setIconByMeasureStatus(MeasureStatus.MEASURING_WITHOUT_PLANE_STATUS);

                if (isCameraAndHitPointNearPlar) {

                    setRulerRendering(false);

                    eventListener.showGuideTips(context.getResources().getString(R.string.text_movefartheraway));
                } else {

                    eventListener.showGuideTips(context.getResources().getString(R.string.popup_measure_height_moveup));
                }
                updateArrowAnimation();

                break;
            case TYPE_MEASURED:

                eventListener.updateMeasureTipStatus(false, this);

                eventListener.setIconByMeasureStatus(MeasureStatus.SOLID_WITHOUT_PLANE_STATUS);

                // Every shown line is marked highlighted, which later lets onMeasureClick read its
                // result and lets updateRenderers anchor its head.
                for (HeightRenderer renderer: heightRendererList) {
                    renderer.setHighlighted(true);
                }
                eventListener.hideHeightArrowAnimation();
                break;
            case TYPE_PICKING:

                eventListener.setIconByMeasureStatus(MeasureStatus.ADJUSTING_STATUS);

                // The bound check matters because the list can shrink while an index is still
                // selected.
                if (selectedIndex != -1 && selectedIndex < heightRendererList.size()) {
                    heightRendererList.get(selectedIndex).setHighlighted(false);
                }
                break;
                default:
                    break;
        }
    }

    @Override
    public void onMeasureReset() {
        BelriLia.ARRefreshShape();
        pendingRebuild = false;
        setStatus(HeightStatus.TYPE_IDLE);
        releaseRenderers();
    }



    /**
     * Runs only in the measuring states and TYPE_MEASURED, and needs both points. Missing anchors
     * are created lazily, and the method waits until both are tracking. It then recreates the
     * height plane from the anchor poses every call, so the plane follows anchor drift, and
     * refreshes the lines only if the plane was built.
     */
    public final void updateAnchors() {
        if (status == HeightStatus.TYPE_IDLE || status == HeightStatus.TYPE_PICKING) {
            return;
        }
        if (startPoint == null || endPoint == null) {
            return;
        }
        if (startAnchor == null) {
            startAnchor = createAnchorAt(startPoint).orElse(null);
        }
        if (endAnchor == null) {
            endAnchor = createAnchorAt(endPoint).orElse(null);
        }
        if ((startAnchor == null) || (endAnchor == null) || (!isAnchorTracking(startAnchor)) || (!isAnchorTracking(endAnchor))) {
            return;
        }
        releaseHeightPlane();
        rebuildHeightPlane(new IGFXVector3(startAnchor.getPose().tx(), startAnchor.getPose().ty(), startAnchor.getPose().tz()), new IGFXVector3(endAnchor.getPose().tx(), endAnchor.getPose().ty(), endAnchor.getPose().tz()));
        if (heightPlane == null) {
            return;
        }
        updateRenderers();
    }

    public final void onFrameEnd() {
    }

    /**
     * Reuses slot 0 for the manual line. The mode keeps startAnchor and endAnchor for itself, and
     * the renderer gets two separate anchors at startPoint for its ground and head.
     * buildHeightPlane sets heightPlane as a side effect and yields its normal, or null without a
     * ground plane. The renderer joins the list here, but updateEndPoint registers it with
     * renderController through newMeasureAdded.
     */
    public final void addHeightRenderer(RulerPlaneCollider ground) {

        if (heightRenderers[0] == null) {
            heightRenderers[0] = new HeightRenderer(renderController);
        }

        startAnchor = createAnchorAt(startPoint).orElse(null);
        ARAnchor tempAnchor0 = createAnchorAt(startPoint).orElse(null);
        ARAnchor tempAnchor1 = createAnchorAt(startPoint).orElse(null);
        endAnchor = createAnchorAt(endPoint).orElse(null);
        IGFXVector3 heightNormal = buildHeightPlane(startPoint, endPoint).orElse(null);

        heightRenderers[0].setGroundAnchor(tempAnchor0);
        heightRenderers[0].setHeightAnchor(tempAnchor1);
        heightRenderers[0].setGroundNormal(ground.getTargetNormal());
        heightRenderers[0].setHeightNormal(heightNormal);
        heightRenderers[0].setFootPoint(startPoint);
        heightRenderers[0].setHighlighted(false);

        heightRendererList.add(heightRenderers[0]);
        updateHeightRenderer(heightRenderers[0], startPoint);

        newMeasureAdded = true;
    }

    public boolean isAddRequested(){
        return addRequested;
    }

    /**
     * Invalid whenever the native check fails. Otherwise it is invalid only if the list already
     * holds MAX_FACE_COUNT lines and more faces are seen. For example, 3 lines with 4 faces is
     * invalid, while 2 lines with 5 faces is valid.
     */
    public final boolean isFaceCountInvalid(int faceCount) {
        boolean isOk = BelriLia.CheckARFaceNumValid();
        if (!isOk) {
            return true;
        }
        if (heightRendererList.size() < MAX_FACE_COUNT) {
            return false;
        }
        return faceCount > MAX_FACE_COUNT;
    }

    /**
     * Only in TYPE_MEASURED with nothing selected. The first line whose pick index is 1, 3 or 4
     * becomes selected; pick index 0 or a miss (-1) selects nothing.
     */
    public final void tryPickRenderer() {
        if (status != HeightStatus.TYPE_MEASURED || selectedIndex != -1){
            return;
        }
        for (int i = 0; i < heightRendererList.size(); i++) {
            int pickType = hitTestRenderer(lastX, lastY, i);
            if (pickType == 1 || pickType == 3 || pickType == 4) {
                selectedIndex = i;
                setStatus(HeightStatus.TYPE_PICKING);
                return;
            }
        }
    }

    /**
     * An up without a selection just clears the stored touch. Otherwise the drag ends and status
     * returns to TYPE_MEASURED.
     */
    public final void finishAdjust() {
        if (selectedIndex == -1) {
            Log.d(TAG, "checkManualAdjust action cancel hit nothing");
            resetTracking();
            return;
        }
        selectedIndex = -1;
        Log.d(TAG, "ADJUST: mCamera distance:" + Math.abs(groundHolder.getPlane().getCenterPose().ty() - lastPose.ty()));
        setStatus(HeightStatus.TYPE_MEASURED);
        resetTracking();
    }

    /**
     * The flag is cleared first, so a failed hit is not retried every frame. A point is placed
     * only when no line exists. The first ray at screen centre finds the foot on the ground. The
     * second doubles one centre coordinate, for example cx 540 becomes 1080, to reach the screen
     * edge. The arrow animation is shown on every call, even when nothing is added.
     */
    public final void addMeasurePoint(RulerPlaneCollider plane) {

        addRequested = false;

        if(heightRendererList.size()==0)
        {
            ArRulerRenderer.LineHit hit1 = hitTestRuler(plane, screenCenter[0], screenCenter[1]);

            if (hit1 == null) {
                Log.d(TAG, "hitResultGround check false");
                return;
            }

            LineHit lineHit;

            if(isHorizontal)
            {
                lineHit = hitTestRuler(plane, screenCenter[0], screenCenter[1]*2f);
            }else {
                lineHit = hitTestRuler(plane, screenCenter[0]*2f, screenCenter[1]);

            }

            if ((lineHit == null) || (!lineHit.isHit()))

            {
                Log.d(TAG, "hitResultGround2 check false");
                return;
            }

            startPoint = hit1.getStartPoint();
            endPoint = lineHit.getStartPoint();

            addHeightRenderer(plane);

            // The height plane built by addHeightRenderer is hit at view centre to place the
            // aiming circle on it.
            LineHit hit3 = hitTestRuler(heightPlane, viewWidth / 2.0f, viewHeight / 2.0f);
            if ((arCircleRenderer != null) && (hit3 != null)) {

                renderGraphicsPlane(heightPlane);
                hasPlaneHit = true;
                arCircleRenderer.setPositions(hit3.getStartPoint(), hit3.getStartPoint());
            }

            setStatus(HeightStatus.TYPE_MEASURING_NO_FACE);
        }

        eventListener.showHeightArrowAnimation(orientation);
    }



    /**
     * Needs a height plane, at least one line and at least one face. It first removes every slot,
     * including the manual line, from the list and the scene. It then rebuilds slots up to
     * min(faceNum, 3): each head anchor sits at the face point and each foot anchor at that point
     * projected onto the ground. A face whose projection is empty leaves its slot out.
     */
    public final void updateFaceRenderers(int faceNum, RulerPlaneCollider ground) {
        int rendSize = heightRendererList.size();
        if ((heightPlane == null) || (rendSize < 1)) {
            return;
        }
        if (faceNum == 0) {
            Log.d(TAG, "faceNum is 0, state:" + status.toString());
            return;
        }
        hasPlaneHit = false;
        for (int i = 0; i < heightRenderers.length; i++) {
            heightRendererList.remove(heightRenderers[i]);
            if (heightRenderers[i] == null) {
                continue;
            }
            heightRenderers[i].detachAnchors();
            renderController.removeRenderer(heightRenderers[i], false);
        }
        for (int i = 0; i < faceNum && i < heightRenderers.length; i++) {
            if (heightRenderers[i] == null) {
                heightRenderers[i] = new HeightRenderer(renderController);
            }
            // getFaceVectors put the face nearest the old foot point first, so slot 0 goes to that
            // face.
            IGFXVector3 point = faceVectors.get(i);
            IGFXVector3 vector = projectToGround(point).orElse(null);
            if (vector != null) {

                heightRenderers[i].setGroundNormal(ground.getTargetNormal());
                heightRenderers[i].setHeightNormal(heightPlane.getTargetNormal());
                heightRenderers[i].setFootPoint(vector);
                heightRenderers[i].setHighlighted(true);

                heightRenderers[i].setGroundAnchor(createAnchorAt(vector).orElse(null));
                heightRenderers[i].setHeightAnchor(createAnchorAt(point).orElse(null));

                updateHeightRenderer(heightRenderers[i], point);
                heightRendererList.add(heightRenderers[i]);

                renderController.addRenderer(heightRenderers[i]);
            }
        }
        for (HeightRenderer r : heightRendererList)
        {
            MeasureRecordManager.recordPlaneRatio(r);
        }

    }

    /**
     * Idle aiming: a ground hit at screen centre moves the circle and the pending startPoint; a
     * miss hides the ruler.
     */
    public final void updateStartPoint(RulerPlaneCollider ground) {
        LineHit hitGround = hitTestRuler(ground, screenCenter[0], screenCenter[1]);
        if (hitGround == null) {
            hasPlaneHit = false;
            return;
        }
        renderGraphicsPlane(ground);
        hasPlaneHit = true;
        startPoint = hitGround.getStartPoint();
        arCircleRenderer.setPositions(startPoint, startPoint);
    }

    /**
     * Tracks the screen-centre hit on the height plane while the user raises the view to the head.
     */
    public final void updateEndPoint(){
        if (heightPlane == null) {
            Log.d(TAG, TAG_PLANE + " check false");
            return;
        }

        LineHit hit = hitTestRuler(heightPlane, screenCenter[0], screenCenter[1]);

        if (hit == null) {
            hasPlaneHit = false;
            return;
        }

        // When the camera faces the back of the plane, the circle is oriented with the normal's x
        // and z negated and y kept.
        if(isCameraBehind(heightPlane, hit.getStartPoint()))
        {
            IGFXVector3 normal = heightPlane.getTargetNormal();
            normal.x = -normal.x;
            normal.z = -normal.z;
            updateCirclePosition(normal);
        }else{
            renderGraphicsPlane(heightPlane);
        }

        hasPlaneHit = true;

        arCircleRenderer.setPositions(hit.getStartPoint(), hit.getStartPoint());

        if (heightRendererList.size() == 0)
        {
            return;
        }

        // Registers the new line with the scene once and locks the ground to the current plane
        // from then on.
        if(newMeasureAdded){
            renderController.addRenderer(heightRendererList.get(0));
            pendingRebuild = true;
            newMeasureAdded = false;
        }

        // A hit at or below the ground tolerance leaves the previous head in place.
        if(!isFarFromGround(hit.getStartPoint()))
        {
            return;
        }

        heightRendererList.get(0).setHighlighted(false);
        heightRendererList.get(0).setHeightAnchor(createAnchorAt(hit.getStartPoint()).orElse(null));
        updateHeightRenderer(heightRendererList.get(0), hit.getStartPoint());
    }

    /**
     * Checks run in order. First, with no plane seen yet, the user is told to point at a surface.
     * Next, with a plane known but missed this frame, only the icon is set. Then, if too near, the
     * user is asked to step back. Otherwise the add tip is shown with the measure tip status
     * enabled.
     */
    public final void showPreparedTips(boolean near) {

        if (!pendingReset){

            eventListener.setIconByMeasureStatus(MeasureStatus.PREPARED_WITHOUT_MEASURE_STATUS);

            eventListener.updateMeasureTipStatus(false, this);

            eventListener.showGuideTips(context.getResources().getString(R.string.text_pointasurface_height));

        } else if (!hasPlaneHit){

            eventListener.setIconByMeasureStatus(MeasureStatus.PREPARED_WITHOUT_MEASURE_STATUS);
        }
        else if (near) {

            setRulerRendering(false);

            eventListener.showGuideTips(context.getResources().getString(R.string.text_movefartheraway));

            eventListener.setIconByMeasureStatus(MeasureStatus.PREPARED_WITHOUT_MEASURE_STATUS);

            eventListener.updateMeasureTipStatus(false, this);
        } else {

            eventListener.updateMeasureTipStatus(true, this);

            eventListener.showGuideTips(context.getResources().getString(R.string.text_measure_height_add));

            eventListener.setIconByMeasureStatus(MeasureStatus.PREPARED_MEASURE_STATUS);
        }
    }

    /**
     * A null array is ignored and keeps the previous ids. The clone stops later changes to the
     * caller's array from reaching faceIds.
     */
    public final void setFaceIds(int[] ids) {
        if (ids != null) {
            lock.lock();
            try {
                faceIds = ids.clone();
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * Only the height of the plane centre is compared. For example, a stored y of 0.0 and a new y
     * of -1.2 replace the ground, while the same y keeps it even if x or z changed.
     */
    public final void createGround(ARPlane r) {
        ARPose pose = r.getCenterPose();
        // A ground plane at a different height replaces the current one
        if ((groundHolder != null) && (Math.abs(groundHolder.getPosition().y - pose.ty()) > 1.0E-7f)) {
            releaseGround();
        }
        if (groundHolder == null) {
            groundHolder = new PlaneRecord(new IGFXVector3(pose.tx(), pose.ty(), pose.tz()), createGraphicsPlane(r), r);
            renderController.addRenderer(groundHolder.getGraphicsPlane());
        }
    }

    /**
     * Precondition: groundHolder is not null. The plane normal is (end - start) crossed with the
     * ground normal, so the plane contains both the start-to-end direction and the ground normal,
     * making it vertical.
     */
    public final void rebuildHeightPlane(IGFXVector3 start, IGFXVector3 end) {
        if (groundHolder.getGraphicsPlane() == null) {
            Log.d(TAG, "rebuildHeightPlane: pGround is null");
            return;
        }
        IGFXVector3 tempA = new IGFXVector3(end.x - start.x, end.y - start.y, end.z - start.z);
        heightPlane = new RulerPlaneCollider(renderController, start, tempA.crossProduct(groundHolder.getGraphicsPlane().getTargetNormal()));
        heightPlane.setName(TAG_PLANE);
        renderController.addRenderer(heightPlane);
    }

    public final void releaseGround() {
        if (groundHolder != null) {
            renderController.removeRenderer(groundHolder.getGraphicsPlane(), true);
            groundHolder = null;
        }
    }

    /**
     * Synchronized so that writes and their log line from different callers do not interleave.
     */
    public final synchronized void setStatus(HeightStatus status) {
        this.status = status;
        Log.d(TAG, "mMeasureStatus: " + this.status);
    }

    /**
     * Needs at least two values, that is one full x,y pair.
     */
    public void onFaceDetected(int[] facelistArr) {
        if ((facelistArr != null) && (facelistArr.length > 1)) {
            faceDetected = true;
            setFaceIds(facelistArr);
        }
    }

    /**
     * Runs only on an up in TYPE_MEASURED. result holds the distance of the last highlighted line
     * seen so far. The hit test uses index, which is that line's position or 0 until one is found,
     * not i. The first test returning pick index 0 sends result to the observer.
     */
    public final void onMeasureClick(MotionEvent e) {
        if (observer == null) {
            return;
        }
        if (e.getAction() == MotionEvent.ACTION_UP && status == HeightStatus.TYPE_MEASURED) {
            int length = heightRendererList.size();
            int index = 0;
            String result = "";
            for (int i = 0; i < length; i++) {
                if (heightRendererList.get(i).isHighlighted()) {
                    result = ArGeometryUtils.formatDistanceBetween(heightRendererList.get(i).getHeightPoint(), heightRendererList.get(i).getFootPoint());
                    index = i;
                }
                if (hitTestRenderer(e.getX(), e.getY(), index) == 0) {
                    observer.onMeasureResultClick(e, result);
                    return;
                }
            }
        }
    }

    /**
     * Does nothing with no lines. With faces present, TYPE_MEASURING_NO_FACE moves to
     * TYPE_MEASURING_HAS_FACE. A mismatch between line and face counts, while the list holds at
     * most MAX_FACE_COUNT lines, also forces that state from TYPE_MEASURED, which makes
     * onSessionStart rebuild the lines. For example, 2 lines and 3 faces trigger a rebuild.
     */
    public final void updateFaceStatus(int size) {

        int rendSize = heightRendererList.size();

        Log.d(TAG, "FaceDetectResult Renderer Num:" + rendSize);

        if (rendSize == 0)
        {
            return;
        }
        if (size != 0) {

            if (status == HeightStatus.TYPE_MEASURING_NO_FACE) {

                setStatus(HeightStatus.TYPE_MEASURING_HAS_FACE);
            }

            if (rendSize == size || heightRendererList.size()> MAX_FACE_COUNT)
            {
                return;
            }
            else{

                setStatus(HeightStatus.TYPE_MEASURING_HAS_FACE);
            }

        } else {
            // With no faces in TYPE_MEASURED, slots 1 and 2 are dropped while slot 0 stays. If
            // anything remains, the mode goes back to measuring by hand with slot 0 unhighlighted.
            if (status == HeightStatus.TYPE_MEASURED) {
                for (int i = 1; i < heightRenderers.length; i++) {

                    Log.d(TAG, "rmv height from heightShowRenderer:" + i);

                    heightRendererList.remove(heightRenderers[i]);
                    if (heightRenderers[i] == null) {
                        continue;
                    }
                    heightRenderers[i].detachAnchors();
                    renderController.removeRenderer(heightRenderers[i], false);
                }
                if (heightRendererList.size() > 0) {
                    setStatus(HeightStatus.TYPE_MEASURING_NO_FACE);
                    heightRendererList.get(0).setHighlighted(false);
                }
            } else {
                Log.d(TAG, "not update Status by Detect Num");
            }

        }
    }

    /**
     * The renderer derives its head from sourcePoint. The label is the formatted foot-to-head
     * distance. Missing points are only logged, and formatting still runs.
     */
    public final void updateHeightRenderer(HeightRenderer hr, IGFXVector3 sourcePoint) {
        hr.projectHeight(sourcePoint);
        if (hr.getFootPoint() == null) {
            Log.d(TAG, "Foot Point is null");
        }
        if (hr.getHeightPoint() == null) {
            Log.d(TAG, "Head Point is null");
        }
        String text = ArGeometryUtils.formatDistanceBetween(hr.getFootPoint(), hr.getHeightPoint());
        hr.setLabelText(text);
    }

    /**
     * Called every frame while measuring by hand. The animation is restarted only when the
     * orientation changed since the last restart.
     */
    public final void updateArrowAnimation() {
        if (lastArrowOrientation == orientation) {
            eventListener.showHeightArrowAnimation(orientation);
        } else {
            eventListener.hideHeightArrowAnimation();
            eventListener.showHeightArrowAnimation(orientation);
            lastArrowOrientation = orientation;
        }
    }

    /**
     * Needs heightPlane and groundHolder to be set, which updateAnchors ensures. A line without a
     * ground anchor gets one and waits for the next call. A line whose ground anchor is not
     * tracking is skipped. Otherwise the foot comes from the anchor pose and both normals are
     * refreshed. A missing head anchor is created only for highlighted lines; other lines
     * recompute the head from the stored point. A tracking head anchor moves the head to its pose.
     */
    public final void updateRenderers() {
        for (HeightRenderer rend : heightRendererList)
        {
            if (rend.getGroundAnchor() == null) {
                rend.setGroundAnchor(createAnchorAt(rend.getFootPoint()).orElse(null));
            } else if (!isAnchorTracking(rend.getGroundAnchor())) {
            } else {
                IGFXVector3 point = getFootPoint(rend);
                rend.setGroundNormal(groundHolder.getGraphicsPlane().getTargetNormal());
                rend.setHeightNormal(heightPlane.getTargetNormal());
                rend.setFootPoint(point);
                if (rend.getHeightAnchor() == null) {
                    if (rend.isHighlighted()) {
                        rend.setHeightAnchor(createAnchorAt(rend.getHeightPoint()).orElse(null));
                    } else {
                        updateHeightRenderer(rend, rend.getHeightPoint());
                    }
                } else if (!isAnchorTracking(rend.getHeightAnchor())){
                } else {
                    updateHeightRenderer(rend, getHeadPoint(rend));
                }
            }
        }
    }

    /**
     * An invalid count shows the limit tip and resets the counter. Valid frames count up from 0 to
     * 3, so the fourth consecutive valid frame hides the tip. The ruler is hidden in every case.
     */
    public final void updatePersonCount(int faceCount) {
        boolean invalid = isFaceCountInvalid(faceCount);

        if (invalid) {

            tipCounter = 0;

            eventListener.showGuideTips(String.format(context.getResources().getString(R.string.toast_measure_morethan3person), MAX_FACE_COUNT));
        } else {

            if (tipCounter == 3) {

                tipCounter = 0;

                eventListener.hideGuideTips();
            } else {

                tipCounter++;
            }
        }
        hasPlaneHit = false;
    }

    /**
     * Needs a non-null head anchor; it returns the anchor's translation only.
     */
    public final IGFXVector3 getHeadPoint(HeightRenderer renderer) {
        return new IGFXVector3(renderer.getHeightAnchor().getPose().tx(), renderer.getHeightAnchor().getPose().ty(), renderer.getHeightAnchor().getPose().tz());
    }

    /**
     * Needs a non-null ground anchor; it returns the anchor's translation only.
     */
    public final IGFXVector3 getFootPoint(HeightRenderer renderer) {
        return new IGFXVector3(renderer.getGroundAnchor().getPose().tx(), renderer.getGroundAnchor().getPose().ty(), renderer.getGroundAnchor().getPose().tz());
    }

    public final void releaseHeightPlane() {
        if (heightPlane != null) {
            renderController.removeRenderer(heightPlane, true);
            heightPlane = null;
        }
    }

    /**
     * Detaches and unregisters every slot but keeps the slot objects, unlike releaseRenderers, so
     * later frames reuse them. It also empties the list and drops the mode's two anchors.
     */
    public final void clearRenderers() {

        for (HeightRenderer rend :heightRenderers)
        {
            if (rend == null)
            {
                continue;
            }
            rend.detachAnchors();
            renderController.removeRenderer(rend, false);
        }

        heightRendererList.clear();
        releaseAnchors();
    }

    /**
     * Only raises the flag; onSessionStart places the point on the next frame that has a ground.
     */
    @Override
    public void onTrackingLost() {
        addRequested = true;
    }

    /**
     * Walks the slot array rather than the list, refreshing every non-null slot's label after each
     * drawn frame in TYPE_MEASURED.
     */
    @Override
    public void onAfterDraw() {
        if (status != HeightStatus.TYPE_MEASURED){
            return;
        }

        for (int i = 0; i < heightRenderers.length; i++) {

            if (heightRenderers[i] == null){
                continue;
            }
            String content = ArGeometryUtils.formatDistanceBetween(heightRenderers[i].getFootPoint(), heightRenderers[i].getHeightPoint());
            heightRenderers[i].setLabelText(content);
        }
    }

    /**
     * The bound check covers a list that shrank after the pick. The touch ray is cast onto the
     * height plane, and heads at or below the ground tolerance are refused.
     */
    public final void moveAdjustPoint() {
        if (selectedIndex == -1) {
            Log.d(TAG, "checkManualAdjust action move hit nothing");
            return;
        }
        if (selectedIndex >= heightRendererList.size()) {
            return;
        }
        LineHit hit = hitTestRuler(heightPlane, lastX, lastY);
        if (hit == null) {
            return;
        }
        if(!isFarFromGround(hit.getStartPoint())){
            return;
        }
        heightRendererList.get(selectedIndex).setHeightAnchor(createAnchorAt(hit.getStartPoint()).orElse(null));
        updateHeightRenderer(heightRendererList.get(selectedIndex), hit.getStartPoint());
    }

    // True when the camera lies on the side of the plane opposite to its normal
    public final boolean isCameraBehind(RulerPlaneCollider hittedPlane, IGFXVector3 hitPoint) {
        if (hittedPlane == null) {
            return false;
        }
        // For example, with normal (0,0,1), a hit at z 0 and a camera at z -2, the dot product is
        // -2, so the method returns true.
        IGFXVector3 diff = new IGFXVector3(lastPose.tx(), lastPose.ty(), lastPose.tz());
        diff.subtract(hitPoint);
        float dot = diff.dotProduct(hittedPlane.getTargetNormal());
        return dot < 0.0f;
    }

    /**
     * Signed distance, positive on the normal's side. For example, normal (0,2,0) normalizes to
     * (0,1,0); with the plane at y 0, a point at y 1.5 gives 1.5.
     */
    public final float distanceToPlane(IGFXVector3 hitPoint, RulerPlaneCollider plane) {
        IGFXVector3 normal = new IGFXVector3(plane.getTargetNormal());
        normal.normalize();
        IGFXVector3 diff = new IGFXVector3(hitPoint);
        diff.subtract(plane.getPosition());
        return diff.dotProduct(normal);
    }

    /**
     * Same math as rebuildHeightPlane, but it also returns the normal. It needs groundHolder to be
     * set, and it assigns and registers heightPlane as a side effect.
     */
    public final Optional<IGFXVector3> buildHeightPlane(IGFXVector3 start, IGFXVector3 end) {
        if (groundHolder.getGraphicsPlane() == null) {
            Log.d(TAG, "buildHeightPlane: pGround is null");
            return Optional.empty();
        }
        IGFXVector3 tempP1 = new IGFXVector3(end.x - start.x, end.y - start.y, end.z - start.z);
        IGFXVector3 heightNormal = tempP1.crossProduct(groundHolder.getGraphicsPlane().getTargetNormal());
        heightPlane = new RulerPlaneCollider(renderController, start, heightNormal);
        heightPlane.setName(TAG_PLANE);
        renderController.addRenderer(heightPlane);
        return Optional.of(heightNormal);
    }

    /**
     * startPos selects a single line. It returns -1 for an out-of-range index, a null entry, no
     * scene hit or no pick; otherwise it returns the line's pick index.
     */
    public final int hitTestRenderer(float x, float y, int startPos) {
        if ((heightRendererList == null) || (heightRendererList.size() <= startPos)) {
            Log.d(TAG, "heightPickTest error!!" + heightRendererList);
            return -1;
        }
        if (heightRendererList.get(startPos) == null) {
            Log.d(TAG, "heightPickTest error!!" + heightRendererList);
            return -1;
        }
        LineHit hit = renderController.hitTest(x, y);
        if (hit == null || !hit.isHit()) {
            return -1;
        }
        PickResult result = heightRendererList.get(startPos).pickPoint(hit.getStartPoint());
        if (!result.isHit()) {
            return -1;
        }
        return result.getIndex();
    }

    /**
     * Hands out a copy, or an empty array when nothing is stored, so callers cannot change
     * faceIds.
     */
    public int[] getFaceIds() {
        lock.lock();
        try {
            return faceIds != null ? faceIds.clone() : new int[0];
        } finally {
            lock.unlock();
        }
    }

    public final void releaseAnchors() {
        if (startAnchor != null) {
            startAnchor.detach();
        }
        startAnchor = null;
        if (endAnchor != null) {
            endAnchor.detach();
        }
        endAnchor = null;
    }

    // Turns pending face detections into points on the height plane; the face nearest the first foot point comes first
    public final ArrayList<IGFXVector3> getFaceVectors() {

        // The ids are converted and cleared inside the lock, so each detection is consumed once.
        // With no line or no foot point, an empty list is returned even though the ids were
        // consumed.
        float[] faceRects = null;
        ArrayList<IGFXVector3> list;
        lock.lock();
        try {
            if ((faceIds != null) && (faceIds.length > 1)) {
                faceRects = new float[faceIds.length];
                for (int i = 0; i < faceRects.length; i++) {
                    faceRects[i] = faceIds[i];
                }
                faceIds = new int[0];
                faceDetected = false;
            }
            list = new ArrayList<>(MAX_FACE_COUNT);
            if ((faceRects == null) || (heightRendererList.size() == 0)) {
                return list;
            }
            IGFXVector3 gnd = heightRendererList.get(0).getFootPoint();

            if (gnd == null) {
                return list;
            }
            list = buildFaceVectors(faceRects);
            int index = 0;
            if (list.size() == 0) {
                BelriLia.ARRefreshShape();
                return list;
            }
            // Each face is projected onto the ground and compared with the first line's foot. Only
            // the first and nearest entries swap. For example, distances [2.0, 0.5, 1.1] swap
            // positions 0 and 1 and keep the rest in order.
            double minDist = Double.MAX_VALUE;
            int length = list.size();
            for (int i = 0; i < length; i++) {
                IGFXVector3 facePos = projectToGround(list.get(i)).orElse(null);
                if (facePos != null) {
                    double dist = ArGeometryUtils.distance(gnd, facePos);
                    if (dist < minDist) {
                        minDist = dist;
                        index = i;
                    }
                }
            }
            if (index != 0) {
                Collections.swap(list, 0, index);
            }
        } finally {
            lock.unlock();
        }
        return list;
    }

    /**
     * With no ground it returns true. Because the distance is signed, points below the ground
     * always count as near.
     */
    public final boolean isFarFromGround(IGFXVector3 point) {
        float distanceLimit = getDistanceScale(point) * PLANE_TOLERANCE_RATIO;
        if (groundHolder == null || groundHolder.getGraphicsPlane() == null) {
            return true;
        }
        float distance = distanceToPlane(point, groundHolder.getGraphicsPlane());
        return !(distance <= distanceLimit);
    }

    /**
     * Clears the cached vectors and refreshes the native shapes. Stored ids are emptied under the
     * lock, which setFaceIds re-enters.
     */
    public final void clearFaceData() {
        faceVectors.clear();
        BelriLia.ARRefreshShape();
        lock.lock();
        try {
            if ((faceIds != null) && (faceIds.length != 0)) {
                setFaceIds(new int[0]);
                faceDetected = false;
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Removes and nulls the cursor and every slot, passing true to removeRenderer, so the next
     * measurement allocates new renderers.
     */
    public final void releaseRenderers() {
        if (cursorRenderer != null) {
            cursorRenderer.detachAnchors();
            renderController.removeRenderer(cursorRenderer, true);
            cursorRenderer = null;
        }

        for (int i = 0; i < heightRenderers.length; i++) {
            if (heightRenderers[i] == null) {
                continue;
            }
            heightRenderers[i].detachAnchors();
            renderController.removeRenderer(heightRenderers[i], true);
            heightRenderers[i] = null;
        }
    }

    // Projects the point onto the ground plane along the plane's normal
    public final Optional<IGFXVector3> projectToGround(IGFXVector3 point) {
        // Needs groundHolder to be set. It computes p - ((p - o) · n) n. For example, with the
        // ground at y 0 and normal (0,1,0), the point (1, 1.7, 2) maps to (1, 0, 2).
        if (groundHolder.getGraphicsPlane() == null) {
            Log.d(TAG, "calcFootPoint hit pGround is error ");
            return Optional.empty();
        }
        RulerPlaneCollider ground = groundHolder.getGraphicsPlane();
        ground.getTargetNormal().normalize();
        IGFXVector3 normal = new IGFXVector3(ground.getTargetNormal());
        IGFXVector3 tempD1 = new IGFXVector3(point.x - ground.getPosition().x, point.y - ground.getPosition().y, point.z - ground.getPosition().z);
        normal.multiply(tempD1.dotProduct(ground.getTargetNormal()));

        IGFXVector3 tempPositionV1 = new IGFXVector3(point.x - normal.x, point.y - normal.y, point.z - normal.z);
        return Optional.of(tempPositionV1);
    }

    /**
     * Reads x,y pairs, and a trailing odd value is ignored, so 5 values give 2 pairs. A pair with
     * x 0 is skipped. Each remaining pair is cast onto the height plane and kept only if the hit
     * is clear of the ground.
     */
    public final ArrayList<IGFXVector3> buildFaceVectors(float[] rects) {
        int count = rects.length / 2;
        ArrayList<IGFXVector3> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            int index = i * 2;
            float x = rects[index];
            float y = rects[index + 1];
            if (x == 0.0f) {
                continue;
            }
            LineHit hit = hitTestRuler(heightPlane, x, y);
            if ((hit != null) && (isFarFromGround(hit.getStartPoint()))) {
                list.add(new IGFXVector3(hit.getStartPoint()));
            }
        }
        return list;
    }

}
