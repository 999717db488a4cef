/*
 * Renders AR ruler objects with a native 3D graphics kit, draws that scene over the camera view,
 * and converts between screen pixels and world space. Renderers are queued from any thread by
 * addRenderer and removeRenderer into a bounded queue, and processPendingRenderers drains that
 * queue on the render thread, attaching or detaching each renderer's root node in the scene. In
 * each frame, renderFrame drains the queue and updates the active renderers, and drawBackground
 * renders the kit scene into an EGL image, copies it into a GL texture and blends it as a
 * full-screen quad. setMatrices stores each frame's view and projection matrices, and screenToRay,
 * projectToScreen and the hit tests read those stored copies together with the surface size. Once
 * graphicsInitialized is set, initGraphicsKit builds the kit, scene, camera and texture under LOCK
 * with a current GL context, and release tears them down.
 */
package com.lib.hwar.layerrender;

import android.content.Context;
import android.content.res.AssetManager;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import com.huawei.igraphicskit.EGLImage;
import com.huawei.igraphicskit.FloatArray16;
import com.huawei.igraphicskit.IGFXAssetBundle;
import com.huawei.igraphicskit.IGFXAssetManager;
import com.huawei.igraphicskit.IGFXCamera;
import com.huawei.igraphicskit.IGFXColor;
import com.huawei.igraphicskit.IGFXImageRenderer;
import com.huawei.igraphicskit.IGFXKit;
import com.huawei.igraphicskit.IGFXMatrix;
import com.huawei.igraphicskit.IGFXNode;
import com.huawei.igraphicskit.IGFXPhysicsBody;
import com.huawei.igraphicskit.IGFXPhysicsWorld;
import com.huawei.igraphicskit.IGFXScene;
import com.huawei.igraphicskit.IGFXVector2;
import com.huawei.igraphicskit.IGFXVector3;
import com.huawei.igraphicskit.RayTraceResultVector;
import com.huawei.igraphicskit.iGraphicsKitJNI;
import com.lib.hwar.R;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ArrayBlockingQueue;

import app.gartavia.RenderQueuePriority;

/**
 * base render wrapper,for create {@link IGFXKit} absolute methods
 *
 */
public class GraphicsKitBaseRender implements iGraphicsKitJNI.IGraphicsCallback {
    /**
     * null EGLImage
     */
    public static final EGLImage NULL_IMAGE = null;

    /**
     * Factor of 2 used when mapping between pixel fractions and the [-1,1] device range.
     */
    public static final int TWO = 2;

    /**
     * Used as the vertex count passed to glDrawArrays for the four-corner quad, not as a byte
     * stride.
     */
    public static final int VERTEX_STRIDE = 4;

    public static final int COORDS_PER_VERTEX = 4;

    public static final int SIX = 6;

    public static final int FOUR = 4;

    /**
     * Far clip distance of the kit camera, and also the factor by which hit-test rays are
     * stretched.
     */
    public static final float FAR_CLIP_DISTANCE = 100f;

    public static final float NEAR_CLIP_DISTANCE = 0.1f;

    public static final int TWO_ALT = 2;

    /**
     * Indices 12, 13 and 14 of a column-major 4x4 array hold the translation x, y and z.
     */
    public static final int TWELVE = 12;

    public static final int FOURTEEN = 14;

    public static final int THIRTEEN = 13;

    public static final int TEN = 10;

    /**
     * Draw mode for the quad, so its four vertices form two triangles.
     */
    public static final int GL_TRIANGLE_STRIP = 0x0005;

    public static final int MAX_PENDING = 100;

    public static final String LOG_TAG = "GraphicsKitBaseRender";

    /**
     * Static, so it is shared by every instance; it guards kit creation in initGraphicsKit and
     * teardown in release.
     */
    public static final Object LOCK = new Object();

    /**
     * Four x,y corners in clip space in triangle-strip order: (1,-1), (-1,-1), (1,1), (-1,1).
     */
    public static final float[] QUAD_VERTICES = new float[] {1f, -1f, -1f,
        -1f, 1f, 1f, -1f, 1f};

    /**
     * One texture coordinate per quad corner in the same order, so (1,-1) samples (1,0) and (-1,1)
     * samples (0,1).
     */
    public static final float[] QUAD_TEXCOORDS =
            new float[] {1f, 0f, 0f, 0f, 1f, 1f, 0f, 1f};

    /**
     * surface size changed, renderer needs resize
     */
    public boolean needsResize = false;

    /**
     * native kit instance
     */
    public IGFXKit kit = null;

    /**
     * iGraphicsKit objects render queue,objects will be added to the scene in
     * {@link #processPendingRenderers}
     */
    public ArrayBlockingQueue<ArRulerRenderer> pendingRenderers =
            new ArrayBlockingQueue<ArRulerRenderer>(128);

    /**
     * Marked pending on every add or remove request, and asked each frame to apply priorities over
     * activeRenderers.
     */
    public RenderQueuePriority renderBatch = new RenderQueuePriority();

    /**
     * Copy of the last projection matrix given to setMatrices, in android.opengl.Matrix
     * column-major layout; it stays all zeros until the camera exists.
     */
    public float[] projectionMatrix = new float[16];

    public IGFXImageRenderer imageRenderer = null;

    /**
     * Renderers whose root nodes are attached to the scene; this list is changed only in
     * processPendingRenderers.
     */
    public ArrayList<ArRulerRenderer> activeRenderers =
            new ArrayList<ArRulerRenderer>();

    /**
     * Counts the 100 ms waits in initGraphicsKit. It is never reset, so all calls together wait at
     * most ten times.
     */
    public int initAttempts = 0;

    public IGFXScene scene = null;

    /**
     * -1 means no texture has been created, and release checks for it before deleting.
     */
    public int backgroundTexture = -1;

    /**
     * Default size used until setSurfaceSize is called.
     */
    public int surfaceHeight = 2128;

    /**
     * Same value as GLES20.GL_TEXTURE_2D, used as the binding target for the background texture.
     */
    public int GL_TEXTURE_2D = 3553;

    public int surfaceWidth = 1080;

    public float[] viewMatrix = new float[16];

    /**
     * Rotation in degrees; isPastEdge handles only 0, 90, 180 and 270.
     */
    public int screenRotation = 0;

    public Context context;

    public AssetManager assetManager;

    public IGFXColor ambientColor = null;

    /**
     * Created on first use by getRenderListener and queued for adding at that point.
     */
    public CircleRenderer renderListener = null;

    /**
     * Keyed by the names in loadBundles and cleared in release.
     */
    public Map<String, IGFXAssetBundle> bundles = new HashMap<>();

    /**
     * Last image produced by imageRenderer; it is released before the next draw and in release.
     */
    public EGLImage renderImage = NULL_IMAGE;

    public IGFXCamera camera = null;

    /**
     * general render
     */
    public int shaderProgram = 0;

    /**
     * Direct buffers in native byte order, so GL can read the quad data from them.
     */
    public FloatBuffer vertexBuffer;

    public FloatBuffer texCoordBuffer;

    /**
     * Set by initialize or by the kit's callback; initGraphicsKit waits for it.
     */
    public boolean graphicsInitialized = false;

    /**
     * render status
     */
    public boolean kitCreated = false;

    /**
     * When either argument is null, the constructor logs and returns, leaving the context, the
     * asset manager and both quad buffers null.
     */
    public GraphicsKitBaseRender(Context context, AssetManager assetManager) {
        if (context == null || assetManager == null) {
            Log.e(LOG_TAG, "create baseRender input null");
            return;
        }

        this.context = context;
        this.assetManager = assetManager;

        // 8 floats × 4 bytes gives a 32-byte buffer.
        vertexBuffer = ByteBuffer
                .allocateDirect(QUAD_VERTICES.length * Float.BYTES)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexBuffer.put(QUAD_VERTICES);
        // Rewinds to the first element so GL reads the data from the start.
        vertexBuffer.position(0);
        texCoordBuffer = ByteBuffer
                .allocateDirect(QUAD_TEXCOORDS.length * Float.BYTES)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        texCoordBuffer.put(QUAD_TEXCOORDS);
        texCoordBuffer.position(0);
    }

    /**
     * Returns a world segment that starts at the camera position and ends at the pixel unprojected
     * at device depth z (-1 near plane, 1 far plane). x stays a 0..1 fraction until the vector is
     * built, while y goes straight to [-1,1] and is flipped because pixel y grows downward. At
     * 1080x2128, pixel (540,1064) gives curX 0.5, which becomes 0, and curY -(0.5*2-1) = 0, so it
     * maps to the screen centre.
     */
    public ArGeometryUtils.Segment3D screenToRay(float x, float y, float z) {
        IGFXVector2 screen = new IGFXVector2((float)surfaceWidth,
                (float)surfaceHeight);
        IGFXVector2 offset = new IGFXVector2(0, 0);
        // convert to [-1,1]*[-1,1]
        float curX = (x - offset.x) / screen.x;
        float curY = -((y - offset.y) / screen.y * TWO - 1.0f);
        float[] nearPos = new float[4];
        float[] mView = new float[16];
        float[] mProjectInverse = new float[16];
        float[] mVPInverse = new float[16];
        // mView holds the inverse view matrix, so the product is inverse(projection × view), which
        // takes device coordinates back to world space.
        Matrix.invertM(mProjectInverse, 0, projectionMatrix, 0);
        Matrix.invertM(mView, 0, viewMatrix, 0);
        Matrix.multiplyMM(mVPInverse, 0, mView, 0, mProjectInverse, 0);
        Matrix.multiplyMV(nearPos, 0, mVPInverse, 0,
                new float[] {curX * TWO - 1.0f, curY, z, 1f}, 0);
        // The translation column of the inverse view matrix is the camera position; the end point
        // is divided by w to undo the perspective.
        return new ArGeometryUtils.Segment3D(
                new IGFXVector3(mView[TWELVE], mView[THIRTEEN],
                        mView[FOURTEEN]),
                new IGFXVector3(nearPos[0] / nearPos[3], nearPos[1] / nearPos[3],
                        nearPos[2] / nearPos[3]));
    }

    /**
     * Tells whether position lies beyond edge on the side that depends on rotation: smaller x at
     * 0, larger y at 90, larger x at 180, smaller y at 270. Null input or any other rotation gives
     * false.
     */
    public boolean isPastEdge(IGFXVector2 position, IGFXVector2 edge) {
        if (position == null || edge == null) {
            return false;
        }
        switch (screenRotation) {
            case 0:
                if (position.x < edge.x) {
                    return true;
                }
                break;
            case 90:
                if (position.y > edge.y) {
                    return true;
                }
                break;
            case 180:
                if (position.x > edge.x) {
                    return true;
                }
                break;
            case 270:
                if (position.y < edge.y) {
                    return true;
                }
                break;
            default:
                return false;
        }
        return false;
    }

    /**
     * Builds four quads that span each screen border between its near (-1) and far (1) unprojected
     * points, and tests the segment p1–p2 against them. The order is left (x=0), right (x=width),
     * top (y=0), then bottom (y=height), and the first hit found is returned.
     */
    public Optional<ArGeometryUtils.PlaneHit> intersectBoxPlanes(IGFXVector3 p1,
            IGFXVector3 p2) {
        if (p1 == null || p2 == null) {
            return Optional.empty();
        }
        ArrayList<IGFXVector3> cur = new ArrayList<>(TWO);
        cur.add(p1);
        cur.add(p2);
        Optional<ArGeometryUtils.PlaneHit> hitPoint;
        IGFXVector3 leftUp = screenToRay(0f, 0f, -1f).getEnd();
        IGFXVector3 rightUp = screenToRay(0f, 0f, 1f).getEnd();
        IGFXVector3 rightDown = screenToRay(0f, surfaceHeight, 1f).getEnd();
        IGFXVector3 leftDown = screenToRay(0f, surfaceHeight, -1f).getEnd();
        hitPoint = ArGeometryUtils.findEdgeIntersection(leftUp, rightUp,
                rightDown, leftDown, cur);
        if (hitPoint.isPresent()) {
            return hitPoint;
        }
        leftUp = screenToRay(surfaceWidth, 0f, 1f).getEnd();
        rightUp = screenToRay(surfaceWidth, 0f, -1f).getEnd();
        rightDown = screenToRay(surfaceWidth, surfaceHeight, -1f).getEnd();
        leftDown = screenToRay(surfaceWidth, surfaceHeight, 1f).getEnd();
        hitPoint = ArGeometryUtils.findEdgeIntersection(leftUp, rightUp,
                rightDown, leftDown, cur);
        if (hitPoint.isPresent()) {
            return hitPoint;
        }
        leftUp = screenToRay(0f, 0f, 1f).getEnd();
        rightUp = screenToRay(0f, 0f, -1f).getEnd();
        rightDown = screenToRay(surfaceWidth, 0f, -1f).getEnd();
        leftDown = screenToRay(surfaceWidth, 0f, 1f).getEnd();
        hitPoint = ArGeometryUtils.findEdgeIntersection(leftUp, rightUp,
                rightDown, leftDown, cur);
        if (hitPoint.isPresent()) {
            return hitPoint;
        }
        leftUp = screenToRay(0f, surfaceHeight, -1f).getEnd();
        rightUp = screenToRay(0f, surfaceHeight, 1f).getEnd();
        rightDown = screenToRay(surfaceWidth, surfaceHeight, 1f).getEnd();
        leftDown = screenToRay(surfaceWidth, surfaceHeight, -1f).getEnd();
        hitPoint = ArGeometryUtils.findEdgeIntersection(leftUp, rightUp,
                rightDown, leftDown, cur);
        if (hitPoint.isPresent()) {
            return hitPoint;
        }
        return Optional.empty();
    }

    /**
     * Casts one physics ray through a snapshot of scene. A hit carries its position, normal and
     * the name of the node attached to its body, or an empty name if there is none. A miss has
     * null position and normal, and null input or no scene gives a no-hit result.
     */
    public ArRulerRenderer.LineHit rayCastHit(IGFXVector3 start, IGFXVector3 end) {
        if (start == null || end == null) {
            Log.d(LOG_TAG, "hit test input null");
            return new ArRulerRenderer.LineHit(false);
        }

        IGFXScene curScene = scene;
        if (curScene == null) {
            Log.d(LOG_TAG, "hit test input null");
            return new ArRulerRenderer.LineHit(false);
        }

        IGFXPhysicsWorld.IGFXRayTraceResult rayTraceResult =
                curScene.getPhysicsWorld().rayTrace(start, end);
        IGFXVector3 hitPoint = rayTraceResult.getHit()
                ? rayTraceResult.getPosition()
                : null;
        IGFXVector3 hitNormal =
                rayTraceResult.getHit() ? rayTraceResult.getNormal() : null;
        IGFXPhysicsBody hitBody = rayTraceResult.getPhysicsBody();
        ArRulerRenderer.LineHit result;
        // if a node was hit, return its name
        if (rayTraceResult.getHit() && hitBody != null) {
            IGFXNode node = hitBody.getAttachedNode();
            if (node != null) {
                result = new ArRulerRenderer.LineHit(rayTraceResult.getHit(), hitPoint,
                        hitNormal, node.getName());
                // The native trace result is deleted on both return paths, after its values have
                // been read.
                rayTraceResult.delete();
                return result;
            }
        }

        result = new ArRulerRenderer.LineHit(rayTraceResult.getHit(), hitPoint, hitNormal, "");
        rayTraceResult.delete();
        return result;
    }

    /**
     * Produces one LineHit per entry of the physics world's trace list, in the order returned,
     * with node names filled in the same way as in rayCastHit. The native vector is deleted once,
     * after every entry has been converted.
     */
    public final ArrayList<ArRulerRenderer.LineHit> rayCastAll(IGFXVector3 start, IGFXVector3 end) {
        ArrayList<ArRulerRenderer.LineHit> result = new ArrayList<>();
        if (start == null || end == null) {
            return result;
        }

        RayTraceResultVector rayTraceResultVector =
                scene.getPhysicsWorld().rayTraceList(start, end);
        for (int i = 0; i < rayTraceResultVector.size(); i++) {
            IGFXPhysicsWorld.IGFXRayTraceResult rayTraceResult =
                    rayTraceResultVector.get(i);
            IGFXVector3 hitPoint = rayTraceResult.getHit()
                    ? rayTraceResult.getPosition()
                    : null;
            IGFXVector3 hitNormal =
                    rayTraceResult.getHit() ? rayTraceResult.getNormal() : null;
            IGFXPhysicsBody hitBody = rayTraceResult.getPhysicsBody();

            if (rayTraceResult.getHit() && hitBody != null) {
                IGFXNode node = hitBody.getAttachedNode();
                if (node != null) {
                    result.add(new ArRulerRenderer.LineHit(rayTraceResult.getHit(), hitPoint,
                            hitNormal, node.getName()));
                    continue;
                }
            }

            result.add(new ArRulerRenderer.LineHit(rayTraceResult.getHit(), hitPoint, hitNormal,
                    ""));
        }

        rayTraceResultVector.delete();
        return result;
    }

    /**
     * Stretches the camera-to-near-point direction by FAR_CLIP_DISTANCE: back = front + (back −
     * front) × 100. If the near point lies 0.1 units from the camera, the ray ends 10 units out.
     * The segment's end vector is changed in place.
     */
    public ArrayList<ArRulerRenderer.LineHit> hitTestAll(float x, float y) {
        ArGeometryUtils.Segment3D result = screenToRay(x, y, -1.0f);
        IGFXVector3 front = result.getStart();
        IGFXVector3 back = result.getEnd();
        back.subtract(front);
        back.multiply(FAR_CLIP_DISTANCE);
        back.add(front);
        return rayCastAll(front, back);
    }

    /**
     * Same ray as hitTestAll, but only a single trace result is returned.
     */
    public ArRulerRenderer.LineHit hitTest(float x, float y) {
        ArGeometryUtils.Segment3D result = screenToRay(x, y, -1.0f);
        IGFXVector3 front = result.getStart();
        IGFXVector3 back = result.getEnd();
        back.subtract(front);
        back.multiply(FAR_CLIP_DISTANCE);
        back.add(front);
        return rayCastHit(front, back);
    }

    /**
     * Requests an add on the render thread: the enabled flag marks the queued entry as an add.
     * Renderers with no root node are ignored, and when the queue already holds 128 entries the
     * request is dropped with a log message.
     */
    public void addRenderer(ArRulerRenderer objectRenderer) {
        if (objectRenderer == null) {
            Log.d(LOG_TAG, "addObject: input null");
            return;
        }

        if (objectRenderer.getRootNode() == null) {
            Log.d(LOG_TAG, "addObject: input renderNode null");
            return;
        }
        renderBatch.setPendingUpdate(true);
        objectRenderer.setEnabled(true);
        if (!pendingRenderers.offer(objectRenderer)) {
            Log.d(LOG_TAG, "addObject: offer failed!");
        }
    }

    /**
     * Requests a removal. locked chooses destroy over reset when the entry is processed. The
     * enabled flag is read when the entry is polled, so after an add followed by a remove before
     * the drain, both entries are handled as removals.
     */
    public void removeRenderer(ArRulerRenderer objectRenderer, boolean locked) {
        if (objectRenderer == null) {
            Log.d(LOG_TAG, "removeObject: input null");
            return;
        }

        if (objectRenderer.getRootNode() == null) {
            Log.d(LOG_TAG, "removeObject: input renderNode null");
            return;
        }
        objectRenderer.setEnabled(false);
        objectRenderer.setLocked(locked);
        renderBatch.setPendingUpdate(true);
        if (!pendingRenderers.offer(objectRenderer)) {
            Log.d(LOG_TAG, "removeObject: offer failed!");
        }
    }

    /**
     * set view and projection matrices and pass them to the camera
     *
     * @param view
     *            view matrix
     * @param projection
     *            projection matrix
     */
    public void setMatrices(float[] view, float[] projection) {
        if (view == null || projection == null) {
            Log.d(LOG_TAG, "set matrix input null");
            return;
        }
        // Nothing is stored until the camera exists, so the screen and ray helpers see the initial
        // matrices before initGraphicsKit has run.
        if (camera == null) {
            return;
        }
        System.arraycopy(view, 0, viewMatrix, 0, 16);
        System.arraycopy(projection, 0, projectionMatrix, 0, 16);
        float[] viewTransposed = new float[16];
        float[] viewInverse = new float[16];
        // Renderers are given the new camera position before the kit camera receives its matrices.
        Matrix.invertM(viewInverse, 0, view, 0);
        // camera position is the translation of the inverted view matrix
        updateCamera(new IGFXVector3(viewInverse[TWELVE], viewInverse[THIRTEEN],
                viewInverse[FOURTEEN]));
        float[] projectionTransposed = new float[16];
        // Both matrices go to the kit transposed, that is, row by row.
        Matrix.transposeM(viewTransposed, 0, viewMatrix, 0);
        Matrix.transposeM(projectionTransposed, 0, projectionMatrix, 0);
        // flip the y axis for the kit's projection
        projectionTransposed[5] = -projectionTransposed[5];
        projectionTransposed[6] = -projectionTransposed[6];
        IGFXMatrix viewGfxMatrix = new IGFXMatrix();
        IGFXMatrix projectionGfxMatrix = new IGFXMatrix();
        FloatArray16 viewArray = new FloatArray16();
        FloatArray16 projectionArray = new FloatArray16();
        for (int i = 0; i < 16; i++) {
            viewArray.set(i, viewTransposed[i]);
            projectionArray.set(i, projectionTransposed[i]);
        }
        viewGfxMatrix.setM(viewArray);
        projectionGfxMatrix.setM(projectionArray);
        camera.setViewMatrix(viewGfxMatrix, true);
        camera.setProjectionMatrix(projectionGfxMatrix, true);
        // The temporary native matrices and arrays are deleted once the camera has been given
        // them.
        viewGfxMatrix.delete();
        projectionGfxMatrix.delete();
        viewArray.delete();
        projectionArray.delete();
    }

    /**
     * Must run after initGraphicsKit has created kit and scene. It works in the kit context and
     * switches back at the end, and it polls until the queue is empty, so entries offered during
     * the drain are handled in the same pass.
     */
    public final void processPendingRenderers() {
        kit.SwitchContextToiGraphicsKit();
        ArRulerRenderer curRenderer = pendingRenderers.poll();

        while (curRenderer != null) {
            // when remove renderer
            if (!curRenderer.isEnabled()) {
                // The node is detached only if it is attached, so removing a renderer that was
                // never added skips the scene.
                if (curRenderer.getRootNode() != null
                        && curRenderer.getRootNode().getParent() != null) {
                    scene.getRootNode()
                            .removeChild(curRenderer.getRootNode());
                }

                activeRenderers.remove(curRenderer);
                // Locked renderers are destroyed; the others are reset so they can be added again.
                if (curRenderer.isLocked()) {
                    curRenderer.destroy();
                } else {
                    curRenderer.reset();
                }
                curRenderer = pendingRenderers.poll();
                continue;
            }

            // when add renderer
            if (activeRenderers.contains(curRenderer)) {
                // we shall not destroy the renderer
                Log.w(LOG_TAG, "multiple add object to iGraphicsKit");
                curRenderer = pendingRenderers.poll();
                continue;
            }

            // The root node goes under the scene root, and onShow runs once per successful add.
            activeRenderers.add(curRenderer);
            scene.getRootNode().addChild(curRenderer.getRootNode());
            curRenderer.onShow();
            curRenderer = pendingRenderers.poll();
        }

        kit.SwitchContextToOrigin();
    }

    /**
     * update camera position
     *
     * @param position
     *            camera position
     */
    public void updateCamera(IGFXVector3 position) {
        // Forwards the camera's world position to every active renderer; called from setMatrices.
        if (position == null) {
            Log.e(LOG_TAG, "update camera input null");
            return;
        }
        // update every objects
        for (ArRulerRenderer renderer : activeRenderers) {
            renderer.updateCameraPosition(position);
        }
    }

    /**
     * Waits for graphicsInitialized in 100 ms steps, sharing the ten-step limit with earlier
     * calls. An interrupt is only logged, and the wait goes on. Nothing is built if the flag is
     * still unset afterwards.
     */
    public void initGraphicsKit() {
        boolean create = false;
        while (!graphicsInitialized && initAttempts < 10) {
            initAttempts++;
            Log.w(LOG_TAG, "iGraphicsKit is loading");
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                Log.e(LOG_TAG, "create GlThread Interrupted!");
            }
        }

        if (graphicsInitialized) {
            create = true;
        }

        if (create) {
            synchronized (LOCK) {
                // The kit and its bundles are created only once, while kit is null, but the image
                // renderer, scene and camera are rebuilt on every successful call.
                if (kit == null) {
                    Log.d(LOG_TAG, "create GlThread new kit");
                    kit = new IGFXKit(assetManager);
                    loadBundles();
                    kitCreated = true;
                }
                imageRenderer = new IGFXImageRenderer(kit, surfaceWidth,
                        surfaceHeight);
                scene = new IGFXScene(kit);
                // A fully transparent clear color, so the blended quad in drawBackground lets
                // underlying pixels show where no object is drawn.
                scene.setBackgroundColor(new IGFXColor(0f, 0f, 0f, 0f));
                camera = new IGFXCamera();
                camera.setNearClipDistance(NEAR_CLIP_DISTANCE);
                camera.setFarClipDistance(FAR_CLIP_DISTANCE);
                scene.getRootNode().addChild(camera);
                ambientColor = new IGFXColor(1.0f, 1.0f, 1.0f, 1.0f);
                scene.setAmbientLight(ambientColor);
                // Deleted right after being handed to the scene; the field then keeps a reference
                // to the deleted object.
                ambientColor.delete();
                imageRenderer.setScene(scene);
                IGFXNode cameraNode = imageRenderer.getCamera();
                if (cameraNode != null) {
                    cameraNode.setPosition(new IGFXVector3(0f, 0f, 4.0f));
                }
                // Requires a current GL context. Nearest filtering and edge clamping suit a 1:1
                // full-screen copy, and the texture is unbound afterwards.
                backgroundTexture = ArGeometryUtils.createTexture();
                GLES20.glBindTexture(GL_TEXTURE_2D, backgroundTexture);
                GLES20.glTexParameteri(GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,
                        GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameteri(GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,
                        GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameteri(GL_TEXTURE_2D,
                        GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
                GLES20.glTexParameteri(GL_TEXTURE_2D,
                        GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
                GLES20.glBindTexture(GL_TEXTURE_2D, 0);
            }
        }
    }

    /**
     * Does nothing until initGraphicsKit has run. The previous image is released before drawing,
     * and a pending size change is applied once before the draw.
     */
    public final void drawBackground() {
        if (imageRenderer == null) {
            return;
        }

        if (renderImage != null && renderImage.isValid()) {
            imageRenderer.releaseRenderImage(renderImage);
        }

        if (needsResize) {
            imageRenderer.resize(surfaceWidth, surfaceHeight);
            needsResize = false;
        }
        imageRenderer.draw();
        // The kit's latest image is copied into backgroundTexture, which the quad then samples.
        renderImage = imageRenderer.getLastRenderImage();
        if (renderImage.isValid()) {
            Log.d(LOG_TAG, "image to texture");
            renderImage.toTexture(GLES20.GL_TEXTURE_2D, backgroundTexture);
        }

        // The shader program is built on first use, so the first call needs a current GL context.
        if (shaderProgram == 0) {
            shaderProgram = ArGeometryUtils.createProgramFromRaw(context,
                    R.raw.vertex_shader_base, R.raw.fragment_shader);
        }

        GLES20.glUseProgram(shaderProgram);
        GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);
        // With depth testing and depth writes off, the quad covers the whole view without hiding
        // or blocking later geometry.
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        // disable writing depth buffer
        GLES20.glDepthMask(false);
        GLES20.glEnable(GLES20.GL_BLEND);
        // Blend factors ONE and ONE_MINUS_SRC_ALPHA expect premultiplied alpha, so fully
        // transparent texels leave the destination unchanged.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        ArGeometryUtils.bindTextureAttributes(shaderProgram,
                GL_TEXTURE_2D, backgroundTexture, vertexBuffer, texCoordBuffer);
        // Four vertices as a triangle strip cover the full clip space from -1 to 1.
        GLES20.glDrawArrays(GL_TRIANGLE_STRIP, 0, VERTEX_STRIDE);
        GLES20.glDisable(GLES20.GL_BLEND);
        // revert state for depth buffer
        GLES20.glDepthMask(true);
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
    }

    /**
     * render function
     */
    public void renderFrame() {
        // The order matters: drain requests, apply priorities, call onUpdate in the kit context,
        // draw the background in the original context, then call onHide on each renderer in the
        // kit context. Returns early before initGraphicsKit.
        if (imageRenderer == null) {
            Log.d(LOG_TAG, "mRender is null");
            return;
        }
        // 1, update pending renderer
        processPendingRenderers();
        // 2, start render
        kit.SwitchContextToiGraphicsKit();
        // 2.start update render objects
        renderBatch.applyPriorities(activeRenderers);
        for (ArRulerRenderer renderer : activeRenderers) {
            renderer.onUpdate();
        }

        // 3.render scene
        kit.SwitchContextToOrigin();
        drawBackground();
        kit.SwitchContextToiGraphicsKit();
        for (ArRulerRenderer renderer : activeRenderers) {
            renderer.onHide();
        }
        kit.SwitchContextToOrigin();
    }

    /**
     * get created flag for outer thread
     *
     * @return true if the render is created or not
     */
    public boolean isKitCreated() {
        // Set when the kit is first created; release does not clear it.
        return kitCreated;
    }

    /**
     * get asset bundle according to the type
     *
     * @param type
     *            asset bundle type
     * @return asset bundle instance
     */
    public IGFXAssetBundle getAssetBundle(String type) {
        // Gives null for names not loaded by loadBundles, or for any name after release.
        return bundles.get(type);
    }

    public IGFXKit getKit() {
        return kit;
    }

    /**
     * Multiplies the point by projection × view, divides by w and negates y, then maps [-1,1] to
     * [0,size]. At 1080x2128, device (0,0) maps to (540,1064), and device y = 1 maps to pixel y =
     * 0. Null input gives (0,0).
     */
    public IGFXVector2 projectToScreen(IGFXVector3 posWorld) {
        if (posWorld == null) {
            return new IGFXVector2(0f, 0f);
        }
        float x = posWorld.x;
        float y = posWorld.y;
        float z = posWorld.z;
        float[] mViewProjectionMatrix = new float[16];
        float[] posView = new float[FOUR];
        Matrix.multiplyMM(mViewProjectionMatrix, 0, projectionMatrix, 0, viewMatrix, 0);
        Matrix.multiplyMV(posView, 0, mViewProjectionMatrix, 0, new float[] {x, y, z, 1f}, 0);
        IGFXVector2 size = new IGFXVector2((float)surfaceWidth, (float)surfaceHeight);
        IGFXVector2 offset = new IGFXVector2(0f, 0f);
        IGFXVector3 end = new IGFXVector3(posView[0] / posView[3], -posView[1] / posView[3],
                posView[2] / posView[3]);
        return new IGFXVector2(((end.x + 1.0f) / 2.0f) * size.x + offset.x,
                ((end.y + 1.0f) / 2.0f) * size.y + offset.y);
    }

    /**
     * Distance from point to the camera ray through pixel (x,y), taken as the length of its
     * perpendicular offset from that segment.
     */
    public float distancePointToRay(float x, float y, IGFXVector3 point) {
        ArGeometryUtils.Segment3D result = screenToRay(x, y, -1.0f);
        return ArGeometryUtils.getPerpendicularOffset(point, result).length();
    }

    public IGFXScene getScene() {
        return scene;
    }

    public int getSurfaceWidth() {
        return surfaceWidth;
    }

    public int getSurfaceHeight() {
        return surfaceHeight;
    }

    /**
     * Creates and queues one CircleRenderer on the first call; later calls return that same
     * instance.
     */
    public CircleRenderer getRenderListener() {
        if (renderListener == null) {
            renderListener = new CircleRenderer(this);
            addRenderer(renderListener);
        }
        return renderListener;
    }

    /**
     * GL objects are freed first, so this needs a current GL context. The render image is released
     * through imageRenderer before imageRenderer is deleted.
     */
    public void release() {
        // texture release
        Log.d(LOG_TAG, "GraphicsKit BaseRender release begin");
        if (backgroundTexture != -1) {
            Log.d(LOG_TAG, "BaseRender texture release");
            GLES20.glDeleteTextures(1, new int[] {backgroundTexture}, 0);
            backgroundTexture = -1;
        }
        if (renderImage != null && renderImage.isValid()) {
            Log.d(LOG_TAG, "BaseRender EGL Image release");
            imageRenderer.releaseRenderImage(renderImage);
            renderImage = null;
        }
        if (shaderProgram != 0) {
            Log.d(LOG_TAG, "BaseRender fbo release");
            GLES20.glDeleteProgram(shaderProgram);
            shaderProgram = 0;
        }
        synchronized (LOCK) {
            Log.d(LOG_TAG, "BaseRender scene release begin");
            if (scene != null) {
                scene.delete();
                scene = null;
            }
            if (imageRenderer != null) {
                imageRenderer.delete();
                imageRenderer = null;
            }
            // Bundles are unloaded and kit is set to null, so the next initGraphicsKit builds a
            // new kit and loads the bundles again.
            if (kit != null) {
                kit.getAssetManager().unloadAllBundles();
                bundles.clear();
                kit = null;
            }
            Log.d(LOG_TAG, "BaseRender bundle release end");
            Log.d(LOG_TAG, "GraphicsKit BaseRender release end");
        }
    }

    /**
     * Requires kit to be set. It fills the bundle map with six named model files loaded through
     * the kit's asset manager.
     */
    public final void loadBundles() {
        IGFXAssetManager assetManager1 = kit.getAssetManager();
        bundles.put("Sphere", assetManager1.loadBundle("spherewhite.glb"));
        bundles.put("Ring", assetManager1.loadBundle("Ring.glb"));
        bundles.put("Circle", assetManager1.loadBundle("circleok.glb"));
        bundles.put("TextRect", assetManager1.loadBundle("texRectOk.glb"));
        bundles.put("Empty", assetManager1.loadBundle("empty.glb"));
        bundles.put("Concentric",
                assetManager1.loadBundle("ConcentricCircle.glb"));
    }

    @Override
    public void onGraphicsInitialized() {
        graphicsInitialized = true;
    }

    @Override
    public void onException(Throwable t) {
        // Logs a fixed message only; the throwable itself is not logged.
        Log.e(LOG_TAG, "throwable Graphics base render error");
    }

    /**
     * graphics create entry
     */
    public void initialize() {
        // Passes this object as the callback and then sets the flag straight away, so
        // initGraphicsKit does not wait once this returns.
        iGraphicsKitJNI.initialize(context, this);
        graphicsInitialized = true;
    }

    public void setScreenRotation(int rotation) {
        this.screenRotation = rotation;
    }

    public void onSurfaceChanged(int width, int height) {
        Log.d("GraphicsKitBaseRender", "onSurfaceChanged " + width + " "
                + height);
        setSurfaceSize(width, height);
    }

    /**
     * screenToRay and projectToScreen use the new size at once, while the image renderer is
     * resized on the next drawBackground.
     */
    public final void setSurfaceSize(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        needsResize = true;
    }
}
