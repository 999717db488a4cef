/*
 * Binds ScanResultWrapper items to document list rows. Each row is in one of two modes, chosen by
 * the isSelectionMode flag that convert reads on every bind. In normal mode a row shows delete,
 * rename and share buttons; in selection mode it shows a select toggle. Taps pass through
 * ClickGuard and then to openDocument, sharing, or dialogs whose confirm buttons hand work back to
 * the owner through CallBack's delete, update and selectedStatusChange. Selection lives in each
 * wrapper's checked field, and setSelectionMode only stores the flag, so rows show a new mode once
 * they are rebound.
 */
package com.smart.scan.homepage.document.adapter;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.remote.RequestCallback;
import com.lib.service.data.WlbEvent;
import com.lib.service_aitutor.IAiTutorService;
import com.smart.scan.R;
import com.smart.scan.api.ScanApiRequests;
import com.smart.scan.camera.CropResultActivity;
import com.smart.scan.dao.ScanResultBean;
import com.smart.scan.files.FilePickActivity;
import com.smart.scan.processor.ResultRouter;
import com.smart.scan.share.ui.ShareDialogHelper;
import com.smart.scan.utils.ActivityLauncherKt;
import com.smart.scan.widget.OneButtonDialog;

import app.docgroup.ScanResultWrapper;
import app.constant.ModelTypes;
import app.filetype.FileTypeUtils;
import app.scanresult.ScanDataManager;

import java.io.File;
import java.util.List;

import toast.ToastUtil;

import util.ActivityStateChecker;
import util.ClickGuard;
import utils.DateFormatter;
import util.DeviceUtil;
import util.DialogUtil;

import service.ServiceLocator;

import imageloader.ImageLoader2;

import org.jetbrains.annotations.NotNull;

public class DocumentAdapter extends BaseQuickAdapter<ScanResultWrapper, BaseViewHolder> {

    private static final String TAG = "DocumentAdapter";

    /**
     * Used as the context for every dialog, navigation call and image load in this adapter.
     */
    public FragmentActivity activity;

    // 是否处于选择模式
    public boolean isSelectionMode = false;
    /**
     * May be null; every use checks it first, so the dialogs still close when no owner is
     * attached.
     */
    public CallBack callBack;
    /**
     * Taken from IAiTutorService.opt() and treated as possibly null; a null service makes every
     * record count as not homework.
     */
    public IAiTutorService iAiTutorService;

    public DocumentAdapter(FragmentActivity activity) {
        super(R.layout.layout_item_document_adapter);
        this.activity = activity;
        this.iAiTutorService = IAiTutorService.opt();
    }

    @Override
    public void convert(@NonNull @NotNull BaseViewHolder holder, ScanResultWrapper item) {
        // A missing wrapper, holder or wrapped result leaves the row exactly as it was last bound.
        if (item == null || holder == null || item.result == null) {
            return;
        }
        ScanResultBean scanResultBean = item.result;
        // Decided per record type; it controls whether the share button is shown in normal mode.
        boolean isHomeworkType = iAiTutorService == null ? false : iAiTutorService.isHomeworkType(scanResultBean.getType());
        ImageView ivThumbnail = holder.getView(R.id.iv_pic);
        loadThumbnail(ivThumbnail,item.result);

        // The ll_des area opens the document; the buttons below get their own listeners.
        holder.setOnClickListener(R.id.ll_des, v -> onItemClick(item, v));
        holder.setText(R.id.tv_title, item.result.getTitle());
        holder.setText(R.id.tv_time, DateFormatter.format(item.result.getTime(), "yyyy-MM-dd HH:mm:ss"));

        // 展示分组标签
        String groupDisplay = ScanDataManager.getGroupDisplayName(item.result);
        // The group label is hidden when ScanDataManager returns an empty or null name, so a
        // recycled row never keeps another item's tag.
        if (TextUtils.isEmpty(groupDisplay)) {
            holder.setVisible(R.id.tv_tag, false);
        } else {
            holder.setVisible(R.id.tv_tag, true);
            holder.setText(R.id.tv_tag, groupDisplay);
        }

        // Both branches set the visibility of both cl_edit and rb_select, so a row recycled from
        // the other mode is fully reset.
        if (isSelectionMode) {
            // 选择模式：隐藏菜单，显示选择按钮
            holder.getView(R.id.cl_edit).setVisibility(View.GONE);
            holder.getView(R.id.rb_select).setVisibility(View.VISIBLE);
            holder.setImageResource(R.id.rb_select, item.checked ? R.drawable.icon_select : R.drawable.icon_un_select);
            // The holder is passed along so the tap can swap the icon in place without rebinding
            // the row.
            holder.setOnClickListener(R.id.rb_select, v -> onSelectClick(item, holder, v));
        } else {
            // 普通模式：显示菜单，隐藏选择按钮
            holder.getView(R.id.cl_edit).setVisibility(View.VISIBLE);
            holder.getView(R.id.rb_select).setVisibility(View.GONE);
            holder.setOnClickListener(R.id.fl_delete, v -> onDeleteClick(item, v));
            holder.setOnClickListener(R.id.fl_rename, v -> onRenameClick(item, v));

            // 根据类型决定是否展示分享按钮
            if (isHomeworkType) {
                // 作业类型：隐藏分享按钮
                holder.getView(R.id.fl_share).setVisibility(View.GONE);
            } else {
                // 非作业类型：显示分享按钮
                holder.getView(R.id.fl_share).setVisibility(View.VISIBLE);
                // Homework records get no share listener because their share button is hidden.
                holder.setOnClickListener(R.id.fl_share, v -> onShareClick(item, v));
            }
        }
    }
    
    private void onRenameClick(ScanResultWrapper item, View view) {
        // 防止快速点击
        if (ClickGuard.isFastClick()) {
            return;
        }
        showRenameDialog(item.result);
    }
    
    private void onItemClick(ScanResultWrapper item, View view) {
        // 防止快速点击
        if (ClickGuard.isFastClick()) {
            return;
        }
        openDocument(item.result);
    }
    
    private void onSelectClick(ScanResultWrapper item, BaseViewHolder holder, View view) {
        // 防止快速点击
        if (ClickGuard.isFastClick()) {
            return;
        }
        // Toggles in place. For example, an unchecked item becomes checked, its icon switches to
        // icon_select, and the owner is told to re-read the selection.
        item.checked = !item.checked;
        holder.setImageResource(R.id.rb_select, item.checked ? R.drawable.icon_select : R.drawable.icon_un_select);
        
        if (callBack != null) {
            callBack.selectedStatusChange();
        }
    }
    
    private void onDeleteClick(ScanResultWrapper item, View view) {
        // 防止快速点击
        if (ClickGuard.isFastClick()) {
            return;
        }
        showDeleteDialog(item);
    }
    
    private void onShareClick(ScanResultWrapper item, View view) {
        // Same fast-click guard as the other row actions.
        if (ClickGuard.isFastClick()) {
            return;
        }
        shareDocument(item.result);
    }
    
    /**
     * 设置是否处于选择模式
     */
    public void setSelectionMode(boolean selectionMode) {
        isSelectionMode = selectionMode;
    }

    public void updateItems(List<ScanResultWrapper> newItems) {
        // Replaces the adapter's data list with newItems, and the rows rebind from it.
        setNewData(newItems);
    }
    
    /**
     * 检查是否有选中的项目
     */
    public boolean hasSelectedItems() {
        // Stops at the first checked item, skipping null entries; a null or empty list gives
        // false.
        if (mData != null) {
            for (ScanResultWrapper item : mData) {
                if (item != null && item.checked) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * 获取当前是否处于选择模式
     */
    public boolean isSelectionMode() {
        return isSelectionMode;
    }
    
    /**
     * 全选所有项目
     */
    public void selectAll() {
        // Marks every non-null wrapper as checked. Only the callback is told here, so the rows
        // show the new icons when they are next bound.
        if (mData != null) {
            for (ScanResultWrapper item : mData) {
                if (item != null) {
                    item.checked = true;
                }
            }
        }
        if (callBack != null) {
            callBack.selectedStatusChange();
        }
    }
    
    /**
     * 取消全选
     */
    public void deselectAll() {
        // Clears every checked flag and redraws all rows; unlike selectAll, it does not call the
        // callback.
        if (mData != null) {
            for (ScanResultWrapper item : mData) {
                if (item != null) {
                    item.checked = false;
                }
            }
            notifyDataSetChanged();
        }
    }
    
    /**
     * 显示删除确认弹窗
     */
    public final void showDeleteDialog(ScanResultWrapper item) {
        // Nothing is shown when the activity is no longer usable or there is no item to delete.
        if (ActivityStateChecker.isActivityInvalid(activity) || item == null) {
            return;
        }
        
        // The dialog is shown first, and its custom content and window size are set afterwards, so
        // the layout replaces the AlertDialog's default content on the live window.
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnShowListener(dlg -> {
        });
        DialogUtil.show(dialog);
        
        LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(R.layout.dialog_confirm, null);
        View fl_cancel = v.findViewById(R.id.fl_cancel);
        View fl_sure = v.findViewById(R.id.fl_sure);
        
        fl_cancel.setOnClickListener(v1 -> {
            // 关闭弹窗
            DialogUtil.dismiss(dialog);
        });
        // Confirming passes the dialog along so confirmDelete can close it after notifying the
        // owner.
        fl_sure.setOnClickListener(v1 -> {
            // 关闭弹窗
            confirmDelete(item,dialog, v1);
        });
        dialog.setContentView(v);
        // Width is the screen width less 40dp and height is a fixed 200dp; for example, a 1080px
        // screen at density 3 gives 1080 − 120 = 960px wide and 600px high.
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置弹窗大小
        lp.width = DeviceUtil.getScreenWidth() - DeviceUtil.dpToPx(40.0F);
        lp.height = DeviceUtil.dpToPx(200.0F);
        window.setAttributes(lp);
    }

    /**
     * delete() takes no argument; this row's only link to it is the checked flag, which is set to
     * true before the callback runs.
     */
    private void confirmDelete(ScanResultWrapper item,AlertDialog dialog, View view) {
        item.checked = true;
        // 调用回调删除当前项目
        if (callBack != null) {
            callBack.delete();
        }
        DialogUtil.dismiss(dialog);
    }
    
    /**
     * 显示重命名弹窗
     */
    public final void showRenameDialog(ScanResultBean model) {
        // Same guard as the delete dialog: an unusable activity or a null model shows nothing.
        if (ActivityStateChecker.isActivityInvalid(activity) || model == null) {
            return;
        }

        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnShowListener(dlg -> {
        });
        DialogUtil.show(dialog);

        LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(R.layout.dialog_re_name, null);
        EditText et_input = v.findViewById(R.id.et_input);
        View fl_cancel = v.findViewById(R.id.fl_cancel);
        View fl_sure = v.findViewById(R.id.fl_sure);
        View iv_deleted = v.findViewById(R.id.iv_deleted);
        // The current title is pre-filled and the cursor placed at its end; a null title puts the
        // cursor at 0.
        et_input.setText(model.getTitle());
        et_input.setSelection(model.getTitle() == null ? 0 : model.getTitle().length());

        // The clear icon empties the field, and the empty text is still accepted if the user
        // confirms.
        iv_deleted.setOnClickListener(v1 -> {
            // 清除文本
            et_input.setText("");
        });
        fl_cancel.setOnClickListener(v1 -> {
            // 关闭弹窗
            DialogUtil.dismiss(dialog);
        });
        fl_sure.setOnClickListener(v1 -> {
            confirmRename(model, et_input, dialog, v1);
        });
        dialog.setContentView(v);
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置弹窗大小
        lp.width = DeviceUtil.getScreenWidth() - DeviceUtil.dpToPx(40.0F);
        // Taller than the delete dialog (228dp against 200dp) to fit the input field.
        lp.height = DeviceUtil.dpToPx(228.0F);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText inside this AlertDialog receive the
        // soft keyboard, and ALWAYS_VISIBLE asks for the keyboard to open with the dialog.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        window.setAttributes(lp);
    }

    private void confirmRename(ScanResultBean model, EditText et_input, AlertDialog dialog, View view) {
        // The record's title is changed in place before the callback; a null Editable becomes an
        // empty title.
        model.setTitle(et_input.getText() == null ? "" : et_input.getText().toString());
        // 调用更新回调
        if (callBack != null) {
            // The owner receives the same, already-changed model object.
            callBack.update(model);
        }
        DialogUtil.dismiss(dialog);
    }

    /**
     * Picks a destination from the record's progress code. Progress 3 opens the result page; 1 and
     * 2 open the source file; 4 and 5 show notice dialogs; any other value does nothing.
     */
    public final void openDocument(ScanResultBean documentInfo) {
        if (documentInfo == null) {
            return;
        }
        boolean isHomeworkType = iAiTutorService == null ? false : iAiTutorService.isHomeworkType(documentInfo.getType());

        if (documentInfo.getProgress() == 3) {
            if (isHomeworkType) {
                // iAiTutorService is non-null here, because isHomeworkType can only be true when
                // the service exists. "document" is passed as the source page.
                iAiTutorService.toHomeworkResult(activity, documentInfo, "document");
            } else {
                ResultRouter.go(activity, documentInfo, "document");
            }
        }else {
            switch (documentInfo.getProgress()) {
                case 1:
                case 2:
                    String filePath = documentInfo.getFilePath();
                    // An empty path shows a toast and stops, even for homework records.
                    if (TextUtils.isEmpty(filePath)) {
                        ToastUtil.showToast("数据异常,文件已毁坏,请删除此条目");
                        break;
                    }
                    // Homework records go to the tutor result page without any check of the file
                    // itself.
                    if (isHomeworkType) {
                        iAiTutorService.toHomeworkResult(activity, documentInfo, "document");
                    } else {
                        // A URL path is not checked on disk, and its type comes from the path
                        // string. A local path must exist and be a regular file, and its type
                        // comes from the file name.
                        if (URLUtil.isValidUrl(filePath)) {
                            if (FileTypeUtils.isImageFile(filePath)) {
                                CropResultActivity.start(activity, documentInfo, "document");
                            } else {
                                FilePickActivity.startWithBean(documentInfo);
                            }
                        } else {
                            File file = new File(filePath);
                            if (file.exists() && file.isFile()) {
                                String name = file.getName();
                                if (FileTypeUtils.isImageFile(name)) {
                                    CropResultActivity.start(activity, documentInfo, "document");
                                } else {
                                    FilePickActivity.startWithBean(documentInfo);
                                }
                            } else {
                                ToastUtil.showToast("数据异常,文件已毁坏,请删除此条目");
                            }
                        }
                    }
                    break;
                case 4:
                    // Progress 4 shows a wait notice and progress 5 a retry notice; neither opens
                    // anything.
                    showTaskInProgressDialog();
                    break;
                case 5:
                    showRetryDialog();
                    break;
            }
        }
    }

    public final void showRetryDialog() {
        // Single-button notice telling the user the task failed and should be retried.
        OneButtonDialog.createDialog(activity)
                .setContentRes(R.string.tip_task_failed_then_retry)
                .setCentered(true)
                .setButtonTextRes(R.string.i_know)
                .show();
    }

    public final void showTaskInProgressDialog() {
        // Single-button notice telling the user the task is still running.
        OneButtonDialog.createDialog(activity)
                .setContentRes(R.string.tip_task_in_doing)
                .setCentered(true)
                .setButtonTextRes(R.string.look_later)
                .show();
    }

    public final void shareDocument(ScanResultBean documentInfo) {
        // documentInfo must be non-null. An empty path, or a local path that is missing or not a
        // regular file, shows a toast and stops before any progress check.
        if (TextUtils.isEmpty(documentInfo.getFilePath())) {
            ToastUtil.showToast("数据已损坏，请删除此条目");
            return;
        }
        // URL paths skip the file existence check, so only local paths are verified here.
        if (!URLUtil.isValidUrl(documentInfo.getFilePath())) {
            File file = new File(documentInfo.getFilePath());
            if (!file.exists() || !file.isFile()) {
                ToastUtil.showToast("数据已损坏，请删除此条目");
                return;
            }
        }
        // Progress 1 and 2 need a server permission check first. Progresses 4 and 5 reuse
        // openDocument's notices, and every other value, including 3, shares directly.
        switch (documentInfo.getProgress()) {
            case 1:
            case 2:
                // The model type sent for the check is built from the record's type and model,
                // with the statistics type as the source.
                ScanApiRequests.featureAuthShort(
                        ModelTypes.buildCountModelType(documentInfo.getType(), documentInfo.getModel()),
                        documentInfo.getStatisticsType(),
                        new RequestCallback<Object>() {
                            @Override
                            public void onSuccess(@Nullable Object bean) {
                                // 鉴权通过
                                ShareDialogHelper.showResultDialog(activity, documentInfo);
                                trackShareClick(documentInfo.getStatisticsType());
                            }

                            @Override
                            public void onFail(int code, @Nullable String message) {
                                // 鉴权失败
                                Log.w(TAG, "onFail: " + code + ", " + message);
                                // A failed check logs the code and message, then opens the VIP
                                // page with "document" as the entry.
                                ActivityLauncherKt.openVipWithPrivacyCheck(documentInfo.getStatisticsType(), "document", null);
                            }

                            @Override
                            public void onCompleted() {
                            }
                        });
                break;
            case 4:
                showTaskInProgressDialog();
                break;
            case 5:
                showRetryDialog();
                break;
            default:
                ShareDialogHelper.showResultDialog(activity, documentInfo);
                // Direct sharing also records the share click, so both paths report the same
                // event.
                trackShareClick(documentInfo.getStatisticsType());
                break;
        }
    }

    public final void trackShareClick(String statisticsType) {
        // Sends a click event for the share button on the document page, with the record's
        // statistics type as the source.
        ServiceLocator.getAnalytics().sendEvent(
                new WlbEvent.Builder("click")
                        .setElementName("share")
                        .setElementType("button")
                        .setSource(statisticsType)
                        .setPage("document")
                        .build()
        );
    }

    /**
     * 加载缩略图
     */
    public final void loadThumbnail(ImageView view, ScanResultBean documentInfo) {
        // Any Throwable is caught and dropped, so a failure while picking or loading leaves the
        // ImageView as it was.
        try {
            String filePath = "";
            // For PDF conversions, the source file is used only when there is no result file and
            // the type is not a document conversion; otherwise the path stays empty and the type
            // icon is shown.
            if (ModelTypes.isPdfConversion(documentInfo.getType())) {
                if (TextUtils.isEmpty(documentInfo.getResFilePath()) && !ModelTypes.isDocumentConversion(documentInfo.getType())) {
                    filePath = documentInfo.getFilePath();
                }
            } else if (TextUtils.equals(documentInfo.getType(), "WORD") || TextUtils.equals(documentInfo.getType(), "TRANS") || TextUtils.equals(documentInfo.getType(), "QUESTION_ANSWER") || TextUtils.equals(documentInfo.getType(), "HOMEWORK_CORRECTION") || TextUtils.equals(documentInfo.getType(), "ARITHMETIC_CORRECTION") || TextUtils.equals(documentInfo.getType(), "WRITING_CORRECTION") || TextUtils.equals(documentInfo.getType(), "CHINESE_WRITING") || TextUtils.equals(documentInfo.getType(), "ENGLISH_WRITING")) {
                // These listed types always take their thumbnail from the source file path.
                filePath = documentInfo.getFilePath();
            } else {
                // Other types prefer the result file when it is an image. With no result file they
                // fall back to the source, and a non-image result leaves the path empty.
                if (TextUtils.isEmpty(documentInfo.getResFilePath())) {
                    filePath = documentInfo.getFilePath();
                } else if (FileTypeUtils.isImageFile(documentInfo.getResFilePath())) {
                    filePath = documentInfo.getResFilePath();
                }
            }
            File cacheFile = null;
            if (!TextUtils.isEmpty(filePath)) {
                // The path may hold several grouped entries; only the first is used, and only when
                // it is an image file.
                List<String> imagePaths = ScanDataManager.splitGroupTypes(filePath);
                if (imagePaths != null && imagePaths.size() > 0) {
                    String path = imagePaths.get(0);
                    if (FileTypeUtils.isImageFile(path)) {
                        cacheFile = new File(path);
                    }
                }
            }
            // Loads the image with 10-unit rounded corners at the view's current width and height;
            // a missing or non-file path falls back to a type icon.
            if (cacheFile != null && cacheFile.isFile() && cacheFile.exists()) {
                ImageLoader2.loadRoundImage(
                        activity,
                        view,
                        cacheFile,
                        10.0F,
                        view.getWidth(),
                        view.getHeight(),
                        false
                );
            } else {
                // The fallback icon is chosen from the whole record by FileTypeUtils.getFileIcon.
                view.setImageResource(FileTypeUtils.getFileIcon(documentInfo));
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Replaces any earlier callback; passing null turns off all owner notifications.
     */
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}
