/*
 * Keeps one PlaneRenderer per tracked SKPlane, creating a node and an activated renderer the first
 * time a plane is seen and never removing them. updatePlanes turns each plane's boundary polygon
 * into a flat triangle-fan mesh in the node's x-z plane and copies the plane's world pose onto the
 * node. It then sets every known node's activity. Planes meshed in this call and still among the
 * last five follow the visible flag. Other planes follow it only if they have anchors and are
 * hidden otherwise. deactivateAll turns off the renderers.
 */
package com.huawei.hms.scene.sdk.ux.ar;

import com.huawei.hms.scene.sdk.ar.SKPlane;
import com.huawei.hms.scene.sdk.render.Node;
import com.huawei.hms.scene.sdk.render.PlaneRenderer;
import com.huawei.hms.scene.sdk.render.Scene;
import com.huawei.hms.scene.sdk.render.Transform;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PlaneRenderManager {
    /**
     * Takes effect only at the next non-empty updatePlanes call.
     */
    private boolean visible = true;

    /**
     * Keyed by SKPlane, so a plane reuses its renderer only while it compares equal across calls.
     */
    private final Map<SKPlane, PlaneRenderer> planeRenderers = new HashMap<>();

    /**
     * Holds at most five renderers that received geometry in the current call; it is cleared at
     * the start of every non-empty call.
     */
    private final List<PlaneRenderer> recentRenderers = new ArrayList<>();

    private final Scene scene;

    /**
     * Returns the live map, not a copy.
     */
    public Map<SKPlane, PlaneRenderer> getPlaneRenderers() {
        return planeRenderers;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void updatePlanes(Collection<SKPlane> skPlanes) {
        // A null or empty collection changes nothing, including node activity.
        if (skPlanes == null || skPlanes.isEmpty()) {
            return;
        }

        recentRenderers.clear();

        for (SKPlane skPlane : skPlanes) {
            PlaneRenderer planeRenderer;
            if (planeRenderers.containsKey(skPlane)) {
                planeRenderer = planeRenderers.get(skPlane);
            } else {
                // The new renderer is activated and cached before its geometry is known.
                Node node = scene.createNode();
                planeRenderer = PlaneRenderer.builder()
                        .setTarget(node)
                        .build();
                planeRenderer.activate();
                planeRenderers.put(skPlane, planeRenderer);
            }
            if (planeRenderer == null) {
                continue;
            }

            FloatBuffer buffer = skPlane.getVertexBuffer();
            boolean notInvisible = false;

            if (buffer != null) {
                // The buffer holds x,z pairs, so the vertex count is limit / 2; for example, a
                // limit of 8 gives 4 vertices.
                final int capacity = buffer.limit() / 2;
                if (capacity != 0) {
                    ArrayList<Float> vertices = new ArrayList<>();
                    List<Integer> indices = new ArrayList<>();
                    vertices.ensureCapacity(capacity);

                    // Reads from the buffer's current position until it is exhausted; each pair
                    // becomes (x, 0, z) in the node's local space.
                    while (buffer.hasRemaining()) {
                        float x = buffer.get();
                        float z = buffer.get();
                        vertices.add(x);
                        vertices.add(0.0f);
                        vertices.add(z);
                    }

                    // Fan around vertex 0: 4 vertices give triangles (0,1,2) and (0,2,3), while
                    // fewer than 3 give no indices.
                    for (int j = 0; j < capacity - 2; j++) {
                        indices.add(0);
                        indices.add(j + 1);
                        indices.add(j + 2);
                    }

                    float[] verticesArray = new float[vertices.size()];
                    for (int j = 0; j < vertices.size(); j++) {
                        verticesArray[j] = vertices.get(j);
                    }
                    int[] indicesArray = new int[indices.size()];
                    for (int j = 0; j < indices.size(); j++) {
                        indicesArray[j] = indices.get(j);
                    }
                    planeRenderer.updateVertexBuffer(verticesArray).updateIndexBuffer(indicesArray);
                    notInvisible = true;
                }
            }

            // Planes without geometry skip both the recent list and the pose sync.
            if (!notInvisible) {
                continue;
            }

            // Past five entries the oldest is dropped, so with six meshed planes the first one is
            // not treated as recent.
            recentRenderers.add(planeRenderer);
            if (recentRenderers.size() > 5) {
                recentRenderers.remove(recentRenderers.get(0));
            }
            //  Synchronize the transform of the SKPlane to the transform of the PlaneRenderer.
            Node node = planeRenderers.get(skPlane).getTarget();
            if (node == null) {
                continue;
            }
            Transform transform = node.getComponent(Transform.descriptor());
            transform.setWorldPosition(skPlane.getPosition()).setWorldRotation(skPlane.getRotation());
        }

        // One visibility value is applied to every node in this pass.
        boolean setVisible = this.visible;

        if (planeRenderers.keySet().isEmpty()) {
            return;
        }

        // Covers every plane ever seen, including those not passed in this call.
        for (SKPlane key : planeRenderers.keySet()) {
            PlaneRenderer planeRenderer = planeRenderers.get(key);
            Node node = planeRenderer.getTarget();
            if (node == null) {
                continue;
            }

            // A plane that is not recent stays shown only if it has anchors and the visible flag
            // is set.
            if (!recentRenderers.contains(planeRenderer)) {
                if (key.getAnchors().isEmpty()) {
                    node.setActive(false);
                } else {
                    node.setActive(setVisible);
                }
            } else {
                node.setActive(setVisible);
            }
        }
    }

    /**
     * Deactivates the renderers only; node activity and the cached map are left as they are.
     */
    public void deactivateAll() {
        for (PlaneRenderer planeRenderer : planeRenderers.values()) {
            planeRenderer.deactivate();
        }
    }

    public PlaneRenderManager(Scene scene) {
        this.scene = scene;
    }
}
