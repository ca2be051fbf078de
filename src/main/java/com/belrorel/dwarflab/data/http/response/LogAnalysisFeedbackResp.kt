/*
 * Wraps a code, a message and a feedback payload, all nullable.
 */
package com.belrorel.dwarflab.data.http.response

data class LogAnalysisFeedbackResp(
    val code: Int?,
    val message: String?,
    val data: LogAnalysisFeedbackData?
)
