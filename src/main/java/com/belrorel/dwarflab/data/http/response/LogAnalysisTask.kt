/*
 * Holds one log analysis task as Gson maps it from a JSON response, binding snake_case keys to
 * camelCase properties through @SerializedName. Every property is nullable, so a key missing from
 * the payload leaves null. toString prints only some fields, passing faultContent through
 * brief(40) and userId through masked.
 */
package com.belrorel.dwarflab.data.http.response

import com.google.gson.annotations.SerializedName

/**
 * 日志分析任务。
 */
data class LogAnalysisTask(
    val id: String?,
    val identifier: String?,
    val classification: String?,
    @SerializedName("fault_content") val faultContent: String?,
    @SerializedName("device_name") val deviceName: String?,
    @SerializedName("device_version") val deviceVersion: String?,
    @SerializedName("app_version") val appVersion: String?,
    val status: Int?,
    val stage: String?,
    val progress: Int?,
    @SerializedName("df_log_id") val dfLogId: Int?,
    @SerializedName("ticket_id") val ticketId: String?,
    @SerializedName("user_id") val userId: String?,
    @SerializedName("created_at") val createdAt: String?,
    @SerializedName("created_at_ms") val createdAtMs: Long?,
    @SerializedName("updated_at") val updatedAt: String?,
    @SerializedName("updated_at_ms") val updatedAtMs: Long?,
    @SerializedName("is_read") val isRead: Boolean?,
) {
    // 故障内容截断、用户 ID 脱敏后输出
    override fun toString(): String =
        "LogAnalysisTask(id=$id, classification=$classification, " +
            "faultContent=${faultContent.brief(40)}, deviceName=$deviceName, " +
            "status=$status, userId=${userId.masked()}, createdAt=$createdAt, isRead=$isRead)"

    /**
     * Named codes for the status property, which is Int? and so may also be null.
     */
    companion object {
        const val STATUS_PENDING = 0
        const val STATUS_PROCESSING = 1
        const val STATUS_COMPLETED = 2
        /**
         * Failure is negative while the other codes run upward from 0, so test status with
         * equality, not range comparisons.
         */
        const val STATUS_FAILED = -1
    }
}
