/*
 * Draws a placement reticle: a small white sphere and a translucent ring, both under one root node
 * and both placed at HIDDEN_POSITION until setPositions is first called. Each onUpdate runs in one
 * of two modes. In adsorbing mode, both are moved to the end of a ray through the screen centre
 * and the ring is turned along the line to the camera. Otherwise, both are rescaled by their
 * distance from the camera. Both modes do nothing until setPositions and updateCameraPosition have
 * been called. The ring's orientation is the rotation from defaultNormal to the requested normal.
 */
package com.lib.hwar.layerrender;

import android.util.Log;

import com.huawei.igraphicskit.IGFXAssetBundle;
import com.huawei.igraphicskit.IGFXEmptyNode;
import com.huawei.igraphicskit.IGFXNode;
import com.huawei.igraphicskit.IGFXObject;
import com.huawei.igraphicskit.IGFXPBRMetallicRoughnessMaterial;
import com.huawei.igraphicskit.IGFXQuaternion;
import com.huawei.igraphicskit.IGFXResource;
import com.huawei.igraphicskit.IGFXResourceType;
import com.huawei.igraphicskit.IGFXVector3;

import app.constants.RenderConstants;
import app.gartavia.RenderQueuePriority;

public class CircleRenderer extends ArRulerRenderer {
    public static final String CIRCLE_TAG = "ArCircleRenderer";

    public IGFXAssetBundle sphereBundle = null;
    /**
     * The starting value matches SPHERE_BASE_SCALE. createSphere changes sphereScale to 0.5, so
     * the sphere's base size is 0.002.
     */
    public float sphereBaseScale = 0.004f;
    public IGFXNode sphereNode = null;
    public IGFXObject sphereObject = null;
    public float sphereScale = 1.0f;
    public IGFXPBRMetallicRoughnessMaterial sphereMaterial = null;
    /**
     * createRing replaces this starting value with 5, and that is the value updateScale uses.
     */
    public float ringBaseScale = 4.2f;
    public IGFXVector3 spherePosition = null;
    public boolean adsorbing = false;
    public IGFXVector3 normal = null;
    /**
     * Reference axis: every ring orientation is the rotation that takes this vector to the target
     * normal.
     */
    public IGFXVector3 defaultNormal = new IGFXVector3(0, 0, -1);
    public IGFXAssetBundle ringBundle = null;
    public float ringScale = 1.0f;
    public IGFXNode ringNode = null;
    public IGFXObject ringObject = null;
    public IGFXPBRMetallicRoughnessMaterial ringMaterial = null;
    public IGFXVector3 position = null;
    public IGFXVector3 adsorptionPoint;
    public boolean hovering;
    /**
     * Passed to screenToRay as its third argument. The ray's end point becomes the snapped
     * position in adsorbing mode.
     */
    public static final float RAY_DISTANCE = 0.55f;
    public static final float SPHERE_BASE_SCALE = 0.004f;
    public static final float RING_BASE_SCALE = 4.2f;
    // Off-screen position used until the first real placement.
    public static final IGFXVector3 HIDDEN_POSITION = new IGFXVector3(1000, 1000, 1000);

    /**
     * A null baseRender is logged and the constructor returns with nothing created. The normal is
     * set to (0, 1, 0), but that alone does not rotate the ring; setNormal or setRotation does.
     */
    public CircleRenderer(GraphicsKitBaseRender baseRender) {
        if (baseRender == null) {
            Log.e(CIRCLE_TAG, "baseRender input null");
            return;
        }
        graphicsKit = baseRender.getKit();
        scene = baseRender.getScene();
        baseRenderer = baseRender;
        rendererType = RendererType.CIRCLE_RENDERER;
        graphicsKit.SwitchContextToiGraphicsKit();
        rootNode = new IGFXEmptyNode();
        createSphere();
        createRing();
        normal = new IGFXVector3(0, 1, 0);
        graphicsKit.SwitchContextToOrigin();
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onUpdate() {
        // Adsorbing mode moves and re-orients the reticle but does not change its size. Scaling by
        // distance only runs when not adsorbing.
        if (adsorbing) {
            updateAdsorption();
        } else {
            updateScale();
        }
    }

    /**
     * The base class deletes the root node. The sphere and ring node references are then only
     * dropped, while both materials, which were created separately, are deleted explicitly.
     */
    @Override
    public void destroy() {
        super.destroy();
        ringNode = null;
        sphereNode = null;
        if (sphereMaterial != null) {
            sphereMaterial.delete();
            sphereMaterial = null;
        }
        if (ringMaterial != null) {
            ringMaterial.delete();
            ringMaterial = null;
        }
    }

    public IGFXVector3 getPosition() {
        return position;
    }

    public final void updateScale() {
        if (position == null || spherePosition == null || cameraPosition == null) {
            return;
        }
        IGFXVector3 vectorBetween = ArGeometryUtils.vectorBetween(position, cameraPosition);
        float distance = vectorBetween.length();
        // Example: a camera 2 m away gives a factor of 1 + 1.2 = 2.2. The sphere scale becomes 0.5
        // * 0.004 * 2.2 = 0.0044 and the ring scale becomes 1 * 5 * 2.2 = 11.
        distance = 1 + (distance * 0.6f);
        sphereNode.setUniformScale(sphereScale * sphereBaseScale * distance);
        ringNode.setUniformScale(ringScale * ringBaseScale * distance);
    }

    public final void updateAdsorption() {
        // Even in adsorbing mode, setPositions must have been called once, because a null position
        // or spherePosition stops the update.
        if (position == null || spherePosition == null || cameraPosition == null) {
            return;
        }
        // These are the pixel coordinates of the centre of the drawing surface.
        float x = baseRenderer.getSurfaceWidth() / 2.f;
        float y = baseRenderer.getSurfaceHeight() / 2.f;
        ArGeometryUtils.Segment3D ray = baseRenderer.screenToRay(x, y, RAY_DISTANCE);
        // The ring and the sphere both go to the same ray end. The normal then lies along the line
        // between that point and the camera.
        setPositions(ray.getEnd(), ray.getEnd());
        setNormal(ArGeometryUtils.vectorBetween(ray.getEnd(), cameraPosition));
    }

    public IGFXVector3 getAdsorptionPoint() {
        return adsorptionPoint;
    }

    public boolean isAdsorbing() {
        return adsorbing;
    }

    public final void createSphere() {
        // The sphere material is white, non-metallic and has roughness 0.8. It is applied only if
        // the bundle's "Sphere" child is an IGFXObject.
        sphereBundle = baseRenderer.getAssetBundle("Sphere");
        sphereMaterial = new IGFXPBRMetallicRoughnessMaterial(sphereBundle, "GLTF2DefaultMaterial");
        sphereMaterial.setMetallicFactor(0.0f);
        sphereMaterial.setBaseColorFactor(RenderConstants.WHITE_COLOR);
        sphereMaterial.setRoughnessFactor(0.8f);
        sphereNode = sphereBundle.instantiateAllAssets();
        IGFXNode node = sphereNode.findChild("Sphere");
        if (node instanceof IGFXObject) {
            sphereObject = (IGFXObject) node;
            sphereObject.setMaterial(0L, sphereMaterial);
            sphereObject.setObjectRenderQueueGroup(RenderQueuePriority.PRIORITY_8_BASE);
        }
        sphereScale = 0.5f;
        // The initial scale is 0.004 * 0.5 = 0.002. The sphere stays at HIDDEN_POSITION until
        // setPositions is called.
        sphereNode.setUniformScale(sphereBaseScale * sphereScale);
        sphereNode.setPosition(HIDDEN_POSITION);
        rootNode.addChild(sphereNode);
    }

    public boolean isHovering() {
        return hovering;
    }

    public final void createRing() {
        ringBundle = baseRenderer.getAssetBundle("Ring");
        IGFXResource ringResource = ringBundle.instantiateResource("Marker", IGFXResourceType.MATERIAL);
        // If the "Marker" resource is not a PBR material, the method logs and returns early.
        // ringNode is then never created or added to the root node.
        if (!(ringResource instanceof IGFXPBRMetallicRoughnessMaterial)) {
            Log.e(CIRCLE_TAG, "IGFXResource convert RoughnessMaterial wrong");
            return;
        }
        ringMaterial = (IGFXPBRMetallicRoughnessMaterial) ringResource;
        ringMaterial.setBaseColorFactor(RenderConstants.WHITE_TRANSLUCENT_COLOR);
        ringNode = ringBundle.instantiateAllAssets();
        IGFXNode node = ringNode.findChild("Circle");
        if (node != null && node instanceof IGFXObject) {
            ringObject = (IGFXObject) node;
            ringObject.setMaterial(0L, ringMaterial);
            ringObject.setObjectRenderQueueGroup(RenderQueuePriority.PRIORITY_1_BELOW);
        }
        ringBaseScale = 5.f;
        // The scale uses the base value of 5 that was just set. The ring starts at
        // HIDDEN_POSITION, like the sphere.
        ringNode.setUniformScale(ringScale * ringBaseScale);
        ringNode.setPosition(HIDDEN_POSITION);
        rootNode.addChild(ringNode);
    }

    public void setSphereScale(float sphereScale) {
        // Zero is ignored and the previous scale is kept. The new scale is applied without the
        // distance factor, which updateScale adds back on its next run when not adsorbing.
        if (sphereScale != 0) {
            this.sphereScale = sphereScale;
            sphereNode.setUniformScale(sphereBaseScale * sphereScale);
        }
    }

    public void setAdsorptionPoint(IGFXVector3 adsorptionPoint) {
        if (adsorptionPoint == null) {
            Log.d(CIRCLE_TAG, "adsorption point input invalid");
            return;
        }
        this.adsorptionPoint = adsorptionPoint;
    }

    public void setAdsorbing(boolean adsorbing) {
        this.adsorbing = adsorbing;
    }

    public void setNormal(IGFXVector3 temp) {
        if (temp == null) {
            Log.e(CIRCLE_TAG, "set normal input null");
            return;
        }
        // The input is copied before normalizing, so the caller's vector is left unchanged.
        normal = new IGFXVector3(temp.x, temp.y, temp.z);
        normal.normalize();
        IGFXQuaternion orientation = ArGeometryUtils.quaternionBetween(defaultNormal, normal);
        if (ringNode != null) {
            ringNode.setOrientation(orientation);
        }
    }

    public void setHovering(boolean hovering) {
        this.hovering = hovering;
    }

    public void setRotation(IGFXQuaternion cameraRotation, IGFXVector3 normal) {
        if (cameraRotation == null || normal == null) {
            Log.d(CIRCLE_TAG, "setRotation input invalid");
            return;
        }
        // The normal here only adjusts this rotation and is not stored in the normal field, unlike
        // in setNormal. The camera rotation is rebuilt from its components, so the multiply works
        // on a new quaternion and not on the caller's.
        IGFXQuaternion quanternion = ArGeometryUtils.quaternionBetween(defaultNormal, normal);
        IGFXQuaternion rotation = new IGFXQuaternion(cameraRotation.x, cameraRotation.y, cameraRotation.z, cameraRotation.w);
        rotation.multiply(quanternion);
        ringNode.setOrientation(rotation);
    }

    public void setPositions(IGFXVector3 newPosition, IGFXVector3 spherePos) {
        if (newPosition == null || spherePos == null) {
            Log.e(CIRCLE_TAG, "update input null");
            return;
        }
        // Both vectors are stored by reference. The ring and the sphere can sit at different
        // points, but adsorbing mode passes the same point for both.
        spherePosition = spherePos;
        position = newPosition;
        ringNode.setPosition(newPosition);
        sphereNode.setPosition(spherePosition);
    }
}
