package com.smart.scan.api.bean

/**
 * One async task: status 1 pending, 2 done (result holds the result URL), 3 failed.
 */
class TaskItem(var taskId: String? = null, var status: Int = 0, var result: String? = null) {

    fun ok(): Boolean = status == 2

    fun failed(): Boolean = status == 3

    val okResult: String?
        get() = if (ok()) result else null
}
