/*
 * Shows a cropped image carried in an intent and, once the user confirms, hands it to
 * ScanProcessor to run the chosen feature. start() packs a ScanResultBean and a tab type into the
 * intent, and both onCreate and onNewIntent read them back through loadExtras before refreshing
 * the preview and the confirm text. A tap on the confirm text passes a fast-click guard and
 * Router.navigateWithVipCheck, whose callback runs handleResult. handleResult validates the file
 * path, shows a loading dialog, adds language and tab properties, dispatches the work, and closes
 * the page on success. initViews runs only in onCreate, so the bean from the first intent fixes
 * which title bar is shown.
 */
package com.smart.scan.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lib.base.actiivty.ImmersiveActivity;
import com.lib.bizcommon.bean.RespWrapper;
import com.smart.scan.R;
import com.smart.scan.dao.ScanResultBean;
import com.smart.scan.processor.IProcessorCallback;
import com.smart.scan.processor.ScanProcessor;
import com.smart.scan.route.Router;
import com.smart.scan.widget.TransCropResultTitleBar;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;

import toast.ToastUtil;

import imageloader.ImageLoader;

import util.ClickGuard;
import util.StatusBarUtil;

import app.loading.LoadingDialog;

import app.validate.ImageValidator;

import app.home.cache.HomeInfoCache;

import app.constant.ModelTypes;

import kotlin.Unit;

/**
 * Shows the cropped image and runs the selected feature on it.
 */
public class CropResultActivity extends ImmersiveActivity {

    public static final String TAG = "CropResultActivity";

    /**
     * Intent extra keys used by both start() and loadExtras, so the writer and the reader always
     * agree on the names.
     */
    public static final String EXTRA_TAB_TYPE = "extra_tab_type";
    public static final String EXTRA_BEAN = "extra_bean";

    public ImageView imageView;
    public TransCropResultTitleBar titleBar;
    /**
     * Set to null when the intent has no bean extra; every method that reads it checks for null
     * first.
     */
    public ScanResultBean scanResult;
    public TextView titleText;
    public String tabType;

    /**
     * Returns silently when there is no bean or the tap repeats too quickly. The model type built
     * here is used both for the VIP check and as the feature name that handleResult validates and
     * dispatches.
     */
    private void onSureClick(View view) {
        if (scanResult == null) {
            return;
        }
        if (ClickGuard.isFastClick()) {
            return;
        }
        String modelType = ModelTypes.buildCountModelType(scanResult.getType(), scanResult.getModel());
        Router.navigateWithVipCheck(modelType, scanResult.getStatisticsType(), tabType, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                handleResult(modelType);
                // Function0<Unit> requires a return value; from Java, null stands in for Unit
                // here.
                return null;
            }
        });
    }


    private void onBackClick(View view) {
        finish();
    }


    /**
     * CLEAR_TOP together with SINGLE_TOP makes Android reuse an instance already in the task,
     * delivering the new bean through onNewIntent instead of stacking a second page.
     */
    public static void start(Activity fromActivity, ScanResultBean bean, String tabType) {
        Intent intent = new Intent(fromActivity, CropResultActivity.class);
        intent.putExtra(EXTRA_BEAN, bean);
        intent.putExtra(EXTRA_TAB_TYPE, tabType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fromActivity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        autoImmersive = false;
        super.onCreate(savedInstanceState);
        applyImmersive();
        StatusBarUtil.setStatusBarMode(this, false);
        setContentView(R.layout.activity_crop_result);
        StatusBarUtil.adjustTitlePadding(findView(R.id.title));
        // Extras must be loaded before initViews, because initViews picks the title bar from the
        // bean's type. showPreview must come after initViews, because it needs imageView.
        loadExtras(getIntent());
        initViews();
        showPreview();
        if (scanResult != null) {
            titleText.setText(scanResult.getFuncName());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only the extras, preview and confirm text are refreshed; initViews is not rerun, so the
     * title bar variant and its language choices stay as they were.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadExtras(intent);
        showPreview();
        if (scanResult != null) {
            titleText.setText(scanResult.getFuncName());
        }
    }

    /**
     * A null intent leaves the previous values in place, but a missing extra overwrites the field
     * with null.
     */
    public final void loadExtras(Intent intent) {
        if (intent != null) {
            scanResult = intent.getParcelableExtra(EXTRA_BEAN);
            tabType = intent.getStringExtra(EXTRA_TAB_TYPE);
        }
    }

    /**
     * Stops with a toast when there is no bean or when ImageValidator rejects the path for this
     * feature. Otherwise it blocks the UI with a loading dialog and dispatches. Each callback
     * below dismisses that dialog.
     */
    public final void handleResult(String functionName) {
        Log.d(TAG, "handleResult: " + functionName);
        if (scanResult == null) {
            ToastUtil.showToast("未知错误");
            return;
        }
        RespWrapper<String> verifyResp = ImageValidator.checkImagePath(scanResult.getFilePath(), functionName);
        if (!verifyResp.isOk()) {
            ToastUtil.showToast(verifyResp.getMsg());
            return;
        }
        LoadingDialog loading = LoadingDialog.show2(this);
        Map<String, String> prop = new HashMap<>();
        // titleBar is set only when the bean's type was "TRANS" at onCreate, so language
        // properties are sent only for translation.
        if (titleBar != null) {
            prop.put("srcLang", titleBar.getSourceLanguage());
            prop.put("tarLang", titleBar.getTargetLanguage());
        }
        if (!TextUtils.isEmpty(tabType)) {
            prop.put("tabType", tabType);
        }
        new ScanProcessor().dispatch(this, functionName, scanResult, prop, new IProcessorCallback() {
            @Override
            public void onFail(@Nullable String errorMsg) {
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtil.showErrorToast(errorMsg);
                }
                if (loading != null) {
                    loading.dismiss();
                }
            }

            @Override
            public void onSuccess() {
                if (loading != null) {
                    loading.dismiss();
                }
                CropResultActivity.this.finish();
            }
        });
    }

    public final void initViews() {
        imageView = (ImageView) findView(R.id.iv);
        titleText = (TextView) findView(R.id.tv_sure);
        titleText.setOnClickListener(this::onSureClick);
        // TextUtils.equals handles a null type, so a bean without a type falls through to the
        // common title bar.
        if (scanResult != null && TextUtils.equals(scanResult.getType(), "TRANS")) {
            findView(R.id.title_bar_common).setVisibility(View.GONE);
            titleBar = (TransCropResultTitleBar) findView(R.id.title_bar_tran);
            titleBar.setVisibility(View.VISIBLE);
            titleBar.setBackClickListener(this::onBackClick);
            titleBar.setInputLanguages(HomeInfoCache.getLanguages());
        } else {
            findView(R.id.title_bar_common).setVisibility(View.VISIBLE);
            findView(R.id.title_bar_tran).setVisibility(View.GONE);
        }

    }

    /**
     * An empty path or missing bean shows the white placeholder. A path that is not a regular file
     * changes nothing, so after onNewIntent the previous image can remain on screen.
     */
    public final void showPreview() {
        if (scanResult == null || TextUtils.isEmpty(scanResult.getFilePath())) {
            imageView.setImageResource(R.drawable.shape_white_bg_radius_12);
        } else {
            File file = new File(scanResult.getFilePath());
            if (file.isFile()) {
                ImageLoader.loadFileInto(this, imageView, file, R.drawable.shape_white_bg_radius_12, false);
            }
        }
    }
}
