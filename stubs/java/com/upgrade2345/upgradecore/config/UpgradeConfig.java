// Stand-in for the maker's upgrade SDK's UpgradeConfig (com.upgrade2345, not served by any registry): the app key
// and the screens over which no upgrade dialog may pop up.
package com.upgrade2345.upgradecore.config;

import java.util.ArrayList;
import java.util.List;

public class UpgradeConfig {

    public final String appKey;
    public final List<String> popBlackList;

    private UpgradeConfig(UpgradeConfigBuilder builder) {
        this.appKey = builder.appKey;
        this.popBlackList = builder.popBlackList;
    }

    public static class UpgradeConfigBuilder {
        private String appKey;
        private List<String> popBlackList = new ArrayList<>();

        public UpgradeConfigBuilder setAppkey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public UpgradeConfigBuilder setPopBlackList(List<String> popBlackList) {
            this.popBlackList = popBlackList;
            return this;
        }

        public UpgradeConfig build() {
            return new UpgradeConfig(this);
        }
    }
}
