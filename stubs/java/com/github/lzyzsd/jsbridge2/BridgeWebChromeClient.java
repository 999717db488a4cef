// Stand-in for the JsBridge library (com.github.lzyzsd.jsbridge2, a fork no registry serves): the chrome
// client of a bridge WebView.
package com.github.lzyzsd.jsbridge2;

import android.webkit.WebChromeClient;

public class BridgeWebChromeClient extends WebChromeClient {
    protected final BridgeWebView webView;

    public BridgeWebChromeClient(BridgeWebView webView) {
        this.webView = webView;
    }
}
