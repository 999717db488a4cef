/*
 * Shows an image in a crop view, lets the user auto-detect or select the whole region, then saves
 * the cropped bitmap in the background and opens CropResultActivity with the result. The source
 * bitmap comes through the static pendingBitmap set by start, or is decoded from the inherited
 * uri; readIntent takes it on creation and on each new intent, and startCropping loads it into the
 * crop view. Loading shrinks it first, off the main thread, when it holds 100,000,000 bytes or
 * more. Back presses pass a confirmation dialog tracked by exitDialogShown, and destroy recycles
 * the bitmap and cancels any save task.
 */
package com.smart.scan.camera;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lib.bizcommon.bean.FeatureEntryData;
import com.lib.bizcommon.ui.activity.FeatureEntryActivity;
import com.lib.bizcommon.ui.widget.MCropImageView;
import com.smart.scan.R;
import com.smart.scan.dao.ScanResultBean;
import com.smart.scan.camera.SaveBitmapRunnable;

import java.io.InputStream;

import app.validate.DebugConfig;

import threading.ThreadUtils;

import ui.loading.LoadingDialog;

import util.ActivityStateChecker;
import util.DialogUtil;
import util.DeviceUtil;
import util.StatusBarUtil;
import util.ClickGuard;

import app.bootstrap.AppContextHolder;

@Route(name = "图片裁剪页面", path = "/ar/activity/crop")
public class CropActivity extends FeatureEntryActivity implements View.OnClickListener {

    /**
     * 100 × 10^6 = 100,000,000 bytes, compared against Bitmap.getByteCount.
     */
    public static final long maxBitmapBytes = (long) (100 * Math.pow(10, 6));
    /**
     * Hands the bitmap from start to the new or reused activity without putting it in the intent;
     * readIntent takes it and clears it, so each bitmap is consumed once.
     */
    public static Bitmap pendingBitmap;
    public final int radius = DeviceUtil.dip2px(10);
    public static final String autoExtraKey = "extra_auto";
    public boolean autoScan;
    public Bitmap bitmap;
    public MCropImageView cropView;
    public SaveBitmapRunnable saveRunnable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        autoImmersive = false;
        super.onCreate(savedInstanceState);
        applyImmersive();
        StatusBarUtil.setDarkMode(this, false);
        setContentView(R.layout.activity_crop_pic);
        StatusBarUtil.fitStatusBar(findView(R.id.title));
        readIntent(getIntent());
        initViews();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readIntent(intent);
        startCropping();
    }

    @Override
    public void onBackPressed() {
        if (ClickGuard.isFastClick()) {
            return;
        }
        // The first back press only opens the confirmation; the next one, or the dialog's leave
        // button calling onBackPressed again, finishes through super.
        if (!exitDialogShown) {
            showExitDialog();
            exitDialogShown = true;
        } else {
            super.onBackPressed();
        }
    }

    public boolean exitDialogShown = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bitmap is owned by this activity and recycled here, so the crop view must not be
        // used after destroy.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        if (saveRunnable != null) {
            saveRunnable.cancel();
        }
    }

    public static void onDialogShow(DialogInterface dialog) {
    }

    public static void start(Context context, Bitmap bitmap, FeatureEntryData data, boolean autoScan) {
        if (context != null && bitmap != null) {
            pendingBitmap = bitmap;

            Intent intent = new Intent(context, CropActivity.class);
            intent.putExtra("featureData", data);
            intent.putExtra(autoExtraKey, autoScan);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // With SINGLE_TOP and CLEAR_TOP a running instance receives the call in onNewIntent,
            // which reads the new bitmap and restarts cropping.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        }

    }

    public final void readIntent(Intent intent) {
        bitmap = pendingBitmap;
        pendingBitmap = null;
        // A set uri wins over the handed-off bitmap; a failed open or decode leaves bitmap as it
        // was, and a stream that cannot be decoded makes it null, after which startCropping does
        // nothing.
        if (uri != null) {
            try {
                InputStream stream = getContentResolver().openInputStream(Uri.parse(uri));
                bitmap = BitmapFactory.decodeStream(stream);
            } catch (Throwable throwable) {
                if (DebugConfig.enabled) {
                    throwable.printStackTrace();
                }
            }
        }
        // autoScan defaults to false when the extra is absent.
        if (intent != null) {
            autoScan = intent.getBooleanExtra(autoExtraKey, false);
        }
    }

    public final void initViews() {
        cropView = (MCropImageView) findView(R.id.iv);
        setOnClick(R.id.fl_auto, this);
        setOnClick(R.id.fl_all, this);
        setOnClick(R.id.fl_sure, this);
        startCropping();
    }

    public final void startCropping() {
        if (bitmap == null) {
            return;
        }
        // The loading dialog is hidden on both paths only after the image is in the crop view.
        toggleLoadingDialogOnUi(true);
        // Oversized bitmaps are shrunk off the main thread first
        if (bitmap.getByteCount() >= maxBitmapBytes) {
            ThreadUtils.execute(() -> {
                // The shrunk bitmap replaces the field, so later auto-detect taps and destroy use
                // the smaller one.
                bitmap = shrinkBitmap(bitmap);
                ThreadUtils.postToMain(() -> {
                    setCropImage(bitmap);
                    toggleLoadingDialogOnUi(false);
                });
            });
        } else {
            setCropImage(bitmap);
            toggleLoadingDialogOnUi(false);
        }
    }

    public final void setCropImage(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        cropView.setAutoScanEnable(autoScan);
        cropView.setImageToCrop(bitmap);
    }

    public static Bitmap shrinkBitmap(Bitmap bitmap) {
        // Each pass scales both sides by 0.8, about 0.64 of the bytes. Recursion continues while
        // the input of a pass is still at or above the limit, and one further scaled copy is
        // returned. Example: 120,000,000 bytes → 76,800,000 (input still over) → 49,152,000,
        // returned because 76,800,000 is under the limit.
        float ratio = 0.8f;
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                (int) (bitmap.getWidth() * ratio),
                (int) (bitmap.getHeight() * ratio),
                true);
        // If scaling yields null, the bitmap passed in is returned unchanged.
        if (scaled == null) {
            return bitmap;
        }
        if (bitmap.getByteCount() >= maxBitmapBytes) {
            return shrinkBitmap(scaled);
        }
        return scaled;
    }

    public final void showExitDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnShowListener(CropActivity::onDialogShow);
        DialogUtil.show(dialog);

        // The custom layout is set after the dialog is shown, since AlertDialog installs its own
        // layout on first display and would replace content set earlier.
        View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_confirm, null);
        View cancelBtn = rootView.findViewById(R.id.fl_cancel);
        View sureBtn = rootView.findViewById(R.id.fl_sure);
        TextView textView = rootView.findViewById(R.id.tv_title);
        TextView textView2 = rootView.findViewById(R.id.tv_tip);
        textView.setText(AppContextHolder.getContext().getString(R.string.give_up_crop_pic));
        textView2.setText(AppContextHolder.getContext().getString(R.string.delete_pic_when_back));

        cancelBtn.setOnClickListener(v -> onStayClicked(dialog, v));
        sureBtn.setOnClickListener(v -> onLeaveClicked(dialog, v));

        dialog.setContentView(rootView);

        WindowManager.LayoutParams params = window.getAttributes();
        // The dialog spans the screen width minus 40 dp and is 200 dp tall; the attributes are
        // applied after setContentView.
        params.width = DeviceUtil.getScreenWidth() - DeviceUtil.dpToPx(40.0F);
        params.height = DeviceUtil.dpToPx(200.0F);
        window.setAttributes(params);
    }

    private void onStayClicked(AlertDialog dialog, View v) {
        DialogUtil.dismiss(dialog);
        // Resetting the flag means the next back press asks again instead of leaving.
        exitDialogShown = false;
    }

    private void onLeaveClicked(AlertDialog dialog, View v) {
        DialogUtil.dismiss(dialog);
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        if (ClickGuard.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.fl_auto:
                if (cropView != null) {
                    // Re-enables auto detection and reloads the current bitmap so the crop view
                    // detects its region again.
                    cropView.setAutoScanEnable(true);
                    cropView.setImageToCrop(bitmap);
                }
                break;
            case R.id.fl_all:
                if (cropView != null) {
                    cropView.selectAll();
                }
                break;
            case R.id.fl_sure:
                if (cropView != null) {
                    final LoadingDialog loadingDialog = LoadingDialog.create(this);
                    final Bitmap out = cropView.crop();
                    if (out != null) {
                        // Only the first confirm starts a save; saveRunnable is never cleared, so
                        // later taps do nothing while this activity lives.
                        if (saveRunnable == null) {
                            saveRunnable = new SaveBitmapRunnable(this, out, featureData, 1);
                            saveRunnable.setOnSavedListener(bean -> onCropSaved(loadingDialog, bean));
                            ThreadUtils.execute(saveRunnable);
                        }
                    }
                }
                break;
        }
    }

    private void onCropSaved(LoadingDialog loadingDialog, ScanResultBean bean) {
        // The result page opens only while the activity is still valid; the tab type passed on is
        // empty when no feature data exists, and the loading dialog is dismissed either way.
        if (!ActivityStateChecker.isInvalid(this)) {
            CropResultActivity.start(this, bean, featureData == null ? "" : featureData.getTabType());
            finish();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
