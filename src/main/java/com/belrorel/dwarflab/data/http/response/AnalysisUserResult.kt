/*
 * Holds one analysis result with its text fields, thumbnails, read state and feedback state.
 * Gson's SerializedName maps the snake_case JSON keys where the Kotlin names differ.
 */
package com.belrorel.dwarflab.data.http.response

import com.google.gson.annotations.SerializedName

data class AnalysisUserResult(
    // 分类
    val classification: String?,
    // 总结
    val summary: String?,
    // 根源
    @SerializedName("root_cause")
    val rootCause: String?,
    // 建议
    val suggestion: String?,
    // 避免措施
    val avoidance: String?,
    // 语言标识
    val language: String?,
    // 缩略图
    @SerializedName("media_thumbnails")
    val mediaThumbnails: List<MediaThumbnail>?,

    // 已读状态
    @SerializedName("is_read")
    val isRead: Boolean?,
    // 已读时间
    @SerializedName("read_at")
    val readAt: String?,

    // 反馈状态
    @SerializedName("feedback_status")
    val feedbackStatus: Int?,
    // 反馈内容
    @SerializedName("feedback_message")
    val feedbackMessage: String?,
    // 反馈时间
    @SerializedName("feedback_at")
    val feedbackAt: String?
) {
    /**
     * Builds a short log form. The summary goes through brief(40), and thumbnails show only as a
     * count, so a null list prints null. It leaves out rootCause, suggestion, avoidance, language,
     * readAt and feedbackMessage.
     */
    override fun toString(): String {
        return "AnalysisUserResult(" +
            "classification=$classification, " +
            "summary=${summary.brief(40)}, " +
            "mediaThumbnails=${mediaThumbnails?.size}, " +
            "isRead=$isRead, " +
            "feedbackStatus=$feedbackStatus, " +
            "feedbackAt=$feedbackAt" +
            ")"
    }
}
