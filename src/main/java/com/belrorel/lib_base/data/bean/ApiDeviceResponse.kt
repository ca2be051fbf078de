/*
 * Response envelope with a data payload plus nullable code and message.
 */
package com.belrorel.lib_base.data.bean

data class ApiDeviceResponse<T>(
    val data: T,
    val code: Int?,
    val message: String?
)
