package app.core.registry;

/**
 * The type Build config.
 */
public final class BuildConfig {

    /**
     * The constant PACKAGE_NAME.
     */
    public static final String PACKAGE_NAME = "com.huawei.hmf.tasks";

    /**
     * The constant DEBUG.
     */
    public static final boolean DEBUG = false;

    /**
     * The constant BUILD_TYPE.
     */
    public static final String BUILD_TYPE = "release";

    /**
     * The constant FLAVOR.
     */
    public static final String FLAVOR = "";
    /**
     * The constant VERSION_CODE.
     */
    public static final int VERSION_CODE = 1;

    /**
     * The constant VARIANT.
     */
    public static final String VARIANT = "";
}
