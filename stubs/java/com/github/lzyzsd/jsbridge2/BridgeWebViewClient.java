// Stand-in for the JsBridge library (com.github.lzyzsd.jsbridge2, a fork no registry serves): puts the page
// side of the bridge (window.WebViewJavascriptBridge) into every loaded page; the library's own "yy://"
// message URLs are swallowed.
package com.github.lzyzsd.jsbridge2;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {
    static final String PAGE_SIDE = "(function(){if(window.WebViewJavascriptBridge)return;var h={},c={},n=0;"
            + "function send(m){" + BridgeWebView.PORT + ".send(JSON.stringify(m));}"
            + "window.WebViewJavascriptBridge={registerHandler:function(k,f){h[k]=f;},"
            + "callHandler:function(k,d,f){var m={handlerName:k,data:d};if(f){m.callbackId='cb_'+(++n);c[m.callbackId]=f;}send(m);},"
            + "_handleMessageFromNative:function(s){var m=JSON.parse(s);if(m.responseId){var f=c[m.responseId];"
            + "delete c[m.responseId];if(f)f(m.responseData);return;}var g=h[m.handlerName];"
            + "var r=function(d){if(m.callbackId)send({responseId:m.callbackId,responseData:d});};if(g)g(m.data,r);}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.evaluateJavascript(PAGE_SIDE, null);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return url != null && url.startsWith("yy://");
    }
}
