package com.smart.scan.homepage.home.bean;

/** An entry whose link is opened with the tab it was tapped on and a statistics type. */
public class Feature extends AdEntity {
    private String tabType;
    private String statisticsType;

    public String getTabType() {
        return tabType;
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }

    public String getStatisticsType() {
        return statisticsType;
    }
}
