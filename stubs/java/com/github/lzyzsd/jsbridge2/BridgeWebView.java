// Stand-in for the JsBridge library (com.github.lzyzsd.jsbridge2, a fork no registry serves): a WebView whose
// page and native code call each other's named handlers with JSON messages
// {handlerName, data, callbackId} and answers {responseId, responseData}. The page side is the script that
// BridgeWebViewClient injects (window.WebViewJavascriptBridge); it sends through a JavaScript interface.
package com.github.lzyzsd.jsbridge2;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    static final String PORT = "jsbridge2Native";
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private long uniqueId;

    public BridgeWebView(Context context) {
        this(context, null);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Port(), PORT);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /** Calls the page's handler; the page's answer comes back to the callback. */
    public void callHandler(String handlerName, String data, CallBackFunction callback) {
        Map<String, String> message = new HashMap<>();
        message.put("handlerName", handlerName);
        message.put("data", data);
        if (callback != null) {
            String id = "java_cb_" + (++uniqueId);
            callbacks.put(id, callback);
            message.put("callbackId", id);
        }
        dispatch(new JSONObject(message));
    }

    private void dispatch(JSONObject message) {
        String script = "javascript:WebViewJavascriptBridge._handleMessageFromNative("
                + JSONObject.quote(message.toString()) + ");";
        post(() -> evaluateJavascript(script, null));
    }

    /** One message from the page: a call of a native handler, or the answer to callHandler. */
    public void handleMessageFromJs(String json) {
        JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            return;
        }
        String responseId = message.optString("responseId");
        if (!responseId.isEmpty()) {
            CallBackFunction callback = callbacks.remove(responseId);
            if (callback != null) {
                callback.onCallBack(message.optString("responseData"));
            }
            return;
        }
        String callbackId = message.optString("callbackId");
        CallBackFunction answer = data -> {
            if (!callbackId.isEmpty()) {
                Map<String, String> response = new HashMap<>();
                response.put("responseId", callbackId);
                response.put("responseData", data);
                dispatch(new JSONObject(response));
            }
        };
        BridgeHandler handler = handlers.get(message.optString("handlerName"));
        if (handler != null) {
            handler.handler(message.optString("data"), answer);
        }
    }

    private class Port {
        @JavascriptInterface
        public void send(String json) {
            post(() -> handleMessageFromJs(json));
        }
    }
}
