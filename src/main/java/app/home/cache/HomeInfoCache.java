/*
 * Keeps the home configuration in one static field and hands out its parts, with a fallback for
 * each missing value. The first getter call runs getHomeInfo. It reads the stored entity, or the
 * built-in defaults when nothing is stored, then fills group data on the features before caching.
 * saveHomeInfo clears the cache and, for valid input, persists the entity and passes parts of it
 * to other services. The next getter call therefore rereads the newly stored copy and processes it
 * again.
 */
package app.home.cache;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smart.scan.R;
import com.smart.scan.api.bean.MineInfoData;
import com.smart.scan.homepage.home.bean.AlgoFilingData;
import com.smart.scan.homepage.home.bean.ArCoreData;
import com.smart.scan.homepage.home.bean.BannersInfoEntity;
import com.smart.scan.homepage.home.bean.ContactData;
import com.smart.scan.homepage.home.bean.FeaturesInfoEntity;
import com.smart.scan.homepage.home.bean.FilingData;
import com.smart.scan.homepage.home.bean.HomeInfoEntity;
import com.smart.scan.homepage.home.bean.InputLanguage;
import com.smart.scan.homepage.home.model.DefaultData;
import com.smart.scan.homepage.tool.bean.ToolInfoEntity;
import com.smart.scan.platform.PlatformFeatures;
import com.smart.scan.shortcut.DynamicShortcutManager;

import java.util.ArrayList;
import java.util.List;

import util.KeyValueStore;
import util.ListUtils;
import utils.ApkNameUtils;

import service.ServiceLocator;

import app.constant.ModelTypes;

import app.bootstrap.AppContextHolder;

import app.trial.TrialDialogs;

import app.links.Links;

public class HomeInfoCache {
    /**
     * Holds the loaded config. It is null until getHomeInfo runs, and it goes back to null on
     * every saveHomeInfo call.
     */
    private static HomeInfoEntity cachedInfo;



    /**
     * Later calls skip storage and return the same instance. The first call processes feature
     * groups before caching, so callers get features whose group fields are already filled.
     */
    public static HomeInfoEntity getHomeInfo() {
        if (cachedInfo != null) {
            return cachedInfo;
        }
        HomeInfoEntity fc = KeyValueStore.getObject("home", "key_home_info_entity", HomeInfoEntity.class);
        if (fc == null) {
            fc = DefaultData.getInstance().loadDefaultHome();
        }
        // 缓存 group
        cacheHomeFeatures(fc);
        cachedInfo = fc;
        return cachedInfo;
    }

    public static void cacheMineFeatures(MineInfoData data) {
        if (data != null) {
            processFeatures(data.getFeatures());
        }
    }

    public static void cacheHomeFeatures(HomeInfoEntity fc) {
        if (fc != null) {
            processFeatures(fc.getFeatures());
        }
    }

    public static void cacheToolFeatures(ToolInfoEntity fc) {
        if (fc != null) {
            processFeatures(fc.getFeatures());
        }
    }

    /**
     * Works in place on each non-null feature. Without a key_group parameter in the link, the
     * feature's own type and title are used. With key_group=a and type b, the group type becomes a
     * and the name becomes the category, or ModelTypes.toCategoryName("a") when the category is
     * empty. With key_group equal to the type, the title is used.
     */
    public static void processFeatures(List<FeaturesInfoEntity> features) {
        if (ListUtils.isEmpty(features)) {
            return;
        }
        for(FeaturesInfoEntity feature : features) {
            if (feature == null) {
                continue;
            }
            String group = ApkNameUtils.getQueryParameter(feature.getLink(), "key_group");
            if (TextUtils.isEmpty(group)) {
                feature.setGroupType(feature.getType());
                feature.setGroupName(feature.getTitle());
            } else {
                feature.setGroupType(group);
                if (TextUtils.equals(group, feature.getType())) {
                    // 类型和分组相同
                    feature.setGroupName(feature.getTitle());
                } else {
                    if (!TextUtils.isEmpty(feature.getCategory())) {
                        feature.setGroupName(feature.getCategory());
                    } else {
                        feature.setGroupName(ModelTypes.toCategoryName(group));
                    }
                }
            }
            if (ListUtils.isEmpty(feature.getSubFeatures())) {
                // 子特性
                continue;
            }
            // Children get the parent's raw type and title, not its computed group. When key_group
            // differs from the type, a child's group type therefore differs from its parent's.
            for (FeaturesInfoEntity f : feature.getSubFeatures()) {
                if (f == null) {
                    continue;
                }
                // 子条目使用主条目的 group 和 name
                f.setGroupType(feature.getType());
                f.setGroupName(feature.getTitle());
            }
        }
    }

    public static ArCoreData getArCore() {
        HomeInfoEntity fc = getHomeInfo();
        return fc == null ? null : fc.getArCore();
    }

    public static AlgoFilingData getAlgoFiling() {
        HomeInfoEntity fc = getHomeInfo();
        return fc == null ? null : fc.getAlgoBeian();
    }

    public static List<BannersInfoEntity> getBanners() {
        // Returns no banners when isVip2 is true, and in that case the config is not loaded at
        // all.
        if (PlatformFeatures.isVip2()) {
            return null;
        }
        HomeInfoEntity fc = getHomeInfo();
        return fc != null ? fc.getBanners() : null;
    }

    /**
     * Never returns null. A missing filing, or one with an empty number, is replaced by one built
     * from a string resource and a fixed site address.
     */
    @NonNull
    public static FilingData getFiling() {
        HomeInfoEntity fc = getHomeInfo();
        FilingData filing = fc == null ? null : fc.getBeian();
        if (filing != null && !TextUtils.isEmpty(filing.getNo())) {
            return filing;
        }
        filing = new FilingData(AppContextHolder.getContext().getString(R.string.filing), ("https://" + "beian.miit.gov.cn"));
        return filing;
    }

    public static ArCoreData getArCoreHW() {
        HomeInfoEntity fc = getHomeInfo();
        return fc == null ? null : fc.getArCoreHW();
    }

    /**
     * Returns the default languages when the config is missing or its list is null or empty.
     */
    public static List<InputLanguage> getLanguages() {
        HomeInfoEntity fc = getHomeInfo();
        if (fc == null || fc.getLanguages() == null || fc.getLanguages().isEmpty()) {
            return DefaultData.getInstance().loadDefaultLanguages();
        }
        return fc.getLanguages();
    }

    public static String getNotice() {
        HomeInfoEntity fc = getHomeInfo();
        // The empty string is returned only when there is no config; otherwise the entity's notice
        // is returned as is.
        return fc == null ? "" : fc.getNotice();
    }

    @Nullable
    public static String getQuestionAnswerVersion() {
        HomeInfoEntity fc = getHomeInfo();
        return fc == null ? null : fc.getQuestionAnswerVersion();
    }

    public static String getQqNumber() {
        HomeInfoEntity fc = getHomeInfo();
        ContactData contact = fc == null ? null : fc.getContact();
        String qq;
        // Uses the resource default when the contact block is missing or its number is empty.
        if (contact == null || TextUtils.isEmpty(contact.getQq())) {
            qq = AppContextHolder.getContext().getString(R.string.qq_default);
        } else {
            qq = contact.getQq();
        }
        return qq;
    }

    public static String getSearchUrl() {
        HomeInfoEntity fc = getHomeInfo();
        String url = fc == null ? "" : fc.getSearchLink();
        // Any empty link falls back to a fixed search URL whose %s placeholder takes the query.
        return TextUtils.isEmpty(url) ? "https://www.baidu.com/s?wd=%s" : url;
    }

    /**
     * Builds a new list on each call. When the user lacks premium access, a membership entry comes
     * first (action 1, membership URL, home icon, click event "vip"), followed by the config's
     * entries.
     */
    public static List<BannersInfoEntity> getEntryBanners() {
        List<BannersInfoEntity> entries = new ArrayList<>();
        if (!PlatformFeatures.hasPremiumAccess()) {
            BannersInfoEntity banner = new BannersInfoEntity();
            banner.setAction(1);
            banner.setLink(Links.getVipUrl());
            banner.setResId(R.drawable.vip_ic_vip_home);
            banner.setClickEvent("vip");
            entries.add(banner);
        }
        HomeInfoEntity fc = getHomeInfo();
        if (fc != null && fc.getEntries() != null) {
            entries.addAll(fc.getEntries());
        }
        return entries;
    }

    @Nullable
    public static String getWxCustomerServiceUrl() {
        HomeInfoEntity fc = getHomeInfo();
        return fc == null ? null : fc.getWxCustomerServiceUrl();
    }

    @Nullable
    public static String getWxCorpId() {
        HomeInfoEntity fc = getHomeInfo();
        return fc == null ? null : fc.getWxCorpId();
    }

    /**
     * True only when the charge mode equals 1; any other value, or a missing config, gives false.
     */
    public static boolean isPaidMode() {
        HomeInfoEntity fc = getHomeInfo();
        return fc != null && fc.getChargeMode() == 1;

    }

    /**
     * Same rule as isPaidMode: only a parent mode of exactly 1 counts.
     */
    public static boolean isParentMode() {
        HomeInfoEntity fc = getHomeInfo();
        return fc != null && fc.getParentMode() == 1;
    }

    /**
     * The cache is cleared before validation, so even a null or invalid argument makes the next
     * getter reload from storage.
     */
    public static void saveHomeInfo(HomeInfoEntity info) {
        cachedInfo = null;
        if (info != null && info.valid()) {
            // Only valid entities are stored. The upgrade-vip, trial and menu values are then
            // passed to the user service, the trial logic and the shortcut manager, in that order.
            KeyValueStore.putObject("home", "key_home_info_entity", info);
            ServiceLocator.getUserService().saveUpgradeVip(info.getUpgradeVip());
            TrialDialogs.TrialLogic.setTrial(info.isTrialMode(), info.getTrialTime());
            DynamicShortcutManager.INSTANCE.updateShortcuts(info.getMenus());

        }
    }

}
