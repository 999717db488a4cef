package com.smart.scan.homepage.home.bean;

import com.google.gson.JsonObject;
import com.smart.scan.homepage.tool.bean.ToolInfoEntity;

import java.util.List;

/**
 * The home configuration (GET /app/config/index, or assets/data/def_home.json): the features, as
 * in the tool configuration, and everything else the app reads from it.
 */
public class HomeInfoEntity extends ToolInfoEntity {
    private List<BannersInfoEntity> banners;
    private BannersInfoEntity popup;
    private List<BannersInfoEntity> entries;
    private List<BottomTabData> tabs;
    private List<FeaturesInfoEntity> menus;
    private List<InputLanguage> languages;
    private ArCoreData arCore;
    private ArCoreData arCoreHW;
    private FilingData beian;
    private AlgoFilingData algoBeian;
    private ContactData contact;
    private DataModel models;
    /** Handed on as it came: the user service keeps it and the VIP upgrade page gets its JSON. */
    private JsonObject upgradeVip;
    private String notice;
    private String questionAnswerVersion;
    private String searchLink;
    private String wxCustomerServiceUrl;
    private String wxCorpId;
    private int chargeMode;
    private int parentMode;
    private boolean trialMode;
    /** Trial length in seconds. */
    private long trialTime;

    public List<BannersInfoEntity> getBanners() {
        return banners;
    }

    public BannersInfoEntity getPopup() {
        return popup;
    }

    public List<BannersInfoEntity> getEntries() {
        return entries;
    }

    public List<BottomTabData> getTabs() {
        return tabs;
    }

    public List<FeaturesInfoEntity> getMenus() {
        return menus;
    }

    public List<InputLanguage> getLanguages() {
        return languages;
    }

    public ArCoreData getArCore() {
        return arCore;
    }

    public ArCoreData getArCoreHW() {
        return arCoreHW;
    }

    public FilingData getBeian() {
        return beian;
    }

    public AlgoFilingData getAlgoBeian() {
        return algoBeian;
    }

    public ContactData getContact() {
        return contact;
    }

    public DataModel getModels() {
        return models;
    }

    public JsonObject getUpgradeVip() {
        return upgradeVip;
    }

    public String getNotice() {
        return notice;
    }

    public String getQuestionAnswerVersion() {
        return questionAnswerVersion;
    }

    public String getSearchLink() {
        return searchLink;
    }

    public String getWxCustomerServiceUrl() {
        return wxCustomerServiceUrl;
    }

    public String getWxCorpId() {
        return wxCorpId;
    }

    public int getChargeMode() {
        return chargeMode;
    }

    public int getParentMode() {
        return parentMode;
    }

    public boolean isTrialMode() {
        return trialMode;
    }

    public long getTrialTime() {
        return trialTime;
    }
}
