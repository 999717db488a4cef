package com.smart.scan.homepage.home.bean;

/** A bottom tab from the server: its key, title, icon URLs and link. */
public class BottomTabData {
    private String tabType;
    private String tabName;
    private String unClickIcon;
    private String clickedIcon;
    private String deeplink;

    public String getTabType() {
        return tabType;
    }

    public String getTabName() {
        return tabName;
    }

    public String getUnClickIcon() {
        return unClickIcon;
    }

    public String getClickedIcon() {
        return clickedIcon;
    }

    public String getDeeplink() {
        return deeplink;
    }
}
