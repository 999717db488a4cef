package com.smart.scan.jsbridge;

import com.github.lzyzsd.jsbridge2.BridgeHandler;
import com.github.lzyzsd.jsbridge2.CallBackFunction;
import com.google.gson.JsonObject;

import util.JsonUtils;

/** The one bridge handler a page calls ({@link BridgeConstant#HANDLER_NAME}): {"method": ..., "params": {...}}. */
public class JsMessageHandler implements BridgeHandler {
    private final JsApiDispatcher dispatcher;

    public JsMessageHandler(JsApiDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        JsonObject message = null;
        try {
            message = JsonUtils.fromJson(data, JsonObject.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (message == null || !message.has(BridgeConstant.FIELD_METHOD)) {
            function.onCallBack(JsApiDispatcher.response(BridgeConstant.ResponseCode.CODE_INVALID_PARAMS, null));
            return;
        }
        String params = message.has(BridgeConstant.FIELD_PARAMS) && !message.get(BridgeConstant.FIELD_PARAMS).isJsonNull()
                ? message.get(BridgeConstant.FIELD_PARAMS).toString() : "{}";
        dispatcher.dispatch(message.get(BridgeConstant.FIELD_METHOD).getAsString(), params, function);
    }
}
