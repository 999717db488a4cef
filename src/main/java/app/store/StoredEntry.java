/*
 * Extends BaseEntry so entries can be rebuilt as StoredEntry objects from any BaseEntry's key,
 * value and timestamp.
 */
package app.store;

import app.base.BaseEntry;

public class StoredEntry extends BaseEntry {
    public StoredEntry(String key, String value, long timeTag) {
        super(key, value, timeTag);
    }

    public static StoredEntry copyOf(BaseEntry sourceEntry) {
        // A null source yields null instead of an exception.
        if (sourceEntry == null) {
            return null;
        }
        return new StoredEntry(sourceEntry.getKey(), sourceEntry.getValue(), sourceEntry.getTimestamp());
    }
}
