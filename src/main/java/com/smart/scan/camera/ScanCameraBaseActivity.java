/*
 * Camera capture screen opened through a deeplink route; open and openCameraRoute build the URL
 * from feature parameters. onCreate inflates the layout and calls initViews, which wires clicks to
 * onClick. onClick dispatches the auto-crop and flash toggles, shutter, cancel, gallery pick and
 * (for invoice verification only) document pick. Toggle states live as Boolean view tags that
 * initViews seeds with false, so the toggles depend on initViews having run. Gallery and file
 * picks return through onActivityResult, which starts cropping or file preview. The lifecycle
 * methods pause, resume and release the camera view.
 */
package com.smart.scan.camera;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.cameraview.CameraView;
import com.lib.bizcommon.ui.activity.FeatureEntryActivity;
import com.lib.bizcommon.ui.dialog.LottieGuideDialog;
import com.lib.filepicker.data.FilePickData;
import com.smart.scan.R;
import com.smart.scan.camera.widget.ScanCameraView;
import com.smart.scan.files.FileFormatData;
import com.smart.scan.files.FileListActivity;
import com.smart.scan.permission.PermissionUtil;
import com.smart.scan.platform.PlatformFeatures;
import com.smart.scan.route.Router;
import com.smart.scan.utils.ActivityLauncherKt;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.StatusBarUtil;

import app.ui.DeeplinkBuilder;
import app.ui.ActivityLauncher;

import app.bootstrap.AppContextHolder;

import permission.callback.PermissionListener;

/**
 * Camera page for scanning.
 */
@Route(name = "相机页面", path = "/ar/activity/camera")
public class ScanCameraBaseActivity extends FeatureEntryActivity implements View.OnClickListener {


    /**
     * Request code passed to FileListActivity.start and matched in onActivityResult. If it ever
     * equalled ActivityLauncher.REQUEST_PICK_IMAGE, the image branch would be checked first and
     * would win.
     */
    public static final int REQUEST_FILE_PICK = 2;
    public ScanCameraView cameraView;
    public FrameLayout titleLayout;
    public FrameLayout autoScrapLayout;
    public ImageView autoScrapIcon;
    public FrameLayout flashLayout;
    public ImageView flashIcon;
    public TextView flashText;
    /**
     * Overlay shown briefly after each capture to give a shutter flash.
     */
    public View cameraMask;

    /**
     * Convenience entry that passes empty model and unit values.
     */
    public static void open(String featureName,
                            String type,
                            String group,
                            String groupName,
                            String statisticsType,
                            String tabType) {
        openCameraRoute(featureName, type, group, groupName, "", "", statisticsType, tabType);
    }

    public static void openCameraRoute(String featureName,
                                       String type,
                                       String group,
                                       String groupName,
                                       String model,
                                       String unit,
                                       String statisticsType,
                                       String tabType
    ) {
        // The map and the route path are combined by DeeplinkBuilder.buildAppUrl into the URL that
        // Router.openDeeplink opens. The path is the same string as this class's @Route path. Null
        // arguments are accepted as map values.
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("key_group", group);
        mapParams.put("key_group_name", groupName);
        mapParams.put("key_feature_name", featureName);
        mapParams.put("key_type", type);
        mapParams.put("key_model", model);
        mapParams.put("key_unit", unit);
        mapParams.put("key_statistics_type", statisticsType);
        mapParams.put("tabType", tabType);
        Router.openDeeplink(DeeplinkBuilder.buildAppUrl("/ar/activity/camera", mapParams));
    }


    /**
     * featureData, featureName and type are inherited from FeatureEntryActivity, and must already
     * be populated when this runs from onCreate.
     */
    public final void initViews() {
        cameraView = findViewById(R.id.scan_camera_view);
        if (featureData != null) {
            cameraView.setType(featureData); //通知camera page当前的scan功能类型
        }

        titleLayout = findViewById(R.id.title);
        titleLayout.setOnClickListener(this);

        autoScrapLayout = findViewById(R.id.title_auto_scrap);
        // The tag and the camera's auto-crop flag are both set to false here so they start in
        // agreement. The toggle unboxes the tag, so a missing tag would throw.
        autoScrapLayout.setTag(false);
        cameraView.setAutoCrop(false);

        autoScrapIcon = findViewById(R.id.title_auto_scrap_iv);

        flashLayout = findViewById(R.id.title_flash_lamp);
        // Seeds the flash state as off. Only the tag is set here; the camera's flash is not
        // touched.
        flashLayout.setTag(false);

        flashIcon = findViewById(R.id.title_flash_lamp_iv);
        flashText = findViewById(R.id.title_flash_lamp_tv);

        cameraMask = findView(R.id.camera_mask);

        autoScrapLayout.setOnClickListener(this);
        flashLayout.setOnClickListener(this);
        findViewById(R.id.iv_take_picture).setOnClickListener(this);
        findViewById(R.id.tv_to_pics).setOnClickListener(this);
        findViewById(R.id.iv_to_pics).setOnClickListener(this);
        findViewById(R.id.title_cancel).setOnClickListener(this);

        View tvFiles = findViewById(R.id.tv_to_files);
        View ivFiles = findViewById(R.id.iv_to_files);
        // The document-picker entries are visible and clickable only for INVOICE_VERIFY. Otherwise
        // they are hidden and get no listener.
        if (isInvoiceVerify()) {
            tvFiles.setVisibility(View.VISIBLE);
            ivFiles.setVisibility(View.VISIBLE);
            tvFiles.setOnClickListener(this);
            ivFiles.setOnClickListener(this);
        } else {
            tvFiles.setVisibility(View.GONE);
            ivFiles.setVisibility(View.GONE);
        }

        // After the camera view's own handling of the captured bytes, the mask animation plays.
        cameraView.setPictureCallback(new CameraView.Callback() {
            @Override
            public void onPictureTaken(CameraView cameraView, byte[] data) {
                super.onPictureTaken(cameraView, data);
                //播放拍照动画
                ScanCameraBaseActivity.this.showCaptureMask();
            }
        });
        // Shows the animated guide for exam-paper features; the name suggests a show-once check
        // keyed by the feature name.
        if (PlatformFeatures.isExamPaperFeature(featureName)) {
            LottieGuideDialog.showIfNotShowed(this, featureName);
        }

    }

    /**
     * TextUtils.equals is null-safe, so a missing type counts as not invoice verification.
     */
    public final boolean isInvoiceVerify(){
        if(TextUtils.equals(type,"INVOICE_VERIFY")){
            return true;
        }
        return false;
    }

    /**
     * toggle auto crop
     */
    public final void toggleAutoCrop() {
        if (autoScrapLayout == null) {
            return;
        }
        // The tag holds the current state. For example, tag false becomes true, shows icon_caiqie
        // and enables auto-crop on the camera; the next tap reverses all three.
        boolean mAutoScrap = (boolean) autoScrapLayout.getTag();
        if (mAutoScrap) {
            autoScrapLayout.setTag(false);
            autoScrapIcon.setImageResource(R.drawable.icon_caiqie_off);
            cameraView.setAutoCrop(false);
        } else {
            autoScrapLayout.setTag(true);
            autoScrapIcon.setImageResource(R.drawable.icon_caiqie);
            cameraView.setAutoCrop(true);
        }
    }

    /**
     * toggle flash lamp
     */
    public final void toggleFlash() {
        if (flashLayout == null) {
            return;
        }
        // Flips the stored state and keeps icon, label and camera flash in step. On to off uses
        // the icon_shanguang icon with the close string; off to on uses the icon_shanguang_on icon
        // with the open string.
        boolean mFlashLamp = (boolean) flashLayout.getTag();
        if (mFlashLamp) {
            flashLayout.setTag(false);
            flashIcon.setImageResource(R.drawable.icon_shanguang);
            flashText.setText(AppContextHolder.getContext().getString(R.string.close));
            cameraView.turnOffFlash();
        } else {
            flashLayout.setTag(true);
            flashIcon.setImageResource(R.drawable.icon_shanguang_on);
            flashText.setText(AppContextHolder.getContext().getString(R.string.open));
            cameraView.turnOnFlash();
        }
    }

    /**
     * Makes the mask visible, then posts a task to the view's queue that hides it 100 ms later.
     */
    public final void showCaptureMask() {
        cameraMask.setVisibility(View.VISIBLE);
        cameraMask.postDelayed(new Runnable() {
            @Override
            public void run() {
                ScanCameraBaseActivity.this.cameraMask.setVisibility(View.GONE);
            }
        }, 100L);
    }

    /**
     * Acts only on RESULT_OK with data. A gallery pick starts cropping with the current auto-crop
     * setting and keeps this page open. A document pick opens the preview and then finishes this
     * page. super is called in every case.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        if (resultCode == RESULT_OK) {
            if (data != null) {
                if (requestCode == ActivityLauncher.REQUEST_PICK_IMAGE) {
                    ActivityLauncherKt.startCropFromUri(data.getData(), featureData, cameraView.isAutoCrop());
                } else if (requestCode == REQUEST_FILE_PICK) {
                    //发票核验，走打开doc逻辑
                    FilePickData entity = (FilePickData) data.getParcelableExtra("key_file_info");
                    if (entity != null) {
                        ActivityLauncherKt.startFilePreview(entity,featureData);
                        finish(); //关闭自己
                    }
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The lint suppression allows switching on resource ids, which are not compile-time constants
     * in library modules.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.title_auto_scrap:
                toggleAutoCrop();
                break;
            case R.id.title_flash_lamp:
                toggleFlash();
                break;
            case R.id.iv_take_picture:
                cameraView.takePicture();
                break;
            case R.id.title_cancel:
                finish();
                break;
            case R.id.tv_to_pics:
            case R.id.iv_to_pics:
                // After the storage permission dialog, the image picker is launched from the
                // listener's onPermissionDenied callback; the pick result returns to
                // onActivityResult under ActivityLauncher.REQUEST_PICK_IMAGE.
                PermissionUtil.requestStoragePermissionWithDialog(this, new PermissionListener() {
                    @Override
                    public void onPermissionResult(List<String> permissionSuccessList, List<String> permissionFailedList) {

                    }

                    @Override
                    public void onPermissionDenied(List<String> permissions) {
                        ActivityLauncher.INSTANCE.pickImage(ScanCameraBaseActivity.this);
                    }
                });
              break;
            case R.id.tv_to_files:
            case R.id.iv_to_files:
                PermissionUtil.requestStoragePermissionWithDialog(this, new PermissionListener() {
                    @Override
                    public void onPermissionResult(List<String> permissionSuccessList, List<String> permissionFailedList) {

                    }

                    @Override
                    public void onPermissionDenied(List<String> permissions) {
                        // Restricts the file browser to .pdf and .ofd files; the chosen file
                        // returns under REQUEST_FILE_PICK.
                        FileFormatData fileFormatData = new FileFormatData();
                        fileFormatData.setSrcExts(new String[]{".pdf", ".ofd"});
                        fileFormatData.setSrcFormatName("PDF/OFD");
                        fileFormatData.setSrcIconResId(R.drawable.file_im_pdf);
                        FileListActivity.start(ScanCameraBaseActivity.this, fileFormatData, REQUEST_FILE_PICK);
                    }
                });
                
                break;
            default:
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        autoImmersive = false;
        super.onCreate(savedInstanceState);
        applyImmersive();
        StatusBarUtil.setStatusBarMode(this, true);
        // The layout must be set before adjustTitlePadding and initViews look up views in it.
        setContentView(R.layout.activity_scan_camera_base);
        StatusBarUtil.adjustTitlePadding(findView(R.id.title));
        initViews();
    }

    @Override
    public void onPause() {
        // The camera is paused before the base pause and resumed before the base resume. The null
        // checks cover lifecycle calls made before initViews has assigned cameraView.
        if (cameraView != null) {
            cameraView.pauseCamera();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (cameraView != null) {
            cameraView.resumeCamera();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Releases the camera before the base class tears down the activity.
        if (cameraView != null) {
            cameraView.release();
        }
        super.onDestroy();
    }
}
