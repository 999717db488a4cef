// Stand-in for the maker's environment-switch SDK (com.galdetix.env, not served by any registry):
// the environments one project may take (online, test, or a custom value such as a server address of
// this machine) and the one currently chosen in the select dialog.
package repo;

import com.galdetix.env.EnvSwitcher;
import com.galdetix.env.repository.model.DTOEnvItem;

import java.util.ArrayList;
import java.util.List;

public final class EnvRepository {

    public static final String CUSTOM = "#custom#";

    private static final EnvRepository INSTANCE = new EnvRepository();
    private String currentEnv;

    public static EnvRepository getInstance() {
        return INSTANCE;
    }

    public List<DTOEnvItem> getEnvItems(String envName) {
        currentEnv = envName;
        boolean known = EnvSwitcher.ONLINE.equals(envName) || EnvSwitcher.TEST.equals(envName);
        List<DTOEnvItem> items = new ArrayList<>();
        items.add(new DTOEnvItem("正式环境", EnvSwitcher.ONLINE, EnvSwitcher.ONLINE.equals(envName)));
        items.add(new DTOEnvItem("测试环境", EnvSwitcher.TEST, EnvSwitcher.TEST.equals(envName)));
        items.add(new DTOEnvItem("自定义", known ? CUSTOM : envName, !known));
        return items;
    }

    public String getCurrentEnv() {
        return currentEnv;
    }

    public void setCustomEnv(String env) {
        currentEnv = env;
    }
}
