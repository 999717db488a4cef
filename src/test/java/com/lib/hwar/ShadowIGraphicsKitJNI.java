package com.lib.hwar;

import com.huawei.igraphicskit.iGraphicsKitJNI;

import org.robolectric.annotation.Implements;

/**
 * Robolectric host part for the iGraphicsKit native renderer (libiGraphicsKit, JNI behind
 * com.huawei.igraphicskit): the measuring code keeps its scene in it.
 */
@Implements(iGraphicsKitJNI.class)
public class ShadowIGraphicsKitJNI {
}
