package com.lib.hwar;

import android.content.res.AssetManager;

import com.huawei.igraphicskit.EGLImage;
import com.huawei.igraphicskit.IGFXQuaternion;
import com.huawei.igraphicskit.IGFXVector3;
import com.huawei.igraphicskit.iGraphicsKitJNI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Robolectric host part for the iGraphicsKit native renderer (libiGraphicsKit behind
 * com.huawei.igraphicskit, not on the class path): the package is instrumented, so every native
 * call returns its default, and these few keep what the measuring code reads back - handles for
 * what it creates, the node tree with names and poses, the models' named parts, and ray tests
 * against the physics planes. Nothing is drawn.
 */
@Implements(iGraphicsKitJNI.class)
public class ShadowIGraphicsKitJNI {
    private static long lastHandle;
    private static final Map<Long, Node> nodes = new HashMap<>();
    private static final Map<Long, String> bundles = new HashMap<>();
    private static final Map<Long, float[]> transforms = new HashMap<>();
    private static final Map<Long, float[]> planeNormals = new HashMap<>();
    private static final Map<Long, List<Long>> shapeLists = new HashMap<>();
    private static final Map<Long, long[]> bodies = new HashMap<>();
    private static final Map<Long, List<Long>> traceLists = new HashMap<>();
    private static final Map<Long, Object[]> traces = new HashMap<>();
    private static final Map<Long, Long> sceneRoots = new HashMap<>();

    private static final int ASSET_EMPTY = 1;
    private static final int ASSET_OBJECT = 2;
    private static final int RESOURCE_MATERIAL = 2;
    private static final int MATERIAL_PBR = 3;

    /** A scene node: its parent, name, kind and local pose (position, rotation x,y,z,w, scale). */
    private static final class Node {
        long parent;
        String name = "";
        int assetType = ASSET_EMPTY;
        long body;
        final Map<String, Long> children = new HashMap<>();
        float[] position = {0f, 0f, 0f};
        float[] rotation = {0f, 0f, 0f, 1f};
        float[] scale = {1f, 1f, 1f};
    }

    /** Each test starts with an empty scene. */
    @Resetter
    public static void reset() {
        for (Map<?, ?> map : new Map<?, ?>[] {nodes, bundles, transforms, planeNormals, shapeLists, bodies, traceLists, traces, sceneRoots}) {
            map.clear();
        }
    }

    private static long handle() {
        return ++lastHandle;
    }

    private static long newNode(int assetType) {
        long handle = handle();
        Node node = new Node();
        node.assetType = assetType;
        nodes.put(handle, node);
        return handle;
    }

    private static Node node(long handle) {
        Node node = nodes.get(handle);
        if (node == null) {
            node = new Node();
            nodes.put(handle, node);
        }
        return node;
    }

    // --- kit, scene, models and materials ---

    @Implementation
    protected static long new_IGFXKit__SWIG_1(AssetManager assets) {
        return handle();
    }

    @Implementation
    protected static long IGFXKit_getAssetManager(long kit) {
        return handle();
    }

    @Implementation
    protected static long IGFXAssetManager_loadBundle(long manager, String name) {
        long bundle = handle();
        bundles.put(bundle, name);
        return bundle;
    }

    /** A model is a root node whose named parts are made as they are looked for. */
    @Implementation
    protected static long IGFXAssetBundle_instantiateAllAssets(long bundle) {
        return newNode(ASSET_EMPTY);
    }

    @Implementation
    protected static long IGFXAssetBundle_instantiateResource__SWIG_0(long bundle, String name, int type) {
        return handle();
    }

    @Implementation
    protected static int IGFXResource_getResourceType(long resource) {
        return RESOURCE_MATERIAL;
    }

    @Implementation
    protected static int IGFXMaterial_getMaterialType(long material) {
        return MATERIAL_PBR;
    }

    @Implementation
    protected static int IGFXResourceType_ANY_get() {
        return 0;
    }

    @Implementation
    protected static int IGFXResourceType_TEXTURE_get() {
        return 1;
    }

    @Implementation
    protected static int IGFXResourceType_MATERIAL_get() {
        return RESOURCE_MATERIAL;
    }

    @Implementation
    protected static int IGFXResourceType_ANIMATION_get() {
        return 3;
    }

    @Implementation
    protected static long IGFXColor_BLACK_get() {
        return -2L;
    }

    @Implementation
    protected static long IGFXColor_WHITE_get() {
        return -3L;
    }

    @Implementation
    protected static long IGFXColor_TRANSPARENT_get() {
        return -4L;
    }

    @Implementation
    protected static long new_IGFXPBRMetallicRoughnessMaterial(long resourceManager, String name) {
        return handle();
    }

    @Implementation
    protected static long new_IGFXScene(long kit) {
        long scene = handle();
        sceneRoots.put(scene, newNode(ASSET_EMPTY));
        return scene;
    }

    @Implementation
    protected static long IGFXScene_getRootNode(long scene) {
        return sceneRoots.containsKey(scene) ? sceneRoots.get(scene) : 0L;
    }

    @Implementation
    protected static long IGFXScene_getPhysicsWorld(long scene) {
        return scene;
    }

    @Implementation
    protected static long new_IGFXImageRenderer__SWIG_1(long kit, long width, long height) {
        return handle();
    }

    @Implementation
    protected static EGLImage IGFXImageRenderer_getLastRenderImage(long renderer) {
        return new EGLImage(0L);
    }

    @Implementation
    protected static long new_IGFXEmptyNode() {
        return newNode(ASSET_EMPTY);
    }

    @Implementation
    protected static long new_IGFXLineRenderer(long kit, long scene, long config) {
        return newNode(ASSET_EMPTY);
    }

    // A derived object and its base part share one handle.

    @Implementation
    protected static long IGFXEmptyNode_SWIGUpcast(long handle) {
        return handle;
    }

    @Implementation
    protected static long IGFXObject_SWIGUpcast(long handle) {
        return handle;
    }

    @Implementation
    protected static long IGFXCamera_SWIGUpcast(long handle) {
        return handle;
    }

    @Implementation
    protected static long IGFXText_SWIGUpcast(long handle) {
        return handle;
    }

    @Implementation
    protected static long IGFXLineRenderer_SWIGUpcast(long handle) {
        return handle;
    }

    @Implementation
    protected static long IGFXImageRenderer_SWIGUpcast(long handle) {
        return handle;
    }

    @Implementation
    protected static long IGFXTextureRenderer_SWIGUpcast(long handle) {
        return handle;
    }

    @Implementation
    protected static long IGFXAssetBundle_SWIGUpcast(long handle) {
        return handle;
    }

    @Implementation
    protected static long IGFXMaterial_SWIGUpcast(long handle) {
        return handle;
    }

    @Implementation
    protected static long IGFXGLTFMaterial_SWIGUpcast(long handle) {
        return handle;
    }

    @Implementation
    protected static long IGFXPBRMetallicRoughnessMaterial_SWIGUpcast(long handle) {
        return handle;
    }

    @Implementation
    protected static long IGFXTexture_SWIGUpcast(long handle) {
        return handle;
    }

    @Implementation
    protected static long IGFXPhysicsPlane_SWIGUpcast(long handle) {
        return handle;
    }

    // --- the node tree ---

    @Implementation
    protected static void IGFXNode_addChild(long parent, long child) {
        Node node = node(child);
        if (node.parent != 0L) {
            node(node.parent).children.values().remove(child);
        }
        node.parent = parent;
        node(parent).children.put("#" + child, child);
    }

    @Implementation
    protected static void IGFXNode_removeChild(long parent, long child) {
        node(parent).children.values().remove(child);
        node(child).parent = 0L;
    }

    @Implementation
    protected static long IGFXNode_getParent(long handle) {
        return node(handle).parent;
    }

    @Implementation
    protected static long IGFXNode_findChild(long parent, String name) {
        Node node = node(parent);
        Long child = node.children.get(name);
        if (child == null) {
            child = newNode(ASSET_OBJECT);
            node(child).name = name;
            node(child).parent = parent;
            node.children.put(name, child);
        }
        return child;
    }

    @Implementation
    protected static int IGFXNode_getAssetType(long handle) {
        return node(handle).assetType;
    }

    @Implementation
    protected static void IGFXNode_setName(long handle, String name) {
        node(handle).name = name;
    }

    @Implementation
    protected static String IGFXNode_getName(long handle) {
        return node(handle).name;
    }

    @Implementation
    protected static void IGFXNode_setPosition(long handle, IGFXVector3 position) {
        node(handle).position = new float[] {position.x, position.y, position.z};
    }

    @Implementation
    protected static IGFXVector3 IGFXNode_getPosition(long handle) {
        float[] p = node(handle).position;
        return new IGFXVector3(p[0], p[1], p[2]);
    }

    @Implementation
    protected static void IGFXNode_setOrientation(long handle, IGFXQuaternion rotation) {
        node(handle).rotation = new float[] {rotation.x, rotation.y, rotation.z, rotation.w};
    }

    @Implementation
    protected static void IGFXNode_setScale(long handle, IGFXVector3 scale) {
        node(handle).scale = new float[] {scale.x, scale.y, scale.z};
    }

    @Implementation
    protected static void IGFXNode_setUniformScale(long handle, float scale) {
        node(handle).scale = new float[] {scale, scale, scale};
    }

    @Implementation
    protected static IGFXVector3 IGFXNode_getScale(long handle) {
        float[] s = node(handle).scale;
        return new IGFXVector3(s[0], s[1], s[2]);
    }

    @Implementation
    protected static void IGFXNode_setPhysicsBody(long handle, long body) {
        node(handle).body = body;
    }

    @Implementation
    protected static long IGFXNode_getPhysicsBody(long handle) {
        return node(handle).body;
    }

    /** World pose as position (3), rotation (4), uniform-ish scale (3). */
    @Implementation
    protected static long IGFXNode_getWorldTransform(long handle) {
        long transform = handle();
        transforms.put(transform, world(handle));
        return transform;
    }

    /** The identity transform: a handle of its own, at the origin. */
    @Implementation
    protected static long IGFXTransform_IDENTITY_get() {
        return -1L;
    }

    @Implementation
    protected static IGFXVector3 IGFXTransform_position_get(long transform) {
        float[] w = transforms.getOrDefault(transform, new float[10]);
        return new IGFXVector3(w[0], w[1], w[2]);
    }

    private static float[] world(long handle) {
        Node node = node(handle);
        float[] local = new float[10];
        System.arraycopy(node.position, 0, local, 0, 3);
        System.arraycopy(node.rotation, 0, local, 3, 4);
        System.arraycopy(node.scale, 0, local, 7, 3);
        if (node.parent == 0L) {
            return local;
        }
        float[] parent = world(node.parent);
        float[] result = new float[10];
        float[] scaled = {local[0] * parent[7], local[1] * parent[8], local[2] * parent[9]};
        float[] moved = rotate(new float[] {parent[3], parent[4], parent[5], parent[6]}, scaled);
        result[0] = parent[0] + moved[0];
        result[1] = parent[1] + moved[1];
        result[2] = parent[2] + moved[2];
        float[] q = multiply(new float[] {parent[3], parent[4], parent[5], parent[6]}, node.rotation);
        System.arraycopy(q, 0, result, 3, 4);
        result[7] = parent[7] * local[7];
        result[8] = parent[8] * local[8];
        result[9] = parent[9] * local[9];
        return result;
    }

    private static float[] multiply(float[] a, float[] b) {
        return new float[] {
            a[3] * b[0] + a[0] * b[3] + a[1] * b[2] - a[2] * b[1],
            a[3] * b[1] - a[0] * b[2] + a[1] * b[3] + a[2] * b[0],
            a[3] * b[2] + a[0] * b[1] - a[1] * b[0] + a[2] * b[3],
            a[3] * b[3] - a[0] * b[0] - a[1] * b[1] - a[2] * b[2]};
    }

    private static float[] rotate(float[] q, float[] v) {
        float[] r = multiply(multiply(q, new float[] {v[0], v[1], v[2], 0f}), new float[] {-q[0], -q[1], -q[2], q[3]});
        return new float[] {r[0], r[1], r[2]};
    }

    // --- physics: static planes and ray tests ---

    @Implementation
    protected static long new_IGFXPhysicsPlane() {
        long plane = handle();
        planeNormals.put(plane, new float[] {0f, 1f, 0f});
        return plane;
    }

    @Implementation
    protected static void IGFXPhysicsPlane_setNormal(long plane, IGFXVector3 normal) {
        planeNormals.put(plane, new float[] {normal.x, normal.y, normal.z});
    }

    @Implementation
    protected static long new_ShapeListVector__SWIG_0() {
        long list = handle();
        shapeLists.put(list, new ArrayList<>());
        return list;
    }

    @Implementation
    protected static void ShapeListVector_add(long list, long shape) {
        shapeLists.get(list).add(shape);
    }

    /** A body on a node; the ray tests see it until it is deleted. */
    @Implementation
    protected static long new_IGFXPhysicsBody__SWIG_0(long node, long shapeList, float mass, long transform,
            short group, short mask) {
        long body = handle();
        List<Long> shapes = shapeLists.get(shapeList);
        bodies.put(body, new long[] {node, shapes.isEmpty() ? 0L : shapes.get(0)});
        return body;
    }

    @Implementation
    protected static void delete_IGFXPhysicsBody(long body) {
        bodies.remove(body);
    }

    @Implementation
    protected static long IGFXPhysicsBody_getAttachedNode(long body) {
        return bodies.containsKey(body) ? bodies.get(body)[0] : 0L;
    }

    @Implementation
    protected static long IGFXPhysicsWorld_rayTraceList(long world, IGFXVector3 from, IGFXVector3 to) {
        long list = handle();
        List<Long> hits = new ArrayList<>();
        for (Map.Entry<Long, long[]> body : bodies.entrySet()) {
            long trace = trace(body.getKey(), body.getValue(), from, to);
            if (trace != 0L) {
                hits.add(trace);
            }
        }
        hits.sort((a, b) -> Float.compare((float) traces.get(a)[3], (float) traces.get(b)[3]));
        traceLists.put(list, hits);
        return list;
    }

    @Implementation
    protected static long IGFXPhysicsWorld_rayTrace(long world, IGFXVector3 from, IGFXVector3 to) {
        List<Long> hits = traceLists.get(IGFXPhysicsWorld_rayTraceList(world, from, to));
        if (hits.isEmpty()) {
            long miss = handle();
            traces.put(miss, new Object[] {false, null, null, 0f, 0L});
            return miss;
        }
        return hits.get(0);
    }

    /** Where the segment meets the body's plane, as hit, position, normal, fraction, body. */
    private static long trace(long body, long[] shape, IGFXVector3 from, IGFXVector3 to) {
        float[] planeNormal = planeNormals.get(shape[1]);
        if (planeNormal == null) {
            return 0L;
        }
        float[] pose = world(shape[0]);
        float[] n = rotate(new float[] {pose[3], pose[4], pose[5], pose[6]}, planeNormal);
        float[] d = {to.x - from.x, to.y - from.y, to.z - from.z};
        float along = n[0] * d[0] + n[1] * d[1] + n[2] * d[2];
        if (along == 0f) {
            return 0L;
        }
        float t = (n[0] * (pose[0] - from.x) + n[1] * (pose[1] - from.y) + n[2] * (pose[2] - from.z)) / along;
        if (t < 0f || t > 1f) {
            return 0L;
        }
        long trace = handle();
        traces.put(trace, new Object[] {true, new IGFXVector3(from.x + t * d[0], from.y + t * d[1], from.z + t * d[2]),
                new IGFXVector3(n[0], n[1], n[2]), t, body});
        return trace;
    }

    @Implementation
    protected static long RayTraceResultVector_size(long list) {
        return traceLists.containsKey(list) ? traceLists.get(list).size() : 0L;
    }

    @Implementation
    protected static boolean RayTraceResultVector_isEmpty(long list) {
        return RayTraceResultVector_size(list) == 0L;
    }

    @Implementation
    protected static long RayTraceResultVector_get(long list, int index) {
        return traceLists.get(list).get(index);
    }

    @Implementation
    protected static boolean IGFXPhysicsWorld_IGFXRayTraceResult_hit_get(long trace) {
        return traces.containsKey(trace) && (boolean) traces.get(trace)[0];
    }

    @Implementation
    protected static IGFXVector3 IGFXPhysicsWorld_IGFXRayTraceResult_position_get(long trace) {
        IGFXVector3 position = (IGFXVector3) traces.get(trace)[1];
        return position == null ? null : new IGFXVector3(position.x, position.y, position.z);
    }

    @Implementation
    protected static IGFXVector3 IGFXPhysicsWorld_IGFXRayTraceResult_normal_get(long trace) {
        IGFXVector3 normal = (IGFXVector3) traces.get(trace)[2];
        return normal == null ? null : new IGFXVector3(normal.x, normal.y, normal.z);
    }

    @Implementation
    protected static long IGFXPhysicsWorld_IGFXRayTraceResult_physicsBody_get(long trace) {
        return (long) traces.get(trace)[4];
    }
}
