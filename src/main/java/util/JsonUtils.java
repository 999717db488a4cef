package util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import json.JsonParams;

/**
 * JSON over Gson. Parsing gives null for empty or malformed input instead of throwing. The
 * boolean of the list and object methods keeps only the fields marked with Gson's @Expose.
 */
public final class JsonUtils {
    private static final Gson GSON = new Gson();
    private static final Gson EXPOSED = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    private JsonUtils() {}

    private static Gson gson(boolean onlyExposed) {
        return onlyExposed ? EXPOSED : GSON;
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return fromJson(json, (Type) clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        if (TextUtils.isEmpty(json) || type == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A JSON object of strings as a map; null for empty or malformed input. */
    public static Map<String, String> fromJson(String json) {
        return fromJson(json, new TypeToken<Map<String, String>>() {}.getType());
    }

    public static <T> List<T> fromJsonList(String json, Class<T> clazz) {
        return fromJsonList(json, clazz, false);
    }

    public static <T> List<T> fromJsonList(String json, Class<T> clazz, boolean onlyExposed) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson(onlyExposed).fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> List<T> parseList(String json, Class<T> clazz) {
        return fromJsonList(json, clazz);
    }

    public static String toJson(Object obj) {
        return toJson(obj, false);
    }

    public static String toJson(Object obj, boolean onlyExposed) {
        return gson(onlyExposed).toJson(obj);
    }

    public static String convert2Json(Object obj) {
        return toJson(obj, false);
    }

    public static String convert2Json(Object obj, boolean onlyExposed) {
        return toJson(obj, onlyExposed);
    }

    public static String getString(JsonObject json, String key, String defaultValue) {
        JsonElement element = json == null ? null : json.get(key);
        if (element == null || !element.isJsonPrimitive()) {
            return defaultValue;
        }
        return element.getAsString();
    }

    public static String safeGetAs(JsonObject json, String key, String defaultValue) {
        return getString(json, key, defaultValue);
    }

    public static int getInt(JsonObject json, String key, int defaultValue) {
        JsonElement element = json == null ? null : json.get(key);
        if (element == null || !element.isJsonPrimitive()) {
            return defaultValue;
        }
        try {
            return element.getAsInt();
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The top-level primitive members of a JSON object as strings. */
    private static Map<String, String> primitives(JsonObject json) {
        Map<String, String> map = new HashMap<>();
        if (json != null) {
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                if (entry.getValue().isJsonPrimitive()) {
                    map.put(entry.getKey(), entry.getValue().getAsString());
                }
            }
        }
        return map;
    }

    /** A copy of the map without its null keys and values. */
    public static Map<String, String> toMap(Map<String, String> params) {
        Map<String, String> map = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    map.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return map;
    }

    public static Map<String, String> toMap(String json) {
        return primitives(fromJson(json, JsonObject.class));
    }

    /** The value of the top-level member key as a string; defaultValue when params is null or the member is absent, null or no value. */
    public static String getStringParam(JsonParams params, String key, String defaultValue) {
        JsonElement element = params == null ? null : params.getElement();
        element = element != null && element.isJsonObject() ? element.getAsJsonObject().get(key) : null;
        if (element == null || !element.isJsonPrimitive()) {
            return defaultValue;
        }
        return element.getAsString();
    }
}
