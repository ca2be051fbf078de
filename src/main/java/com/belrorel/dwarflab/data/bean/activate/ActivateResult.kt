/*
 * Immutable record of eight fields with the same names and types as ServerRequest, with timestamp
 * as a Long.
 */
package com.belrorel.dwarflab.data.bean.activate

data class ActivateResult (
    val bizContent: String,
    val bizName: String,
    val charset: String,
    val format: String,
    val msgType: String,
    val sign: String,
    val signType: String,
    val timestamp: Long
)
