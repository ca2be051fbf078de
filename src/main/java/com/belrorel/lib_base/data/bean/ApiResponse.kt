/*
 * Response envelope carrying a payload, nullable code and msg, and server info.
 */
package com.belrorel.lib_base.data.bean

data class ApiResponse<T>(
    val data: T,
    val code: Int?,
    val msg: String?,
    val serverInfo: ServerInfo?
)
