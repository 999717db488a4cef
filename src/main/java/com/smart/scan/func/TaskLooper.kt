/*
 * Polls a remote task service for scan results, either for one task id or in batches for a list of
 * scan beans, and turns finished tasks into downloaded files recorded on those beans. The shared
 * pendingTaskIds set marks ids already being tracked, so a new batch poll skips them. queryTasks
 * adds ids to it, while applyTaskStatus and the two storage callbacks remove them. Each batch
 * round hands returned statuses to applyTaskStatus, which either starts a download through
 * ScanStorage or marks the bean with progress 5. Download outcomes reach ZipResultCallback or
 * FilePathCallback, which set progress and result path and flag the bean for sync.
 */
package com.smart.scan.func

import app.scanresult.ScanDataManager
import com.lib.base.util.FileUtils
import com.lib.bizcommon.storage.ScanStorage
import com.smart.scan.api.apiQuerySingleTask
import com.smart.scan.api.apiQueryTasks
import com.smart.scan.api.bean.TaskItem
import com.smart.scan.dao.ScanResultBean
import utils.ApkNameUtils
import util.ListUtils
import service.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object TaskLooper {

    private const val NO_LIMIT = Int.MAX_VALUE
    private const val DEFAULT_INTERVAL_MS = 5000L
    private const val MAX_RETRY_COUNT = 20

    /**
     * Ids stay here from the moment a batch poll sends them until a terminal status, a finished
     * download or the final polling round releases them.
     */
    private val pendingTaskIds = mutableSetOf<String>()

    private fun addPending(taskId: String) {
        pendingTaskIds.add(taskId)
    }

    private fun removePending(taskId: String?) {
        pendingTaskIds.remove(taskId)
    }

    private fun isPending(taskId: String?): Boolean {
        // Null or blank ids are never reported as pending, so beans without an id are not blocked
        // by this check.
        return !taskId.isNullOrBlank() && pendingTaskIds.contains(taskId)
    }

    private fun addAllPending(taskIds: List<String>) {
        pendingTaskIds.addAll(taskIds)
    }

    private fun isAllPending(taskIds: List<String>?): Boolean {
        return !taskIds.isNullOrEmpty() && pendingTaskIds.containsAll(taskIds)
    }

    suspend fun querySingleTask(
        taskId: String?,
        maxCount: Int = 1,
        interval: Long = DEFAULT_INTERVAL_MS,
        count: Int = 0
    ): TaskItem? {
        if (taskId.isNullOrEmpty()) return null
        // Past the retry budget, a new TaskItem built from the id and 1 is returned instead of
        // null. With the default maxCount of 1, calls run at count 0 and 1, and the call at count
        // 2 returns here, so there are at most two requests.
        if (count > maxCount) return TaskItem(taskId, 1)

        return withContext(Dispatchers.IO) {
            val data = apiQuerySingleTask(taskId).data
            if (data != null) {
                when {
                    data.ok() -> data // Success, return the task item for the caller to handle
                    data.failed() -> null
                    else -> {
                        delay(interval)
                        querySingleTask(taskId, maxCount, interval, count + 1)
                    }
                }
            } else {
                // A missing response body is treated like an unfinished task and is retried after
                // the same delay.
                delay(interval)
                querySingleTask(taskId, maxCount, interval, count + 1)
            }
        }
    }

    fun querySingleTaskAsync(
        taskId: String?,
        maxCount: Int = 1,
        interval: Long = DEFAULT_INTERVAL_MS,
        count: Int = 0,
        callback: (TaskItem?) -> Unit
    ) {
        if (taskId.isNullOrEmpty()) {
            callback(null)
            return
        }
        // Runs the query on a new IO scope, so the callback is invoked on an IO thread rather than
        // the caller's thread.
        CoroutineScope(Dispatchers.IO).launch {
            val result = querySingleTask(taskId, maxCount, interval, count)
            callback(result)
        }
    }

    private fun downloadResultZip(bean: ScanResultBean, url: String) {
        val ext = FileUtils.getFileName(url)
        // The value from getFileName is compared with ".zip". Any other value is passed on as the
        // extension of a single saved file.
        if (ext == ".zip") {
            ScanStorage.downloadAndUnzip(url, bean.type, ".zip", ZipResultCallback(bean))
        } else {
            ScanStorage.downloadAndSave(
                url,
                bean.type,
                ext,
                FilePathCallback(bean)
            )
        }
    }

    private fun applyTaskStatus(taskItem: TaskItem, bean: ScanResultBean) {
        when (taskItem.status) {
            // Status 2 with a valid URL leaves the id pending until a download callback clears it.
            // Other statuses besides 3 stay pending and are polled again until polling ends.
            2 -> {
                val url = taskItem.result
                if (!url.isNullOrEmpty() && ApkNameUtils.isValidUrl(url)) {
                    downloadResultZip(bean, url)
                } else {
                    removePending(taskItem.taskId)
                }
            }
            3 -> {
                removePending(taskItem.taskId)
                bean.progress = 5
                bean.resFilePath = null
                ScanDataManager.flagScanForSync(bean)
            }
        }
    }

    fun queryTasks(
        list: List<ScanResultBean>?,
        maxCount: Int = 1,
        interval: Long = DEFAULT_INTERVAL_MS,
        count: Int = 0
    ) {
        if(!ServiceLocator.getUserManager().isLogin) return
        if (list.isNullOrEmpty()) return
        // The recursion ends here. With maxCount 1, rounds run at count 0 and 1, and the call at
        // count 2 returns without querying.
        if (count > maxCount) return

        val validBeans = list.filter { bean ->
            bean.progress == 4 && (count > 0 || !isPending(bean.taskId))
        }
        val taskIds = validBeans.mapNotNull { it.taskId }
        if (taskIds.isEmpty()) return
        // Ids are marked before the coroutine starts, so an overlapping call made right away
        // already sees them as pending.
        addAllPending(taskIds)
        CoroutineScope(Dispatchers.IO).launch {
            val data = apiQueryTasks(taskIds).data
            if (data != null) {
                data.tasks?.let { tasks ->
                    if (tasks.isNotEmpty()) {
                        for (t in tasks) {
                            val tid = t.taskId
                            if (tid.isNullOrEmpty()) continue
                            // When several beans share a task id, only the first one is updated.
                            var resultBeans = list.filter{ it.taskId == t.taskId }
                            val bean = ListUtils.getOrNull(resultBeans, 0)
                            if (bean != null) {
                                applyTaskStatus(t, bean)
                            }
                        }
                    }
                }
            }
            // On the last round, every id not reported with status 2 is released, including all of
            // them when the response was null. Ids with status 2 are left for the download
            // callbacks to clear.
            if (count >= maxCount) {
                val downloading = data?.tasks.orEmpty().filter { it.status == 2 }.map { it.taskId }
                taskIds.filter { it !in downloading }.forEach { removePending(it) }
            }
            delay(interval)
            // The next round reuses the original list and filters it again, so beans moved off
            // progress 4 by a callback drop out.
            queryTasks(list, maxCount, interval, count + 1)
        }
    }

    // ──────────────────────────────────────────
    // Callbacks
    // ──────────────────────────────────────────

    private class ZipResultCallback(
        private val bean: ScanResultBean
    ) : ScanStorage.IStorageCallback<List<String>> {

        /**
         * An empty path list is handled like a failure, with progress 5 and no result path.
         */
        override fun onSuccess(paths: List<String>) {
            removePending(bean.taskId)
            if (paths.isNotEmpty()) {
                bean.progress = 3
                bean.resFilePath = ScanDataManager.joinList(paths)
                ScanDataManager.flagScanForSync(bean)
            } else {
                bean.progress = 5
                bean.resFilePath = null
                ScanDataManager.flagScanForSync(bean)
            }
        }

        override fun onFailed() {
            removePending(bean.taskId)
            bean.progress = 5
            bean.resFilePath = null
            ScanDataManager.flagScanForSync(bean)
        }
    }

    private class FilePathCallback(
        private val bean: ScanResultBean
    ) : ScanStorage.IStorageCallback<String> {

        /**
         * The pending id is cleared before the bean is updated, so a later poll can pick up this
         * task again even if syncing is slow.
         */
        override fun onSuccess(data: String) {
            removePending(bean.taskId)
            bean.progress = 3
            bean.resFilePath = data
            ScanDataManager.flagScanForSync(bean)
        }

        override fun onFailed() {
            removePending(bean.taskId)
            bean.progress = 5
            bean.resFilePath = null
            ScanDataManager.flagScanForSync(bean)
        }
    }
}
