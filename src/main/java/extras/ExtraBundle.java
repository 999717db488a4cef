package extras;

import com.google.gson.JsonObject;

/** Extras handed to a web page, as one JSON object; {@link #toString()} gives its JSON text. */
public class ExtraBundle {
    private final JsonObject json = new JsonObject();

    public ExtraBundle put(String key, Number value) {
        json.addProperty(key, value);
        return this;
    }

    public ExtraBundle putString(String key, String value) {
        json.addProperty(key, value);
        return this;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
