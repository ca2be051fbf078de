/*
 * Holds one page of T items together with its paging counters.
 */
package com.belrorel.lib_base.data.bean

data class PageResponse<T>(
    val curPage: Int,
    val datas: List<T>,
    val offset: Int,
    val over: Boolean,
    val pageCount: Int,
    val size: Int,
    val total: Int
)
