/*
 * Holds device, user, fault and file details as one flat record; every field has a default, so an
 * instance can be built with no arguments and set by name.
 */
package com.belrorel.dwarflab.utils.bucket

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class and its fields, so lookups by
 * field name still find them.
 */
@Keep
data class UploadRequestJson(
        val deviceId: String = "",
        val deviceName: String = "",
        val faultType: Int = 0,
        val fileMd5: String = "",
        val fileSize: Long = 0L,
        val netMac: String = "",
        val sn: String = "",
        val time: Long = 0,
        val userId: String = "",
        val email: String = "",
        val occurDate: String = "",
        val appPlatform: Int = 0,
        val appVersion: String = "",
        val deviceVersion: String = "",
        val id: Long = 0,
        val stitchParam: String = "",
        val dwarfDir: String = "",
)
