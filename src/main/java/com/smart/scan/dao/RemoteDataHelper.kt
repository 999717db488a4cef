/*
 * Keeps scan results and NorleMexBean records stored through the DaoSession in step with a remote
 * service, in both directions. On the way out, each ScanResultBean is converted by
 * ResultConverter. Its file, res-file and data-file paths are either uploaded and replaced by a
 * joined list of links or, when every file looks like text, serialized with filesToJson. The
 * server-assigned ids are then written back to the local rows by position. On the way in, sync
 * pages through remote results from the stored sync time, downloads or rewrites the files they
 * reference and insertOrReplaces each row, while syncNorleMex pages through NorleMexBean records
 * and inserts or merges them. Most public methods start their own IO coroutine and return at once;
 * the Sync variants suspend, so pushAllLocalToRemote can run its steps in order.
 */
package com.smart.scan.dao

import android.text.TextUtils
import android.util.Log
import com.lib.base.util.FileUtils
import com.lib.bizcommon.api.apiAddListResult
import com.lib.bizcommon.api.apiUpdateOneResult
import com.lib.bizcommon.api.uploadFileForLink
import com.lib.bizcommon.bean.UploadFileRequestData
import com.lib.bizcommon.storage.ScanStorage
import session.DaoSession
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import util.ListUtils
import service.ServiceLocator
import app.scanresult.joinPaths
import app.scanresult.splitPaths
import com.smart.scan.dao.ScanDataManager as DataManager
import utils.ApkNameUtils
import util.JsonUtils
import util.KeyValueStore

class RemoteDataHelper(private val mSession: DaoSession) {
    /**
     * Read from KeyValueStore at the start of sync and passed to the results pagination
     * controller. It is set to the current time in milliseconds after a full pass, or at once when
     * the first page is empty.
     */
    var lastSyncTime = 0L

    val enabled = true

    /**
     * Turns the callback-based download into a suspend call. The Single is completed only through
     * DownloadResultCallback, which receives the emitter. await suspends until then and rethrows
     * if the Single fails, so a failed download escapes to the sync that called it.
     */
    private suspend fun downloadSync(url: String, destPath: String): String {
        return Single.create<String> { emitter ->
            ServiceLocator.viewDataService.downloadToPath(
                url,
                destPath,
                DownloadResultCallback(url, emitter)
            )
        }.subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .await()
    }

    /**
     * Sends all beans in one add request and returns the server ids in request order. It returns
     * null when the response is not ok, has no data, or has neither a list nor an id. A reply may
     * carry only data.id with an empty list; that id is wrapped into a one-element list, e.g. id
     * "42" gives [42]. Integer.parseInt throws on a non-numeric id.
     */
    private suspend fun addNorleMexBeanList(beanList: List<NorleMexBean>): ArrayList<Int>? {
        var result: ArrayList<Int>? = null
        val list = ResultConverter.wrongNotesToRequests(beanList)
        val response = apiAddListResult(list)
        if (response.isOk && null != response.data) {
            val list = response.data!!.list
            if (list.isNullOrEmpty()) {
                if (!TextUtils.isEmpty(response.data!!.id)) {
                    result = ArrayList()
                    result.add(Integer.parseInt(response.data!!.id))
                }
            } else {
                result = response.data!!.list
            }
        }
        return result
    }

    /**
     * Same response handling as addNorleMexBeanList, but the request is built from
     * RemoteScanResultBean objects.
     */
    private suspend fun addRemoteBeanList(beanList: List<RemoteScanResultBean>): ArrayList<Int>? {
        var result: ArrayList<Int>? = null
        val list = ResultConverter.remoteResultsToRequests(beanList)
        val response = apiAddListResult(list)
        if (response.isOk && null != response.data) {
            val list = response.data!!.list
            if (list.isNullOrEmpty()) {
                if (!TextUtils.isEmpty(response.data!!.id)) {
                    result = ArrayList()
                    result.add(Integer.parseInt(response.data!!.id))
                }
            } else {
                result = response.data!!.list
            }
        }
        return result
    }

    // Copies the remote fields of the stored beans onto the given beans and returns the stored beans
    fun fillRemoteInfo(beanList: List<ScanResultBean>): List<ScanResultBean?> {
        if (!enabled) {
            return emptyList()
        }
        val list = ArrayList<ScanResultBean?>()
        for (bean in beanList) {
            // The lookup only sees rows of the current passId or rows with no passId. A missing
            // row leaves the bean untouched and adds a null entry, so the returned list stays
            // index-aligned with beanList.
            val oldBean = findResultById(bean.id)
            // Only non-empty stored values are copied, so a remote field already set on the
            // incoming bean is never cleared by an empty stored one.
            if (!oldBean?.remoteId.isNullOrEmpty()) {
                bean.remoteId = oldBean?.remoteId
            }
            if (!oldBean?.remoteFile.isNullOrEmpty()) {
                bean.remoteFile = oldBean?.remoteFile
            }
            if (!oldBean?.remoteResFile.isNullOrEmpty()) {
                bean.remoteResFile = oldBean?.remoteResFile
            }
            if (!oldBean?.remoteDataFile.isNullOrEmpty()) {
                bean.remoteDataFile = oldBean?.remoteDataFile
            }
            list.add(oldBean)
        }
        return list
    }

    /**
     * Single-bean form; returns the stored row found for bean.id, or null when there is none.
     */
    fun fillRemoteInfo(bean: ScanResultBean): ScanResultBean? {
        if (!enabled) {
            return null
        }
        val list = fillRemoteInfo(listOf(bean))
        if (list.isEmpty()) {
            return null
        }
        return list[0]
    }

    /**
     * Queries both unuploaded tables off the main thread and delivers the answer on the Main
     * dispatcher. The answer is true when either table returns at least one row.
     */
    fun hasLocalDataNeedPushToRemote(callback: (Boolean) -> Unit) {
        if (!enabled) {
            callback(false)
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            val hasData = !DataManager.getInstance().loadUnuploadedScanResults().isNullOrEmpty()
                    || !DataManager.getInstance().loadUnuploadedWrongNotes().isNullOrEmpty()
            withContext(Dispatchers.Main) {
                callback(hasData)
            }
        }
    }

    /**
     * Tags every unuploaded scan result and NorleMexBean with the current passId, saves it, then
     * adds it remotely. The two Sync calls run one after the other in the same coroutine. callback
     * runs on Main only after both have finished, and it is not reached if either one throws.
     */
    fun pushAllLocalToRemote(callback: () -> Unit) {
        if (!enabled) {
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            val passId = ServiceLocator.userService.passId.toString()
            val list = DataManager.getInstance().loadUnuploadedScanResults()
            if (!list.isNullOrEmpty()) {
                list.forEach { item ->
                    item.passId = passId
                    // Saved before the upload, so the passId is kept locally even if the remote
                    // add fails.
                    updateLocal(item)
                }
                insertListSync(ArrayList(list))
            }
            val wrongNotes = DataManager.getInstance().loadUnuploadedWrongNotes()
            if (!wrongNotes.isNullOrEmpty()) {
                wrongNotes.forEach { item ->
                    item.passId = passId
                    updateLocalNorleMex(item)
                }
                insertNorleMexListSync(wrongNotes)
            }
            CoroutineScope(Dispatchers.Main).launch {
                callback()
            }
        }
    }

    /**
     * Suspending form of insertList: uploads files, adds the rows remotely and stores the returned
     * ids before it returns.
     */
    suspend fun insertListSync(beanList: List<ScanResultBean>) {
        if (!enabled) {
            return
        }
        // Must run before the add: it uploads files and fills the link fields that go into the
        // request. It also sets those link fields on the beans in beanList, which updateRemoteIds
        // then saves with the new remoteId.
        val list = checkOrUpdate(beanList)
        val ids = addRemoteBeanList(list)
        if (null != ids) {
            updateRemoteIds(beanList, ids)
        }
    }

    /**
     * Fire-and-forget form of insertListSync; it returns before any upload starts.
     */
    fun insertList(beanList: List<ScanResultBean>) {
        if (!enabled) {
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            val list = checkOrUpdate(beanList)
            val ids = addRemoteBeanList(list)
            if (null != ids) {
                updateRemoteIds(beanList, ids)
            }
        }
    }

    fun insertResult(bean: ScanResultBean) {
        if (!enabled) {
            return
        }
        val list = ArrayList<ScanResultBean>()
        list.add(bean)
        insertList(list)
    }

    /**
     * Pairs beans and ids by position, so ids must follow the order of the add request. If the
     * counts differ, nothing is stored, e.g. 3 beans with 2 ids leaves every remoteId unchanged.
     */
    private fun updateRemoteIds(beanList: List<ScanResultBean>, ids: List<Int>) {
        if (!enabled) {
            return
        }

        val len = beanList.size
        if (len != ids.size) {
            return
        }
        for (i in 0 until len) {
            val beanTemp = beanList[i]
            beanTemp.remoteId = ids[i].toString()
            try {
                mSession.update(beanTemp)
            } catch (t: Throwable) {
                // a failed local update is ignored
            }
        }

    }

    /**
     * Pushes an edited result. Files that changed relative to old are uploaded, one update request
     * is sent, and then bean is saved locally with any new link fields. Here the previous row
     * comes from the caller instead of a lookup.
     */
    fun update(
        bean: ScanResultBean,
        old: ScanResultBean?
    ) {
        if (!enabled) {
            return
        }

        CoroutineScope(Dispatchers.IO).launch {
            val wrapper = checkOrUpdate(bean, old)
            updateRemoteBeanList(wrapper)
            updateLocal(bean)
        }
    }

    /**
     * Builds the remote form of bean and runs the three file checks. Each check compares against
     * oldBean to decide whether to upload.
     */
    private suspend fun checkOrUpdate(
        bean: ScanResultBean,
        oldBean: ScanResultBean?
    ): RemoteScanResultBean {
        val updateBean = ResultConverter.resultToRemote(bean)
        uploadScanResultFile(updateBean, oldBean, bean)
        uploadScanResultResFile(updateBean, oldBean, bean)
        uploadScanResultDataFile(updateBean, oldBean, bean)
        return updateBean
    }

    /**
     * List form. The previous local row is looked up by each bean's id, so a bean with no stored
     * row and an existing link uploads nothing.
     */
    private suspend fun checkOrUpdate(beanList: List<ScanResultBean>): ArrayList<RemoteScanResultBean> {
        val list = ArrayList<RemoteScanResultBean>()

        beanList.forEach {
            val wrapper = ResultConverter.resultToRemote(it)
            val oldLocalBean = findResultById(wrapper.id)
            uploadScanResultFile(wrapper, oldLocalBean, it)
            uploadScanResultResFile(wrapper, oldLocalBean, it)
            uploadScanResultDataFile(wrapper, oldLocalBean, it)
            list.add(wrapper)
        }
        return list
    }

    /**
     * Upload is needed when filePath is set and either no remote link exists yet, or a link exists
     * and a stored row has a different filePath. If every extension is empty or ".txt", the paths
     * go into remoteFileJson and remoteFile is left as it is. Otherwise each file is uploaded and
     * the joined links replace remoteFile on both beans.
     */
    private suspend fun uploadScanResultFile(
        updateBean: RemoteScanResultBean,
        oldLocalBean: ScanResultBean?,
        localBean: ScanResultBean
    ) {
        var needUpload = false
        val files: List<String> = if (TextUtils.isEmpty(updateBean.filePath)) {
            emptyList()
        } else {
            if (TextUtils.isEmpty(updateBean.remoteFile)) { // 本地创建，首次上传
                needUpload = true
                splitPaths(updateBean.filePath)
            } else { // 从远端拉到本地的数据，判断本地是否有改变
                // A stored row is needed to detect a change; when oldLocalBean is null, the paths
                // count as unchanged and nothing is sent.
                if (null != oldLocalBean && !TextUtils.equals(updateBean.filePath, oldLocalBean.filePath)) {
                    needUpload = true
                    splitPaths(updateBean.filePath)
                } else {
                    emptyList()
                }
            }
        }
        if (needUpload) {
            if (allTextFiles(files)) {
                updateBean.remoteFileJson = ResultConverter.filesToJson(files)
            } else {
                updateBean.remoteFile = getUploadFileListRemotePath(files, updateBean)
                localBean.remoteFile = updateBean.remoteFile
                Log.i(
                    "111111111111111111",
                    "uploadScanResultFile  remoteFile:${localBean.remoteFile}"
                )
            }
        }

    }

    /**
     * Same decision as uploadScanResultFile, applied to resFilePath, remoteResFile and
     * remoteResFileJson.
     */
    private suspend fun uploadScanResultResFile(
        updateBean: RemoteScanResultBean,
        oldLocalBean: ScanResultBean?,
        localBean: ScanResultBean
    ) {
        var needUpload = false
        val files: List<String> = if (TextUtils.isEmpty(updateBean.resFilePath)) {
            emptyList()
        } else {
            if (TextUtils.isEmpty(updateBean.remoteResFile)) { // 本地创建，首次上传
                needUpload = true
                splitPaths(updateBean.resFilePath)
            } else { // 从远端拉到本地的数据，判断本地是否有改变
                if (null != oldLocalBean && !TextUtils.equals(updateBean.resFilePath, oldLocalBean.resFilePath)) {
                    needUpload = true
                    splitPaths(updateBean.resFilePath)
                } else {
                    emptyList()
                }
            }
        }
        if (needUpload) {
            if (allTextFiles(files)) {
                updateBean.remoteResFileJson = ResultConverter.filesToJson(files)
            } else {
                updateBean.remoteResFile = getUploadFileListRemotePath(files, updateBean)
                localBean.remoteResFile = updateBean.remoteResFile
            }
        }
    }

    /**
     * Same decision as uploadScanResultFile, applied to dataFilePath, remoteDataFile and
     * remoteDataFileJson.
     */
    private suspend fun uploadScanResultDataFile(
        updateBean: RemoteScanResultBean,
        oldLocalBean: ScanResultBean?,
        localBean: ScanResultBean
    ) {
        var needUpload = false
        val files: List<String> = if (TextUtils.isEmpty(updateBean.dataFilePath)) {
            emptyList()
        } else {
            if (TextUtils.isEmpty(updateBean.remoteDataFile)) { // 本地创建，首次上传
                needUpload = true
                splitPaths(updateBean.dataFilePath)
            } else { // 从远端拉到本地的数据，判断本地是否有改变
                if (null != oldLocalBean && !TextUtils.equals(updateBean.dataFilePath, oldLocalBean.dataFilePath)) {
                    needUpload = true
                    splitPaths(updateBean.dataFilePath)
                } else {
                    emptyList()
                }
            }
        }
        if (needUpload) {
            if (allTextFiles(files)) {
                updateBean.remoteDataFileJson = ResultConverter.filesToJson(files)
            } else {
                updateBean.remoteDataFile = getUploadFileListRemotePath(files, updateBean)
                localBean.remoteDataFile = updateBean.remoteDataFile
            }
        }
    }

    /**
     * Uploads the files one at a time in list order, sending the result's type and statisticsType
     * with each. The links are joined with joinPaths in the same order, so link i belongs to local
     * path i.
     */
    private suspend fun getUploadFileListRemotePath(
        fileList: List<String>,
        updateBean: RemoteScanResultBean
    ): String? {
        val result = ArrayList<String>()
        fileList.forEach { path ->
            val fileName = FileUtils.guessFileMimeType(path)
            val data = UploadFileRequestData(
                type = updateBean.type ?: "",
                statisticsType = updateBean.statisticsType ?: "",
                file = File(path),
                mimeType = fileName
            )
            // Any failed upload gives null, so the joined result always holds one link per local
            // path. checkLocalFiles later pairs links with local paths by index.
            val remotePath = uploadFileForLink(data)
            if (TextUtils.isEmpty(remotePath)) {
                return null
            }
            result.add(remotePath!!)
        }
        return joinPaths(result)
    }

    /**
     * Sends one update request for the bean and skips the call when the converter returns null for
     * it.
     */
    private suspend fun updateRemoteNorleMex(localBean: NorleMexBean) {
        val updateData = ResultConverter.norleMexToUpdateRequest(localBean)
        if (null == updateData) {
            return
        }
        apiUpdateOneResult(updateData)
    }

    /**
     * Sends one update request built from the remote form; nothing is sent when the converter
     * yields null.
     */
    private suspend fun updateRemoteBeanList(beanList: RemoteScanResultBean) {
        val updateData = ResultConverter.remoteToUpdateRequest(beanList)
        if (null == updateData) {
            return
        }
        Log.i("11111111111111111", " updateRemoteBeanList: " + updateData.content)
        apiUpdateOneResult(updateData)

    }

    /**
     * Single-bean form of insertNorleMexList.
     */
    fun insertNorleMex(bean: NorleMexBean) {
        if (!enabled) {
            return
        }
        val list = ArrayList<NorleMexBean>()
        list.add(bean)
        insertNorleMexList(list)
    }

    /**
     * The remote update runs before the local save, both in one IO coroutine. The local save still
     * happens when no update request could be built.
     */
    fun updateNorleMex(bean: NorleMexBean) {
        if (!enabled) {
            return
        }
        Log.i("111111111111111111", "updateNorleMex  id:" + bean.id + " ")
        val beanList = ArrayList<NorleMexBean>()
        beanList.add(bean)
        CoroutineScope(Dispatchers.IO).launch {
            updateRemoteNorleMex(beanList[0])
            updateLocalNorleMex(beanList[0])
        }
    }

    private fun updateLocalNorleMex(bean: NorleMexBean) {
        try {
            mSession.update(bean)
        } catch (t: Throwable) {
            // a failed local update is ignored
        }
    }

    /**
     * Adds the beans remotely in one request, then writes the returned ids into each bean's
     * remoteId by position.
     */
    fun insertNorleMexList(beanList: List<NorleMexBean>) {
        if (!enabled) {
            return
        }

        CoroutineScope(Dispatchers.IO).launch {
            val list = addNorleMexBeanList(beanList)
            if (null != list) {
                updateNorleMexRemoteIds(beanList, list)
            }
        }
    }

    /**
     * Suspending form of insertNorleMexList, used where the caller must wait for the ids.
     */
    suspend fun insertNorleMexListSync(beanList: List<NorleMexBean>) {
        if (!enabled) {
            return
        }

        val list = addNorleMexBeanList(beanList)
        if (null != list) {
            updateNorleMexRemoteIds(beanList, list)
        }
    }

    /**
     * Same index pairing and size check as updateRemoteIds, e.g. 2 beans with ids [7, 9] get
     * remoteId "7" and "9".
     */
    private fun updateNorleMexRemoteIds(beanList: List<NorleMexBean>, ids: ArrayList<Int>) {
        if (!enabled) {
            return
        }

        val len = beanList.size
        if (len != ids.size) {
            return
        }
        for (i in 0 until len) {
            val beanTemp = beanList[i]
            beanTemp.remoteId = ids[i].toString()
            try {
                mSession.update(beanTemp)
            } catch (t: Throwable) {
                // a failed local update is ignored
            }
        }
    }

    /**
     * Runs deleteRemoteResult on an IO coroutine and returns at once; this method writes nothing
     * to the local session itself.
     */
    fun delete(bean: ScanResultBean) {
        if (!enabled) {
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            deleteRemoteResult(bean)
        }
    }

    /**
     * Runs deleteRemoteNorleMex on an IO coroutine and returns at once.
     */
    fun deleteNorleMex(bean: NorleMexBean) {
        if (!enabled) {
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            deleteRemoteNorleMex(bean)
        }
    }

    private fun updateLocal(localBean: ScanResultBean) {
        try {
            Log.i("11111111111111", "updateDataToDb")
            mSession.update(localBean)
        } catch (t: Throwable) {
            // a failed local update is ignored
        }
    }

    /**
     * Finds the stored result with this id that belongs to the current passId or has none. If
     * several rows match, the one with the latest CreatedTime wins. Query errors are printed and
     * treated as not found.
     */
    private fun findResultById(id: Long?): ScanResultBean? {
        if (id == null) {
            return null
        }
        try {
            val property = ScanResultBeanDao.Properties.PassId
            val list = mSession.queryBuilder(ScanResultBean::class.java)
                .where(ScanResultBeanDao.Properties.Id.eq(id))
                .whereOr(
                    property.eq(ServiceLocator.userService.passId.toString()),
                    property.isNull()
                )
                .orderDesc(ScanResultBeanDao.Properties.CreatedTime)
                .build()
                .list()
            if (ListUtils.isEmpty(list)) {
                return null
            }
            return list[0]
        } catch (e: Throwable) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Pulls remote results page by page, starting from the stored sync time, and writes each into
     * the local store through syncSingle. The new time is saved only after the last page. If an
     * exception escapes mid-pass, the next run starts again from the previous time.
     */
    suspend fun sync() {
        if (!enabled) {
            return
        }
        lastSyncTime = KeyValueStore.getLong(KEY_RESULTS_SYNC_TIME, 0L)
        val controller = ScanResultBeanListPaginationController(lastSyncTime)
        var remoteBeanList = controller.loadFirstPage()
        Log.d(TAG, "sync: ${ListUtils.join(remoteBeanList)}")
        if (remoteBeanList.isEmpty()) {
            lastSyncTime = System.currentTimeMillis()
            KeyValueStore.putLong(KEY_RESULTS_SYNC_TIME, lastSyncTime)
            return
        }
        remoteBeanList.forEach {
            Log.d(TAG, "sync: ${it.type}, ${it.title}, ${it.remoteId}")
            syncSingle(it)
        }
        // Loads further pages until an empty one marks the end.
        while (true) {
            remoteBeanList = controller.loadNextPage()
            if (remoteBeanList.isEmpty()) {
                break
            }
            remoteBeanList.forEach {
                Log.d(TAG, "sync: ${it.type}, ${it.title}, ${it.remoteId}")
                syncSingle(it)
            }
        }
        lastSyncTime = System.currentTimeMillis()
        KeyValueStore.putLong(KEY_RESULTS_SYNC_TIME, lastSyncTime)
    }

    /**
     * Converts one remote result, resolves its three file fields to local paths, then
     * insertOrReplace overwrites any row with the same primary key.
     */
    private suspend fun syncSingle(remoteBean: RemoteScanResultBean) {
        if (!enabled) {
            return
        }
        withContext(Dispatchers.IO) {
            val result = ResultConverter.remoteToResult(remoteBean)
            syncFileFromRemote(remoteBean, result)
            syncResFileFromRemote(remoteBean, result)
            syncDataFileFromRemote(remoteBean, result)
            try {
                mSession.insertOrReplace(result)
            } catch (t: Throwable) {
                // a failed local write is ignored
            }
        }
    }

    /**
     * JSON content takes priority: when remoteFileJson is set, the files are rewritten from it.
     * Otherwise the links in remoteFile are checked and downloaded where needed. With both empty,
     * filePath stays as converted.
     */
    private suspend fun syncFileFromRemote(
        remoteBean: RemoteScanResultBean,
        result: ScanResultBean
    ) {
        if (!enabled) {
            return
        }
        if (remoteBean.remoteFileJson.isNullOrEmpty()) { // 存在文件
            if (!remoteBean.remoteFile.isNullOrEmpty()) {
                result.filePath =
                    checkLocalFiles(result.type, result.filePath, remoteBean.remoteFile)
            }
        } else {
            result.filePath =
                resolveFilePaths(result.type, result.filePath, remoteBean.remoteFileJson)
        }
    }

    /**
     * Matches JSON text entries to local paths by index. Entry i is written into the file when it
     * exists; otherwise it goes to a new cache file whose path replaces the old one. A missing
     * entry gives empty text, e.g. two paths with one entry leave the second file empty. Entries
     * beyond the path count are dropped.
     */
    private fun resolveFilePaths(
        type: String,
        filePathValue: String?,
        contentList: String?
    ): String {
        val paths = ArrayList<String>()
        val textList = JsonUtils.parseList(contentList, String::class.java)
        val files = splitPaths(filePathValue)
        files.forEachIndexed { i, file ->
            val contentValue = ListUtils.getOrNull(textList, i) ?: ""
            if (!FileUtils.isFileExists(file)) {
                val localPath =
                    ScanStorage.writeTextToCache(contentValue, type, "")
                paths.add(localPath)
            } else {
                FileUtils.writeText(file, contentValue)
                paths.add(file)
            }
        }
        return joinPaths(paths)
    }

    /**
     * Same choice as syncFileFromRemote, applied to resFilePath with remoteResFileJson and
     * remoteResFile.
     */
    private suspend fun syncResFileFromRemote(
        remoteBean: RemoteScanResultBean,
        result: ScanResultBean
    ) {
        if (!enabled) {
            return
        }
        if (remoteBean.remoteResFileJson.isNullOrEmpty()) {
            if (!remoteBean.remoteResFile.isNullOrEmpty()) {
                result.resFilePath = checkLocalFiles(
                    result.type,
                    result.resFilePath,
                    remoteBean.remoteResFile
                )
            }
        } else {
            result.resFilePath =
                resolveFilePaths(result.type, result.resFilePath, remoteBean.remoteResFileJson)
        }
    }

    /**
     * Same choice as syncFileFromRemote, applied to dataFilePath with remoteDataFileJson and
     * remoteDataFile.
     */
    private suspend fun syncDataFileFromRemote(
        remoteBean: RemoteScanResultBean,
        result: ScanResultBean
    ) {
        if (!enabled) {
            return
        }
        if (remoteBean.remoteDataFileJson.isNullOrEmpty()) {
            if (!remoteBean.remoteDataFile.isNullOrEmpty()) {
                result.dataFilePath = checkLocalFiles(
                    result.type,
                    result.dataFilePath,
                    remoteBean.remoteDataFile
                )
            }
        } else {
            result.dataFilePath = resolveFilePaths(
                result.type,
                result.dataFilePath,
                remoteBean.remoteDataFileJson
            )
        }
    }

    /**
     * Runs result sync and then NorleMexBean sync in that order on IO, then calls back on Main. If
     * either sync throws, the callback is not reached.
     */
    fun syncAsync(callback: () -> Unit) {
        if (!enabled) {
            callback()
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            sync()
            syncNorleMex()
            CoroutineScope(Dispatchers.Main).launch {
                callback()
            }
        }
    }

    /**
     * Returns false for an empty list. Otherwise it returns true only if every extension from
     * getFileExt is empty or ".txt", e.g. extensions ".txt" and "" give true, while ".txt" and
     * ".jpg" give false.
     */
    private fun allTextFiles(files: List<String>): Boolean {
        if (files.isEmpty()) {
            return false
        }
        files.forEach {
            val type = FileUtils.getFileExt(it)
            if (!TextUtils.isEmpty(type) && !TextUtils.equals(type, ".txt")) {
                return false
            }
        }
        return true
    }

    /**
     * Walks the local paths and takes the link at the same index. A path is kept as it is when
     * there is no link, when the link fails ApkNameUtils.isUrl, or when the file already exists.
     * Otherwise the link is downloaded to a newly generated cache name with the link's extension,
     * and that path replaces the old one. An empty download result drops the entry, and links past
     * the last local path are ignored.
     */
    private suspend fun checkLocalFiles(
        type: String,
        localFileList: String?, remotePath: String?
    ): String {
        val paths = ArrayList<String>()
        val remoteList = splitPaths(remotePath)
        splitPaths(localFileList).forEachIndexed { i, file ->
            val url = ListUtils.getOrNull(remoteList, i)
            if (url.isNullOrEmpty() || !ApkNameUtils.isUrl(url)
                || FileUtils.isFileExists(file)
            ) {
                paths.add(file)
            } else {
                val destPath = ScanStorage.generateFileName(type, FileUtils.getFileExt(url))
                val localPath = downloadSync(url, destPath)
                if (localPath.isNotEmpty()) {
                    paths.add(localPath)
                }
            }
        }
        return joinPaths(paths)
    }

    /**
     * Pages through all remote NorleMexBean records without a time bound. Each record is matched
     * to a local row by remoteId; it is inserted if none exists, or copied onto the existing row
     * and saved. A failure on one record skips only that record.
     */
    suspend fun syncNorleMex() {
        if (!enabled) {
            return
        }
        val controller = NorleMexBeanListPaginationController()
        var remoteBeanList: List<NorleMexBean> = controller.loadFirstPage()
        Log.d(TAG, "syncNorleMex: ${ListUtils.join(remoteBeanList)}")
        while (remoteBeanList.isNotEmpty()) {
            remoteBeanList.forEach {
                try {
                    val oldLocalBean = DataManager.getInstance().findFirstNorleMexByText(it.remoteId)
                    if (null == oldLocalBean) {
                        // insert returns the new row id, which is stored back on the bean.
                        it.id = mSession.insert(it)
                    } else {
                        ResultConverter.copyNorleMex(it, oldLocalBean)
                        mSession.update(oldLocalBean)
                    }
                } catch (t: Throwable) {
                    // a failed local write is ignored
                }
            }
            remoteBeanList = controller.loadNextPage()
        }
    }


    /**
     * With the key removed, the next sync reads 0L and starts from the beginning.
     */
    fun clearSyncTime() {
        KeyValueStore.remove(KEY_RESULTS_SYNC_TIME)
    }

    companion object {
        private const val KEY_RESULTS_SYNC_TIME = "key_results_sync_time"
        private const val TAG = "VITA_RemoteDataHelper"
    }
}
