/*
 * Keeps, for each integer key, a synchronized list of distinct items and one current tag that is
 * also held in that list. putValue swaps the tag by removing the old one from the list and adding
 * the new one, while addItem and removeItem edit the list directly. Entries are created on demand
 * with putIfAbsent, and every method swallows exceptions.
 */
package app.location.overlay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TagCache {
	
    public ConcurrentHashMap<Integer, CacheEntry> entries;
    
    public final class CacheEntry<T> {
    	
        public List<T> items;
        public T tag;

        public CacheEntry() {
        	items = Collections.synchronizedList(new ArrayList<T>());
            tag = null;
        }
    }

    public TagCache() {
    	entries = new ConcurrentHashMap<Integer, CacheEntry>();
    }

    public final <T> List<T> getItems(int channelKey) {
        // Returns the live list rather than a copy, so callers see later changes; an unknown key
        // gives null.
        try {
            CacheEntry entry = entries.get(channelKey);
            if(entry != null)
                return entry.items;
        	
        } catch (Throwable e) {}

        return null;
    }
    
    public final <T> void putValue(int channelKey, T t) {
        if(entries == null)
            return;
        try {
            CacheEntry entry = entries.get(channelKey);
            if(entry == null) {
                entry = new CacheEntry();
                entries.putIfAbsent(channelKey, entry);
            }
            // Compares by reference, so setting the same tag again changes nothing; for example,
            // tag A then tag B leaves B in the list and removes A.
            if(entry.tag != t) {
                // removeItem ignores a null old tag, so the first put only adds.
                removeItem(channelKey, entry.tag);
                entry.tag = t;
                // addItem skips null, so putValue with null clears the tag and removes the old one
                // without adding anything.
                addItem(channelKey, t);
                return;
            }
        } catch (Throwable e) {
        	return;	
        }
    }

    public final <T> void clearItems(Integer channelKey) {
        try {
            if(entries.containsKey(channelKey)) {
                CacheEntry entry = entries.get(channelKey);
                if(entry != null && entry.items != null)
                    entry.items.clear();
            }
        } catch (Throwable e) {}
    }
    
    public final <T> void removeItem(Integer channelKey, T obj) {
        if(obj == null || entries == null)
            return;
        try {
            if(entries.containsKey(channelKey)) {
                CacheEntry entry = entries.get(channelKey);
                if(entry != null && entry.items != null && entry.items.contains(obj))
                    entry.items.remove(obj);
            }
        } catch (Throwable e) {}
    }
    
    public final <T> void addItem(Integer channelKey, T obj) {
        if(obj == null || entries == null)
            return;
        try {
            CacheEntry entry = entries.get(channelKey);
            if(entry == null) {
                entry = new CacheEntry();
                entries.putIfAbsent(channelKey, entry);
            }
            // Duplicates are found with equals, so each item appears once per key.
            if(entry.items != null && !entry.items.contains(obj))
                entry.items.add(obj);
        } catch (Throwable e) {}
    }

    public final <T> void clearAll() {
        try {
            if(entries == null)
                return;
            // Empties each list and tag before dropping the map, so lists already returned by
            // getItems are emptied too.
            for (Map.Entry<Integer, CacheEntry> entry : entries.entrySet()) {
                CacheEntry cacheEntry = entry.getValue();
                cacheEntry.items.clear();
                cacheEntry.tag = null;
            }

            entries.clear();
        	return;
        	
        } catch (Throwable e) {
        	return;	
        }
    }
}
