package com.smart.scan.homepage.home.bean;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

/** A feature of the home, tool or mine lists, possibly with sub features. */
public class FeaturesInfoEntity extends Feature implements Entity {
    private String type;
    private String title;
    private String desc;
    private String category;
    private String model;
    private String unit;
    private String icon;
    private String bgImage;
    private String corner;
    private int style;
    private boolean available = true;
    private boolean hideWhenNotSupport;
    private List<FeaturesInfoEntity> subFeatures;
    private String groupType;
    private String groupName;
    private int resId;
    private int bgImageResId;

    /**
     * Drops null and invalid sub features, and MEASURE ones that hide when AR is not supported.
     */
    public void filterEmpty(boolean arSupported) {
        if (subFeatures == null) {
            return;
        }
        Iterator<FeaturesInfoEntity> iterator = subFeatures.iterator();
        while (iterator.hasNext()) {
            FeaturesInfoEntity sub = iterator.next();
            if (sub == null || !sub.valid()
                    || (!arSupported && TextUtils.equals("MEASURE", sub.getType()) && sub.hideWhenNotSupport())) {
                iterator.remove();
            }
        }
    }

    /** A feature needs a title and something to open: a link or sub features. */
    @Override
    public boolean valid() {
        return !TextUtils.isEmpty(title) && (!TextUtils.isEmpty(getLink()) || (subFeatures != null && !subFeatures.isEmpty()));
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean hideWhenNotSupport() {
        return hideWhenNotSupport;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getCategory() {
        return category;
    }

    public String getModel() {
        return model;
    }

    public String getUnit() {
        return unit;
    }

    public String getIcon() {
        return icon;
    }

    public String getBgImage() {
        return bgImage;
    }

    public String getCorner() {
        return corner;
    }

    public int getStyle() {
        return style;
    }

    public List<FeaturesInfoEntity> getSubFeatures() {
        return subFeatures;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getBgImageResId() {
        return bgImageResId;
    }

    public void setBgImageResId(int bgImageResId) {
        this.bgImageResId = bgImageResId;
    }
}
