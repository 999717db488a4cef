/*
 * Builds and updates a nine-point IGFX line renderer that outlines a quad from a near edge and a
 * far edge, widening each point with its distance from the camera. The constructor creates the
 * renderer node, and updateCamera sets the camera position that the point placement and widths are
 * measured from. updateQuad orders and clamps the far points, then adds the points on first use or
 * after setDirty, and edits them in place afterwards. A pending color is applied once more than
 * one point exists. The points run nearStart, farStart, farEnd, nearEnd with an extra point
 * between each pair, so farStart and farEnd each appear twice.
 */
package app.gartavia;

import android.util.Log;

import com.huawei.igraphicskit.IGFXColor;
import com.huawei.igraphicskit.IGFXLineRenderer;
import com.huawei.igraphicskit.IGFXNode;
import com.huawei.igraphicskit.IGFXVector3;
import com.lib.hwar.layerrender.GraphicsKitBaseRender;
import com.lib.hwar.layerrender.ArGeometryUtils;

/*
 * 平面线条渲染节点，采用LineRenderer能力实现，本质是一个四边形渲染
 */
public class LineObject {
    /**
     * Index of the first point; the point slots fill 0 to 8.
     */
    public static final int INDEX_START = 0;

    /**
     * Slot of farStart at the end of the first side.
     */
    public static final int INDEX_ANCHOR = 2;

    /**
     * Slot of the middle point of the far side, the anchor.
     */
    public static final int INDEX_TAIL = 4;

    /**
     * Points per side: the far side starts at slot 3 and the closing side at 3*2 = 6.
     */
    public static final int INDEX_SIDE_COUNT = 3;

    public static final float DEFAULT_SCALE = 1f;

    // 宽度缩放系数
    public static final float WIDTH_SCALE = 2f;

    public static final String LOG_TAG = "ArLineObject";

    /**
     * Static, so it is shared by all instances; nextId turns it into renderer names lr0, lr1 and
     * so on.
     */
    public static int idCounter = 0;

    /**
     * Null until updateCamera is called. Every width and every middle point is computed relative
     * to it.
     */
    public IGFXVector3 cameraPosition = null;

    public IGFXLineRenderer lineRenderer;

    public IGFXColor color = null;

    // 为false时，中间一段（下标3到5）的点宽度为0
    public boolean tapered = true;

    // 线条颜色改变的标识，如果该变量为true,则在调用updateQuad时会更新该对象的颜色
    public boolean colorDirty = false;

    // 由setDirty设置的线条整体更新标识
    public boolean pendingRebuild = false;

    // 是否已经添加过线条的点
    public boolean built = false;

    /**
     * Stored so that applyVisibility can push it to the renderer again.
     */
    public boolean visible = true;

    public GraphicsKitBaseRender baseRenderer = null;

    // 线条渲染时使用的宽度
    public float lineWidth = 0.002f;

    /**
     * With a null baseRender, both baseRenderer and lineRenderer stay null. release, clearPoints
     * and applyVisibility skip the renderer in that case.
     */
    public LineObject(GraphicsKitBaseRender baseRender) {
        if (baseRender == null) {
            Log.e(LOG_TAG, "baseRender input null");
            return;
        }

        baseRenderer = baseRender;
        lineRenderer = createRenderer();
    }

    /**
     * Post-increment, so the first call returns 0.
     */
    public static int nextId() {
        return idCounter++;
    }

    /**
     * Adds all nine points with addPoint in slot order, then marks the line built so later updates
     * edit the points instead of adding them. The middle point of each side comes from
     * ArGeometryUtils.closestPointOnSegment for the camera and that side.
     */
    public final void buildSegments(final IGFXVector3 nearStart, final IGFXVector3 nearEnd,
        final IGFXVector3 farStart, final IGFXVector3 farEnd) {
        int index = INDEX_START;

        IGFXVector3 temp = ArGeometryUtils.closestPointOnSegment(cameraPosition, nearStart, farStart, true);
        addPointWithWidth(index, nearStart, ArGeometryUtils.vectorBetween(nearStart, cameraPosition).length());
        addPointWithWidth(index + 1, temp, ArGeometryUtils.vectorBetween(temp, cameraPosition).length());
        addPointWithWidth(index + 2, farStart, ArGeometryUtils.vectorBetween(farStart, cameraPosition).length());

        IGFXVector3 anchor = ArGeometryUtils.closestPointOnSegment(cameraPosition, farStart, farEnd, true);
        if (tapered) {
            addPointWithWidth(index + 3, farStart, ArGeometryUtils.vectorBetween(farStart, cameraPosition).length());
            addPointWithWidth(index + 4, anchor, ArGeometryUtils.vectorBetween(anchor, cameraPosition).length());
            addPointWithWidth(index + 5, farEnd, ArGeometryUtils.vectorBetween(farEnd, cameraPosition).length());
        }
        else {
            addPlainPoint(index + 3, farStart);
            addPlainPoint(index + 4, anchor);
            addPlainPoint(index + 5, farEnd);
        }

        temp = ArGeometryUtils.closestPointOnSegment(cameraPosition, farEnd, nearEnd, true);
        addPointWithWidth(index + 6, farEnd, ArGeometryUtils.vectorBetween(farEnd, cameraPosition).length());
        addPointWithWidth(index + 7, temp, ArGeometryUtils.vectorBetween(temp, cameraPosition).length());
        addPointWithWidth(index + 8, nearEnd, ArGeometryUtils.vectorBetween(nearEnd, cameraPosition).length());

        built = true;
    }

    /**
     * Width grows linearly with distance as lineWidth*(1 + 2*0.6*d). With lineWidth 0.002 and d =
     * 0.5, that gives 0.002*1.6 = 0.0032.
     */
    public final void addPointWithWidth(int index, final IGFXVector3 point, float distance) {
        lineRenderer.addPoint(
            point, lineWidth * (DEFAULT_SCALE + WIDTH_SCALE * 0.6f * distance), index);
    }

    /**
     * Gives the far side zero width when tapered is false.
     */
    public final void addPlainPoint(int index, final IGFXVector3 point) {
        lineRenderer.addPoint(point, 0.0f, index);
    }

    public void updateQuad(final IGFXVector3 nearStart, final IGFXVector3 nearEnd,
        final IGFXVector3 farStart, final IGFXVector3 farEnd) {
        if (nearStart == null || nearEnd == null) {
            Log.d(LOG_TAG, "line vector is null");
            return;
        }

        if (farStart == null || farEnd == null) {
            Log.d(LOG_TAG, "rect vector is null");
            return;
        }

        IGFXVector3 tempFarStart = farStart;
        IGFXVector3 tempFarEnd = farEnd;
        // 远端两点与近端方向相反时交换
        if (ArGeometryUtils.vectorBetween(farStart, farEnd).dotProduct(ArGeometryUtils.vectorBetween(nearStart, nearEnd)) < 0) {
            tempFarStart = farEnd;
            tempFarEnd = farStart;
        }

        // A positive dot product of the vectors from the far start to both near points means it
        // lies outside the sphere whose diameter is the near edge, so it is snapped to nearStart.
        // With near points (0,0,0) and (1,0,0), a far start at (2,0,0) gives 2 and is replaced;
        // one at (0.5,0.2,0) gives -0.21 and is kept.
        if (ArGeometryUtils.vectorBetween(tempFarStart, nearStart).dotProduct(
            ArGeometryUtils.vectorBetween(tempFarStart, nearEnd)) > 0) {
            tempFarStart = nearStart;
        }

        // Applies the same test to the far end, which is snapped to nearEnd.
        if (ArGeometryUtils.vectorBetween(tempFarEnd, nearStart).dotProduct(
            ArGeometryUtils.vectorBetween(tempFarEnd, nearEnd)) > 0) {
            tempFarEnd = nearEnd;
        }

        // Before a fresh build the renderer's old points are cleared, so setDirty followed by
        // updateQuad replaces the nine points instead of appending to them.
        if (!built) {
            clearPoints();
        }

        addOrEditPoints(nearStart, nearEnd, tempFarStart, tempFarEnd);
        // The pending color is applied only once the renderer holds more than one point. Until
        // then colorDirty stays true and the color is retried on the next update.
        if (colorDirty && lineRenderer.getPointsSize() > 1) {
            lineRenderer.setColor(color);
            colorDirty = false;
        }
    }

    public final void addOrEditPoints(final IGFXVector3 nearStart, final IGFXVector3 nearEnd,
        final IGFXVector3 farStart, final IGFXVector3 farEnd) {
        if (!built) {
            buildSegments(nearStart, nearEnd, farStart, farEnd);
        }
        else {
            editQuadPoints(nearStart, nearEnd, farStart, farEnd);
        }
    }

    /**
     * Edits both the width and the position of an existing slot; plain forces width 0 and ignores
     * distance.
     */
    public final void editPointWidth(int index, final IGFXVector3 point, float distance, boolean plain) {
        float width = 0;
        if (!plain) {
            width = lineWidth * (DEFAULT_SCALE + WIDTH_SCALE * 0.6f * distance);
        }

        lineRenderer.setLineWidth(index, width);
        lineRenderer.editPoint(index, point);
    }

    // 释放连线构成的四边形
    public void release() {
        // Deletes the renderer node but keeps the reference to it.
        if (lineRenderer != null) {
            lineRenderer.delete();
        }
    }

    public IGFXNode getNode() {
        return lineRenderer;
    }

    /**
     * Builds the renderer node under a unique lr name, in dotted mode with no billboarding, an
     * upward normal and anti-aliasing. The config is deleted once the node has been constructed
     * from it.
     */
    public final IGFXLineRenderer createRenderer() {
        IGFXLineRenderer.IGFXConfig rendererConfig = new IGFXLineRenderer.IGFXConfig("lr" + nextId());

        rendererConfig.setM_tiling(1);
        rendererConfig.setM_line_width(0.002f);
        rendererConfig.setM_queueGroup(40);
        IGFXLineRenderer renderNode =
            new IGFXLineRenderer(baseRenderer.getKit(), baseRenderer.getScene(), rendererConfig);
        renderNode.setMode(IGFXLineRenderer.IGFXMode.DOTTED);
        renderNode.setBillboardState(IGFXLineRenderer.IGFXConfig.IGFXBillboardState.NO_BILLBOARD);
        renderNode.setNormal(new IGFXVector3(0.0f, 1.0f, 0.0f));
        renderNode.setObjectRenderQueueGroup(RenderQueuePriority.PRIORITY_7_LOW);
        renderNode.setLineNeedAntiAliasing(true);
        renderNode.setAntiAliasingFactor(0.8f);
        renderNode.lockUVTiling(true);
        rendererConfig.delete();

        return renderNode;
    }

    /**
     * Mirrors buildSegments slot for slot through the index constants: 0 to 2, then 3 to 5, then 6
     * to 8. Any change to one layout must also be made in the other.
     */
    public final void editQuadPoints(final IGFXVector3 nearStart, final IGFXVector3 nearEnd,
        final IGFXVector3 farStart, final IGFXVector3 farEnd) {
        IGFXVector3 temp = ArGeometryUtils.closestPointOnSegment(cameraPosition, nearStart, farStart, true);
        editPointWidth(
            INDEX_START, nearStart, ArGeometryUtils.vectorBetween(nearStart, cameraPosition).length(), false);
        editPointWidth(INDEX_START + 1, temp, ArGeometryUtils.vectorBetween(temp, cameraPosition).length(), false);
        editPointWidth(
            INDEX_START + INDEX_ANCHOR, farStart, ArGeometryUtils.vectorBetween(farStart, cameraPosition).length(), false);

        IGFXVector3 anchor = ArGeometryUtils.closestPointOnSegment(cameraPosition, farStart, farEnd, true);
        if (tapered) {
            editPointWidth(INDEX_START + INDEX_SIDE_COUNT, farStart,
                ArGeometryUtils.vectorBetween(farStart, cameraPosition).length(), false);
            editPointWidth(INDEX_START + INDEX_TAIL, anchor, ArGeometryUtils.vectorBetween(anchor, cameraPosition).length(),
                false);
            editPointWidth(INDEX_START + INDEX_TAIL + 1, farEnd,
                ArGeometryUtils.vectorBetween(farEnd, cameraPosition).length(), false);
        }
        else {
            editPointWidth(INDEX_START + INDEX_SIDE_COUNT, farStart,
                0, true);
            editPointWidth(INDEX_START + INDEX_TAIL, anchor, 0, true);
            editPointWidth(INDEX_START + INDEX_TAIL + 1, farEnd,
                0, true);
        }

        temp = ArGeometryUtils.closestPointOnSegment(cameraPosition, farEnd, nearEnd, true);
        editPointWidth(INDEX_START + INDEX_SIDE_COUNT * 2, farEnd,
            ArGeometryUtils.vectorBetween(farEnd, cameraPosition).length(), false);
        editPointWidth(INDEX_START + INDEX_SIDE_COUNT * 2 + 1, temp,
            ArGeometryUtils.vectorBetween(temp, cameraPosition).length(), false);
        editPointWidth(INDEX_START + INDEX_SIDE_COUNT * 2 + 2, nearEnd,
            ArGeometryUtils.vectorBetween(nearEnd, cameraPosition).length(), false);
    }

    public void clearPoints() {
        if (lineRenderer != null) {
            lineRenderer.clearPoints();
        }
    }

    public void setColor(IGFXColor aColor) {
        if (aColor == null) {
            Log.d(LOG_TAG, "color is null");
            return;
        }

        color = aColor;
        colorDirty = true;
    }

    public void setTapered(boolean state) {
        tapered = state;
    }

    public void setMode(IGFXLineRenderer.IGFXMode type) {
        if (type == null) {
            Log.d(LOG_TAG, "render mode is null");
            return;
        }

        lineRenderer.setMode(type);
    }

    public void setNormal(final IGFXVector3 dir) {
        if (dir == null) {
            Log.d(LOG_TAG, "normal vector is null");
            return;
        }

        lineRenderer.setNormal(dir);
    }

    /**
     * Clears built so the next updateQuad clears the points and rebuilds them; pendingRebuild only
     * records the given status.
     */
    public void setDirty(boolean status) {
        pendingRebuild = status;
        built = false;
    }

    public void setRenderQueueGroup(int index) {
        lineRenderer.setObjectRenderQueueGroup(index);
    }

    public void setVisible(boolean status) {
        visible = status;
        lineRenderer.setVisible(status);
    }

    /**
     * A null position is ignored and the previous one is kept.
     */
    public void updateCamera(final IGFXVector3 pos) {
        if (pos == null) {
            Log.e(LOG_TAG, "update camera input null");
            return;
        }

        cameraPosition = pos;
    }

    // 按比例设置线宽，基准宽度为0.002
    public void setLineWidth(float width) {
        // For example, setLineWidth(2) gives 0.004. The new width takes effect the next time the
        // points are added or edited.
        lineWidth = width * 0.002f;
    }

    /**
     * Pushes the stored visible flag to the renderer again without changing it.
     */
    public void applyVisibility() {
        if (lineRenderer != null) {
            lineRenderer.setVisible(visible);
        }
    }
}
