/*
 * Holds an optional list of TaskItem entries, null when none is given.
 */
package com.smart.scan.api.bean

import com.smart.scan.library.annotation.NotProguard

@NotProguard
data class TasksData(
    var tasks: List<TaskItem>? = null
)
