package com.belrorel.lib_base.data.bean

/**
 * Generic paged response holding a payload, status code, message and paging counts, all nullable.
 */
data class TaskListResponse<T>(
    val data: T?,
    val code: Int?,
    val msg: String?,
    val pageIndex: Int?,
    val pageSize: Int?,
    val total: Int?
)
