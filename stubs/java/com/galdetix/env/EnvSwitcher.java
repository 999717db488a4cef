// Stand-in for the maker's environment-switch SDK (com.galdetix.env.EnvSwitcher, not served by any registry):
// the server environment each project talks to. It is the value stored for the project (SharedPreferences
// "env_switcher"), else the JVM system property "env.<project>", else "online". A run points the app at a local
// server replacement by setting one of these. register() names the projects a debug build may switch;
// openEnvSettings() opens the SDK's settings screen (EnvSettingsActivity with the tree's app.env.ui screens), where
// each registered project is switched and the choice kept, so a restart talks to that server.
package com.galdetix.env;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public final class EnvSwitcher {

    public static final String ONLINE = "online";
    private static final String PREFS = "env_switcher";

    public static final String TEST = "test";

    private static Context sContext;
    private static SharedPreferences sPrefs;
    private static final Map<String, String> sProjects = new LinkedHashMap<>();

    private EnvSwitcher() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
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

    /** Names a project (by its env key) that the settings can switch, with the app it belongs to. */
    public static void register(String appName, String projectName) {
        sProjects.put(projectName, appName);
    }

    public static void openEnvSettings() {
        if (sContext == null) {
            return;
        }
        sContext.startActivity(new Intent(sContext, EnvSettingsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    static Collection<String> projects() {
        return sProjects.keySet();
    }

    static void setProjectEnv(String projectName, String env) {
        sPrefs.edit().putString(projectName, env).apply();
    }
}
