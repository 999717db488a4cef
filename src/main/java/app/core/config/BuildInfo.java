/*
 * Groups fixed build settings as public static final constants; being compile-time constants, they
 * are copied into any code that reads them.
 */
package app.core.config;

public final class BuildInfo {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.huawei.agconnect.core";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final String VERSION_NAME = "1.5.0.300";
    public static final int VERSION_CODE = -1;
}
