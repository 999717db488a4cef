// Stand-in for Sceneform (Google's AR scene renderer; not served by any registry, a renderer over a device's AR
// session): a colour.
package com.google.ar.sceneform.rendering;

public class Color {
    public float r;
    public float g;
    public float b;
    public float a = 1f;

    public Color(float r, float g, float b) {
        this.r = r;
        this.g = g;
        this.b = b;
    }
}
