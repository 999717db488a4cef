/*
 * Static helpers that create, update, label and delete scan result records, keeping image files on
 * disk and rows in ScanDao in step. Creation saves a bitmap or takes a path, stamps the times and
 * copies feature data from TmpData. Updates swap file paths, deleting the superseded file, and
 * bump the modified time. Every ScanDao insert or update is skipped for feature types in
 * UNSAVED_TYPES, so those beans live only in memory.
 */
package com.smart.scan.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.smart.scan.dao.ScanDao;
import com.smart.scan.dao.ScanResultBean;
import com.smart.scan.dao.NorleMexBean;
import com.smart.scan.lib.utils.BitmapUtils;
import com.lib.base.util.FileUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class ScanDataManager {
    /**
     * Passed as the count argument to listExpired on each deleteExpired call.
     */
    private static final int MAX_CLEAN_COUNT = 200;
    /**
     * Feature types whose beans are created and edited but never inserted into or updated in
     * ScanDao; every insert and update below checks this list first.
     */
    private static final List<String> UNSAVED_TYPES = new ArrayList<String>() {
        {
            add("QUESTION_SEARCH");
        }
    };

    /**
     * Joins names with "|" between them, so ["a","b","c"] gives "a|b|c" and a null or empty list
     * gives "". The separator test uses the builder length, so a leading empty name adds no bar:
     * ["","b"] gives "b". parseTagList splits this format back.
     */
    public static String joinWithBar(List<String> names) {
        if (names == null || names.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String name : names) {
            if (builder.length() > 0) {
                builder.append("|");
            }
            builder.append(name);
        }
        return builder.toString();
    }

    public static void deleteScanResult(ScanResultBean bean) {
        if (bean == null) {
            return;
        }
        // Deletes the image, edited and cropped files, then the bean's row, then the NorleMex row
        // found under the bean's id, if one exists.
        FileUtils.deleteFile(bean.getImagePath());
        FileUtils.deleteFile(bean.getEditedPath());
        FileUtils.deleteFile(bean.getCroppedPath());
        ScanDao.getInstance().delete(bean);
        NorleMexBean norleMexBean = ScanDao.getInstance().findNorleMex(bean.getId());
        if (norleMexBean != null) {
            ScanDao.getInstance().deleteNorleMex(norleMexBean);
        }
    }

    public static void deleteExpired() {
        // Each listed bean goes through deleteScanResult, so its files and NorleMex row are
        // removed along with its row.
        List<ScanResultBean> expired = ScanDao.getInstance().listExpired(MAX_CLEAN_COUNT);
        Iterator<ScanResultBean> it = expired.iterator();
        while (it.hasNext()) {
            deleteScanResult(it.next());
        }
    }

    /**
     * Maps a group type to a fixed display label: the four HOMEWORK types share one label, and any
     * unlisted type gets the default label. A null type throws NullPointerException, as any Java
     * switch on a null String does.
     */
    public static String getGroupDescription(String groupType) {
        Log.d("ScanDataManager", "getGroupDes: " + groupType);
        switch (groupType) {
            case "HANDWRITE":
                return "\u64e6\u9664\u624b\u5199";
            case "HOMEWORK_EN_1":
            case "HOMEWORK_EN_2":
            case "HOMEWORK_EN_3":
            case "HOMEWORK_MATH":
                return "\u4f5c\u4e1a\u6279\u6539";
            case "DOC":
                return "\u8f6c \u6362";
            case "PDF":
                return "\u751f\u6210PDF";
            case "AREA":
                return "\u6d4b \u91cf";
            case "CERT":
                return "\u8bc6 \u522b";
            case "FILE":
                return "\u626b \u63cf";
            case "WORD":
                return "\u6587\u5b57\u63d0\u53d6";
            case "COUNT":
                return "\u8ba1 \u6570";
            case "RECOG":
                return "\u8bc6 \u7269";
            default:
                return "\u786e \u5b9a";
        }
    }

    @Deprecated
    private static String getTagDescription(String type) {
        Log.d("ScanDataManager", "getTagDes: " + type);
        switch (type) {
            case "HANDWRITE":
                return "\u64e6\u9664\u624b\u5199";
            case "HOMEWORK_EN_1":
            case "HOMEWORK_EN_2":
            case "HOMEWORK_EN_3":
            case "HOMEWORK_MATH":
                return "\u4f5c\u4e1a\u6279\u6539";
            case "DOC":
            case "PDF":
                return "\u6587\u4ef6\u8f6c\u6362";
            case "AREA":
                return "\u9762\u79ef\u6d4b\u91cf";
            case "CERT":
                return "\u8bc1\u4ef6\u626b\u63cf";
            case "FILE":
                return "\u6587\u4ef6\u626b\u63cf";
            case "WORD":
                return "\u6587\u5b57\u8bc6\u522b";
            case "COUNT":
                return "\u626b\u63cf\u8ba1\u6570";
            case "RECOG":
                return "\u62cd\u7167\u8bc6\u7269";
            case "TRANS":
                return "\u7ffb\u8bd1";
            default:
                return "";
        }
    }

    /**
     * Combines group name and feature label. "Scan" with "Math" gives "Scan-Math", equal values
     * give "Scan" once, and an empty group name gives "Math". When both are empty, the tag label
     * for the group type is used. A null bean gives "".
     */
    public static String getDisplayName(ScanResultBean scanResultBean) {
        if (scanResultBean == null) {
            return "";
        }
        String name = scanResultBean.getGroupName();
        if (!TextUtils.isEmpty(scanResultBean.getFeatureLabel()) && !TextUtils.equals(name, scanResultBean.getFeatureLabel())) {
            name = TextUtils.isEmpty(name) ? scanResultBean.getFeatureLabel() : name + "-" + scanResultBean.getFeatureLabel();
        }
        if (TextUtils.isEmpty(name)) {
            name = getTagDescription(scanResultBean.getGroupType());
        }
        return name;
    }

    /**
     * Reverses joinWithBar: a null or empty string gives a new mutable list, and a string without
     * "|" goes to TagUtils.wrapSingle.
     */
    public static List<String> parseTagList(String tags) {
        if (TextUtils.isEmpty(tags)) {
            return new ArrayList<>();
        }
        if (!tags.contains("|")) {
            return TagUtils.wrapSingle(tags);
        }
        // The bar is escaped because split takes a regex. The result is a fixed-size list, and
        // split drops trailing empties: "a|b|" gives [a, b], while "|a" gives ["", a].
        return Arrays.asList(tags.split("\\|"));
    }

    public static List<ScanResultBean> getAllScanResults() {
        return ScanDao.getInstance().loadAll();
    }

    public static List<ScanResultBean> getResultsByIds(String[] ids) {
        return ScanDao.getInstance().loadByIds(ids);
    }

    public static List<ScanResultBean> getResultsByIdList(String... ids) {
        return ScanDao.getInstance().loadByIdList(ids);
    }

    /**
     * A null context or bitmap returns null before anything is written. A save that yields an
     * empty path also ends in null from createBean, with no row inserted.
     */
    private static ScanResultBean createFromBitmapAt(Context context, Bitmap bitmap, long timestamp, TmpData tmpData, int state) {
        if (context == null || bitmap == null) {
            return null;
        }
        String savePath = BitmapUtils.saveToFile(context, bitmap);
        return createBean(savePath, timestamp, tmpData, state);
    }

    public static ScanResultBean createFromBitmap(Context context, Bitmap bitmap, TmpData tmpData, int state) {
        // Stamps the bean with the time of the call; createFromPath does the same for a file
        // already saved.
        return createFromBitmapAt(context, bitmap, System.currentTimeMillis(), tmpData, state);
    }

    /**
     * Create, update and last-modified times all start equal. An empty path returns null without
     * inserting anything.
     */
    private static ScanResultBean createBean(String savePath, long timestamp, TmpData tmpData, int state) {
        if (TextUtils.isEmpty(savePath)) {
            return null;
        }
        ScanResultBean bean = new ScanResultBean();
        bean.setCreateTime(timestamp);
        bean.setUpdateTime(timestamp);
        bean.setLastModifiedTime(timestamp);
        bean.setImagePath(savePath);
        bean.setState(state);
        if (tmpData != null) {
            bean.setGroupType(tmpData.getGroupType());
            bean.setGroupName(tmpData.getGroupName());
            bean.setType(tmpData.getType());
            bean.setFeatureName(tmpData.getFeatureName());
            // The feature label starts out equal to the feature name taken from tmpData.
            bean.setFeatureLabel(tmpData.getFeatureName());
            bean.setModel(tmpData.getModel());
            bean.setUnit(tmpData.getUnit());
            bean.setStatisticsType(tmpData.getStatisticsType());
        }
        // The bean is returned even when not inserted, so callers still get an in-memory result
        // for unsaved types.
        if (!UNSAVED_TYPES.contains(bean.getFeatureType())) {
            ScanDao.getInstance().insert(bean);
        }
        return bean;
    }

    public static ScanResultBean createFromPath(String savePath, TmpData tmpData, int state) {
        return createBean(savePath, System.currentTimeMillis(), tmpData, state);
    }

    public static ScanResultBean updateImagePath(ScanResultBean resultBean, String newPath, int state) {
        return updateImagePathOptional(resultBean, newPath, state, true);
    }

    /**
     * With doUpdate, the old image file is deleted as soon as the path differs, before the new
     * path is checked. So an old "a.jpg" with a new "" deletes a.jpg, returns null and leaves the
     * bean pointing at a.jpg. With doUpdate false, the old file stays on disk.
     */
    public static ScanResultBean updateImagePathOptional(ScanResultBean resultBean, String newPath, int state, boolean doUpdate) {
        if (resultBean == null) {
            return null;
        }
        if (doUpdate && !TextUtils.equals(resultBean.getImagePath(), newPath)) {
            FileUtils.deleteFile(resultBean.getImagePath());
        }
        if (TextUtils.isEmpty(newPath)) {
            return null;
        }
        resultBean.setImagePath(newPath);
        resultBean.setState(state);
        resultBean.setLastModifiedTime(System.currentTimeMillis());
        if (!UNSAVED_TYPES.contains(resultBean.getFeatureType())) {
            ScanDao.getInstance().update(resultBean);
        }
        return resultBean;
    }

    /**
     * Only bumps the modified time and persists the bean. A null bean throws NullPointerException.
     */
    public static void touchBean(ScanResultBean bean) {
        bean.setLastModifiedTime(System.currentTimeMillis());
        if (!UNSAVED_TYPES.contains(bean.getFeatureType())) {
            ScanDao.getInstance().update(bean);
        }
    }

    /**
     * Unlike replaceEditedPath, this keeps the previous edited file and leaves the state
     * unchanged. A null bean or an empty path does nothing.
     */
    public static void updateEditedPath(ScanResultBean resultBean, String newPath) {
        if (resultBean == null || TextUtils.isEmpty(newPath)) {
            return;
        }
        resultBean.setEditedPath(newPath);
        resultBean.setLastModifiedTime(System.currentTimeMillis());
        if (!UNSAVED_TYPES.contains(resultBean.getFeatureType())) {
            ScanDao.getInstance().update(resultBean);
        }
    }

    public static ScanResultBean updateCroppedPath(ScanResultBean resultBean, String newPath) {
        if (resultBean == null) {
            return null;
        }
        // The old cropped file is deleted on any change, including a change to an empty path,
        // which then returns null without touching the bean.
        if (!TextUtils.equals(resultBean.getCroppedPath(), newPath)) {
            FileUtils.deleteFile(resultBean.getCroppedPath());
        }
        if (TextUtils.isEmpty(newPath)) {
            return null;
        }
        resultBean.setCroppedPath(newPath);
        resultBean.setLastModifiedTime(System.currentTimeMillis());
        if (!UNSAVED_TYPES.contains(resultBean.getFeatureType())) {
            ScanDao.getInstance().update(resultBean);
        }
        return resultBean;
    }

    public static ScanResultBean replaceEditedPath(ScanResultBean resultBean, String newPath) {
        if (resultBean == null) {
            return null;
        }
        // Replaces the edited file the same way updateCroppedPath replaces the cropped one, and
        // also sets the state to 3.
        if (!TextUtils.equals(resultBean.getEditedPath(), newPath)) {
            FileUtils.deleteFile(resultBean.getEditedPath());
        }
        if (TextUtils.isEmpty(newPath)) {
            return null;
        }
        resultBean.setEditedPath(newPath);
        resultBean.setState(3);
        resultBean.setLastModifiedTime(System.currentTimeMillis());
        if (!UNSAVED_TYPES.contains(resultBean.getFeatureType())) {
            ScanDao.getInstance().update(resultBean);
        }
        return resultBean;
    }
}
