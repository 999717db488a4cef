/*
 * Shows a footprint model under an ARNode's content. The model is loaded asynchronously once and
 * shared across all instances through a static field. updateFootprint replaces any previous
 * footprint node with a new one created from that model against the ARNode's node. It then places
 * the new node at the anchor position and scales it uniformly so its x-y diagonal matches the
 * node's. Passing null removes the footprint.
 */
package com.huawei.hms.scene.sdk.ux.ar;

import android.content.Context;
import android.net.Uri;

import com.huawei.hms.scene.math.Box;
import com.huawei.hms.scene.math.Vector3;
import com.huawei.hms.scene.sdk.render.Model;
import com.huawei.hms.scene.sdk.render.Node;
import com.huawei.hms.scene.sdk.render.RenderView;
import com.huawei.hms.scene.sdk.render.Resource;
import com.huawei.hms.scene.sdk.render.Transform;

class FootprintRenderer implements ARNodeListener {
    /**
     * Shared by all renderers; the first model loaded is kept and later loads are discarded.
     */
    private static Model footprintModel;

    private Node footprintNode;

    private final RenderView view;

    public static Model getFootprintModel() {
        return footprintModel;
    }

    public static Model setFootprintModel(Model model) {
        footprintModel = model;
        return footprintModel;
    }

    /**
     * Each call destroys the previous footprint node and builds a new one rather than moving it.
     */
    public void updateFootprint(ARNode arNode) {
        if (arNode == null) {
            view.getScene().destroyNode(footprintNode);
            footprintNode = null;
            return;
        }

        Node node = arNode.getNode();
        if (footprintNode != null) {
            view.getScene().destroyNode(footprintNode);
        }
        footprintNode = view.getScene().createNodeFromModel(footprintModel, node);

        Box footPrintBoundingBox = footprintNode.getBoundingBox();
        if (footPrintBoundingBox == null) {
            return;
        }

        // Squared x-y diagonal of the footprint box. The scale below is the square root of the
        // node's squared diagonal divided by this value. For example, a 1×1 footprint (2) under a
        // 3×4 node (25) gives sqrt(12.5) ≈ 3.54.
        double footPrintSize = Math.pow(footPrintBoundingBox.getMax().y - footPrintBoundingBox.getMin().y, 2)
            + Math.pow(footPrintBoundingBox.getMax().x - footPrintBoundingBox.getMin().x, 2);

        // If either bounding box is null, the new node keeps its default position and scale.
        Box nodeBoundingBox = node.getBoundingBox();
        if (nodeBoundingBox == null) {
            return;
        }

        float scale = (float) Math.sqrt(
                (Math.pow(nodeBoundingBox.getMax().y - nodeBoundingBox.getMin().y, 2)
                    + Math.pow(nodeBoundingBox.getMax().x - nodeBoundingBox.getMin().x, 2)) / footPrintSize
        );

        // The world position comes from the anchor pose, not from the node.
        Transform transform = footprintNode.getComponent(Transform.descriptor());
        transform.setWorldPosition(arNode.getAnchor().getPose().getPosition())
            .setScale(new Vector3(scale, scale, scale));
    }

    /**
     * Loads through the application context. If another load already stored a model, the newly
     * loaded one is destroyed. A load failure leaves the shared model null.
     */
    private void loadFootprintModel(Context context) {
        Model.builder().setUri(Uri.parse("internal/footprint.glb")).load(context.getApplicationContext(), new Resource.OnLoadEventListener() {
            @Override
            public void onLoaded(Resource resource) {
                Model loadedModel = (Model) resource;
                if (getFootprintModel() != null) {
                    Model.destroy(loadedModel);
                    return;
                }

                setFootprintModel(loadedModel);
            }

            @Override
            public void onException(Exception exception) {

            }
        });
    }

    /**
     * Starts a load only when no shared model exists yet.
     */
    public FootprintRenderer(RenderView view) {
        this.view = view;
        if (getFootprintModel() == null) {
            loadFootprintModel(view.getContext());
        }
    }
}
