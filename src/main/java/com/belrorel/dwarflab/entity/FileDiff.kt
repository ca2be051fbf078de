/*
 * Read-only record pairing an old and a new version, each with its own link and MD5, plus the
 * file's bucket, size, status and timestamps.
 */
package com.belrorel.dwarflab.entity

/**
 * All twenty properties are vals and take part in the generated equality.
 */
data class FileDiff(
    val bucket: String,
    val bucketKey: String,
    val createTime: String,
    val fileMd5: String,
    val fileName: String,
    val fileSize: Long,
    val fileSizeStr: String,
    val id: Int,
    val link: String,
    val logMsg: String,
    val newVersion: String,
    val newVersionLink: String,
    val oldVersion: String,
    val oldVersionLink: String,
    val orgFileId: Int,
    val orgFileType: String,
    val taskStatus: Int,
    val updateTime: String,
    val newVersionFileMd5: String,
    val oldVersionFileMd5: String,
)
