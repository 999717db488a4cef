package com.smart.scan.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.TextUtils;

import com.github.lzyzsd.jsbridge2.CallBackFunction;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lib.main_service.IMainService;
import com.lib.service.data.WlbEvent;
import com.smart.scan.account.AccountManager;
import com.smart.scan.groupon.GrouponCountdown;

import java.util.HashMap;
import java.util.Map;

import app.bootstrap.AppContextHolder;
import service.ServiceLocator;
import util.JsonUtils;
import util.KeyValueStore;

/**
 * What a bridge web page may ask of the app. Each call gets its params as JSON text and is answered with
 * {"code": 200, "data": ...}, or -100 for missing params and 401 for what the app can't do.
 */
public class JsApiHandler implements IBridgeHandler {
    private final BridgeWebFragment fragment;
    private boolean interceptBack;

    public JsApiHandler(BridgeWebFragment fragment) {
        this.fragment = fragment;
    }

    /** Whether the page takes back presses itself (jsx_onNeedInterceptBack). */
    public boolean isInterceptBack() {
        return interceptBack;
    }

    private static JsonObject params(String data) {
        JsonObject json = null;
        try {
            json = JsonUtils.fromJson(data, JsonObject.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json == null ? new JsonObject() : json;
    }

    private static String string(JsonObject json, String key) {
        JsonElement element = json.get(key);
        if (element == null || element.isJsonNull()) {
            return "";
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    private static Map<String, String> stringMap(JsonObject json) {
        Map<String, String> map = new HashMap<>();
        for (String key : json.keySet()) {
            map.put(key, string(json, key));
        }
        return map;
    }

    private static void answer(CallBackFunction function, int code, JsonElement data) {
        function.onCallBack(JsApiDispatcher.response(code, data));
    }

    private static void success(CallBackFunction function, JsonElement data) {
        answer(function, BridgeConstant.ResponseCode.CODE_SUCCESS, data);
    }

    private static JsonObject object(String key, Object value) {
        JsonObject json = new JsonObject();
        json.add(key, new Gson().toJsonTree(value));
        return json;
    }

    private void openWeb(JsonObject params) {
        JsonElement config = params.get(BridgeConstant.FIELD_CONFIG);
        WebConfig webConfig = config != null && config.isJsonObject()
                ? new WebConfig(config.getAsJsonObject())
                : new WebConfig(com.smart.scan.library.util.FileNameHelper.parseConfig(string(params, BridgeConstant.FIELD_URL)));
        BridgeWebActivity.startWebActivity(string(params, BridgeConstant.FIELD_URL), webConfig);
    }

    /** Opens the app screen of an ARouter path with the given string extras. */
    private static void navigate(String path, Map<String, String> extras) {
        Postcard postcard = ARouter.getInstance().build(path);
        if (extras != null) {
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                postcard.withString(entry.getKey(), entry.getValue());
            }
        }
        postcard.navigation();
    }

    @Override
    public void jsxForceLoad(String data, CallBackFunction function) {
        fragment.loadUrl();
        success(function, null);
    }

    @Override
    public void jsxGetData(String data, CallBackFunction function) {
        String key = string(params(data), BridgeConstant.FIELD_KEY);
        if (TextUtils.isEmpty(key)) {
            answer(function, BridgeConstant.ResponseCode.CODE_INVALID_PARAMS, null);
            return;
        }
        JsonObject result = new JsonObject();
        result.addProperty(BridgeConstant.FIELD_KEY, key);
        result.addProperty(BridgeConstant.FIELD_VALUE, KeyValueStore.getString(BridgeConstant.MMKV_BRIDGE_H5, key, ""));
        success(function, result);
    }

    @Override
    public void jsxSaveData(String data, CallBackFunction function) {
        JsonObject params = params(data);
        String key = string(params, BridgeConstant.FIELD_KEY);
        if (TextUtils.isEmpty(key)) {
            answer(function, BridgeConstant.ResponseCode.CODE_INVALID_PARAMS, null);
            return;
        }
        KeyValueStore.putString(BridgeConstant.MMKV_BRIDGE_H5, key, string(params, BridgeConstant.FIELD_VALUE));
        success(function, null);
    }

    @Override
    public void jsxGoBack(String data, CallBackFunction function) {
        success(function, null);
        fragment.closeWithSource(BridgeConstant.BACK_FROM_H5);
    }

    @Override
    public void jsxCloseWindow(String data, CallBackFunction function) {
        success(function, null);
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void jsxGetUserInfo(String data, CallBackFunction function) {
        success(function, BridgeDataProvider.getUserInfo().toJsonObject());
    }

    @Override
    public void jsxGetAppInfo(String data, CallBackFunction function) {
        success(function, BridgeDataProvider.getAppInfo().toJsonObject());
    }

    @Override
    public void jsxGetDeviceData(String data, CallBackFunction function) {
        success(function, new Gson().toJsonTree(fragment.getCommonParams()));
    }

    @Override
    public void jsxGetHeaderInfo(String data, CallBackFunction function) {
        org.json.JSONObject header = ServiceLocator.getEventService().getHeaderInfo();
        success(function, header == null ? null : JsonUtils.fromJson(header.toString(), JsonObject.class));
    }

    @Override
    public void jsxGetLoginState(String data, CallBackFunction function) {
        success(function, object("isLogin", AccountManager.isLogin()));
    }

    @Override
    public void jsxGoRouter(String data, CallBackFunction function) {
        JsonObject params = params(data);
        String path = string(params, "path");
        if (TextUtils.isEmpty(path)) {
            answer(function, BridgeConstant.ResponseCode.CODE_INVALID_PARAMS, null);
            return;
        }
        JsonElement routeParams = params.get(BridgeConstant.FIELD_PARAMS);
        navigate(path, routeParams != null && routeParams.isJsonObject() ? stringMap(routeParams.getAsJsonObject()) : null);
        success(function, null);
    }

    @Override
    public void jsxGoToLogin(String data, CallBackFunction function) {
        ServiceLocator.getUserService().gotoLogin("h5");
        success(function, null);
    }

    @Override
    public void jsxQueryApp(String data, CallBackFunction function) {
        String packageName = string(params(data), "packageName");
        boolean installed;
        try {
            AppContextHolder.getContext().getPackageManager().getPackageInfo(packageName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        success(function, object("installed", installed));
    }

    @Override
    public void jsxStartApp(String data, CallBackFunction function) {
        String packageName = string(params(data), "packageName");
        Intent intent = AppContextHolder.getContext().getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            answer(function, BridgeConstant.ResponseCode.CODE_BIZ_ERROR, null);
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHolder.getContext().startActivity(intent);
        success(function, null);
    }

    @Override
    public void jsxIsVisible(String data, CallBackFunction function) {
        success(function, object("visibility", fragment.getVisibility()));
    }

    @Override
    public void jsxStartCommonWebActivity(String data, CallBackFunction function) {
        JsonObject params = params(data);
        if (TextUtils.isEmpty(string(params, BridgeConstant.FIELD_URL))) {
            answer(function, BridgeConstant.ResponseCode.CODE_INVALID_PARAMS, null);
            return;
        }
        openWeb(params);
        success(function, null);
    }

    @Override
    public void jsxCanIUse(String data, CallBackFunction function) {
        success(function, object("canIUse", JsApiDispatcher.find(string(params(data), BridgeConstant.FIELD_METHOD)) != null));
    }

    @Override
    public void jsxOpenDeepLink(String data, CallBackFunction function) {
        String link = string(params(data), BridgeConstant.FIELD_DEEP_LINK);
        if (TextUtils.isEmpty(link)) {
            answer(function, BridgeConstant.ResponseCode.CODE_INVALID_PARAMS, null);
            return;
        }
        IMainService.get().deeplink(link);
        success(function, null);
    }

    @Override
    public void jsxOpenRNActivity(String data, CallBackFunction function) {
        JsonObject params = params(data);
        Map<String, String> routeParams = new HashMap<>();
        routeParams.put("statisticsType", string(params, "statisticsType"));
        routeParams.put("extras", string(params, "extras"));
        navigate("/ar/activity/rn", routeParams);
        success(function, null);
    }

    @Override
    public void jsxCloseAndNewWindow(String data, CallBackFunction function) {
        JsonObject params = params(data);
        if (TextUtils.isEmpty(string(params, BridgeConstant.FIELD_URL))) {
            answer(function, BridgeConstant.ResponseCode.CODE_INVALID_PARAMS, null);
            return;
        }
        openWeb(params);
        success(function, null);
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /** The app's cipher is not part of this project: the page is told the app can't. */
    @Override
    public void jsxEncryptString(String data, CallBackFunction function) {
        answer(function, BridgeConstant.ResponseCode.CODE_BIZ_ERROR, null);
    }

    @Override
    public void jsxDecryptString(String data, CallBackFunction function) {
        answer(function, BridgeConstant.ResponseCode.CODE_BIZ_ERROR, null);
    }

    @Override
    public void jsxGetReportInfo(String data, CallBackFunction function) {
        answer(function, BridgeConstant.ResponseCode.CODE_BIZ_ERROR, null);
    }

    @Override
    public void jsxSetEnableRefresh(String data, CallBackFunction function) {
        JsonObject params = params(data);
        fragment.setRefreshEnabled("true".equals(string(params, BridgeConstant.FIELD_ENABLE_REFRESH))
                || "1".equals(string(params, BridgeConstant.FIELD_ENABLE_REFRESH)));
        try {
            if (!TextUtils.isEmpty(string(params, BridgeConstant.FIELD_BG_REFRESH_COLOR))) {
                fragment.setRefreshBackgroundColor(Color.parseColor(string(params, BridgeConstant.FIELD_BG_REFRESH_COLOR)));
            }
            if (!TextUtils.isEmpty(string(params, BridgeConstant.FIELD_REFRESH_BALL_COLOR))) {
                fragment.setRefreshBallColor(Color.parseColor(string(params, BridgeConstant.FIELD_REFRESH_BALL_COLOR)));
            }
        } catch (IllegalArgumentException e) {
            answer(function, BridgeConstant.ResponseCode.CODE_INVALID_PARAMS, null);
            return;
        }
        success(function, null);
    }

    @Override
    public void jsxGetGrouponCardPosition(String data, CallBackFunction function) {
        answer(function, BridgeConstant.ResponseCode.CODE_BIZ_ERROR, null);
    }

    @Override
    public void jsxNotifyOrdered(String data, CallBackFunction function) {
        GrouponCountdown.getInstance().fetchConfigAsync();
        success(function, null);
    }

    @Override
    public void jsxGetGrouponInfo(String data, CallBackFunction function) {
        success(function, BridgeDataProvider.getGrouponInfo().toJsonObject());
    }

    @Override
    public void jsxNotifyPaySuccess(String data, CallBackFunction function) {
        ServiceLocator.getUserService().getUserInfoFromServer(null);
        success(function, null);
    }

    @Override
    public void jsxOnNeedInterceptBack(String data, CallBackFunction function) {
        String need = string(params(data), BridgeConstant.FIELD_NEED_INTERCEPT);
        interceptBack = "true".equals(need) || "1".equals(need);
        success(function, null);
    }

    @Override
    public void jsxGetGrouponScrolls(String data, CallBackFunction function) {
        JsonObject params = params(data);
        int index = parseInt(string(params, "index"));
        int size = parseInt(string(params, "size"));
        success(function, BridgeDataProvider.getGrouponScrolls(index, size).toJsonObject());
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void jsxStatistics(String data, CallBackFunction function) {
        sendEvent(params(data), false);
        success(function, null);
    }

    @Override
    public void jsxStatisticsPropEvent(String data, CallBackFunction function) {
        sendEvent(params(data), true);
        success(function, null);
    }

    /** The page's event: its "type" (click when missing) and every other field as a param. */
    private static void sendEvent(JsonObject params, boolean withCommonParams) {
        String type = string(params, "type");
        Map<String, String> map = stringMap(params);
        map.remove("type");
        ServiceLocator.getEventService().sendEvent(new WlbEvent(TextUtils.isEmpty(type) ? "click" : type,
                null, null, null, false, map, withCommonParams));
    }
}
