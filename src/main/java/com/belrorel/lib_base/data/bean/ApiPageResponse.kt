/*
 * Paged list response in which data and every paging field may be null.
 */
package com.belrorel.lib_base.data.bean

data class ApiPageResponse<T>(
    val code: Int?,
    val data: List<T>?,
    val msg: String?,
    val pageIndex: Int?,
    val pageSize: Int?,
    val total: Int?
)
