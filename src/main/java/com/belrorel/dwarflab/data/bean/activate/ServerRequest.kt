/*
 * Same eight fields as ActivateResult, but a distinct type, so instances of the two never compare
 * equal.
 */
package com.belrorel.dwarflab.data.bean.activate

data class ServerRequest(
    val bizContent: String,
    val bizName: String,
    val charset: String,
    val format: String,
    val msgType: String,
    val sign: String,
    val signType: String,
    val timestamp: Long
)
