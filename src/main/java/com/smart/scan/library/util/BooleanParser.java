package com.smart.scan.library.util;

/** Reads a boolean written as true/false or 1/0. */
public final class BooleanParser {
    private BooleanParser() {}

    /** Any other text, or null, gives the default. */
    public static boolean parseBoolean(String value, boolean defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        String v = value.trim();
        if ("true".equalsIgnoreCase(v) || "1".equals(v)) {
            return true;
        }
        if ("false".equalsIgnoreCase(v) || "0".equals(v)) {
            return false;
        }
        return defaultValue;
    }
}
