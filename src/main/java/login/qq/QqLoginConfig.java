/*
 * Fixed build metadata constants for this module. LEGACY_PACKAGE_NAME holds the same value as
 * PACKAGE_NAME.
 */
package login.qq;

public final class QqLoginConfig {
  public static final String PACKAGE_NAME = "com.galdetix.login.qq";
  @Deprecated
  public static final String LEGACY_PACKAGE_NAME = "com.galdetix.login.qq";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String VERSION_NAME = "1.0";
  public static final int VERSION_CODE = 1;
  public static final String FLAVOR = "";
}
