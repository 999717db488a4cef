/*
 * Stores string values under a StorageKey in two layers: a static in-process map and a private
 * SharedPreferences file whose entries pass through ByteWriter and ByteCodec. The layers build
 * keys in opposite orders, name + prefix in memory and prefix + name on disk, and both methods
 * must keep those orders.
 */
package app.location.overlay;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;

public final class SharedKeyValueStore {
    public static HashMap<String, String> memoryCache = new HashMap<>();

    public static String getStoredValue(Context ctx, StorageKey key, String prefix) {
        if (key == null || TextUtils.isEmpty(key.getName())) {
            return null;
        }
        String cacheKey = key.getName() + prefix;
        String cachedValue = memoryCache.get(cacheKey);
        // An empty cached value counts as a miss and falls through to preferences; a value read
        // from preferences is not put into memoryCache.
        if (!TextUtils.isEmpty(cachedValue)) {
            return cachedValue;
        }
        // not cached in memory: read and decode the persisted value
        String sharedPrefKey = prefix + key.getName();
        if (ctx == null || TextUtils.isEmpty(sharedPrefKey)) {
            return "";
        }
        return ByteWriter.bytesToString(ByteCodec.decode(ByteWriter.decodeToBytes(
                ctx.getSharedPreferences("d7afbc6a38848a6801f6e449f3ec8e53", Context.MODE_PRIVATE).getString(sharedPrefKey, "")
        )));
    }

    public static void storeValue(Context ctx, StorageKey key, String prefix, String value) {
        if (key == null || TextUtils.isEmpty(key.getName())) {
            return;
        }
        String sharedKey = prefix + key.getName();
        memoryCache.put(key.getName() + prefix, value);
        // memoryCache is updated even if nothing is persisted; an empty value or a null context
        // leaves the stored entry unchanged. commit writes synchronously.
        if (ctx != null && !TextUtils.isEmpty(sharedKey) && !TextUtils.isEmpty("d7afbc6a38848a6801f6e449f3ec8e53") && !TextUtils.isEmpty(value)) {
            String processed = ByteWriter.encodeToString(ByteCodec.encode(ByteWriter.stringToBytes(value)));
            SharedPreferences.Editor editor = ctx.getSharedPreferences("d7afbc6a38848a6801f6e449f3ec8e53", Context.MODE_PRIVATE).edit();
            editor.putString(sharedKey, processed);
            editor.commit();
        }
    }
}
