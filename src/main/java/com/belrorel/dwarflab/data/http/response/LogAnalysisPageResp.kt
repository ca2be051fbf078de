/*
 * Wraps a code, a message and one LogAnalysisPageData, all nullable.
 */
package com.belrorel.dwarflab.data.http.response

data class LogAnalysisPageResp(
    val code: Int?,
    val message: String?,
    val data: LogAnalysisPageData?
)
