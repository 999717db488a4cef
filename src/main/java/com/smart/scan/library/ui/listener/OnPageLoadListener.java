package com.smart.scan.library.ui.listener;

import android.content.Intent;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.util.Map;

/** What a web page host hears from its WebLayout while pages load. */
public interface OnPageLoadListener {
    /** Extra headers for loading the given URL. */
    Map<String, String> getHeaderMap(String url);

    /** Whether a non-http link may open the app it names. */
    boolean isDeeplinkWhite(Intent sourceIntent);

    void onDeepLinkAppUninstall(String targetPkg);

    void onPageDeepLinkJump(String packageName);

    void onPageFinished(String url);

    void onPageStarted(String url);

    void onReceivedError();

    void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse);

    void onReceivedTitle(WebView view, String rawTitle);

    /** The page has a history to go back in: the host shows its close button. */
    void showCloseView();
}
