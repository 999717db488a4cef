/*
 * Reports whether a task result is still pending: null never is, while a missing sync flag, sync
 * with empty result, or non-sync with empty taskId all are.
 */
@file:JvmName("TaskResultChecker")

package app.task

import com.smart.scan.api.bean.TaskResult

fun TaskResult?.isPendingSync(): Boolean {
    if (this == null) return false
    if (sync == null) return true

    if (sync == true) {
        val result = this.result
        if (result == null || result.isEmpty()) return true
    }

    if (sync == false) {
        val taskId = this.taskId
        if (taskId == null || taskId.isEmpty()) return true
    }

    return false
}
