/*
 * Draws a short horizontal line with a text label at a measured height point, using a child
 * ArLineRenderer attached under this renderer's root node. Each frame the caller supplies the
 * camera position (updateCameraPosition), the camera pose (updateCameraPose), the point
 * (setHeightPoint) and the label (setText). onUpdate then sizes the line by camera distance and
 * recomputes its endpoints. Nothing is drawn until all three of height point, camera position and
 * view direction are set. Both picking methods test only the label position of the child line.
 * reset clears the points and deactivates.
 */
package com.lib.hwar.layerrender;

import android.util.Log;

import com.huawei.hiar.ARPose;
import com.huawei.igraphicskit.IGFXEmptyNode;
import com.huawei.igraphicskit.IGFXQuaternion;
import com.huawei.igraphicskit.IGFXVector3;

import java.util.HashMap;

public class AutoHeightRenderer extends ArRulerRenderer {
    public IGFXVector3 topPoint = null;
    public IGFXVector3 bottomPoint = null;
    public IGFXVector3 heightPoint = null;
    public ArLineRenderer lineRenderer = null;
    public float textScale = 0.02f;
    public String text = "";
    public IGFXVector3 viewDirection = null;
    public boolean active;
    public static final float ZERO = 0.0f;
    public static final float DIVISOR = 2.0f;
    public static final int MAP_CAPACITY = 5;
    public static final float UP_VECTOR_Y = 0.01f;
    public static final String AUTO_HEIGHT_TAG = "ArAutoHeightRenderer";

    /**
     * A null baseRender is logged and the constructor returns with every field unset. Otherwise
     * the root node and line renderer are created between SwitchContextToiGraphicsKit and
     * SwitchContextToOrigin, and the context is switched back before returning.
     */
    public AutoHeightRenderer(GraphicsKitBaseRender baseRender) {
        if (baseRender == null) {
            Log.e(AUTO_HEIGHT_TAG, "baseRender input null");
            return;
        }
        graphicsKit = baseRender.getKit();
        scene = baseRender.getScene();
        baseRenderer = baseRender;
        rendererType = RendererType.HEIGHT_RENDERER;
        graphicsKit.SwitchContextToiGraphicsKit();
        rootNode = new IGFXEmptyNode();
        createLineRenderer(baseRender);
        graphicsKit.SwitchContextToOrigin();
    }

    @Override
    public void onShow() {
        lineRenderer.onShow();
    }

    @Override
    public void onHide() {
        lineRenderer.onHide();
    }

    @Override
    public void onUpdate() {
        // All three values are needed: updateTextScale reads heightPoint and cameraPosition, and
        // updateLinePoints reads viewDirection.
        if (heightPoint != null && cameraPosition != null && viewDirection != null) {
            updateTextScale();
            lineRenderer.onUpdate();
        }
    }

    @Override
    public void destroy() {
        // The base class deletes the root node first; then the child line renderer releases its
        // own resources.
        super.destroy();
        lineRenderer.destroy();
    }

    @Override
    public PickResult hitTestScreen(float screenX, float screenY) {
        IGFXVector3 textPoint = lineRenderer.getTextPosition();
        // There is only one candidate, the label position under key 0 with a 0.02 threshold, so a
        // hit always reports index 0.
        HashMap<Integer, ArGeometryUtils.ThresholdPoint> data = new HashMap<>(MAP_CAPACITY);
        data.put(0, new ArGeometryUtils.ThresholdPoint(textPoint, 0.02f));
        return ArGeometryUtils.findNearestAnchor(data, baseRenderer.screenToRay(screenX, screenY, -1.0f));
    }

    @Override
    public void reset() {
        lineRenderer.reset();
        heightPoint = null;
        topPoint = null;
        bottomPoint = null;
        setActive(false);
    }

    @Override
    public PickResult pickPoint(IGFXVector3 temp) {
        if (temp == null) {
            Log.e(AUTO_HEIGHT_TAG, "pick input null");
            return new PickResult(false, -1);
        }
        IGFXVector3 textPoint = lineRenderer.getTextPosition();
        // Before a height point is set, or when the line has no text position, the result is a
        // miss with index -1.
        if (heightPoint != null && textPoint != null) {
            HashMap<Integer, IGFXVector3> data = new HashMap<>(MAP_CAPACITY);
            data.put(0, textPoint);
            return ArGeometryUtils.findNearestPoint(data, temp, this.cameraPosition);
        }
        return new PickResult(false, -1);
    }

    @Override
    public void updateCameraPosition(IGFXVector3 cameraTemp) {
        if (cameraTemp == null) {
            Log.e(AUTO_HEIGHT_TAG, "update camera input null");
            return;
        }
        this.cameraPosition = cameraTemp;
        // The same camera position is passed on to the child line renderer, so both work from the
        // same camera position.
        lineRenderer.updateCameraPosition(cameraTemp);
    }

    public void setActive(boolean active) {
        this.active = active;
        lineRenderer.setActive(active);
    }

    public String getLineText() {
        return lineRenderer.getLengthText();
    }

    // The line grows with the camera distance so the label stays readable.
    public final void updateTextScale() {
        float distance = ArGeometryUtils.vectorBetween(heightPoint, cameraPosition).length();
        // The line length equals textScale. At 0 m from the camera it is 0.02. At 1 m it is (1 +
        // 5.5) * 0.02 = 0.13.
        textScale = (1 + 5.5f * distance) * 0.02f;
        updateLinePoints();
    }

    public boolean isActive() {
        return active;
    }

    public final void createLineRenderer(GraphicsKitBaseRender baseRender) {
        // The line has no end markers and its text sits on the line. Its root node goes under this
        // renderer's root node.
        lineRenderer = new ArLineRenderer(baseRender, ArLineRenderer.EndType.LINE_NONE_END, ArLineRenderer.TextPos.TEXT_ON_LINE);
        lineRenderer.setVisible2(false);
        rootNode.addChild(lineRenderer.rootNode);
    }

    public void updateCameraPose(ARPose pose) {
        if (pose == null) {
            Log.d(AUTO_HEIGHT_TAG, "updateCameraRotation cameraPose null");
            return;
        }
        IGFXQuaternion rotation = new IGFXQuaternion(pose.qx(), pose.qy(), pose.qz(), pose.qw());
        // Rotating the forward axis (0, 0, -1) by the pose quaternion gives the camera's viewing
        // direction in world space.
        viewDirection = rotation.rotate(new IGFXVector3(ZERO, ZERO, -1.0f));
    }

    public void setLineStyle(int surfaceType) {
        if (lineRenderer != null) {
            // The surface type is passed unchanged as the line's label index. The null check
            // covers calls made after construction returned early.
            lineRenderer.setLabelIndex(surfaceType);
        }
    }

    public void setHeightPoint(IGFXVector3 point) {
        if (point == null) {
            Log.e(AUTO_HEIGHT_TAG, "update height input null");
            return;
        }
        heightPoint = point;
    }

    // Places a short horizontal line centred on the height point, perpendicular to the view direction.
    public final void updateLinePoints() {
        IGFXVector3 up = new IGFXVector3(0.0f, UP_VECTOR_Y, 0.0f);
        // The length of up does not matter, because the cross product is normalized. Crossing it
        // with the view direction gives a horizontal vector at right angles to the view. Example:
        // view (0, 0, -1) gives right = (-1, 0, 0). With textScale 0.13, the top point is the
        // height point plus (-0.065, 0, 0) and the bottom point is the height point plus (0.065,
        // 0, 0).
        IGFXVector3 right = up.crossProduct(viewDirection);
        right.normalize();
        right.multiply(textScale);
        topPoint = new IGFXVector3(heightPoint.x + right.x / DIVISOR, heightPoint.y + right.y / DIVISOR,
                heightPoint.z + right.z / DIVISOR);
        bottomPoint = new IGFXVector3(heightPoint.x - right.x / DIVISOR, heightPoint.y - right.y / DIVISOR,
                heightPoint.z - right.z / DIVISOR);
        // The current label text is sent again with every endpoint update, so a setText takes
        // effect on the next onUpdate.
        lineRenderer.updateLine(topPoint, bottomPoint, text);
    }

    public void setText(String text) {
        if (text == null) {
            Log.e(AUTO_HEIGHT_TAG, "update text input null");
            return;
        }
        this.text = text;
    }
}
