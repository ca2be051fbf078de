/*
 * Envelope pairing a nullable code and message with an optional task detail.
 */
package com.belrorel.dwarflab.data.http.response

data class LogAnalysisDetailResp(
    val code: Int?,
    val message: String?,
    val data: LogAnalysisTaskDetail?
)
