/*
 * Aggregates repeated log lines instead of forwarding each one. Each distinct level, tag and
 * message combination keeps an atomic counter in a static map. Once a counter passes 100, one line
 * carrying the count is forwarded and the entry is dropped, so counting restarts. a() forwards
 * whatever counts remain however small, clears the map, and then calls OooO0o0 on the object that
 * o00O0O_2.OooO0OO returns.
 */
package app.location.overlay;

import android.util.Log;

import com.amap.api.col.overlay.ea;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class CountingLogger implements ea {
    /**
     * Static, so all CountingLogger instances share the same counts, and these survive when a
     * logger instance is replaced; the concurrent map lets several logging threads use it without
     * external locking.
     */
    public static Map<String, LogEntry> logEntries = new ConcurrentHashMap();

    @Override
    public final void a(int level, String tag, String message) {
        try {
            // The key is a plain concatenation: level 1, tag "map" and message "x" give "1mapx".
            String key = buildKey(level, tag, message);
            LogEntry logEntry = logEntries.get(key);
            if (logEntry == null) {
                logEntry = new LogEntry(level, tag, message);
                logEntries.put(key, logEntry);
            }
            // the same message is only reported once it has been seen more than 100 times
            if (logEntry.incrementCount() > 100) {
                reportCount(logEntry.level, logEntry.tag, logEntry.message, logEntry.count.get());
                logEntries.remove(key);
            }
        } catch (Throwable t) {
        }
    }

    @Override
    public final void a() {
        try {
            Iterator it = logEntries.entrySet().iterator();
            while (it.hasNext()) {
                LogEntry logEntry = (LogEntry) ((Entry) it.next()).getValue();
                if (logEntry != null) {
                    // Reports every remaining entry, so a message seen only once is still
                    // forwarded once here, with counter 1.
                    reportCount(logEntry.level, logEntry.tag, logEntry.message, logEntry.count.get());
                }
            }
            logEntries.clear();
            com.amap.api.col._3l.o00O0O_2.OooO0OO(BitmapUtils.getContext()).OooO0o0();
        } catch (Throwable t) {
        }
    }

    public static void reportCount(int level, String tag, String message, int count) {
        if (level == 0) {
            com.amap.api.col._3l.o00O0O_2.OooO0OO(BitmapUtils.getContext()).OooO(LogMessageFactory.createMessage(tag, message + " counter " + count));
        } else {
            com.amap.api.col._3l.o00O0O_2.OooO0OO(BitmapUtils.getContext()).OooO(LogMessageFactory.createMessage(tag, message + " counter " + count));
        }
        if (LogConfig.debug) {
            logToLogcat(level, tag, message + " counter " + count);
        }
    }

    /**
     * A null tag or message adds nothing to the key, so null and empty values share a counter.
     */
    public static String buildKey(int level, String tag, String message) {
        String empty = "";
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(level);
        stringBuilder.append(tag == null ? empty : tag);
        if (message != null) {
            empty = message;
        }
        stringBuilder.append(empty);
        return stringBuilder.toString();
    }

    public static void logToLogcat(int level, String tag, String message) {
        if (level == 0) {
            Log.i("linklog", tag + " " + message);
            return;
        }
        Log.e("linklog", tag + " " + message);
    }

    public final class LogEntry {
        public final AtomicInteger count;
        public String message;
        public String tag;
        public int level;

        public LogEntry(int level, String tag, String message) {
            this.message = message;
            this.tag = tag;
            this.level = level;
            this.count = new AtomicInteger(0);
        }

        public final int incrementCount() {
            return this.count.incrementAndGet();
        }
    }
}
