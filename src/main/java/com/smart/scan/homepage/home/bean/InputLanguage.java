package com.smart.scan.homepage.home.bean;

import java.util.List;

/** A source language with the languages it translates into. */
public class InputLanguage extends Language {
    public List<Language> targets;
}
