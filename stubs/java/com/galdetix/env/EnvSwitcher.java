// Stand-in for the maker's environment-switch SDK (com.galdetix.env.EnvSwitcher, not served by any registry):
// the server environment each project talks to. It is the value stored for the project (SharedPreferences
// "env_switcher"), else the JVM system property "env.<project>", else "online". A run points the app at a local
// server replacement by setting one of these.
package com.galdetix.env;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public final class EnvSwitcher {

    public static final String ONLINE = "online";
    private static final String PREFS = "env_switcher";

    private static SharedPreferences sPrefs;

    private EnvSwitcher() {
    }

    public static void init(Context context) {
        sPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getProjectEnv(String projectName) {
        String env = sPrefs == null ? null : sPrefs.getString(projectName, null);
        if (TextUtils.isEmpty(env)) {
            env = System.getProperty("env." + projectName, ONLINE);
        }
        return env;
    }

    /** Whether the environment is the online (production) one; an unset environment counts as online. */
    public static boolean isOnline(String env) {
        return TextUtils.isEmpty(env) || ONLINE.equals(env);
    }
}
