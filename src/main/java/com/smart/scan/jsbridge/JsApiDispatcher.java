package com.smart.scan.jsbridge;

import android.app.Activity;

import com.github.lzyzsd.jsbridge2.CallBackFunction;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Method;

import util.JsonUtils;

/**
 * Hands a page's call "jsx_name" to the handler's method jsxName (see {@link IBridgeHandler}); an unknown
 * method is answered with 404, and calls from a finished page are dropped.
 */
public class JsApiDispatcher {
    private final IBridgeHandler handler;
    private final Activity activity;

    public JsApiDispatcher(IBridgeHandler handler, Activity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    /** The handler method of a page method name, or null. */
    static Method find(String method) {
        if (method == null || !method.startsWith("jsx_") || method.length() <= 4) {
            return null;
        }
        String name = "jsx" + Character.toUpperCase(method.charAt(4)) + method.substring(5);
        try {
            return IBridgeHandler.class.getMethod(name, String.class, CallBackFunction.class);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    public void dispatch(String method, String params, CallBackFunction function) {
        if (activity != null && activity.isFinishing()) {
            return;
        }
        Method target = find(method);
        if (target == null) {
            function.onCallBack(response(BridgeConstant.ResponseCode.CODE_METHOD_NOT_FOUND, null));
            return;
        }
        try {
            target.invoke(handler, params, function);
        } catch (Exception e) {
            e.printStackTrace();
            function.onCallBack(response(BridgeConstant.ResponseCode.CODE_ERROR, null));
        }
    }

    /** {"code": code, "data": data}. */
    public static String response(int code, JsonElement data) {
        JsonObject json = new JsonObject();
        json.addProperty(BridgeConstant.FIELD_CODE, code);
        if (data != null) {
            json.add(BridgeConstant.FIELD_DATA, data);
        }
        return JsonUtils.toJson(json);
    }
}
