/*
 * Places an invisible plane in the scene's physics world so rays can find where they cross a
 * measuring plane. The constructor builds an empty node at the given position, stores the starting
 * normal, and attaches a static, kinematic plane body. It also sets gravity to zero on the scene's
 * shared physics world and turns debug drawing off. Setting needsUpdate asks the next onUpdate to
 * move the node and rotate it from initialNormal to targetNormal. pickLine and hitTest trace a
 * segment through the physics world and accept only hits on a node whose name matches this
 * collider's name, which setName gives to the node.
 */
package com.lib.hwar.layerrender;

import android.util.Log;

import com.huawei.igraphicskit.IGFXEmptyNode;
import com.huawei.igraphicskit.IGFXNode;
import com.huawei.igraphicskit.IGFXPhysicsBody;
import com.huawei.igraphicskit.IGFXPhysicsPlane;
import com.huawei.igraphicskit.IGFXPhysicsWorld;
import com.huawei.igraphicskit.IGFXQuaternion;
import com.huawei.igraphicskit.IGFXTransform;
import com.huawei.igraphicskit.IGFXVector3;
import com.huawei.igraphicskit.RayTraceResultVector;
import com.huawei.igraphicskit.ShapeListVector;

/**
 * AR测量项目使用，AR测量中对应的测量平面。
 */
public class RulerPlaneCollider extends ArRulerRenderer {

    public static final String TAG = "ArRulerPlaneCollider";

    /**
     * 原始的法向量。
     */
    public IGFXVector3 initialNormal = null;

    /**
     * 需要更新时置true，更新结束置false。
     */
    public boolean needsUpdate = false;

    /**
     * 平面的目标法向量。
     */
    public IGFXVector3 targetNormal = null;

    /**
     * 面物体。
     */
    public IGFXPhysicsBody planeBody = null;

    /**
     * 物理世界。
     */
    public IGFXPhysicsWorld physicsWorld = null;
    /**
     * 物理面的节点。
     */
    public IGFXNode planeNode = null;

    /**
     * 平面的位置。
     */
    public IGFXVector3 position = null;

    /**
     * 构造函数。
     *
     * @param baseRender 母渲染器
     * @param pos        位置
     * @param norm       方向
     */
    public RulerPlaneCollider(GraphicsKitBaseRender baseRender, IGFXVector3 pos, IGFXVector3 norm) {
        if (null == baseRender || null == pos || null == norm) {
            Log.e(TAG, "construction input null");
            return;
        }
        this.graphicsKit = baseRender.getKit();
        this.scene = baseRender.getScene();
        this.baseRenderer = baseRender;
        this.rendererType = RendererType.PLANE_COLLIDER;
        this.graphicsKit.SwitchContextToiGraphicsKit();
        rootNode = new IGFXEmptyNode();
        // The node is created before the normals are stored. createPhysicsBody then reads
        // targetNormal, so that assignment must come before the call.
        createAnchorNode(pos);

        this.initialNormal = norm;
        this.targetNormal = norm;
        this.position = pos;
        rootNode.addChild(planeNode);
        // Debug drawing is set after createPhysicsBody, because that call is what fills
        // physicsWorld.
        createPhysicsBody();
        setDebugDraw(false);
        this.graphicsKit.SwitchContextToOrigin(); //切换到原手机上下文
    }

    /**
     * needsUpdate为true时更新平面的位置和方向。
     */
    @Override
    public void onUpdate() {
        // Each request is served once: the flag is cleared before the transform is applied.
        if (!needsUpdate) {
            return;
        }
        if (null == initialNormal || null == targetNormal || null == position) {
            return;
        }
        this.needsUpdate = false;
        // The rotation turns initialNormal into targetNormal. It is not applied on top of the
        // node's previous orientation.
        IGFXQuaternion rotation = ArGeometryUtils.quaternionBetween(initialNormal, targetNormal);

        if (null != planeNode) {
            planeNode.setPosition(position);
            planeNode.setOrientation(rotation);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // The body is deleted and set to null, so hasPhysicsBody reports false afterwards.
        if (null != planeBody) {
            planeBody.delete();
            planeBody = null;
        }
    }

    @Override
    public LineHit pickLine(IGFXVector3 start, IGFXVector3 end) {
        if (null == start || null == end) {
            return new LineHit(false);
        }
        // Every body the segment crosses is returned, not only this plane, which is why the name
        // check below is needed.
        RayTraceResultVector result = scene.getPhysicsWorld().rayTraceList(start, end);
        long size = result.size();
        for (byte i = 0; i < size; i++) {
            IGFXPhysicsWorld.IGFXRayTraceResult traceResult = result.get(i);
            if (null != traceResult) {
                IGFXPhysicsBody physicsBody = traceResult.getPhysicsBody();
                if (null != physicsBody) {
                    IGFXNode collider = physicsBody.getAttachedNode();
                    if (null != collider && null != collider.getName()) {
                        // Only a hit whose attached node carries this collider's name counts. The
                        // first match in list order is returned.
                        if (traceResult.getHit() && collider.getName().equals(getName())) {
                            LineHit hitResult = new LineHit(traceResult.getHit(),
                                    traceResult.getPosition(), traceResult.getNormal(), getName());
                            // The native result list is deleted on both return paths.
                            result.delete();
                            return hitResult;
                        }
                    }
                }
            }
        }
        result.delete();
        return new LineHit(false);
    }

    @Override
    public void setName(String name) {
        if (null == name) {
            Log.d(TAG, "set name input null");
            return;
        }

        this.name = name;
        // The node gets the same name, and pickLine uses it to recognize hits on this plane.
        if (null != planeNode) {
            planeNode.setName(name);
        }
    }

    public boolean hasPhysicsBody() {
        return null != planeBody;
    }

    public IGFXVector3 getTargetNormal() {
        return targetNormal;
    }

    public IGFXVector3 getPosition() {
        return position;
    }

    public RendererType getRendererType() {
        return rendererType;
    }

    /**
     * 屏幕点击检测。
     *
     * @param x 屏幕坐标x
     * @param y 屏幕坐标y
     * @return 检测结果
     */
    public LineHit hitTest(float x, float y) {
        ArGeometryUtils.Segment3D ray = baseRenderer.screenToRay(x, y, -1f);
        IGFXVector3 start = ray.getStart();
        IGFXVector3 end = ray.getEnd();
        // The ray's end is changed in place to start + (end - start) * 100, making the segment 100
        // times longer. For example, start (0, 0, 0) and end (0, 0, -1) become an end of (0, 0,
        // -100).
        end.subtract(start);
        end.multiply(100);
        end.add(start);

        return pickLine(start, end);
    }

    /**
     * 创建锚点节点。
     */
    public final void createAnchorNode(IGFXVector3 pos) {
        IGFXNode rootNode2 = baseRenderer.getAssetBundle("Empty").instantiateAllAssets();
        planeNode = rootNode2;
        // If the "Empty" bundle gives no node, planeNode stays null, and later calls guard against
        // that.
        if (null != rootNode2) {
            // The transform is reset to identity before positioning, so only pos affects
            // placement.
            rootNode2.setTransform(IGFXTransform.getIDENTITY());
            planeNode.setPosition(pos);
        }
    }

    /**
     * 设置是否显示物理物体。
     *
     * @param debug 是否显示
     */
    public final void setDebugDraw(boolean debug) {
        physicsWorld.setDebugDrawerEnabled(debug);
    }

    /**
     * 创建物体。
     */
    public final void createPhysicsBody() {
        this.physicsWorld = scene.getPhysicsWorld();
        // Gravity is set to zero for the whole scene physics world, not only for this body.
        physicsWorld.setGravity(new IGFXVector3(0f, 0f, 0f));
        ShapeListVector shapeList = new ShapeListVector();
        IGFXPhysicsPlane planeShape = new IGFXPhysicsPlane();
        // The plane shape takes targetNormal at creation time. Later changes move only the node
        // through onUpdate.
        planeShape.setNormal(targetNormal);
        shapeList.add(planeShape);

        short myGroup = 1;
        short allowMask = 1;
        // Mass is 0, with collision group 1 and mask 1. Automatic deactivation is turned off.
        this.planeBody = new IGFXPhysicsBody(planeNode, shapeList, 0f,
                IGFXTransform.getIDENTITY(), myGroup, allowMask);
        planeBody.setGravityEnabled(false);
        planeBody.setKinematicEnabled(true);
        planeBody.enableAutoDeactivate(false);
        if (null != planeNode) {
            planeNode.setPhysicsBody(planeBody);
        }

        // The temporary shape list wrapper is freed after the body has been built.
        shapeList.delete();
    }
}
