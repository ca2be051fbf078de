/*
 * Describes a notice in which every field defaults to null, so any of them may be absent; create
 * and update times appear both as strings and as Long timestamps.
 */
package com.belrorel.dwarflab.data.bean.system

data class AppNotice(
    val content: String? = null,
    val createTime: String? = null,
    val createTimestamp: Long? = null,
    val id: Long? = null,
    val os: Int? = null,
    val publishEnd: String? = null,
    val publishStart: String? = null,
    val status: Int? = null,
    val title: String? = null,
    val updateTime: String? = null,
    val updateTimestamp: Long? = null
)
