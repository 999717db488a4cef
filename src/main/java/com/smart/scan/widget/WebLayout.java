/*
 * Wraps a bridge-enabled WebView in a frame layout that adds a thin animated progress bar, an
 * error view with retry that is created on first need, and the page client callbacks. A page start
 * resets the progress state and starts a main-thread handler that ticks every 20 ms. Each tick
 * eases the displayed value (0–1000) toward ten times the WebView's own progress until it passes
 * 990, then posts a finish message. Client callbacks pass titles, errors and deep-link decisions
 * to an optional listener and keep a page-stats tracker informed, and that tracker also answers
 * back-navigation queries. The file chooser uses the activity given to setActivity, and hosts
 * forward pause, resume and activity results and call release when done.
 */
package com.smart.scan.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;

import com.github.lzyzsd.jsbridge2.BridgeWebChromeClient;
import com.github.lzyzsd.jsbridge2.BridgeWebViewClient;
import com.smart.scan.R;
import com.smart.scan.jsbridge.FileChooserHelper;
import com.smart.scan.jsbridge.MyBridgeWebView;
import com.smart.scan.library.log.AppLogger;
import com.smart.scan.library.ui.listener.OnPageLoadListener;
import com.smart.scan.library.ui.widget.NumberProgressBar;
import app.bootstrap.AppContextHolder;
import com.smart.scan.library.util.DensityUtil;
import com.smart.scan.library.util.NetworkUtil;
import com.smart.scan.library.util.PageStatsTracker;
import com.smart.scan.library.util.WebViewConfigurer;
import com.smart.scan.permission.PermissionUtil;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
 * Child order matters: the WebView is added first, the progress bar above it, and the error view
 * is later inserted just below the last child.
 */
public class WebLayout extends FrameLayout {

    private static final String TAG = "WebLayout";
    /**
     * Created during field initialisation, before init runs, so onLoadStarted can already post
     * ticks; it keeps only a weak reference to this layout.
     */
    private ProgressHandler progressHandler = new ProgressHandler(this);
    /**
     * Displayed progress on a 0–1000 scale, advanced by setViewProgress and reset to 0 when a run
     * starts or finishes.
     */
    private int progress;
    /**
     * Value the bar heads toward: ten times WebView.getProgress(), so 0–1000, raised to 1000 by
     * onLoadFinished.
     */
    private int targetProgress;
    /**
     * Per-tick increment, reset to 5 at page start and never let fall below 5 by setViewProgress.
     */
    private int progressStep;
    protected MyBridgeWebView webView;
    public NumberProgressBar progressBar;
    protected OnPageLoadListener pageLoadListener;
    protected View errorView;
    protected View retryButton;
    private FragmentActivity activity;
    /**
     * Once hideProgress clears this, neither the bar nor the tick loop run again.
     */
    private boolean progressEnabled = true;
    /**
     * Base multiplier for the step: 0.8 while a WebView feeds real progress, 0.9 otherwise;
     * setViewProgress adds the remaining gap to it.
     */
    private float progressFactor = 0.9F;
    /**
     * Lets setWebViewProgress make the bar visible only once per run.
     */
    private boolean progressShown;
    private PageStatsTracker tracker;
    /**
     * When set, retries resend the failed URL as a POST with this body instead of loading it with
     * a GET.
     */
    private byte[] postData;

    public WebLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public WebLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WebLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WebLayout(
        @NonNull Context context,
        @Nullable AttributeSet attrs,
        int defStyleAttr,
        int defStyleRes
    ) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Builds the click handler shared by the error view and its retry button; the URL is captured
     * here, so later failures reuse the URL of the first one.
     */
    @NonNull
    private View.OnClickListener createRetryListener(String url) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network connection the retry is refused with a toast, and the error
                // view stays clickable.
                if (!NetworkUtil.isNetworkAvailable(AppContextHolder.getContext())) {
                    Toast.makeText(AppContextHolder.getContext(), "网络异常,请稍后再试", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (webView != null && !TextUtils.isEmpty(url)) {
                    if (postData != null) {
                        webView.postUrl(url, postData);
                    } else {
                        webView.loadUrl(url);
                    }
                    // Making both views unclickable marks a retry in flight; onPageFinished
                    // removes the error view only in that state, so a finished error page leaves
                    // it shown.
                    errorView.setClickable(false);
                    retryButton.setClickable(false);
                }
            }
        };
    }

    /**
     * The WebView must exist before the clients are attached, and the progress bar is added after
     * it so it draws above the page.
     */
    private void init(Context context) {
        initWebView(context);
        initProgressBar(context);
        initChromeClient();
        initTracker();
    }

    /**
     * The listener is normally still unset during construction; setOnPageLoadListener hands it to
     * the tracker later.
     */
    private void initTracker() {
        tracker = new PageStatsTracker();
        if (pageLoadListener != null) {
            tracker.setOnPageLoadListener(pageLoadListener);
        }
    }

    /**
     * Runs on each 20 ms tick. The step is scaled by progressFactor plus the remaining gap divided
     * by 1000, so it can grow only while the gap exceeds (1 − factor)·1000. Example: progress 0,
     * target 1000, factor 0.8, step 5 gives 5 × 1.8 = 9, so progress becomes 9.
     */
    private void setViewProgress(WebView webView) {
        float factor = (targetProgress - progress) * 1f / 1000;
        progressStep = (int) Math.max(progressStep * (progressFactor + factor), 5);
        // Near the end, progress may cross 990 only if the target allows it or has reached 1000;
        // otherwise half a step is tried and the step slows. Example: progress 985, step 10,
        // target 900: 995 exceeds the target, the half step gives 990, which is not below 990, so
        // progress stays at 985.
        if (progress + progressStep >= 990) {
            if (progress + progressStep <= targetProgress || targetProgress >= 1000) {
                progress = progress + progressStep;
            } else {
                int prog = progress + progressStep / 2;
                if (prog < 990) {
                    progress = prog;
                    progressStep *= 0.8;
                }
            }
        } else {
            progress = progress + progressStep;
        }
        // Clamps any overshoot to the bar's maximum of 1000.
        if (progress > 1000) {
            progress = 1000;
        }
        // Refreshes the target from the live WebView and pushes the current value to the bar
        // before the finish check.
        updateProgress(webView);
        // Once progress reaches 990 with a finished or reset target, the run ends: a finish
        // message is posted, the state is reset and the bar is hidden.
        if ((targetProgress == 2000 || targetProgress >= 990 || targetProgress == 0)
            && progress >= 990) {
            progressHandler.sendFinish();
            progress = 0;
            targetProgress = 0;
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Applies the shared WebView settings and installs the page client, then a chrome client that
     * handles popups, geolocation, alerts, titles and file choosers.
     */
    private void initChromeClient() {
        if (webView == null) {
            return;
        }
        WebViewConfigurer.configure(this.webView);
        initWebViewClient();
        this.webView.setWebChromeClient(new BridgeWebChromeClient(this.webView) {
            @Override
            public boolean onCreateWindow(
                WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg
            ) {
                // With an activity context, a popup window gets a fresh WebView through the
                // transport message; that WebView is not added to this layout.
                if (view.getContext() instanceof Activity) {
                    WebView newWebView = new WebView(view.getContext());
                    WebView.WebViewTransport transport = (WebView.WebViewTransport)resultMsg.obj;
                    transport.setWebView(newWebView);
                    resultMsg.sendToTarget();
                    return true;
                }
                return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(
                final String origin, final GeolocationPermissions.Callback callback
            ) {
                // The user is asked on every request; both buttons pass retain=false, so the
                // answer is not remembered, and cancelling the dialog counts as a refusal.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage(origin + " 请求获取您的位置信息");
                builder.setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, true, false);
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                        dialog.dismiss();
                    }
                });
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.invoke(origin, false, false);
                    }
                });
                builder.create().show();
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // The alert is shown as a native dialog and the JavaScript result is confirmed at
                // once, so the page does not wait for the dialog; returning true marks the alert
                // as handled.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("alert");
                builder.setMessage(message);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                result.confirm();
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                AppLogger.d(TAG, "onReceivedTitle : " + title);
                // Titles reach the listener only after the base client has handled them.
                if (pageLoadListener != null) {
                    pageLoadListener.onReceivedTitle(view, title);
                }
            }

            @Override
            public void onShowCustomView(final View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
            }

            @Override
            public boolean onShowFileChooser(
                WebView webView, final ValueCallback<Uri[]> filePathCallback, final FileChooserParams fileChooserParams
            ) {
                try {
                    // A chooser opens only when at least one accept type is given, and only the
                    // first type is passed on; storage and camera permissions are requested first,
                    // using the activity from setActivity.
                    if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null
                        && fileChooserParams.getAcceptTypes().length > 0) {
                        PermissionUtil.requestStorageAndCamera(
                            WebLayout.this.activity, new PermissionUtil.Callback() {
                                @Override
                                public void onResult() {
                                    FileChooserHelper.getInstance().setActivity(WebLayout.this.activity);
                                    FileChooserHelper.getInstance().openChooser(filePathCallback, fileChooserParams.getAcceptTypes()[0], null);
                                }
                            }
                        );
                    }
                    // Returning true tells the WebView this code owns the callback; only an
                    // exception falls back to the base implementation.
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                }
            }
        });
    }

    /**
     * Asks the package manager for activities matching the intent, with no flags; an empty list or
     * a NullPointerException from the lookup gives false.
     */
    public boolean isIntentResolvable(Context context, Intent intent) {
        try {
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> infoList = packageManager.queryIntentActivities(intent, 0);
            if (infoList.isEmpty()) {
                return false;
            }
        } catch (NullPointerException e) {
            return false;
        }
        return true;
    }

    public boolean canGoBack() {
        if (webView != null) {
            // The history decision is delegated to the page-stats tracker, which is passed the
            // WebView; after release the answer is false.
            return tracker.canGoBack(webView);
        }
        return false;
    }

    /** Goes one page back when the page has a history; false when there is none. */
    public boolean handleBack() {
        if (canGoBack()) {
            // canGoBack returns true only while the WebView exists, so webView is non-null here.
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Turns progress off for good for this layout; later setWebViewProgress and onLoadStarted
     * calls skip all progress work.
     */
    public void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        progressEnabled = false;
    }

    public MyBridgeWebView getWebView() {
        return webView;
    }

    /**
     * The first failure inflates the error view and inserts it below the last child, which after
     * construction is the progress bar, so the bar stays on top; setting the click listeners also
     * makes both views clickable. Later failures only re-enable clicks on the existing view.
     */
    protected void showErrorView(String url) {
        if (errorView == null) {
            errorView = LayoutInflater.from(getContext()).inflate(R.layout.layout_webview_error, this, false);
            this.addView(errorView, getChildCount() - 1);
            retryButton = errorView.findViewById(R.id.btn_retry);
            errorView.setOnClickListener(createRetryListener(url));
            retryButton.setOnClickListener(createRetryListener(url));
        } else {
            retryButton.setClickable(true);
            errorView.setClickable(true);
        }
    }

    /**
     * A 0–1000 scale gives finer steps than the WebView's 0–100; the bar spans the full width at 2
     * dp tall, and colour 0 makes the unreached part transparent.
     */
    protected void initProgressBar(Context context) {
        if (context == null) {
            return;
        }
        progressBar = new NumberProgressBar(context);
        progressBar.setMax(1000);
        progressBar.setProgressTextVisibility(1);
        progressBar.setGradientDrawable(
            ResourcesCompat.getDrawable(context.getResources(), R.drawable.progress_bar_transparent2, null)
        );
        progressBar.setUnreachedBarColor(0);
        this.addView(progressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(2)));
    }

    /**
     * A failure while creating the WebView is only printed and leaves webView null; the methods
     * that use it check for that.
     */
    protected void initWebView(Context context) {
        try {
            webView = new MyBridgeWebView(context);
            this.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    protected void initWebViewClient() {
        if (webView == null) {
            return;
        }
        BridgeWebViewClient webViewClient = new BridgeWebViewClient(webView) {
            // Last Referer header seen by shouldInterceptRequest, added when http URLs are
            // reloaded with listener headers.
            private String referer;

            @Override
            public void onPageFinished(WebView view, String url) {
                AppLogger.d(TAG, "onPageFinished");
                // Progress is completed before the base client runs, and the error view is removed
                // only after a retry has made it unclickable.
                onLoadFinished(url);
                super.onPageFinished(view, url);
                if (errorView != null && !errorView.isClickable()) {
                    removeView(errorView);
                    errorView = null;
                    retryButton = null;
                }
                if (pageLoadListener != null) {
                    pageLoadListener.onPageFinished(url);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Starting a load resets progress and starts the tick loop.
                onLoadStarted(view, url);
                AppLogger.d(TAG, "onPageStarted : " + url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String url) {
                super.onReceivedError(view, errorCode, description, url);
                AppLogger.d(TAG, "failingUrl:" + url);
                // Shows the error view for the failing URL, which a retry will reload.
                showErrorView(url);
                if (pageLoadListener != null) {
                    pageLoadListener.onReceivedError();
                }
            }

            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onReceivedHttpError(
                WebView view, WebResourceRequest request, WebResourceResponse errorResponse
            ) {
                super.onReceivedHttpError(view, request, errorResponse);
                if (pageLoadListener != null) {
                    pageLoadListener.onReceivedHttpError(view, request, errorResponse);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Calling cancel stops the load for any certificate error, so such pages are never
                // shown.
                handler.cancel();
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Runs for every resource request, so the stored Referer is the most recent one
                // seen, not necessarily the main page's.
                Map<String, String> headers = request.getRequestHeaders();
                if (headers != null && headers.containsKey("Referer")) {
                    referer = headers.get("Referer");
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Requests without a URL are left to the WebView; the rest are decided by the
                // string overload.
                if (request == null || request.getUrl() == null) {
                    return false;
                } else {
                    return shouldOverrideUrlLoading(view, request.getUrl().toString());
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null && url.startsWith("yy://")) {
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    // Any non-http URL, null included, is handled here: it is parsed as an intent
                    // URI, and any parsing or launch failure is silently ignored.
                    if (!isHttpUrl(url)) {
                        try {
                            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            // The browsable category limits matches to activities that accept
                            // links opened from a browser.
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            if (isIntentResolvable(AppContextHolder.getContext(), intent)) {
                                // Only intents that the listener whitelists are started; NEW_TASK
                                // is needed because the application context, not an activity,
                                // starts them.
                                if (pageLoadListener != null && pageLoadListener.isDeeplinkWhite(intent)) {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    AppContextHolder.getContext().startActivity(intent);
                                    pageLoadListener.onPageDeepLinkJump(url);
                                }
                            } else {
                                if (pageLoadListener != null) {
                                    pageLoadListener.onDeepLinkAppUninstall(url);
                                }
                            }
                        } catch (Throwable ignore) {
                        }
                        // Returning true keeps the WebView from trying to load the non-http URL
                        // itself.
                        return true;
                    } else {
                        if (pageLoadListener != null) {
                            // If the listener supplies headers, the URL is reloaded with them plus
                            // the stored Referer, and the listener's map is changed in place;
                            // otherwise false lets the WebView load the page normally.
                            Map<String, String> map = pageLoadListener.getHeaderMap(url);
                            if (map != null && !map.isEmpty()) {
                                if (!TextUtils.isEmpty(referer)) {
                                    map.put("Referer", referer);
                                }
                                view.loadUrl(url, map);
                                return true;
                            }
                        }
                        return false;
                    }
                }
            }
        };
        webView.setWebViewClient(webViewClient);
    }

    public boolean isWebViewReleased() {
        // Becomes true after release; the progress handler checks it before handling every
        // message.
        return webView == null;
    }

    public boolean isHttpUrl(String url) {
        return url != null && (url.startsWith("http:") || url.startsWith("https:"));
    }

    public void onActivityResult(int resultCode, Intent data) {
        FileChooserHelper.getInstance().onResult(resultCode, data);
    }

    /**
     * Detaches and destroys the WebView and clears the field, so isWebViewReleased turns true and
     * queued progress ticks do nothing; errors during teardown are only printed.
     */
    public void release() {
        if (webView != null) {
            try {
                removeView(webView);
                this.webView.removeAllViews();
                this.webView.freeMemory();
                this.webView.clearCache(false);
                this.webView.destroy();
                this.webView = null;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    public void onResume() {
        if (webView != null) {
            // resumeTimers resumes JavaScript timers for every WebView in the process, not only
            // this one.
            webView.onResume();
            webView.resumeTimers();
        }
    }

    public void setActivity(FragmentActivity activity) {
        // Must be set before a file chooser opens, since the permission request and the chooser
        // both use this activity.
        this.activity = activity;
    }

    public void setOnPageLoadListener(OnPageLoadListener listener) {
        this.pageLoadListener = listener;
        // The tracker gets the same listener, so its callbacks reach the same object.
        tracker.setOnPageLoadListener(pageLoadListener);
    }

    public void setPostData(byte[] postData) {
        this.postData = postData;
    }

    public void setWebViewProgress(int progress) {
        // Values strictly between 0 and 1000 show the bar; 0 or below resets it, and 1000 or above
        // fills it and posts a finish message. Both end cases hide the bar and clear
        // progressShown. Example: 500 fills the bar halfway.
        if (progressBar != null && progressEnabled) {
            if (progress > 0 && progress < 1000) {
                if (!progressShown) {
                    progressShown = true;
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(progress);
            } else {
                if (progress <= 0) {
                    progressBar.setProgress(0);
                } else if (progress >= 1000) {
                    progressBar.setProgress(1000);
                    progressHandler.sendFinish();
                }
                progressBar.setVisibility(INVISIBLE);
                progressShown = false;
            }
        }
    }

    public void onLoadFinished(String url) {
        // Called from onPageFinished and from the finish message; it raises the target to the
        // maximum, then pushes the current value and tells the tracker.
        targetProgress = 1000;
        setWebViewProgress(progress);
        tracker.onPageFinished(url);
    }

    public void onLoadStarted(WebView view, String url) {
        // Resets the run to 0 with a step of 5, queues the first tick and reads the WebView's
        // progress at once; the tracker and listener are told even when progress is off.
        if (progressEnabled) {
            if (progressBar != null && progressBar.getVisibility() != VISIBLE) {
                progressBar.setVisibility(VISIBLE);
            }
            progress = 0;
            targetProgress = 0;
            progressStep = 5;
            progressHandler.sendProgress(view);
            updateProgress(view);
        }
        tracker.onPageStarted();
        if (pageLoadListener != null) {
            pageLoadListener.onPageStarted(url);
        }
    }

    public void updateProgress(WebView view) {
        // Example: a WebView at 42% gives a target of 420. Without a view, only the factor
        // changes, to 0.9.
        if (view != null) {
            targetProgress = view.getProgress() * 10;
            progressFactor = 0.8F;
            setWebViewProgress(progress);
        } else {
            progressFactor = 0.9F;
        }
    }

    /**
     * Runs on the main looper, so ticks update views on the UI thread; the weak reference lets the
     * layout be collected while messages are still queued.
     */
    public static class ProgressHandler extends Handler {

        /**
         * Interval between progress ticks.
         */
        private long delayMillis = 20L;
        private WeakReference<WebLayout> layoutRef;

        public ProgressHandler(WebLayout layout) {
            super(Looper.getMainLooper());
            layoutRef = new WeakReference<>(layout);
        }

        public void sendProgress(WebView webView) {
            Message message = Message.obtain();
            // Message 1 is a progress tick carrying the WebView whose progress is sampled.
            message.what = 1;
            message.obj = webView;
            sendMessage(message);
        }

        public void sendFinish() {
            Message message = Message.obtain();
            // Message 2 ends the current run.
            message.what = 2;
            sendMessage(message);
        }

        @Override
        public void handleMessage(Message msg) {
            WebLayout layout = layoutRef.get();
            // Messages that arrive after the layout is gone or released are dropped, which also
            // ends the tick loop.
            if (layout != null && !layout.isWebViewReleased()) {
                switch (msg.what) {
                    case 1:
                        WebView view = (WebView)msg.obj;
                        layout.setViewProgress(view);
                        msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = view;
                        // Removing queued ticks first keeps at most one tick pending, even if
                        // sendProgress was called again.
                        removeMessages(1);
                        this.sendMessageDelayed(msg, delayMillis);
                        break;
                    case 2:
                        // Stops the tick loop, then finishes the load with the WebView's current
                        // URL.
                        removeMessages(1);
                        layout.onLoadFinished(layout.getWebView().getUrl());
                        break;
                }
            }
        }
    }
}
