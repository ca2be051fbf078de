package com.belrorel.dwarflab.data.http.response

import com.google.gson.annotations.SerializedName

// feedback
data class LogAnalysisFeedbackReq(
    @SerializedName("feedback_status") val feedbackStatus: Int,
    @SerializedName("feedback_message") val feedbackMessage: String? = null
)
