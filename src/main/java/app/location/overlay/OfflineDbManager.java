/*
 * Stores offline tile data through a DbHelper held in a static field, so all instances share it:
 * tile and config records keyed by code or name, cache entries keyed by a parent name, and
 * per-tile stat records. Each other instance method first calls ensureDbAvailable and, when no
 * helper can be built, returns an empty list, null or nothing. Saving a tile record also rewrites
 * its cache entries, and deleting one removes its config, entry and stat rows.
 */
package app.location.overlay;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OfflineDbManager {
    /**
     * Volatile so the unlocked check in getInstance sees a fully built object.
     */
    public static volatile OfflineDbManager instance;
    /**
     * Reassigned by every constructor call; null when DbHelper construction threw.
     */
    public static DbHelper dbHelper;
    public Context context;

    public OfflineDbManager(Context context) {
        this.context = context;
        dbHelper = createDbHelper(context);
    }

    public static List<String> extractKeys(List<CacheEntry> entries) {
        List<String> keys = new ArrayList();
        if (entries.size() > 0) {
            for (CacheEntry entry : entries) {
                keys.add(entry.getValue());
            }
        }
        return keys;
    }

    /**
     * Only the first caller's Context is kept; later contexts are ignored.
     */
    public static OfflineDbManager getInstance(Context context) {
        if (instance == null) {
            synchronized (OfflineDbManager.class) {
                if (instance == null) {
                    instance = new OfflineDbManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Replaces every entry under parentKey with one per ';'-separated item, e.g. "a;b" gives
     * (parentKey,"a") and (parentKey,"b"); null or empty items leave old entries in place.
     * dbHelper is used unchecked, so callers must have passed ensureDbAvailable.
     */
    public static void saveEntries(String parentKey, String items) {
        if (items != null && items.length() > 0) {
            String dbKey = CacheEntry.buildWhere(parentKey);
            if (dbHelper.query(dbKey, CacheEntry.class).size() > 0) {
                dbHelper.delete(dbKey, CacheEntry.class);
            }
            // split drops trailing empty pieces, so "a;b;" also gives two entries, while "a;;b"
            // gives an empty middle one.
            String[] itemArray = items.split(";");
            List<CacheEntry> entriesToInsert = new ArrayList<>();
            for (String s : itemArray) {
                entriesToInsert.add(new CacheEntry(parentKey, s));
            }
            dbHelper.insertAll(entriesToInsert);
        }
    }

    /**
     * Any Throwable is logged and becomes a null result instead of propagating.
     */
    public static DbHelper createDbHelper(Context context) {
        DbHelper db = null;
        try {
            db = new DbHelper(context, DbConfig.create());
        } catch (Throwable throwable) {
            ErrorLogger.log(throwable, "OfflineDB", "getDB");
            throwable.printStackTrace();
        }
        return db;
    }


    public final synchronized List<String> getKeysFor(String tileKey) {
        List<String> keys = new ArrayList();
        if (!ensureDbAvailable()) {
            return keys;
        }
        String dbKey = CacheEntry.buildWhere(tileKey);
        keys.addAll(extractKeys(dbHelper.query(dbKey, CacheEntry.class)));
        return keys;
    }

    /**
     * Not synchronized, unlike the other query methods.
     */
    public final ArrayList<TileRecord> getAllTileRecords() {
        ArrayList<TileRecord> results = new ArrayList<>();
        if (!ensureDbAvailable()) {
            return results;
        }
        for (Iterator iterator = dbHelper.query("", TileRecord.class).iterator(); iterator.hasNext();) {
            results.add((TileRecord) iterator.next());
        }
        return results;
    }

    public final synchronized TileRecord getTileRecord(String configKey) {
        if (!ensureDbAvailable()) {
            return null;
        }
        String dbKey = ConfigRecord.buildNameWhere(configKey);
        List<TileRecord> records = dbHelper.query(dbKey, TileRecord.class);
        // Only the first of several matching rows is returned.
        if (records.size() > 0) {
            return records.get(0);
        }
        return null;
    }

    /**
     * Only offsets[0] and sizes[0] are stored, so each array needs at least one element; the row
     * for statKey is inserted or overwritten.
     */
    public final synchronized void saveTileStat(String statKey, int tileIndex, long fileLength, long[] offsets,
            long[] sizes) {
        if (ensureDbAvailable()) {
            TileStatRecord statRecord = new TileStatRecord(statKey, fileLength, tileIndex, offsets[0], sizes[0]);
            String dbKey = TileStatRecord.buildWhere(statKey);
            dbHelper.insertOrUpdate(statRecord, dbKey);
        }
    }

    public final void saveSimpleTileStat(String statKey, int tileIndex, long reading, long writing, long writeSpeed) {
        if (ensureDbAvailable()) {
            // reading becomes the file length, writing the offset and writeSpeed the size; the
            // four padding zeros are never read.
            saveTileStat(statKey, tileIndex, reading, new long[] { writing, 0, 0, 0, 0 },
                    new long[] { writeSpeed, 0, 0, 0, 0 });
        }
    }


    public final synchronized void saveTileRecord(TileRecord record) {
        if (ensureDbAvailable()) {
            // The record is keyed by code, but its cache entries are keyed by name.
            String configDbKey = ConfigRecord.buildCodeWhere(record.getCode());
            dbHelper.insertOrUpdate(record, configDbKey);
            String entries = record.getEntries();
            saveEntries(record.getName(), entries);
        }
    }

    public final synchronized void deleteTileRecord(TileRecord record) {
        if (ensureDbAvailable()) {
            String configKey = ConfigRecord.buildCodeWhere(record.getCode());
            dbHelper.delete(configKey, ConfigRecord.class);
            String entryKey = CacheEntry.buildWhere(record.getName());
            dbHelper.delete(entryKey, CacheEntry.class);
            String statKey = TileStatRecord.buildWhere(record.getName());
            dbHelper.delete(statKey, TileStatRecord.class);
        }
    }

    /**
     * Retries construction on every call while the helper is null, so a failed open can recover
     * later.
     */
    public final boolean ensureDbAvailable() {
        if (dbHelper == null) {
            dbHelper = createDbHelper(context);
        }
        boolean available = dbHelper != null;
        return available;
    }

    public final synchronized String getConfigValue(String configKey) {
        String value = null;
        if (!ensureDbAvailable()) {
            return null;
        }
        String dbKey = ConfigRecord.buildCodeWhere(configKey);
        List<ConfigRecord> records = dbHelper.query(dbKey, ConfigRecord.class);
        if (records.size() > 0) {
            value = records.get(0).getValue();
        }
        return value;
    }

    public final synchronized void deleteConfig(String configKey) {
        if (ensureDbAvailable()) {
            // Config rows are matched by name here, by code in deleteTileRecord.
            String key = ConfigRecord.buildNameWhere(configKey);
            dbHelper.delete(key, ConfigRecord.class);
            String dataKey = CacheEntry.buildWhere(configKey);
            dbHelper.delete(dataKey, CacheEntry.class);
            String statKey = TileStatRecord.buildWhere(configKey);
            dbHelper.delete(statKey, TileStatRecord.class);
        }
    }
}
