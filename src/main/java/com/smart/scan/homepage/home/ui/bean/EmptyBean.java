package com.smart.scan.homepage.home.ui.bean;

/** A spacer row of the home list: its colour (-1 for none) and height in pixels. */
public class EmptyBean {
    public final int color;
    public final int h;

    public EmptyBean(int color, int h) {
        this.color = color;
        this.h = h;
    }
}
