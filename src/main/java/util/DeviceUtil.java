package util;

import android.content.Context;
import android.util.DisplayMetrics;

import app.bootstrap.AppContextHolder;

/** dp to px and screen size, from the display metrics of a context (the app's by default). */
public final class DeviceUtil {
    private DeviceUtil() {}

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * metrics(context).density);
    }

    public static int dp2px(float dp) {
        return dp2px(AppContextHolder.getContext(), dp);
    }

    public static int dp2px(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    public static int dp2px(int dp) {
        return dp2px((float) dp);
    }

    public static int dpToPx(int dp) {
        return dp2px((float) dp);
    }

    public static int dp(int dp) {
        return dp2px((float) dp);
    }

    public static int dpToPxInt(int dp) {
        return dp2px((float) dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dp(float dp) {
        return dp2px(dp);
    }

    public static int dip2px(int dp) {
        return dp2px((float) dp);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenWidth() {
        return getScreenWidth(AppContextHolder.getContext());
    }

    public static int screenWidth() {
        return getScreenWidth();
    }

    public static int getDisplayWidth() {
        return getScreenWidth();
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getScreenHeight() {
        return getScreenHeight(AppContextHolder.getContext());
    }
}
