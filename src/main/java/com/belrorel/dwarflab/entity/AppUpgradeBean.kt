/*
 * Carries one app upgrade record: version and date strings, notice and update text, and integer
 * status and type codes.
 */
package com.belrorel.dwarflab.entity

data class AppUpgradeBean(
    val createTime: String,
    val id: Int,
    val minSupportVer: String,
    val notice: String,
    val os: String,
    val releaseDate: String,
    val status: Int,
    val upVersion: String,
    val updateContent: String,
    val updateTime: String,
    val updateType: Int
)
