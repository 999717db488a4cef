package logging;

import android.util.Log;

/**
 * App log over android.util.Log. Debug and info lines are written only once {@link #configure}
 * has switched logging on; errors always are.
 */
public final class Logger2 {
    private static volatile boolean enabled;

    private Logger2() {}

    /** Logging is on in a debug build or in test mode. */
    public static void configure(boolean debug, boolean testMode) {
        enabled = debug || testMode;
    }

    public static void d(String tag, String msg) {
        if (enabled) Log.d(tag, String.valueOf(msg));
    }

    public static void D(String tag, String msg) {
        d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (enabled) Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * The plain text of a response body. The server's response cipher is not part of this
     * project; outside the online environment the app asks for plain responses (the "Not" header
     * of ApiClient), so the body is handed on as it came.
     */
    public static String decrypt(String body) {
        return body == null ? "" : body;
    }
}
