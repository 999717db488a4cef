/*
 * Declares the set of named handlers that a JS bridge implementation must provide, one method per
 * call a page can make. Every handler has the same shape: the raw data string sent with the call,
 * plus a CallBackFunction from the jsbridge2 library for replying to the page. The interface fixes
 * only the names and this signature. The format of data and whether or when a reply is sent are
 * left to each implementation.
 */
package com.smart.scan.jsbridge;

import com.github.lzyzsd.jsbridge2.CallBackFunction;

/**
 * Because every method has an identical signature, an implementation can be registered or
 * dispatched by name alone. Adding a method here forces every implementing class to supply it, so
 * new handlers must be added in step across implementations.
 */
public interface IBridgeHandler {
    void jsxForceLoad(String data, CallBackFunction function);

    void jsxGetData(String data, CallBackFunction function);

    void jsxSaveData(String data, CallBackFunction function);

    void jsxGoBack(String data, CallBackFunction function);

    void jsxCloseWindow(String data, CallBackFunction function);

    void jsxGetUserInfo(String data, CallBackFunction function);

    void jsxGetAppInfo(String data, CallBackFunction function);

    void jsxGetDeviceData(String data, CallBackFunction function);

    void jsxGetHeaderInfo(String data, CallBackFunction function);

    void jsxGetLoginState(String data, CallBackFunction function);

    void jsxGoRouter(String data, CallBackFunction function);

    void jsxGoToLogin(String data, CallBackFunction function);

    void jsxQueryApp(String data, CallBackFunction function);

    void jsxStartApp(String data, CallBackFunction function);

    void jsxIsVisible(String data, CallBackFunction function);

    void jsxStartCommonWebActivity(String data, CallBackFunction function);

    void jsxCanIUse(String data, CallBackFunction function);

    void jsxOpenDeepLink(String data, CallBackFunction function);

    void jsxOpenRNActivity(String data, CallBackFunction function);

    void jsxCloseAndNewWindow(String data, CallBackFunction function);

    void jsxEncryptString(String data, CallBackFunction function);

    void jsxDecryptString(String data, CallBackFunction function);

    void jsxGetReportInfo(String data, CallBackFunction function);

    void jsxSetEnableRefresh(String data, CallBackFunction function);

    void jsxGetGrouponCardPosition(String data, CallBackFunction function);

    void jsxNotifyOrdered(String data, CallBackFunction function);

    void jsxGetGrouponInfo(String data, CallBackFunction function);

    void jsxNotifyPaySuccess(String data, CallBackFunction function);

    void jsxOnNeedInterceptBack(String data, CallBackFunction function);

    void jsxGetGrouponScrolls(String data, CallBackFunction function);

    void jsxStatistics(String data, CallBackFunction function);

    void jsxStatisticsPropEvent(String data, CallBackFunction function);
}
