package com.smart.scan.homepage.home.bean;

/** The filing numbers of the text, image and audio algorithms. */
public class AlgoFilingData {
    private String text;
    private String image;
    private String audio;

    public String getText() {
        return text;
    }

    public String getImage() {
        return image;
    }

    public String getAudio() {
        return audio;
    }
}
