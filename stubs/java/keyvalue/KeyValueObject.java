// Stand-in for keyvalue.KeyValueObject, a renamed copy of Gson's JsonObject in a shrunk build (not served
// under this name): hands each call on to a real com.google.gson.JsonObject.
package keyvalue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Set;

public final class KeyValueObject {
    private final JsonObject json = new JsonObject();

    public void addString(String key, String value) {
        json.addProperty(key, value);
    }

    public void addNumber(String key, Number value) {
        json.addProperty(key, value);
    }

    public Set<String> keySet() {
        return json.keySet();
    }

    public JsonElement get(String key) {
        return json.get(key);
    }
}
