/*
 * Static helpers for an Android app: checks for numeric strings, 11-digit phone numbers and email
 * addresses, masking of such strings for display, drawing installed apps' icons into bitmaps,
 * collapsing the status bar by reflection, and checking or opening notification-listener access.
 * maskSensitive relies on isPhoneNumber and isEmail to choose its masking rule, and
 * openNotificationListenerSettings relies on isNotificationListenerEnabled. collapseStatusBar and
 * getAppIcon fall back to AppContextHolder.getContext() when given null, and the other context
 * users call it directly. The icon, status-bar and notification methods catch their failures and
 * print them or return null or false instead of throwing.
 */
package app.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.bootstrap.AppContextHolder;
import util.ActivityStateChecker;

public class AppUtils {
    public static final String NAME = "OooO00o";
    
    /**
     * 判断字符串是否为数字
     */
    public static boolean isNumeric(String str) {
        // The pattern's * also matches an empty string, so null or empty input is rejected here
        // first; after that only ASCII digits pass, so "0123" is numeric but "-1" and "1.5" are
        // not.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return Pattern.compile("[0-9]*").matcher(str).matches();
    }

    /**
     * 通过调用隐藏的 API 来关闭通知栏
     *
     * @param context 传递 Context 或 Activity 对象
     */
    @SuppressLint("WrongConstant")
    public static void collapseStatusBar(Context context) {
        if (context == null) {
            context = AppContextHolder.getContext();
        }
        // The service is looked up by the raw name "statusbar" and handed to the reflective call
        // as its target; if the lookup yields null, invoke throws and the catch below swallows it.
        Object statusBarService = context.getSystemService("statusbar");
        try {
            // 获取 StatusBarManager 类对象
            Class<?> statusBarManager = Class.forName("android.app.StatusBarManager");
            // getMethod finds only public methods, so if collapsePanels is absent on the running
            // platform a NoSuchMethodException is printed and the call has no effect.
            Method collapse = statusBarManager.getMethod("collapsePanels");
            // 使可访问,然后调用 invoke 方法
            collapse.setAccessible(true);
            collapse.invoke(statusBarService);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    /**
     * 信息脱敏
     */
    public static String maskSensitive(String mSource) {
        // Null or empty input gives an empty string, not null; the rules are tried in order
        // (phone, then email, then the qq用户 prefix), and anything else comes back unchanged.
        if (TextUtils.isEmpty(mSource)) return "";
        if (isPhoneNumber(mSource)) {
            // Any 11-digit string keeps its first 3 and last 4 digits: 12345678901 becomes
            // 123****8901.
            return mSource.substring(0, 3) + "****" + mSource.substring(mSource.length() - 4, mSource.length());
        } else if (isEmail(mSource)) {
            StringBuilder sb = new StringBuilder();
            String[] phones = mSource.split("@");
            // Input that does not split into exactly one local part and one domain is returned as
            // is.
            if (phones.length != 2) return mSource;
            // A local part shorter than 3 characters is kept whole, otherwise its first 3 are
            // followed by ***: abcdef becomes abc***, ab stays ab; the domain is always kept.
            return sb.append(phones[0].length() < 3 ? phones[0] : phones[0].substring(0, 3) + "***").append("@").append(phones[1]).toString();
        } else if (!TextUtils.isEmpty(mSource) && mSource.toLowerCase(java.util.Locale.getDefault()).startsWith("qq用户")) {
            StringBuilder sb = new StringBuilder();
            // The prefix test lowercases with the default locale, so QQ用户 also matches, but the
            // text before _ is copied in its original case; input without exactly one _ is
            // returned unchanged.
            String[] qqs = mSource.split("_");
            if (qqs.length != 2) return mSource;
            // The part after _ keeps its first 3 characters plus *** when longer than 3, and its
            // last character is appended when longer than 6: qq用户_12345678 becomes qq用户_123***8,
            // qq用户_12345 becomes qq用户_123***, and qq用户_123 stays as it is.
            return sb.append(qqs[0]).append("_").append(qqs[1].length() > 3 ? qqs[1].substring(0, 3) + "***" : qqs[1]).append(qqs[1].length() > 6 ? qqs[1].substring(qqs[1].length() - 1, qqs[1].length()) : "").toString();
        }
        return mSource;
    }

    /**
     * 通过包名获取程序图标。
     */
    public static Bitmap getAppIcon(Context context, String str) {
        if (context == null) {
            context = AppContextHolder.getContext();
        }
        PackageManager packageManager = context.getPackageManager();
        Bitmap bitmap = null;
        try {
            if (str != null) {
                // getApplicationIcon throws for a package that is not installed, and the catch
                // below turns that into a null result; a null package name skips all of this and
                // also returns null.
                Drawable applicationIcon = packageManager.getApplicationIcon(str);
                int intrinsicWidth = applicationIcon.getIntrinsicWidth();
                int intrinsicHeight = applicationIcon.getIntrinsicHeight();
                // The icon is drawn at its intrinsic size into a new bitmap, with an alpha channel
                // unless the opacity is -1; a drawable reporting a non-positive intrinsic size
                // makes createBitmap throw, which also ends in null.
                bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, applicationIcon
                        .getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                applicationIcon.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
                applicationIcon.draw(new Canvas(bitmap));
            }
        } catch (Throwable localThrowable) {
            localThrowable.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 通过包名获取图标
     *
     * @return 图标
     */
    public static Bitmap getScaledAppIcon(@NonNull String packageName, int width, int height) {
        Context context = AppContextHolder.getContext();
        PackageManager pm = context.getPackageManager();
        Bitmap bitmap = null;
        Bitmap scaledBitmap = null;
        try {
            // 获取应用图标
            Drawable drawable = pm.getApplicationIcon(packageName);
            if (drawable != null) {
                // 将图片转换为 Bitmap
                int iconWidth = drawable.getIntrinsicWidth();
                int iconHeight = drawable.getIntrinsicHeight();
                bitmap = Bitmap.createBitmap(iconWidth, iconHeight, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                drawable.setBounds(0, 0, iconWidth, iconHeight);
                drawable.draw(new Canvas(bitmap));
                Matrix matrix = new Matrix();

                // Width and height scale independently, so the result takes the requested shape: a
                // 192x192 icon asked for at 96x48 gets factors 0.5 and 0.25.
                matrix.postScale((float) width / (float) iconWidth, (float) height / (float) iconHeight);
                scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, iconWidth, iconHeight, matrix, true);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            // The full-size intermediate bitmap is recycled here on success and failure alike,
            // once the scaled result has been made from it; only scaledBitmap, or null on failure,
            // reaches the caller.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();  // 回收原始位图
            }
        }
        return scaledBitmap;
    }


    /**
     * 判断是否为手机号（11 位）
     */
    public static boolean isMobilePhone(String mobile) {
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) return false;
        // Beyond the 11-character check, the number must start with 13x, 14x or 17x, with 15
        // followed by any digit but 4, or with 18 followed by any digit but 4, and then have 8
        // more digits; 15412345678 fails. maskSensitive uses the looser isPhoneNumber instead.
        Pattern pattern = Pattern.compile("^((13[0-9])|(14[0-9])|(17[0-9])|(15[^4,\\D])|(18[0-3,5-9]))\\d{8}$");
        Matcher matcher = pattern.matcher(mobile);
        return matcher.matches();
    }

    public static boolean isPhoneNumber(String phone) {
        // Accepts any 11 ASCII digits with no prefix rule, so 00000000000 counts.
        return !TextUtils.isEmpty(phone) && phone.length() == 11 && isNumeric(phone);
    }

    public static boolean isEmail(String CharSequence) {
        // Matching uses Android's Patterns.EMAIL_ADDRESS; null or empty input gives false.
        return !TextUtils.isEmpty(CharSequence) && Patterns.EMAIL_ADDRESS.matcher(CharSequence).matches();
    }


    public static boolean isNotificationListenerSettingsAvailable() {
        try {
            // True only when some activity can handle the notification-listener settings action
            // under MATCH_DEFAULT_ONLY; any exception reads as false.
            return new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS").resolveActivityInfo(AppContextHolder.getContext().getPackageManager(), PackageManager.MATCH_DEFAULT_ONLY) != null;
        } catch (Throwable e) {
            return false;
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static boolean isNotificationListenerEnabled() {
        try {
            // Checks whether this app's own package is among those the user has granted
            // notification-listener access.
            return NotificationManagerCompat.getEnabledListenerPackages(AppContextHolder.getContext()).contains(AppContextHolder.getContext().getPackageName());
        } catch (Throwable e) {
            return false;
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static boolean openNotificationListenerSettings(Activity activity) {
        // Returns true only when the settings screen was launched; an unavailable activity, access
        // already granted, or a failed startActivity all give false.
        if (ActivityStateChecker.isActivityUnavailable(activity)) return false;
        try {
            if (!isNotificationListenerEnabled()) {
                activity.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                return true;
            }
        } catch (Throwable e) {
            return false;
        }
        return false;
    }
}
