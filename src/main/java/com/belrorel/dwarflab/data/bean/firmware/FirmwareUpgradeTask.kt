/*
 * Describes one firmware download and install for either image kind, with link, checksum, size and
 * optional diff and app-update details. Callers build the FirmwareInfo request through
 * toFirmwareInfo, passing the installed version string; deviceId defaults to 6 unless the caller
 * overrides it.
 */
package com.belrorel.dwarflab.data.bean.firmware

import com.belrorel.dwarflab.data.http.request.FirmwareInfo
import com.belrorel.dwarflab.data.http.response.FileDiff

/**
 * 固件升级任务
 *
 * MAIN 与 SUB 共用此模型，通过 [firmwareType] 区分
 */
data class FirmwareUpgradeTask(
    val firmwareType: FirmwareType,
    val downloadLink: String,
    val fileMd5: String,
    val fileName: String,
    val fileSize: Long,
    val rollbackIndex: Long,
    val versionDisplay: String,
    val upgradeTimeoutSec: Int = 0,
    val updateFileType: Int = 0,
    val fileDiff: FileDiff? = null,
    val updateContent: String = "",
    val targetAppVersion: String? = null,
    val targetAppUpdateContent: String? = null,
    val targetAppFileSize: Long? = null,
) {
    /**
     * Both MD5 fields carry fileMd5. newVersion takes versionDisplay, while oldVersion takes the
     * caller's currentVersion.
     */
    fun toFirmwareInfo(currentVersion: String, deviceId: Int = 6): FirmwareInfo = FirmwareInfo(
        deviceId = deviceId,
        fileMd5 = fileMd5,
        fullFileMd5 = fileMd5,
        fileName = fileName,
        fileSize = fileSize,
        newVersion = versionDisplay,
        oldVersion = currentVersion,
        updateFileType = when (firmwareType) {
            // The request's file type comes from firmwareType rather than from the updateFileType
            // property: SUB gives 0.
            FirmwareType.SUB -> 0
            // MAIN gives 1. Because this `when` has no else branch, adding a FirmwareType constant
            // fails compilation until it gets a branch here.
            FirmwareType.MAIN -> 1
        }
    )
}
