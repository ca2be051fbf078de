/*
 * Pairs a file's MD5 string with the TaskRunState that handling it reached.
 */
package com.belrorel.dwarflab.data.bean.task

import com.belrorel.dwarflab.entity.enum_.TaskRunState

data class TaskHandleResult(
    val fileMd5: String,
    val state: TaskRunState
)
