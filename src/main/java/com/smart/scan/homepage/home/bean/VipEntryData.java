package com.smart.scan.homepage.home.bean;

/** The VIP entry card: image, text and button image. */
public class VipEntryData extends Feature {
    private String image;
    private String text;
    private String button;

    public String getImage() {
        return image;
    }

    public String getText() {
        return text;
    }

    public String getButton() {
        return button;
    }
}
