// Stand-in for the maker's environment-switch SDK (com.galdetix.env, not served by any registry):
// one environment a project may be switched to (envName is its label, env its value).
package com.galdetix.env.repository.model;

public class DTOEnvItem extends DTOBaseModel {

    public String envName;
    public String env;
    public boolean selected;

    public DTOEnvItem(String envName, String env, boolean selected) {
        this.envName = envName;
        this.env = env;
        this.selected = selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
