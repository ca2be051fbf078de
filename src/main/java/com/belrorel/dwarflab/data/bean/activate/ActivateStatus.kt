/*
 * Immutable snapshot of one record's activation, device and warranty fields.
 */
package com.belrorel.dwarflab.data.bean.activate

/**
 * activateTime, warrantyPeriod and warrantyStatus may be null, so readers must handle them absent.
 */
data class ActivateStatus(
    val activateCode: String,
    val activateCodeCreateTime: Int,
    val activateProcessStatus: Int,
    val activateStatus: Int,
    val activateTime: Long?,
    val createTime: String,
    val id: Int,
    val issuer: Int,
    val mac: String,
    val sn: String,
    val updateTime: String,
    val warrantyPeriod: Long?,
    val warrantyStatus: Boolean?
)
