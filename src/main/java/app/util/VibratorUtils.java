/*
 * Starts vibrations through the system Vibrator service and keeps the most recently fetched
 * Vibrator in a shared static field so that cancelVibration can stop it later.
 */
package app.util;

import android.content.Context;
import android.os.Vibrator;

/**
 * 震动工具类
 */
public class VibratorUtils {
    //最近一次使用的震动服务
    public static Vibrator vibrator;

    /**
     * 执行震动
     */
    public static void vibratePattern(Context context, long[] param, int repeat) {
        if (context == null) return;
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // repeat is the index in param at which the pattern restarts, or -1 to play it once.
            vibrator.vibrate(param, repeat);
        }
    }

    /**
     * 执行震动
     */
    public static void vibrate(Context context, long param) {
        if (context == null) return;
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(param);
        }
    }

    public static void cancelVibration(){
        // Nothing is cancelled until a vibrate method has stored a Vibrator.
        if(vibrator != null){
            vibrator.cancel();
        }
    }
}
