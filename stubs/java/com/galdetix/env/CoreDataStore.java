// Stand-in for the maker's environment-switch SDK (com.galdetix.env, not served by any registry):
// the projects EnvSwitcher registered with their stored environments, and the callback its settings
// screen is told of a saved choice through.
package com.galdetix.env;

import com.galdetix.env.repository.model.DTOEnv;

import java.util.ArrayList;
import java.util.List;

public final class CoreDataStore {

    public interface Callback {
        void dataChange(String projectName, String env);
    }

    private static final CoreDataStore INSTANCE = new CoreDataStore();
    private static Callback sCallback;

    public static CoreDataStore getInstance() {
        return INSTANCE;
    }

    public static Callback getCallback() {
        return sCallback;
    }

    public static void setCallback(Callback callback) {
        sCallback = callback;
    }

    public List<DTOEnv> getEnvList() {
        List<DTOEnv> list = new ArrayList<>();
        for (String project : EnvSwitcher.projects()) {
            list.add(new DTOEnv(project, EnvSwitcher.getProjectEnv(project)));
        }
        return list;
    }

    public void setProjectEnv(String projectName, String env) {
        EnvSwitcher.setProjectEnv(projectName, env);
    }

    public void setOneKeyEnv(String env) {
        for (String project : EnvSwitcher.projects()) {
            EnvSwitcher.setProjectEnv(project, env);
        }
    }
}
