/*
 * Keeps string values in a process-wide concurrent map, each stamped with its save time and a
 * lifetime. put stores a new entry or refreshes an existing one in place. get returns the value
 * until that lifetime passes, then drops the entry.
 */
package cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TimedCache {
    // 60 min
    private static final int DEF_TTL = 3600 * 1000;

    public static final class Entry {
        public long savedAt;
        public long ttl;
        public String value;
    }

    public static final Map<String, Entry> cache = new ConcurrentHashMap<>();

    public static void put(String key, String value) {
        value = value == null ? "" : value;
        Map<String, Entry> cache = TimedCache.cache;
        Entry item = cache.get(key);
        if (item == null) {
            item = new Entry();
        }
        item.value = value;
        // The lifetime is 3,600,000 ms times 24, which is 86,400,000 ms or one day; the product
        // still fits in an int.
        item.ttl = DEF_TTL * 24;
        item.savedAt = System.currentTimeMillis();
        cache.put(key, item);
    }

    public static String get(String key) {
        Map<String, Entry> cache = TimedCache.cache;
        if (cache == null) {
            return null;
        }
        Entry item = cache.get(key);

        if (item == null) {
            return null;
        }
        // Return the value only while the entry has not expired
        if (System.currentTimeMillis() - item.savedAt < item.ttl) {
            String value = item.value;
            if (value != null) {
                return value;
            }
        }
        // Reached for expired entries and for entries holding a null value, so a stale key is
        // evicted when it is read.
        cache.remove(key);
        return null;
    }
}
