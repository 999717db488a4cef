/*
 * Shared keys for the bridge between the native web screen and H5 pages: the one handler name
 * under which JS calls arrive, JSON field names, method names for each direction, back-source
 * codes, visibility values and reply codes. BridgeWebFragment uses FIELD_METHOD and FIELD_DATA to
 * wrap every Java-to-JS call, sends the IS_* values with visibility changes, and sends a
 * BACK_FROM_* value as the type of METHOD_BACK_HANDLE.
 */
package com.smart.scan.jsbridge;

public interface BridgeConstant {

    /**
     * BridgeWebFragment.setUpJsBridge registers a single JsMessageHandler under this name, so
     * every JS-to-Java request goes through that one handler.
     */
    String HANDLER_NAME = "jsCallJavaAllInOne";

    String MMKV_BRIDGE_H5 = "BridgeH5";

    /**
     * Keys of the JSON envelope. callJsMethod builds {method, data} from FIELD_METHOD and
     * FIELD_DATA and leaves out data when it is null.
     */
    String FIELD_METHOD = "method";
    String FIELD_URL = "url";
    String FIELD_PARAMS = "params";
    String FIELD_DATA = "data";
    String FIELD_CODE = "code";
    String FIELD_PLAIN_TEXT = "plainText";
    String FIELD_ENCRYPT_TEXT = "encryptText";

    String FIELD_BG_REFRESH_COLOR = "bgRefreshColor";
    String FIELD_REFRESH_BALL_COLOR = "refreshBallColor";
    String FIELD_ENABLE_REFRESH = "enableRefresh";
    String FIELD_KEY = "key";
    String FIELD_VALUE = "value";

    String FIELD_DEEP_LINK = "deepLink";
    String FIELD_CONFIG = "config";
    String FIELD_NEED_INTERCEPT = "needIntercept";

    /**
     * Sent as the visibility property of METHOD_ON_VISIBILITY_CHANGED. BridgeWebFragment.onPause
     * passes the literal 0, which equals IS_NOT_VISIBLE.
     */
    int IS_VISIBLE = 1;
    int IS_NOT_VISIBLE = 0;

    /**
     * 返回来源类别
     */
    int BACK_FROM_SYSTEM = 1; // 系统返回键
    int BACK_FROM_TITLE_BAR = 2; // 点击标题栏
    int BACK_FROM_H5 = 3; // H5 发起返回

    /**
     * Names of actions that H5 asks the Java side to perform. They all arrive through the single
     * HANDLER_NAME handler.
     */
    interface MethodJsCallJava {
        String METHOD_CLOSE_AND_NEW_WINDOW = "jsx_closeAndNewWindow";

        String METHOD_START_OTHER_APP = "jsx_startApp";

        String METHOD_QUERY_APP = "jsx_queryApp";

        String METHOD_CLOSE_WINDOW = "jsx_closeWindow";

        String METHOD_GET_DATA = "jsx_getData";

        String METHOD_SAVE_DATA = "jsx_saveData";

        String METHOD_SET_ENABLE_REFRESH = "jsx_setEnableRefresh";

        String METHOD_GET_APP_INFO = "jsx_getAppInfo";

        String METHOD_GET_APP_DATA = "jsx_getDeviceData";

        String METHOD_IS_VISIBLE = "jsx_isVisible";

        String METHOD_GO_BACK = "jsx_goBack";

        String METHOD_STATISTICS = "jsx_statistics";

        String METHOD_STATISTICS_PROP_EVENT = "jsx_statisticsPropEvent";

        String METHOD_START_COMMON_WEB_ACTIVITY = "jsx_startCommonWebActivity";

        String METHOD_DECRYPT_STRING = "jsx_decryptString";
        String METHOD_ENCRYPT_STRING = "jsx_encryptString";

        String METHOD_CAN_I_USE = "jsx_canIUse";

        String METHOD_GO_TO_LOGIN = "jsx_goToLogin";

        String METHOD_GET_USER_INFO = "jsx_getUserInfo";

        String METHOD_ON_NEED_INTERCEPT_BACK = "jsx_onNeedInterceptBack";

        String METHOD_GET_HEADER_INFO = "jsx_getHeaderInfo";

        String METHOD_GET_LOGIN_STATE = "jsx_getLoginState";

        String METHOD_GO_ROUTER = "jsx_goRouter";

        String METHOD_FORCE_LOAD = "jsx_forceLoad";

        String METHOD_OPEN_RN_ACTIVITY = "jsx_openRNActivity";

        String METHOD_GET_GROUPON_INFO = "jsx_getGrouponInfo";
        String METHOD_GET_GROUPON_SCROLLS = "jsx_getGrouponScrolls";

        String METHOD_GET_REPORT_INFO = "jsx_getReportInfo";

        String METHOD_GET_GROUPON_CARD_POSITION = "jsx_getGrouponCardPosition";

        String METHOD_NOTIFY_PAY_SUCCESS = "jsx_notifyPaySuccess";

        String METHOD_NOTIFY_ORDERED = "jsx_notifyOrdered";

        String METHOD_OPEN_DEEP_LINK = "jsx_openDeepLink";

    }

    /**
     * Names that Java pushes to H5. callJsMethod passes each one both as the callHandler name and
     * as the method field inside the JSON.
     */
    interface MethodJavaCallJs {

        String METHOD_INIT_PAGE_X = "jsx_initPage";

        String METHOD_ON_PAGE_EXPOSED = "jsx_onPageExposed";

        String METHOD_ON_VISIBILITY_CHANGED = "jsx_onVisibilityChanged";

        String METHOD_BACK_HANDLE = "jsx_backHandle";

        String METHOD_ON_PULL_REFRESH = "jsx_onPullRefresh";

        String METHOD_ON_LOGIN_CHANGED = "jsx_onLoginChanged";

        String METHOD_ON_USER_INFO_CHANGED = "jsx_onUserInfoChanged";

        String METHOD_ON_GROUPON_INFO_CHANGED = "jsx_onGrouponInfoChanged";

    }

    /**
     * Status codes for bridge replies. CODE_INVALID_PARAMS is the only negative value, so it stays
     * apart from the HTTP-style 2xx and 4xx codes.
     */
    interface ResponseCode {
        int CODE_INVALID_PARAMS = -100;
        int CODE_BIZ_ERROR = 401;
        int CODE_METHOD_NOT_FOUND = 404;
        int CODE_ERROR = 400;
        int CODE_SUCCESS = 200;
    }

}
