/*
 * Full-screen host for one bridged web page. It is started from the application context with a URL
 * and an optional WebConfig in the intent, and reads both before super.onCreate so the keyboard
 * mode and system-window fitting are decided first. It then puts a BridgeWebFragment into
 * fl_web_container. Back presses and file-chooser results are passed on to that fragment, and the
 * same enter and exit animation pair is used on open and on finish.
 */
package com.smart.scan.jsbridge;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.smart.scan.R;
import com.lib.base.actiivty.ImmersiveActivity;
import com.smart.scan.library.log.AppLogger;
import com.smart.scan.library.util.FileNameHelper;
import com.smart.scan.library.util.StatusBarUtils;
import app.bootstrap.AppContextHolder;

public class BridgeWebActivity extends ImmersiveActivity {
    private static final String TAG = "BridgeWebActivity";
    /**
     * 网页地址
     */
    public static final String EXTRA_URL = "param_url";
    /**
     * Web配置参数
     */
    public static final String EXTRA_WEB_CONFIG = "param_web_config";
    /**
     * 启动新页面时的启动动画
     */
    public static final String EXTRA_ENTER_ANIM_ID = "param_enter_anim_id";
    /**
     * 启动新页面时的退出动画
     */
    public static final String EXTRA_EXIT_ANIM_ID = "param_exit_anim_id";

    /**
     * Created in onCreate. It is null before that, and in that case back presses fall through to
     * the default behaviour.
     */
    private BridgeWebFragment bridgeWebFragment;

    private WebConfig webConfig;

    private int enterAnimId;

    private int exitAnimId;

    /**
     * Switches the keyboard to resize mode only when the config extra adjustResize is exactly "1".
     * It is called before super.onCreate, and any exception is only printed.
     */
    private void applyAdjustResize() {
        try {
            if (webConfig != null && TextUtils.equals("1", webConfig.getExtra("adjustResize"))) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the WebConfig by parsing the URL itself with FileNameHelper.parseConfig. The chained
     * overloads then pass -1 for both animations, which applyAnimations turns into the fade
     * defaults.
     */
    public static void startWebActivity(String url) {
        WebConfig webViewConfig = new WebConfig(FileNameHelper.parseConfig(url));
        startWebActivity(url, webViewConfig);
    }

    public static void startWebActivity(String url, WebConfig config) {
        startWebActivity(url, config, -1, -1);
    }

    public static void startWebActivity(String url, WebConfig config, int enterAnimId, int exitAnimId) {
        Intent intent = new Intent();
        intent.setClass(AppContextHolder.getContext(), BridgeWebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        if (config != null) {
            intent.putExtra(EXTRA_WEB_CONFIG, config);
        }
        intent.putExtra(EXTRA_ENTER_ANIM_ID, enterAnimId);
        intent.putExtra(EXTRA_EXIT_ANIM_ID, exitAnimId);
        // The intent is started from the application context rather than an Activity, and Android
        // requires NEW_TASK for that.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHolder.getContext().startActivity(intent);
    }

    /**
     * Starts from fade_in and fade_out and replaces each one only with a non-negative id from the
     * intent. For example, the -1 passed by the shorter startWebActivity overloads keeps the
     * fades. The chosen pair is kept in fields so that finish() can reuse it.
     */
    private void applyAnimations(Intent intent) {
        enterAnimId = R.anim.fade_in;
        exitAnimId = R.anim.fade_out;
        int tempAnimId;
        if (intent != null) {
            tempAnimId = intent.getIntExtra(EXTRA_ENTER_ANIM_ID, -1);
            if (tempAnimId >= 0) {
                enterAnimId = tempAnimId;
            }
            tempAnimId = intent.getIntExtra(EXTRA_EXIT_ANIM_ID, -1);
            if (tempAnimId >= 0) {
                exitAnimId = tempAnimId;
            }
        }
        overridePendingTransition(enterAnimId, exitAnimId);
    }

    @Override
    protected int getStatusBarColor() {
        // webConfig is null when the intent carried no config. The resulting exception, like an
        // unparsable statusBarColor, falls back to the base class colour.
        try {
            return Color.parseColor(webConfig.statusBarColor);
        } catch (Exception e) {
            e.printStackTrace();
            return super.getStatusBarColor();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Reuses the opening animation pair for the closing transition.
        overridePendingTransition(enterAnimId, exitAnimId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only file-chooser results are passed on, and only while the fragment is attached.
        if (requestCode == FileChooserHelper.REQUEST_CODE) {
            if (bridgeWebFragment != null && bridgeWebFragment.isAdded()) {
                bridgeWebFragment.dispatchActivityResult(resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment lets H5 or the WebView history take the back press first. If neither does,
        // the fragment finishes this activity itself.
        if (bridgeWebFragment != null) {
            bridgeWebFragment.closeWithSource(BridgeConstant.BACK_FROM_SYSTEM);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String url = "";
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra(EXTRA_URL);
            webConfig = intent.getParcelableExtra(EXTRA_WEB_CONFIG);
        }
        // Set from the config before super.onCreate runs. Immersive pages switch fitting off.
        fitsSystemWindows = !WebConfig.isImmersiveStatusBar(webConfig);
        AppLogger.d(TAG, "onCreate: " + url + ", " + webConfig);
        applyAdjustResize();
        super.onCreate(savedInstanceState);
        if (WebConfig.isImmersiveStatusBar(webConfig)) {
            applyImmersive();
            // The status bar mode gets the inverse of isStatusBarFontDark.
            StatusBarUtils.setStatusBarMode(this, !WebConfig.isStatusBarFontDark(webConfig));
        }
        setContentView(R.layout.activity_common_web);
        applyAnimations(intent);

        bridgeWebFragment = BridgeWebFragment.newInstance(url, webConfig);
        // commitNowAllowingStateLoss attaches the fragment synchronously, so it is already added
        // when onCreate returns and can receive back presses and results right away.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_web_container, bridgeWebFragment)
                .commitNowAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // FileChooserHelper is a single shared instance. It is released whenever any
        // BridgeWebActivity is destroyed.
        FileChooserHelper.getInstance().release();
    }

}
