/*
 * Gives one static entry point over ScanResultUtils for loading, creating, updating and deleting
 * scan result records, together with a helper that builds a display label for a result's group.
 * Nearly every method forwards its arguments to ScanResultUtils unchanged. The create and
 * update-from-bitmap methods add the current time from System.currentTimeMillis() as the
 * timestamp. The two display-name methods work on their own: getGroupDisplayName falls back to
 * getTypeDescription when a bean has neither a group name nor a function name.
 */
package app.scanresult;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.lib.bizcommon.bean.FeatureEntryData;
import com.smart.scan.dao.ScanResultBean;

import java.util.List;

/**
 * Scan Data Manager
 */
public class ScanDataManager {

    private static final String TAG = "ScanDataManager";

    /**
     * The array lists data types to leave out, so the result holds every stored result whose type
     * is not in it.
     */
    public static List<ScanResultBean> loadScansByType(String[] excludeDataType) {
        return ScanResultUtils.getResultsExceptTypes(excludeDataType);
    }

    public static String joinList(List<String> list) {
        return ScanResultUtils.joinPaths(list);
    }

    public static String buildGroupKey(String service, String group) {
        return ScanResultUtils.mergePaths(service, group);
    }

    public static void deleteScanResult(ScanResultBean result) {
        ScanResultUtils.deleteResultFiles(result);
    }

    public static void clearAll() {
        ScanResultUtils.deleteRecentResults();
    }

    /**
     * Joins group name and function name with a hyphen when they differ. Group "A" with function
     * "B" gives "A-B". An empty group with function "B" gives "B". If both are "B", the result is
     * "B". When both are empty, the label comes from the group type. A null bean gives "".
     */
    public static String getGroupDisplayName(ScanResultBean bean) {
        if (bean == null) {
            return "";
        }
        String groupName = bean.getGroupName();
        if (!TextUtils.isEmpty(bean.getFuncName())) {
            if (!TextUtils.equals(groupName, bean.getFuncName())) {
                if (TextUtils.isEmpty(groupName)) {
                    groupName = bean.getFuncName();
                } else {
                    groupName += "-" + bean.getFuncName();
                }
            }
        }
        // Only a group name that is still empty after the merge above falls through to the type
        // lookup.
        return TextUtils.isEmpty(groupName) ? getTypeDescription(bean.getGroupType()) : groupName;
    }

    /**
     * Logs every lookup at debug level. A null code returns "", and so does any code not listed.
     * Matching is exact and case-sensitive, so "pdf" gives "". "PDF" and "DOC" share one label,
     * and so do the four HOMEWORK codes.
     */
    @Deprecated
    public static String getTypeDescription(String groupType) {
        Log.d(TAG, "getTagDes: " + groupType);
        if (groupType == null) {
            return "";
        }
        switch (groupType) {
            case "TRANS":
                return "翻译";
            case "AREA":
                return "面积测量";
            case "WORD":
                return "文字识别";
            case "PDF":
            case "DOC":
                return "文件转换";
            case "CERT":
                return "证件扫描";
            case "COUNT":
                return "扫描计数";
            case "RECOG":
                return "拍照识物";
            case "FILE":
                return "文件扫描";
            case "HANDWRITE":
                return "擦除手写";
            case "HOMEWORK_MATH":
            case "HOMEWORK_EN_1":
            case "HOMEWORK_EN_2":
            case "HOMEWORK_EN_3":
                return "作业批改";
            default:
                return "";
        }
    }

    public static List<String> splitGroupTypes(String groupTypes) {
        return ScanResultUtils.splitPaths(groupTypes);
    }

    public static List<ScanResultBean> loadAllScans() {
        return ScanResultUtils.getAllResults();
    }

    public static ScanResultBean getScanById(long id) {
        return ScanResultUtils.getResultById(id);
    }

    public static List<ScanResultBean> queryScansByTypes(String... dataTypes) {
        return ScanResultUtils.getResultsByTypes(dataTypes);
    }

    public static void setGroupName(ScanResultBean result, String groupName) {
        ScanResultUtils.renameResult(result, groupName);
    }

    /**
     * Stamps the record with the current time. The last argument to saveResult is passed as null.
     */
    public static ScanResultBean createScan(
            String dataPath,
            FeatureEntryData featureEntry,
            int isSync
    ) {
        return ScanResultUtils.saveResult(dataPath, System.currentTimeMillis(), featureEntry, isSync, null);
    }

    public static ScanResultBean createScanFromBitmap(
            Context context,
            Bitmap bitmap,
            FeatureEntryData featureEntry,
            int isSync
    ) {
        // The bitmap and context go to ScanResultUtils, which creates the stored result. The
        // creation time is taken here.
        return ScanResultUtils.createResultAt(context, bitmap, System.currentTimeMillis(), featureEntry, isSync);
    }

    public static ScanResultBean updateScanFromBitmap(Context applicationContext, Bitmap bitmap, FeatureEntryData entryData, int syncStatus, ScanResultBean result) {
        return ScanResultUtils.updateResultFromBitmap(applicationContext, bitmap, System.currentTimeMillis(), entryData, syncStatus, result);
    }

    /**
     * Always passes true as the final flag to setFilePath. Use updateScanStatusSync to choose that
     * flag.
     */
    public static ScanResultBean updateScanStatus(
            ScanResultBean scanResult,
            String newPath,
            int newSyncStatus
    ) {
        return ScanResultUtils.setFilePath(scanResult, newPath, newSyncStatus, true);
    }

    public static void flagScanForSync(ScanResultBean result) {
        ScanResultUtils.saveUpdatedResult(result);
    }


    /**
     * Same as updateScanStatus, but the caller supplies the final boolean that goes to
     * setFilePath.
     */
    public static ScanResultBean updateScanStatusSync(
            ScanResultBean scan,
            String newPath,
            int status,
            boolean syncStatus
    ) {
        return ScanResultUtils.setFilePath(scan, newPath, status, syncStatus);
    }

    public static void setScanTitle(ScanResultBean bean, String title) {
        ScanResultUtils.setResFilePath(bean, title);
    }

    public static void setScanGroup(ScanResultBean bean, String groupName) {
        ScanResultUtils.setErrorMessage(bean, groupName);
    }

    public static ScanResultBean findScanByTitle(ScanResultBean scan, String title) {
        return ScanResultUtils.setDataPath(scan, title);
    }

    public static ScanResultBean replaceScanFile(ScanResultBean scan, String newDataPath) {
        return ScanResultUtils.replaceResFile(scan, newDataPath);
    }
}
