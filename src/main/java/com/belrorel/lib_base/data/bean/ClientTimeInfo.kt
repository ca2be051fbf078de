/*
 * Comparison of client and server clocks in which every field is nullable.
 */
package com.belrorel.lib_base.data.bean

data class ClientTimeInfo(
    val clientTime: String?,
    val isValid: Boolean?,
    val serverTime: String?,
    val timeDiffSeconds: Int?
)
