package com.belrorel.dwarflab.ui.fragment.upgrade.multi

import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.firmware.FirmwareUpgradeTask


/**
 * 以应用 files 目录创建下载器，下载任务对应的固件文件。
 */
internal object UploadFirmwareSuspend {
    suspend operator fun invoke(
        mac: String,
        task: FirmwareUpgradeTask,
        onProgress: (String, Long, Long) -> Unit
    ): MultiFirmwareDownloader.DownloadResult {
        // Each call builds its own downloader rooted at the app files directory and returns the
        // download result (Success carries the file).
        val downloader = MultiFirmwareDownloader(App.instance.filesDir)
        return downloader.downloadWithTimeout(mac, task, onProgress)
    }
}
