/*
 * Draws a flat ring at a given world position and keeps it turned toward a chosen direction. The
 * constructor loads the "Concentric" asset bundle into a child node under rootNode and parks it
 * far away until setPosition is called. setNormal stores a unit direction, and each onUpdate
 * rebuilds the node orientation from RenderConstants.DOWN_VECTOR and that direction. setScale
 * multiplies the requested size by ringScale.
 */
package com.lib.hwar.layerrender;

import android.util.Log;

import com.huawei.igraphicskit.IGFXAssetBundle;
import com.huawei.igraphicskit.IGFXEmptyNode;
import com.huawei.igraphicskit.IGFXMaterial;
import com.huawei.igraphicskit.IGFXNode;
import com.huawei.igraphicskit.IGFXObject;
import com.huawei.igraphicskit.IGFXQuaternion;
import com.huawei.igraphicskit.IGFXVector3;

import app.constants.RenderConstants;

import app.gartavia.RenderQueuePriority;

/**
 * 测量高度时在底面点绘制的同心圆环。
 */
public class ConcentricCircleRenderer extends ArRulerRenderer {
    /**
     * 圆环的基础缩放倍数。
     */
    public static final float ringScale = 2.5f;

    /**
     * 调试用tag。
     */
    public static final String TAG = "ArConcentricCircleRenderer";

    /**
     * 远处的点。
     */
    public static final IGFXVector3 farPosition = new IGFXVector3(1000f, 1000f, 1000f);

    /**
     * 同心圆的资产集合。
     */
    public IGFXAssetBundle assetBundle = null;

    /**
     * asset的根节点。
     */
    public IGFXNode rootNode2 = null;

    /**
     * 圆环对象。
     */
    public IGFXObject circleObject = null;

    /**
     * 缩放大小。
     */
    public float scale = 1f;

    /**
     * 圆环材质。
     */
    public IGFXMaterial material = null;

    /**
     * 竖直方向。
     */
    public IGFXVector3 normal;

    /**
     * 构造函数。
     *
     * @param baseRender 母渲染器
     */
    public ConcentricCircleRenderer(GraphicsKitBaseRender baseRender) {
        if (null == baseRender) {
            Log.e(TAG, "baseRender input null");
            return;
        }
        this.graphicsKit = baseRender.getKit();
        this.scene = baseRender.getScene();
        this.baseRenderer = baseRender;
        this.rendererType = RendererType.CONCENTRIC_CIRCLE_RENDERER;
        // Node creation happens between the two context switches. initNode reads baseRenderer, so
        // the assignment above must come first.
        this.graphicsKit.SwitchContextToiGraphicsKit();

        rootNode = new IGFXEmptyNode();

        initNode();
        normal = new IGFXVector3(0f, 1f, 0f);
        this.graphicsKit.SwitchContextToOrigin();
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onUpdate() {
        // The orientation is recomputed every frame from the current normal, which starts as (0,
        // 1, 0). A later setNormal therefore takes effect on the next update.
        IGFXQuaternion orientation = ArGeometryUtils.quaternionBetween(RenderConstants.DOWN_VECTOR, normal);
        rootNode2.setOrientation(orientation);
        if (material != null && circleObject != null) {
            // Depth writing on the ring material is switched off on every update, but only when
            // the "ConcentricCircle" child was found in initNode.
            material.setDepthWriteEnabled(false);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        rootNode2 = null;
        // Releasing the material and setting it to null means a second destroy skips this block.
        if (material != null) {
            material.delete();
            material = null;
        }
    }

    public void setScale(float scale) {
        // A zero scale is ignored and the previous size is kept. For example, setScale(3.5f) gives
        // the node a uniform scale of 3.5 * 2.5 = 8.75.
        if (scale != 0f) {
            this.scale = scale;
            rootNode2.setUniformScale(scale * ringScale);
        }
    }

    /**
     * 初始化节点信息。
     */
    public final void initNode() {
        assetBundle = baseRenderer.getAssetBundle("Concentric");
        rootNode2 = assetBundle.instantiateAllAssets();
        IGFXNode aimLine = rootNode2.findChild("ConcentricCircle");
        // circleObject and material are filled only when the child is an IGFXObject. Otherwise
        // both stay null and onUpdate skips the depth step.
        if (null != aimLine && aimLine instanceof IGFXObject) {
            circleObject = (IGFXObject) aimLine;
            material = circleObject.getMaterial(0L);
            circleObject.setObjectRenderQueueGroup(RenderQueuePriority.PRIORITY_1_BASE);
        }
        // 2.5 equals ringScale times the starting scale of 1. The ring sits at farPosition (1000,
        // 1000, 1000) until setPosition moves it.
        rootNode2.setUniformScale(2.5f);
        rootNode2.setPosition(farPosition);
        rootNode.addChild(rootNode2);
    }

    /**
     * 设置竖直方向。
     *
     * @param normal 竖直方向
     */
    public void setNormal(IGFXVector3 normal) {
        if (null == normal) {
            Log.d(TAG, "Normal vector is null");
            return;
        }
        // The input is copied before it is normalized, so the caller's vector is left unchanged.
        this.normal = new IGFXVector3(normal.x, normal.y, normal.z);
        this.normal.normalize();
    }

    /**
     * 设置位置。
     *
     * @param position 位置
     */
    public void setPosition(IGFXVector3 position) {
        if (null == position) {
            Log.e(TAG, "update input null");
            return;
        }

        rootNode2.setPosition(position);
    }
}
