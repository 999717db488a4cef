/*
 * Draws an AR measurement as a segment, a rectangle or a cube: eight sphere nodes mark corners,
 * thirteen ArLineRenderer children draw edges with text, and thirteen edge-midpoint positions act
 * as extra pick targets. Callers pass 2, 4 or 8 points through setPoints or updateCubePoints,
 * which choose setTwoPoints, setRectPoints or buildCube and set mode; switching from cube or rect
 * to a simpler shape resets first. Corner keys 0–7 and midpoint keys 8–20 share one index space of
 * 21, which pickPoint and hitTestScreen merge into one candidate map. updateCameraPosition must
 * run before onUpdate does anything; onUpdate then applies deferred highlight changes, orders
 * label priorities and rescales the spheres by camera distance.
 */
package com.lib.hwar.layerrender;

import android.graphics.Color;
import android.util.Log;

import com.huawei.igraphicskit.IGFXAssetBundle;
import com.huawei.igraphicskit.IGFXColor;
import com.huawei.igraphicskit.IGFXEmptyNode;
import com.huawei.igraphicskit.IGFXNode;
import com.huawei.igraphicskit.IGFXObject;
import com.huawei.igraphicskit.IGFXPBRMetallicRoughnessMaterial;
import com.huawei.igraphicskit.IGFXVector3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.gartavia.RenderQueuePriority;

import app.display.ArDisplayUtil;
import app.display.ListUtil;

/** 线段、矩形与立方体渲染器 */
public class ArCubeRenderer extends ArRulerRenderer {
    public static final String TAG = "ArCubeRenderer";

    public static final int ZERO_INDEX = 0;
    public static final int DEFAULT_LINE_COLOR = ArDisplayUtil.getMainBlueColor();
    /**
     * Converts each 0–255 channel of the packed ARGB line colour to the 0–1 float range IGFXColor
     * takes; a channel of 255 becomes 1.0 and one of 51 becomes 0.2.
     */
    public static final IGFXColor HIGHLIGHT_COLOR = new IGFXColor(
        Color.red(DEFAULT_LINE_COLOR) / 255.f,
        Color.green(DEFAULT_LINE_COLOR) / 255.f,
        Color.blue(DEFAULT_LINE_COLOR) / 255.f,
        Color.alpha(DEFAULT_LINE_COLOR) / 255.f);

    public static final IGFXColor WHITE_COLOR = new IGFXColor(1.0f, 1.0f, 1.0f, 1.0f);
    /**
     * Base sphere scale: initNodes applies it as is, and scaleNodesByDistance multiplies it by a
     * distance factor, so a node at the camera gets exactly 0.002.
     */
    public static final float UNIT_SCALE = 0.002f;
    /**
     * Parking position for spheres and midpoints that belong to no current shape; initNodes and
     * reset both move everything here.
     */
    public static final IGFXVector3 FAR_POSITION = new IGFXVector3(1000.0f, 1000.0f, 1000.0f);

    public static final int EDGE_SLOT_A = 1;
    public static final int EDGE_SLOT_B = 10;
    public static final int EDGE_SLOT_C = 9;

    public static final int EDGE_SLOT_D = 5;
    public static final int EDGE_SLOT_E = 12;
    public static final int EDGE_SLOT_F = 7;
    public static final int EDGE_SLOT_G = 0;

    public static final int EDGE_SLOT_H = 2;
    public static final int EDGE_SLOT_I = 0;
    public static final int EDGE_SLOT_J = 4;
    public static final int EDGE_SLOT_K = 13;

    public static final int EDGE_SLOT_L = 2;
    public static final int EDGE_SLOT_M = 3;
    public static final int EDGE_SLOT_N = 6;
    public static final int EDGE_SLOT_O = 8;

    public static final int EDGE_SLOT_P = 11;
    public static final int EDGE_SLOT_Q = 7;
    public static final int EDGE_SLOT_R = 8;
    public static final int EDGE_SLOT_S = 1;

    public static final int EDGE_SLOT_T = 6;
    public static final int EDGE_SLOT_U = 2;
    public static final int EDGE_SLOT_V = 1;
    public static final int EDGE_SLOT_W = 5;

    public static final int EDGE_SLOT_X = 3;
    public static final int EDGE_SLOT_Y = 4;

    /**
     * Keyed by corner or axis type; updateVisibleEdges reads positions 0–2 of a corner's list as
     * line renderer keys and 3–5 as neighbour corner keys, and updateCubeLines reads 0–2 as text
     * line keys and 6–8 as axis indices.
     */
    public static Map<Integer, ArrayList<Integer>> CUBE_TOPOLOGY = new HashMap<>(21);

    static {
        CUBE_TOPOLOGY.put(0, new ArrayList<Integer>() {
            private static final long serialVersionUID = 599945500704577843L;
        });

        CUBE_TOPOLOGY.put(1, new ArrayList<Integer>() {
            private static final long serialVersionUID = 8569627645268737626L;
        });

        CUBE_TOPOLOGY.put(2, new ArrayList<Integer>() {
            private static final long serialVersionUID = -5037104266696965048L;
        });

        CUBE_TOPOLOGY.put(3, new ArrayList<Integer>() {
            private static final long serialVersionUID = 7738422097747987731L;
        });

        CUBE_TOPOLOGY.put(4, new ArrayList<Integer>() {
            private static final long serialVersionUID = 8635368003080868376L;
        });

        CUBE_TOPOLOGY.put(5, new ArrayList<Integer>() {
            private static final long serialVersionUID = 8102662275664198560L;
        });

        CUBE_TOPOLOGY.put(6, new ArrayList<Integer>() {
            private static final long serialVersionUID = -4309902876211715385L;
        });

        CUBE_TOPOLOGY.put(7, new ArrayList<Integer>() {
            private static final long serialVersionUID = 1437827150366052489L;
        });
    }

    public float[] scales = new float[21];
    public PtMode mode;
    public enum PtMode{
        PT_MODE_CUBE,
        PT_MODE_LINE,
        PT_MODE_RECT;
    }

    /**
     * Line renderer keys that get the first three info strings; -1 matches no renderer, so
     * sortLines logs and returns until updateCubeLines fills them, and again after reset.
     */
    public int[] textIndices = {-1, -1, -1};
    public Map<Integer, ArLineRenderer> lineRenderers = new HashMap<>(); // 轴线线段渲染器

    // 模型共享材质
    public IGFXPBRMetallicRoughnessMaterial sphereMaterial = null;
    public Map<Integer, IGFXVector3> edgeCenters= new HashMap<>();     // 边中点
    /**
     * Filled from positions 6–8 of the chosen topology list by updateCubeLines and exposed through
     * getCubeIndex0/1/2; stays -1 until then.
     */
    public int[] axisIndices = {-1, -1, -1};
    public IGFXPBRMetallicRoughnessMaterial highlightMaterial = null;
    public Map<Integer, IGFXNode> cubeNodes = new HashMap<>(); // 点要素渲染节点
    // 状态
    public boolean highlighted = false; // 高亮状态
    /**
     * Set by setHighlighted and cleared by onUpdate after applyHighlight, so material changes
     * happen on the render update rather than in the caller's thread of control.
     */
    public boolean needsRefresh = false; // 高亮属性刷新需求标志
    /**
     * 渲染器创建函数
     * @param baseRender 基础渲染器
     */
    public ArCubeRenderer(GraphicsKitBaseRender baseRender) {
        // Set before the null check, so even a renderer built without a base render reports
        // segment mode.
        mode = PtMode.PT_MODE_LINE;
        if (baseRender == null) {
            Log.e(TAG, "baseRender input null");
            return;
        }
        graphicsKit = baseRender.getKit();
        scene = baseRender.getScene();
        baseRenderer = baseRender;
        rendererType = RendererType.CUBE_RENDERER;

        // Nodes, materials and line renderers are created between the two context switches so they
        // belong to the graphics kit context; the original context is restored at the end.
        graphicsKit.SwitchContextToiGraphicsKit();
        rootNode = new IGFXEmptyNode();
        // Lines are created before the spheres, so both attach to rootNode in that order.
        initLines(baseRender); // 初始化轴线线段渲染器
        initNodes(); // 模型初始化
        for (int i = 0; i < 21; i++) {
            scales[i] = 1.0f;
        }
        graphicsKit.SwitchContextToOrigin();
    }

    @Override
    public void onShow() {
        for (Map.Entry<Integer, ArLineRenderer> entry : lineRenderers.entrySet()) {
            entry.getValue().onShow();
        }
    }

    @Override
    public void onHide() {
        for (Map.Entry<Integer, ArLineRenderer> entry : lineRenderers.entrySet()) {
            entry.getValue().onHide();
        }
    }

    @Override
    public void onUpdate() {
        // cameraPosition is null until updateCameraPosition succeeds, and the distance scaling
        // below needs it, so nothing is updated before then.
        if (cameraPosition == null)
            return;
        if (needsRefresh) {
            applyHighlight();
            needsRefresh = false;
        }
        // Order here: highlight first, then label priorities and sphere scale, then each line's
        // own update.
        sortLines();
        scaleNodesByDistance();
        for (Map.Entry<Integer, ArLineRenderer> entry : lineRenderers.entrySet()) {
            entry.getValue().onUpdate();
        }
        for (Map.Entry<Integer, IGFXNode> nodeEntry : cubeNodes.entrySet()) {
            // Depth writes on the shared sphere material are turned off again each frame.
            sphereMaterial.setDepthWriteEnabled(false);
            if (nodeEntry instanceof IGFXObject)
                ((IGFXObject) nodeEntry).setMaterial(0, sphereMaterial);
        }
    }

    @Override
    public void destroy() {
        // Base-class teardown runs first, then the owned line renderers and the two materials are
        // released and the maps emptied.
        super.destroy();
        for (Map.Entry<Integer, ArLineRenderer> entry : lineRenderers.entrySet()) {
            entry.getValue().destroy();
        }
        lineRenderers.clear();

        cubeNodes.clear();
        if (sphereMaterial != null) {
            sphereMaterial.delete();
            sphereMaterial = null;
        }
        if (highlightMaterial != null) {
            highlightMaterial.delete();
            highlightMaterial = null;
        }
        edgeCenters.clear();
    }

    @Override
    public PickResult hitTestScreen(float hitX, float hitY) {
        // Casts a ray through the screen point; every corner sphere and every edge midpoint
        // becomes a candidate with a 0.02 threshold, and corner keys 0–7 and midpoint keys 8–20
        // cannot collide in the map.
        ArGeometryUtils.Segment3D segment = baseRenderer.screenToRay(hitX, hitY, -1);
        HashMap<Integer, ArGeometryUtils.ThresholdPoint> map = new HashMap<>(21);
        for (Map.Entry<Integer, IGFXNode> nodeEntry : cubeNodes.entrySet())
            map.put(nodeEntry.getKey(), new ArGeometryUtils.ThresholdPoint(nodeEntry.getValue().getPosition(), 0.02f));

        for (Map.Entry<Integer, IGFXVector3> entry : edgeCenters.entrySet())
            map.put(entry.getKey(), new ArGeometryUtils.ThresholdPoint(entry.getValue(), 0.02f));

        return ArGeometryUtils.findNearestAnchor(map, segment);
    }

    @Override
    public void reset() {
        for (Map.Entry<Integer, ArLineRenderer> entry : lineRenderers.entrySet()) {
            entry.getValue().reset();
        }

        // Spheres are moved away rather than removed, so the same eight nodes are reused by the
        // next shape.
        for (Map.Entry<Integer, IGFXNode> nodeEntry : cubeNodes.entrySet()) {
            nodeEntry.getValue().setPosition(FAR_POSITION);
        }

        for (Map.Entry<Integer, IGFXVector3> entry : edgeCenters.entrySet()) {
            entry.setValue(FAR_POSITION);
        }
        Arrays.fill(textIndices, -1);
        // Goes through setHighlighted, so the un-highlight is only applied to materials on the
        // next onUpdate.
        setHighlighted(false);
    }

    @Override
    public PickResult pickPoint(IGFXVector3 hitPosition) {
        if (hitPosition == null) { // check input
            Log.e(TAG, "pick input null");
            return new PickResult(false, -1);
        }
        HashMap<Integer, IGFXVector3> map = new HashMap<>(21);
        for (Map.Entry<Integer, IGFXNode> nodeEntry : cubeNodes.entrySet())
            map.put(nodeEntry.getKey(), nodeEntry.getValue().getPosition());

        for (Map.Entry<Integer, IGFXVector3> entry : edgeCenters.entrySet())
            map.put(entry.getKey(), entry.getValue());

        // Same merged key space as hitTestScreen, but matched against a world-space hit point and
        // the last camera position.
        return ArGeometryUtils.findNearestPoint(map, hitPosition, cameraPosition);
    }

    @Override
    public void updateCameraPosition(IGFXVector3 cameraPosition) {
        if (cameraPosition == null) { // check input
            Log.e(TAG, "update camera input null");
            return;
        }
        this.cameraPosition = cameraPosition;
        // Each line keeps its own copy of the camera reference for its own update.
        for (Map.Entry<Integer, ArLineRenderer> entry : lineRenderers.entrySet()) {
            entry.getValue().updateCameraPosition(cameraPosition);
        }
    }

    public int getCubeIndex1() {
        return axisIndices[1];
    }

    /**
     * Only acts in cube mode: first makes every line match the highlight state, then for each
     * corner builds the vectors from its three neighbours to the corner; if all three have a
     * non-positive dot product with the corner-to-camera vector, the three lines listed for that
     * corner are turned off. Lines switched off by one corner stay off even if another corner
     * would keep them.
     */
    public final void updateVisibleEdges() {
        if (mode != PtMode.PT_MODE_CUBE) {
            return;
        }
        for (Map.Entry<Integer, ArLineRenderer> entry : lineRenderers.entrySet())
            entry.getValue().setActive(highlighted);

        // 角点的三条相邻边都背向相机时，隐藏该角点的三条边
        for (byte i = 0; i <= 7; i++) {
            IGFXVector3 position = cubeNodes.get((int) i).getPosition();

            IGFXVector3 cameraToPt = new IGFXVector3(cameraPosition);
            cameraToPt.subtract(position);

            ArrayList<Integer> indices = CUBE_TOPOLOGY.get((int) i);
            IGFXVector3 toNeighbor1 = new IGFXVector3(position);
            toNeighbor1.subtract(cubeNodes.get(indices.get(3)).getPosition());
            IGFXVector3 toNeighbor2 = new IGFXVector3(position);
            toNeighbor2.subtract(cubeNodes.get(indices.get(4)).getPosition());
            IGFXVector3 toNeighbor3 = new IGFXVector3(position);
            toNeighbor3.subtract(cubeNodes.get(indices.get(5)).getPosition());

            if (toNeighbor1.dotProduct(cameraToPt) <= 0 && toNeighbor2.dotProduct(cameraToPt)
                <= 0 && toNeighbor3.dotProduct(cameraToPt) <= 0) {
                lineRenderers.get(indices.get(0)).setActive(false);
                lineRenderers.get(indices.get(1)).setActive(false);
                lineRenderers.get(indices.get(2)).setActive(false);
            }
        }
    }

    /**
     * Scale grows linearly with distance: at 2 m the factor is 1 + 2 × 1.25 = 3.5, giving 3.5 ×
     * 0.002 = 0.007, so spheres keep a roughly constant size on screen.
     */
    public final void scaleNodesByDistance() {
        for (Map.Entry<Integer, IGFXNode> nodeEntry : cubeNodes.entrySet()) {
            IGFXNode node = nodeEntry.getValue();
            if (node == null)
                continue;
            IGFXVector3 nodePosition = node.getPosition();
            float dist = ArGeometryUtils.vectorBetween(nodePosition, cameraPosition).length();
            float newScale = (1.0f + dist * 1.25f);
            newScale *= UNIT_SCALE;
            node.setUniformScale(newScale);
        }
    }

    public int getCubeIndex2() {
        return axisIndices[2];
    }

    public int getCubeIndex0() {
        return axisIndices[0];
    }

    /** Creates the endpoint sphere nodes and their shared material */
    public final void initNodes() {
        IGFXAssetBundle assetBundle = baseRenderer.getAssetBundle("Sphere");
        sphereMaterial = new IGFXPBRMetallicRoughnessMaterial(assetBundle, "GLTF2DefaultMaterial");
        sphereMaterial.setMetallicFactor(0);
        // update sphere material white base color
        sphereMaterial.setBaseColorFactor(WHITE_COLOR);
        // update sphere material roughness to 0.8
        sphereMaterial.setRoughnessFactor(0.8f);
        for (int i = 0; i <= 7; ++i) {
            IGFXNode modelNode = assetBundle.instantiateAsset("Sphere");
            if (modelNode != null) {
                if (modelNode instanceof IGFXObject) {
                    IGFXObject sphereObj = (IGFXObject) modelNode;
                    sphereObj.setMaterial(0, sphereMaterial);
                    // Non-highlighted spheres sit in render queue group PRIORITY_7_MID;
                    // applyHighlight moves them to PRIORITY_1_MID while highlighted.
                    setRenderQueue(sphereObj, RenderQueuePriority.PRIORITY_7_MID);
                }
                modelNode.setUniformScale(UNIT_SCALE);
                modelNode.setPosition(FAR_POSITION);
            }
            rootNode.addChild(modelNode);
            cubeNodes.put(i, modelNode);
        }
        for (int i = 8; i < 21; ++i) {
            edgeCenters.put(i, FAR_POSITION);
        }
    }

    /**
     * Creates thirteen line renderers, keys 0–12, without end caps and with text on the line; key
     * 12 connects two midpoints in cube mode and is made invisible here.
     */
    public final void initLines(GraphicsKitBaseRender graphicsKitBaseRender) {
        ArLineRenderer renderer;
        for (byte i = 0; i < 13; ++i) {
            renderer = new ArLineRenderer(graphicsKitBaseRender,
                ArLineRenderer.EndType.LINE_NONE_END, ArLineRenderer.TextPos.TEXT_ON_LINE);
            lineRenderers.put((int) i, renderer);
            rootNode.addChild(renderer.rootNode);
        }

        lineRenderers.get(12).setVisible2(false);
    }

    /** 设置端点颜色  */
    public void setEndpointColor(int index, IGFXColor color) {
        // Accepts any key of the 21-key space, but only corner keys 0–7 have a node, so midpoint
        // keys pass the check and change nothing.
        if (index >= 21 || index < 0 || color == null) {
            Log.e(TAG, "CubeEndpointColor setting parameter error");
            return;
        }
        IGFXNode node = cubeNodes.get(index);
        if (node != null) {
            graphicsKit.SwitchContextToiGraphicsKit();
            IGFXAssetBundle assetBundle = baseRenderer.getAssetBundle("Sphere");
            // A single highlight material is created lazily and shared, so a later call with
            // another colour recolours every endpoint already using it; applyHighlight later puts
            // sphereMaterial back on all spheres.
            if (highlightMaterial == null)
                highlightMaterial = new IGFXPBRMetallicRoughnessMaterial(assetBundle, "GLTF2DefaultMaterial");

            highlightMaterial.setMetallicFactor(0);
            highlightMaterial.setBaseColorFactor(color);
            highlightMaterial.setRoughnessFactor(0.8f);

            if (node instanceof IGFXObject)
                ((IGFXObject) node).setMaterial(0, highlightMaterial);

            graphicsKit.SwitchContextToOrigin();
        }
    }

    /**
     * Ignores a null node and any group outside 0 to the kit's maximum priority, exclusive.
     */
    public final void setRenderQueue(IGFXObject node, int renderQueueValue) {
        if (node == null || renderQueueValue < 0
            || renderQueueValue >= IGFXObject.IGFXIGFXRenderQueue.IGRAPHICS_PRIORITY_MAX.swigValue()) {
            return;
        }
        node.setObjectRenderQueueGroup(renderQueueValue);
    }

    /** Sets the normal vector of all line renderers */
    public void setNormal(IGFXVector3 normal) {
        if (normal == null) { // check input
            Log.e(TAG, "set normal input null");
            return;
        }
        for (Map.Entry<Integer, ArLineRenderer> entry : lineRenderers.entrySet()) {
            entry.getValue().setNormal(normal);
        }
    }

    // //////////////////////////////////////////////////////////////////////
    // Different behaviors based on highlight option
    //
    public void setHighlighted(boolean hl) {
        // Repeating the current state is a no-op, so needsRefresh is only raised on a real change.
        if (highlighted == hl) {
            return;
        }
        highlighted = hl;
        needsRefresh = true;
        for (Map.Entry<Integer, ArLineRenderer> entry : lineRenderers.entrySet()) {
            // Lines switch at once; sphere materials wait for the next onUpdate.
            entry.getValue().setActive(hl);
        }
    }

    public final void applyHighlight() {
        for (Map.Entry<Integer, IGFXNode> nodeEntry : cubeNodes.entrySet()) {
            sphereMaterial.setDepthWriteEnabled(false);
            // All spheres share sphereMaterial, so setting its base colour recolours every sphere
            // at once; the loop also reassigns it to each node, replacing any per-endpoint
            // highlight material.
            IGFXColor color = highlighted ? HIGHLIGHT_COLOR : WHITE_COLOR;
            sphereMaterial.setBaseColorFactor(color);
            if (nodeEntry.getValue() instanceof IGFXObject) {
                IGFXObject node = (IGFXObject) nodeEntry.getValue();
                node.setMaterial(0, sphereMaterial);
                int renderQueue = highlighted ? RenderQueuePriority.PRIORITY_1_MID
                    : RenderQueuePriority.PRIORITY_7_MID;
                setRenderQueue(node, renderQueue);
            }
        }
    }

    /**
     * 更新点渲染对象显示
     * @param pointList  对象点
     */
    public void setPoints(ArrayList<IGFXVector3> pointList) {
        setPointsWithInfo(pointList, null);
    }

    public final void sortLines() {
        ArLineRenderer[] unsortedLines = new ArLineRenderer[4];
        unsortedLines[0] = lineRenderers.get(textIndices[0]);
        unsortedLines[1] = lineRenderers.get(textIndices[1]);
        unsortedLines[2] = lineRenderers.get(textIndices[2]);
        unsortedLines[3] = lineRenderers.get(3);

        if (unsortedLines[0] == null || unsortedLines[1] == null) {
            Log.e(TAG, "line list left or bottom is null");
            return;
        }

        if (unsortedLines[2] == null || unsortedLines[3] == null) {
            Log.e(TAG, "line list right or top is null");
            return;
        }

        for (int i = 0; i < 4; i++) {
            for (int j = i + 1; j < 4; j++) {
                if (unsortedLines[i].getDistance() < unsortedLines[j].getDistance()) {
                    ArLineRenderer temp = unsortedLines[i];
                    unsortedLines[i] = unsortedLines[j];
                    unsortedLines[j] = temp;
                }
            }
        }

        for (int i = 0; i < 4; i++) {
            unsortedLines[i].setLabelIndex(RenderQueuePriority.PRIORITY_1_MID_HIGH + i * 2);
        }
    }
    /**
     * 两点更新直线状态
     * 
     * @param point0 第一个对象点
     * @param point1 第二个对象点
     */
    public final void setTwoPoints(IGFXVector3 point0, IGFXVector3 point1) {
        if (point0 == null || point1 == null) {
            Log.e(TAG, "point size 2 update input null");
            return;
        }

        // 从立方体或矩形切换至线段,需重置
        if (mode == PtMode.PT_MODE_CUBE || mode == PtMode.PT_MODE_RECT)
            reset();

        mode = PtMode.PT_MODE_LINE;
        lineRenderers.get(0).updateLine(point0, point1, "");
        // Segment endpoints use sphere keys 0 and 3, and midpoint key 20 holds the segment centre
        // for picking.
        cubeNodes.get(0).setPosition(point0);
        cubeNodes.get(3).setPosition(point1);
        edgeCenters.put(20, ArGeometryUtils.midpoint(point0, point1));
    }

    /**
     * Draws the loop point0→point2→point3→point1→point0; from updateCubePoints, point2 and point3
     * are list items 3 and 2, so every sphere key ends up holding the list item of the same index
     * and the loop runs list0→list3→list2→list1.
     */
    public final void setRectPoints(IGFXVector3 point0, IGFXVector3 point1, IGFXVector3 point2, IGFXVector3 point3) {
        if (point0 == null || point1 == null) {
            Log.e(TAG, "point top left right update input null");
            return;
        }
        if (point2 == null || point3 == null) {
            Log.e(TAG, "point bottom left right update input null");
            return;
        }

        // Resetting for transition from cube to rect
        if (mode == PtMode.PT_MODE_CUBE)
            reset();

        mode = PtMode.PT_MODE_RECT;

        // 线要素赋值
        lineRenderers.get(0).updateLine(point0, point2, "");
        lineRenderers.get(1).updateLine(point2, point3, "");
        lineRenderers.get(2).updateLine(point3, point1, "");
        lineRenderers.get(3).updateLine(point1, point0, "");

        // 端点赋值
        cubeNodes.get(0).setPosition(point0);
        cubeNodes.get(1).setPosition(point1);
        cubeNodes.get(3).setPosition(point2);
        cubeNodes.get(2).setPosition(point3);

        // Key 20 here is the centre of the diagonal from list item 0 to list item 2.
        edgeCenters.put(20, ArGeometryUtils.midpoint(point0, point3));
    }

    /**
     * 点渲染对象显示
     *@param pointList  对象点
     *@param cubeInfo  信息
     */
    public void setPointsWithInfo(ArrayList<IGFXVector3> pointList, ArrayList<String> cubeInfo) {
        // Topology entry 7 is used when no axis type is given.
        int axisType = 7;
        updateCubePoints(pointList, cubeInfo, axisType);
    }

    public void updateCubePoints(ArrayList<IGFXVector3> pointList, ArrayList<String> cubeInfo, int axisType) {
        if (pointList == null) {
            Log.e(TAG, "update cube pointList null");
            return;
        }
        // Only sizes 2, 4 and 8 are drawn; any other size logs an error and leaves the current
        // shape as it is.
        if (pointList.size() == 2) {
            setTwoPoints(ListUtil.getVector(pointList, 0), ListUtil.getVector(pointList, 1));
        } else if (pointList.size() == 4) {
            setRectPoints(ListUtil.getVector(pointList, 0), ListUtil.getVector(pointList, 1),
                ListUtil.getVector(pointList, 3), ListUtil.getVector(pointList, 2));
        } else if (pointList.size() == 8) {
            if (cubeInfo == null)
                buildCube(pointList, new ArrayList<>(Arrays.asList("", "", "", "")), axisType);
            else
                buildCube(pointList, cubeInfo, axisType);
        } else {
            Log.e(TAG, "update cube pointList size error");
        }
    }

    public final void updateCubeLines(ArrayList<IGFXVector3> pointList, ArrayList<String> cubeInfo, int axisType) {
        // create default text
        HashMap<Integer, String> cubeText = new HashMap<>(13);
        for (byte i = 0; i < 13; ++i)
            cubeText.put((int) i, "");

        ArrayList<Integer> indices = CUBE_TOPOLOGY.get(axisType);

        axisIndices[0] = ListUtil.getInt(indices, 6);
        axisIndices[1] = ListUtil.getInt(indices, 7);
        axisIndices[2] = ListUtil.getInt(indices, 8);

        textIndices[0] = ListUtil.getInt(indices, 0);
        textIndices[1] = ListUtil.getInt(indices, 1);
        textIndices[2] = ListUtil.getInt(indices, 2);

        String text0 = ListUtil.getString(cubeInfo, 0);
        String text1 = ListUtil.getString(cubeInfo, 1);
        String text2 = ListUtil.getString(cubeInfo, 2);
        String text3 = ListUtil.getString(cubeInfo, 3);

        cubeText.put(textIndices[0], text0);
        cubeText.put(textIndices[1], text1);
        cubeText.put(textIndices[2], text2);

        cubeText.put(EDGE_SLOT_E, text3);

        IGFXVector3 P0 = ListUtil.getVector(pointList, 0);
        IGFXVector3 P1 = ListUtil.getVector(pointList, 1);
        IGFXVector3 P2 = ListUtil.getVector(pointList, 3);
        IGFXVector3 P3 = ListUtil.getVector(pointList, 2);
        IGFXVector3 P4 = ListUtil.getVector(pointList, 4);
        IGFXVector3 P5 = ListUtil.getVector(pointList, 5);
        IGFXVector3 P6 = ListUtil.getVector(pointList, 7);
        IGFXVector3 P7 = ListUtil.getVector(pointList, 6);

        lineRenderers.get(0).updateLine(P0, P2, cubeText.get(0));
        lineRenderers.get(1).updateLine(P2, P3, cubeText.get(1));
        lineRenderers.get(2).updateLine(P3, P1, cubeText.get(2));
        lineRenderers.get(3).updateLine(P1, P0, cubeText.get(3));

        lineRenderers.get(4).updateLine(P4, P6, cubeText.get(4));
        lineRenderers.get(5).updateLine(P6, P7, cubeText.get(5));
        lineRenderers.get(6).updateLine(P7, P5, cubeText.get(6));
        lineRenderers.get(7).updateLine(P5, P4, cubeText.get(7));

        lineRenderers.get(8).updateLine(P0, P4, cubeText.get(8));
        lineRenderers.get(11).updateLine(P1, P5, cubeText.get(11));
        lineRenderers.get(9).updateLine(P2, P6, cubeText.get(9));
        lineRenderers.get(10).updateLine(P3, P7, cubeText.get(10));

        lineRenderers.get(12).updateLine(edgeCenters.get(15), edgeCenters.get(13), cubeText.get(12));
    }

    public final void buildCube(ArrayList<IGFXVector3> pointList, ArrayList<String> cubeInfo, int axisType) {
        // Any null point or info string aborts before mode or geometry changes, so the previous
        // shape stays intact.
        for (IGFXVector3 point : pointList)
            if (point == null) {
                Log.e(TAG, "update cube but point is null");
                return;
            }
        for (String info : cubeInfo)
            if (info == null) {
                Log.e(TAG, "update cube but cubeInfo is null");
                return;
            }
        mode = PtMode.PT_MODE_CUBE;
        // Nodes come before lines because updateCubeLines reads midpoints computed here.
        updateCubeNodes(pointList);
        updateCubeLines(pointList, cubeInfo, axisType);
    }

    public final void updateCubeNodes(ArrayList<IGFXVector3> pointList) {
        IGFXVector3 P0 = ListUtil.getVector(pointList, 0);
        IGFXVector3 P1 = ListUtil.getVector(pointList, 1);
        IGFXVector3 P2 = ListUtil.getVector(pointList, 3);
        IGFXVector3 P3 = ListUtil.getVector(pointList, 2);
        IGFXVector3 P4 = ListUtil.getVector(pointList, 4);
        IGFXVector3 P5 = ListUtil.getVector(pointList, 5);
        IGFXVector3 P6 = ListUtil.getVector(pointList, 7);
        IGFXVector3 P7 = ListUtil.getVector(pointList, 6);

        // Each sphere key k ends up at list item k; the P names only reorder the points for face
        // traversal.
        cubeNodes.get(0).setPosition(P0);
        cubeNodes.get(1).setPosition(P1);
        cubeNodes.get(3).setPosition(P2);
        cubeNodes.get(2).setPosition(P3);
        cubeNodes.get(4).setPosition(P4);
        cubeNodes.get(5).setPosition(P5);
        cubeNodes.get(7).setPosition(P6);
        cubeNodes.get(6).setPosition(P7);

        // Keys 8–11 are vertical-edge midpoints, 12–15 the top face, 16–19 the bottom face and 20
        // the top-face diagonal from list item 4 to list item 6.
        edgeCenters.put(8, ArGeometryUtils.midpoint(P0, P4));
        edgeCenters.put(9, ArGeometryUtils.midpoint(P1, P5));
        edgeCenters.put(10, ArGeometryUtils.midpoint(P3, P7));
        edgeCenters.put(11, ArGeometryUtils.midpoint(P2, P6));
        edgeCenters.put(12, ArGeometryUtils.midpoint(P4, P5));
        edgeCenters.put(13, ArGeometryUtils.midpoint(P5, P7));
        edgeCenters.put(14, ArGeometryUtils.midpoint(P7, P6));
        edgeCenters.put(15, ArGeometryUtils.midpoint(P6, P4));
        edgeCenters.put(16, ArGeometryUtils.midpoint(P0, P1));
        edgeCenters.put(17, ArGeometryUtils.midpoint(P1, P3));
        edgeCenters.put(18, ArGeometryUtils.midpoint(P3, P2));
        edgeCenters.put(19, ArGeometryUtils.midpoint(P2, P0));
        edgeCenters.put(20, ArGeometryUtils.midpoint(P4, P7));
    }
}
