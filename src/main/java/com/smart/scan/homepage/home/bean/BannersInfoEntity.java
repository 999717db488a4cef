package com.smart.scan.homepage.home.bean;

/** A banner (or the home popup): an image from the server or a local drawable. */
public class BannersInfoEntity extends Feature {
    private String image;
    private int resId;

    public String getImage() {
        return image;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
