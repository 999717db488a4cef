package com.smart.scan.homepage.home.bean;

/** The ICP filing number and its link. */
public class FilingData {
    private final String no;
    private final String link;

    public FilingData(String no, String link) {
        this.no = no;
        this.link = link;
    }

    public String getNo() {
        return no;
    }

    public String getLink() {
        return link;
    }
}
