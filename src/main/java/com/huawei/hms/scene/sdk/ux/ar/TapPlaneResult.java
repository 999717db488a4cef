/*
 * Wraps a hit-test result so a caller can anchor a node there; each createARNode call creates a
 * new anchor.
 */
package com.huawei.hms.scene.sdk.ux.ar;

import com.huawei.hms.scene.sdk.ar.SKHitResult;
import com.huawei.hms.scene.sdk.render.Node;

public class TapPlaneResult {
    private final SKHitResult hitResult;

    public TapPlaneResult(SKHitResult hitResult) {
        this.hitResult = hitResult;
    }

    public ARNode createARNode(Node node) {
        return new ARNode(hitResult.createAnchor(), node);
    }
}
