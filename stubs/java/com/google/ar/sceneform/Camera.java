// Stand-in for Sceneform (Google's AR scene renderer; not served by any registry, a renderer over a device's AR
// session): the scene's camera node.
package com.google.ar.sceneform;

public class Camera extends Node {
}
