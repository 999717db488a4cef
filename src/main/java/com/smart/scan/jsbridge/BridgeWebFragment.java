/*
 * Hosts the WebView behind the JS bridge and keeps the H5 page in step with the native page's
 * lifecycle. readArguments runs in onCreate and fixes the URL and config. initViews runs in
 * onCreateView and wires up the title bar, pull-to-refresh and a JsApiHandler to JsApiDispatcher
 * to JsMessageHandler chain, and onViewCreated loads the page. After that, pause, resume,
 * visibility, pull refresh, sign-in and groupon-reset events become Java-to-JS calls through
 * callJsMethod. Back presses are offered to H5 and then to the WebView history before the activity
 * is closed. lastLoadTimeMillis is shared by loading, exposure and refresh so that exposure
 * notifications are debounced.
 */
package com.smart.scan.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.github.lzyzsd.jsbridge2.CallBackFunction;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.smart.scan.R;
import com.smart.scan.account.AccountManager;
import com.smart.scan.account.event.SignInResultEvent;
import com.smart.scan.groupon.GrouponCountdown;
import com.smart.scan.library.http.HttpCommonParams;
import com.smart.scan.library.log.AppLogger;
import com.lib.base.ui.fragment.BaseFragment;
import com.smart.scan.library.ui.listener.OnPageLoadListener;
import util.AppContext;
import com.smart.scan.library.util.DensityUtil;
import com.smart.scan.library.util.FileNameHelper;
import util.JsonUtils;
import com.smart.scan.library.util.NetworkUtil;
import com.smart.scan.library.util.StatusBarUtils;
import app.bootstrap.AppContextHolder;
import app.util.AppUsageStats;
import com.smart.scan.widget.ColorRefreshHeader;
import com.lib.base.ui.widget.TitleBar;
import com.smart.scan.widget.WebLayout;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 窗口为JS Bridge与JS交互的交互层。
 */
public class BridgeWebFragment extends BaseFragment implements GrouponCountdown.Observer {

    /**
     * Window within which exposePage ignores a new notification after the last load or exposure.
     */
    private static final long REFRESH_DEBOUNCE_MS = 500;
    private static final String TAG = "BridgeWebFragment";
    private static final String ARG_URL = "url";
    private static final String ARG_WEB_CONFIG = "param_web_config";

    /**
     * Main-looper handler created in readArguments. releaseWebLayout clears its queue and sets it
     * to null, after which handleVisibility can no longer post delayed checks.
     */
    private Handler handler;

    private SmartRefreshLayout refreshLayout;
    private ColorRefreshHeader refreshHeader;
    private TitleBar titleBar;
    private MyBridgeWebView webView;
    private JsApiHandler jsApiHandler;
    private WebConfig webConfig;
    private String url;
    private WebLayout webLayout;
    /**
     * Last visibility value sent to H5 (IS_VISIBLE or IS_NOT_VISIBLE). It is returned by
     * getVisibility.
     */
    private int visibility;
    /**
     * Time of the last load or exposure. A value of 0 means none, so the next exposePage always
     * fires.
     */
    private long lastLoadTimeMillis = 0L;

    private View rootView;

    private void onTitleBarClick(View view) {
        closeWithSource(BridgeConstant.BACK_FROM_TITLE_BAR);
    }

    /**
     * The config goes into the arguments only when it is non-null, so readArguments may read back
     * null.
     */
    public static BridgeWebFragment newInstance(String url, WebConfig config) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        if (config != null) {
            args.putParcelable(ARG_WEB_CONFIG, config);
        }
        BridgeWebFragment fragment = new BridgeWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void stopRefreshing() {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Needs initViews to have set webView and webLayout first. Without a WebView nothing is
     * registered.
     */
    private void setUpJsBridge() {
        if (webView == null) {
            return;
        }
        // The handler receives this fragment so that JS requests can act on the page, and the
        // dispatcher receives the current activity.
        jsApiHandler = new JsApiHandler(this);
        JsApiDispatcher dispatcher = new JsApiDispatcher(jsApiHandler, getActivity());
        JsMessageHandler jsMessageHandler = new JsMessageHandler(dispatcher);
        webView.registerHandler(BridgeConstant.HANDLER_NAME, jsMessageHandler);
        // With a config whose forbidSysLongClick is false, the WebView is simply made not
        // long-clickable. With no config, or with the flag set, a listener returning true consumes
        // every long press.
        if (webConfig != null && !webConfig.forbidSysLongClick) {
            webView.setLongClickable(false);
        } else {
            // 拦截系统长按事件
            webView.setLongClickable(true);
            webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        }

        webLayout.setOnPageLoadListener(new OnPageLoadListener() {

            @Override
            public Map<String, String> getHeaderMap(String url) {
                // Every page request gets the same header set that the initial load uses.
                return buildHeaders();
            }

            @Override
            public boolean isDeeplinkWhite(Intent sourceIntent) {
                // Every deeplink is accepted, and the uninstall and jump callbacks do nothing.
                return true;
            }

            @Override
            public void onDeepLinkAppUninstall(String targetPkg) {
                // do Nothing
            }

            @Override
            public void onPageDeepLinkJump(String packageName) {
                // do Nothing
            }

            @Override
            public void onPageFinished(String url) {
                BridgeWebFragment.this.onPageLoadFinished();
            }

            @Override
            public void onPageStarted(String url) {
                BridgeWebFragment.this.onPageLoadStarted();
            }

            @Override
            public void onReceivedError() {
                BridgeWebFragment.this.onLoadError();
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                // do Nothing
            }

            @Override
            public void onReceivedTitle(WebView view, String rawTitle) {
                // The page title is shown only when autoTitle is on and the title is non-empty. It
                // is skipped when it normalizes equal to the original URL, so a page without a
                // real title does not display its address.
                if (webConfig != null && webConfig.autoTitle && titleBar != null && !TextUtils.isEmpty(rawTitle)) {
                    String originUrl = view.getOriginalUrl();
                    if (TextUtils.isEmpty(originUrl) || !FileNameHelper.normalize(originUrl).equals(FileNameHelper.normalize(rawTitle))) {
                        titleBar.setTitle(rawTitle);
                    }
                }
            }

            @Override
            public void showCloseView() {
                if (titleBar != null) {
                    titleBar.showCloseView();
                }
            }
        });
    }

    /**
     * The common params form the base, and entries parsed from webConfig.header are added on top
     * and win on duplicate keys. For example, a header key launchCount would replace the computed
     * launch count.
     */
    private Map<String, String> buildHeaders() {
        Map<String, String> extraHeaders = webConfig == null ? null : JsonUtils.toMap(webConfig.header);
        Map<String, String> headers = getCommonParams();
        if (extraHeaders != null && extraHeaders.size() > 0) {
            headers.putAll(extraHeaders);
        }
        return headers;
    }

    /**
     * Takes the back press only while the fragment is visible and has a WebView. If H5 asked to
     * intercept back, the source code is sent as type with METHOD_BACK_HANDLE and H5 decides what
     * to do. Otherwise webLayout.handleBack may consume it. A false result lets closeWithSource
     * finish the activity.
     */
    private boolean handleBackPressed(int source) {
        if (isVisible() && webView != null) {
            if (jsApiHandler != null && jsApiHandler.isInterceptBack()) {
                JsonObject obj = new JsonObject();
                obj.addProperty("type", source);
                callJsMethod(BridgeConstant.MethodJavaCallJs.METHOD_BACK_HANDLE, obj);
                return true;
            } else if (webLayout.handleBack()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sent only when the fragment is both shown and flagged visible. H5 receives the login info
     * plus the current login state and the sign-in request id.
     */
    private void notifyLoginChanged(String reqId) {
        if (!isVisible() || !isFragmentVisible()) {
            return;
        }
        JsonObject dataObj = BridgeDataProvider.getLoginInfo().toJsonObject();
        dataObj.addProperty("isLogin", AccountManager.isLogin());
        dataObj.addProperty("reqId", reqId);
        callJsMethod(BridgeConstant.MethodJavaCallJs.METHOD_ON_LOGIN_CHANGED, dataObj);
    }

    private void setUpRefresh() {
        // Refresh starts fully disabled. setRefreshEnabled can switch it on later.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setEnabled(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableFooterTranslationContent(false);
        if (getActivity() != null) {
            refreshHeader = new ColorRefreshHeader(getActivity());
            refreshLayout.setRefreshHeader(refreshHeader);
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing the timestamp lets the next exposePage fire at once, even if the page
                // was loaded only moments ago.
                lastLoadTimeMillis = 0L;
                onPullRefresh();
            }
        });
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            url = args.getString(ARG_URL, "");
            webConfig = args.getParcelable(ARG_WEB_CONFIG);
            AppLogger.d(TAG, "initData: " + url + ", " + webConfig);
        }
        // With appendCommonParams, the common params are appended to the URL once here. loadUrl
        // later compares this extended URL with the WebView's current URL.
        if (webConfig != null && webConfig.appendCommonParams) {
            url = FileNameHelper.appendParams(url, getCommonParams());
        }
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 判断WebView是否可见
     *
     * @return WebView是否可见
     */
    public boolean isWebViewVisible() {
        // getGlobalVisibleRect returns false when no part of the WebView is on screen, for example
        // before layout or while hidden.
        if (webView != null) {
            Rect rect = new Rect();
            return webView.getGlobalVisibleRect(rect);
        } else {
            return false;
        }
    }

    /**
     * If the WebView already shows exactly this URL, the page is not reloaded and is only exposed,
     * subject to the debounce. Otherwise the page is loaded with headers and lastLoadTimeMillis is
     * stamped, so an exposure within 500 ms of the load is skipped.
     */
    protected void loadUrl() {
        if (webView == null) {
            return;
        }
        String originUrl = webView.getUrl();
        AppLogger.d(TAG, "loadUrl, url = " + originUrl + ", mUrl = " + url);
        if (TextUtils.equals(url, originUrl)) {
            exposePage();
        } else {
            Map<String, String> headers = buildHeaders();
            AppLogger.d(TAG, "loadUrl: " + url + ", headers = " + (headers == null ? null : headers.keySet()));
            if (headers == null) {
                webView.loadUrl(url);
            } else {
                webView.loadUrl(url, headers);
            }
            lastLoadTimeMillis = System.currentTimeMillis();
        }
    }

    /**
     * 页面可见性改变
     *
     * @param visibility 页面可见性{@see isVisible}
     */
    protected void dispatchVisibilityChanged(int visibility) {
        // The field is updated before H5 is notified, so it holds the latest state even when
        // webView is null and nothing is sent.
        this.visibility = visibility;
        JsonObject dataObj = new JsonObject();
        dataObj.addProperty("visibility", visibility);
        callJsMethod(BridgeConstant.MethodJavaCallJs.METHOD_ON_VISIBILITY_CHANGED, dataObj);
    }

    /**
     * Activity接受到 onActivityResult回调后主动触发，该方法从父Activity收到相关回调，让WebLayout去处理
     *
     * @param resultCode onActivityResult回调返回值
     * @param intent     onActivityResult返回的Intent数据结构
     */
    public void dispatchActivityResult(int resultCode, Intent intent) {
        if (webLayout != null) {
            webLayout.onActivityResult(resultCode, intent);
        }
    }

    /**
     * 外部触发关闭网页
     *
     * @param source 触发关闭的来源
     */
    public void closeWithSource(int source) {
        // The activity finishes only when neither H5 nor the WebView history consumed the back
        // press.
        if (handleBackPressed(source)) {
            return;
        }
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    protected void releaseWebLayout() {
        // Clearing the handler's queue drops any pending 100 ms visibility check, so it cannot run
        // after release.
        try {
            if (webLayout != null) {
                webLayout.release();
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void handleVisibility(boolean visible) {
        // If the WebView is not yet on screen, it is checked again after 100 ms. If it is still
        // not visible then, H5 is told the page is hidden even when visible was requested.
        if (isWebViewVisible()) { // webView已经绘制完成
            setVisibleToUser(visible);
        } else if (handler != null) { // webView尚未绘制完成，此时需要延迟n毫秒检测是否可见
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isWebViewVisible()) {
                        setVisibleToUser(visible);
                    } else {
                        setVisibleToUser(false);
                    }
                }
            }, 100);
        }
    }

    protected void onPullRefresh() {
        // When offline, H5 is not called, but the refresh spinner still stops.
        if (NetworkUtil.isNetworkAvailable(AppContextHolder.getContext())) {
            callJsMethod(BridgeConstant.MethodJavaCallJs.METHOD_INIT_PAGE_X, null);
            callJsMethod(BridgeConstant.MethodJavaCallJs.METHOD_ON_PULL_REFRESH, null);
        }
        stopRefreshing();
    }

    /**
     * Empty hooks for subclasses, called from the page-load listener set up in setUpJsBridge.
     */
    protected void onLoadError() {
    }

    protected void onPageLoadFinished() {
    }

    protected void onPageLoadStarted() {
    }

    /**
     * 通知H5页面曝光，距上次加载或曝光不足500毫秒时忽略
     */
    protected void exposePage() {
        // Example: after a load at t=1000 ms, an exposure at 1300 ms is dropped. One at 1600 ms
        // sends initPage and onPageExposed and restamps the time.
        if (Math.abs(System.currentTimeMillis() - lastLoadTimeMillis) > REFRESH_DEBOUNCE_MS) {
            callJsMethod(BridgeConstant.MethodJavaCallJs.METHOD_INIT_PAGE_X, null);
            callJsMethod(BridgeConstant.MethodJavaCallJs.METHOD_ON_PAGE_EXPOSED, null);
            lastLoadTimeMillis = System.currentTimeMillis();
        }
    }

    /**
     * The three flags are switched together, so the refresh header both responds and moves the
     * content.
     */
    public void setRefreshEnabled(boolean enableRefresh) {
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(enableRefresh);
            refreshLayout.setEnabled(enableRefresh);
            refreshLayout.setEnableHeaderTranslationContent(enableRefresh);
        }
    }

    /**
     * Becoming visible sends IS_VISIBLE, a debounced exposure and resumes webLayout. Becoming
     * hidden only sends IS_NOT_VISIBLE and does not pause webLayout.
     */
    public void setVisibleToUser(boolean visible) {
        if (visible) {
            dispatchVisibilityChanged(BridgeConstant.IS_VISIBLE);
            exposePage(); // 调用暴露页面方法
            if (webLayout != null) {
                webLayout.onResume();
            }
        } else {
            dispatchVisibilityChanged(BridgeConstant.IS_NOT_VISIBLE);
        }
    }

    public void setRefreshBallColor(int color) {
        if (refreshHeader != null) {
            refreshHeader.setColor(color);
        }
    }

    public void setRefreshBackgroundColor(int color) {
        if (refreshLayout != null) {
            refreshLayout.setBackgroundColor(color);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bridge_web, container, false);
        initViews();
        // Otherwise visibility keeps its default value of 0.
        if (getUserVisibleHint()) {
            visibility = BridgeConstant.IS_VISIBLE;
        }
        // The guard avoids registering twice when the view is recreated while this fragment
        // instance lives on. Unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // The countdown observer and EventBus subscription are removed before the web layout is
        // released.
        GrouponCountdown.getInstance().removeObserver(this);
        EventBus.getDefault().unregister(this);
        releaseWebLayout();
        super.onDestroy();
    }

    @Override
    public void onGrouponCountdown(long countdownSec) {
        // Web fragment 不处理该事件
    }

    @Override
    public void onGrouponReset() {
        callJsMethod(BridgeConstant.MethodJavaCallJs.METHOD_ON_GROUPON_INFO_CHANGED, BridgeDataProvider.getGrouponInfo().toJsonObject());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        handleVisibility(!hidden);
    }

    @Override
    public void onOrderStatusChanged() {
        // Web fragment 不处理该事件
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webLayout != null) {
            webLayout.onPause();
        }
        // Every pause reports the page as hidden to H5, using the literal 0 (IS_NOT_VISIBLE).
        dispatchVisibilityChanged(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedSignInEvent(SignInResultEvent event) {
        if (event == null) {
            return;
        }
        notifyLoginChanged(event.getReqId());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume sends visibility and exposure only while the fragment is shown. Because onPause
        // always reports hidden, each return to the foreground sends a fresh visible event.
        if (isVisible()) {
            setVisibleToUser(true);
        }
    }

    @Override
    public void onUnPayCountdown(long countdownSec) {
        // Web fragment 不处理该事件
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 只能等到 webView 已经加载出来才能拿到结果
        loadUrl();
        // The observer is added after the load starts and removed in onDestroy.
        GrouponCountdown.getInstance().addObserver(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // If this is called before onCreate, the handler is still null and a not-yet-visible
        // WebView gets no delayed check.
        handleVisibility(isVisibleToUser);
    }

    /**
     * Starts from HttpCommonParams without timestamp. It then adds the status bar height in dp,
     * the sign-in header value when present, the launch count and the statistics type. Finally it
     * adds every non-null top-level value of the extras JSON as a string, and those keys overwrite
     * any earlier entry with the same name.
     */
    public Map<String, String> getCommonParams() {
        Map<String, String> params = HttpCommonParams.getParams();
        params.remove("timestamp");
        params.put("statusBarHeight", String.valueOf(DensityUtil.px2dp(AppContext.getContext(), StatusBarUtils.getStatusBarHeight())));
        String ticket = AccountManager.getHeaderValue("Scan-Ticket");
        if (!TextUtils.isEmpty(ticket)) {
            params.put("ticket", ticket);
        }
        int count = AppUsageStats.getLaunchCount();
        params.put("launchCount", String.valueOf(count));
        if (webConfig != null) {
            if (!TextUtils.isEmpty(webConfig.statisticsType)) {
                params.put("statisticsType", webConfig.getStatisticsType());
            }
            if (!TextUtils.isEmpty(webConfig.extras)) {
                JsonObject obj = JsonUtils.fromJson(webConfig.extras, JsonObject.class);
                if (obj != null) {
                    for (String key : obj.keySet()) {
                        JsonElement element = obj.get(key);
                        if (element != null && !element.isJsonNull()) {
                            params.put(key, element.getAsString());
                        }
                    }
                }
            }

        }
        return params;
    }

    /**
     * 直接调用JS方法
     *
     * @param javaCallJsMethod 待调用的JS方法
     * @param data             向H5回传的字典数据
     */
    public void callJsMethod(String javaCallJsMethod, JsonObject data) {
        // Without a WebView the call is dropped silently. For example, onPullRefresh with null
        // data sends {"method":"jsx_initPage"} under the handler name jsx_initPage.
        if (webView == null) {
            return;
        }
        JsonObject dataJson = new JsonObject();
        dataJson.addProperty(BridgeConstant.FIELD_METHOD, javaCallJsMethod);
        if (data != null) {
            dataJson.add(BridgeConstant.FIELD_DATA, data);
        }
        String dataStr = JsonUtils.toJson(dataJson);
        AppLogger.print(TAG, getClass().getSimpleName() + " callJsMethod, method: " + javaCallJsMethod + ", data: " + dataStr);
        webView.callHandler(javaCallJsMethod, dataStr, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                // The reply from H5 is only logged.
                AppLogger.print(TAG, getClass().getSimpleName() + " callHandler: " + data);
            }
        });
    }

    public int getVisibility() {
        return visibility;
    }

    /**
     * webView must be taken from webLayout before setUpJsBridge registers the handler and
     * configures long clicks on it.
     */
    protected void initViews() {
        titleBar = rootView.findViewById(R.id.title_bar);

        refreshLayout = rootView.findViewById(R.id.smart_refresh_layout);

        webLayout = rootView.findViewById(R.id.web_layout);
        webLayout.setActivity(getActivity());
        webView = webLayout.getWebView();

        setUpJsBridge();

        setUpRefresh();

        // The title bar is shown only when showTitleBar is set. Tapping it closes with
        // BACK_FROM_TITLE_BAR, so H5 back interception still applies.
        if (webConfig != null && webConfig.showTitleBar) {
            titleBar.setVisibility(View.VISIBLE);
            titleBar.setTitle(webConfig.title);
            titleBar.setOnTitleClickListener(this::onTitleBarClick);
        } else {
            titleBar.setVisibility(View.GONE);
        }

        if (WebConfig.isImmersiveStatusBar(webConfig)) {
            // On immersive pages, the title bar is adjusted with StatusBarUtils.fitStatusBar.
            StatusBarUtils.fitStatusBar(titleBar);
        }

    }
}
