/*
 * Holds one file-diff record from an HTTP response: file metadata plus the old and new version
 * names, links and MD5 checksums, passable between Android components as a Parcelable.
 */
package com.belrorel.dwarflab.data.http.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FileDiff(
    val bucket: String,
    val bucketKey: String,
    val createTime: String,
    val createTimestamp: Long,
    val fileMd5: String,
    val fileName: String,
    val fileSize: Long,
    val fileSizeStr: String,
    val id: Int,
    val link: String,
    val logMsg: String,
    val newVersion: String,
    val newVersionFileMd5: String,
    val newVersionLink: String,
    val oldVersion: String,
    val oldVersionFileMd5: String,
    val oldVersionLink: String,
    val orgFileId: Int,
    val orgFileType: String,
    val taskStatus: Int,
    val updateTime: String,
    val updateTimestamp: Long
): Parcelable
