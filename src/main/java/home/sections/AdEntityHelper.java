/*
 * Turns clicks on home page ad entities and tab action items into navigation. resolveLink rebuilds
 * an entity's link with query parameters taken from the entity. handleClick uses that link to open
 * a web page for action 1, or to route a deep link for action 2 after a camera permission dialog
 * or a privacy check where Router marks the link as needing one. The tracking variants send
 * statistics after the click. Routing through these helpers also resets the DebugConfig
 * function-used state when Router.isBelriLiaLink matches.
 */
package home.sections;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.lib.main_service.IMainService;
import com.smart.scan.jsbridge.WebConfig;
import com.lib.service.data.WlbEvent;
import com.smart.scan.homepage.home.bean.AdEntity;
import com.smart.scan.homepage.home.bean.Feature;
import com.smart.scan.homepage.home.bean.FeaturesInfoEntity;
import com.smart.scan.permission.PermissionUtil;
import com.smart.scan.route.Router;
import com.smart.scan.utils.ActivityLauncherKt;

import java.util.HashMap;
import java.util.List;

import logging.Logger2;

import utils.ApkNameUtils;

import service.ServiceLocator;

import permission.callback.PermissionListener;

import app.validate.DebugConfig;

import app.home.tab.TabItem;

import app.util.AppUsageStats;

import kotlin.Unit;

import statistics.StatisticsHolder;

import extras.ExtraBundle;

public class AdEntityHelper {
    public static final String TAG = "AdEntityHelper";

    /**
     * 处理广告实体链接（公共方法）
     *
     * @param entity 广告实体
     * @return 处理后的链接
     */
    public static String resolveLink(AdEntity entity) {
        // A null entity or an empty link returns an empty string rather than null.
        if (entity == null || TextUtils.isEmpty(entity.getLink())) {
            return "";
        }

        String link = entity.getLink();
        Logger2.d(TAG, "processLink: before:: " + link);

        // 得到当前链接的参数
        HashMap<String, String> params = ApkNameUtils.parseParams(link);

        // 特殊处理：用于Feature中的内容
        if (entity instanceof Feature) {
            // A non-empty tab type overwrites any tabType already in the link, unlike the keys
            // below.
            String tabType = ((Feature) entity).getTabType();
            if (!TextUtils.isEmpty(tabType)) {
                params.put("tabType", tabType);
            }
        }

        // 特殊处理：用于Features中的内容
        if (entity instanceof FeaturesInfoEntity) {
            FeaturesInfoEntity featuresInfoEntity = (FeaturesInfoEntity) entity;
            // Each key is filled from the entity only when the link lacks it or leaves it empty
            // and the entity's value is non-empty, so link values win. Example: a link already
            // carrying key_type=a keeps a whatever getType() returns.
            if (TextUtils.isEmpty(params.get("key_type")) && !TextUtils.isEmpty(featuresInfoEntity.getType())) {
                params.put("key_type", featuresInfoEntity.getType());
            }

            if (TextUtils.isEmpty(params.get("key_feature_name")) && !TextUtils.isEmpty(featuresInfoEntity.getTitle())) {
                params.put("key_feature_name", featuresInfoEntity.getTitle());
            }

            if (TextUtils.isEmpty(params.get("key_group")) && !TextUtils.isEmpty(featuresInfoEntity.getGroupType())) {
                params.put("key_group", featuresInfoEntity.getGroupType());
            }

            if (TextUtils.isEmpty(params.get("key_group_name")) && !TextUtils.isEmpty(featuresInfoEntity.getGroupName())) {
                params.put("key_group_name", featuresInfoEntity.getGroupName());
            }

            if (TextUtils.isEmpty(params.get("key_model")) && !TextUtils.isEmpty(featuresInfoEntity.getModel())) {
                params.put("key_model", featuresInfoEntity.getModel());
            }

            if (TextUtils.isEmpty(params.get("key_unit")) && !TextUtils.isEmpty(featuresInfoEntity.getUnit())) {
                params.put("key_unit", featuresInfoEntity.getUnit());
            }
        }

        // 处理统计类型
        if (entity instanceof FeaturesInfoEntity && TextUtils.isEmpty(params.get("key_statistics_type"))) {
            // The statistics type follows the same rule: the link's own value wins.
            FeaturesInfoEntity featuresInfoEntity = (FeaturesInfoEntity) entity;
            if (!TextUtils.isEmpty(featuresInfoEntity.getStatisticsType())) {
                params.put("key_statistics_type", featuresInfoEntity.getStatisticsType());
            }
        }

        // 重新拼接当前的链接
        if (params.size() > 0) {
            // Skipped when nothing was parsed or added, so the link is returned unchanged.
            link = ApkNameUtils.appendParams(link, params);
        }
        Logger2.d(TAG, "processLink: after:: " + link);

        return link;
    }

    /**
     * 处理广告项点击事件
     *
     * @param entity 广告实体
     * @param activity 用于权限校验，可为null
     */
    public static void handleClick(AdEntity entity, FragmentActivity activity) {
        // A null entity navigates nowhere, though handleClickAndTrack still sends its statistics
        // afterwards.
        if (entity == null) {
            return;
        }

        // 用于嵌入的统计，标记这个内容来源于哪里
        String statisticsType = "";
        String tabType = "";

        // Only Feature entities supply the statistics and tab type passed to the web page; for
        // other entities both stay empty strings.
        if (entity instanceof Feature) {
            Feature feature = (Feature) entity;
            statisticsType = feature.getStatisticsType();
            tabType = feature.getTabType();
        }

        // 计算链接
        String link = resolveLink(entity);

        // 根据动作类型处理
        switch (entity.getAction()) {
            // Actions other than 1 and 2 match no case and do nothing.
            case 1:
                // H5链接
                ExtraBundle extra = new ExtraBundle();
                // The web page receives the usage counters, the function-used flag and the
                // tracking strings through the config extras.
                extra.put("activeTime", AppUsageStats.getActiveTime());
                extra.put("notUsed", DebugConfig.Companion.getFuncUsed());
                extra.put("launchCount", AppUsageStats.getLaunchCount());
                extra.putString("key_statistics_type", statisticsType);
                extra.putString("tabType", tabType);

                ActivityLauncherKt.openH5WithPrivacyCheck(link,
                        WebConfig.create().extras(extra).statusBarFontDark(false));
                break;
            case 2:
                // DeepLink 链接：根据链接类型判断是否需要权限或隐私校验
                if (activity != null && needsPermission(link)) {
                    // Navigation is deferred to the listener handed to the dialog, not run on this
                    // call.
                    PermissionUtil.showCameraPermissionDialog(activity, new PermissionListener() {
                        @Override
                        public void onPermissionResult(List<String> granted, List<String> denied) {
                        }

                        @Override
                        public void onPermissionDenied(List<String> denied) {
                            navigateToLink(link, entity);
                        }
                    });
                }
                else {
                    // Also reached when activity is null, so a link that needs permission is then
                    // routed without the dialog.
                    if (needsPrivacyCheck(link)) {
                        // Navigation runs inside the callback given to checkPrivacyAllow.
                        IMainService.opt().checkPrivacyAllow(() -> navigateToLink(link, entity));
                    }
                    else {
                        navigateToLink(link, entity);
                    }
                }
                break;
        }
    }

    /**
     * 处理广告项点击事件（带统计）
     *
     * @param entity 广告实体
     * @param activity 用于权限校验，可为null
     * @param event 统计事件
     */
    public static void handleClickWithEvent(AdEntity entity, FragmentActivity activity, WlbEvent event) {
        // Same as handleClickAndTrack with no navigation statistics key.
        handleClickAndTrack(entity, activity, event, null);
    }

    /**
     * 跳转到链接
     */
    public static Unit navigateToLink(String link, AdEntity entity) {
        // The processed link is routed, but the reset check tests the entity's original link
        // without the parameters resolveLink added. Returning Unit lets the lambda given to
        // checkPrivacyAllow return this call directly.
        Router.dealDeeplink(link, null);
        // 重置 AR 标尺使用状态
        if (Router.isBelriLiaLink(entity.getLink())) {
            DebugConfig.Companion.resetFuncUsed();
        }
        return Unit.INSTANCE;
    }

    /**
     * 处理广告项点击事件并记录统计（合并版本）
     *
     * @param entity       广告实体
     * @param activity     Activity实例（用于权限校验）
     * @param event        统计事件（可为null）
     * @param navStatistics 使用统计（可为null）
     */
    public static void handleClickAndTrack(AdEntity entity, FragmentActivity activity, WlbEvent event, String navStatistics) {
        // 1. 先处理点击事件
        handleClick(entity, activity);

        // 2. 记录统计事件
        if (event != null) {
            // Sent as soon as handleClick returns, even while navigation still waits on a
            // permission or privacy callback.
            ServiceLocator.getEventService().sendEvent(event);
        }

        // 3. 记录导航统计
        if (!TextUtils.isEmpty(navStatistics)) {
            // An empty or null key records nothing.
            StatisticsHolder.INSTANCE.record(navStatistics);
        }
    }

    /**
     * 跳转到最终链接页面
     */
    public static Unit navigateToFinalLink(String link) {
        // Unlike navigateToLink, the reset check tests the same link that is routed.
        Router.dealDeeplink(link, null);
        // 重置 AR 标尺使用状态
        if (Router.isBelriLiaLink(link)) {
            DebugConfig.Companion.resetFuncUsed();
        }
        return Unit.INSTANCE;
    }


    /**
     * 处理动作按钮点击事件
     * 特点：需要显示权限对话框，存在二次校验
     *
     * @param item     动作按钮项
     * @param activity Activity实例（用于权限对话框）
     * @param navStatistics 导航统计Key（可为null）
     */
    public static void handleActionItem(TabItem item, FragmentActivity activity, String navStatistics) {
        // extra is used as the deep link as is, with no resolveLink step, and its
        // key_statistics_type parameter feeds the click event sent at the end whatever the
        // permission or privacy outcome.
        String extra = item.getExtra();

        // 1. 检查是否需要权限
        if (needsPermission(extra)) {
            PermissionUtil.showCameraPermissionDialog(activity, new PermissionListener() {
                @Override
                public void onPermissionResult(List<String> granted, List<String> denied) {
                }

                @Override
                public void onPermissionDenied(List<String> denied) {
                    // The dialog and direct branches open the link with openDeeplink, while the
                    // privacy branch goes through navigateToFinalLink, which uses dealDeeplink.
                    Router.openDeeplink(extra);
                    // 重置 AR 标尺使用状态
                    if (Router.isBelriLiaLink(extra)) {
                        DebugConfig.Companion.resetFuncUsed();
                    }
                }
            });
        } else {
            // 2. 检查是否需要隐私二次校验
            if (needsPrivacyCheck(extra)) {
                IMainService.opt().checkPrivacyAllow(() -> navigateToFinalLink(extra));
            } else {
                Router.openDeeplink(extra);
                // 重置 AR 标尺使用状态
                if (Router.isBelriLiaLink(extra)) {
                    DebugConfig.Companion.resetFuncUsed();
                }
            }
        }

        // 3. 记录统计
        ServiceLocator.getEventService()
                .sendEvent(new WlbEvent.Builder("click")
                        .setStatisticsType(ApkNameUtils.getParam(extra, "key_statistics_type"))
                        .setNavStatistics(navStatistics)
                        .build());
    }

    /**
     * 是否需要隐私校验
     */
    public static boolean needsPrivacyCheck(String link) {
        // Only links Router classes as question-camera links get the privacy check.
        return Router.isQuestionCameraLink(link);
    }

    /**
     * External and camera routes go through the camera permission dialog; the permission check
     * takes priority over the privacy check in both callers.
     */
    public static boolean needsPermission(String link) {
        // 需要权限的链接类型
        return Router.isExternalRoute(link) || Router.isCameraRoute(link);
    }

}
