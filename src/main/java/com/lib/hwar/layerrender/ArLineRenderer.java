/*
 * Draws one measurement segment in AR space: a line, optional sphere markers at both ends, and a
 * text box that shows the distance. init builds a node tree under rootNode: the line helper node,
 * a label node that holds the text box, and the two sphere nodes. updatePoint and updateLine store
 * copies of the endpoints, and updateGeometry then derives the midpoint, the label's fraction
 * point, the unit direction and the length. On each onUpdate, once both points and the camera
 * position exist, it applies pending style and label-queue changes, chooses the label fraction,
 * rescales by camera distance, then places the markers and calls updateLabelPose, which ends in
 * updateLabelLayout. setActive only flags a style change, so the solid active look or the dotted
 * idle look is applied on the next onUpdate.
 */
package com.lib.hwar.layerrender;

import android.graphics.Color;
import android.util.ArrayMap;
import android.util.Log;

import app.display.ArDisplayUtil;
import app.gartavia.LineObject;
import app.gartavia.RenderQueuePriority;

import com.huawei.hiar.ARAnchor;
import com.huawei.igraphicskit.IGFXAssetBundle;
import com.huawei.igraphicskit.IGFXColor;
import com.huawei.igraphicskit.IGFXEmptyNode;
import com.huawei.igraphicskit.IGFXLineRenderer;
import com.huawei.igraphicskit.IGFXNode;
import com.huawei.igraphicskit.IGFXObject;
import com.huawei.igraphicskit.IGFXPBRMetallicRoughnessMaterial;
import com.huawei.igraphicskit.IGFXQuaternion;
import com.huawei.igraphicskit.IGFXVector2;
import com.huawei.igraphicskit.IGFXVector3;

import java.util.HashMap;
import java.util.Optional;

/**
 * AR空间内测量时两点间连线的绘制操作类，包含渲染连线、标记点和标记点之间的线段长度.
 *
 */
public class ArLineRenderer extends ArRulerRenderer {

    public static final String TAG = "ArLineRenderer";

    /**
     * 线条颜色.
     */
    public static final int LINE_COLOR_ARGB = ArDisplayUtil.getMainBlueColor();

    /**
     * Converts each 0–255 channel of the ARGB int to a 0–1 float, so a channel of 255 becomes 1.0
     * and 51 becomes 0.2.
     */
    public static final IGFXColor ACTIVE_COLOR = new IGFXColor(Color.red(LINE_COLOR_ARGB) / 255.0f,
            Color.green(LINE_COLOR_ARGB) / 255.0f, Color.blue(LINE_COLOR_ARGB) / 255.0f,
            Color.alpha(LINE_COLOR_ARGB) / 255.0f);

    public static final IGFXColor WHITE_COLOR = IGFXColor.getWHITE();

    /**
     * White at 0.8 alpha, used for the idle line, the idle label background and the idle sphere
     * material.
     */
    public static final IGFXColor IDLE_COLOR = new IGFXColor(1.f, 1.f, 1.f, 0.8f);

    /**
     * Nodes are parked at 1000 units on every axis until real points arrive; setupNode, reset and
     * init all use this position.
     */
    public static final IGFXVector3 HIDDEN_POSITION = new IGFXVector3(1000.f, 1000.f, 1000.f);

    public static final IGFXColor BLACK_COLOR = IGFXColor.getBLACK();

    /**
     * 线段朝向--预留.
     */
    public enum OrientedType {
        /**
         * onUpdate uses the stored normal as the text normal only for ORIENT_NORMAL.
         * updateLabelPose picks the camera-facing rotation only for ORIENT_BILLBOARD_CAMERA; the
         * other two values use the rotation along the line.
         */
        ORIENT_NORMAL, ORIENT_BILLBOARD_ONLINE, ORIENT_BILLBOARD_CAMERA,
    }

    /**
     * 线段两端样式.
     * 两端样式有：双面两点和没点，默认双头样式
     */
    public enum EndType {
        /**
         * With this value createSpheres returns early, so the sphere nodes and objects stay null;
         * every use of startNode or endNode is guarded by LINE_DOUBLE_END.
         */
        LINE_NONE_END, // 都不显示
        LINE_DOUBLE_END, // 两端显示点
    }

    /**
     * 文字标注相对于直线的位置.
     * 文字标注位置，默认和线重合
     */
    public enum TextPos {
        /**
         * The label sits exactly on the fraction point. When text is present, updateLabelLayout
         * passes false to setTapered.
         */
        TEXT_ON_LINE, // 与线重合，无偏移
        TEXT_UP_LINE, // 偏移到线上
        TEXT_DOWN_LINE, // 偏移到线下
    }

    /**
     * 整体的渲染比例.
     */
    public static final float NODE_SCALE = 0.002f;

    /**
     * 计算点和碰撞半径.
     */
    public static final float HIT_OFFSET = 0.01f;

    /**
     * 点的数量.
     */
    public static final int POINT_COUNT = 3;

    /**
     * 反向比例的倍数.
     */
    public static final float REVERSE_SCALE = -1f;

    /**
     * Stored only through setStartPlane and setEndPlane, which ignore null, and returned by the
     * getters.
     */
    public RulerPlaneCollider startPlane;
    public RulerPlaneCollider endPlane;

    /**
     * The "Sphere" bundle is instantiated twice in createSpheres, once for each end marker node.
     */
    public IGFXAssetBundle sphereAsset = null;
    public IGFXNode startNode = null;
    public IGFXObject startObject = null;
    /**
     * Parent of the text box root. updateLabelPose sets its pose every frame, and destroy deletes
     * it only when labelShared is false.
     */
    public IGFXEmptyNode labelNode = null;
    public ARAnchor endAnchor = null;
    public IGFXNode endNode = null;
    public IGFXObject endObject = null;
    public IGFXVector3 endPoint = null;
    /**
     * Changed only by setFlipped and read by isFlipped; updateLabelPose computes its own local
     * flip value from screen projection instead.
     */
    public boolean flipped;
    public OrientedType orientedType = OrientedType.ORIENT_BILLBOARD_CAMERA;

    public boolean highlighted = false;
    public boolean selected = false;
    /**
     * Tracks whether the line helper node is currently a child of rootNode. setVisible2 adds or
     * removes it, and destroy releases the helper directly while it is detached.
     */
    public boolean visible2 = true;
    /**
     * When true and the line is not active, updateLabelLayout hides the label once neither text
     * anchor projects inside the segment.
     */
    public boolean textFacing = false;
    public boolean active = false;
    /**
     * Set by setActive and cleared in onUpdate after applyStyle. The style therefore changes only
     * on an update that has both points and a camera position.
     */
    public boolean styleDirty = false;
    public boolean labelShared = true;
    /**
     * Set by setLabelIndex even when the index is rejected; onUpdate then reapplies whatever queue
     * pair is current.
     */
    public boolean labelDirty = false;
    /**
     * Turned on only by the textFacing constructor; it lets updateAutoFraction move the label away
     * from the midpoint.
     */
    public boolean autoScale = false;
    /**
     * True unless the last distance string was empty. It gates label display in updateLabelPose
     * and line tapering in updateLabelLayout.
     */
    public boolean hasText = false;

    /**
     * Unit vector from start to end, derived in updateGeometry after lineLength has been taken
     * from it.
     */
    public IGFXVector3 lineDirection = null;
    public EndType endType = EndType.LINE_DOUBLE_END;

    public LineObject lineHelper = null;

    /**
     * Maps other renderers to an order value via addMiddleRenderer; adding the same renderer again
     * replaces its order.
     */
    public ArrayMap<ArLineRenderer, Integer> middleRenderers = new ArrayMap<>();

    public TextPos textPos = TextPos.TEXT_ON_LINE;

    public IGFXPBRMetallicRoughnessMaterial sphereMaterial = null;

    /**
     * Overwritten by every accepted updatePoint or updateLine call, even before both endpoints
     * exist; the label shows it on each updateLabelPose.
     */
    public String lengthText = null;
    /**
     * The exact centre of the segment. It is index 2 for hitTestScreen and pickPoint, and the
     * point measured by getDistance.
     */
    public IGFXVector3 midPoint = null;
    /**
     * Normalised copy made by setNormal; onUpdate reads it only for ORIENT_NORMAL.
     */
    public IGFXVector3 normal = null;
    /**
     * Final label position: either fractionPoint itself or fractionPoint shifted sideways by
     * textOffset.
     */
    public IGFXVector3 textPosition = null;

    /**
     * Render queue pair for the label texture. setLabelIndex sets consecutive values, and reset
     * restores these defaults.
     */
    public int labelStartIndex = RenderQueuePriority.PRIORITY_1_MID_HIGH;
    public int labelEndIndex = RenderQueuePriority.PRIORITY_1_TOP;
    public ARAnchor startAnchor = null;

    public IGFXVector3 startPoint = null;

    public ArTextBoxRender textLabel = null;

    /**
     * Recomputed in updateScales as 0.006 times the distance multiplier, so the sideways label
     * shift grows with camera distance.
     */
    public float textOffset = 0.006f;
    /**
     * Point at fraction along start to end, used as the label anchor; for start (0,0,0), end
     * (2,0,0) and fraction 0.25 it is (0.5,0,0).
     */
    public IGFXVector3 fractionPoint = null;
    public float fraction = 0.5f;
    public int renderIndex = -1;

    /**
     * Unnormalised segment length; updateAutoFraction divides a hit distance by it to get a
     * fraction.
     */
    public float lineLength = 0.f;

    /**
     * 线段渲染构造函数.
     *
     * @param baseRender 全局绘图对象
     * @param endType 标记点样式
     * @param textPos 标签样式
     */
    public ArLineRenderer(GraphicsKitBaseRender baseRender, EndType endType, TextPos textPos) {
        // On a null argument the constructor logs and returns before init, so no root node, line
        // helper, label or spheres are created.
        if (baseRender == null) {
            Log.e(TAG, "baseRender input null");
            return;
        }

        if (endType == null || textPos == null) {
            Log.e(TAG, "end or text Type input null");
            return;
        }

        init(baseRender, endType, textPos);
    }

    /**
     * 线段渲染对象构造函数.
     *
     * @param baseRender 全局绘图对象
     * @param textFacing 文本及文本盒的朝向
     */
    public ArLineRenderer(GraphicsKitBaseRender baseRender, boolean textFacing) {
        // Uses double-ended markers and an on-line label by default, and turns on autoScale so the
        // label fraction follows box-plane hits.
        this(baseRender, EndType.LINE_DOUBLE_END, TextPos.TEXT_ON_LINE);
        this.textFacing = textFacing;
        autoScale = true;
    }

    @Override
    public void onShow() {
        if (textLabel != null) {
            textLabel.updateVisibility();
        }

        if (lineHelper != null) {
            lineHelper.applyVisibility();
        }
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onUpdate() {
        // Without both points, fractionPoint and lineDirection have not been derived, so nothing
        // is moved and the markers stay at the hidden position.
        if (startPoint == null || endPoint == null) {
            return;
        }

        if (cameraPosition == null) {
            return;
        }

        if (styleDirty) {
            applyStyle();
            styleDirty = false;
        }

        if (labelDirty) {
            textLabel.setTextureRenderQueue(labelStartIndex, labelEndIndex);
            labelDirty = false;
        }

        // 两点间线在近距离时根据远端屏幕边缘确定文字中间位置
        updateAutoFraction();

        // Must follow updateAutoFraction: it measures the camera distance to the new fraction
        // point and sets the textOffset that updateLabelPose uses.
        updateScales();
        IGFXVector3 cameraToFractionPoint = new IGFXVector3(
                fractionPoint.x - cameraPosition.x,
                fractionPoint.y - cameraPosition.y,
                fractionPoint.z - cameraPosition.z
        );
        // Computes textUp = d(d·c) − c, the part of the camera-to-label vector that is
        // perpendicular to the line, negated so it points back toward the camera; for d=(1,0,0)
        // and c=(2,0,−3) this gives (0,0,3).
        IGFXVector3 textUp = new IGFXVector3(lineDirection);
        textUp.multiply(cameraToFractionPoint.dotProduct(textUp));
        textUp.subtract(cameraToFractionPoint);

        IGFXVector3 textNormal;
        // ORIENT_NORMAL uses the stored plane normal; every other orientation uses the
        // camera-derived textUp.
        if (orientedType == OrientedType.ORIENT_NORMAL) {
            textNormal = new IGFXVector3(normal);
        } else {
            textNormal = new IGFXVector3(textUp);
        }

        if (endType == EndType.LINE_DOUBLE_END) {
            // 两端点的位置
            startNode.setPosition(startPoint);
            endNode.setPosition(endPoint);
        }

        // 更新文字标签
        if (textLabel != null) {
            updateLabelPose(textNormal, cameraToFractionPoint);
        }

        // 更新线段绘制的状态
        if (sphereMaterial != null) {
            // Depth writing is turned off on the shared material every frame, and the material is
            // reassigned at slot 0 of both sphere objects.
            sphereMaterial.setDepthWriteEnabled(false);

            if (startObject != null) {
                startObject.setMaterial(0L, sphereMaterial);
            }
            if (endObject != null) {
                endObject.setMaterial(0L, sphereMaterial);
            }
        }
    }

    @Override
    public void destroy() {
        // The base class cleanup runs first; the steps below release what it does not cover.
        super.destroy();

        // 资源的释放池基类方法中不包括
        if (!visible2) {
            // 线实现没有加入到场景中，所以和其他组件一样，资源不会被销毁，记得手动释放
            lineHelper.release();
        }

        if (!labelShared) {
            labelNode.delete();
            labelNode = null;
        }

        // References are cleared so later calls on this renderer skip the guarded sphere and label
        // branches.
        startNode = null;
        endNode = null;
        startObject = null;
        endObject = null;
        if (sphereMaterial != null) {
            sphereMaterial.delete();
            sphereMaterial = null;
        }
        sphereAsset = null;

        if (textLabel != null) {
            textLabel.release();
            textLabel = null;
        }
    }

    @Override
    public PickResult hitTestScreen(float x, float y) {
        // Builds three spheres of radius HIT_OFFSET*2 = 0.02 around start, end and midpoint, keyed
        // 0, 1 and 2 to match the point numbering in pickPoint, updatePoint and getAnchor. The
        // screen point is turned into a ray and ArGeometryUtils.findNearestAnchor produces the
        // result.
        HashMap<Integer, ArGeometryUtils.ThresholdPoint> sphereCenters = new HashMap<>(POINT_COUNT);
        sphereCenters.put(0, new ArGeometryUtils.ThresholdPoint(startPoint, HIT_OFFSET * 2));
        sphereCenters.put(1, new ArGeometryUtils.ThresholdPoint(endPoint, HIT_OFFSET * 2));
        sphereCenters.put(2, new ArGeometryUtils.ThresholdPoint(midPoint, HIT_OFFSET * 2));

        return ArGeometryUtils.findNearestAnchor(sphereCenters, baseRenderer.screenToRay(x, y, -1));
    }

    @Override
    public void reset() {
        // Parks the markers out of view, hides the label and clears the line points, but leaves
        // the line helper visible. Nulling both points makes onUpdate return early until new
        // points are set.
        if (endType == EndType.LINE_DOUBLE_END) {
            startNode.setPosition(HIDDEN_POSITION);
            endNode.setPosition(HIDDEN_POSITION);
        }
        setVisible(true);

        if (textLabel != null) {
            textLabel.setRootNodeDisplay(false);
        }

        if (lineHelper != null) {
            lineHelper.clearPoints();
            lineHelper.setVisible(true);
        }

        startPoint = null;
        endPoint = null;
        // Marks the style dirty only if the line was active, since setActive does nothing when the
        // value is unchanged; with the points already null, updateFraction only stores 0.5.
        setActive(false);
        labelStartIndex = RenderQueuePriority.PRIORITY_1_MID_HIGH;
        labelEndIndex = RenderQueuePriority.PRIORITY_1_TOP;
    }

    @Override
    public PickResult pickPoint(IGFXVector3 worldCoordinate) {
        // Returns (false, -1) for a null coordinate or missing geometry. Otherwise it compares
        // start, end and midpoint (keys 0, 1, 2) through ArGeometryUtils.findNearestPoint, with
        // the camera position passed along.
        if (worldCoordinate == null) {
            Log.e(TAG, "pick input null");
            return new PickResult(false, -1);
        }

        if (startPoint == null || endPoint == null || fractionPoint == null) {
            return new PickResult(false, -1);
        }

        HashMap<Integer, IGFXVector3> pointMap = new HashMap<>(POINT_COUNT);
        pointMap.put(0, startPoint);
        pointMap.put(1, endPoint);
        pointMap.put(2, midPoint);

        return ArGeometryUtils.findNearestPoint(pointMap, worldCoordinate, cameraPosition);
    }

    /**
     * Detaches and clears both anchors; a second call finds them null and does nothing.
     */
    public void detachAnchors() {
        if (startAnchor != null) {
            startAnchor.detach();
            startAnchor = null;
        }

        if (endAnchor != null) {
            endAnchor.detach();
            endAnchor = null;
        }
    }

    /**
     * Gives a sphere node its base scale of 0.002 and parks it at the hidden position until
     * onUpdate places it.
     */
    public final void setupNode(IGFXNode node) {
        node.setUniformScale(NODE_SCALE);
        node.setPosition(HIDDEN_POSITION);
    }

    /**
     * The label scale is 1 + 5.5·d, where d is the camera distance to the fraction point, so at 2
     * m it is 12 and textOffset becomes 0.072. Each marker scale is (1.25·d + 1)·0.002, using its
     * own distance, so at 2 m a marker is 0.007.
     */
    public final void updateScales() {
        // Control size using distance from camera
        IGFXVector3 cameraToStart = ArGeometryUtils.vectorBetween(startPoint, cameraPosition);
        IGFXVector3 cameraToEnd = ArGeometryUtils.vectorBetween(endPoint, cameraPosition);
        IGFXVector3 cameraToFraction = ArGeometryUtils.vectorBetween(fractionPoint, cameraPosition);
        IGFXVector3 lineBeginning = ArGeometryUtils.vectorBetween(startPoint, endPoint);
        lineBeginning.normalize();

        float startDistance = cameraToStart.length();
        float endDistance = cameraToEnd.length();
        float midDistance = cameraToFraction.length();

        float distanceMultiplier = 1 + (midDistance * 5.5f);

        if (textLabel != null) {
            textLabel.setRootNodeUniformScale(distanceMultiplier); // 文本盒
            textOffset = 0.006f * distanceMultiplier; // 文字坐标
        }

        if (endType == EndType.LINE_DOUBLE_END) {
            startNode.setUniformScale((startDistance * 1.25f + 1) * NODE_SCALE);
            endNode.setUniformScale((endDistance * 1.25f + 1) * NODE_SCALE);
        }
    }

    /**
     * Kit, scene and renderer must be stored before LineObject and ArTextBoxRender are created,
     * because both take baseRenderer. All node creation happens between the two context switches.
     * createSpheres needs rootNode and endType already set. The label starts on queues 7/8, and
     * applyStyle or labelDirty later replace them with labelStartIndex and labelEndIndex.
     */
    public final void init(GraphicsKitBaseRender baseRender, EndType endType, TextPos textPos) {
        graphicsKit = baseRender.getKit();
        scene = baseRender.getScene();
        baseRenderer = baseRender;
        rendererType = RendererType.LINE_RENDERER;

        this.endType = endType;
        this.textPos = textPos;

        graphicsKit.SwitchContextToiGraphicsKit();

        rootNode = new IGFXEmptyNode();

        lineHelper = new LineObject(baseRenderer);
        rootNode.addChild(lineHelper.getNode());
        // 预设线实现的颜色
        lineHelper.setColor(IDLE_COLOR);

        labelNode = new IGFXEmptyNode();
        rootNode.addChild(labelNode);
        textLabel = new ArTextBoxRender(baseRender);
        labelNode.addChild(textLabel.getRootNode());
        textLabel.setBaseColor(IDLE_COLOR);
        textLabel.setFontColor(BLACK_COLOR);
        textLabel.setTextureRenderQueue(RenderQueuePriority.PRIORITY_7_TOP, RenderQueuePriority.PRIORITY_8_TOP);
        labelNode.setPosition(HIDDEN_POSITION);
        createSpheres();

        graphicsKit.SwitchContextToOrigin();
    }

    /**
     * Looks up the child named "Sphere". When it is an IGFXObject, it gets the shared material and
     * queue group; otherwise the result is empty, the object field stays null, and later material
     * updates skip it.
     */
    public final Optional<IGFXObject> findSphere(IGFXNode senceNode) {
        String path = "Sphere";
        IGFXNode igfxNode = senceNode.findChild(path);
        if (igfxNode instanceof IGFXObject) {
            IGFXObject sphereObject = (IGFXObject) igfxNode;
            sphereObject.setMaterial(0, sphereMaterial);
            sphereObject.setObjectRenderQueueGroup(RenderQueuePriority.PRIORITY_7_MID);
            return Optional.of(sphereObject);
        } else {
            return Optional.empty();
        }
    }

    public RulerPlaneCollider getEndPlane() {
        return endPlane;
    }

    // 获取线段中点到相机的距离
    public float getDistance() {
        float distToCamera = 0.0F;
        if (cameraPosition != null) {
            distToCamera = ArGeometryUtils.vectorBetween(midPoint, cameraPosition).length();
        }
        return distToCamera;
    }

    public IGFXVector3 getEndPoint() {
        return endPoint;
    }

    public ArrayMap<ArLineRenderer, Integer> getMiddleRenderers() {
        return middleRenderers;
    }

    public String getLengthText() {
        return lengthText;
    }

    public IGFXVector3 getMidPoint() {
        return midPoint;
    }

    /**
     * Type 0 is the start anchor and type 1 the end anchor; any other type, or an unset anchor,
     * gives an empty Optional.
     */
    public Optional<ARAnchor> getAnchor(int type) {
        if (type == 0) {
            return Optional.ofNullable(startAnchor);
        } else if (type == 1) {
            return Optional.ofNullable(endAnchor);
        }

        return Optional.empty();
    }

    /**
     * Each of the text box's two anchor positions is projected from the camera position onto the
     * start–end line. The line quad is then fitted between those projections.
     */
    public final void updateLabelLayout(IGFXVector3 textNormal) {
        // Slightly slant the quad to fit the text box
        ArGeometryUtils.Segment3D textAnchor = textLabel.getAnchorPositions();
        IGFXVector3 cameraStartTextAnchor = ArGeometryUtils.projectPointOnRay(cameraPosition,
                textAnchor.getStart(), startPoint, endPoint);
        IGFXVector3 cameraEndTextAnchor = ArGeometryUtils.projectPointOnRay(cameraPosition,
                textAnchor.getEnd(), startPoint, endPoint);

        boolean isVisible = visible;
        // When a label is shown on the line, false is passed to setTapered; otherwise the general
        // visibility flag is passed.
        if (hasText && textPos == TextPos.TEXT_ON_LINE) {
            isVisible = false;
        }
        lineHelper.setTapered(isVisible);

        // 文字锚点的投影都不在线段内部时隐藏文字标签
        if (!active && textFacing) {
            // Vectors from the projected anchors to both line ends
            IGFXVector3 v0 = ArGeometryUtils.vectorBetween(cameraStartTextAnchor, startPoint);
            IGFXVector3 v1 = ArGeometryUtils.vectorBetween(cameraStartTextAnchor, endPoint);
            IGFXVector3 v2 = ArGeometryUtils.vectorBetween(cameraEndTextAnchor, startPoint);
            IGFXVector3 v3 = ArGeometryUtils.vectorBetween(cameraEndTextAnchor, endPoint);

            // A dot product of 0 or more means the vectors to both ends point the same way, so the
            // projection lies outside the segment or on an end. On a line from x=0 to x=2, a
            // projection at 3 gives −3·−1 = 3, counted as outside, while a projection at 1 gives
            // −1·1 = −1, counted as inside.
            if (v0.dotProduct(v1) >= 0 && v2.dotProduct(v3) >= 0) {
                textLabel.setRootNodeDisplay(false);
                lineHelper.setTapered(true);
            }
        }

        lineHelper.setVisible(visible);
        // The line helper faces opposite to the text normal.
        lineHelper.setNormal(new IGFXVector3(-textNormal.x, -textNormal.y, -textNormal.z));
        lineHelper.updateCamera(cameraPosition);
        lineHelper.updateQuad(startPoint, endPoint, cameraStartTextAnchor, cameraEndTextAnchor);
    }

    public IGFXVector3 getTextPosition() {
        return textPosition;
    }

    public boolean isActive() {
        return active;
    }

    public RulerPlaneCollider getStartPlane() {
        return startPlane;
    }

    public IGFXVector3 getStartPoint() {
        return startPoint;
    }

    public boolean isFlipped() {
        return flipped;
    }

    public int getRenderIndex() {
        return renderIndex;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Instantiates the same asset twice to get two independent marker nodes that share one
     * material; both are parked and scaled by setupNode before being added to rootNode.
     */
    public final void createSpheres() {
        if (endType == EndType.LINE_NONE_END) {
            return;
        }

        sphereAsset = baseRenderer.getAssetBundle("Sphere");
        sphereMaterial = new IGFXPBRMetallicRoughnessMaterial(sphereAsset, "GLTF2DefaultMaterial");
        sphereMaterial.setMetallicFactor(0f);
        sphereMaterial.setBaseColorFactor(IDLE_COLOR);
        sphereMaterial.setRoughnessFactor(0.8f);
        sphereMaterial.setDepthWriteEnabled(false);

        startNode = sphereAsset.instantiateAllAssets();
        Optional<IGFXObject> optionalSphere = findSphere(startNode);
        if (optionalSphere.isPresent()) {
            startObject = optionalSphere.get();
        }
        setupNode(startNode);
        endNode = sphereAsset.instantiateAllAssets();
        optionalSphere = findSphere(endNode);
        if (optionalSphere.isPresent()) {
            endObject = optionalSphere.get();
        }
        setupNode(endNode);

        rootNode.addChild(startNode);
        rootNode.addChild(endNode);
    }

    /**
     * For start (0,0,0) and end (0,3,4), the midpoint is (0,1.5,2), lineLength is 5 and the
     * direction is (0,0.6,0.8). The length is read before normalising for this reason. An empty
     * distance string makes hasText false.
     */
    public final void updateGeometry(String distanceString) {
        midPoint = new IGFXVector3(
                (startPoint.x + endPoint.x) * 0.5f, (startPoint.y + endPoint.y) * 0.5f,
                (startPoint.z + endPoint.z) * 0.5f);

        fractionPoint = new IGFXVector3(
                startPoint.x + (endPoint.x - startPoint.x) * fraction,
                startPoint.y + (endPoint.y - startPoint.y) * fraction,
                startPoint.z + (endPoint.z - startPoint.z) * fraction);

        lineDirection = ArGeometryUtils.vectorBetween(startPoint, endPoint);

        lineLength = lineDirection.length();
        lineDirection.normalize();
        hasText = !"".equals(distanceString);
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    /**
     * The material is shared by both markers, so after its colour changes it is set again on each
     * sphere object.
     */
    public final void applyMaterialColor(IGFXColor color) {
        if (sphereMaterial != null) {
            sphereMaterial.setBaseColorFactor(color);
            if (startObject != null) {
                startObject.setMaterial(0, sphereMaterial);
            }
            if (endObject != null) {
                endObject.setMaterial(0, sphereMaterial);
            }
        }
    }

    /**
     * 设置线段颜色.
     *
     * @param color 颜色值
     */
    public void setColor(IGFXColor color) {
        // The colour set here lasts only until the next applyStyle, which sets the active or idle
        // colour.
        if (color == null) {
            Log.e(TAG, "set color input null");
            return;
        }

        lineHelper.setColor(color);
    }

    public void setEndPlane(RulerPlaneCollider endPlane) {
        if (endPlane == null) {
            Log.d(TAG, "end plane input null");
            return;
        }

        this.endPlane = endPlane;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * 设置线段宽度.
     *
     * @param lineWidth 宽度
     */
    public void setLineWidth(float lineWidth) {
        if (lineHelper != null) {
            lineHelper.setLineWidth(lineWidth);
        }
    }

    public void addMiddleRenderer(ArLineRenderer renderer, int order) {
        if (renderer == null) {
            Log.e(TAG, "set Middle render is null");
            return;
        }

        middleRenderers.put(renderer, order);
    }

    /**
     * Copies the vector and then normalises the copy, so the caller's vector is not modified;
     * (0,2,0) is stored as (0,1,0).
     */
    public void setNormal(IGFXVector3 normal) {
        if (normal == null) {
            Log.e(TAG, "normal Vector input null");
            return;
        }

        this.normal = new IGFXVector3(normal.x, normal.y, normal.z);
        this.normal.normalize();
    }

    /**
     * Order 0 sets the start anchor and 1 the end anchor, overwriting the previous reference; null
     * anchors and other orders are only logged.
     */
    public void setAnchor(ARAnchor anchor, int order) {
        if (anchor == null) {
            Log.d(TAG, "anchor is null");
            return;
        }

        if (order == 0) {
            startAnchor = anchor;
        } else if (order == 1) {
            endAnchor = anchor;
        } else {
            Log.d(TAG, "other point type");
        }
    }

    /**
     * An unchanged value returns at once. Otherwise the style is flagged for the next onUpdate and
     * the label fraction returns to 0.5; updateAutoFraction skips active lines, so an active line
     * keeps its label at the midpoint.
     */
    public void setActive(boolean active) {
        if (this.active == active) {
            return;
        }

        this.active = active;
        styleDirty = true;
        updateFraction(0.5f);
    }

    /**
     * Active uses the solid DEFAULT mode, the active colour, an arrow and white text. Idle uses
     * DOTTED mode, the idle colour, no arrow and black text. The queue groups are the same in both
     * branches.
     */
    public final void applyStyle() {
        lineHelper.setDirty(active);
        if (active) {
            // active 状态绘制
            // Line helper settings
            lineHelper.setColor(ACTIVE_COLOR);
            lineHelper.setMode(IGFXLineRenderer.IGFXMode.DEFAULT);
            lineHelper.setRenderQueueGroup(RenderQueuePriority.PRIORITY_1_LOW);

            // Render queues
            if (endObject != null) {
                // dot在对应线样式被激活后的渲染顺序
                endObject.setObjectRenderQueueGroup(RenderQueuePriority.PRIORITY_1_MID);
            }
            if (startObject != null) {
                // dot在对应线样式被激活后的渲染顺序
                startObject.setObjectRenderQueueGroup(RenderQueuePriority.PRIORITY_1_MID);
            }

            // Render queues
            if (textLabel != null) {
                textLabel.displayArrow(true);
                textLabel.setBaseColor(ACTIVE_COLOR);
                textLabel.setFontColor(WHITE_COLOR);
                textLabel.setTextureRenderQueue(labelStartIndex, labelEndIndex);
            }

            applyMaterialColor(ACTIVE_COLOR);
        } else {
            // 默认非active状态线的颜色
            // Line helper settings
            lineHelper.setColor(IDLE_COLOR);
            lineHelper.setMode(IGFXLineRenderer.IGFXMode.DOTTED);
            lineHelper.setRenderQueueGroup(RenderQueuePriority.PRIORITY_1_LOW);

            // Render queues
            if (endObject != null) {
                endObject.setObjectRenderQueueGroup(RenderQueuePriority.PRIORITY_1_MID);
            }
            if (startObject != null) {
                startObject.setObjectRenderQueueGroup(RenderQueuePriority.PRIORITY_1_MID);
            }

            // Render queues
            if (textLabel != null) {
                textLabel.displayArrow(false);
                textLabel.setBaseColor(IDLE_COLOR);
                textLabel.setFontColor(BLACK_COLOR);
                textLabel.setTextureRenderQueue(labelStartIndex, labelEndIndex);
            }

            applyMaterialColor(IDLE_COLOR);
        }
    }

    public void setStartPlane(RulerPlaneCollider startPlane) {
        if (startPlane == null) {
            Log.d(TAG, "start plane input null");
            return;
        }

        this.startPlane = startPlane;
    }

    /**
     * An index from 0 to PRIORITY_MAX−1 sets a consecutive pair, for example 3 gives 3 and 4.
     * Out-of-range values keep the old pair, and labelDirty is still set.
     */
    public void setLabelIndex(int index) {
        if (index >= 0 && index < RenderQueuePriority.PRIORITY_MAX) {
            labelStartIndex = index;
            labelEndIndex = index + 1;
        }

        labelDirty = true;
    }

    /**
     * 设置点到点之间的连线的中间高亮位置.
     *
     * @param fraction 位置比例
     */
    public final void updateFraction(float fraction) {
        // The fraction is always stored, but fractionPoint is recomputed only when both endpoints
        // exist; otherwise it keeps its previous value.
        this.fraction = fraction;

        if (startPoint != null && endPoint != null) {
            fractionPoint = new IGFXVector3(
                    startPoint.x + (endPoint.x - startPoint.x) * this.fraction,
                    startPoint.y + (endPoint.y - startPoint.y) * this.fraction,
                    startPoint.z + (endPoint.z - startPoint.z) * this.fraction);
        }
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    /**
     * With no plane hit the fraction is 0.5. With a hit, f is the hit distance divided by
     * lineLength. Unflipped, the label goes halfway from the hit to the end, clamped to [0.5,1]: a
     * hit at 0.5 on a 2 m line gives f=0.25, then 0.625. Flipped, it goes halfway from the start
     * to the hit, clamped to [0,0.5], so the same hit gives 0.125.
     */
    public final void updateAutoFraction() {
        if (active || !autoScale) {
            return;
        }

        fraction = 0.5f;
        Optional<ArGeometryUtils.PlaneHit> optHit = baseRenderer.intersectBoxPlanes(startPoint, endPoint);
        if (optHit.isPresent()) {
            ArGeometryUtils.PlaneHit hit = optHit.get();
            IGFXVector3 vector = ArGeometryUtils.vectorBetween(startPoint, hit.getPoint());
            fraction = vector.length() / lineLength;
            if (hit.isFlipped()) {
                fraction = fraction / 2;
                fraction = fraction <= 0.5f ? fraction : 0.5f;
                fraction = fraction < 0.0f ? 0.0f : fraction;
            } else {
                fraction = fraction + (1 - fraction) / 2;
                fraction = fraction >= 0.5f ? fraction : 0.5f;
                fraction = fraction > 1.0f ? 1.0f : fraction;
            }
        }

        updateFraction(fraction);
    }

    public void setRenderIndex(int renderIndex) {
        this.renderIndex = renderIndex;
    }

    /**
     * Type 0 sets the start and 1 the end, each as a copy. The derived geometry is computed only
     * once both endpoints are present, so a first single point leaves onUpdate idle.
     */
    public void updatePoint(int type, IGFXVector3 point, String distanceString) {
        if (point == null) {
            Log.e(TAG, "update input point null");
            return;
        }

        if (distanceString == null) {
            Log.e(TAG, "update input length null");
            return;
        }

        lengthText = distanceString;
        if (type == 0) {
            startPoint = new IGFXVector3(point);
        } else if (type == 1) {
            endPoint = new IGFXVector3(point);
        } else {
            Log.e(TAG, "update input type error");
            return;
        }

        if (startPoint != null && endPoint != null) {
            updateGeometry(distanceString);
        }
    }

    /**
     * 更新线段信息.
     *
     * @param begin 起始点
     * @param end 终点
     * @param distanceString 距离信息
     */
    public void updateLine(IGFXVector3 begin, IGFXVector3 end, String distanceString) {
        // Replaces both endpoints together and always recomputes the derived geometry.
        if (begin == null) {
            Log.e(TAG, "update begin point null");
            return;
        }

        if (end == null) {
            Log.e(TAG, "update end point null");
            return;
        }

        if (distanceString == null) {
            Log.e(TAG, "update input length null");
            return;
        }

        lengthText = distanceString;

        startPoint = new IGFXVector3(begin);
        endPoint = new IGFXVector3(end);
        updateGeometry(distanceString);
    }

    /**
     * Does nothing when the value is unchanged, so the line helper node is never added twice or
     * removed twice.
     */
    public void setVisible2(boolean visible) {
        if (visible2 == visible) {
            return;
        }

        visible2 = visible;
        if (visible2) {
            rootNode.addChild(lineHelper.getNode());
        } else {
            rootNode.removeChild(lineHelper.getNode());
        }
    }

    public final void updateLabelPose(IGFXVector3 textNormal, IGFXVector3 cameraToFractionPoint) {
        // 预设的方向，以X作为方向，往屏幕垂直向左移的方向M
        IGFXVector3 M = new IGFXVector3(-1.f, 0.f, 0.f);

        // 从预设的-Z方向旋转到textNormal的姿态，记录为Quat1
        IGFXQuaternion originOrientation = new IGFXQuaternion(
                ArGeometryUtils.quaternionBetween(new IGFXVector3(0.f, 0.f, -1.f), textNormal));

        // 用Quat1旋转M得到新向量，再与线方向和textNormal一起构成Quat2
        IGFXQuaternion inner = new IGFXQuaternion(ArGeometryUtils.quaternionFromVectors(
                Optional.of(ArGeometryUtils.rotateVector(originOrientation, M)),
                Optional.of(lineDirection),
                Optional.of(textNormal)));

        // Quat2与Quat1相乘得到沿线放置的姿态
        inner.multiply(originOrientation);

        // The camera-facing rotation is built from the text normal, the direction from the label
        // back to the camera and normal × line, then composed with the along-line rotation.
        IGFXQuaternion outer = new IGFXQuaternion(ArGeometryUtils.quaternionFromVectors(
                Optional.of(textNormal),
                Optional.of(new IGFXVector3(-cameraToFractionPoint.x, -cameraToFractionPoint.y, -cameraToFractionPoint.z)),
                Optional.of(textNormal.crossProduct(lineDirection))
        ));
        outer.multiply(inner);

        // Projects two points 0.01 on either side of the fraction point along the line; the
        // renderer's isPastEdge test on these two pixels decides whether the label is flipped.
        IGFXVector2 leftPixel = baseRenderer.projectToScreen(new IGFXVector3(
                fractionPoint.x - lineDirection.x * HIT_OFFSET, fractionPoint.y - lineDirection.y * HIT_OFFSET,
                fractionPoint.z - lineDirection.z * HIT_OFFSET));
        IGFXVector2 rightPixel = baseRenderer.projectToScreen(new IGFXVector3(
                fractionPoint.x + lineDirection.x * HIT_OFFSET, fractionPoint.y + lineDirection.y * HIT_OFFSET,
                fractionPoint.z + lineDirection.z * HIT_OFFSET));
        boolean flipped = baseRenderer.isPastEdge(leftPixel, rightPixel);

        // The sideways offset is line × normal, scaled to textOffset and negated when flipped; for
        // example, 0.072 becomes −0.072 along that axis. TEXT_UP_LINE adds the offset and
        // TEXT_DOWN_LINE subtracts it.
        IGFXVector3 offsetDirection = lineDirection.crossProduct(textNormal);
        offsetDirection.normalize();
        offsetDirection.multiply(textOffset);
        offsetDirection.multiply(flipped ? REVERSE_SCALE : 1f);

        // 线标签沿线方向与textNormal叉乘的方向偏移
        if (textPos == TextPos.TEXT_UP_LINE) {
            textPosition = new IGFXVector3(fractionPoint.x + offsetDirection.x,
                    fractionPoint.y + offsetDirection.y, fractionPoint.z + offsetDirection.z);
        } else if (textPos == TextPos.TEXT_DOWN_LINE) {
            textPosition = new IGFXVector3(fractionPoint.x - offsetDirection.x,
                    fractionPoint.y - offsetDirection.y, fractionPoint.z - offsetDirection.z);
        } else {
            // Shares the fractionPoint object rather than copying it.
            textPosition = fractionPoint;
        }

        // 确定具体使用的是哪种朝向，支持沿线放置或者面向摄像机放置
        IGFXQuaternion finalOrientation;
        if (orientedType == OrientedType.ORIENT_BILLBOARD_CAMERA) {
            finalOrientation = outer;
        } else {
            finalOrientation = inner;
        }

        labelNode.setPosition(textPosition);
        labelNode.setOrientation(finalOrientation);

        textLabel.flip(flipped);

        textLabel.setText(lengthText);
        textLabel.setDepthWrite(false);
        // The label is shown only when text is non-empty and the renderer is visible.
        // updateLabelLayout runs last because it may hide the label again.
        textLabel.setRootNodeDisplay(hasText && visible);
        updateLabelLayout(textNormal);
    }
}
