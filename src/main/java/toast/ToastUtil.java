package toast;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.StringRes;

import app.bootstrap.AppContextHolder;

/** Short toasts over the application context; callers off the main thread are posted to it. */
public final class ToastUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtil() {}

    public static void show(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(AppContextHolder.getContext(), text, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(() -> show(text));
        }
    }

    public static void show(@StringRes int resId) {
        show(AppContextHolder.getContext().getString(resId));
    }

    public static void showToast(String text) {
        show(text);
    }

    public static void showToast(@StringRes int resId) {
        show(resId);
    }

    public static void showShort(String text) {
        show(text);
    }

    public static void showText(String text) {
        show(text);
    }

    public static void showMessage(String text) {
        show(text);
    }

    public static void toast(String text) {
        show(text);
    }

    public static void showErrorToast(String text) {
        show(text);
    }

    public static void showErrorToast(@StringRes int resId) {
        show(resId);
    }

    public static void showRes(@StringRes int resId) {
        show(resId);
    }

    public static void showMessageRes(@StringRes int resId) {
        show(resId);
    }
}
