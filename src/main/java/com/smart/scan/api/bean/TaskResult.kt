package com.smart.scan.api.bean

import com.smart.scan.library.annotation.NotProguard

/**
 * 单个任务结果。
 */
@NotProguard
data class TaskResult(
    var sync: Boolean? = true,
    var result: String?,
    var taskId: String?
)
