// Stand-in for the AMap (Gaode) SDK (not served by any registry; its map is a renderer with native libraries): how a text label is drawn.
package com.amap.api.maps.model;

public class TextOptions {
    public LatLng position;
    public String text;
    public int backgroundColor;
    public int fontColor;
    public int fontSize;

    public TextOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public TextOptions text(String text) {
        this.text = text;
        return this;
    }

    public TextOptions backgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public TextOptions fontColor(int color) {
        fontColor = color;
        return this;
    }

    public TextOptions fontSize(int size) {
        fontSize = size;
        return this;
    }
}
