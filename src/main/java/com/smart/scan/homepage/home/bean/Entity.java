package com.smart.scan.homepage.home.bean;

/** A configuration bean that can tell whether it holds enough to be shown. */
public interface Entity {
    boolean valid();
}
