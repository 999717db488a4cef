/*
 * Compile-time constants describing a non-debug release build of the library package.
 */
package app.config;

public final class AppConfig {

    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE = "com.lib.bizcommon";
    public static final String BUILD_TYPE = "release";
}
