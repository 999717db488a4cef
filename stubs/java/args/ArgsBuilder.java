// Stand-in for the maker's environment-switch SDK (com.galdetix.env, not served by any registry):
// builds the arguments of a fragment.
package args;

import android.os.Bundle;

public final class ArgsBuilder {

    private final Bundle bundle = new Bundle();

    public static ArgsBuilder builder() {
        return new ArgsBuilder();
    }

    public ArgsBuilder put(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public Bundle build() {
        return bundle;
    }
}
