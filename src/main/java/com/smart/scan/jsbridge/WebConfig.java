/*
 * Holds display and behavior options for a bridged web page and carries them from one screen to
 * another. It can be filled in three ways: by chained setters, each of which returns this, from a
 * string map of values, or from a Gson JsonObject. In each case, keys that are absent leave a
 * field at its declared default. It travels through a Parcel, where the Parcel constructor and
 * writeToParcel must keep one identical field order. Extras are stored as JSON object text;
 * addExtra and setExtras rewrite that text whole, and getExtra reads one key back.
 */
package com.smart.scan.jsbridge;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.smart.scan.library.annotation.NotProguard;
import com.smart.scan.library.util.BooleanParser;
import util.JsonUtils;
import app.bootstrap.AppContextHolder;

import java.util.Map;

@NotProguard
public class WebConfig implements Parcelable {

    /**
     * These initial values are what a new WebConfig() has, and they are kept for any key missing
     * from the Map or JsonObject constructors.
     */
    public boolean immersiveStatusBar = true;
    public String statusBarColor = "#ffffff";
    public boolean statusBarFontDark = false;
    public boolean showTitleBar = false;
    public String title = "";
    public boolean autoTitle = false;
    public boolean forbidSysLongClick = true;
    public boolean appendCommonParams = true;
    public String header;
    public String statisticsType;
    public String extras;

    public WebConfig() {
    }

    /**
     * String fields take the map value as is, even null. Each boolean field goes through
     * BooleanParser with that field's own default as the second argument.
     */
    public WebConfig(Map<String, String> objects) {
        if (objects == null) {
            return;
        }
        if (objects.containsKey("immersiveStatusBar")) {
            this.immersiveStatusBar = BooleanParser.parseBoolean(objects.get("immersiveStatusBar"), true);
        }
        if (objects.containsKey("statusBarColor")) {
            this.statusBarColor = objects.get("statusBarColor");
        }
        if (objects.containsKey("statusBarFontDark")) {
            this.statusBarFontDark = BooleanParser.parseBoolean(objects.get("statusBarFontDark"), false);
        }
        if (objects.containsKey("showTitleBar")) {
            this.showTitleBar = BooleanParser.parseBoolean(objects.get("showTitleBar"), false);
        }
        if (objects.containsKey("title")) {
            this.title = objects.get("title");
        }
        if (objects.containsKey("autoTitle")) {
            this.autoTitle = BooleanParser.parseBoolean(objects.get("autoTitle"), false);
        }
        if (objects.containsKey("forbidSysLongClick")) {
            this.forbidSysLongClick = BooleanParser.parseBoolean(objects.get("forbidSysLongClick"), true);
        }
        if (objects.containsKey("appendCommonParams")) {
            this.appendCommonParams = BooleanParser.parseBoolean(objects.get("appendCommonParams"), true);
        }
        if (objects.containsKey("header")) {
            this.header = objects.get("header");
        }
        if (objects.containsKey("statisticsType")) {
            this.statisticsType = objects.get("statisticsType");
        }
        if (objects.containsKey("extras")) {
            this.extras = objects.get("extras");
        }
    }

    public static WebConfig create() {
        return new WebConfig();
    }

    /**
     * A null config counts as immersive, matching the field default of true.
     */
    public static boolean isImmersiveStatusBar(WebConfig config) {
        return config == null || config.immersiveStatusBar;
    }

    /**
     * A null config returns true here, even though a new WebConfig has statusBarFontDark false.
     */
    public static boolean isStatusBarFontDark(WebConfig config) {
        return config == null || config.statusBarFontDark;
    }

    /**
     * Parses the current extras text. If it is empty, or parsing yields null, the method starts
     * from an empty object, adds or replaces the key, and stores the result back as text. Example:
     * extras {"a":"1"} with addExtra("b","2") gives {"a":"1","b":"2"}.
     */
    public WebConfig addExtra(String key, String value) {
        JsonObject json;
        if (!TextUtils.isEmpty(extras)) {
            json = JsonUtils.fromJson(extras, JsonObject.class);
        } else {
            json = null;
        }
        if (json == null) {
            json = new JsonObject();
        }
        json.addProperty(key, value);
        setExtras(json);
        return this;
    }

    /**
     * Unlike the Map constructor, values are read with Gson's getAsBoolean and getAsString. A key
     * that holds JSON null or a nested object throws UnsupportedOperationException, so "extras"
     * must be a JSON string here, not an object.
     */
    public WebConfig(JsonObject json) {
        if (json == null) {
            return;
        }
        if (json.has("immersiveStatusBar")) {
            this.immersiveStatusBar = json.get("immersiveStatusBar").getAsBoolean();
        }
        if (json.has("statusBarColor")) {
            this.statusBarColor = json.get("statusBarColor").getAsString();
        }
        if (json.has("statusBarFontDark")) {
            this.statusBarFontDark = json.get("statusBarFontDark").getAsBoolean();
        }
        if (json.has("showTitleBar")) {
            this.showTitleBar = json.get("showTitleBar").getAsBoolean();
        }
        if (json.has("title")) {
            this.title = json.get("title").getAsString();
        }
        if (json.has("autoTitle")) {
            this.autoTitle = json.get("autoTitle").getAsBoolean();
        }
        if (json.has("forbidSysLongClick")) {
            this.forbidSysLongClick = json.get("forbidSysLongClick").getAsBoolean();
        }
        if (json.has("appendCommonParams")) {
            this.appendCommonParams = json.get("appendCommonParams").getAsBoolean();
        }
        if (json.has("header")) {
            this.header = json.get("header").getAsString();
        }
        if (json.has("statisticsType")) {
            this.statisticsType = json.get("statisticsType").getAsString();
        }
        if (json.has("extras")) {
            this.extras = json.get("extras").getAsString();
        }
    }

    /**
     * Returns 0 because no file descriptors are written to the Parcel.
     */
    @Override public int describeContents() {
        return 0;
    }

    /**
     * Any failure returns "", including empty extras or key, a missing key, a JSON null value, or
     * an exception while parsing. Example: with extras {"a":"1"}, getExtra("a") is "1" and
     * getExtra("b") is "".
     */
    public String getExtra(String key) {
        if (TextUtils.isEmpty(this.extras) || TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            JsonObject json = JsonUtils.fromJson(this.extras, JsonObject.class);
            if (json != null && json.has(key)) {
                return !json.get(key).isJsonNull() ? json.get(key).getAsString() : "";
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getExtras() {
        return this.extras;
    }

    public String getStatisticsType() {
        return this.statisticsType;
    }

    public WebConfig setAppendCommonParams(boolean appendCommonParams) {
        this.appendCommonParams = appendCommonParams;
        return this;
    }

    public WebConfig setAutoTitle(boolean autoTitle) {
        this.autoTitle = autoTitle;
        return this;
    }

    public WebConfig setExtras(String extras) {
        this.extras = extras;
        return this;
    }

    public WebConfig setForbidSysLongClick(boolean forbidSysLongClick) {
        this.forbidSysLongClick = forbidSysLongClick;
        return this;
    }

    public WebConfig setHeader(String header) {
        this.header = header;
        return this;
    }

    public WebConfig setImmersiveStatusBar(boolean immersiveStatusBar) {
        this.immersiveStatusBar = immersiveStatusBar;
        return this;
    }

    public WebConfig setShowTitleBar(boolean showTitleBar) {
        this.showTitleBar = showTitleBar;
        return this;
    }

    public WebConfig setStatisticsType(String statisticsType) {
        this.statisticsType = statisticsType;
        return this;
    }

    public WebConfig setStatusBarColor(String statusBarColor) {
        this.statusBarColor = statusBarColor;
        return this;
    }

    public WebConfig setStatusBarFontDark(boolean statusBarFontDark) {
        this.statusBarFontDark = statusBarFontDark;
        return this;
    }

    public WebConfig setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public String toString() {
        // The label for appendCommonParams in this text is "addCommonParams", which matters when
        // searching logs.
        return "WebConfig{immersiveStatusBar=" + this.immersiveStatusBar + ", statusBarColor=" + this.statusBarColor + ", statusBarFontDark=" + this.statusBarFontDark + ", showTitleBar=" + this.showTitleBar + ", title='" + this.title + "', forbidSysLongClick=" + this.forbidSysLongClick + ", addCommonParams=" + this.appendCommonParams + ", header=" + this.header + ", statisticsType=" + this.statisticsType + ", extras=" + this.extras + "}";
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, with booleans as one byte each,
     * nonzero meaning true. Reordering either side alone shifts every later value.
     */
    protected WebConfig(Parcel in) {
        this.immersiveStatusBar = in.readByte() != 0;
        this.statusBarColor = in.readString();
        this.statusBarFontDark = in.readByte() != 0;
        this.showTitleBar = in.readByte() != 0;
        this.title = in.readString();
        this.autoTitle = in.readByte() != 0;
        this.forbidSysLongClick = in.readByte() != 0;
        this.appendCommonParams = in.readByte() != 0;
        this.header = in.readString();
        this.statisticsType = in.readString();
        this.extras = in.readString();
        // bgTransparent is written last, so it is restored only through the Parcel path. The Map
        // and JsonObject constructors never set it.
        this.bgTransparent = in.readByte() != 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.immersiveStatusBar ? (byte) 1 : 0);
        dest.writeString(this.statusBarColor);
        dest.writeByte(this.statusBarFontDark ? (byte) 1 : 0);
        dest.writeByte(this.showTitleBar ? (byte) 1 : 0);
        dest.writeString(this.title);
        dest.writeByte(this.autoTitle ? (byte) 1 : 0);
        dest.writeByte(this.forbidSysLongClick ? (byte) 1 : 0);
        dest.writeByte(this.appendCommonParams ? (byte) 1 : 0);
        dest.writeString(this.header);
        dest.writeString(this.statisticsType);
        dest.writeString(this.extras);
        dest.writeByte(this.bgTransparent ? (byte) 1 : 0);
    }

    /**
     * Required by Parcelable so the Android framework can rebuild a WebConfig, or an array of
     * them, from a Parcel.
     */
    public static final Parcelable.Creator<WebConfig> CREATOR = new Parcelable.Creator<WebConfig>() {
        @Override
        public WebConfig createFromParcel(Parcel source) {
            return new WebConfig(source);
        }

        @Override
        public WebConfig[] newArray(int size) {
            return new WebConfig[size];
        }
    };

    /**
     * Takes alternating keys and values. A null, empty or odd-length array leaves extras
     * unchanged, and any existing extras are replaced rather than merged. Example:
     * ("k1","v1","k2","v2") gives {"k1":"v1","k2":"v2"}. A repeated key keeps its later value.
     */
    public WebConfig setExtras(String... extras) {
        if (extras == null || extras.length <= 0 || extras.length % 2 != 0) {
            return this;
        }

        JsonObject json = new JsonObject();

        for (int i = 0; i < extras.length - 1; i += 2) {
            if (i < extras.length && i + 1 < extras.length) {
                json.addProperty(extras[i], extras[i + 1]);
            }
        }
        return setExtras(json);
    }

    /**
     * Resolves the string resource through the application context, so the title is fixed in
     * whatever locale is active at call time.
     */
    public WebConfig setTitle(int resId) {
        title = AppContextHolder.getContext().getString(resId);
        return this;
    }

    // Short builder names used by the callers; each hands on to its setter.
    public WebConfig immersiveStatusBar(boolean value) {
        return setImmersiveStatusBar(value);
    }

    public WebConfig statusBarFontDark(boolean value) {
        return setStatusBarFontDark(value);
    }

    public WebConfig showTitleBar(boolean value) {
        return setShowTitleBar(value);
    }

    public WebConfig title(String value) {
        return setTitle(value);
    }

    public WebConfig autoTitle(boolean value) {
        return setAutoTitle(value);
    }

    public WebConfig forbidSysLongClick(boolean value) {
        return setForbidSysLongClick(value);
    }

    public WebConfig appendCommonParams(boolean value) {
        return setAppendCommonParams(value);
    }

    /**
     * A single argument still arrives here as a one-element array. With an odd length, extras("x")
     * therefore leaves extras unchanged instead of storing "x".
     */
    public WebConfig extras(String... keyValues) {
        return setExtras(keyValues);
    }

    /**
     * The null branch is typed String, so this calls setExtras(String) and extras(null) clears
     * extras.
     */
    public WebConfig extras(Object extras) {
        // An ExtraBundle or a JsonObject: its JSON text.
        return setExtras(extras == null ? null : extras.toString());
    }

    /** Whether the page shows over a transparent background. */
    private boolean bgTransparent;

    public boolean isBgTransparent() {
        return bgTransparent;
    }

    public void setBgTransparent(boolean bgTransparent) {
        this.bgTransparent = bgTransparent;
    }

    public WebConfig bgTransparent(boolean value) {
        setBgTransparent(value);
        return this;
    }

    /**
     * A null JsonObject leaves extras as they were, whereas setExtras((String) null) clears them.
     */
    public WebConfig setExtras(JsonObject json) {
        if (json != null) {
            extras = json.toString();
        }
        return this;
    }
}
