/*
 * Shared map settings: two equal SDK tag strings, a mutable key override, a volatile config holder
 * and a scale factor.
 */
package app.location.overlay;

public final class MapConstants {
    public static final String sdkTag = new StringBuilder("AMAP_SDK_Android_Map_").append("9.8.2").toString();
    public static final String sdkName = new StringBuilder("AMAP_SDK_Android_Map_").append("9.8.2").toString();
    public static String keyOverride = "";
    public static volatile StorageKey configHolder;
    public static float scaleFactor = 0.9f;
}
