/*
 * Keeps process-wide display and device state in static fields and offers helpers for screen
 * metrics, device checks, accessibility, AR floor-plane detection and small UI tasks. The shared
 * state is appContext plus screenWidth, screenHeight, density, scaledDensity and screenSize.
 * initialize must run first: it stores the context and then fills those fields. It fills them
 * either from a comma-separated record saved through PreferencesUtil or from the WindowManager,
 * and saves a fresh record only when the ROG flag is 0. Most helpers that take no context read
 * appContext and return a neutral value while it is null. The floor-plane helpers walk the
 * session's tracked planes and check each one for label, tracking state, facing and area.
 */
package app.display;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Size;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;

import com.huawei.hiar.ARCamera;
import com.huawei.hiar.AREnginesApk;
import com.huawei.hiar.ARPlane;
import com.huawei.hiar.ARPose;
import com.huawei.hiar.ARSession;
import com.huawei.hiar.ARTrackable;
import com.huawei.hiar.ARWorldTrackingConfig;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

/**
 * 统一维护NCam用到的Display相关配置属性（屏幕真实大小等），并封装一部分App相关通用方法。
 */
public class ArDisplayUtil {
    public static final String TAG = "OSGI_NCAM_" + ArDisplayUtil.class.getSimpleName();
    /**
     * Used by isModelAllowed: when Build.MODEL starts with any of these prefixes, the model is
     * reported as not allowed.
     */
    public static final List<String> EXCLUDED_MODEL_PREFIXES = Collections.singletonList("LYA");
    /**
     * Used by isThermalModel: when Build.MODEL starts with any of these prefixes, the device is
     * reported as a thermal model.
     */
    public static final List<String> THERMAL_MODEL_PREFIXES = Collections.singletonList("BAL");
    public static final String[] OTHER_MODEL_PREFIXES = {"TAH", "TET"};
    /**
     * Settings.Global key read by isNavigationBarShown; a stored 0, or no stored value, means the
     * bar is shown.
     */
    public static final String NAVIGATION_BAR_MIN_KEY = "navigationbar_is_min";
    /**
     * These four names form the two ComponentNames whose flattened "package/class" strings
     * isTalkBackEnabled looks for in the enabled accessibility services list.
     */
    public static final String SCREEN_READER_SERVICE =
            "com.bjbyhd.screenreader_huawei.ScreenReaderService";
    public static final String SCREEN_READER_PACKAGE = "com.bjbyhd.screenreader_huawei";
    public static final String TALKBACK_SERVICE = "com.google.android.marvin.talkback.TalkBackService";
    public static final String TALKBACK_PACKAGE = "com.google.android.marvin.talkback";

    /**
     * Process-wide context set by setContext, which initialize calls first; the helpers that read
     * it return 0, -1 or false while it is null.
     */
    public static Context appContext;
    /**
     * 手机屏幕真实宽度
     */
    public static int screenWidth = 0;
    /**
     * ArEngine服务包名
     */
    public static final String AR_ENGINE_PACKAGE = "com.huawei.dradatra.service";
    /**
     * 手机屏幕真实高度
     */
    public static int screenHeight = 0;

    public static final int FLAG_159 = 159;

    /**
     * 屏幕宽度和分辨率 高度比值，判断是否折叠屏
     */
    public static final float MAX_ASPECT_RATIO = 2.0f;
    public static final int CODE_191 = 191;
    public static final int CODE_147 = 147;
    /**
     * Sentinel returned when a package is not installed and when no ROG value has been saved or
     * the saved value cannot be parsed.
     */
    public static final int NO_VALUE = -1;

    /**
     * 手机 density
     */
    public static float density = 0f;
    /**
     * Filled together with density, either by initialize from DisplayMetrics or from the saved
     * screen record.
     */
    public static float scaledDensity = 0f;
    /**
     * Used by normalizeRotation to snap an angle to the nearest multiple of 90 within one full
     * turn.
     */
    public static final int RIGHT_ANGLE = 90;
    public static final int FULL_CIRCLE = 360;
    public static final int ROTATION_OFFSET = 45;
    /**
     * 测量小程序软件包名
     */
    public static final String MEASURE_APP_PACKAGE = "com.huawei.ar.measure";

    /**
     * Bound to the main looper so runOnMainThread can post work from any thread.
     */
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static final int SETTLE_DELAY_MS = 1000;

    /**
     * Added before the int cast in dpToPx so that truncation acts as rounding for non-negative
     * values.
     */
    public static final float HALF_ROUND_OFFSET = 0.5F;

    /**
     * ROG支持状态，为0时保存屏幕信息
     */
    public static int rogSupportState = 0;

    /**
     * 阈值
     */
    public static final float EPSILON = 0.000001f;

    /**
     * Physical display size from Display.getRealSize, swapped along with width and height;
     * saveScreenInfo reads it, so it must be set before that call.
     */
    public static Size screenSize;

    public static final String MANUFACTURER_HUAWEI = "HUAWEI";

    /**
     * Returns the installed version code of MEASURE_APP_PACKAGE, or NO_VALUE when the context or
     * PackageManager is null or the package is not found.
     */
    public static int getMeasureAppVersionCode() {
        try {
            Context context = getAppContext();
            if (context == null) {
                Log.w(TAG, "getServerVersion context null");
                return NO_VALUE;
            }
            PackageManager manager = getAppContext().getPackageManager();
            if (manager != null) {
                // 获取测量包版本号
                PackageInfo info = manager.getPackageInfo(MEASURE_APP_PACKAGE, 0);
                return info.versionCode;
            }
        } catch (PackageManager.NameNotFoundException exception) {
            return NO_VALUE;
        }
        return NO_VALUE;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * 根据资源获取色值
     *
     * @return int
     */
    public static int getMainBlueColorValue() {
        // Resolves the library's main_blue color through appContext, so appContext must already be
        // set.
        return ContextCompat.getColor(appContext, com.lib.hwar.R.color.main_blue);
    }

    /**
     * 主题色 main_blue
     *
     * @return int
     */
    public static int getMainBlueColor() {
        return ContextCompat.getColor(appContext, com.lib.hwar.R.color.main_blue);
    }

    /**
     * 获取手机厂商.
     *
     * @return 厂商名称
     */
    public static String getManufacturer() {
        // An empty Optional falls back to "", which is a String, so "" is returned; "default" is
        // returned only when a value is present but is not a String.
        Optional<Object> data = SystemPropertyUtil.getCachedProperty("ro.product.manufacturer", "default",
                String.class);
        if (data.orElse("") instanceof String) {
            return (String) data.orElse("");
        }
        return "default";
    }

    /**
     * getBuildCharacteristics
     *
     * @return String
     */
    public static String getBuildCharacteristics() {
        Optional<Object> data = SystemPropertyUtil.getCachedProperty("ro.build.characteristics", "default",
                String.class);
        if (data.orElse("") instanceof String) {
            return (String) data.orElse("");
        }
        return "default";
    }

    /**
     * 获取屏幕导航栏高度
     * 如果没有屏幕导航栏，则返回0
     *
     * @param context 上下文
     * @return 屏幕导航栏高度
     */
    public static int getNavigationBarHeight2(Context context) {
        if (context == null) {
            return 0;
        }
        // The resource identifier must exist and its boolean value must be true.
        int showNavigationBarId = context.getResources()
                .getIdentifier("config_showNavigationBar", "bool", "android");
        // getIdentifier returns 0 when the resource is not defined, so the bar counts as present
        // only if the id exists and the boolean is true.
        boolean hasNavigationBar = showNavigationBarId != 0
                && context.getResources().getBoolean(showNavigationBarId);
        int height = 0;
        if (hasNavigationBar) {
            int navigationBarIdentifier = context.getResources()
                    .getIdentifier("navigation_bar_height", "dimen", "android");
            height = context.getResources().getDimensionPixelSize(navigationBarIdentifier);
            Log.d(TAG, "getNavigationBarHeight() = " + height);
        } else {
            Log.d(TAG, "getNavigationBarHeight() = 0");
        }
        return height;
    }

    /**
     * With isIncludeNav true the real metrics cover the whole display including system bars; with
     * false the app-area metrics are used, which can be smaller.
     */
    public static int getScreenHeight(Context context, boolean isIncludeNav) {
        if (context == null) {
            return 0;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return 0;
        }
        Display display = windowManager.getDefaultDisplay();
        if (display == null) {
            return 0;
        }
        DisplayMetrics outMetrics = new DisplayMetrics();
        if (isIncludeNav) {
            display.getRealMetrics(outMetrics);
        } else {
            display.getMetrics(outMetrics);
        }
        return outMetrics.heightPixels;
    }

    /**
     * 获取屏幕的宽度
     *
     * @param context 上下文
     * @return 屏幕的宽度
     */
    public static int getScreenWidth(Context context) {
        // Always reads the real metrics, so the width includes any system decorations on the side.
        if (context == null) {
            return 0;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return 0;
        }
        Display display = windowManager.getDefaultDisplay();
        if (display == null) {
            return 0;
        }
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getRealMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 根据整形属性id获取颜色值
     *
     * @param context     上下文
     * @param attributeId 属性Id
     * @return 颜色值
     */
    public static int getThemeColor(Context context, int attributeId) {
        // Resolves the theme attribute with references followed, then loads the resulting resource
        // id as a color against the same theme.
        if (context == null) {
            return 0;
        }
        Resources.Theme theme = context.getTheme();
        Resources resources = context.getResources();
        if (theme == null || resources == null) {
            return 0;
        }
        TypedValue typedValue = new TypedValue();
        theme.resolveAttribute(attributeId, typedValue, true);
        return resources.getColor(typedValue.resourceId, theme);
    }

    /**
     * 获取ArEngine版本号，未安装时返回-1
     *
     * @return int
     */
    public static int getDradaTraVersionCode() {
        // Returns 0 when the context or PackageManager is null, and NO_VALUE (-1) only when the
        // AR_ENGINE_PACKAGE package is not installed.
        try {
            Context context = getAppContext();
            if (context == null) {
                Log.w(TAG, "getServerVersion context null");
                return 0;
            }
            PackageManager manager = getAppContext().getPackageManager();
            if (manager != null) {
                // 获取ArEngine服务的版本号
                PackageInfo info = manager.getPackageInfo(AR_ENGINE_PACKAGE, 0);
                return info.versionCode;
            }
        } catch (PackageManager.NameNotFoundException exception) {
            return NO_VALUE;
        }
        return 0;
    }

    /**
     * 获取状态栏高度
     *
     * @param context 上下文
     * @return 状态栏高度
     */
    public static int getStatusBarHeight2(Context context) {
        if (context == null) {
            return 0;
        }
        int height = 0;
        int statusBarIdentifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier gives 0 for an undefined resource, so only positive ids are looked up.
        if (statusBarIdentifier > 0) {
            height = context.getResources().getDimensionPixelSize(statusBarIdentifier);
            Log.d(TAG, "getStatusBarHeight() = " + height);
        } else {
            Log.d(TAG, "getNavigationBarHeight() = 0");
        }
        return height;
    }

    /**
     * 根据ARPlane和ARPose判断该平面是否存在
     *
     * @param plane      平面
     * @param cameraPose ARPose
     * @return boolean 存在返回为true，否则返回为false
     */
    public static boolean isValidFloorPlane(ARPlane plane, ARPose cameraPose) {
        // A plane passes only if it is a tracked floor that no other plane has subsumed, the
        // camera is on the side its normal points to, and extentX times extentZ is at least 0.4.
        if (plane == null || cameraPose == null) {
            Log.d(TAG, "isFloorPlaneValid plane or cameraPose is null");
            return false;
        }
        if (plane.getLabel() != ARPlane.SemanticPlaneLabel.PLANE_FLOOR) {
            Log.d(TAG, "isFindFloor not floor:" + plane.getLabel());
            return false;
        }
        if (plane.getTrackingState() != ARTrackable.TrackingState.TRACKING || plane.getSubsumedBy() != null) {
            Log.d(TAG, "isFindFloor plane not tracking or getSubsumedBy not null.");
            return false;
        }

        float distanceToPlane = calculateDistanceToPlane(plane.getCenterPose(), cameraPose);
        // A negative signed distance puts the camera behind the plane's up axis; a distance of
        // exactly 0, which a null pose also gives, still passes.
        if (distanceToPlane < 0.0f) {
            Log.d(TAG, "isFindFloor plane is back facing");
            return false;
        }

        // 点屏幕最低平面阀值
        float minPlaneThreshold = 0.4f;
        // Example: extents 0.5 and 0.7 give 0.35 and are rejected, while 0.8 and 0.6 give 0.48 and
        // are accepted.
        if (plane.getExtentX() * plane.getExtentZ() < minPlaneThreshold) {
            Log.d(TAG, "isFindFloor plane less than MIN_PLANE_THRESHOLD, x:" + plane.getExtentX() + " y:"
                    + plane.getExtentZ());
            return false;
        }
        return true;
    }

    public static boolean isDradaTraReady(Context context) {
        return AREnginesApk.isDradaTraApkReady(context);
    }

    /**
     * 初始化屏幕信息
     *
     * @param context 包含应用程序信息的上下文
     */
    public static void initialize(Context context) {
        // Sets the context first, then keeps the saved screen record if restoreScreenInfo accepts
        // it; otherwise it measures the display again and may save the new values.
        Log.d(TAG, "AppUtil.initialize");
        if (context == null) {
            return;
        }
        ArDisplayUtil.setContext(context);
        // 优先读取已保存的屏幕信息，失败时动态获取
        if (!restoreScreenInfo()) {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager == null) {
                Log.e(TAG, "initialize windowManager invalid!");
                return;
            }
            Display display = windowManager.getDefaultDisplay();
            // Landscape products take the real display metrics, while other products use the
            // resources' metrics, which follow the app's configuration.
            if (SystemPropertyUtil.isLandscape()) {
                display.getRealMetrics(metrics);
            } else {
                metrics = appContext.getResources().getDisplayMetrics();
            }
            Point size = new Point();
            display.getRealSize(size);
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
            // Forces width and height to match the product orientation; the real size Point is
            // swapped the same way so screenSize stays consistent with them.
            if ((SystemPropertyUtil.isLandscape() && screenWidth < screenHeight) ||
                    (!SystemPropertyUtil.isLandscape() && screenWidth > screenHeight)) {
                Log.d(TAG, "swapWidthAndHeight CustomConfigurationUtil.isLandscapeProduct()="
                        + SystemPropertyUtil.isLandscape() + "sScreenWidth=" +
                        screenWidth + ",sScreenHeight=" + screenHeight);
                swapScreenSize();
                int width = size.x;
                size.x = size.y;
                size.y = width;
            }

            Log.d(TAG, "initialize sScreenWidth = " + screenWidth + "sScreenHeight = "
                    + screenHeight);
            density = metrics.density;
            scaledDensity = metrics.scaledDensity;
            screenSize = new Size(size.x, size.y);
            // 读取ROG支持状态
            rogSupportState = getRogSupport();
            // 状态为0时保存屏幕信息
            if (rogSupportState == 0) {
                saveScreenInfo();
            }
            Log.d(TAG, "AppUtil.initialize");
        }
        Log.d(TAG, "AppUtil.initialize");
    }

    /**
     * 判断字符串是否为空
     *
     * @param value 原始字符串
     * @return true 字符串为空
     */
    public static boolean isBlank(String value) {
        // Whitespace-only strings count as blank, for example "  " returns true.
        return value == null || value.trim().equals("");
    }

    /**
     * 判断有没有地面
     *
     * @param arSession session
     * @param arCamera  camera
     * @return true 地面存在
     */
    public static boolean hasFloorPlane(ARSession arSession, ARCamera arCamera) {
        // Returns true at the first plane that isValidFloorPlane accepts, judged against the
        // camera's display-oriented pose; an empty trackables collection gives false.
        if (arSession == null || arCamera == null) {
            Log.d(TAG, "isFindFloor arSession or camera is null");
            return false;
        }
        Collection<ARPlane> planes = arSession.getAllTrackables(ARPlane.class);
        boolean isFindFloor = false;
        for (ARPlane plane : planes) {
            if (ArDisplayUtil.isValidFloorPlane(plane, arCamera.getDisplayOrientedPose())) {
                isFindFloor = true;
                break;
            }
        }
        Log.i(TAG, "isFindFloor:" + isFindFloor);
        return isFindFloor;
    }

    /**
     * 判断是否是大屏幕，并且是折叠屏
     *
     * @return 如果大屏幕且折叠屏 true
     */
    public static boolean isFoldableLargeScreen() {
        // Large means the height-to-width ratio is at most MAX_ASPECT_RATIO, using app-area height
        // and real width: 2200/2480 ≈ 0.89 qualifies, while 2400/1080 ≈ 2.22 does not.
        Context context = ArDisplayUtil.getAppContext();
        if (context == null) {
            return false;
        }
        boolean isFoldable = false;
        int screenWidth = ArDisplayUtil.getScreenWidth(context);
        int screenHeight = ArDisplayUtil.getScreenHeight(context, false);
        if ((screenWidth > 0) && (screenHeight > 0) && (isFoldDevice())
                && (screenHeight / (float) screenWidth <= MAX_ASPECT_RATIO)) {
            isFoldable = true;
        }
        return isFoldable;

    }

    /**
     * 测试屏幕是否是折叠屏
     *
     * @return 如果为折叠屏 true
     */
    public static boolean isFoldDevice() {
        // Only devices whose manufacturer matches MANUFACTURER_HUAWEI are checked; the fold
        // property then counts when it is present and not blank.
        if (!isHuaweiDevice()) {
            Log.w(TAG, "not support isFold");
            return false;
        }
        Optional<Object> data = SystemPropertyUtil.getCachedProperty("ro.config.hw_fold_disp", null,
                String.class);
        if (data.orElse(null) instanceof String) {
            return !isBlank((String) data.orElse(""));
        }
        return false;
    }

    /**
     * 判断是否是华为设备
     *
     * @return boolean
     */
    public static boolean isHuaweiDevice() {
        return MANUFACTURER_HUAWEI.equalsIgnoreCase(getManufacturer());
    }

    /**
     * 底部虚拟导航栏是否显示
     *
     * @param context 上下文
     * @return 导航栏未最小化返回true，context为空返回false
     */
    public static boolean isNavigationBarShown(Context context) {
        // The setting defaults to 0, so the bar is treated as shown when the key has never been
        // written.
        return context != null
                && Settings.Global.getInt(context.getContentResolver(), NAVIGATION_BAR_MIN_KEY, 0) == 0;
    }

    /**
     * 是否开启读屏服务（TalkBack或屏幕朗读）
     *
     * @return boolean
     */
    public static boolean isTalkBackEnabled() {
        // Accessibility must be switched on (value 1), and one of the two screen-reader components
        // must appear as a substring of the enabled services string.
        if (appContext == null) {
            return false;
        }
        int accessibilityEnabled = Settings.Secure.getInt(appContext.getContentResolver(),
                Settings.Secure.ACCESSIBILITY_ENABLED, 0);

        if (accessibilityEnabled != 1) {
            return false;
        }
        String enabledServices = Settings.Secure.getString(appContext.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);

        if (enabledServices == null) {
            return false;
        }
        ComponentName componentName =
                new ComponentName(TALKBACK_PACKAGE, TALKBACK_SERVICE);
        ComponentName componentName2 =
                new ComponentName(SCREEN_READER_PACKAGE, SCREEN_READER_SERVICE);
        boolean talkBackComponentName = enabledServices.contains(componentName.flattenToString());
        boolean talkScreenReaderService = enabledServices.contains(componentName2.flattenToString());
        return talkBackComponentName || talkScreenReaderService;
    }

    /**
     * The direction comes from the default Locale, not from the context's configuration; the
     * context is only checked for null.
     */
    public static boolean isRtlLayout() {
        Context context = getAppContext();
        if (context == null) {
            Log.w(TAG, "isRtl context null");
            return false;
        }
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault())
                == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    /**
     * 获取是否支持ROG特性，先读取已保存的值，没有时通过反射查询并保存
     *
     * @return 支持状态，获取失败返回-1
     */
    public static int getRogSupport() {
        // A saved value other than -1 is returned straight away; otherwise isRogSupport is looked
        // up on android.view.SurfaceControl by reflection and its result saved. Any reflective
        // failure leaves -1 unsaved, so the lookup is tried again on the next call.
        int isSupportRog = readRogInfo();
        if (isSupportRog != -1) {
            Log.i(TAG, "readRogInfo value = " + isSupportRog);
            return isSupportRog;
        }
        try {
            Class<?> clz = Class.forName("android.view.SurfaceControl");
            final Method getRogMethod = clz.getDeclaredMethod("isRogSupport");
            isSupportRog = (int) getRogMethod.invoke(null);
            saveRogInfo(isSupportRog);
            Log.i(TAG, "isSupportRog value = " + isSupportRog);
            return isSupportRog;
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "isSupportRog class name invalid!");
        } catch (SecurityException e) {
            Log.e(TAG, "isSupportRog operation unsafe!");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "isSupportRog method name invalid!");
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "isSupportRog input invalid!");
        } catch (IllegalAccessException e) {
            Log.e(TAG, "isSupportRog operation inaccessible!");
        } catch (InvocationTargetException e) {
            Log.e(TAG, "isSupportRog target invalid!");
        }
        return isSupportRog;
    }

    /**
     * 以新任务方式安全启动Activity
     *
     * @param context context
     * @param intent intent
     */
    public static void startActivitySafely(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        try {
            // Adds NEW_TASK to the caller's Intent, which a non-Activity context needs in order to
            // start an Activity; launch failures are logged and swallowed.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (IllegalArgumentException | ActivityNotFoundException | SecurityException exception) {
            Log.e(TAG, "startActivity exception.");
        }
    }

    /**
     * 读取已保存的屏幕信息
     *
     * @return 读取成功且有效返回true
     */
    public static boolean restoreScreenInfo() {
        // A saved ROG value of 1 always forces a fresh measurement.
        if (readRogInfo() == 1) {
            Log.w(TAG, "readScreenAndDisplayInfo Support ROG feature not save display info");
            return false;
        }
        String displayInfo = PreferencesUtil.readString("persist_never_restore",
                "screen_display_info", "");
        if (displayInfo == null || displayInfo.isEmpty()) {
            Log.w(TAG, "readScreenAndDisplayInfo DisplayInfo is isEmpty");
            return false;
        }
        Log.i(TAG, "readScreenAndDisplayInfo DisplayInfo: " + displayInfo);
        // The record comes from saveScreenInfo as six fields: width, height, density,
        // scaledDensity, real width and real height, for example
        // "1080,2340,3.000000,3.000000,1080,2340".
        String[] infoArray = displayInfo.split(",");
        try {
            if (infoArray.length != 6) {
                Log.w(TAG, "readScreenAndDisplayInfo Display infoArray.length: " + infoArray.length);
                return false;
            }
            // The fields are assigned before validation, so a false return can leave them partly
            // overwritten; initialize then measures again and overwrites all of them.
            screenWidth = Integer.parseInt(infoArray[0]);
            screenHeight = Integer.parseInt(infoArray[1]);
            density = Float.parseFloat(infoArray[2]);
            scaledDensity = Float.parseFloat(infoArray[3]);
            screenSize = new Size(Integer.parseInt(infoArray[4]), Integer.parseInt(infoArray[5]));
            // Reads appContext, so setContext must have run first, as initialize ensures.
            float displayDensity = appContext.getResources().getDisplayMetrics().density;
            // density不同时直接动态读取。
            if (!isFloatEqual(displayDensity, density)) {
                Log.w(TAG, "readScreenAndDisplayInfo displayDensity is changed ");
                return false;
            }
            // 如果保存的屏幕宽高与横竖屏不符，直接动态获取。
            if ((SystemPropertyUtil.isLandscape() && screenWidth < screenHeight)
                    || (!SystemPropertyUtil.isLandscape() && screenWidth > screenHeight)) {
                Log.w(TAG, "readScreenAndDisplayInfo persist screen info is error ");
                return false;
            }
            return true;
        } catch (NumberFormatException exception) {
            Log.e(TAG, "readScreenAndDisplayInfo read displayInfo error!");
            return false;
        }
    }

    /**
     * 测试屏幕是否是平板
     *
     * @return 如果为平板，则返回true
     */
    public static boolean isTablet() {
        if (appContext == null || isFoldDevice()) {
            return false;
        }
        return "tablet".equals(getBuildCharacteristics());
    }

    /**
     * 判断是否是需要特殊处理的发热机型
     *
     * @return true 如果是发热机型返回true
     */
    public static boolean isThermalModel() {
        // A null model is treated as not thermal.
        String model = Build.MODEL;
        if (model == null) {
            Log.e(TAG, "isThermalSpecialPhone: Failed to get phone mode.");
            return false;
        }
        Log.i(TAG, "isThermalSpecialPhone: phoneModel is " + model);
        for (String prefix : THERMAL_MODEL_PREFIXES) {
            if (model.length() >= prefix.length() && model.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 读rog信息
     *
     * @return int
     */
    public static int readRogInfo() {
        int rogInfo;
        try {
            // Missing keys default to "-1"; unparsable text also maps to NO_VALUE, which tells
            // getRogSupport to query again.
            rogInfo = Integer.parseInt(PreferencesUtil.readString("persist_never_restore",
                    "rog_support_info", String.valueOf(NO_VALUE)));
        } catch (NumberFormatException exception) {
            Log.d(TAG, "readRogInfo parse Int failed");
            rogInfo = NO_VALUE;
        }
        return rogInfo;
    }

    /**
     * 回收bitmap
     *
     * @param targetBitmap bitmap
     */
    public static void recycleBitmap(Bitmap targetBitmap) {
        // Null and already recycled bitmaps are skipped, so calling this more than once on the
        // same bitmap is harmless.
        if (targetBitmap != null && !targetBitmap.isRecycled()) {
            targetBitmap.recycle();
        }
    }

    /**
     * 屏蔽控件长按操作的无障碍委托
     *
     * @return View.AccessibilityDelegate 委托
     */
    public static View.AccessibilityDelegate getAccessibilityDelegate() {
        // Each call returns a new delegate that reports the node as not long-clickable and removes
        // the long-click action, so accessibility services do not offer it.
        return new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host,
                                                          AccessibilityNodeInfo info) {
                if (host != null && info != null) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.setLongClickable(false);
                    info.removeAction(AccessibilityNodeInfo.ACTION_LONG_CLICK);
                }
            }
        };
    }

    public static int normalizeRotation(int rotation) {
        // Adding 45 before truncating to a multiple of 90 snaps to the nearest right angle: 100
        // gives 145, then 90; 350 gives 395, then 360, which the modulo turns into 0.
        int offSetRotation = rotation + ROTATION_OFFSET;
        int fullRotation = (offSetRotation / RIGHT_ANGLE) * RIGHT_ANGLE;
        return fullRotation % FULL_CIRCLE;
    }

    /**
     * resetTextViewSize
     *
     * @param context context
     * @param view view
     * @param defaultTextSize defaultTextSize
     */
    public static void resetTextViewSize(Context context, TextView view, float defaultTextSize) {
        if (context == null) {
            Log.w(TAG, "resetTextViewSize: context null");
            return;
        }
        if (view == null) {
            Log.w(TAG, "resetTextViewSize: view null");
            return;
        }
        // The font scale is compared against defaultTextSize as a ratio; for example, with a 40px
        // size, defaultTextSize 1.3 and fontScale 2.0 the new size is 40 * 1.3 / 2.0 = 26px.
        float fontScale = context.getResources().getConfiguration().fontScale;
        if (fontScale > defaultTextSize) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getTextSize() * defaultTextSize / fontScale);
        }
    }

    public static void runOnMainThread(Runnable action) {
        if (action == null) {
            return;
        }
        // Runs the action immediately on the main thread; from any other thread it is posted and
        // runs later, asynchronously.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            action.run();
        } else {
            MAIN_HANDLER.post(action);
        }
    }

    public static void setContext(Context appContext2) {
        ArDisplayUtil.appContext = appContext2;
    }

    /**
     * Save screen size information.
     */
    public static void saveScreenInfo() {
        Log.d(TAG, "writeScreenAndDisplayInfo");
        // Locale.ROOT keeps '.' as the decimal mark and ASCII digits, so the six comma-separated
        // fields split and parse back in restoreScreenInfo.
        String displayInfo = String.format(Locale.ROOT, "%d,%d,%f,%f,%d,%d",
                screenWidth, screenHeight, density, scaledDensity,
                screenSize.getWidth(), screenSize.getHeight());
        Log.i(TAG, "writeScreenAndDisplayInfo: " + displayInfo);
        PreferencesUtil.writeDefaultScreenShotString("persist_never_restore",
                "screen_display_info", displayInfo);
        Log.d(TAG, "writeScreenAndDisplayInfo");
    }

    /**
     * Scales the array in place and returns the same instance, truncating each product toward
     * zero: {10, 15} with ratio 1.5 becomes {15, 22}; a null input gives a new empty array.
     */
    public static int[] scaleArray(int[] array, float ratio) {
        if (array == null) {
            return new int[0];
        }
        for (int index = 0; index < array.length; index++) {
            array[index] = (int) (array[index] * ratio);
        }
        return array;
    }

    /**
     * Swaps only the width and height fields; screenSize is left unchanged.
     */
    public static void swapScreenSize() {
        int width = screenWidth;
        screenWidth = screenHeight;
        screenHeight = width;
    }

    /**
     * Returns an empty Optional for a null session instead of building a config.
     */
    public static Optional<ARWorldTrackingConfig> createWorldTrackingConfig(ARSession session) {
        if (session == null) {
            Log.d(TAG, "configBaseSession arSession null");
            return Optional.empty();
        }
        return Optional.of(new ARWorldTrackingConfig(session));
    }

    /**
     * 判断当前机型是否允许
     *
     * @return true 允许（非LYA设备）
     * false 不支持（LYA设备）
     */
    public static boolean isModelAllowed() {
        // A null model is treated as allowed.
        String model = Build.MODEL;
        if (model == null) {
            Log.e(TAG, "Failed to get phone mode.");
            return true;
        }
        Log.i(TAG, "Model of the current phone is: " + model);

        // 排除LYA开头的机型
        for (String prefix : EXCLUDED_MODEL_PREFIXES) {
            if (model.length() >= prefix.length() && model.startsWith(prefix)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the signed distance from the plane center to the camera along the plane's
     * transformed Y axis, which is the dot product of (camera - center) and that axis. For
     * example, a plane at the origin with axis (0,1,0) and a camera at (0,1.5,0.2) gives 1.5.
     */
    public static float calculateDistanceToPlane(ARPose planePose, ARPose cameraPose) {
        if (planePose == null || cameraPose == null) {
            Log.w(TAG, "calculateDistanceToPlane param null");
            return 0.0f;
        }
        final int yId = 1;
        final float yScalar = 1.0f;
        float[] normal = new float[3];
        float cameraX = cameraPose.tx();
        float cameraY = cameraPose.ty();
        float cameraZ = cameraPose.tz();
        // Get transformed Y axis of plane's coordinate system.
        planePose.getTransformedAxis(yId, yScalar, normal, 0);

        // Compute dot product of plane's normal with vector from plane center to camera.
        return (cameraX - planePose.tx()) * normal[0] + (cameraY - planePose.ty()) * normal[1]
                + (cameraZ - planePose.tz()) * normal[2];
    }

    public static int unboxOrZero(Integer value) {
        return value == null ? 0 : value;
    }

    /**
     * 将dp转成px
     *
     * @param dp 转换输入参数
     * @return int
     */
    public static int dpToPx(float dp) {
        // 0.5为四舍五入
        return (int) (dp * density + HALF_ROUND_OFFSET);
    }

    /**
     * 判断输入值是否相等
     *
     * @param sourceOne sourceOne
     * @param sourceTwo sourceTwo
     * @return boolean
     */
    public static boolean isFloatEqual(float sourceOne, float sourceTwo) {
        // Two floats count as equal when they differ by less than 1e-6; restoreScreenInfo relies
        // on this to compare the saved density with the current one.
        float result = sourceOne - sourceTwo;
        return Math.abs(result) < EPSILON;
    }

    public static void saveRogInfo(int rog) {
        // Stored under the same preference group as the screen record, where readRogInfo and
        // restoreScreenInfo read it.
        PreferencesUtil.writeDefaultScreenShotString("persist_never_restore",
                "rog_support_info", String.valueOf(rog));
    }

    public static void finishActivitySafely(Activity activity) {
        if (activity == null) {
            Log.w(TAG, "finish activity input null");
            return;
        }
        try {
            // A BadParcelableException thrown during finish is logged and swallowed; a null
            // activity is ignored.
            activity.finish();
        } catch (BadParcelableException exception) {
            Log.w(TAG, "activity finish exception");
        }
    }
}
