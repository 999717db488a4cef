/*
 * Drives the app's privacy-consent and runtime-permission flows on top of the EPermission library.
 * On the privacy path, showPrivacyDialog leads on agreement through showKidsProtectOrRun to
 * initSdk, and on refusal to rejectPrivacy. The per-permission paths build a ServerSource, lay a
 * rationale overlay over the activity's content FrameLayout, and request through EPermission;
 * onPermissionResult then removes the overlay and reports back. PermissionListener calls follow
 * one fixed convention: onPermissionDenied(null) marks success or agreement, and
 * onPermissionResult(null, null) marks denial or refusal. Shared state lives in FeatureSwitch
 * privacy flags and in two KeyValueStore booleans, each cleared before its one-time phone-state
 * request.
 */
package com.smart.scan.permission;

import android.Manifest;
import android.app.Application;
import android.content.res.Resources;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.lib.base.callback.ICallback;
import com.lib.bizcommon.permisson.CustomPermissionWarningDialog;
import com.galdetix.epermission.EPermission;
import com.galdetix.permissionsdk.bean.PrivacyConfig;
import com.galdetix.permissionsdk.listener.OnConfirmClickListener;
import com.galdetix.permissionsdk.listener.OnPrivacyCallback;
import com.smart.scan.R;
import com.smart.scan.platform.PlatformFeatures;
import com.smart.scan.ui.dialog.KidsProtectDialog;
import com.smart.scan.utils.ActivityLauncherKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import toast.ToastUtil;

import util.ActivityStateChecker;
import util.KeyValueStore;

import permission.callback.PermissionListener;

import app.links.Links;

import app.bootstrap.AppConfig;
import app.bootstrap.AppContextHolder;
import app.bootstrap.AppInitializer;

import sdk.SdkInitializer;

import startup.AppUtil;

import login.model.AppItem;
import login.model.ServerSource;

import uiconfig.PrivacyUIConfig;
import uiconfig.SettingUIConfig;

import feature.FeatureSwitch;

/**
 * 权限工具类
 * - 管理隐私协议弹框显示逻辑
 * - 处理各类权限的申请流程
 * - 通过回调监听权限结果
 */
public class PermissionUtil {
    /**
     * 存储权限类型
     */
    public static final int TYPE_STORAGE = 1;
    /**
     * 相机权限类型
     */
    public static final int TYPE_CAMERA = 2;
    /**
     * Together with TYPE_STORAGE and TYPE_CAMERA, these codes pick the icon and texts in
     * showPermissionRationale. Any code outside 1 to 5 leaves imgId at 0, so no overlay is added.
     */
    public static final int TYPE_PHONE = 3;
    public static final int TYPE_LOCATION = 4;
    public static final int TYPE_AUDIO = 5;
    //首次启动是否尚未申请过权限的标记
    public static final String P_FIRST_START = "p_first_start";
    //功能入口是否尚未申请过权限的标记
    public static final String P_FUNC_ENTRANCE = "p_func_entrance";

    //存储到相册
    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    //拍照权限
    public static final String[] CAMERA_PERMISSIONS = {
            Manifest.permission.CAMERA};
    //手机状态权限
    public static final String[] PHONE_PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE
    };

    //录音权限数组，用于音频相关功能
    public static final String[] AUDIO_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO
    };
    //定位权限数组
    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * 安全地显示隐私政策对话框
     * 避免在Activity状态异常时显示对话框
     * @param activity 当前Activity
     * @param callback 权限结果回调
     */
    public static void safeShowPrivacyDialog(FragmentActivity activity, final PermissionListener callback) {
        // With no activity there is nothing to show the dialog on. The listener is still called,
        // with onPermissionDenied(null), which is the same call notifyPermissionGranted makes on
        // the agree path.
        if (activity == null) {
            if (callback != null) {
                callback.onPermissionDenied(null);
            }
            return;
        }

        // Any exception thrown while building or showing the dialog is printed and swallowed. In
        // that case the listener gets no call at all.
        try {
            showPrivacyDialog(activity, callback);
        } catch (Exception e) {
            // 捕获异常（如Activity已销毁导致的异常）
            e.printStackTrace();
        }
    }

    /**
     * 隐藏权限添加视图
     * @param activity 当前活动
     */
    public static void hidePermissionAddView(FragmentActivity activity) {
        // Delegates to removePermissionAddView, which takes away the overlay added by
        // showPermissionRationale.
        removePermissionAddView(activity);
    }

    /**
     * 同意隐私协议并初始化
     * @param activity 当前活动
     * @param callback 权限回调
     */
    public static void agreePrivacyAndInit(FragmentActivity activity, final PermissionListener callback) {
        // Called by the privacy dialog's agree callback. The activity check, the optional
        // kids-protection dialog and SDK start-up all happen in checkPrivacyAndInit.
        checkPrivacyAndInit(activity, callback);
    }

    /**
     * 拒绝隐私协议
     * @param activity 当前活动
     * @param callback 权限回调
     */
    public static void refusePrivacy(FragmentActivity activity, final PermissionListener callback) {
        // Called by the disagree callback when the experiment switch is on.
        // refusePrivacyWithCallback goes through the kids-protection check before rejectPrivacy
        // reports the refusal.
        refusePrivacyWithCallback(activity, callback);
    }

    /**
     * Adds a full-screen overlay with an icon, a title and a description, shown while a permission
     * is being requested. requestPermissionWithRationale calls it just before
     * EPermission.requestPermission, and onPermissionResult removes it again. It returns without
     * adding anything when any piece is missing: an invalid activity, no window, no decor view, an
     * unknown type, or a content view that is not a FrameLayout.
     */
    public static void showPermissionRationale(FragmentActivity activity, int type) {
        if (ActivityStateChecker.isActivityInvalid(activity)) {
            return;
        }

        Window window = activity.getWindow();
        if (window == null) {
            return;
        }

        View decorView = window.getDecorView();
        if (decorView == null) {
            return;
        }
        // 0 marks "no type matched" and is checked after the switch. Android resource ids are
        // never 0, so it cannot collide with a real drawable.
        @DrawableRes int imgId = 0;
        String title = null;
        String desc = null;
        switch (type) {
            case TYPE_STORAGE:
                imgId = R.drawable.pms_icon_storage;
                title = "我们将申请存储权限";
                desc = "对您已经进行过扫描的文件进行保存，方便您后续的结果回看，且能够让您保存文件至相册";
                break;
            case TYPE_CAMERA:
                imgId = R.drawable.pms_icon_camera;
                title = "我们将申请相机权限";
                desc = "您将使用相机对文件进行拍摄，以达成您需要的功能目的（如转电子版等）";
                break;
            case TYPE_PHONE:
                imgId = R.drawable.pms_icon_phone;
                title = "我们将申请设备权限";
                desc = "对您的设备进行确认，以确认您的会员身份信息";
                break;
            case TYPE_LOCATION:
                imgId = R.drawable.pms_icon_location;
                title = "我们将申请定位权限";
                desc = "为了能否定位您的位置便于您使用地图进行亩数测量";
                break;
            case TYPE_AUDIO:
                imgId = R.drawable.pms_icon_audio;
                title = "我们将申请麦克风权限";
                desc = "需要开放麦克风权限，获取周围声音源以判定噪音强度";
                break;
            default:
                break;
        }

        // This branch is reached for any type other than the five constants. For example, type 6
        // falls to default and leaves all three values unset.
        if (imgId == 0 || title == null || desc == null) {
            return;
        }

        // android.R.id.content is the activity's content container. Only a FrameLayout is
        // accepted, because the overlay is added with FrameLayout layout parameters and
        // removePermissionAddView searches the same container.
        View contentView = decorView.findViewById(android.R.id.content);
        if (!(contentView instanceof FrameLayout)) {
            return;
        }

        final LayoutInflater inflater = LayoutInflater.from(activity);
        final FrameLayout rootView = (FrameLayout) contentView;
        // attachToRoot is false, so rootView only supplies layout parameters and the view is not
        // attached yet. addView below attaches it explicitly.
        View view = inflater.inflate(R.layout.layout_permission_add, rootView, false);

        ImageView imageView = (ImageView) view.findViewById(R.id.iv_add);
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        TextView contentView1 = (TextView) view.findViewById(R.id.tv_desc);
        imageView.setImageResource(imgId);
        titleView.setText(title);
        contentView1.setText(desc);

        // The overlay is added last, so it draws above the existing content. Each call adds a new
        // overlay; nothing here checks whether one is already present.
        rootView.addView(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

    }

    /**
     * Runs action directly unless PlatformFeatures asks for guidance and FeatureSwitch reports
     * that privacy is not yet confirmed. In that case KidsProtectDialog is shown instead. Its
     * second lambda runs action through invokeCallback, and its first lambda finishes the
     * activity. Both lambdas return Unit because they are Kotlin Function0 values.
     */
    public static void showKidsProtectOrRun(FragmentActivity activity, Function0<Unit> action) {
        if (PlatformFeatures.shouldShowGuidance() && !FeatureSwitch.isPrivacyConfirmed()) {
            KidsProtectDialog.Companion.show(
                    activity,
                    () -> finishActivity(activity),
                    () -> invokeCallback(action));
        } else {
            action.invoke();
        }
    }

    /**
     * Returns Unit.INSTANCE so it can serve as a Function0 body. finish is skipped when the
     * activity is already invalid.
     */
    public static Unit finishActivity(FragmentActivity activity) {
        if (!ActivityStateChecker.isActivityInvalid(activity)) {
            activity.finish();
        }
        return Unit.INSTANCE;
    }

    /**
     * Resets the FeatureSwitch privacy state before running action. Returns Unit.INSTANCE for use
     * as a Function0 body.
     */
    public static Unit invokeCallback(Function0<Unit> action) {
        FeatureSwitch.resetPrivacyState();
        action.invoke();
        return Unit.INSTANCE;
    }

    /**
     * For an invalid activity it returns silently and the listener is never called. Otherwise
     * initSdk runs either at once or after the kids-protection dialog.
     */
    public static void checkPrivacyAndInit(FragmentActivity activity, final PermissionListener callback) {
        if (ActivityStateChecker.isActivityInvalid(activity)) {
            return;
        }
        showKidsProtectOrRun(activity, () -> initSdk(activity, callback));

    }

    /**
     * 请求定位权限
     *
     * @param callback
     */
    public static void requestLocationPermission(final ICallback<Boolean> callback) {
        // Uses the application context, not an activity. The boolean mapping is fixed:
        // onPermissionDenied yields true and onPermissionResult yields false, in line with this
        // class's use of onPermissionDenied as the success signal.
        EPermission.runtime(AppContextHolder.getContext()
                , LOCATION_PERMISSIONS)
                .request(new PermissionListener() {
                    @Override
                    public void onPermissionDenied(List<String> deniedList) {
                        if (callback != null) {
                            callback.onResult(true);
                        }
                    }

                    @Override
                    public void onPermissionResult(List<String> permissions, List<String> showTips) {
                        if (callback != null) {
                            callback.onResult(false);
                        }
                    }
                });
    }

    /**
     * The order of steps matters. The agreed flag is recorded and the privacy state reset before
     * AppUtil, the services and the SDK start, and the listener is told only after all of that has
     * run. AppContextHolder's context is cast to Application, so it must be the Application
     * instance or a ClassCastException is thrown. callback must be non-null, because
     * notifyPermissionGranted calls it without a check.
     */
    public static Unit initSdk(FragmentActivity activity, PermissionListener callback) {
        // 记录同意隐私协议并初始化各组件
        FeatureSwitch.setPrivacyAgreed(true);
        FeatureSwitch.resetPrivacyState();
        AppUtil.init();
        AppInitializer.initServices((Application) AppContextHolder.getContext());
        SdkInitializer.INSTANCE.init(AppContextHolder.getContext(), activity);
        notifyPermissionGranted(callback);
        return Unit.INSTANCE;
    }

    /**
     * Builds a one-element list describing only storage, at level 1. Its retention and setting
     * texts and its app-name placeholder are read from string resources through the application
     * context.
     */
    public static ArrayList<PermissionInfo> getPermissionInfoList() {
        ArrayList<PermissionInfo> pmsInfos = new ArrayList<>();
        PermissionInfo info1 = new PermissionInfo();
        info1.level = 1;
        info1.name = "STORAGE";
        info1.retentionTitle = AppContextHolder.getContext().getString(R.string.permission_title);
        info1.retentionSubTitle = AppContextHolder.getContext().getString(R.string.permission_storage_retention_subtitle);
        info1.retentionContent = AppContextHolder.getContext().getString(R.string.permission_storage_retention_content);
        info1.settingTitle = AppContextHolder.getContext().getString(R.string.permission_title);
        info1.settingSubTitle = AppContextHolder.getContext().getString(R.string.permission_storage_setting_subtitle);
        info1.settingContent = AppContextHolder.getContext().getString(R.string.permission_storage_setting_content);
        info1.appNameHolder = AppContextHolder.getContext().getString(R.string.permission_appname_holder);
        pmsInfos.add(info1);
        return pmsInfos;
    }

    /**
     * 请求存储权限
     *
     * @param callback
     */
    public static void requestStoragePermission(final ICallback<Boolean> callback) {
        // Uses the same mapping as requestLocationPermission: true from onPermissionDenied, false
        // from onPermissionResult.
        EPermission.runtime(AppContextHolder.getContext()
                , PermissionUtil.STORAGE_PERMISSIONS)
                .request(new PermissionListener() {
                    @Override
                    public void onPermissionDenied(List<String> deniedList) {
                        if (callback != null) {
                            callback.onResult(true);
                        }
                    }

                    @Override
                    public void onPermissionResult(List<String> permissions, List<String> showTips) {
                        if (callback != null) {
                            callback.onResult(false);
                        }
                    }
                });
    }

    /**
     * 显示隐私政策弹框
     *
     * @param activity 页面
     * @param callback 回调函数
     */
    public static void showPrivacyDialog(FragmentActivity activity, final PermissionListener callback) {
        // An invalid activity returns without any listener call.
        if (ActivityStateChecker.isActivityInvalid(activity)) {
            return;
        }

        // In teenager mode the privacy dialog is skipped entirely. After the optional
        // kids-protection dialog, the listener receives onPermissionDenied(null) through
        // notifyPrivacyAgreed, but initSdk is not run on this path.
        if (FeatureSwitch.isTeenagerMode()) {
            showKidsProtectOrRun(activity, () -> notifyPrivacyAgreed(callback));
            return;
        }

        // Two UI configs are filled from the same PolicyInfo. uiConfig backs the main dialog with
        // the full text. warningUIConfig uses retentionText in place of text and carries no
        // supplement or teenager text.
        PolicyInfo policyInfo = buildPolicyInfo();
        PrivacyConfig privacyConfig = new PrivacyConfig();

        PrivacyUIConfig uiConfig = new PrivacyUIConfig();
        uiConfig.title = policyInfo.title;
        uiConfig.text = policyInfo.text;
        uiConfig.replaceHolder = policyInfo.replaceHolder;
        uiConfig.privacyPolicyText = policyInfo.privacyPolicyText;
        uiConfig.userAgreementText = policyInfo.userAgreementText;
        uiConfig.supplementText = policyInfo.supplementText;
        uiConfig.teenagerText = policyInfo.teenagerText;
        uiConfig.privacySummaryText = policyInfo.privacySummaryText;
        // The dialog is linked to uiConfig in both directions: uiConfig is its click listener, and
        // uiConfig.dialog points back at it. setPrivacyConfig below then gives it the finished
        // PrivacyConfig.
        CleanPmsPrivacyDialog dialog = new CleanPmsPrivacyDialog();
        dialog.setHighlightText("请您阅读并同意《隐私政策》、《用户协议》与《青少年个人信息保护协议》,我们也向您提供《隐私协议摘要》");
        dialog.setClickListener(uiConfig);
        uiConfig.dialog = dialog;
        uiConfig.dismissOnBack = true;
        Resources res = activity.getResources();
        // If resources are unavailable, the permission list, button texts and margins stay unset.
        // The dialog is still requested with the rest of the config.
        if (res != null) {
            // The capacity of 3 is only a starting size. A fourth item is added when cloud sync is
            // enabled, and the list grows to fit.
            ArrayList<AppItem> itemList = new ArrayList<>(3);

            AppItem item1 = new AppItem();
            item1.summary = res.getString(R.string.policy_storage_des);
            item1.name = res.getString(R.string.policy_storage_name);
            item1.icon = res.getDrawable(R.drawable.pms_icon_storage);
            itemList.add(item1);

            AppItem item2 = new AppItem();
            item2.summary = res.getString(R.string.policy_camera_des);
            item2.name = res.getString(R.string.policy_camera_name);
            item2.icon = res.getDrawable(R.drawable.pms_icon_camera);
            itemList.add(item2);

            // The list is assigned by reference, so items 3 and 4, added below, still appear in
            // uiConfig.permissionItems.
            uiConfig.permissionItems = itemList;

            AppItem item3 = new AppItem();
            item3.summary = res.getString(R.string.policy_record_des);
            item3.name = res.getString(R.string.policy_record_name);
            item3.icon = res.getDrawable(R.drawable.pms_icon_audio);
            itemList.add(item3);

            // Location appears in the permission summary only when cloud sync is enabled. Storage,
            // camera and audio are always listed.
            if (PlatformFeatures.isCloudSyncEnabled()) {
                AppItem item4 = new AppItem();
                item4.summary = res.getString(R.string.policy_location_des);
                item4.name = res.getString(R.string.policy_location_name);
                item4.icon = res.getDrawable(R.drawable.pms_icon_location);
                itemList.add(item4);
            }

            uiConfig.disagreeText = res.getString(R.string.policy_disagree);
            uiConfig.agreeText = res.getString(R.string.policy_agree);

            // getDimension returns pixels as a float, and the int cast truncates the fraction, so
            // 13.75 becomes 13. Both margins use the same dimension.
            uiConfig.topMargin = (int) res.getDimension(R.dimen.default_fivedp);
            uiConfig.bottomMargin = (int) res.getDimension(R.dimen.default_fivedp);
        }
        PrivacyUIConfig warningUIConfig = new PrivacyUIConfig();
        warningUIConfig.title = policyInfo.title;
        warningUIConfig.text = policyInfo.retentionText;
        warningUIConfig.replaceHolder = policyInfo.replaceHolder;
        warningUIConfig.privacyPolicyText = policyInfo.privacyPolicyText;
        warningUIConfig.userAgreementText = policyInfo.userAgreementText;
        warningUIConfig.privacySummaryText = policyInfo.privacySummaryText;
        // Only the experiment switch sets the warning dialog's disagree label. Otherwise
        // warningUIConfig keeps whatever default PrivacyUIConfig has.
        if (PlatformFeatures.isExperimentEnabled()) {
            warningUIConfig.disagreeText = "不同意";
        }

        privacyConfig.privacyUIConfig = uiConfig;
        privacyConfig.privacyWarningUIConfig = warningUIConfig;
        privacyConfig.userFromUpdateShow = false;
        privacyConfig.forceShow = true;
        dialog.setPrivacyConfig(privacyConfig);
        // EPermission decides whether the dialog appears, and the callbacks below drive the rest
        // of the flow. onAgreeClick and onError do nothing. The listener is therefore reached only
        // from onPrivacyAndProtocolAgreed, or through refusePrivacy when disagree is pressed with
        // the experiment switch on.
        EPermission.checkAndShowPrivacyDialogIfNeed(activity, privacyConfig, new OnPrivacyCallback() {
            @Override
            public void onAgreeClick() {

            }

            @Override
            public void onDisagreeClick() {
                // Each callback rechecks the activity because it fires later, on a user tap, by
                // which time the activity may be gone.
                if (ActivityStateChecker.isActivityInvalid(activity)) {
                    return;
                }
                // With the experiment switch off, disagreeing closes the activity and the listener
                // is never called.
                if (PlatformFeatures.isExperimentEnabled()) {
                    refusePrivacy(activity, callback);
                } else {
                    activity.finish();
                }
            }

            @Override
            public void onError() {
                // 错误回调
            }

            @Override
            public void onPrivacyAndProtocolAgreed() {
                // Agreement reaches initSdk via checkPrivacyAndInit, and that is where the
                // listener is finally notified.
                agreePrivacyAndInit(activity, callback);
            }

            @Override
            public void onPrivacyPolicyClick() {
                // Link taps open the matching web page only while the activity is still valid.
                if (!ActivityStateChecker.isActivityInvalid(activity)) {
                    openUserSecret();
                }
            }

            @Override
            public void onPrivacySummaryClick() {
                if (!ActivityStateChecker.isActivityInvalid(activity)) {
                    openPrivacySummary();
                }
            }

            @Override
            public void onTeenagerProtocolClick() {
                if (!ActivityStateChecker.isActivityInvalid(activity)) {
                    openTeenagerPolicy();
                }
            }

            @Override
            public void onUserProtocolClick() {
                if (!ActivityStateChecker.isActivityInvalid(activity)) {
                    openUserAgreement();
                }
            }
        });
    }

    /**
     * Reverses showPermissionRationale. It looks up fl_permission_add_view in the content
     * FrameLayout and removes it, returning quietly at each missing step, including when no
     * overlay is present. findViewById returns only the first match, so one call removes at most
     * one overlay.
     */
    public static void removePermissionAddView(FragmentActivity activity) {
        if (ActivityStateChecker.isActivityInvalid(activity)) {
            return;
        }

        Window window = activity.getWindow();
        if (window == null) {
            return;
        }

        View decorView = window.getDecorView();
        if (decorView == null) {
            return;
        }

        View view = decorView.findViewById(android.R.id.content);
        if (!(view instanceof FrameLayout)) {
            return;
        }

        FrameLayout frameLayout = (FrameLayout) view;
        View addView = view.findViewById(R.id.fl_permission_add_view);
        if (addView == null) {
            return;
        }
        frameLayout.removeView(addView);
    }

    /**
     * Returns Unit.INSTANCE so it can be the body of the Function0 passed to showKidsProtectOrRun.
     */
    public static Unit notifyPrivacyAgreed(final PermissionListener callback) {
        notifyPermissionGranted(callback);
        return Unit.INSTANCE;
    }

    /**
     * In this class the agree or granted signal is onPermissionDenied(null). callback is used
     * without a null check, so a null listener throws NullPointerException.
     */
    public static void notifyPermissionGranted(final PermissionListener callback) {
        callback.onPermissionDenied(null);
    }

    /**
     * Every text comes from string resources through the application context. The main text fills
     * two placeholders with AppConfig.appName, is parsed as HTML, and is flattened with
     * String.valueOf, so only the plain text survives and the markup is dropped. Both link fields
     * are left null.
     */
    public static PolicyInfo buildPolicyInfo() {
        PolicyInfo policyInfo = new PolicyInfo();
        policyInfo.title = AppContextHolder.getContext().getString(R.string.policy_title); // 标题文字
        policyInfo.text = String.valueOf(Html.fromHtml(AppContextHolder.getContext().getString(R.string.policy_content_new, AppConfig.appName, AppConfig.appName))); // 内容
        policyInfo.replaceHolder = AppContextHolder.getContext().getString(R.string.policy_replace_holder); // 替换符
        policyInfo.privacyPolicyText = AppContextHolder.getContext().getString(R.string.policy_privacy_text); // 《隐私政策》文本
        policyInfo.userAgreementText = AppContextHolder.getContext().getString(R.string.policy_user_agreement_text); // 《用户协议》文本
        policyInfo.teenagerText = AppContextHolder.getContext().getString(R.string.policy_youth_privacy_text); // 《青少年个人信息保护协议》文本
        policyInfo.privacySummaryText = AppContextHolder.getContext().getString(R.string.policy_summary_text); // 《隐私协议摘要》文本
        policyInfo.privacyPolicyLink = null; // 《隐私政策》链接
        policyInfo.userAgreementLink = null; // 《用户协议》链接
        policyInfo.retentionText = AppContextHolder.getContext().getString(R.string.policy_retention_text); // 挽留文本
        policyInfo.appNameHolder = AppContextHolder.getContext().getString(R.string.policy_appname_holder); // appName占位符
        policyInfo.supplementText = AppContextHolder.getContext().getString(R.string.policy_request_permission); // 补充标题文字
        return policyInfo;
    }

    /**
     * Each open method shows a web page titled by a string resource. Links supplies the URL and
     * ActivityLauncherKt does the launch.
     */
    public static void openUserSecret() {
        ActivityLauncherKt.openH5WithTitle(Links.getPrivacyUrl(), R.string.str_user_secret);
    }

    public static void openUserAgreement() {
        ActivityLauncherKt.openH5WithTitle(Links.getUserProtocolUrl(), R.string.str_user_agree);
    }

    public static void openTeenagerPolicy() {
        ActivityLauncherKt.openH5WithTitle(Links.getTeenagerProtocolUrl(), R.string.str_youth_user_secret);
    }

    public static void openPrivacySummary() {
        ActivityLauncherKt.openH5WithTitle(Links.getPrivacySummaryUrl(), R.string.str_summary_secret);
    }

    public static void openKidsPrivacy() {
        ActivityLauncherKt.openH5WithTitle(Links.getKidsPrivacyUrl(), R.string.str_kids_privacy);
    }

    /**
     * An invalid activity returns without calling the listener. Otherwise rejectPrivacy runs
     * either at once or after the kids-protection dialog.
     */
    public static void refusePrivacyWithCallback(FragmentActivity activity, final PermissionListener callback) {
        if (ActivityStateChecker.isActivityInvalid(activity)) {
            return;
        }

        showKidsProtectOrRun(activity, () -> rejectPrivacy(callback));
    }

    /**
     * Refusal still resets the privacy state and runs AppUtil.init, but it skips service and SDK
     * initialisation. The listener then receives onPermissionResult(null, null), this class's
     * denial signal. callback must be non-null.
     */
    public static Unit rejectPrivacy(final PermissionListener callback) {
        FeatureSwitch.resetPrivacyState();
        AppUtil.init();
        callback.onPermissionResult(null, null);
        return Unit.INSTANCE;
    }

    /**
     * 权限申请回调接口
     */
    public interface Callback {
        /**
         * 权限申请结果回调
         */
        void onResult();
    }

    /**
     * 首次启动时请求权限
     * 检查是否为首次启动，如果是则请求手机状态权限
     *
     * @param activity 目标FragmentActivity
     * @param callback 权限申请结果回调接口
     */
    public static void requestPermissionsOnFirstStart(FragmentActivity activity, final Callback callback) {
        // Defaults to true when the key has never been written, so the first call on a fresh store
        // takes the request branch.
        boolean isFirstStart = KeyValueStore.getBoolean(P_FIRST_START, true);
        // The flag is cleared before the request starts, so the request is not repeated even if it
        // is abandoned. For example, requestPhonePermission returns without calling back when the
        // activity is invalid, and then callback.onResult is not invoked either.
        if (isFirstStart) {
            // 标记非首次启动
            KeyValueStore.putBoolean(P_FIRST_START, false);
            //申请电话状态权限
            requestPhonePermission(activity, new PermissionListener() {
                // Whether permission was granted or denied, the caller only receives onResult; the
                // outcome itself is not passed on.
                @Override
                public void onPermissionResult(List<String> permissions, List<String> showTips) {
                    if (callback != null) {
                        callback.onResult();
                    }
                }

                @Override
                public void onPermissionDenied(List<String> deniedList) {
                    if (callback != null) {
                        callback.onResult();
                    }
                }
            });
        } else if (callback != null) {
            callback.onResult();
        }
    }

    /**
     * 显示相机权限申请对话框
     * 封装了权限请求的UI逻辑和流程控制
     *
     * @param activity 目标FragmentActivity
     * @param callback 权限申请结果回调接口
     */
    public static void showCameraPermissionDialog(FragmentActivity activity, final PermissionListener callback) {
        // An invalid activity means no dialog, no request and no listener call.
        if (ActivityStateChecker.isActivityInvalid(activity)) {
            return;
        }

        // A null callback skips the whole setup and request, so nothing is shown.
        if (callback != null) {
            // 创建服务源配置，申请相机权限
            ServerSource serverSource = new ServerSource();
            // The CAMERA_PERMISSIONS array itself is stored here, not a copy. This matters in
            // onPermissionResult, which matches denied entries against it by reference.
            serverSource.urls = CAMERA_PERMISSIONS;
            serverSource.secure = true;
            serverSource.cached = true;

            // 配置权限申请对话框的UI
            SettingUIConfig config2 = new SettingUIConfig();
            // This placeholder is passed as replacer to replaceAppName, which swaps it for the
            // app_name string inside the dialog texts.
            String appName = AppContextHolder.getContext().getString(R.string.permission_appname_holder);
            config2.title = AppContextHolder.getContext().getString(R.string.permission_camera_retention_subtitle); // 弹框标题
            config2.content = replaceAppName(AppContextHolder.getContext().getString(R.string.permission_camera_retention_content), appName); // 弹框内容
            config2.backgroundImage = ContextCompat.getDrawable(activity, R.drawable.bg_permission_camera); // 弹框图片
            // 创建自定义权限警告对话框
            CustomPermissionWarningDialog warningDialog = new CustomPermissionWarningDialog();
            warningDialog.setWarningData(config2);
            // 设置对话框按钮点击事件
            warningDialog.setOnConfirmClickListener(new OnConfirmClickListener() {
                @Override
                public void onNegativeClick(View v) {
                    // The dismissal is guarded because the tap can arrive after the activity's
                    // state has changed. dismissAllowingStateLoss avoids the exception a plain
                    // dismiss throws once state has been saved.
                    if (!ActivityStateChecker.isActivityInvalid(activity) && warningDialog.isShowing()) {
                        warningDialog.dismissAllowingStateLoss();
                    }
                    // Here the overlay is removed before the listener hears the denial. The
                    // location and audio variants notify first and remove afterwards.
                    hidePermissionAddView(activity);
                    callback.onPermissionResult(null, null);
                }

                @Override
                public void onPositiveClick(View v) {
                    // The positive button only removes the overlay and does not call the listener.
                    // The listener is reached from onPermissionResult once EPermission reports
                    // back.
                    hidePermissionAddView(activity);
                }
            });
            config2.dialog = warningDialog;
            // handler receives config2, with the retention texts and the warning dialog. parser
            // receives config3, with the setting texts. Both travel inside the ServerSource handed
            // to EPermission.requestPermission.
            serverSource.handler = config2;
            // 配置设置页引导对话框的UI
            SettingUIConfig config3 = new SettingUIConfig();
            config3.title = AppContextHolder.getContext().getString(R.string.permission_title); // 弹框标题
            config3.subtitle = replaceAppName(AppContextHolder.getContext().getString(R.string.permission_camera_setting_subtitle), appName); // 弹框副标题
            config3.content = replaceAppName(AppContextHolder.getContext().getString(R.string.permission_camera_setting_content), appName); // 弹框内容
            serverSource.parser = config3;
            // 请求权限
            requestPermissionWithRationale(activity, serverSource, callback, PermissionUtil.TYPE_CAMERA);
        }
    }

    /**
     * Built the same way as showCameraPermissionDialog, for LOCATION_PERMISSIONS with the location
     * strings and TYPE_LOCATION. Two details differ: the drawable comes from
     * Resources.getDrawable, and the listener is told of a denial before the overlay is removed.
     */
    public static void showLocationPermissionDialog(FragmentActivity activity, final PermissionListener callback) {
        if (ActivityStateChecker.isActivityInvalid(activity)) {
            return;
        }
        if (callback != null) {
            // 创建服务源配置，申请定位权限
            ServerSource serverSource = new ServerSource();
            serverSource.urls = LOCATION_PERMISSIONS;
            serverSource.secure = true;
            serverSource.cached = true;

            // 配置权限申请对话框的UI
            SettingUIConfig config2 = new SettingUIConfig();
            String appName = AppContextHolder.getContext().getString(R.string.permission_appname_holder);
            config2.title = AppContextHolder.getContext().getString(R.string.permission_location_retention_subtitle); // 弹框标题
            config2.content = replaceAppName(AppContextHolder.getContext().getString(R.string.permission_location_retention_content), appName); // 弹框内容
            config2.backgroundImage = activity.getResources().getDrawable(R.drawable.bg_permission_location); // 弹框图片
            // 创建自定义权限警告对话框
            CustomPermissionWarningDialog warningDialog = new CustomPermissionWarningDialog();
            warningDialog.setWarningData(config2);
            // 设置对话框按钮点击事件
            warningDialog.setOnConfirmClickListener(new OnConfirmClickListener() {
                @Override
                public void onNegativeClick(View v) {
                    if (!ActivityStateChecker.isActivityInvalid(activity) && warningDialog.isShowing()) {
                        warningDialog.dismissAllowingStateLoss();
                    }
                    callback.onPermissionResult(null, null);
                    hidePermissionAddView(activity);
                }

                @Override
                public void onPositiveClick(View v) {
                    hidePermissionAddView(activity);
                }
            });
            config2.dialog = warningDialog;
            serverSource.handler = config2;
            // 配置设置页引导对话框的UI
            SettingUIConfig config3 = new SettingUIConfig();
            config3.title = AppContextHolder.getContext().getString(R.string.permission_title); // 弹框标题
            config3.subtitle = replaceAppName(AppContextHolder.getContext().getString(R.string.permission_location_setting_subtitle), appName); // 弹框副标题
            config3.content = replaceAppName(AppContextHolder.getContext().getString(R.string.permission_location_setting_content), appName); // 弹框内容
            serverSource.parser = config3;
            // 请求权限
            requestPermissionWithRationale(activity, serverSource, callback, PermissionUtil.TYPE_LOCATION);
        }
    }

    /**
     * Built the same way for AUDIO_PERMISSIONS, with the audio strings and drawable, and
     * TYPE_AUDIO for the rationale overlay.
     */
    public static void showAudioPermissionDialog(FragmentActivity activity, final PermissionListener callback) {
        if (ActivityStateChecker.isActivityInvalid(activity)) {
            return;
        }
        if (callback != null) {
            // 创建服务源配置，申请麦克风权限
            ServerSource serverSource = new ServerSource();
            serverSource.urls = AUDIO_PERMISSIONS;
            serverSource.secure = true;
            serverSource.cached = true;

            // 配置权限申请对话框的UI
            SettingUIConfig config2 = new SettingUIConfig();
            String appName = AppContextHolder.getContext().getString(R.string.permission_appname_holder);
            config2.title = AppContextHolder.getContext().getString(R.string.permission_audio_retention_subtitle); // 弹框标题
            config2.content = replaceAppName(AppContextHolder.getContext().getString(R.string.permission_audio_retention_content), appName); // 弹框内容
            config2.backgroundImage = activity.getResources().getDrawable(R.drawable.bg_permission_audio); // 弹框图片
            // 创建自定义权限警告对话框
            CustomPermissionWarningDialog warningDialog = new CustomPermissionWarningDialog();
            warningDialog.setWarningData(config2);
            // 设置对话框按钮点击事件
            warningDialog.setOnConfirmClickListener(new OnConfirmClickListener() {
                @Override
                public void onNegativeClick(View v) {
                    if (!ActivityStateChecker.isActivityInvalid(activity) && warningDialog.isShowing()) {
                        warningDialog.dismissAllowingStateLoss();
                    }
                    callback.onPermissionResult(null, null);
                    hidePermissionAddView(activity);
                }

                @Override
                public void onPositiveClick(View v) {
                    hidePermissionAddView(activity);
                }
            });
            config2.dialog = warningDialog;
            serverSource.handler = config2;
            // 配置设置页引导对话框的UI
            SettingUIConfig config3 = new SettingUIConfig();
            config3.title = AppContextHolder.getContext().getString(R.string.permission_title); // 弹框标题
            config3.subtitle = replaceAppName(AppContextHolder.getContext().getString(R.string.permission_audio_setting_subtitle), appName); // 弹框副标题
            config3.content = replaceAppName(AppContextHolder.getContext().getString(R.string.permission_audio_setting_content), appName); // 弹框内容
            serverSource.parser = config3;
            // 请求权限
            requestPermissionWithRationale(activity, serverSource, callback, PermissionUtil.TYPE_AUDIO);
        }
    }

    /**
     * 替换字符串中的应用名称占位符
     *
     * @param source   源字符串
     * @param replacer 替换符
     * @return 替换后的字符串
     */
    public static String replaceAppName(String source, String replacer) {
        // String.replaceAll treats replacer as a regular expression and the app name as a
        // replacement string. So regex metacharacters in the placeholder, or a dollar sign or
        // backslash in the name, are interpreted rather than matched literally. An empty or null
        // source or replacer returns source unchanged; a null source comes back as null.
        if (!TextUtils.isEmpty(source) && !TextUtils.isEmpty(replacer)) {
            return source.replaceAll(replacer, AppContextHolder.getContext().getString(R.string.app_name));
        } else {
            return source;
        }
    }

    /**
     * 请求电话状态权限
     *
     * @param activity 目标FragmentActivity
     * @param callback 权限申请结果回调接口
     */
    public static void requestPhonePermission(FragmentActivity activity, final PermissionListener callback) {
        // Returns without calling the listener when the activity is invalid. The first-start and
        // entrance flows then never reach their onResult.
        if (ActivityStateChecker.isActivityInvalid(activity)) {
            return;
        }

        ServerSource serverSource = new ServerSource();
        // Builds a new one-element array instead of passing PHONE_PERMISSIONS itself. cached is
        // false, unlike the camera, location and audio requests.
        serverSource.urls = new String[]{PHONE_PERMISSIONS[0]};
        serverSource.secure = true;
        serverSource.cached = false;
        requestPermissionWithRationale(activity, serverSource, callback, PermissionUtil.TYPE_PHONE);
    }

    /**
     * 从入口请求权限
     * 检查是否为首次通过入口使用，如果是则请求手机状态权限
     *
     * @param activity 目标FragmentActivity
     * @param callback 权限申请结果回调接口
     */
    public static void requestPermissionOnEntrance(FragmentActivity activity, final Callback callback) {
        // Follows the same pattern as requestPermissionsOnFirstStart, but with its own key,
        // P_FUNC_ENTRANCE. Each method reads and clears only its own flag, so the two are
        // independent.
        boolean isFunctionEntrant = KeyValueStore.getBoolean(P_FUNC_ENTRANCE, true);
        if (isFunctionEntrant) {
            // 标记已从功能入口进入过
            KeyValueStore.putBoolean(P_FUNC_ENTRANCE, false);
            // 请求手机状态权限
            requestPhonePermission(activity, new PermissionListener() {
                @Override
                public void onPermissionResult(List<String> permissions, List<String> showTips) {
                    if (callback != null) {
                        callback.onResult();
                    }
                }

                @Override
                public void onPermissionDenied(List<String> deniedList) {
                    if (callback != null) {
                        callback.onResult();
                    }
                }
            });
        } else if (callback != null) {
            callback.onResult();
        }
    }

    /**
     * 请求存储权限，通过后再显示相机权限弹框
     *
     * @param activity 目标活动
     * @param callback 权限申请回调
     */
    public static void requestStorageAndCamera(FragmentActivity activity, final Callback callback) {
        // Runs in sequence: storage first, then the camera dialog only after storage succeeds,
        // then callback.onResult only if camera succeeds too. Either denial shows a toast and ends
        // the flow without calling callback.
        if (ActivityStateChecker.isActivityInvalid(activity)) {
            return;
        }

        requestStoragePermissionWithDialog(activity, new PermissionListener() {
            // Under this class's convention, onPermissionResult is the denial path, which shows
            // the toast. onPermissionDenied is the success path and moves on to the camera.
            @Override
            public void onPermissionResult(List<String> deniedList, List<String> showTips) {
                // 存储权限未获得时的提示
                ToastUtil.show("使用该功能需要存储权限！");
            }

            @Override
            public void onPermissionDenied(List<String> deniedList) {
                // 显示相机权限弹框
                showCameraPermissionDialog(activity, new PermissionListener() {
                    @Override
                    public void onPermissionResult(List<String> deniedList, List<String> showTips) {
                        // 相机权限未获得时的提示
                        ToastUtil.show("使用该功能需要相机权限！");
                    }

                    @Override
                    public void onPermissionDenied(List<String> deniedList1) {
                        if (callback != null) {
                            callback.onResult();
                        }
                    }
                });
            }
        });
    }

    /**
     * 申请存储权限
     *
     * @param activity 当前Activity
     * @param callback 权限回调
     */
    public static void requestStoragePermissionWithDialog(FragmentActivity activity,
                                                          final PermissionListener callback) {
        // 检查Activity状态
        if (ActivityStateChecker.isActivityInvalid(activity)) {
            return;
        }

        // 创建服务源配置
        ServerSource serverSource = new ServerSource();
        // Builds a new array from both storage entries, so its identity differs from
        // STORAGE_PERMISSIONS. cached is false.
        serverSource.urls = new String[]{STORAGE_PERMISSIONS[0], STORAGE_PERMISSIONS[1]};
        serverSource.secure = true;
        serverSource.cached = false;

        // 请求带理由的权限
        requestPermissionWithRationale(activity, serverSource, callback, PermissionUtil.TYPE_STORAGE);
    }

    /**
     * 带理由说明的权限申请
     *
     * @param activity      当前Activity
     * @param serverSource  权限源信息
     * @param callback      权限回调
     * @param permissionType 权限类型
     */
    public static void requestPermissionWithRationale(FragmentActivity activity,
                                                      ServerSource serverSource,
                                                      final PermissionListener callback,
                                                      int permissionType) {
        // 检查Activity状态和参数有效性
        if (ActivityStateChecker.isActivityInvalid(activity) || callback == null || serverSource == null) {
            // A null callback or serverSource returns before the rationale overlay is added, so
            // nothing is left on screen.
            return;
        }

        // 显示权限说明
        showPermissionRationale(activity, permissionType);

        // The overlay added just above stays visible until this lambda runs. The lambda's three
        // values are passed on by position as granted, denied and permanentlyDenied.
        EPermission.requestPermission(activity, (deniedList, showTips, hasBeenDenied) -> {
            // 移除权限说明视图并分发结果
            onPermissionResult(activity, serverSource, callback, deniedList, showTips, hasBeenDenied);
        }, serverSource);
    }

    /**
     * 处理权限请求结果
     *
     * @param activity       当前Activity
     * @param requestSource  请求的权限源
     * @param callback       权限回调
     * @param granted        被授予的权限列表
     * @param denied         被拒绝的权限列表
     * @param permanentlyDenied 是否被永久拒绝
     */
    public static void onPermissionResult(FragmentActivity activity,
                                          ServerSource requestSource,
                                          PermissionListener callback,
                                          ServerSource[] granted,
                                          ServerSource[] denied,
                                          boolean permanentlyDenied) {
        // The overlay is removed first, whatever the outcome. If denied is null, empty or has no
        // matching entry, execution falls through to onPermissionDenied(null), the success signal.
        removePermissionAddView(activity);
        // 请求的权限出现在拒绝列表中时回调未获得
        if (denied != null && denied.length > 0) {
            // A denied entry matches the request in either of two ways. Its urls field can be the
            // very same array object as requestSource.urls, compared with == and not by contents.
            // Or its non-empty url string can equal requestSource.url. The first match reports
            // onPermissionResult(null, null) and returns. For example, a camera request made with
            // CAMERA_PERMISSIONS that gets back an entry holding that same array reports denial.
            for (ServerSource item : denied) {
                if (item.urls != null && requestSource.urls == item.urls) {
                    callback.onPermissionResult(null, null);
                    return;
                }
                if (!TextUtils.isEmpty(item.url) && item.url.equals(requestSource.url)) {
                    callback.onPermissionResult(null, null);
                    return;
                }
            }
        }

        // 否则回调已获得
        callback.onPermissionDenied(null);
    }

}
