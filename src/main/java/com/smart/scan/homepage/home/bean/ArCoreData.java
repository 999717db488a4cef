package com.smart.scan.homepage.home.bean;

/** An AR plugin to install: the version wanted and where to download it. */
public class ArCoreData {
    private String version;
    private String url;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }
}
