package com.smart.scan.library.log.wlb;

/** A click or show on one of the app's own pages: the action, what was touched and on which tab. */
public class StatisticEvent {
    public String action;
    public String type;
    public String tabType;

    public static class Builder {
        private final StatisticEvent event = new StatisticEvent();

        public Builder setAction(String action) {
            event.action = action;
            return this;
        }

        public Builder setType(String type) {
            event.type = type;
            return this;
        }

        public Builder setTabType(String tabType) {
            event.tabType = tabType;
            return this;
        }

        public StatisticEvent build() {
            return event;
        }
    }
}
