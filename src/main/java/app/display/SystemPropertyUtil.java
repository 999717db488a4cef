/*
 * Reads device system properties through reflection on android.os.SystemProperties and caches them
 * by key. The typed getters go through readProperty. It returns a cached value whose class matches
 * the requested type; otherwise it calls get, getBoolean or getInt and stores the result. Named
 * accessors wrap fixed keys with defaults, and isLandscape keeps its own cached orientation flag.
 * The property readers are synchronized on the class, which guards the shared HashMap.
 */
package app.display;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

// 系统属性工具类
public class SystemPropertyUtil {
    public static final String TAG = "OSGI_NCAM_" + SystemPropertyUtil.class.getSimpleName();

    public static final int ZERO = 0;

    public static final int ONE = 1;

    public static final int NOT_SET = -1;

    public static final int ROTATION_90 = 90;

    public static final String VALUE_ON = "ON";

    public static final String VALUE_OFF = "OFF";

    public static final int TWO = 2;

    // 反射SystemProperties对象
    public static ReflectClass systemProperties;

    // 反射HwDeliverInfo类
    public static Class<?> hwDeliverInfoClass = null;

    // 屏幕面板方向状态缓存
    public static int hwOrientation = NOT_SET;

    /**
     * Keyed by property name only, so reading one key as a different type replaces the entry and
     * forces a fresh read.
     */
    public static Map<String, Object> propertyCache = new HashMap<>();

    static {
        // If anything here throws ClassNotFoundException, hwDeliverInfoClass stays null; the
        // second block builds the SystemProperties handle again and catches SecurityException.
        try {
            systemProperties = new ReflectClass("android.os.SystemProperties");
            Log.i(TAG, "Initialize sHwDeliverInfoClass.");
            hwDeliverInfoClass = Class.forName("com.huawei.deliver.info.HwDeliverInfo");
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "Initialize HwDeliverInfoClass class name invalid!");
        }
        try {
            systemProperties = new ReflectClass("android.os.SystemProperties");
        } catch (SecurityException e) {
            Log.e(TAG, "Initialize SystemProperties failed.");
        }
    }

    /**
     * 获取指定key的字符串属性
     *
     * @param key          键值
     * @param defaultValue 默认值
     * @return 指定key的字符串属性
     */
    public static synchronized String getStringProperty(String key,
                                                        String defaultValue, Class typeName) {
        // Reads with update false, so a cached String is reused; a null or non-String result falls
        // back to defaultValue.
        Object result = readProperty(key, defaultValue, typeName, false).orElse(null);
        if (result instanceof String) {
            return (String) result;
        }
        return defaultValue;
    }

    /**
     * Defaults to "ON", so adsorption stays on unless the property says otherwise.
     */
    public static String getAdsorptionSwitch() {
        return getStringProperty("sys.huaweiar.measure.adsorption.switch",
                VALUE_ON, String.class);
    }

    /**
     * 获取指定key的布尔属性
     *
     * @param key          键值
     * @param defaultValue 默认值
     * @return 指定key的布尔属性
     */
    public static synchronized boolean getBooleanProperty(String key, boolean defaultValue) {
        // Same pattern as the string getter: anything other than a Boolean result falls back to
        // defaultValue.
        Object result = getCachedProperty(key, defaultValue, Boolean.class).orElse(null);
        if (result instanceof Boolean) {
            return (Boolean) result;
        }
        return defaultValue;
    }

    public static int getDetectNum() {
        return getIntProperty("ro.ar.measure.detect_num", 0);
    }

    public static String getRecordPath() {
        // The empty default means an unset property yields an empty directory path.
        return getStringProperty("sys.huaweiar.hsdk.record.path", "", String.class);
    }

    /**
     * 获取指定key的整型属性
     *
     * @param key          键值
     * @param defaultValue 默认值
     * @return 指定key的整型属性
     */
    public static synchronized int getIntProperty(String key, int defaultValue) {
        // A failed reflective read or a non-Integer result returns defaultValue.
        Object result = getCachedProperty(key, defaultValue, Integer.class).orElse(null);
        if (result instanceof Integer) {
            return (Integer) result;
        }
        return defaultValue;
    }

    public static String getReplayHitTestPath() {
        return getStringProperty("sys.huaweiar.hsdk.replay.HitTestInfo.path",
                "", String.class);
    }

    public static String getRecordSwitch() {
        return getStringProperty("sys.huaweiar.hsdk.record.switch",
                VALUE_OFF, String.class);
    }

    public static String getReplaySwitch() {
        return getStringProperty("sys.huaweiar.hsdk.replay.switch",
                VALUE_OFF, String.class);
    }

    /**
     * 获取指定key的属性，从缓存中获取属性
     *
     * @param key          键值
     * @param defaultValue 默认值
     * @return 指定key的属性
     */
    public static synchronized Optional<Object> getCachedProperty(String key,
                                                                  Object defaultValue,
                                                                  Class<?> type) {
        // Cache-first read that never forces a refresh.
        return readProperty(key, defaultValue, type, false);
    }

    /**
     * 读取指定key的属性，读取失败返回默认值
     *
     * @param key          键值
     * @param defaultValue 默认值
     * @param update       是否更新
     * @return 指定key的属性
     */
    public static synchronized Optional<Object> readProperty(String key,
                                                             Object defaultValue,
                                                             Class<?> type,
                                                             boolean update) {
        Object cachedValue = propertyCache.get(key);
        // 无需更新且缓存中有同类型的值时直接返回
        if (!update && cachedValue != null && cachedValue.getClass() == type) {
            return Optional.ofNullable(cachedValue);
        }
        Log.d(TAG, "getSystemProperty " + key);
        Object property;
        // The String path calls get(String, String) through StaticMethodInvoker; booleans and ints
        // use getBoolean and getInt on the handle, passing defaultValue through.
        if (type == String.class) {
            StaticMethodInvoker builder =
                    new StaticMethodInvoker(systemProperties, "get",
                            String.class, String.class);
            property = builder.invokeStatic(key, defaultValue).orElse(null);
        } else if (type == Boolean.class) {
            property = systemProperties.invokeMethod("getBoolean",
                    key, defaultValue).orElse(null);
        } else if (type == Integer.class) {
            property = systemProperties.invokeMethod("getInt",
                    key, defaultValue).orElse(null);
        } else {
            // Unsupported types return empty without touching the cache.
            Log.e(TAG, "getSystemProperty error key :" + key);
            return Optional.empty();
        }
        Log.d(TAG, "getSystemProperty " + key);
        // A null result is cached too, but the null check above means the next call reads the
        // property again.
        propertyCache.put(key, property);
        return Optional.ofNullable(property);
    }

    public static boolean isCenterPlaneEnabled() {
        return getBooleanProperty("ro.ar.measure.center_plane", false);
    }

    public static boolean isEdgePointEnabled() {
        return getBooleanProperty("ro.ar.measure.edge_point", false);
    }

    public static boolean isThermalClosed() {
        return getBooleanProperty("ro.measure.close_thermal", false);
    }

    public static boolean isSlamBackgroundDraw() {
        return getBooleanProperty("ro.ar.measure.just_slam_and_background_draw", false);
    }

    /**
     * 判断是否横屏显示
     *
     * @return 返回boolean
     */
    public static boolean isLandscape() {
        // Devices that fail this check report false without reading the property.
        if (!ArDisplayUtil.isHuaweiDevice()) {
            Log.w(TAG, "not support isLandscape");
            return false;
        }
        // Computed once: a panel orientation of 90 gives ONE and true, and any other value, such
        // as 0 or 270, gives ZERO and false.
        if (hwOrientation == NOT_SET) {
            int detectNum = getIntProperty("ro.panel.hw_orientation", ZERO);
            if (detectNum == ROTATION_90) {
                hwOrientation = ONE;
            } else {
                hwOrientation = ZERO;
            }
        }
        return hwOrientation == ONE;
    }

    public static boolean isPlanePointCloud() {
        return getBooleanProperty("ro.ar.measure.plane_point_cloud", false);
    }

    public static boolean isMeshInfo() {
        return getBooleanProperty("ro.ar.measure.mesh_info", false);
    }

    public static boolean isRenderDraw() {
        // Unlike most flags here, this one and the next two default to true when the property is
        // unset.
        return getBooleanProperty("ro.ar.measure.render_draw", true);
    }

    public static boolean isShapeDetect() {
        return getBooleanProperty("ro.ar.measure.shape_detect", true);
    }

    public static boolean isRenderEngine() {
        return getBooleanProperty("ro.ar.measure.render_engine", true);
    }

    public static boolean isSlamDebug() {
        return getBooleanProperty("ro.ar.measure.slam_debug", false);
    }

    public static boolean isRenderSkip() {
        return getBooleanProperty("ro.ar.measure.render_skip", false);
    }

    public static boolean isDebugEnabled() {
        return getBooleanProperty("ro.ar.measure.debug", false);
    }
}
