/*
 * Holds the feature list for the tool page plus a useLocal flag, and can prune that list to what
 * the device can show. filterEmpty checks AR support once. It then drops null entries, MEASURE
 * features that ask to be hidden without AR, and any feature left invalid after its own filtering.
 * An emptied list becomes null, so valid() then reports false.
 */
package com.smart.scan.homepage.tool.bean;

import android.text.TextUtils;

import com.smart.scan.library.annotation.NotProguard;
import com.lib.service_belrilia.IBelriLiaService;
import com.smart.scan.homepage.home.bean.Entity;
import com.smart.scan.homepage.home.bean.FeaturesInfoEntity;

import java.util.Iterator;
import java.util.List;

import app.bootstrap.AppContextHolder;

@NotProguard
public class ToolInfoEntity implements Entity {
    private List<FeaturesInfoEntity> features;
    private boolean useLocal = false;

    public void filterEmpty() {
        boolean support = false;
        // A missing service counts as no AR support.
        IBelriLiaService belriLiaService = IBelriLiaService.opt();
        if(belriLiaService != null && belriLiaService.supportAr(AppContextHolder.getContext())){
            support = true;
        }
        boolean arISupported = support;
        if (features != null) {
            // Removing entries through the iterator requires a list that supports removal.
            Iterator<FeaturesInfoEntity> newFeatureIterator = features.iterator();
            while (newFeatureIterator != null && newFeatureIterator.hasNext()) {
                FeaturesInfoEntity entity = newFeatureIterator.next();
                if (entity == null) {
                    newFeatureIterator.remove();
                    continue;
                }
                if (TextUtils.equals("MEASURE", entity.getType())) {
                    if(!arISupported && entity.hideWhenNotSupport()){
                        newFeatureIterator.remove();
                        continue;
                    }
                }
                entity.filterEmpty(arISupported);
                if (!entity.valid()) {
                    newFeatureIterator.remove();
                }
            }
            // Example: if all three features are filtered out, the size is 0, features becomes
            // null, and valid() returns false.
            if (features.size() == 0) {
                features = null;
            }
        }
    }

    public List<FeaturesInfoEntity> getFeatures() {
        return features;
    }

    public boolean isUseLocal() {
        return useLocal;
    }

    public void setFeatures(List<FeaturesInfoEntity> features) {
        this.features = features;
    }

    public void setUseLocal(boolean useLocal) {
        this.useLocal = useLocal;
    }

    @Override
    public boolean valid() {
        return features != null;
    }
}
