/*
 * Manages stored scan results and the files they point to. Each path field of a ScanResultBean may
 * hold several file paths joined by "|", which splitPaths, joinPaths and mergePaths convert and
 * deletePathFiles removes from disk. The create functions save a bitmap to a cache file when given
 * one, then hand the path to saveResult, which either builds and inserts a new bean or appends the
 * path to an existing one. The setters change a field, mostly stamp updatedTime and write back
 * through ScanDataManager, skipping the write for types in WATERMARK_TYPES.
 */
@file:JvmName("ScanResultUtils")

package app.scanresult

import service.ServiceLocator
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import app.scan.image.CacheFiles
import com.lib.base.util.FileUtils
import com.lib.bizcommon.bean.FeatureEntryData
import com.smart.scan.dao.ScanDataManager
import com.smart.scan.dao.ScanResultBean
import com.smart.scan.dao.NorleMexBean

const val BATCH_SIZE = 2000

// 这些类型的结果不写入数据库
@JvmField
val WATERMARK_TYPES = listOf("IMAGE_WATERMARK", "IMAGE_WATERMARK_SMART", "QUESTION_SEARCH")

/**
 * Blank or null input gives an empty list; empty segments are kept, so "a||b" yields "a", "" and
 * "b".
 */
fun splitPaths(paths: String?): List<String> {
    if (paths.isNullOrBlank()) {
        return emptyList()
    }
    if (!paths!!.contains("|")) {
        return listOf(paths)
    }
    return paths.split("|").toList()
}

/**
 * Adds "|" only once the builder holds text, so leading empty entries vanish: ["", "b"] gives "b",
 * while ["a", "", "c"] gives "a||c".
 */
fun joinPaths(paths: List<String>?): String {
    if (paths == null || paths.isEmpty()) {
        return ""
    }
    val sb = StringBuilder()
    for (path in paths) {
        if (sb.isNotEmpty()) {
            sb.append("|")
        }
        sb.append(path)
    }
    return sb.toString()
}


/**
 * Blank sides are dropped rather than joined: old "a.jpg" with add "b.jpg" gives "a.jpg|b.jpg",
 * with a blank add gives "a.jpg", and two blank or null sides give an empty string.
 */
fun mergePaths(old: String?, add: String?): String {
    if (add == null || add.isBlank()) {
        if (old == null || old.isBlank()) {
            return ""
        }
        return old
    } else if (old == null || old.isBlank()) {
        if (add.isBlank()) {
            return ""
        }
        return add
    } else {
        if (add.isBlank()) {
            return old
        }
        return old + "|" + add
    }
}


fun deletePathFiles(paths: String?) {
    if (TextUtils.isEmpty(paths)) {
        return
    }
    val splits = splitPaths(paths)
    if (splits.isEmpty()) {
        return
    }
    for (path in splits) {
        FileUtils.deleteFile(path)
    }
}

/**
 * A null from the data manager becomes an empty list here and in the two functions below, so
 * callers never receive null.
 */
fun getAllResults(): List<ScanResultBean> {
    return ScanDataManager.getInstance().loadScanResults() ?: emptyList()
}

fun getResultsExceptTypes(exceptTypes: Array<String>): List<ScanResultBean> {
    return ScanDataManager.getInstance()
        .loadScanResultsExcluding(*exceptTypes) ?: emptyList()
}

fun getResultsByTypes(vararg types: String): List<ScanResultBean> {
    return ScanDataManager.getInstance().loadScanResultsIn(*types) ?: emptyList()
}


/**
 * Negative ids return null without a database lookup.
 */
fun getResultById(id: Long): ScanResultBean? {
    if (id < 0) {
        return null
    }
    return ScanDataManager.getInstance().findScanResultById(id)
}

// 删除结果及其文件
fun deleteResultFiles(bean: ScanResultBean?) {
    // Passing false for every flag deletes the files of all three path fields before the record
    // itself.
    deleteResult(bean, false, false, false)
}

/**
 * A true flag skips deleting the files named in that field; the row is deleted regardless of the
 * flags or the type, followed by any NorleMexBean found under the same sid.
 */
fun deleteResult(
    bean: ScanResultBean?,
    filePathChanged: Boolean = false,
    resFilePathChanged: Boolean = false,
    dataFilePathChanged: Boolean = false
) {
    if (bean == null) {
        return
    }

    if (!filePathChanged) {
        deletePathFiles(bean.filePath)
    }
    if (!resFilePathChanged) {
        deletePathFiles(bean.resFilePath)
    }
    if (!dataFilePathChanged) {
        deletePathFiles(bean.dataFilePath)
    }

    ScanDataManager.getInstance().deleteScanResult(bean)
    // 删除关联的错题记录
    val norleMexCache: NorleMexBean? =
        ScanDataManager.getInstance().findNorleMexById(bean.sid)
    if (norleMexCache != null) {
        ScanDataManager.getInstance().deleteNorleMex(norleMexCache)
    }
}

/**
 * Loads a list through getScanResultsFrom with BATCH_SIZE and removes each entry together with all
 * its files; a null list does nothing.
 */
fun deleteRecentResults() {
    val results: ArrayList<ScanResultBean>? =
        ScanDataManager.getInstance().getScanResultsFrom(BATCH_SIZE)
    if (results != null) {
        for (result in results) {
            deleteResultFiles(result)
        }
    }
}

/**
 * Returns null without writing anything when context or bitmap is null; otherwise the bitmap is
 * saved first, and a blank saved path makes saveResult return null.
 */
fun createResultAt(
    context: Context?,
    bitmap: Bitmap?,
    time: Long,
    data: FeatureEntryData?,
    progress: Int
): ScanResultBean? {
    if (context == null || bitmap == null) {
        return null
    }

    val filePath = CacheFiles.saveBitmap(context, bitmap)
    return saveResult(filePath, time, data, progress, null)
}

fun createResultNow(
    context: Context?,
    bitmap: Bitmap?,
    data: FeatureEntryData?,
    progress: Int
): ScanResultBean? {
    return createResultAt(context, bitmap, System.currentTimeMillis(), data, progress)
}

/**
 * The source path is stored as given, with no copy, and the current time becomes sid, time and
 * updatedTime.
 */
fun createResultFromPath(srcPath: String?, data: FeatureEntryData?, progress: Int): ScanResultBean? {
    return saveResult(
        srcPath,
        System.currentTimeMillis(),
        data,
        progress,
        null
    )
}

/**
 * Because bean is passed as old, saveResult only appends the new file path; time, data and
 * progress are not used on that branch.
 */
fun updateResultFromBitmap(
    context: Context?,
    bitmap: Bitmap?,
    time: Long,
    data: FeatureEntryData?,
    progress: Int,
    bean: ScanResultBean
): ScanResultBean? {
    if (context == null || bitmap == null) {
        return null
    }
    val filePath = CacheFiles.saveBitmap(context, bitmap)
    return saveResult(filePath, time, data, progress, bean)
}

fun saveResult(
    srcPath: String?,
    time: Long,
    data: FeatureEntryData?,
    progress: Int,
    old: ScanResultBean?
): ScanResultBean? {
    if (srcPath.isNullOrBlank()) {
        return null
    }
    if (old == null) {
        val bean = ScanResultBean()
        // sid doubles as the key for the NorleMexBean that deleteResult removes with this result.
        bean.sid = time
        bean.time = time
        bean.updatedTime = time
        bean.filePath = srcPath
        bean.progress = progress
        val passId = ServiceLocator.getUserManager()
            .getPassId()
        // A passId of 0 leaves the bean's passId untouched.
        if (passId != 0) {
            bean.passId = passId.toString()
        }
        if (data != null) {
            bean.groupType = data.groupType
            bean.groupName = data.groupName
            bean.type = data.type
            bean.title = data.featureName
            bean.funcName = data.featureName
            bean.model = data.model
            bean.unit = data.unit
            bean.statisticsType = data.statisticsType
        }
        if (!WATERMARK_TYPES.contains(bean.type)) {
            ScanDataManager.getInstance().insertScanResult(bean)
        }
        return bean
    } else {
        // Existing beans only gain the path, e.g. "a.jpg" becomes "a.jpg|b.jpg"; updatedTime and
        // progress stay as they were, and the update runs whatever the type.
        old.filePath = mergePaths(old.filePath, srcPath)
        ScanDataManager.getInstance().updateScanResult(old)
        return old
    }
}

/**
 * updatedTime is stamped even when the write is skipped, so the bean held by the caller still
 * shows the change.
 */
fun saveUpdatedResult(scanResultBean: ScanResultBean) {
    scanResultBean.updatedTime = System.currentTimeMillis()
    if (!WATERMARK_TYPES.contains(scanResultBean.type)) {
        ScanDataManager.getInstance().updateScanResult(scanResultBean)
    }
}

fun setDataPath(scanResultBean: ScanResultBean?, dataPath: String?): ScanResultBean? {
    if (scanResultBean == null) {
        return null
    }

    // Old data files are deleted when a new, different path replaces them; an empty dataPath
    // returns null and leaves the field and its files unchanged.
    if (!TextUtils.isEmpty(dataPath) && !TextUtils.equals(scanResultBean.dataFilePath, dataPath)) {
        // Runs before the field is overwritten below, because afterwards the old paths could no
        // longer be found.
        deletePathFiles(scanResultBean.dataFilePath)
    }
    if (!TextUtils.isEmpty(dataPath)) {
        scanResultBean.dataFilePath = dataPath
        scanResultBean.updatedTime = System.currentTimeMillis()
        if (!WATERMARK_TYPES.contains(scanResultBean.type)) {
            ScanDataManager.getInstance().updateScanResult(scanResultBean)
        }
        return scanResultBean
    }
    return null
}

/**
 * Same as setFilePath with deleteBefore true, so the earlier files are removed when the path
 * differs.
 */
fun setFilePathReplacing(scanResultBean: ScanResultBean?, path: String?, progress: Int): ScanResultBean? {
    return setFilePath(scanResultBean, path, progress, true)
}

/**
 * Replaces filePath outright, unlike saveResult on an existing bean, which appends; returns null
 * and changes nothing when path is empty.
 */
fun setFilePath(
    scanResultBean: ScanResultBean?,
    path: String?,
    progress: Int,
    deleteBefore: Boolean
): ScanResultBean? {
    if (scanResultBean == null) {
        return null
    }

    // With deleteBefore false, or an empty path, the previous files stay on disk.
    if (deleteBefore && !TextUtils.isEmpty(path) && !TextUtils.equals(scanResultBean.filePath, path)) {
        deletePathFiles(scanResultBean.filePath)
    }
    if (!TextUtils.isEmpty(path)) {
        scanResultBean.filePath = path
        scanResultBean.progress = progress
        scanResultBean.updatedTime = System.currentTimeMillis()
        if (!WATERMARK_TYPES.contains(scanResultBean.type)) {
            ScanDataManager.getInstance().updateScanResult(scanResultBean)
        }
        return scanResultBean
    }
    return null
}

/**
 * Unlike replaceResFile, the previous result files are left on disk; a null bean or empty path
 * does nothing.
 */
fun setResFilePath(bean: ScanResultBean?, resFilePath: String?) {
    if (bean != null && !TextUtils.isEmpty(resFilePath)) {
        bean.resFilePath = resFilePath
        bean.progress = 3
        bean.updatedTime = System.currentTimeMillis()
        if (!WATERMARK_TYPES.contains(bean.type)) {
            ScanDataManager.getInstance().updateScanResult(bean)
        }
    }
}

/**
 * Only errorMsg changes; updatedTime is left as it was.
 */
fun setErrorMessage(bean: ScanResultBean?, msg: String?) {
    if (bean != null && !TextUtils.isEmpty(msg)) {
        bean.errorMsg = msg
        if (!WATERMARK_TYPES.contains(bean.type)) {
            ScanDataManager.getInstance().updateScanResult(bean)
        }
    }
}

/**
 * Builds the entry from stored fields, passing funcName and not title, so a name set by
 * renameResult does not carry over.
 */
fun ScanResultBean.toFeatureEntry(): FeatureEntryData {
    return FeatureEntryData(
        groupType, groupName, funcName,
        type, model, unit, statisticsType
    )
}

fun replaceResFile(scanResultBean: ScanResultBean?, resPath: String?): ScanResultBean? {
    if (scanResultBean == null) {
        return null
    }

    // Old result files are deleted when a new, different path replaces them; an empty resPath
    // returns null and leaves them in place.
    if (!TextUtils.isEmpty(resPath) && !TextUtils.equals(scanResultBean.resFilePath, resPath)) {
        // Must run before resFilePath is overwritten, since the old value is the only record of
        // those files.
        deletePathFiles(scanResultBean.resFilePath)
    }
    if (!TextUtils.isEmpty(resPath)) {
        scanResultBean.resFilePath = resPath
        scanResultBean.progress = 3
        scanResultBean.updatedTime = System.currentTimeMillis()
        if (!WATERMARK_TYPES.contains(scanResultBean.type)) {
            ScanDataManager.getInstance().updateScanResult(scanResultBean)
        }
        return scanResultBean
    }
    return null
}

/**
 * Only title changes; funcName and the files keep their values, and saveUpdatedResult stamps the
 * time and persists.
 */
fun renameResult(bean: ScanResultBean?, newName: String) {
    if (bean == null) {
        return
    }
    bean.title = newName
    saveUpdatedResult(bean)
}
