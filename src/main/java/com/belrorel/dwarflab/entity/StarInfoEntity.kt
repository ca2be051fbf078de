/*
 * Immutable record for one downloadable file: its device, checksum, link and version, its size as
 * a number and as text, and an optional diff.
 */
package com.belrorel.dwarflab.entity

data class StarInfoEntity(
    val bsdiffStatus: Int,
    val createTime: String,
    val deviceId: String,
    val fileDiff: FileDiff?,
    val fileMd5: String,
    val fileName: String,
    val fileSize: Long,
    val fileSizeStr: String,
    val id: Int,
    val link: String,
    val status: Int,
    val updateContent: String,
    val updateFileType: Int,
    val updateTime: String,
    val version: String
)
