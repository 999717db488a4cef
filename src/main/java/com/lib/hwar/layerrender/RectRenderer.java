/*
 * Draws an adjustable four-cornered measuring shape in an AR scene: six line renderers (four edges
 * and two lines joining midpoints of opposite edges) plus four sphere handles at the corners, all
 * hung under rootNode3 beneath the inherited rootNode. updatePoints feeds corner positions and
 * label strings through updateRect, which places the lines, derives midpoints and moves the
 * handles. onUpdate does nothing until updateCameraPosition has supplied a camera; after that it
 * rescales handles by camera distance, reorders label priority and applies any pending highlight
 * change. pickPoint and hitTestScreen both map the same seven anchor points to indices 0 to 6 for
 * selection. Highlight state reaches the lines at once but reaches the shared handle material only
 * on the next onUpdate.
 */
package com.lib.hwar.layerrender;

import android.graphics.Color;
import android.util.Log;

import com.huawei.igraphicskit.IGFXAssetBundle;
import com.huawei.igraphicskit.IGFXColor;
import com.huawei.igraphicskit.IGFXEmptyNode;
import com.huawei.igraphicskit.IGFXMaterial;
import com.huawei.igraphicskit.IGFXNode;
import com.huawei.igraphicskit.IGFXObject;
import com.huawei.igraphicskit.IGFXPBRMetallicRoughnessMaterial;
import com.huawei.igraphicskit.IGFXVector3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.gartavia.RenderQueuePriority;

import app.display.ArDisplayUtil;
import app.display.ListUtil;

public class RectRenderer extends ArRulerRenderer {
    /**
     * Accepted size of the measurement list in updatePoints besides three; only the first three
     * entries are ever read, by updateRect.
     */
    public static final int POINT_COUNT = 5;

    /**
     * Base uniform scale of each corner sphere; updateHandleScales grows it with camera distance,
     * so this is the size at zero distance.
     */
    public static final float SPHERE_SCALE = 0.002f;

    /**
     * Initial capacity for the anchor maps in pickPoint and hitTestScreen, which each hold seven
     * anchors keyed 0 to 6.
     */
    public static final int MAP_CAPACITY = 7;

    public static final String LOG_TAG = "ArRectRenderer";

    public static final int HIGHLIGHT_COLOR_ARGB = ArDisplayUtil.getMainBlueColor();

    public static final IGFXColor WHITE_COLOR = new IGFXColor(1, 1, 1, 1);

    /**
     * Where corner handles are parked, at 1000 on every axis, before any shape is set and after
     * reset.
     */
    public static final IGFXVector3 HIDDEN_POSITION = new IGFXVector3(1000, 1000, 1000);

    /**
     * Converts the ARGB int into the 0 to 1 float channels IGFXColor takes by dividing each
     * channel by 255, so a channel of 255 becomes 1.0 and 0 stays 0.
     */
    public static final IGFXColor HIGHLIGHT_COLOR = new IGFXColor(Color.red(HIGHLIGHT_COLOR_ARGB) / 255f,
        Color.green(HIGHLIGHT_COLOR_ARGB) / 255f, Color.blue(HIGHLIGHT_COLOR_ARGB) / 255f,
        Color.alpha(HIGHLIGHT_COLOR_ARGB) / 255f);

    public IGFXAssetBundle assetBundle = null;

    public IGFXVector3 bottomLeft = null;

    public IGFXVector3 bottomMiddle = null;

    public IGFXVector3 bottomRight = null;

    public IGFXVector3 horizontalCenter = null;

    /**
     * Intermediate node under the inherited rootNode; every line root and all four handle nodes
     * are attached here, so the whole shape hangs from rootNode.
     */
    public IGFXEmptyNode rootNode3 = null;

    /**
     * Current highlight state; setHighlighted changes it only on a real transition.
     */
    public boolean isHighlighted = false;

    /**
     * Set when highlight state changes and cleared after onUpdate applies the matching color and
     * render queue group to the handles.
     */
    public boolean needsRefresh = false;

    public IGFXVector3 center = null;

    /**
     * One material shared by all four spheres, so a color change on it recolors every handle at
     * once.
     */
    public IGFXPBRMetallicRoughnessMaterial handleMaterial = null;

    public IGFXNode bottomLeftNode = null;

    public IGFXNode bottomRightNode = null;

    public IGFXNode topRightNode = null;

    public IGFXNode topLeftNode = null;

    /**
     * Unit-length copy of the last vector passed to setNormal; the lines receive the raw vector.
     */
    public IGFXVector3 normal = null;

    public IGFXObject bottomLeftSphere = null;

    public IGFXObject bottomRightSphere = null;

    public IGFXObject topRightSphere = null;

    public IGFXObject topLeftSphere = null;

    public ArLineRenderer rightEdgeLine = null;

    public ArLineRenderer verticalCenterLine = null;

    public ArLineRenderer topEdgeLine = null;

    public ArLineRenderer bottomEdgeLine = null;

    public ArLineRenderer horizontalCenterLine = null;

    public ArLineRenderer leftEdgeLine = null;

    public IGFXVector3 rightMiddle = null;

    public IGFXVector3 topRight = null;

    public IGFXVector3 topMiddle = null;

    public IGFXVector3 topLeft = null;

    /**
     * With a null baseRender it logs and returns before any field is set, so every line and node
     * stays null and later calls that touch them throw. Node, line and material creation runs
     * between the switch to the graphics kit context and the switch back. rootNode3 must exist
     * before createLines and createHandles, because both attach their nodes to it.
     */
    public RectRenderer(GraphicsKitBaseRender baseRender) {
        if (baseRender == null) {
            Log.e(LOG_TAG, "baseRender input null");
            return;
        }

        graphicsKit = baseRender.getKit();
        scene = baseRender.getScene();
        this.baseRenderer = baseRender;

        rendererType = RendererType.RECT_RENDERER;

        graphicsKit.SwitchContextToiGraphicsKit();

        rootNode = new IGFXEmptyNode();
        rootNode3 = new IGFXEmptyNode();
        rootNode.addChild(rootNode3);

        createLines(baseRender);

        createHandles();

        graphicsKit.SwitchContextToOrigin();
    }

    @Override
    public void onShow() {
        // Shows the six lines only; the corner spheres keep their position and are hidden instead
        // by parking them at HIDDEN_POSITION.
        rightEdgeLine.onShow();
        bottomEdgeLine.onShow();
        leftEdgeLine.onShow();
        topEdgeLine.onShow();
        verticalCenterLine.onShow();
        horizontalCenterLine.onShow();
    }

    @Override
    public void onHide() {
        rightEdgeLine.onHide();
        bottomEdgeLine.onHide();
        leftEdgeLine.onHide();
        topEdgeLine.onHide();
        verticalCenterLine.onHide();
        horizontalCenterLine.onHide();
    }

    @Override
    public void onUpdate() {
        // Nothing is updated until updateCameraPosition has supplied a camera, because
        // updateHandleScales measures distances from it.
        if (cameraPosition == null) {
            return;
        }

        // Highlight changes requested through setHighlighted are applied here, on the render
        // update, rather than at the moment they are requested.
        if (needsRefresh) {
            applyHighlightColor();
            needsRefresh = false;
        }

        // Label priorities and handle sizes are refreshed before the lines run their own update.
        sortLinesByPriority();
        updateHandleScales();

        rightEdgeLine.onUpdate();
        bottomEdgeLine.onUpdate();
        leftEdgeLine.onUpdate();
        topEdgeLine.onUpdate();
        verticalCenterLine.onUpdate();
        horizontalCenterLine.onUpdate();

        // Passing false turns depth writing off on the shared material, which is reassigned to
        // each sphere every frame; a sphere whose geometry was not found is null and skipped.
        applyMaterial(bottomLeftSphere, handleMaterial, false);
        applyMaterial(bottomRightSphere, handleMaterial, false);
        applyMaterial(topRightSphere, handleMaterial, false);
        applyMaterial(topLeftSphere, handleMaterial, false);
    }

    @Override
    public void destroy() {
        // Parent teardown runs first, then each line is destroyed and dropped. Sphere nodes are
        // only dereferenced, not deleted, and the shared material is deleted once. Afterwards the
        // line fields are null, so no other method here may be called.
        super.destroy();

        rightEdgeLine.destroy();
        rightEdgeLine = null;

        bottomEdgeLine.destroy();
        bottomEdgeLine = null;

        leftEdgeLine.destroy();
        leftEdgeLine = null;

        topEdgeLine.destroy();
        topEdgeLine = null;

        verticalCenterLine.destroy();
        verticalCenterLine = null;

        horizontalCenterLine.destroy();
        horizontalCenterLine = null;

        rootNode3 = null;
        topRightNode = null;
        topLeftNode = null;
        bottomLeftNode = null;
        bottomRightNode = null;

        if (handleMaterial != null) {
            handleMaterial.delete();
            handleMaterial = null;
        }
        assetBundle = null;
    }

    /**
     * Builds the same seven anchors as pickPoint, each with a 0.02 threshold, and asks
     * ArGeometryUtils for the one nearest the ray cast from screen point (x, y). It does not check
     * the anchors for null first, so it expects updateRect to have set them.
     */
    @Override
    public PickResult hitTestScreen(float x, float y) {
        HashMap<Integer, ArGeometryUtils.ThresholdPoint> anchorMap = new HashMap<Integer, ArGeometryUtils.ThresholdPoint>(
            MAP_CAPACITY);

        // Keys are the handle indices shared with pickPoint: 0 top right, 1 top left, 2 bottom
        // right, 3 bottom left, 4 top middle, 5 right middle, 6 horizontal center.
        anchorMap.put(1, new ArGeometryUtils.ThresholdPoint(topLeft, 0.02f));
        anchorMap.put(0, new ArGeometryUtils.ThresholdPoint(topRight, 0.02f));
        anchorMap.put(2, new ArGeometryUtils.ThresholdPoint(bottomRight, 0.02f));
        anchorMap.put(3, new ArGeometryUtils.ThresholdPoint(bottomLeft, 0.02f));

        anchorMap.put(4, new ArGeometryUtils.ThresholdPoint(topMiddle, 0.02f));
        anchorMap.put(5, new ArGeometryUtils.ThresholdPoint(rightMiddle, 0.02f));
        anchorMap.put(6, new ArGeometryUtils.ThresholdPoint(horizontalCenter, 0.02f));

        return ArGeometryUtils.findNearestAnchor(anchorMap, baseRenderer.screenToRay(x, y, -1));
    }

    /**
     * Returns lines to their reset state, parks the handles and clears the four corners, which
     * makes pickPoint fail until the next updateRect; the midpoints and center keep their last
     * values.
     */
    @Override
    public void reset() {
        rightEdgeLine.reset();
        bottomEdgeLine.reset();
        leftEdgeLine.reset();
        topEdgeLine.reset();
        verticalCenterLine.reset();
        horizontalCenterLine.reset();
        topRightNode.setPosition(HIDDEN_POSITION);
        topLeftNode.setPosition(HIDDEN_POSITION);
        bottomLeftNode.setPosition(HIDDEN_POSITION);
        bottomRightNode.setPosition(HIDDEN_POSITION);
        topRight = null;
        topLeft = null;
        bottomLeft = null;
        bottomRight = null;
        // Goes through setHighlighted so a color change is queued only if the shape was
        // highlighted.
        this.setHighlighted(false);
    }

    /**
     * Returns PickResult(false, -1) if the hit or any of the seven anchors is missing, for example
     * before the first updateRect or after reset. Otherwise ArGeometryUtils picks the anchor
     * nearest the hit, also given the camera position, and reports it with the index keys below.
     */
    @Override
    public PickResult pickPoint(IGFXVector3 hit) {
        if (hit == null) {
            Log.e(LOG_TAG, "pick hit null");
            return new PickResult(false, -1);
        }

        if (topLeft == null || topRight == null) {
            Log.e(LOG_TAG, "pick topRight or topLeft null");
            return new PickResult(false, -1);
        }

        if (bottomRight == null || bottomLeft == null) {
            Log.e(LOG_TAG, "pick bottomRight or bottomLeft null");
            return new PickResult(false, -1);
        }

        if (topMiddle == null || rightMiddle == null || horizontalCenter == null) {
            Log.e(LOG_TAG, "pick topMiddle or rightMiddle or center null");
            return new PickResult(false, -1);
        }

        HashMap<Integer, IGFXVector3> anchorMap = new HashMap<Integer, IGFXVector3>(MAP_CAPACITY);

        anchorMap.put(1, topLeft);
        anchorMap.put(0, topRight);
        anchorMap.put(2, bottomRight);
        anchorMap.put(3, bottomLeft);
        anchorMap.put(4, topMiddle);
        anchorMap.put(5, rightMiddle);
        anchorMap.put(6, horizontalCenter);

        return ArGeometryUtils.findNearestPoint(anchorMap, hit, cameraPosition);
    }

    @Override
    public void updateCameraPosition(IGFXVector3 cameraPosition3) {
        if (cameraPosition3 == null) {
            Log.e(LOG_TAG, "update camera input null");
            return;
        }

        // Stored for onUpdate and updateHandleScales and passed on to every line.
        cameraPosition = cameraPosition3;
        rightEdgeLine.updateCameraPosition(cameraPosition3);
        bottomEdgeLine.updateCameraPosition(cameraPosition3);
        leftEdgeLine.updateCameraPosition(cameraPosition3);
        topEdgeLine.updateCameraPosition(cameraPosition3);
        verticalCenterLine.updateCameraPosition(cameraPosition3);
        horizontalCenterLine.updateCameraPosition(cameraPosition3);
    }

    /**
     * Colors the six lines only; the handle color follows the highlight state instead.
     */
    public void setColor(IGFXColor color) {
        if (color == null) {
            Log.e(LOG_TAG, "set color input null");
            return;
        }

        rightEdgeLine.setColor(color);
        bottomEdgeLine.setColor(color);
        leftEdgeLine.setColor(color);
        topEdgeLine.setColor(color);
        verticalCenterLine.setColor(color);
        horizontalCenterLine.setColor(color);
    }

    /**
     * Must run after rootNode3 exists, since the handles are attached to it without a check. All
     * four handles are instances of the "Sphere" bundle sharing handleMaterial, start in render
     * queue group PRIORITY_7_MID, are parked at HIDDEN_POSITION and keep the base scale until a
     * camera is known.
     */
    public final void createHandles() {
        assetBundle = baseRenderer.getAssetBundle("Sphere");
        // Non-metallic, fairly rough white base; applyHighlightColor later swaps only its base
        // color.
        handleMaterial = new IGFXPBRMetallicRoughnessMaterial(assetBundle, "GLTF2DefaultMaterial");
        handleMaterial.setMetallicFactor(0);
        handleMaterial.setBaseColorFactor(WHITE_COLOR);
        handleMaterial.setRoughnessFactor(0.8f);

        topRightNode = assetBundle.instantiateAllAssets();
        topLeftNode = assetBundle.instantiateAllAssets();
        bottomLeftNode = assetBundle.instantiateAllAssets();
        bottomRightNode = assetBundle.instantiateAllAssets();

        topRightSphere = configureSphere(topRightNode, RenderQueuePriority.PRIORITY_7_MID);
        topLeftSphere = configureSphere(topLeftNode, RenderQueuePriority.PRIORITY_7_MID);
        bottomLeftSphere = configureSphere(bottomLeftNode, RenderQueuePriority.PRIORITY_7_MID);
        bottomRightSphere = configureSphere(bottomRightNode, RenderQueuePriority.PRIORITY_7_MID);

        topRightNode.setPosition(HIDDEN_POSITION);
        topLeftNode.setPosition(HIDDEN_POSITION);
        bottomLeftNode.setPosition(HIDDEN_POSITION);
        bottomRightNode.setPosition(HIDDEN_POSITION);

        topRightNode.setUniformScale(SPHERE_SCALE);
        topLeftNode.setUniformScale(SPHERE_SCALE);
        bottomLeftNode.setUniformScale(SPHERE_SCALE);
        bottomRightNode.setUniformScale(SPHERE_SCALE);

        rootNode3.addChild(topRightNode);
        rootNode3.addChild(topLeftNode);
        rootNode3.addChild(bottomLeftNode);
        rootNode3.addChild(bottomRightNode);
    }

    /**
     * Scale grows linearly with camera distance d as SPHERE_SCALE * (1.25 * d + 1): at d = 2 that
     * is 0.002 * 3.5 = 0.007, at d = 0 it stays 0.002. Corners that are null, before updateRect or
     * after reset, keep their current scale. Needs a non-null cameraPosition, which onUpdate
     * ensures.
     */
    public final void updateHandleScales() {
        float distance;
        if (topRight != null) {
            distance = ArGeometryUtils.vectorBetween(topRight, cameraPosition).length();
            float scale = SPHERE_SCALE * (1.25f * distance + 1);
            topRightNode.setUniformScale(scale);
        }

        if (topLeft != null) {
            distance = ArGeometryUtils.vectorBetween(topLeft, cameraPosition).length();
            float scale = SPHERE_SCALE * (1.25f * distance + 1);
            topLeftNode.setUniformScale(scale);
        }

        if (bottomLeft != null) {
            distance = ArGeometryUtils.vectorBetween(bottomLeft, cameraPosition).length();
            float scale = SPHERE_SCALE * (1.25f * distance + 1);
            bottomLeftNode.setUniformScale(scale);
        }

        if (bottomRight != null) {
            distance = ArGeometryUtils.vectorBetween(bottomRight, cameraPosition).length();
            float scale = SPHERE_SCALE * (1.25f * distance + 1);
            bottomRightNode.setUniformScale(scale);
        }
    }

    /**
     * Six lines with no end markers and text on the line; the two center lines are drawn thinner.
     * They are attached only if rootNode3 already exists, which the constructor ensures by
     * creating it first.
     */
    public final void createLines(GraphicsKitBaseRender renderer) {
        rightEdgeLine = new ArLineRenderer(renderer, ArLineRenderer.EndType.LINE_NONE_END,
            ArLineRenderer.TextPos.TEXT_ON_LINE);
        bottomEdgeLine = new ArLineRenderer(renderer, ArLineRenderer.EndType.LINE_NONE_END,
            ArLineRenderer.TextPos.TEXT_ON_LINE);
        leftEdgeLine = new ArLineRenderer(renderer, ArLineRenderer.EndType.LINE_NONE_END,
            ArLineRenderer.TextPos.TEXT_ON_LINE);
        topEdgeLine = new ArLineRenderer(renderer, ArLineRenderer.EndType.LINE_NONE_END,
            ArLineRenderer.TextPos.TEXT_ON_LINE);
        verticalCenterLine = new ArLineRenderer(renderer, ArLineRenderer.EndType.LINE_NONE_END,
            ArLineRenderer.TextPos.TEXT_ON_LINE);
        horizontalCenterLine = new ArLineRenderer(renderer, ArLineRenderer.EndType.LINE_NONE_END,
            ArLineRenderer.TextPos.TEXT_ON_LINE);
        // set line style
        verticalCenterLine.setLineWidth(0.5f);
        horizontalCenterLine.setLineWidth(0.5f);

        if (rootNode3 != null) {
            rootNode3.addChild(rightEdgeLine.rootNode);
            rootNode3.addChild(bottomEdgeLine.rootNode);
            rootNode3.addChild(leftEdgeLine.rootNode);
            rootNode3.addChild(topEdgeLine.rootNode);
            rootNode3.addChild(verticalCenterLine.rootNode);
            rootNode3.addChild(horizontalCenterLine.rootNode);
        }
    }

    /**
     * The boolean goes straight to setDepthWriteEnabled, so false turns depth writing off on the
     * material; a null geometry or material makes this a no-op.
     */
    public final void applyMaterial(IGFXObject geometry, IGFXMaterial material, boolean hasTexture) {
        if (geometry == null || material == null) {
            return;
        }

        material.setDepthWriteEnabled(hasTexture);
        geometry.setMaterial(0, material);
    }

    /**
     * Looks up the child named "Sphere" in an instantiated bundle and, if it is an IGFXObject,
     * gives it handleMaterial and the render queue group; otherwise returns null, which
     * applyMaterial later skips.
     */
    public final IGFXObject configureSphere(IGFXNode node, int renderQueue) {
        IGFXNode sphereNode = node.findChild("Sphere");
        IGFXObject geometry = null;
        if (sphereNode instanceof IGFXObject) {
            geometry = (IGFXObject) sphereNode;
            geometry.setMaterial(0, handleMaterial);
            geometry.setObjectRenderQueueGroup(renderQueue);
        }
        return geometry;
    }

    /**
     * Reapplies handleMaterial and a new render queue group to the four handles; the returned
     * objects are discarded.
     */
    public final void setSphereRenderQueue(int renderQueue) {
        configureSphere(topRightNode, renderQueue);
        configureSphere(topLeftNode, renderQueue);
        configureSphere(bottomLeftNode, renderQueue);
        configureSphere(bottomRightNode, renderQueue);
    }

    /**
     * A null vector is ignored. The lines get the vector as passed, while the stored normal is a
     * new vector built from its components and normalized, so the caller's object is not changed.
     */
    public void setNormal(IGFXVector3 normalVec) {
        if (normalVec == null) {
            Log.e(LOG_TAG, "set normal Vector input null");
            return;
        }

        rightEdgeLine.setNormal(normalVec);
        bottomEdgeLine.setNormal(normalVec);
        leftEdgeLine.setNormal(normalVec);
        topEdgeLine.setNormal(normalVec);
        verticalCenterLine.setNormal(normalVec);
        horizontalCenterLine.setNormal(normalVec);
        normal = new IGFXVector3(normalVec.x, normalVec.y, normalVec.z);
        normal.normalize();
    }

    /**
     * Highlighted handles take HIGHLIGHT_COLOR and render queue group PRIORITY_1_MID, otherwise
     * white and PRIORITY_7_MID; because the material is shared, all four handles change together.
     */
    public final void applyHighlightColor() {
        if (isHighlighted) {
            handleMaterial.setBaseColorFactor(HIGHLIGHT_COLOR);
            setSphereRenderQueue(RenderQueuePriority.PRIORITY_1_MID);
        } else {
            handleMaterial.setBaseColorFactor(WHITE_COLOR);
            setSphereRenderQueue(RenderQueuePriority.PRIORITY_7_MID);
        }
    }

    /**
     * Returns early when the state is unchanged, so needsRefresh is set only on a real transition.
     * Lines switch at once, while the handles follow on the next onUpdate.
     */
    public void setHighlighted(boolean isLineHighlighted) {
        if (isHighlighted == isLineHighlighted) {
            return;
        }

        isHighlighted = isLineHighlighted;
        needsRefresh = true;
        rightEdgeLine.setActive(isLineHighlighted);
        bottomEdgeLine.setActive(isLineHighlighted);
        leftEdgeLine.setActive(isLineHighlighted);
        topEdgeLine.setActive(isLineHighlighted);
        verticalCenterLine.setActive(isLineHighlighted);
        horizontalCenterLine.setActive(isLineHighlighted);
    }

    /**
     * Only the three lines that carry text labels take part: left edge, top edge and horizontal
     * center line. They are ordered by getDistance from largest to smallest, then given label
     * indices PRIORITY_1_MID_HIGH, plus 2 and plus 4 in that order.
     */
    public final void sortLinesByPriority() {
        if (leftEdgeLine == null || topEdgeLine == null || horizontalCenterLine == null) {
            Log.e(LOG_TAG, "textPriority line is null");
            return;
        }

        ArLineRenderer[] lines = new ArLineRenderer[] {leftEdgeLine, topEdgeLine, horizontalCenterLine};
        final int lineCount = lines.length;

        for (int i = 0; i < lineCount; i++) {
            for (int j = i + 1; j < lineCount; j++) {
                // Swapping whenever the earlier line has the smaller distance gives descending
                // order. With left 1.0, top 3.0, horizontal 2.0: i=0 swaps left and top, giving
                // top, left, horizontal; i=1 swaps left and horizontal, giving top, horizontal,
                // left, so top gets the base index and left base plus 4.
                if (lines[i].getDistance() < lines[j].getDistance()) {
                    ArLineRenderer temp = lines[i];
                    lines[i] = lines[j];
                    lines[j] = temp;
                }
            }
        }

        final int labelPriority = RenderQueuePriority.PRIORITY_1_MID_HIGH;
        for (int i = 0; i < lineCount; i++) {
            lines[i].setLabelIndex(labelPriority + i * 2);
        }
    }

    /**
     * Exactly four points are required. With no measurements, three empty labels are used so the
     * lines still update; a list of three or POINT_COUNT entries is passed on.
     */
    public void updatePoints(ArrayList<IGFXVector3> points, ArrayList<String> measurements) {
        if (points == null || points.size() != 4) {
            Log.e(LOG_TAG, "update points number error");
            return;
        }

        if (measurements == null) {
            ArrayList<String> lines = new ArrayList<>(Arrays.asList("", "", ""));
            updateRect(points, lines);
            return;
        }

        // A measurement list of any size other than three or POINT_COUNT is ignored and the
        // rectangle is left as it was.
        if (measurements.size() == 3 || measurements.size() == POINT_COUNT) {
            updateRect(points, measurements);
        }
    }

    public final void updateRect(ArrayList<IGFXVector3> coordinates, ArrayList<String> descriptions) {
        // The coordinates hold the four corner points.
        for (IGFXVector3 vector3 : coordinates) {
            if (vector3 == null) {
                Log.e(LOG_TAG, "updateRect point is null");
                return;
            }
        }

        // A null label aborts the whole update, leaving corners, lines and handles as they were,
        // just as a null point does.
        for (String rectInfo : descriptions) {
            if (rectInfo == null) {
                Log.e(LOG_TAG, "updateRect rectInfo is null");
                return;
            }
        }

        // Points map by index as 0 top right, 1 top left, 3 bottom left, 2 bottom right, so
        // callers pass corners in the order top right, top left, bottom right, bottom left.
        setCorners(ListUtil.getVector(coordinates, 0), ListUtil.getVector(coordinates, 1),
            ListUtil.getVector(coordinates, 3), ListUtil.getVector(coordinates, 2));

        // Whatever the field names, the edges run p0 to p3, p3 to p2, p2 to p1 and p1 to p0, the
        // cycle 0-1-2-3 traversed backwards. Only the edges ending at topLeft carry text: label 1
        // on leftEdgeLine and label 0 on topEdgeLine.
        rightEdgeLine.updateLine(topRight, bottomLeft, "");
        bottomEdgeLine.updateLine(bottomLeft, bottomRight, "");
        leftEdgeLine.updateLine(bottomRight, topLeft, ListUtil.getString(descriptions, 1));
        topEdgeLine.updateLine(topLeft, topRight, ListUtil.getString(descriptions, 0));

        // topMiddle and bottomMiddle are midpoints of edges p0-p1 and p3-p2, and rightMiddle and
        // center are midpoints of p1-p2 and p0-p3, so each center line joins midpoints of opposite
        // edges; center is an edge midpoint.
        topMiddle = new IGFXVector3((topRight.x + topLeft.x) / 2, (topRight.y + topLeft.y) / 2,
            (topRight.z + topLeft.z) / 2);
        bottomMiddle = new IGFXVector3((bottomLeft.x + bottomRight.x) / 2, (bottomLeft.y + bottomRight.y) / 2,
            (bottomLeft.z + bottomRight.z) / 2);
        rightMiddle = new IGFXVector3((topLeft.x + bottomRight.x) / 2, (topLeft.y + bottomRight.y) / 2,
            (topLeft.z + bottomRight.z) / 2);
        center = new IGFXVector3((topRight.x + bottomLeft.x) / 2, (topRight.y + bottomLeft.y) / 2,
            (topRight.z + bottomLeft.z) / 2);

        // centerA and centerB equal rightMiddle and center, so horizontalCenter is the midpoint of
        // the horizontal center line and the mean of all four corners. With p0 (1,0,1), p1
        // (0,0,1), p2 (0,0,0), p3 (1,0,0): centerA (0,0,0.5), centerB (1,0,0.5), horizontalCenter
        // (0.5,0,0.5).
        IGFXVector3 centerA = new IGFXVector3((topLeft.x + bottomRight.x) / 2, (topLeft.y + bottomRight.y) / 2,
            (topLeft.z + bottomRight.z) / 2);
        IGFXVector3 centerB = new IGFXVector3((topRight.x + bottomLeft.x) / 2, (topRight.y + bottomLeft.y) / 2,
            (topRight.z + bottomLeft.z) / 2);

        horizontalCenter = new IGFXVector3((centerA.x + centerB.x) / 2, (centerA.y + centerB.y) / 2,
            (centerA.z + centerB.z) / 2);

        verticalCenterLine.updateLine(topMiddle, bottomMiddle, "");
        // The third label goes on the horizontal center line; the vertical center line carries no
        // text.
        horizontalCenterLine.updateLine(rightMiddle, center, ListUtil.getString(descriptions, 2));

        // Handles move onto the stored corners, out of HIDDEN_POSITION.
        topRightNode.setPosition(topRight);
        topLeftNode.setPosition(topLeft);
        bottomLeftNode.setPosition(bottomLeft);
        bottomRightNode.setPosition(bottomRight);
    }

    /**
     * Parameter order differs from the index order of the input list; updateRect compensates by
     * passing indices 0, 1, 3, 2. Each field gets a new IGFXVector3 built from its argument.
     */
    public final void setCorners(IGFXVector3 topRightCorner,
                            IGFXVector3 topLeftCorner,
                            IGFXVector3 bottomLeftCorner,
                            IGFXVector3 bottomRightCorner) {
        topRight = new IGFXVector3(topRightCorner);
        topLeft = new IGFXVector3(topLeftCorner);
        bottomLeft = new IGFXVector3(bottomLeftCorner);
        bottomRight = new IGFXVector3(bottomRightCorner);
    }
}
