/*
 * Runs an AR face-tracking session inside a render view. Each constructor settles a Property and
 * then calls setupSession, which creates a face-capable SKSession, feeds the camera image into an
 * OES texture used as the mirrored scene background, and creates an empty camera node. On every
 * draw, onDrawFrame pulls a frame from the session and copies the tracked camera onto the scene
 * camera. It then places each registered ARFaceNode on a landmark of the first detected face, plus
 * its offsets, and applies blend-shape weights except under ML Kit. onSurfaceChanged fits the
 * background and configures the camera, while pause, resume and destroy are forwarded to the
 * session.
 */
package com.huawei.hms.scene.sdk.ux.ar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.huawei.hms.scene.common.base.ar.FaceLandmark;
import com.huawei.hms.scene.common.base.error.exception.ParamsException;
import com.huawei.hms.scene.common.base.utils.Logger;
import com.huawei.hms.scene.common.base.utils.check.Assertion;
import com.huawei.hms.scene.math.Matrix4;
import com.huawei.hms.scene.math.Quaternion;
import com.huawei.hms.scene.math.Vector3;
import com.huawei.hms.scene.math.Vector4;
import com.huawei.hms.scene.sdk.ar.SKCamera;
import com.huawei.hms.scene.sdk.ar.SKFace;
import com.huawei.hms.scene.sdk.ar.SKFrame;
import com.huawei.hms.scene.sdk.ar.SKPose;
import com.huawei.hms.scene.sdk.ar.SKSession;
import com.huawei.hms.scene.sdk.render.Camera;
import com.huawei.hms.scene.sdk.render.Node;
import com.huawei.hms.scene.sdk.render.RenderView;
import com.huawei.hms.scene.sdk.render.ResourceFactory;
import com.huawei.hms.scene.sdk.render.Texture;
import com.huawei.hms.scene.sdk.render.Transform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class FaceView extends RenderView {
    static {
        Logger.withTag("UX");
    }

    /**
     * Created in setupSession; every lifecycle override forwards to it, so it must exist before
     * the view is attached.
     */
    private SKSession session;

    /**
     * Kept so onDrawFrame can branch on the chosen backend every frame.
     */
    private SKSession.Property sessionProperty;

    /**
     * Set by the constructor argument, by XML attributes, or to AR_ENGINE by the no-argument
     * constructor; setupSession reads it immediately.
     */
    private Property property;

    /**
     * Every entry is repositioned in creation order on each frame until destroyARFaceNode removes
     * it.
     */
    private final List<ARFaceNode> faceNodes = new ArrayList<>();

    /**
     * Sized to the display in pixels; its GL id is handed to the session so the camera image lands
     * in the same texture shown as background, and onDestroy frees it.
     */
    private Texture previewTexture;

    /**
     * Starts without a Camera component; onSurfaceChanged adds one, so until then onDrawFrame
     * finds no camera and skips the projection update.
     */
    private Node cameraNode;

    /**
     * Overwritten by each onDrawFrame and may be null when the session has no new frame.
     */
    private SKFrame frame;

    /**
     * A null property fails in setupSession, because Property.getArBackend dereferences it.
     */
    public FaceView(Context context, Property property) {
        super(context);
        this.property = property;
        setupSession(property);
    }

    /**
     * Reads ar_backend as an index into ArBackend constants: 0 (the default) gives AR_ENGINE and 1
     * gives ML_KIT, while any other value throws ArrayIndexOutOfBoundsException; the TypedArray is
     * recycled once the value is read.
     */
    private void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.FaceView);
        int arBackendOrdinal = typedArray.getInteger(R.styleable.FaceView_ar_backend, 0);
        property = Property.builder().setArBackend(Property.ArBackend.class.getEnumConstants()[arBackendOrdinal]).build();
        typedArray.recycle();
    }

    /**
     * readAttributes must run before setupSession, which reads the property it sets.
     */
    public FaceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        readAttributes(context, attributeSet);
        setupSession(property);
    }

    /**
     * Maps the view's backend to the session backend by ordinal, so both enums must list backends
     * in the same order.
     */
    private void setupSession(Property property) {
        this.sessionProperty = SKSession.Property.builder()
            .setArBackend(SKSession.ARBackend.class.getEnumConstants()[Property.getArBackend(property).ordinal()])
            .setArCapability(SKSession.ARCapability.FACE)
            .build();
        this.session = SKSession.createSession(getContext(), this.sessionProperty);

        // The first preview size comes from display metrics; onSurfaceChanged later replaces it
        // with the surface size.
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        int previewWidth = metrics.widthPixels;
        int previewHeight = metrics.heightPixels;
        this.previewTexture = Texture.createOES("cameraPreviewTexture", previewWidth, previewHeight);
        getScene().setBackground(this.previewTexture);
        // Initial background transform, the same one onSurfaceChanged uses when its ratio works
        // out to exactly 1.
        getScene().setBackgroundTransform(new Vector4(0.0f, 1.0f, 1.0f, 0.0f));
        this.session.setCameraPreviewTexture(this.previewTexture.getTexIdGL());
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Without a WindowManager the geometry falls back to ROTATION_0.
        if (manager != null) {
            this.session
                .setDisplayGeometry(manager.getDefaultDisplay().getRotation(), previewWidth, previewHeight);
        } else {
            this.session.setDisplayGeometry(Surface.ROTATION_0, previewWidth, previewHeight);
        }
        getScene().setSHCoefficients(ShCoefficients.getShCoefficients());
        // The node gets its Camera component later, in onSurfaceChanged.
        this.cameraNode = getScene().createNode("defaultCamera");
        getScene().setMirror(true);
    }

    /**
     * Matches the Builder default backend, AR_ENGINE.
     */
    public FaceView(Context context) {
        super(context);
        this.property = Property.builder().setArBackend(Property.ArBackend.AR_ENGINE).build();
        setupSession(this.property);
    }

    /**
     * Both arguments are asserted non-null with code 500001. The scene's pose info for the node is
     * captured once here, keyed by the node itself, and stored only when non-empty. Without it,
     * onDrawFrame never applies blend shapes to that node.
     */
    public ARFaceNode createARFaceNode(Node node, FaceLandmark landmark) {
        Assertion.assertNotNull(node, new ParamsException(
            500001, "node can not be null"));
        Assertion.assertNotNull(landmark, new ParamsException(
            500001, "faceLandmark can not be null"));
        // Hidden until onDrawFrame sees a face and activates it.
        node.setActive(false);
        ARFaceNode arFaceNode = new ARFaceNode(node, landmark);

        Map<Node, Map<String, Float>> nodeWeights = new ArrayMap<>();
        if (getScene() != null) {
            Map<String, Float> poseWeights = getScene().getPoseInfo(node);
            if (poseWeights != null && !poseWeights.isEmpty()) {
                nodeWeights.put(node, poseWeights);
            }
        }
        arFaceNode.setNodeWeights(nodeWeights);
        faceNodes.add(arFaceNode);
        return arFaceNode;
    }

    /**
     * Destroys the scene node as well as unregistering it, so the wrapper must not be reused
     * afterwards.
     */
    public void destroyARFaceNode(ARFaceNode arFaceNode) {
        Assertion.assertNotNull(arFaceNode, new ParamsException(
            500001, "arFaceNode can not be null"));
        Node node = arFaceNode.getNode();
        getScene().destroyNode(node);
        faceNodes.remove(arFaceNode);
    }

    /**
     * Stops the session before freeing the texture it writes into, then asks the resource factory
     * to collect.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        session.stop();
        Texture.destroy(previewTexture);
        ResourceFactory.getInstance().gc();
    }

    @Override
    public void onDrawFrame() {
        super.onDrawFrame();

        // A null frame ends the draw early, leaving every face node at its last transform.
        frame = this.session.update();
        if (frame == null) {
            return;
        }

        SKCamera skCamera = frame.getData(SKCamera.descriptor());

        Camera sceneCamera = cameraNode.getComponent(Camera.descriptor());
        if (sceneCamera != null) {
            // With ML Kit, the session's projection is copied directly, and the camera node's
            // world transform is set to the inverse of the tracked view matrix.
            if (sessionProperty.getARBackend().equals(SKSession.ARBackend.ML_KIT)) {
                sceneCamera.setProjection(skCamera.getProjectionMatrix());
                sceneCamera.setAspect(0.1f);

                Transform transform = cameraNode.getComponent(Transform.descriptor());
                transform.setWorldTransform(skCamera.getViewMatrix().inverse());
            } else {
                // Other backends: the projection is copied and its first four values are negated,
                // for example [a, b, c, d, e, ...] becomes [-a, -b, -c, -d, e, ...]; the camera
                // transform is left untouched here.
                float[] projection = Arrays.copyOf(skCamera.getProjectionMatrix().getValue(), 16);
                for (int i = 0; i < 4; i++) {
                    projection[i] = 0.0f - projection[i];
                }
                sceneCamera.setProjection(new Matrix4(projection));
            }
        }

        // The face list is read separately for the blend-shape pass and for the pose pass below.
        for (ARFaceNode arFaceNode : faceNodes) {
            List<SKFace> skFaces = frame.getDataList(SKFace.descriptor());
            // Blend shapes are applied only for backends other than ML Kit.
            if (!sessionProperty.getARBackend().equals(SKSession.ARBackend.ML_KIT)) {
                Node face = arFaceNode.getNode();
                if (skFaces != null && skFaces.size() != 0 && face != null) {
                    // Only the first detected face is used; any others are ignored.
                    SKFace skFace = skFaces.get(0);

                    Map<Node, Map<String, Float>> nodeWeights = arFaceNode.getNodeWeights();
                    if (nodeWeights != null && !nodeWeights.isEmpty()) {
                        Map<String, Float> poseResults = skFace.getBlendShapeMap();
                        for (Map.Entry<Node, Map<String, Float>> entry : nodeWeights.entrySet()) {
                            Map<String, Float> poseWeights = entry.getValue();
                            // Updates the stored weights in place and only for names already
                            // stored, so tracker names not captured at creation are ignored and
                            // names absent from the tracker keep their last value. For example,
                            // stored {A:0} and results {A:0.4, B:0.7} give {A:0.4}.
                            for (Map.Entry<String, Float> poseWeightEntry : poseWeights.entrySet()) {
                                String poseName = poseWeightEntry.getKey();
                                if (poseResults.containsKey(poseName)) {
                                    poseWeights.put(poseName, poseResults.get(poseName));
                                }
                            }

                            // Pushes the updated weights for that node to the scene on every frame
                            // that has a face.
                            getScene().setPoseWeights(entry.getKey(), poseWeights);
                        }
                    }
                }
            }

            List<SKFace> faces = frame.getDataList(SKFace.descriptor());
            Node node = arFaceNode.getNode();
            if (node == null || frame == null) {
                continue;
            }

            // No face in this frame hides the node until a face returns.
            if (faces == null || faces.size() == 0) {
                node.setActive(false);
                continue;
            }
            node.setActive(true);
            SKFace skFace = faces.get(0);
            // The pose map is looked up by the landmark's ordinal; an empty map or a missing
            // landmark leaves the node active at its previous transform.
            Map<Integer, SKPose> faceLandmarkResults = skFace.getPoseMap();
            if (faceLandmarkResults == null || faceLandmarkResults.isEmpty()) {
                continue;
            }

            SKPose faceLandmarkResult = faceLandmarkResults.get(arFaceNode.getLandmark().ordinal());
            if (faceLandmarkResult == null) {
                continue;
            }

            // The Transform component is added on first use so the setters below have a target.
            if (node.getComponent(Transform.descriptor()) == null) {
                node.addComponent(Transform.descriptor());
            }
            Vector3 offsetPos = arFaceNode.getOffsetTransform().getOffsetPos();
            Quaternion offsetRotation = arFaceNode.getOffsetTransform().getOffsetRotation();

            // Position is the landmark position plus the offset, per axis; for example, landmark
            // (0.1, 0.2, -0.5) with offset (0, 0.05, 0) gives (0.1, 0.25, -0.5).
            Vector3 position = faceLandmarkResult.getPosition();
            Vector3 currentPosition = new Vector3(
                position.x + offsetPos.x,
                position.y + offsetPos.y,
                position.z + offsetPos.z);
            node.getComponent(Transform.descriptor()).setPosition(currentPosition);

            // The offset rotation is multiplied on the left of the landmark rotation; quaternion
            // order matters.
            node.getComponent(Transform.descriptor()).setRotation(
                Quaternion.multiply(offsetRotation, faceLandmarkResult.getRotation()));

            // Scale restarts from the initial scale each frame, so the ML Kit factors never
            // compound: (1, 1, 1) becomes (2.1, 2.2, 3.0).
            Vector3 scale = arFaceNode.getOffsetTransform().getInitialScale();
            if (sessionProperty.getARBackend().equals(SKSession.ARBackend.ML_KIT)) {
                scale = new Vector3(scale.x * 2.1f, scale.y * 2.2f, scale.z * 3.0f);
            }
            node.getComponent(Transform.descriptor()).setScale(scale);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        session.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        session.resume();
    }

    /**
     * Fits the camera background to the surface. The ratio is (width / height) × (previewHeight /
     * previewWidth). For example, a 1000×2000 surface with a 600×800 preview gives 0.5 × 1.333 =
     * 0.667, so the transform is (0, 0.667, 1, 0). A ratio of 2 gives (0, 1, 0.5, 0). A zero
     * height or preview width falls back to ratio 1.
     */
    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        super.onSurfaceChanged(holder, format, width, height);
        // The preview size must be set before the preview width and height are read back below.
        session.setCameraPreviewSize(width, height);

        int screenHeight = session.getPreviewHeight();
        int screenWidth = session.getPreviewWidth();
        float ratio = (height != 0 && screenWidth != 0) ? (float) width / height * ((float) screenHeight / screenWidth)
                : 1f;

        Vector4 backgroundTransform;
        if (ratio > 1.0f) {
            backgroundTransform = new Vector4(0.0f, 1.0f, 1.0f / ratio, 0.0f);
        } else {
            backgroundTransform = new Vector4(0.0f, ratio, 1.0f, 0.0f);
        }
        getScene().setBackgroundTransform(backgroundTransform);

        // The Camera component is added only once; later calls reconfigure it.
        if (cameraNode.getComponent(Camera.descriptor()) == null) {
            cameraNode.addComponent(Camera.descriptor());
        }
        // Perspective setup with a 60 degree field of view and clip planes from 0.1 to 100;
        // onDrawFrame replaces the projection every frame once a frame arrives.
        cameraNode.getComponent(Camera.descriptor())
            .setAspect(1.0f * width / height)
            .setFOV(60.f)
            .setNearClipPlane(0.1f)
            .setFarClipPlane(100.f)
            .setProjectionMode(Camera.ProjectionMode.PERSPECTIVE)
            .setActive(true);

        // Re-sends the display geometry with the surface size, replacing the display-metrics size
        // given in setupSession.
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            session.setDisplayGeometry(windowManager.getDefaultDisplay().getRotation(), width, height);
        } else {
            session.setDisplayGeometry(Surface.ROTATION_0, width, height);
        }
    }

    /**
     * Immutable holder of the chosen backend, built only through Builder.
     */
    public static class Property {
        private final ArBackend arBackend;

        /**
         * Static accessor; a null property throws NullPointerException.
         */
        public static ArBackend getArBackend(Property property) {
            return property.arBackend;
        }

        private Property(ArBackend arBackend) {
            this.arBackend = arBackend;
        }

        public static Property.Builder builder() {
            return new Property.Builder();
        }

        /**
         * Defaults to AR_ENGINE; setting null is accepted here but fails later in setupSession
         * when its ordinal is taken.
         */
        public static class Builder {
            private ArBackend backend = ArBackend.AR_ENGINE;

            public Builder setArBackend(final ArBackend backend) {
                this.backend = backend;
                return this;
            }

            public Property build() {
                return new Property(this.backend);
            }
        }

        /**
         * The ordinal order is relied on by the XML ar_backend index and by the mapping onto
         * SKSession.ARBackend.
         */
        public enum ArBackend {
            /**
             * AR Engine
             */
            AR_ENGINE,

            /**
             * ML Kit
             */
            ML_KIT
        }
    }

    /**
     * Holds the 27 fixed values handed to the scene by setupSession.
     */
    public static class ShCoefficients {
        private static final float[] shCoefficients = new float[] {
            2.1665f, 2.07522f, 1.99209f,
            -0.0620902f, -0.0508512f, -0.0352004f,
            0.600361f, 0.641121f, 0.707584f,
            0.074966f, 0.0724099f, 0.097408f,
            -0.042653f, -0.0429316f, -0.0493323f,
            0.162032f, 0.140028f, 0.105201f,
            0.32496f, 0.285377f, 0.258928f,
            0.0638095f, 0.0424968f, 0.0299887f,
            0.0728204f, 0.0743954f, 0.0761714f
        };

        /**
         * Returns the shared array itself, so any change a caller makes affects every later
         * FaceView.
         */
        public static float[] getShCoefficients() {
            return shCoefficients;
        }

    }
}
