/*
 * Deletes the firmware package at filePath and logs whether the deletion happened. runCatching
 * logs any thrown error instead of letting it propagate to the caller.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade

import com.belrorel.lib_base.utils.FileUtil
import java.io.File
import unnamed.AppLog
suspend fun OTAUpgradeFragment.cleanupFirmwarePackageCoroutine(filePath: String, reason: String) {
    runCatching {
        val deleted = FileUtil.deleteFile(File(filePath))
        AppLog.log("OTAUpgradeFragment", "cleanupFirmwarePackage deleted:$deleted reason:$reason filePath:$filePath")
    }.onFailure { error ->
        AppLog.logError("OTAUpgradeFragment", "cleanupFirmwarePackage failed reason:$reason filePath:$filePath", error)
    }
}
