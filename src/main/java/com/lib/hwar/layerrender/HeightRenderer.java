/*
 * Shows one height measurement as three pieces: a line from the top point down to the foot point,
 * a short label line crossing the top, and a ring at the foot drawn by ConcentricCircleRenderer.
 * Callers set the foot point first, then the top point, either directly or with projectHeight,
 * which projects a point onto groundNormal. heightNormal must also be set before the first layout.
 * On each onUpdate, once the top point, foot point and camera position all exist, the ring size
 * and label-line width are rescaled by camera distance and the label endpoints are rebuilt.
 * Picking tests five markers, and the class keeps one height anchor and one ground anchor.
 */
package com.lib.hwar.layerrender;

import android.util.Log;

import com.huawei.hiar.ARAnchor;
import com.huawei.igraphicskit.IGFXEmptyNode;
import com.huawei.igraphicskit.IGFXVector3;

import java.util.HashMap;

/**
 * 高度渲染器，包括高度线、数值线和底面的同心圆。
 */
public class HeightRenderer extends ArRulerRenderer {

    /**
     * 零值。
     */
    public static final float zeroValue = 0.0f;

    /**
     * 底面点和高度点重合时使用的替代方向分量。
     */
    public static final float minOffset = 0.01f;

    /**
     * 默认缩放大小。
     */
    public static final float defaultScale = 2.0f;

    /**
     * 可选取点的数量。
     */
    public static final int markerCount = 5;

    /**
     * 调试用tag。
     */
    public static final String TAG = "ArHeightRenderer";

    /**
     * 测量高度顶点的锚点。
     */
    public ARAnchor heightAnchor;

    /**
     * 地面锚点。
     */
    public ARAnchor groundAnchor;
    /**
     * 是否高亮显示。
     */
    public boolean highlighted;

    /**
     * 数值线的一个端点。
     */
    public IGFXVector3 topPoint = null;

    /**
     * 测量高度时底面的同心圆。
     */
    public ConcentricCircleRenderer concentricRenderer = null;

    /**
     * 数值线的另一个端点。
     */
    public IGFXVector3 bottomPoint = null;

    /**
     * 测量高度底面的点。
     */
    public IGFXVector3 footPoint = null;

    /**
     * 测量垂直方向。
     */
    public IGFXVector3 groundNormal = null;

    /**
     * 测量高度顶部点。
     */
    public IGFXVector3 heightPoint = null;

    /**
     * 高度线。
     */
    public ArLineRenderer heightLine = null;

    /**
     * 数值显示所在的线。
     */
    public ArLineRenderer labelLine = null;

    /**
     * 数值线两端点之间的距离。
     */
    public float lineOffset = 0.02f;

    /**
     * 线条需要显示的数值。
     */
    public String labelText = "";

    /**
     * 高度的水平方向。
     */
    public IGFXVector3 heightNormal = null;

    /**
     * 构造函数。
     *
     * @param baseRender 母渲染器
     */
    public HeightRenderer(GraphicsKitBaseRender baseRender) {
        if (null == baseRender) {
            Log.e(TAG, "baseRender input null");
            return;
        }
        this.graphicsKit = baseRender.getKit();
        this.scene = baseRender.getScene();
        this.baseRenderer = baseRender;
        this.rendererType = RendererType.HEIGHT_RENDERER;
        this.graphicsKit.SwitchContextToiGraphicsKit();
        // Both line renderers and the ring renderer attach their own root nodes under this node,
        // so they are built after it.
        rootNode = new IGFXEmptyNode();
        createLines(baseRender);
        createConcentricRenderer(baseRender);
        this.graphicsKit.SwitchContextToOrigin(); //切换到原手机上下文
    }

    @Override
    public void onShow() {
        // Show and hide are forwarded to all three child renderers in the same way.
        concentricRenderer.onShow();
        heightLine.onShow();
        labelLine.onShow();
    }

    @Override
    public void onHide() {
        concentricRenderer.onHide();
        heightLine.onHide();
        labelLine.onHide();
    }

    @Override
    public void onUpdate() {
        // Nothing is laid out until the top point, foot point and camera position all exist.
        // updateLayout would dereference all three.
        if (null == heightPoint || null == footPoint || null == cameraPosition) {
            return;
        }
        // Layout runs first so the children update with the new ring scale and label endpoints.
        updateLayout();
        concentricRenderer.onUpdate();
        heightLine.onUpdate();
        labelLine.onUpdate();
    }

    @Override
    public void destroy() {
        super.destroy();
        // Each child renderer is destroyed after the base cleanup.
        heightLine.destroy();
        labelLine.destroy();
        concentricRenderer.destroy();
    }

    @Override
    public PickResult hitTestScreen(float x, float y) {
        IGFXVector3 labelPos = labelLine.getTextPosition();
        HashMap<Integer, ArGeometryUtils.ThresholdPoint> pointMap = new HashMap<>(markerCount);
        // Keys 0 to 4 number the label text, top point, foot point and the two label-line
        // endpoints. Each gets a threshold of defaultScale / 100 = 0.02.
        pointMap.put(0, new ArGeometryUtils.ThresholdPoint(labelPos, defaultScale / 100f));
        pointMap.put(1, new ArGeometryUtils.ThresholdPoint(heightPoint, defaultScale / 100f));
        pointMap.put(2, new ArGeometryUtils.ThresholdPoint(footPoint, defaultScale / 100f));
        pointMap.put(3, new ArGeometryUtils.ThresholdPoint(topPoint, defaultScale / 100f));
        pointMap.put(4, new ArGeometryUtils.ThresholdPoint(bottomPoint, defaultScale / 100f));

        // The screen point becomes a 3D ray from the base renderer, and the marker nearest to that
        // ray is chosen.
        ArGeometryUtils.Segment3D ray = baseRenderer.screenToRay(x, y, -1f);

        return ArGeometryUtils.findNearestAnchor(pointMap, ray);
    }

    @Override
    public void reset() {
        heightLine.reset();
        labelLine.reset();
        // The points are cleared so onUpdate stops laying out until new points are set.
        // Highlighting is switched off on both lines.
        footPoint = null;
        heightPoint = null;
        topPoint = null;
        bottomPoint = null;
        setHighlighted(false);
    }

    @Override
    public PickResult pickPoint(IGFXVector3 pos) {
        if (null == pos) {
            Log.e(TAG, "pick input null");
            return new PickResult(false, -1);
        }
        IGFXVector3 labelPos = labelLine.getTextPosition();
        // topPoint and bottomPoint are not checked here. They stay null until the first
        // updateLayout.
        if (null == heightPoint || null == footPoint || null == labelPos) {
            return new PickResult(false, -1);
        }
        HashMap<Integer, IGFXVector3> pointMap = new HashMap<>(markerCount);
        pointMap.put(0, labelPos);
        pointMap.put(1, heightPoint);
        pointMap.put(2, footPoint);
        pointMap.put(3, topPoint);
        pointMap.put(4, bottomPoint);

        // The same five markers as in hitTestScreen are used, but they are compared with a world
        // position, with the camera position also passed in.
        return ArGeometryUtils.findNearestPoint(pointMap, pos, cameraPosition);
    }

    @Override
    public void updateCameraPosition(IGFXVector3 position) {
        if (null == position) {
            Log.e(TAG, "update camera input null");
            return;
        }
        // The stored camera position drives updateLayout. It is passed on to every child renderer.
        cameraPosition = position;
        concentricRenderer.updateCameraPosition(position);
        heightLine.updateCameraPosition(position);
        labelLine.updateCameraPosition(position);
    }

    /**
     * 获取高度锚点。
     *
     * @return 高度锚点
     */
    public ARAnchor getHeightAnchor() {
        return heightAnchor;
    }

    /**
     * 移除锚点。
     */
    public void detachAnchors() {
        // Each anchor is detached only if present. The fields keep their references afterwards.
        if (null != heightAnchor) {
            heightAnchor.detach();
        }
        if (null != groundAnchor) {
            groundAnchor.detach();
        }
    }

    /**
     * 按相机距离更新同心圆大小和数值线宽度。
     */
    public final void updateLayout() {
        // Sizes grow with camera distance. With the foot 2 m away, the ring scale is 2 * 1.25 + 1
        // = 3.5.
        float footDis = ArGeometryUtils.vectorBetween(footPoint, cameraPosition).length();
        concentricRenderer.setScale(footDis * 1.25f + 1.0f);

        // With the top point 2 m from the camera, lineOffset = (2 * 5.5 + 1) * 0.02 = 0.24.
        lineOffset = (ArGeometryUtils.vectorBetween(heightPoint, cameraPosition).length() * 5.5f + 1.0f) * 0.02f;
        updateLineEndpoints();
    }

    /**
     * 获取地面锚点。
     *
     * @return 地面锚点
     */
    public ARAnchor getGroundAnchor() {
        return groundAnchor;
    }

    /**
     * 获取底面点。
     *
     * @return 底面点
     */
    public IGFXVector3 getFootPoint() {
        return footPoint;
    }

    /**
     * 获取要显示的文字。
     *
     * @return 文字
     */
    public String getLabelText() {
        // The text comes from labelLine, not from the labelText field.
        return labelLine.getLengthText();
    }

    /**
     * 获取要测量高度的点。
     *
     * @return 测量高度的点
     */
    public IGFXVector3 getHeightPoint() {
        return heightPoint;
    }

    /**
     * 查询是否高亮显示。
     *
     * @return 是否高亮显示
     */
    public boolean isHighlighted() {
        return highlighted;
    }

    /**
     * 创建线条。
     *
     * @param baseRender 根渲染器
     */
    public final void createLines(GraphicsKitBaseRender baseRender) {
        heightLine = new ArLineRenderer(baseRender,
                ArLineRenderer.EndType.LINE_DOUBLE_END, ArLineRenderer.TextPos.TEXT_ON_LINE);
        labelLine = new ArLineRenderer(baseRender,
                ArLineRenderer.EndType.LINE_DOUBLE_END,
                ArLineRenderer.TextPos.TEXT_UP_LINE);
        // Both lines hang under rootNode, so moving or hiding this renderer affects them together.
        rootNode.addChild(heightLine.rootNode);
        rootNode.addChild(labelLine.rootNode);
    }

    /**
     * 创建同心圆渲染器。
     *
     * @param baseRender 母渲染器
     */
    public final void createConcentricRenderer(GraphicsKitBaseRender baseRender) {
        concentricRenderer = new ConcentricCircleRenderer(baseRender);
        rootNode.addChild(concentricRenderer.rootNode);
    }

    /**
     * 设置地面锚点。
     *
     * @param anchor 地面锚点
     */
    public void setGroundAnchor(ARAnchor anchor) {
        // Any previous anchor is detached before it is replaced, so only the newest anchor stays
        // attached. Passing the anchor already held detaches it and then keeps it.
        if (null != groundAnchor) {
            groundAnchor.detach();
        }
        groundAnchor = anchor;
    }

    /**
     * 设置测量高度时的垂线。
     *
     * @param normal 垂线向量
     */
    public void setGroundNormal(IGFXVector3 normal) {
        if (null == normal) {
            Log.e(TAG, "set ground normal input null");
            return;
        }
        // A unit copy is stored because projectHeight divides by its length only once. The ring
        // also receives it as its up direction.
        this.groundNormal = new IGFXVector3(normal.x, normal.y, normal.z);
        groundNormal.normalize();
        concentricRenderer.setNormal(groundNormal);
    }

    /**
     * 设置两条线的标号。
     *
     * @param index 标记
     */
    public void setLabelIndex(int index) {
        if (null != heightLine) {
            heightLine.setLabelIndex(index);
        }

        if (null != labelLine) {
            labelLine.setLabelIndex(index);
        }

    }

    /**
     * 设置测量高度高度的锚点。
     *
     * @param anchor 测量高度高度的锚点
     */
    public void setHeightAnchor(ARAnchor anchor) {
        // Works the same way as setGroundAnchor, detaching the old height anchor first.
        if (null != heightAnchor) {
            heightAnchor.detach();
        }
        heightAnchor = anchor;
    }

    /**
     * 设置高度的水平方向。
     *
     * @param normal 水平方向
     */
    public void setHeightNormal(IGFXVector3 normal) {
        if (null == normal) {
            Log.e(TAG, "set height normal input null");
            return;
        }
        // A unit copy is passed to both lines. updateLineEndpoints needs this vector before the
        // first layout.
        this.heightNormal = new IGFXVector3(normal.x, normal.y, normal.z);
        heightNormal.normalize();
        heightLine.setNormal(heightNormal);
        labelLine.setNormal(heightNormal);
    }

    /**
     * 设置高亮显示。
     *
     * @param highlighted 是否高亮显示
     */
    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        // Highlighting turns both lines active or inactive together.
        heightLine.setActive(highlighted);
        labelLine.setActive(highlighted);
    }

    /**
     * 设置底面点。
     *
     * @param position 底面点
     */
    public void setFootPoint(IGFXVector3 position) {
        if (null == position) {
            Log.e(TAG, "update foot input null");
            return;
        }
        this.footPoint = position;
        // The ring moves to the foot at once. The height line is redrawn only by setHeightPoint.
        concentricRenderer.setPosition(position);
    }

    /**
     * 设置测量高度点。
     *
     * @param position 测量高度点
     */
    public final void setHeightPoint(IGFXVector3 position) {
        if (null == position) {
            Log.e(TAG, "update height input null");
            return;
        }
        // The foot point must be set first, because the height line runs from the top point to the
        // foot.
        if (null == footPoint) {
            Log.e(TAG, "update foot input first");
            return;
        }
        this.heightPoint = position;
        // The height line gets no text. Its length label comes from labelLine.
        heightLine.updateLine(heightPoint, footPoint, "");
    }

    /**
     * 设置要显示的数值。
     *
     * @param text 数值
     */
    public void setLabelText(String text) {
        if (null == text) {
            Log.e(TAG, "update text input null");
            return;
        }
        // The text is only stored here. updateLineEndpoints passes it to labelLine on the next
        // layout.
        this.labelText = text;
    }

    /**
     * 投影点到高度线。
     *
     * @param position 点
     */
    public void projectHeight(IGFXVector3 position) {
        if (null == position) {
            Log.e(TAG, "update height input null");
            return;
        }
        if (null == footPoint) {
            Log.e(TAG, "update foot input first");
            return;
        }
        // This is the vector from the foot to the given point. Its component along groundNormal
        // gives the height.
        IGFXVector3 heightVector = new IGFXVector3(position.x - footPoint.x,
                position.y - footPoint.y,
                position.z - footPoint.z);
        // groundNormal must already be set with setGroundNormal.
        IGFXVector3 standardNormal = new IGFXVector3(groundNormal);
        if (0f == standardNormal.length()) {
            Log.d(TAG, "update foot vector zero");
            return;
        }
        // Because groundNormal is unit length, this ratio is the signed height. For example, with
        // the foot at (0, 0, 0), normal (0, 1, 0) and point (0.3, 1.2, 0.4), ratio = 1.2 and the
        // top point becomes (0, 1.2, 0).
        float ratio = standardNormal.dotProduct(heightVector) / standardNormal.length();
        standardNormal.multiply(ratio);
        setHeightPoint(new IGFXVector3(footPoint.x + standardNormal.x,
                footPoint.y + standardNormal.y,
                footPoint.z + standardNormal.z));
    }

    /**
     * 更新线终点。
     */
    public final void updateLineEndpoints() {
        // This direction points from the top point down to the foot.
        IGFXVector3 footVec = new IGFXVector3(footPoint.x - heightPoint.x,
                footPoint.y - heightPoint.y,
                footPoint.z - heightPoint.z);
        // If the two points coincide, a small upward vector stands in, so the cross product below
        // is not zero unless heightNormal is vertical.
        if (0f == footVec.length()) {
            footVec = new IGFXVector3(zeroValue, minOffset, zeroValue);
        }

        // The cross product is perpendicular to both the height line and heightNormal. It is
        // scaled to lineOffset in length.
        IGFXVector3 offset = footVec.crossProduct(heightNormal);
        offset.normalize();
        offset.multiply(lineOffset);

        // The two endpoints sit half an offset on either side of the top point, so they are
        // exactly lineOffset apart. With lineOffset 0.24, each is 0.12 from the top point.
        topPoint = new IGFXVector3(heightPoint.x + offset.x / 2f,
                heightPoint.y + offset.y / 2f,
                heightPoint.z + offset.z / 2f);
        bottomPoint = new IGFXVector3(heightPoint.x - offset.x / 2f,
                heightPoint.y - offset.y / 2f,
                heightPoint.z - offset.z / 2f);
        labelLine.updateLine(topPoint, bottomPoint, labelText);
    }
}
