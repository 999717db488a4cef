/*
 * Compile-time constants describing this SDK's build, its debug switch and its fixed strings, held
 * in a final class.
 */
package app.vivo;

public final class VivoConfig {

    public static final int SDK_VERSION = 1;
    public static final String BUILD_TYPE = "release";

    public static final String SDK_JAR_NAME = "1.0.0.1.jar";



    public static final boolean DEBUG = false;

    public static final String EMPTY_VALUE = "";
    public static final String IDENTIFIER_PACKAGE = "com.vivo.identifier";
}
