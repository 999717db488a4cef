package util;

import android.text.TextUtils;
import android.util.Base64;

public final class Base64Utils {
    private Base64Utils() {}

    /** Base64 without line breaks; "" for no bytes. */
    public static String encode(byte[] bytes) {
        return bytes == null ? "" : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /** The decoded bytes; empty for empty or malformed text. */
    public static byte[] decode(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return new byte[0];
        }
        try {
            return Base64.decode(base64, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }
}
