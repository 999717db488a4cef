package util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import app.bootstrap.AppContextHolder;

/**
 * Key-value storage over SharedPreferences. The methods without a space name use the app's
 * default preferences; the others use the preferences file of that name. Objects are kept as
 * their Gson JSON, doubles as their long bits.
 */
public final class KeyValueStore {
    private static final Gson GSON = new Gson();
    private static Context context;

    private KeyValueStore() {}

    public static void init(Application application) {
        context = application;
    }

    private static SharedPreferences sp(String space) {
        Context ctx = context != null ? context : AppContextHolder.getContext();
        return ctx.getSharedPreferences(space, Context.MODE_PRIVATE);
    }

    private static SharedPreferences sp() {
        Context ctx = context != null ? context : AppContextHolder.getContext();
        return sp(ctx.getPackageName() + "_preferences");
    }

    public static boolean contains(String key) {
        return sp().contains(key);
    }

    public static boolean contains(String space, String key) {
        return sp(space).contains(key);
    }

    public static boolean containsKey(String space, String key) {
        return contains(space, key);
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return sp().getBoolean(key, defaultValue);
    }

    public static boolean getBoolean(String space, String key, boolean defaultValue) {
        return sp(space).getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static void putBoolean(String space, String key, boolean value) {
        sp(space).edit().putBoolean(key, value).apply();
    }

    public static long getLong(String key, long defaultValue) {
        return sp().getLong(key, defaultValue);
    }

    public static long getLong(String space, String key, long defaultValue) {
        return sp(space).getLong(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static void putLong(String space, String key, long value) {
        sp(space).edit().putLong(key, value).apply();
    }

    public static int getInt(String space, String key, int defaultValue) {
        return sp(space).getInt(key, defaultValue);
    }

    public static void putInt(String space, String key, int value) {
        sp(space).edit().putInt(key, value).apply();
    }

    public static float getFloat(String key, float defaultValue) {
        return sp().getFloat(key, defaultValue);
    }

    public static void putFloat(String key, float value) {
        sp().edit().putFloat(key, value).apply();
    }

    public static double getDouble(String space, String key, double defaultValue) {
        SharedPreferences sp = sp(space);
        return sp.contains(key) ? Double.longBitsToDouble(sp.getLong(key, 0L)) : defaultValue;
    }

    public static void putDouble(String space, String key, double value) {
        sp(space).edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
    }

    public static String get(String key, String defaultValue) {
        return sp().getString(key, defaultValue);
    }

    public static void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return get(key, defaultValue);
    }

    public static String getString(String space, String key, String defaultValue) {
        return sp(space).getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        put(key, value);
    }

    public static void putString(String space, String key, String value) {
        sp(space).edit().putString(key, value).apply();
    }

    /** The stored object, or null when nothing or no valid JSON is stored. */
    public static <T> T getObject(String space, String key, Class<T> clazz) {
        String json = sp(space).getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static void putObject(String space, String key, Object value) {
        sp(space).edit().putString(key, GSON.toJson(value)).apply();
    }
}
