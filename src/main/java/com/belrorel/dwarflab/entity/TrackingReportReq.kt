/*
 * Carries a tracking report request; every field, including the Long timestamp, is nullable.
 */
package com.belrorel.dwarflab.entity

data class TrackingReportReq(
    val ct: String?,
    val ek: String?,
    val iv: String?,
    val nonce: String?,
    val tag: String?,
    val timestamp: Long?
)
