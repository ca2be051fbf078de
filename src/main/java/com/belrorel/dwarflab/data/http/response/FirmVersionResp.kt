package com.belrorel.dwarflab.data.http.response

import com.belrorel.dwarflab.data.bean.camera.FwVersion
import com.belrorel.dwarflab.data.http.request.FirmwareInfo
import unnamed.PackageMode

/**
 * The cloud's answer to "is there newer firmware for this device" (up-version-ex): the newest
 * package with its download link, checksum and size, the diff package from the installed version
 * when there is one, and how the upgrade is offered. updateType 1 forces the upgrade;
 * firmwareType says which firmware the package is for (1 the main, 0 the sub firmware); version is
 * the package's version as "major.minor.patch[.build]". Gson fills the fields, so a field the
 * answer leaves out is null (or 0 / false).
 */
data class FirmVersionResp(
    val deviceId: Int = 0,
    val version: String = "",
    val link: String = "",
    val fileMd5: String = "",
    val fileName: String = "",
    val fileSize: Long = 0L,
    val fileSizeStr: String = "",
    val fileDiff: FileDiff? = null,
    val isFullUpgrade: Boolean = false,
    val updateType: Int? = null,
    val updateFileType: Int = 0,
    val firmwareType: Int? = null,
    val rollbackIndex: Long = 0L,
    val upgradeTimeout: Int = 0,
    val updateContent: String? = null,
    val targetAppVersion: String? = null,
    val targetAppUpdateContent: String? = null,
    val targetAppFileSize: Long? = null,
    val targetAppRollbackIndex: Long? = null,
) {
    /** The package's version for this device; parts the version string lacks count as 0. */
    fun toFwVersion(): FwVersion {
        val parts = version.trim().removePrefix("V").removePrefix("v").split('.').map { it.toIntOrNull() ?: 0 }
        return FwVersion(
            fwMajorVersion = parts.getOrElse(0) { 0 },
            fwMinorVersion = parts.getOrElse(1) { 0 },
            fwPatchVersion = parts.getOrElse(2) { 0 },
            deviceId = deviceId,
            fwBuildVersion = parts.getOrElse(3) { 0 },
        )
    }

    /**
     * What the device is told about the package it receives: the diff from [oldFwVersion] when the
     * answer offers one and neither the answer nor [packageMode] asks for the full package, else
     * the full package. newVersion is printed as the version check prints it.
     */
    fun getFirmwareInfo(oldFwVersion: String, packageMode: PackageMode = PackageMode.AUTO): FirmwareInfo {
        val diff = fileDiff?.takeIf { !isFullUpgrade && packageMode != PackageMode.FORCE_FULL }
        return FirmwareInfo(
            deviceId = deviceId,
            fileMd5 = diff?.fileMd5 ?: fileMd5,
            fullFileMd5 = fileMd5,
            fileName = diff?.fileName ?: fileName,
            fileSize = diff?.fileSize ?: fileSize,
            updateFileType = updateFileType,
            newVersion = toFwVersion().getVersionString(deviceId == 1),
            oldVersion = oldFwVersion,
            updateType = updateType ?: 0,
        )
    }
}
