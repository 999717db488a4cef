/*
 * Holds shared application constants: persistence key strings, measure-mode names, file suffixes,
 * unit and on/off labels, and plain numeric and string literals. Each PERSIST_*_KEY is built by
 * joining PersistKeys.PERSIST_NEVER_RESTORE, an underscore and a fixed suffix, so all of them
 * share one prefix. Several names hold the same value: "goto_setting" three times, 1000L three
 * times, and "0" and "1" under several names. Because equal strings compare equal with equals, any
 * of these duplicates matches the same stored entry.
 */
package app.constants;

public class AppConstants {

    /**
     * 浮点数变量：1.3
     */
    public static final float FLOAT_1_3 = 1.3f;

    /**
     * Resolves to "persist_never_restore_agree_first_protocol_or_not". Both parts are constant
     * strings, so the whole key is a compile-time constant that callers inline. Changing
     * PersistKeys therefore takes effect in a caller only after that caller is recompiled.
     */
    public static final String PERSIST_AGREE_PROTOCOL_KEY = PersistKeys.PERSIST_NEVER_RESTORE + "_" + "agree_first_protocol_or_not";

    public static final String PERSIST_AGREE_GUIDE_KEY = PersistKeys.PERSIST_NEVER_RESTORE + "_" + "agree_guide_tips_or_not";

    /**
     * 字符串常量：1
     */
    public static final String VALUE_ONE = "1";

    /**
     * 面积测量模式
     */
    public static final String AREA_MEASURE_MODE = "AreaMeasureMode";

    /**
     * 长常数值：1000
     */
    public static final long LONG_1000 = 1000;

    public static final String AUTO_HEIGHT_MEASURE_MODE = "AutoHeightMeasureMode";

    /**
     * Resolves in the same way, to "persist_never_restore_auto_hint_shown".
     */
    public static final String PERSIST_AUTO_HINT_SHOWN_KEY = PersistKeys.PERSIST_NEVER_RESTORE + "_" + "auto_hint_shown";

    /**
     * 连击照相文件名后缀
     */
    public static final String BURST_SUFFIX = ".burst";

    public static final String PERSIST_BODY_GUIDE_SHOWN_KEY = PersistKeys.PERSIST_NEVER_RESTORE + "_" + "body_guide_shown";

    public static final String CAMERA_NAME = "Camera";

    /**
     * 字符串常量：-1
     */
    public static final String VALUE_MINUS_ONE_STR = "-1";

    /**
     * 字符串常量：0
     */
    public static final String VALUE_ZERO_STR = "0";

    /**
     * 浮点数变量：1
     */
    public static final float FLOAT_1_0 = 1f;

    /**
     * 字符串常量：空字符串
     */
    public static final String EMPTY_STRING = "";

    /**
     * 字符串常量：1
     */
    public static final String VALUE_ONE_ALT = "1";

    public static final String LOCAL_MERGE_CAMERA_ALBUM = "local-merge-camera-album";

    public static final String PERSIST_FIRST_ENTER_KEY = PersistKeys.PERSIST_NEVER_RESTORE + "_" + "first_enter_value";

    /**
     * 长常数值：1000
     */
    public static final long LONG_1000_B = 1000;

    /**
     * 浮点数变量：1.45
     */
    public static final float FLOAT_1_45 = 1.45f;

    public static final String PERSIST_HEART_RATE_DECLARE_SHOWN_KEY = PersistKeys.PERSIST_NEVER_RESTORE + "_" + "heart_rate_declare_shown";

    public static final String PERSIST_HEART_RATE_DECLARE_FIRST_KEY = PersistKeys.PERSIST_NEVER_RESTORE + "_" + "heart_rate_declare_first_shown";

    /**
     * 心率测量模式
     */
    public static final String HEART_RATE_MEASURE_MODE = "HeartRateMeasureMode";

    /**
     * 身高测量模式
     */
    public static final String HEIGHT_MEASURE_MODE = "HeightMeasureMode";

    /**
     * 整数变量：-1
     */
    public static final int INT_MINUS_ONE = -1;

    /**
     * 浮点数变量：1.75
     */
    public static final float FLOAT_1_75 = 1.75f;

    /**
     * Same string as GOTO_SETTING_B and GOTO_SETTING_C, so equals treats all three as one key.
     */
    public static final String GOTO_SETTING = "goto_setting";

    public static final String LINE_MEASURE_MODE = "LineMeasureMode";

    public static final String KEY_USER_NET_CONFIRM = "key_user_net_confirm";

    /**
     * Evaluated left to right: 1024 * 1024 = 1048576 in int, then * 100L promotes the result to
     * long, giving 104857600.
     */
    public static final long LONG_104857600 = 1024 * 1024 * 100L;

    public static final String PERSIST_MANUAL_HINT_SHOWN_KEY = PersistKeys.PERSIST_NEVER_RESTORE + "_" + "manual_hint_shown";

    public static final String PREFERENCE_BODY_AGREEMENT = "preference_body_agreement";

    /**
     * 字符串常量：2
     */
    public static final String VALUE_TWO = "2";

    public static final String MEASURE_TO_GALLERY_MODE = "measure_to_gallery_mode";

    /**
     * 浮点数变量：0.4
     */
    public static final float FLOAT_0_4 = 0.4f;

    /**
     * 长常数值：1000
     */
    public static final long LONG_1000_C = 1000;

    /**
     * 字符串常量：0
     */
    public static final String VALUE_ZERO_ALT = "0";

    /**
     * 常量值：-1
     */
    public static final int INT_MINUS_ONE_B = -1;

    /**
     * 图像/jpeg类型
     */
    public static final String IMAGE_JPEG_MIME = "image/jpeg";
    /**
     * JPG后缀
     */
    public static final String JPG_SUFFIX = ".jpg";
    /**
     * TMP后缀
     */
    public static final String TMP_SUFFIX = ".tmp";

    public static final String PREFERENCE_ABOUT = "preference_about";

    /**
     * 主存储位置key值
     */
    public static final String PRIMARY_DIRECTORY = "primary_directory";

    public static final long LONG_MINUS_2 = -2L;

    public static final String PREFERENCE_UNIT = "preference_unit";

    public static final int INT_2000 = 2000;

    public static final String GOTO_SETTING_B = "goto_setting";

    public static final String ROG_SUPPORT_INFO = "rog_support_info";

    public static final String SCREEN_DISPLAY_INFO = "screen_display_info";

    public static final String SECONDARY_DIRECTORY = "secondary_directory";

    public static final String OSGI_NCAM_PREFIX = "OSGI_NCAM_";

    /**
     * 整数变量：48
     */
    public static final int INT_48 = 48;

    /**
     * 整数变量：50
     */
    public static final int INT_50 = 50;

    /**
     * 整数变量：49
     */
    public static final int INT_49 = 49;

    /**
     * 长常数值：-1
     */
    public static final long LONG_MINUS_1 = -1L;

    /**
     * 常量值:-1
     */
    public static final int INT_MINUS_ONE_C = -1;

    /**
     * 単位CMを表す
     */
    public static final String UNIT_CM = "cm";

    /**
     * Resolves to "persist_never_restore_unit_value", with the same prefix as every other
     * PERSIST_*_KEY here.
     */
    public static final String PERSIST_UNIT_KEY = PersistKeys.PERSIST_NEVER_RESTORE + "_" + "unit_value";

    /**
     * 单位（英寸）
     */
    public static final String UNIT_INCH = "inch";

    /**
     * 字符串常量：0
     */
    public static final String VALUE_ZERO_B = "0";

    /**
     * Holds "1", the same value as VALUE_ONE, VALUE_ONE_ALT and VALUE_ONE_C.
     */
    public static final String VALUE_ONE_B = "1";

    public static final String GOTO_SETTING_C = "goto_setting";

    public static final String PERSIST_USER_GUIDE_SHOWN_KEY = PersistKeys.PERSIST_NEVER_RESTORE + "_" + "user_guide_shown";

    /**
     * 关闭标识:off
     */
    public static final String OFF = "off";
    /**
     * 打开标识:on
     */
    public static final String ON = "on";

    /**
     * 布尔值常量:否
     */
    public static final boolean BOOL_FALSE = false;

    /**
     * 测体积模式
     */
    public static final String VOLUME_MEASURE_MODE = "VolumeMeasureMode";

    /**
     * 字符串常量：0
     */
    public static final String VALUE_ZERO_C = "0";

    /**
     * 布尔值常量:是
     */
    public static final boolean BOOL_TRUE = true;

    /**
     * 长常数值：-3
     */
    public static final long LONG_MINUS_3 = -3L;

    public static final String VALUE_ONE_C = "1";

    /**
     * 长常数值：-4
     */
    public static final long LONG_MINUS_4 = -4L;
}
