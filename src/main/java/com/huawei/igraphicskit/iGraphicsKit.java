/*
 * Exposes vector math helpers and toolkit constants as static methods that forward straight to
 * iGraphicsKitJNI. Unlike the vector wrappers, these pass the Java vector objects themselves
 * rather than native handles. No state is kept here, so the calls can be made in any order.
 */
package com.huawei.igraphicskit;

public class iGraphicsKit {
  public static float dotProduct(IGFXVector2 first, IGFXVector2 second) {
    return iGraphicsKitJNI.dotProduct__SWIG_0(first, second);
  }

  public static float dotProduct(IGFXVector3 first, IGFXVector3 second) {
    return iGraphicsKitJNI.dotProduct__SWIG_1(first, second);
  }

  public static float dotProduct(IGFXVector4 first, IGFXVector4 second) {
    return iGraphicsKitJNI.dotProduct__SWIG_2(first, second);
  }

  public static float angleBetween(IGFXVector3 first, IGFXVector3 second) {
    return iGraphicsKitJNI.angleBetween(first, second);
  }

  public static void normalize(IGFXVector3 v) {
    iGraphicsKitJNI.normalize(v);
  }

  public static float length(IGFXVector3 v) {
    return iGraphicsKitJNI.length(v);
  }

  public static IGFXQuaternion rotationBetweenVectors(IGFXVector3 first, IGFXVector3 second) {
    return iGraphicsKitJNI.rotationBetweenVectors(first, second);
  }

  public static IGFXVector3 crossProduct(IGFXVector3 first, IGFXVector3 second) {
    return iGraphicsKitJNI.crossProduct(first, second);
  }

  /**
   * Each constant getter asks the native layer on every call, and nothing is cached on the Java
   * side.
   */
  public static long getTOOLKIT_VERSION() {
    return iGraphicsKitJNI.TOOLKIT_VERSION_get();
  }

  public static String getIGFX_KIT_VERSION() {
    return iGraphicsKitJNI.IGFX_KIT_VERSION_get();
  }

  public static String getDEFAULT_LOG_FILE_NAME() {
    return iGraphicsKitJNI.DEFAULT_LOG_FILE_NAME_get();
  }

  public static float getEPSILONS() {
    return iGraphicsKitJNI.EPSILONS_get();
  }

  public static float getDEGREES_PER_RADIAN() {
    return iGraphicsKitJNI.DEGREES_PER_RADIAN_get();
  }

}
