// Stand-in for Gson's JsonObject under the name an obfuscator gave it in the published build
// (o00OoOoO.oo0o0Oo_2): the members the app calls, handed on to the real com.google.gson.JsonObject.
package o00OoOoO;

import com.google.gson.JsonObject;

public class oo0o0Oo_2 {
    private final JsonObject json = new JsonObject();

    /** JsonObject.addProperty(String, Number). */
    public void OooOoO0(String key, Number value) {
        json.addProperty(key, value);
    }

    /** JsonObject.addProperty(String, String). */
    public void OooOoO(String key, String value) {
        json.addProperty(key, value);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
