/*
 * Shows the device camera feed as a 3D scene background and keeps scene content aligned with an AR
 * session's tracking. The constructors build everything once: a screen-sized OES texture that the
 * session fills and the scene draws as its background, the session with its display geometry,
 * fixed lighting coefficients, plane rendering and a camera node. On each onDrawFrame the session
 * yields a frame, whose camera matrices drive the camera node and whose planes drive the plane
 * renderers, and then every recorded ARNode updates its position. Touches pass through
 * TouchEventForwarder to a GestureDetector and then to ARNodeGestureListener. That listener
 * hit-tests models and planes to select, drag, scale, twist, delete or report taps, sharing the
 * selectedNode and dragging state with the view.
 */
package com.huawei.hms.scene.sdk.ux.ar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.huawei.hms.scene.common.base.utils.Logger;
import com.huawei.hms.scene.math.Quaternion;
import com.huawei.hms.scene.math.Vector3;
import com.huawei.hms.scene.math.Vector4;
import com.huawei.hms.scene.sdk.ar.SKAnchor;
import com.huawei.hms.scene.sdk.ar.SKCamera;
import com.huawei.hms.scene.sdk.ar.SKFrame;
import com.huawei.hms.scene.sdk.ar.SKHitResult;
import com.huawei.hms.scene.sdk.ar.SKPlane;
import com.huawei.hms.scene.sdk.ar.SKSession;
import com.huawei.hms.scene.sdk.render.Camera;
import com.huawei.hms.scene.sdk.render.Node;
import com.huawei.hms.scene.sdk.render.PlaneRenderer;
import com.huawei.hms.scene.sdk.render.RenderView;
import com.huawei.hms.scene.sdk.render.ResourceFactory;
import com.huawei.hms.scene.sdk.render.Texture;
import com.huawei.hms.scene.sdk.render.Transform;
import com.huawei.hms.scene.sdk.ux.base.gesture.GestureDetector;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * AR处理类 实现了3D场景下的AR渲染功能,当前提供了基本的平面检测功能。开发者可以继承此类，在各回调接口中实现自定义AR功能
 */
public class ARView extends RenderView {
    private static final Logger logger = Logger.withTag("UX_AR");
    /**
     * AR session that fills cameraTexture and produces a frame on each update; it is paused,
     * resumed and stopped with the view's lifecycle.
     */
    private SKSession session;
    /**
     * External OES texture sized to the display in pixels; the session writes camera images into
     * it by its GL id and the scene uses it as the background.
     */
    private Texture cameraTexture;
    /**
     * Scene node that takes the AR camera's pose; it gets its Camera component only in
     * onSurfaceChanged.
     */
    private Node cameraNode;
    /**
     * Latest frame from session.update(); it stays null until the first onDrawFrame, and
     * hitTestPlane finds no planes while it is null.
     */
    private SKFrame frame;

    private final List<OnTapModelEventListener> tapModelListeners = new ArrayList<>();
    private final List<OnTapPlaneEventListener> tapPlaneListeners = new ArrayList<>();

    // Renderers
    private PlaneRenderManager planeTracker;

    /**
     * Nodes recorded with recordARNode and updated on every drawn frame; a copy-on-write list lets
     * a loop keep its snapshot even if a node is removed during it.
     */
    private final List<ARNode> arNodes = new CopyOnWriteArrayList<>();
    /**
     * Node that pinch, twist and drag act on; set by recordARNode, by taps and by drag begin, and
     * cleared by a double click on it or by a tap that hits nothing.
     */
    private ARNode selectedNode = null;
    /**
     * True only between a drag begin on a recorded model and the drag end; onDrag ignores movement
     * while it is false.
     */
    private boolean dragging = false;

    /**
     * Always created as a FootprintRenderer, which is why the code casts it to that type when
     * updating the footprint.
     */
    private ARNodeListener nodeSelector;

    private GestureDetector gestureDetector;
    private OnTouchEventListener touchListener;

    public ARView(Context context) {
        super(context);
        // Both constructors call initialize after the RenderView constructor, so the scene already
        // exists when its background and nodes are set up.
        initialize();
    }

    private void initialize() {
        gestureDetector = new GestureDetector(
                getContext(),
                new ARNodeGestureListener(this)
        );
        // The touch forwarder is registered here, so gestures reach ARNodeGestureListener from
        // construction until onDestroy nulls the detector.
        nodeSelector = new FootprintRenderer(this);
        touchListener = new TouchEventForwarder(this);
        addOnTouchEventListener(touchListener);

        // 创建纹理对象
        DisplayMetrics m = getContext().getResources().getDisplayMetrics();
        int width = m.widthPixels;
        int height = m.heightPixels;
        // The texture uses the full display pixel size, not the surface size, and keeps that size
        // for the view's lifetime.
        cameraTexture = Texture.createOES("cameraPreviewTexture", width, height);
        // 将OES纹理设置为背景
        getScene().setBackground(cameraTexture);
        // Starting background transform; onSurfaceChanged replaces it once the real surface size
        // is known.
        getScene().setBackgroundTransform(new Vector4(0, 1.0f, -1, 0.0f));

        // 配置SKSession
        SKSession.Property config = SKSession.Property.builder()
                .setArBackend(SKSession.ARBackend.AR_ENGINE)
                .setArCapability(SKSession.ARCapability.WORLD)
                .build();
        // Session uses the AR engine backend with world tracking; it needs the texture id below
        // before frames can carry camera images.
        session = SKSession.createSession(getContext(), config);

        // 将OES纹理ID设置到SKSession中，作为相机预览纹理
        session.setCameraPreviewTexture(cameraTexture.getTexIdGL());
        // 设置显示旋转角度和显示尺寸
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // When no WindowManager is available, rotation 0 is assumed so the session still gets a
        // size.
        if (wm != null) {
            int displayRotation = wm.getDefaultDisplay().getRotation();
            session.setDisplayGeometry(displayRotation, width, height);
        } else {
            session.setDisplayGeometry(Surface.ROTATION_0, width, height);
        }
        // 将球谐系数设置到scene中
        getScene().setSHCoefficients(SphericalHarmonics.getCoefficients());

        // Manages one renderer per tracked plane; onDrawFrame feeds it the planes of each frame.
        planeTracker = new PlaneRenderManager(getScene());
        cameraNode = getScene().createNode("defaultCamera");
    }

    public ARView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    /**
     * 在当前帧中查找点击位置命中的第一个平面
     */
    private static SKHitResult hitTestPlane(ARView view, float x, float y) {
        // Uses the frame from the last onDrawFrame, so taps are tested against the most recently
        // drawn camera view.
        SKFrame currentFrame = view.frame;
        if (currentFrame == null) {
            return null;
        }
        SKCamera camera = currentFrame.getData(SKCamera.descriptor());
        // Returns the first result in the order hitTest gives them that isPlaneHit accepts for the
        // current camera; if no result passes, the caller gets null.
        for (SKHitResult hitResult : currentFrame.hitTest(x, y)) {
            if (hitResult.isPlaneHit(camera)) {
                return hitResult;
            }
        }
        return null;
    }

    /**
     * 沿父节点向上查找已录入的AR节点对应的模型节点；命中平面渲染节点时返回null
     */
    private static Node resolveTapTarget(ARView view, Node node) {
        if (node == null) {
            return null;
        }
        // Plane renderer targets are compared only for a nonzero handle; a hit on a plane's own
        // node yields null, so tapping a plane never counts as tapping a model.
        if (node.getHandle() != 0L) {
            for (PlaneRenderer renderer : view.planeTracker.getPlaneRenderers().values()) {
                if (renderer.getTarget() != null && renderer.getTarget().getHandle() == node.getHandle()) {
                    return null;
                }
            }
        }
        // Matches by native handle, not by object identity, because hitTest can return a different
        // Node object for the same scene node.
        for (ARNode arNode : view.arNodes) {
            if (arNode.getNode().getHandle() == node.getHandle()) {
                return node;
            }
        }
        // Recurses up the parent chain, so a tap on a child mesh resolves to its recorded ARNode
        // root. The chain ends with null at the top, giving null when no ancestor is recorded.
        return resolveTapTarget(view, node.getParent());
    }

    /**
     * These private static accessors let the nested gesture and touch classes read and write the
     * view's private state through one reference.
     */
    private static GestureDetector getGestureDetector(ARView view) {
        return view.gestureDetector;
    }

    private static List<ARNode> getArNodes(ARView view) {
        return view.arNodes;
    }

    private static ARNode getSelectedNode(ARView view) {
        return view.selectedNode;
    }

    private static ARNode setSelectedNode(ARView view, ARNode node) {
        view.selectedNode = node;
        return node;
    }

    private static ARNodeListener getNodeSelector(ARView view) {
        return view.nodeSelector;
    }

    private static List<OnTapModelEventListener> getTapModelListeners(ARView view) {
        return view.tapModelListeners;
    }

    private static List<OnTapPlaneEventListener> getTapPlaneListeners(ARView view) {
        return view.tapPlaneListeners;
    }

    private static boolean isDragging(ARView view) {
        return view.dragging;
    }

    private static boolean setDragging(ARView view, boolean dragging) {
        view.dragging = dragging;
        return dragging;
    }

    /**
     * 添加TapModel事件(点击模型触发的事件)的监听器
     *
     * @param listener the listener
     */
    public void addOnTapModelEventListener(OnTapModelEventListener listener) {
        // Listeners are kept in a plain list, so adding the same one twice makes it fire twice per
        // tap.
        tapModelListeners.add(listener);
    }

    /**
     * 添加TapPlane事件(点击平面触发的事件)的监听器
     *
     * @param listener the listener
     */
    public void addOnTapPlaneEventListener(OnTapPlaneEventListener listener) {
        tapPlaneListeners.add(listener);
    }

    /**
     * 设置是否显示检测到的平面
     *
     * @param enable the enable
     */
    public void enablePlaneDisplay(boolean enable) {
        // Only changes whether planes are shown; plane tracking and plane hit tests go on either
        // way.
        planeTracker.setVisible(enable);
    }

    /**
     * 获取当前选中的AR节点
     *
     * @return the selected AR node
     */
    public ARNode getSelectedARNode() {
        return selectedNode;
    }

    @Override
    public void onDestroy() {
        // 释放资源
        session.stop();
        // With the detector null, TouchEventForwarder returns true without forwarding, so no
        // gesture reaches nodes during teardown.
        gestureDetector = null;
        touchListener = null;
        if (planeTracker != null) {
            planeTracker.deactivateAll();
        }
        planeTracker = null;
        // The texture is destroyed before the resource gc and before super.onDestroy tears down
        // the render view.
        Texture.destroy(cameraTexture);
        ResourceFactory.getInstance().gc();
        super.onDestroy();
    }

    @Override
    public void onDrawFrame() {
        super.onDrawFrame();
        // The session is updated after the base draw and may return null; the camera and planes
        // are then left as they were, but ARNodes still update.
        frame = session.update();
        /// 更新相机信息
        if (frame != null) {
            SKCamera camera = frame.getData(SKCamera.descriptor());
            Camera cameraComponent = cameraNode.getComponent(Camera.descriptor());
            // The Camera component exists only after the first onSurfaceChanged; until then camera
            // updates are skipped, but planes still update.
            if (cameraComponent != null) {
                cameraComponent.setProjection(camera.getProjectionMatrix());
                // The inverse of the view matrix is the camera's world transform, so the scene
                // camera takes the device pose.
                cameraNode.getComponent(Transform.descriptor()).setWorldTransform(camera.getViewMatrix().inverse());
            }
            planeTracker.updatePlanes(frame.getDataList(SKPlane.descriptor()));
        }
        for (ARNode arNode : arNodes) {
            arNode.updatePosition();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The base view pauses first, then the session; onResume uses the same order, so the
        // session resumes only after rendering does.
        session.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        session.resume();
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder surfaceHolder, int i, int width, int height) {
        super.onSurfaceChanged(surfaceHolder, i, width, height);
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            logger.error("windowManager is null!");
        } else {
            Display display = windowManager.getDefaultDisplay();

            // Aspect ratio is scaled by 4/3 and uses the width-height ratio at rotation 0, the
            // inverse otherwise. Example: 1080x1920 at rotation 0 gives 0.5625*4/3 = 0.75, so the
            // branch below gives (0, 0.75, -1, 0); 1440x1080 at rotation 0 gives about 1.778, so
            // it gives (0, 1, -0.5625, 0).
            float screenAspectRatio = (display.getRotation() == Surface.ROTATION_0) ?
                    ((float) width / (float) height) * (4.0f / 3.0f) :
                    ((float) height / (float) width) * (4.0f / 3.0f);

            Vector4 bgTransform;

            if (screenAspectRatio > 1) {
                bgTransform = new Vector4(0, 1.0f, -1.0f / screenAspectRatio, 0.0f);
            } else {
                bgTransform = new Vector4(0, screenAspectRatio, -1, 0.0f);
            }
            getScene().setBackgroundTransform(bgTransform);
        }
        // The Camera component is added only once, even though the surface can change many times;
        // the settings below are reapplied each time.
        if (cameraNode.getComponent(Camera.descriptor()) == null) {
            cameraNode.addComponent(Camera.descriptor());
        }
        Camera cameraComponent = cameraNode.getComponent(Camera.descriptor());
        // Perspective with 60 degree field of view and clip planes 0.01 to 1000; the aspect comes
        // from the new surface size, while onDrawFrame later overwrites the projection from the AR
        // camera.
        cameraComponent.setProjectionMode(Camera.ProjectionMode.PERSPECTIVE)
                .setNearClipPlane(0.01f)
                .setFarClipPlane(1000.0f)
                .setFOV(60)
                .setAspect((float) width / height)
                .setActive(true);
        // Gives the session the new surface size and current rotation, so its projection and hit
        // tests match what is drawn.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            int displayRotation = wm.getDefaultDisplay().getRotation();
            session.setDisplayGeometry(displayRotation, width, height);
        } else {
            session.setDisplayGeometry(Surface.ROTATION_0, width, height);
        }
    }

    /**
     * AR节点录入接口
     *
     * @param arNode the AR node
     */
    public void recordARNode(ARNode arNode) {
        // A newly recorded node becomes the selection at once, so pinch and twist act on it
        // without a tap first.
        arNodes.add(arNode);
        selectedNode = arNode;
        ((FootprintRenderer) nodeSelector).updateFootprint(selectedNode);
    }

    /**
     * 手势监听类，处理AR节点的点击、双击、拖动、缩放和旋转
     */
	public static class ARNodeGestureListener extends GestureDetector.SimpleOnGestureEventListener {
		private final ARView view;

		private ARNodeGestureListener(ARView view) {
			this.view = view;
		}

        @Override
        public boolean onDoubleClick(float x, float y) {
            // Deletes only when the double click lands on the model that is already selected;
            // other double clicks do nothing but are still consumed.
            Node tappedNode = resolveTapTarget(view, view.hitTest(x, y).getTarget());
            if (tappedNode != null) {
                if (getSelectedNode(view) != null && tappedNode.getHandle() == getSelectedNode(view).getNode().getHandle()) {
                    ((FootprintRenderer) getNodeSelector(view)).updateFootprint((ARNode) null);
                    getSelectedNode(view).setAnchor(null);
                    view.getScene().destroyNode(getSelectedNode(view).getNode());
                    getArNodes(view).remove(getSelectedNode(view));
                    setSelectedNode(view, null);
                }
            }
            return true;
        }

        @Override
        public boolean onDrag(float x, float y, float dx, float dy) {
            // Returning true while not dragging consumes movement that did not start on a recorded
            // model.
            if (!isDragging(view)) {
                return true;
            }

            if (getSelectedNode(view) == null) {
                return false;
            }
            // Each drag event that hits a plane creates a new anchor; events that miss every plane
            // leave the node where it was.
            SKHitResult skHitResult = hitTestPlane(view, x, y);
            if (skHitResult == null) {
                return true;
            }
            SKAnchor anchor = skHitResult.createAnchor();
            getSelectedNode(view).setAnchor(anchor);
            // Position and world rotation are reset from the new anchor pose, which drops the
            // twist applied so far.
            getSelectedNode(view).getNode()
                    .getComponent(Transform.descriptor())
                    .setPosition(
                            new Vector3(
                                    anchor.getPose().getPosition().x,
                                    anchor.getPose().getPosition().y,
                                    anchor.getPose().getPosition().z
                            )
                    )
                    .setWorldRotation(anchor.getPose().getRotation());

            // The twist angle kept in the node's weight is reapplied around the up axis in
            // radians; a weight of 90 degrees becomes about 1.571 radians.
            getSelectedNode(view).getNode()
                    .getComponent(Transform.descriptor())
                    .rotate(
                            new Quaternion(
                                    Vector3.UP,
                                    (float) (getSelectedNode(view).getWeight() / 180f * Math.PI
                                    )
                            )
                    );
            return true;
        }

        @Override
        public boolean onDragBegin(float x, float y) {
            // A drag can start only when a node is already selected; with none selected the
            // gesture is consumed and dragging stays false.
            if (getSelectedNode(view) == null) {
                return true;
            }
            // 找出点击位置对应的模型节点，如果找到，开始拖动
            Node tappedNode = resolveTapTarget(view, view.hitTest(x, y).getTarget());
            if (tappedNode == null) {
                setDragging(view, false);
                return false;
            }
            // The dragged node becomes the selection, so dragging a second model switches the
            // selection to it.
            for (ARNode arNode : getArNodes(view)) {
                if (arNode.getNode().getHandle() == tappedNode.getHandle()) {
                    setSelectedNode(view, arNode);
                    ((FootprintRenderer) getNodeSelector(view)).updateFootprint(getSelectedNode(view));
                    setDragging(view, true);
                }
            }
            return true;
        }

        @Override
        public boolean onDragEnd(float x, float y) {
            setDragging(view, false);
            return true;
        }

        @Override
        public boolean onPinch(float scaleFactor) {
            if (getSelectedNode(view) == null) {
                return false;
            }
            // Scales all three axes by the same factor from the current scale, so changes build
            // up; a factor of 1.1 on (1, 1, 1) gives (1.1, 1.1, 1.1).
            Vector3 scale =
                    getSelectedNode(view)
                            .getNode()
                            .getComponent(Transform.descriptor())
                            .getScale();
            getSelectedNode(view)
                    .getNode()
                    .getComponent(Transform.descriptor())
                    .setScale(
                            new Vector3(
                                    scale.x * scaleFactor,
                                    scale.y * scaleFactor,
                                    scale.z * scaleFactor
                            )
                    );
            return true;
        }

        @Override
        public boolean onTap(float x, float y) {
            // 找出点击位置对应的模型节点，如果找到，回调点击模型事件
            Node hitNode = view.hitTest(x, y).getTarget();
            Node tappedNode = resolveTapTarget(view, hitNode);
            // Model hits win over plane hits, so a model standing on a plane gets the tap event
            // and plane listeners are not called.
            if (tappedNode != null) {
                for (ARNode arNode : getArNodes(view)) {
                    if (arNode.getNode().getHandle() == tappedNode.getHandle()) {
                        setSelectedNode(view, arNode);
                        ((FootprintRenderer) getNodeSelector(view)).updateFootprint(getSelectedNode(view));
                    }
                }
                for (OnTapModelEventListener listener : getTapModelListeners(view)) {
                    listener.onTapModel(tappedNode);
                }
                return true;
            }

            // 找出点击位置的平面交点，如果找到，回调点击平面事件
            SKHitResult skHitResult = hitTestPlane(view, x, y);
            if (skHitResult != null) {
                // Plane listeners fire only when the hit data is an SKPlane; any plane hit still
                // consumes the tap and keeps the selection.
                if (skHitResult.getData() instanceof SKPlane) {
                    for (OnTapPlaneEventListener listener : getTapPlaneListeners(view)) {
                        listener.onTapPlane(new TapPlaneResult(skHitResult));
                    }
                }
                return true;
            }

            // A tap that hits neither a model nor a plane clears the selection, so pinch and twist
            // stop acting on a node.
            setSelectedNode(view, null);
            return true;
        }

        @Override
        public boolean onTwist(float deltaRotation) {
            if (getSelectedNode(view) == null) {
                return false;
            }
            Transform transform =
                    getSelectedNode(view).getNode().getComponent(Transform.descriptor());
            // Doubles the gesture's angle in degrees before applying it; 15 degrees becomes 30,
            // which is about 0.5236 radians around the up axis.
            deltaRotation = deltaRotation * 2.0f;
            transform.rotate(new Quaternion(Vector3.UP, (float) (deltaRotation / 180f * Math.PI)));
            // Adds the doubled angle to the weight, so onDrag can reapply the total twist after it
            // resets the rotation to an anchor's pose.
            getSelectedNode(view).setWeight(getSelectedNode(view).getWeight() + deltaRotation);
            return true;
        }
    }

    public static class TouchEventForwarder implements OnTouchEventListener {
        private final ARView view;

        private TouchEventForwarder(ARView view) {
            this.view = view;
        }

        /**
         * Touch event callback method, pass the canvas event to {@code GestureDetector}
         *
         * @param motionEvent indicates the canvas event
         * @return the result of the gesture detector, or true if there is no gesture detector
         */
        @Override
        public boolean onTouchEvent(MotionEvent motionEvent) {
            // Returns true without a detector, so touches are still consumed after onDestroy.
            if (view != null && getGestureDetector(view) != null) {
                return getGestureDetector(view).onTouchEvent(motionEvent);
            }
            return true;
        }
    }

    public static class SphericalHarmonics {
        /**
         * Fixed 27 float values that initialize passes to the scene with setSHCoefficients.
         */
        private final static float[] coefficients = {2.1665f,2.07522f,1.99209f,-0.0620902f,-0.0508512f,-0.0352004f,0.600361f,0.641121f,0.707584f,
                0.074966f,0.0724099f,0.097408f,-0.042653f,-0.0429316f,-0.0493323f,
                0.162032f,0.140028f,0.105201f,0.32496f,0.285377f,0.258928f,0.0638095f,0.0424968f,0.0299887f,
                0.0728204f, 0.0743954f, 0.0761714f
        };

        /**
         * Returns the shared array itself, so any caller that changes its entries changes what
         * later callers get.
         */
        public static float[] getCoefficients() {
            return coefficients;
        }
    }

    /**
     * Click plane event listener
     */
    public interface OnTapPlaneEventListener {
        /**
         * On tap plane.
         *
         * @param result the result
         */
        void onTapPlane(TapPlaneResult result);
    }

    /**
     * Click model event listener
     */
    public interface OnTapModelEventListener {
        /**
         * On tap model.
         *
         * @param node the node
         */
        void onTapModel(Node node);
    }
}
