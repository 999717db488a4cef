package com.smart.scan.library.util;

import android.webkit.WebView;

import com.smart.scan.library.log.AppLogger;
import com.smart.scan.library.ui.listener.OnPageLoadListener;

/** Times each page load of a web layout and tells its host when the page has a history to go back in. */
public class PageStatsTracker {
    private static final String TAG = "PageStatsTracker";
    private OnPageLoadListener listener;
    private long startMillis;

    /** Whether the page can go back; when it can, the host shows its close button. */
    public boolean canGoBack(WebView webView) {
        boolean canGoBack = webView.canGoBack();
        if (canGoBack && listener != null) {
            listener.showCloseView();
        }
        return canGoBack;
    }

    /** A page has finished loading. */
    public void onPageFinished(String url) {
        if (startMillis > 0) {
            AppLogger.d(TAG, "page loaded in " + (System.currentTimeMillis() - startMillis) + " ms: " + url);
            startMillis = 0;
        }
    }

    /** A page has started loading. */
    public void onPageStarted() {
        startMillis = System.currentTimeMillis();
    }

    public void setOnPageLoadListener(OnPageLoadListener listener) {
        this.listener = listener;
    }
}
