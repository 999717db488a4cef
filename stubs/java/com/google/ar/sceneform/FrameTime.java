// Stand-in for Sceneform (Google's AR scene renderer; not served by any registry, a renderer over a device's AR
// session): the time of a frame.
package com.google.ar.sceneform;

public class FrameTime {
    public float getDeltaSeconds() {
        return 0f;
    }
}
