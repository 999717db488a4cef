package common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import toast.ToastUtil;

public final class ClipboardUtil {
    private ClipboardUtil() {}

    public static void copyText(Context context, CharSequence text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    /** Copies the text and shows the message. */
    public static void copy(Context context, CharSequence text, String message) {
        copyText(context, text);
        ToastUtil.show(message);
    }
}
