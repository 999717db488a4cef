/*
 * Routes log lines from the overlay code to named loggers. dispatchLog prepends a prefix, echoes
 * the line to logcat when LogConfig.debug is set, and when LogConfig.enabled is set hands it to
 * the logger registered under the given name. registerLoggers binds "overlay" to a CountingLogger
 * and "normal" to a PlainLogger, so overlay lines are counted and batched while normal lines pass
 * straight through. The typed helpers turn marker, polygon and polyline options into one-line
 * summaries. applyConfig reads switches from JSON into LogConfig and passes them on.
 */
package app.location.overlay;

import android.content.Context;
import android.util.Log;

import com.amap.api.col.overlay.ea;
import com.amap.api.col.overlay.fk;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.PolylineOptions;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class LogDispatcher {
    /**
     * Shared tag passed by every helper method to dispatchLog.
     */
    public static String logTag = "";
    /**
     * Keyed by the logger names that dispatchLog receives; it stays empty until registerLoggers
     * runs.
     */
    public static Map<String, ea> loggers = new ConcurrentHashMap();

    /**
     * Does nothing while LogConfig.enabled is false, so counts held by CountingLogger wait for a
     * later flush.
     */
    public static void flushLoggers() {
        try {
            if (LogConfig.enabled) {
                Iterator it = loggers.entrySet().iterator();
                while (it.hasNext()) {
                    ((ea) ((Entry) it.next()).getValue()).a();
                }
            }
        } catch (Throwable t) {
        }
    }

    public static void logToLogcat(int level, String tag, String message) {
        if (level == 0) {
            Log.i("linklog", tag + " " + message);
            return;
        }
        Log.e("linklog", tag + " " + message);
    }

    public static void dispatchLog(int level, String loggerName, String tag, String prefix, String message) {
        try {
            // Plain concatenation: prefix "[a]" and message "b" give "[a]b", and a null prefix
            // becomes the text "null".
            message = prefix + message;
            if (LogConfig.debug) {
                logToLogcat(level, tag, message);
            }
            // An unknown logger name is ignored, so before registerLoggers runs, lines reach only
            // logcat.
            if (LogConfig.enabled && loggers != null) {
                ea logger = (ea) loggers.get(loggerName);
                if (logger != null) {
                    logger.a(level, tag, message);
                }
            }
        } catch (Throwable t) {
        }
    }

    public static void logNormal(String prefix, String message) {
        dispatchLog(0, "normal", logTag, prefix, message);
    }

    /**
     * Uses the same "normal" logger at level 1, which makes PlainLogger build an error message.
     */
    public static void logNormalError(String prefix, String message) {
        dispatchLog(1, "normal", logTag, prefix, message);
    }

    /**
     * Every overlay line uses level 1; CountingLogger includes the level in its key.
     */
    public static void logOverlayError(String prefix, String message) {
        dispatchLog(1, "overlay", logTag, prefix, message);
    }

    public static void logMarker(String prefix, String message, MarkerOptions markerOptions) {
        if (markerOptions != null) {
            // The marker's position and icons are appended after a space, so each distinct
            // position yields a separate counted line.
            logOverlayError(prefix, message + " " + markerOptions.getPosition() + " " + markerOptions.getIcons());
            return;
        }
        logOverlayError(prefix, message);
    }

    public static void logPolygon(String prefix, String message, PolygonOptions polygonOptions) {
        if (polygonOptions != null) {
            StringBuilder stringBuilder = new StringBuilder();
            List<LatLng> points = polygonOptions.getPoints();
            if (points != null) {
                stringBuilder.append("points size =");
                stringBuilder.append(points.size());
            }
            // The points count appears only when the list is non-null. A polygon with four points
            // and width 10 yields text starting "points size =4;width=10.0;fillColor=".
            logOverlayError(prefix, message + " " + stringBuilder.append(";width=").append(polygonOptions.getStrokeWidth()).append(";fillColor=").append(polygonOptions.getFillColor()).append(";strokeColor=").append(polygonOptions.getStrokeColor()).append(";visible=").append(polygonOptions.isVisible()).toString());
            return;
        }
        logOverlayError(prefix, message);
    }

    public static void logPolyline(String prefix, String message, PolylineOptions polylineOptions) {
        if (polylineOptions != null) {
            StringBuilder stringBuilder = new StringBuilder();
            List<LatLng> points = polylineOptions.getPoints();
            if (points != null) {
                stringBuilder.append("points size =");
                stringBuilder.append(points.size());
            }
            logOverlayError(prefix, message + " " + stringBuilder.append(";width=").append(polylineOptions.getWidth()).append(";color=").append(polylineOptions.getColor()).append(";visible=").append(polylineOptions.isVisible()).toString());
            return;
        }
        logOverlayError(prefix, message);
    }

    /**
     * Each element is logged as its own line; a null element takes logMarker's null branch and
     * logs the message alone.
     */
    public static void logMarkers(String prefix, String message, List<MarkerOptions> list) {
        if (list != null) {
            for (MarkerOptions options : list) {
                logMarker(prefix, message, options);
            }
        }
    }

    public static void initLogger(Context context) {
        if (context != null) {
            try {
                // Loggers are registered first, so dispatching works even if the following call
                // throws.
                registerLoggers();
                com.amap.api.col._3l.o00O0O_2.OooO0OO(BitmapUtils.getContext()).OooO0oO(context.getApplicationContext());
            } catch (Throwable t) {
            }
        }
    }

    public static void applyConfig(JSONObject jSONObject) {
        if (jSONObject != null) {
            try {
                // Each flag is read as a string, defaulting to an empty string when missing, and
                // converted by fk.OooOo with false as its second argument.
                boolean able = fk.OooOo(jSONObject.optString("able", ""), false);
                boolean mobile = fk.OooOo(jSONObject.optString("mobile", ""), false);
                boolean debugUpload = fk.OooOo(jSONObject.optString("debugupload", ""), false);
                boolean debugWrite = fk.OooOo(jSONObject.optString("debugwrite", ""), false);
                boolean forcedUpload = fk.OooOo(jSONObject.optString("forcedUpload", ""), false);
                // The enabled flag takes effect before the dis check, so an early return below
                // still leaves it applied while the remaining settings are not forwarded.
                LogConfig.enabled = able;
                boolean di = fk.OooOo(jSONObject.optString("di", ""), false);
                String dis = jSONObject.optString("dis", "");
                if (di) {
                    if (!ByteWriter.isValid(dis)) {
                        return;
                    }
                }
                // The filter string splits on "&": "a&b" gives ["a", "b"].
                List filter = Arrays.asList(jSONObject.optString("filter", "").split("&"));
                com.amap.api.col._3l.o00O0O_2.OooO0OO(BitmapUtils.getContext()).OooOO0O(able, mobile, debugWrite, debugUpload, filter);
                if (forcedUpload) {
                    com.amap.api.col._3l.o00O0O_2.OooO0OO(BitmapUtils.getContext()).OooOO0(forcedUpload);
                }
            } catch (Throwable t) {
            }
        }
    }

    public static void registerLoggers() {
        try {
            // put replaces any earlier entry, so a second call swaps in new logger instances;
            // CountingLogger's counts live in its static map and survive the swap.
            loggers.put("overlay", new CountingLogger());
            loggers.put("normal", new PlainLogger());
        } catch (Throwable t) {
        }
    }
}
