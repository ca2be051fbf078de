/*
 * One page of LogAnalysisTask items with page, page size, total and unread count; snake_case keys
 * map through SerializedName.
 */
package com.belrorel.dwarflab.data.http.response

import com.google.gson.annotations.SerializedName

data class LogAnalysisPageData(
    val items: List<LogAnalysisTask>?,
    val page: Int?,
    @SerializedName("page_size") val pageSize: Int?,
    val total: Int?,
    @SerializedName("unread_count") val unreadCount: Int?
)
