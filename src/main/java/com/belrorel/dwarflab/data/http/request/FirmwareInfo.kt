/*
 * Holds details of a firmware file, including sizes, hashes and version strings, in mutable
 * fields.
 */
package com.belrorel.dwarflab.data.http.request

data class FirmwareInfo(
    var deviceId: Int,
    var fileMd5: String,
    var fullFileMd5: String,
    var fileName: String,
    var fileSize: Long,
    var updateFileType: Int,
    var newVersion: String,
    var oldVersion: String,
    var updateType: Int = 0
)
