package com.smart.scan.library.util;

import android.webkit.WebSettings;
import android.webkit.WebView;

/** The settings every app web page runs with. */
public final class WebViewConfigurer {
    private WebViewConfigurer() {}

    /** Scripts, DOM storage, files, mixed content and page zoom to the screen. */
    public static void configure(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportMultipleWindows(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setMediaPlaybackRequiresUserGesture(false);
    }
}
