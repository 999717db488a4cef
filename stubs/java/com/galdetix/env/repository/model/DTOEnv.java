// Stand-in for the maker's environment-switch SDK (com.galdetix.env, not served by any registry):
// one registered project and the environment it talks to.
package com.galdetix.env.repository.model;

public class DTOEnv extends DTOBaseModel {

    public String projectName;
    public String env;

    public DTOEnv(String projectName, String env) {
        this.projectName = projectName;
        this.env = env;
    }
}
