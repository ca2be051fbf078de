/*
 * Binds one download attempt's fixed inputs (mac, task, attempt id and progress callback), so a
 * caller supplies only the watchdog. Invoking it suspends in runDownloadAttempt and returns that
 * call's result.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade.multi

import com.belrorel.dwarflab.data.bean.firmware.FirmwareUpgradeTask
import com.belrorel.dwarflab.net.FirmwareTransferWatchdog

internal class UpgradeAttemptCoroutine(
    private val downloader: MultiFirmwareDownloader,
    private val mac: String,
    private val task: FirmwareUpgradeTask,
    private val attemptId: String,
    private val onProgress: (String, Long, Long) -> Unit
) {
    suspend operator fun invoke(watchdog: FirmwareTransferWatchdog) =
        downloader.runDownloadAttempt(mac, task, attemptId, watchdog, onProgress)
}
