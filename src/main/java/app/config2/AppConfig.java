package app.config2;

/**
 * The type App config.
 */
public final class AppConfig {

    /**
     * The constant PACKAGE_NAME.
     */
    public static final String PACKAGE_NAME = "com.lib.health";

    /**
     * The constant DEBUG.
     */
    public static final boolean DEBUG = false;

    /**
     * The constant BUILD_TYPE.
     */
    public static final String BUILD_TYPE = "release";
}
