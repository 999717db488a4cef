package com.smart.scan.homepage.home.bean;

/** Customer service contact. */
public class ContactData {
    private String qq;

    public String getQq() {
        return qq;
    }
}
