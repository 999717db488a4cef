// Stand-in for Sceneform (Google's AR scene renderer; not served by any registry, a renderer over a device's AR
// session): a material of one colour.
package com.google.ar.sceneform.rendering;

public class Material {
    public final Color color;

    Material(Color color) {
        this.color = color;
    }
}
