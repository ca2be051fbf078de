/*
 * Holds the detail of a log analysis task as Gson maps it from JSON. Snake_case keys are bound
 * through SerializedName, and every field is nullable, so a key missing from the response leaves
 * its field null. Device status and user result are parsed as their own nested types.
 */
package com.belrorel.dwarflab.data.http.response

import com.google.gson.annotations.SerializedName

/**
 * 日志解析任务详情响应体：反映后端任务最新状态与解析结果。
 */
data class LogAnalysisTaskDetail(
    val id: String?,
    val identifier: String?,
    val classification: String?,
    @SerializedName("fault_content") val faultContent: String?,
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
    @SerializedName("error_code") val errorCode: String?,
    @SerializedName("error_message") val errorMessage: String?,
    @SerializedName("finished_at") val finishedAt: String?,
    @SerializedName("finished_at_ms") val finishedAtMs: Long?,
    @SerializedName("device_status") val deviceStatus: DeviceStatus?,
    @SerializedName("user_result") val userResult: AnalysisUserResult?,
) {
    /**
     * Logs only some fields. Fault content passes through brief(40) and the user id through
     * masked(). The identifier, the other ids, millisecond timestamps, update and finish times and
     * the error message are left out. Nested objects print through their own toString.
     */
    override fun toString() = "LogAnalysisTaskDetail(id=$id, classification=$classification, " +
            "faultContent=${faultContent.brief(40)}, status=$status, stage=$stage, progress=$progress, " +
            "errorCode=$errorCode, userId=${userId.masked()}, createdAt=$createdAt, " +
            "deviceStatus=$deviceStatus, userResult=$userResult)"
}
