/*
 * Base class for the AR measuring renderers. It holds the state every renderer shares: the
 * graphics kit, scene, base renderer, root node, camera position, name, and the locked, enabled
 * and visible flags. The show, hide, update and reset hooks do nothing here. The picking methods
 * return misses, so a subclass only overrides what it supports. Subclass constructors fill in the
 * public fields. LineHit and PickResult are plain result holders that the picking methods return.
 */
package com.lib.hwar.layerrender;

import android.util.Log;

import com.huawei.igraphicskit.IGFXEmptyNode;
import com.huawei.igraphicskit.IGFXKit;
import com.huawei.igraphicskit.IGFXNode;
import com.huawei.igraphicskit.IGFXScene;
import com.huawei.igraphicskit.IGFXVector3;

public class ArRulerRenderer {

    public static final String RENDERER_TAG = "ArRulerRenderer";

    public enum RendererType {
        /**
         * 直线测量
         */
        LINE_RENDERER,
        /**
         * 矩形测量
         */
        RECT_RENDERER,
        /**
         * 圆形测量
         */
        CIRCLE_RENDERER,
        /**
         * 同心圆
         */
        CONCENTRIC_CIRCLE_RENDERER,
        /**
         * 高度测量
         */
        HEIGHT_RENDERER,
        /**
         * 立方体
         */
        CUBE_RENDERER,
        /**
         * 碰撞检测平面
         */
        PLANE_COLLIDER,
    }

    /**
     * These fields stay null until a subclass constructor assigns them. Methods here check
     * rootNode for null before using it.
     */
    public GraphicsKitBaseRender baseRenderer = null;
    public RendererType rendererType;
    public IGFXVector3 cameraPosition = null;
    public boolean locked = false;
    public boolean enabled = false;
    public boolean visible = true;
    public IGFXKit graphicsKit = null;
    public String name = "";
    public IGFXEmptyNode rootNode = null;
    public IGFXScene scene = null;

    public IGFXEmptyNode getRootNode() {
        return rootNode;
    }

    public void onShow() {
    }

    public void onHide() {

    }

    public void onUpdate() {

    }

    /**
     * The root node is deleted and set to null, so calling destroy again does nothing. Subclasses
     * call this first and then release their own resources.
     */
    public void destroy() {
        if (rootNode != null) {
            rootNode.delete();
            rootNode = null;
        }

    }

    public boolean isLocked() {
        return locked;
    }

    public IGFXVector3 getCameraPosition() {
        return cameraPosition;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public LineHit pickLine(IGFXVector3 temp, IGFXVector3 direction) {
        return new LineHit(false);
    }

    /**
     * By convention, -1 is the index for a miss, as in pickPoint.
     */
    public PickResult hitTestScreen(float screenX, float screenY) {
        return new PickResult(false, -1);
    }

    public void reset() {

    }

    public PickResult pickPoint(IGFXVector3 temp) {
        return new PickResult(false, -1);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * A null name is logged and ignored. Otherwise the name is stored, and it is passed to the
     * root node only if that node already exists.
     */
    public void setName(String name) {
        if (name == null) {
            Log.w(RENDERER_TAG, "plane name input null");
            return;
        }
        this.name = name;
        if (rootNode != null) {
            rootNode.setName(name);
        }
    }

    public void setVisible(boolean visible) {
        // The flag only changes together with the node. With no root node the call has no effect
        // and visible keeps its old value, true by default.
        if (rootNode != null && this.visible != visible) {
            rootNode.setVisible(visible);
            this.visible = visible;
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void updateCameraPosition(IGFXVector3 cameraTemp) {
        if (cameraTemp == null) {
            Log.e(RENDERER_TAG, "update camera input null");
            return;
        }
        // The caller's vector is stored directly; no copy is made.
        this.cameraPosition = cameraTemp;
    }

    public static class LineHit {
        public boolean hit;
        public IGFXVector3 startPoint;
        public IGFXVector3 endPoint;
        public String label;


        /**
         * Creates a miss, or a hit with no geometry: both points and the label are null.
         */
        public LineHit(boolean hit) {
            this(hit, null, null, null);
        }


        public LineHit(boolean hit, IGFXVector3 startPoint, IGFXVector3 endPoint,
                String label) {
            this.hit = hit;
            this.startPoint = startPoint;
            this.endPoint = endPoint;
            this.label = label;
        }

        public boolean isHit() {
            return hit;
        }

        public IGFXVector3 getEndPoint() {
            return endPoint;
        }

        public String getLabel() {
            return label;
        }

        public IGFXVector3 getStartPoint() {
            return startPoint;
        }
    }

    public static class PickResult {
        public IGFXVector3 point;
        public int index;
        public boolean hit;

        /**
         * The point is null here. When hit is true, index tells which candidate the caller
         * matched.
         */
        public PickResult(boolean hit, int hitIndex) {

            this(hit, null, hitIndex);
        }

        public PickResult(boolean hit, IGFXVector3 point, int index) {
            this.hit = hit;
            this.point = point;
            this.index = index;
        }

        public boolean isHit() {
            return hit;
        }

        public IGFXVector3 getPoint() {
            return point;
        }

        public int getIndex() {
            return index;
        }
    }

}
