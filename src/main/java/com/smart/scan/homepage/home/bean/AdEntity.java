package com.smart.scan.homepage.home.bean;

/** An entry that opens a link when tapped: action 1 opens it as a web page, 2 as a deep link. */
public class AdEntity {
    private String link;
    private int action;
    private String clickEvent;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getClickEvent() {
        return clickEvent;
    }

    public void setClickEvent(String clickEvent) {
        this.clickEvent = clickEvent;
    }
}
