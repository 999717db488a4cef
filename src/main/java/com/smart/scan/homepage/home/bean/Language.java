package com.smart.scan.homepage.home.bean;

/** A translation language: shown name, code, and whether it is the chosen one. */
public class Language {
    public String name;
    public String code;
    public boolean selected;

    public Language() {
    }

    public Language(String name, String code, boolean selected) {
        this.name = name;
        this.code = code;
        this.selected = selected;
    }
}
