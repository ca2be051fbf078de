/*
 * Holds feedback fields whose Gson SerializedName annotations map them to snake_case JSON keys;
 * all three may be null.
 */
package com.belrorel.dwarflab.data.http.response

import com.google.gson.annotations.SerializedName

data class LogAnalysisFeedbackData(
    @SerializedName("feedback_status")
    val feedbackStatus: Int?,
    @SerializedName("feedback_message")
    val feedbackMessage: String?,
    @SerializedName("feedback_at")
    val feedbackAt: String?
)
