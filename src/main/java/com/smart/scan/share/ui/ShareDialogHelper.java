/*
 * Builds and drives a bottom share dialog from a map of format key to file paths.
 * showScanResultDialog, showSingleFileDialog and showFileListDialog each build that map, and
 * buildShareDialog inflates the layout and wires it up. The image strip appears only when KEY_IMG
 * is present, and every map key becomes a row in ShareFormatAdapter. PlatformFeatures.needsWxAppId
 * chooses between WeChat friend/moments buttons and a system save-and-share button, while
 * save-to-album is always wired. Every button handler reads the current format from the shared
 * ShareFormatAdapter and the selected images from the shared ShareImageAdapter of that one dialog,
 * so both adapters live as long as the dialog.
 */
package com.smart.scan.share.ui;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lib.base.util.FileUtils;
import com.lib.bizcommon.storage.ScanStorage;
import com.smart.scan.MainActivity;
import com.smart.scan.R;
import com.smart.scan.dao.ScanResultBean;
import com.smart.scan.databinding.DialogShareBinding;
import com.smart.scan.platform.PlatformFeatures;
import com.smart.scan.share.ShareLauncher;
import com.smart.scan.share.WXShareManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import toast.ToastUtil;

import ui.loading.LoadingDialog;

import util.ClickGuard;
import util.DeviceUtil;
import util.ListUtils;

import app.scanresult.ScanDataManager;

import app.filetype.FileTypeUtils;

import app.collect.SingleItemLists;

/**
 * 工具类，实现分享的作用
 */
public class ShareDialogHelper {
  public static final String LOG_TAG = "OooO00o";

  /**
   * 文件格式
   */
  public static final String KEY_IMG = "key_img";
  /**
   * These keys are both the map keys built by resolveFormatKey and the values ShareFormatAdapter
   * reports as the selected format, so they must stay in sync.
   */
  public static final String KEY_PDF = "key_pdf";
  public static final String KEY_WORD = "key_word";
  public static final String KEY_PPT = "key_ppt";
  public static final String KEY_EXCEL = "key_excel";
  public static final String KEY_TXT = "key_txt";

  /**
   * 分享单张图片至朋友圈
   */
  public static void shareSingleImage(ShareFormatAdapter shareFileAdapter, ShareImageAdapter shareImageAdapter,
      WXShareManager.ShareCallBack callBack, View v) {
    // Only the image format may go to moments, and only the first selected image is sent even when
    // several are selected. The second argument is 1 here, where shareToWeChat passes 0.
    String curFormat = shareFileAdapter.getSelectedFormat();
    if (TextUtils.isEmpty(curFormat)) {
      ToastUtil.show("请选择正确的分享格式！");
      return;
    }
    if (TextUtils.equals(KEY_IMG, curFormat)) {
      List<String> list = shareImageAdapter.getSelectedImages();
      if (list != null && !list.isEmpty()) {
        String filePath = list.get(0);
        WXShareManager.shareImage(filePath, 1, callBack);
      } else {
        ToastUtil.show("请选择图片！");
      }
    } else {
      ToastUtil.show("该文件格式无法分享至朋友圈！");
    }
  }

  @NonNull
  public static String resolveFormatKey(String filePath) {
    // Helper checks on the path win over the MIME type, tested in order: image, PDF, Word, Excel,
    // PPT, text. For example, "/a/b.pdf" gives KEY_PDF, while "/a/b.zip" matches nothing and
    // returns "".
    String mimeType = FileUtils.getMimeType(filePath);
    if (FileTypeUtils.isImageFile(filePath)) {
      return KEY_IMG;
    } else if (FileTypeUtils.isPdfFile(filePath) || TextUtils.equals(mimeType, "application/pdf")) {
      return KEY_PDF;
    } else if (FileTypeUtils.isWordFile(filePath) || TextUtils.equals(mimeType, "application/msword")
        || TextUtils.equals(mimeType, "application/vnd.openxmlformats-officedocument.wordprocessingml.document")) {
      return KEY_WORD;
    } else if (FileTypeUtils.isExcelFile(filePath) || TextUtils.equals(mimeType, "application/vnd.ms-excel")
        || TextUtils.equals(mimeType, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")) {
      return KEY_EXCEL;
    } else if (FileTypeUtils.isPptFile(filePath) || TextUtils.equals(mimeType, "application/vnd.ms-powerpoint")
        || TextUtils.equals(mimeType, "application/vnd.openxmlformats-officedocument.presentationml.presentation")) {
      return KEY_PPT;
    } else if (FileTypeUtils.isTxtFile(filePath) || TextUtils.equals(mimeType, "text/plain")) {
      return KEY_TXT;
    } else {
      // An empty key makes showScanResultDialog skip the path when grouping.
      return "";
    }
  }

  /**
   * 更新已选择的图片数量
   */
  public static void updateSelectedCount(DialogShareBinding dialogShareBinding, int count,
      List<String> shareImageSelections) {
    // The count is inserted through %s, so 3 shows as "已选择3张图片".
    dialogShareBinding.tvSelectedCount
        .setText(String.format("已选择%s张图片", count));
  }

  /**
   * 分享至微信好友
   */
  public static void shareToWeChat(ShareFormatAdapter shareFileAdapter, ShareImageAdapter shareImageAdapter,
      WXShareManager.ShareCallBack callBack, Map<String, List<String>> formatMaps, View v) {
    String curFormat = shareFileAdapter.getSelectedFormat();
    if (TextUtils.isEmpty(curFormat)) {
      ToastUtil.show("请选择正确的分享格式！");
      return;
    }
    if (TextUtils.equals(KEY_IMG, curFormat)) {
      List<String> list = shareImageAdapter.getSelectedImages();
      if (list != null && !list.isEmpty()) {
        // One image goes through shareImage, which reports back through callBack.
        if (list.size() == 1) {
          String filePath = list.get(0);
          WXShareManager.shareImage(filePath, 0, callBack);
        } else {
          // 多个文件
          WXShareManager.shareImages(0, list);
          callBack.onSuccess();
        }
      } else {
        ToastUtil.show("请选择图片！");
      }
    } else {
      // For non-image formats only the first path of that format is shared.
      List<String> shareList = formatMaps.get(curFormat);
      if (shareList != null && !shareList.isEmpty()) {
        String filePath = shareList.get(0);
        WXShareManager.shareFile(filePath, 0, callBack);
      } else {
        ToastUtil.show("数据异常，请稍后重试！");
      }
    }
  }

  /**
   * 保存后调用系统分享
   */
  public static void saveAndShareFiles(ShareFormatAdapter shareFileAdapter, ShareImageAdapter shareImageAdapter,
      FragmentActivity activity, Map<String, List<String>> mMaps, View v) {
    // Only this handler is throttled against repeated taps.
    if (ClickGuard.isFastClick()) {
      return;
    }
    String curFormat = shareFileAdapter.getSelectedFormat();
    if (TextUtils.isEmpty(curFormat)) {
      ToastUtil.show("请选择正确的分享格式！");
      return;
    }
    if (TextUtils.equals(KEY_IMG, curFormat)) {
      // 图片分享
      if (shareImageAdapter.hasSelectedImages()) {
        // The loading dialog is dismissed in both callbacks, so it never outlives the storage
        // operation.
        LoadingDialog loading = LoadingDialog.show(activity);
        ScanStorage.INSTANCE.moveMultiToGalleryOnUri(activity, shareImageAdapter.getSelectedImages(),
            new ScanStorage.IStorageCallback<List<Uri>>() {
              @Override
              public void onSuccess(List<Uri> uriList) {
                if (loading != null) {
                  loading.dismiss();
                }
                // The images are first copied into the gallery, and the content Uris that come
                // back are what gets shared.
                ShareLauncher.sender.shareImageUris(uriList);
              }

              @Override
              public void onFailed() {
                if (loading != null) {
                  loading.dismiss();
                }
                ToastUtil.show("保存失败！");
              }
            });
      } else {
        ToastUtil.show("请选择图片！");
      }
    } else {
      List<String> shareList = mMaps.get(curFormat);
      if (shareList != null && !shareList.isEmpty()) {
        String firstSelectPath = shareList.get(0);
        // The branch is chosen by the first path only. An absolute path such as "/data/x.pdf"
        // makes the whole list get copied to system storage to obtain Uris; otherwise every entry
        // is passed on as a Uri string.
        if (firstSelectPath.startsWith(File.separator)) {
          // 系统内部保存
          LoadingDialog loading = LoadingDialog.show(activity);
          ScanStorage.INSTANCE.moveFileToSystemOnUri(activity, shareList,
              new ScanStorage.IStorageCallback<List<Uri>>() {
                @Override
                public void onSuccess(List<Uri> uriList) {
                  if (loading != null) {
                    loading.dismiss();
                  }
                  ShareLauncher.sender.shareUris(uriList);
                }

                @Override
                public void onFailed() {
                  if (loading != null) {
                    loading.dismiss();
                  }
                  ToastUtil.show("保存失败！");
                }
              });
        } else {
          ShareLauncher.sender.shareUriStrings(shareList);
        }
      } else {
        ToastUtil.show("请选择文件！");
      }
    }
  }

  /**
   * 保存图片到相册中
   */
  public static void saveImagesToGallery(ShareFormatAdapter shareFileAdapter, ShareImageAdapter shareImageAdapter,
      FragmentActivity activity, AlertDialog shareDialog, boolean finishParentActivity, View v) {
    // 系统保存
    String curFormat = shareFileAdapter.getSelectedFormat();
    // Saving to the album works only with the image format; every other format ends in a toast.
    if (TextUtils.isEmpty(curFormat)) {
      ToastUtil.show("请选择正确的分享格式！");
      return;
    }
    if (TextUtils.equals(KEY_IMG, curFormat)) {
      // 图片保存
      if (shareImageAdapter.hasSelectedImages()) {
        ScanStorage.INSTANCE.moveMultiToGallery(activity, shareImageAdapter.getSelectedImages(),
            new ScanStorage.IStorageCallback<List<String>>() {
              @Override
              public void onSuccess(List<String> list) {
                ToastUtil.show("保存成功！");
                // After a save succeeds, the dialog closes and the parent activity finishes if
                // asked to, unless it is destroyed or is MainActivity.
                shareDialog.dismiss();
                if (finishParentActivity) {
                  if (activity != null && !activity.isDestroyed() && !(activity instanceof MainActivity)) {
                    activity.finish();
                  }
                }
              }

              @Override
              public void onFailed() {
                ToastUtil.show("保存失败！");
              }
            });
      } else {
        ToastUtil.show("请选择图片！");
      }
    } else {
      ToastUtil.show("请选中图片格式！");
    }
  }

  /**
   * 展示扫描结果弹窗
   */
  public static void showResultDialog(FragmentActivity activity, ScanResultBean scanResult) {
    // The scan-result entry point always asks for the parent activity to finish after a successful
    // share or save.
    showScanResultDialog(activity, scanResult, true);
  }

  /**
   * 展示调用单个文件的分享列表
   */
  public static void showSingleFileDialog(FragmentActivity activity, String filePath, boolean finishParentActivity) {
    if (TextUtils.isEmpty(filePath)) {
      ToastUtil.showRes(R.string.tip_data_exception);
      return;
    }
    // The single path is wrapped in a list and passed on, so showFileListDialog files it under
    // KEY_IMG whatever its type.
    List<String> filePathList = new ArrayList<>();
    filePathList.add(filePath);
    showFileListDialog(activity, filePathList, finishParentActivity);
  }

  /**
   * 展示基于扫描内容分享列表
   */
  public static void showScanResultDialog(FragmentActivity activity, ScanResultBean scanResult,
      boolean finishParentActivity) {
    if (scanResult == null) {
      Log.d(LOG_TAG, "scanResult bean is null");
      return;
    }

    // The original file path is required even though grouping starts from resFilePath, because it
    // feeds both fallbacks below.
    if (TextUtils.isEmpty(scanResult.getFilePath())) {
      Log.d(LOG_TAG, "file path is null");
      return;
    }
    Map<String, List<String>> formatMaps = new HashMap<>();
    //将该实体类下第二存储路径的分成多个
    String resFilePath = scanResult.getResFilePath();
    // Each split path is classified and grouped. For example, ["/x/a.jpg", "/x/b.pdf", "/x/c.zip"]
    // becomes {key_img: [a.jpg], key_pdf: [b.pdf]}, and c.zip is dropped.
    List<String> filePaths = ScanDataManager.splitGroupTypes(resFilePath);
    for (String path : filePaths) {
      String key = resolveFormatKey(path);
      if (TextUtils.isEmpty(key)) {
        continue;
      }
      List<String> formatSelections = formatMaps.get(key);
      // The first path for a key creates its list; later paths append to the same list, and put
      // just stores it again.
      if (formatSelections == null) {
        formatSelections = new ArrayList<>();
      }
      formatSelections.add(path);
      formatMaps.put(key, formatSelections);
    }

    // When the result has no images, the original file is offered as the image, but only if it is
    // itself an image.
    List<String> imgSelection = formatMaps.get(KEY_IMG);
    if (imgSelection == null || imgSelection.isEmpty()) {
      // 原生图片
      if (FileTypeUtils.isImageFile(scanResult.getFilePath())) {
        List<String> slection = new ArrayList<>();
        slection.add(scanResult.getFilePath());
        formatMaps.put(KEY_IMG, slection);
      }
    }

    if (formatMaps.isEmpty()) {
      // When nothing matched, the original file goes in under whatever key resolveFormatKey
      // returns for it, so the map is never empty past this line.
      formatMaps.put(resolveFormatKey(scanResult.getFilePath()), SingleItemLists.singletonList(scanResult.getFilePath()));
    }
    if (formatMaps.size() > 0) {
      buildShareDialog(activity, formatMaps, finishParentActivity);
    }
  }

  /**
   * 展示某一路径下多个文件的分享列表
   */
  public static void showFileListDialog(FragmentActivity activity, List<String> filePathList,
      boolean finishParentActivity) {
    if (ListUtils.isEmpty(filePathList)) {
      ToastUtil.showRes(R.string.tip_data_exception);
      return;
    }
    Map<String, List<String>> formatMaps = new HashMap<>();
    // Every path is placed under KEY_IMG without checking its type.
    formatMaps.put(KEY_IMG, filePathList);
    buildShareDialog(activity, formatMaps, finishParentActivity);
  }

  public static void buildShareDialog(FragmentActivity activity, Map<String, List<String>> formatMaps,
      boolean finishParentActivity) {
    if (formatMaps == null || formatMaps.isEmpty()) {
      Log.d(LOG_TAG, "map is null or map has no value");
      return;
    }
    try {
      // The dialog is shown before setContentView so that the inflated layout replaces the layout
      // AlertDialog installs when it is first shown.
      AlertDialog shareDialog = new AlertDialog.Builder(activity).create();
      Window window = shareDialog.getWindow();
      window.setGravity(Gravity.BOTTOM);
      window.setWindowAnimations(R.style.dialog_anim_bottom);
      shareDialog.setCanceledOnTouchOutside(true);
      // A default ColorDrawable is transparent, which removes the window's stock background.
      shareDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
      shareDialog.show();
      //init view
      DialogShareBinding dialogShareBinding = DataBindingUtil
          .inflate(LayoutInflater.from(activity), R.layout.dialog_share, null, false);
      shareDialog.setContentView(dialogShareBinding.getRoot());
      // list is null when there is no KEY_IMG, but the adapter is still created because every
      // button handler takes it.
      List<String> list = formatMaps.get(KEY_IMG);
      ShareImageAdapter shareImageAdapter = new ShareImageAdapter(activity, list,
          (count, shareImageSelections) -> updateSelectedCount(dialogShareBinding, count, shareImageSelections));
      if (formatMaps.containsKey(KEY_IMG)) {
        dialogShareBinding.tvSelectedCount.setVisibility(View.VISIBLE);
        dialogShareBinding.rvShareImages.setVisibility(View.VISIBLE);
        dialogShareBinding.rvShareImages.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        dialogShareBinding.rvShareImages.setAdapter(shareImageAdapter);
        // Select-all appears only for two or more images.
        if (list != null && list.size() > 1) {
          dialogShareBinding.tvSelectAll.setVisibility(View.VISIBLE);
          dialogShareBinding.tvSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The selected state means everything is selected, so the label then offers the
              // reverse action.
              dialogShareBinding.tvSelectAll.setSelected(!dialogShareBinding.tvSelectAll.isSelected());
              if (dialogShareBinding.tvSelectAll.isSelected()) {
                shareImageAdapter.selectAll();
                dialogShareBinding.tvSelectAll.setText(R.string.cancel);
              } else {
                shareImageAdapter.unselectAll();
                dialogShareBinding.tvSelectAll.setText(R.string.select_all);
              }
            }
          });
        } else {
          dialogShareBinding.tvSelectAll.setVisibility(View.GONE);
        }
      } else {
        dialogShareBinding.tvSelectedCount.setVisibility(View.GONE);
        dialogShareBinding.tvSelectAll.setVisibility(View.GONE);
        dialogShareBinding.rvShareImages.setVisibility(View.GONE);
      }
      dialogShareBinding.rvShareFormats.setLayoutManager(new LinearLayoutManager(activity));
      // The format list shows every key in the map, including an empty key added by the fallback
      // in showScanResultDialog.
      Set<String> keys = formatMaps.keySet();
      ShareFormatAdapter shareFileAdapter = new ShareFormatAdapter(activity, keys);
      dialogShareBinding.rvShareFormats.setAdapter(shareFileAdapter);

      // One callback serves both WeChat buttons; on success it closes the dialog and finishes the
      // parent under the same rules as an album save.
      WXShareManager.ShareCallBack callBack = new WXShareManager.ShareCallBack() {
        @Override
        public void onError(String msg) {
          ToastUtil.show(msg);
        }

        @Override
        public void onSuccess() {
          shareDialog.dismiss();
          if (finishParentActivity) {
            if (activity != null && !activity.isDestroyed() && !(activity instanceof MainActivity)) {
              activity.finish();
            }
          }
        }
      };

      // Exactly one sharing route is shown: the WeChat buttons or the system save-and-share
      // button, never both.
      if (PlatformFeatures.needsWxAppId()) {
        dialogShareBinding.btnShareFriend.setVisibility(View.VISIBLE);
        dialogShareBinding.btnShareMoments.setVisibility(View.VISIBLE);
        dialogShareBinding.btnSaveShare.setVisibility(View.GONE);

        //分享至微信好友
        dialogShareBinding.btnShareFriend.setOnClickListener(v -> {
          shareToWeChat(shareFileAdapter, shareImageAdapter, callBack, formatMaps, v);
        });
        //分享至朋友圈
        dialogShareBinding.btnShareMoments.setOnClickListener(v -> {
          shareSingleImage(shareFileAdapter, shareImageAdapter, callBack, v);
        });
      } else {
        dialogShareBinding.btnShareFriend.setVisibility(View.GONE);
        dialogShareBinding.btnShareMoments.setVisibility(View.GONE);
        dialogShareBinding.btnSaveShare.setVisibility(View.VISIBLE);
        //保存并分享
        dialogShareBinding.btnSaveShare.setOnClickListener(
            v -> saveAndShareFiles(shareFileAdapter, shareImageAdapter, activity, formatMaps, v));
      }
      //保存至相册
      dialogShareBinding.btnSaveAlbum.setOnClickListener(
          v -> saveImagesToGallery(shareFileAdapter, shareImageAdapter, activity, shareDialog, finishParentActivity, v));

      // The width is set after show, once the window has its attributes, so the dialog spans the
      // full screen width.
      WindowManager.LayoutParams params = window.getAttributes();
      params.width = DeviceUtil.getScreenWidth();
      window.setAttributes(params);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
