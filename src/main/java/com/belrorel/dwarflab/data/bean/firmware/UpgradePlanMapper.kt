/*
 * Turns one server firmware-version response into an UpgradePlan. mapSingle returns
 * NoUpgradeNeeded for a null response. It throws UpgradePlanProtocolException when a download
 * field is blank or when firmwareType is absent or unknown. Otherwise it routes on firmwareType to
 * a main-only or sub-only plan whose task is built by toTask. mapSingle never yields
 * UpgradeMainThenSub.
 */
package com.belrorel.dwarflab.data.bean.firmware

import com.belrorel.dwarflab.data.http.response.FirmVersionResp

object UpgradePlanMapper {

    /**
     * Any other updateType, including null, gives isForce false.
     */
    const val UPDATE_TYPE_FORCE = 1
    const val FIRMWARE_TYPE_SUB = 0
    const val FIRMWARE_TYPE_MAIN = 1

    /** 服务端响应不符合协议（缺关键字段或 firmwareType 未知）时抛出。 */
    class UpgradePlanProtocolException(message: String) : IllegalStateException(message)

    /**
     * Zero and negative values collapse to -1; for example, 0 becomes -1 and 7 stays 7.
     */
    internal fun normalizeRollbackIndex(value: Long): Long = value.takeIf { it > 0L } ?: -1L

    private fun toTask(
        record: FirmVersionResp,
        firmwareType: FirmwareType,
        targetRollbackIndex: Long,
    ): FirmwareUpgradeTask {
        // On a mismatch, require throws IllegalArgumentException rather than
        // UpgradePlanProtocolException.
        require(
            (firmwareType == FirmwareType.MAIN && record.firmwareType == FIRMWARE_TYPE_MAIN)
                    || (firmwareType == FirmwareType.SUB && record.firmwareType == FIRMWARE_TYPE_SUB)
        ) { "firmwareType 与记录不一致，疑似 updateType（强制）误流入大/小判别" }
        // The MD5 is trimmed of surrounding whitespace, and a null updateContent becomes an empty
        // string.
        return FirmwareUpgradeTask(
            firmwareType = firmwareType,
            downloadLink = record.link,
            fileMd5 = record.fileMd5.trim(),
            fileName = record.fileName,
            fileSize = record.fileSize,
            rollbackIndex = normalizeRollbackIndex(targetRollbackIndex),
            versionDisplay = record.version,
            upgradeTimeoutSec = record.upgradeTimeout,
            updateFileType = record.updateFileType,
            fileDiff = record.fileDiff,
            updateContent = record.updateContent.orEmpty(),
            targetAppVersion = record.targetAppVersion,
            targetAppUpdateContent = record.targetAppUpdateContent,
            targetAppFileSize = record.targetAppFileSize,
        )
    }

    fun mapSingle(resp: FirmVersionResp?): UpgradePlan {
        resp ?: return UpgradePlan.NoUpgradeNeeded

        // This check runs before the firmwareType check, so a response missing both reports the
        // download fields.
        if (resp.link.isNullOrBlank() || resp.fileMd5.isNullOrBlank() || resp.fileName.isNullOrBlank()) {
            throw UpgradePlanProtocolException(
                "服务端响应缺关键下载字段（link空白:${resp.link.isNullOrBlank()}, md5空白:${resp.fileMd5.isNullOrBlank()}, fileName空白:${resp.fileName.isNullOrBlank()}）"
            )
        }

        val isForce = resp.updateType == UPDATE_TYPE_FORCE
        val firmwareType = resp.firmwareType
            ?: throw UpgradePlanProtocolException("服务端响应缺 firmwareType 字段（无法判定大/小固件，不猜测防投错包）")
        // 按 firmwareType 路由：1=大固件 → UpgradeMainOnly，0=小固件 → UpgradeSubOnly。
        return when (firmwareType) {
            // expectMore depends only on whether targetAppRollbackIndex is present, not on its
            // value, so even a zero value sets it.
            FIRMWARE_TYPE_MAIN ->
                UpgradePlan.UpgradeMainOnly(
                    mainTask = toTask(resp, FirmwareType.MAIN, resp.rollbackIndex),
                    isForce = isForce,
                    // 存在 targetAppRollbackIndex 即仍待更多迭代。
                    expectMore = resp.targetAppRollbackIndex != null,
                )
            // A sub-only plan never carries expectMore, even when targetAppRollbackIndex is
            // present.
            FIRMWARE_TYPE_SUB ->
                UpgradePlan.UpgradeSubOnly(
                    subTask = toTask(resp, FirmwareType.SUB, resp.rollbackIndex),
                    isForce = isForce,
                )
            else -> throw UpgradePlanProtocolException(
                "未知 firmwareType:${resp.firmwareType}（真实契约仅 0=APP/1=SYS，不猜测防投错包）"
            )
        }
    }
}
