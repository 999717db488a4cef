package com.smart.scan.library.util;

import com.google.gson.JsonObject;

import util.JsonUtils;

public final class JsonObjectUtils {
    private JsonObjectUtils() {}

    /** The JSON object of the text, or null when it is empty or no JSON object. */
    public static JsonObject parse(String json) {
        return JsonUtils.fromJson(json, JsonObject.class);
    }
}
