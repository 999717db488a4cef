// Stand-in for Sceneform (Google's AR scene renderer; not served by any registry, a renderer over a device's AR
// session): the plain AR fragment.
package com.google.ar.sceneform.ux;

public class ArFragment extends BaseArFragment {
}
