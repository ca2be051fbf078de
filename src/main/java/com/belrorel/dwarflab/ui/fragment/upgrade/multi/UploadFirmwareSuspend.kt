package com.belrorel.dwarflab.ui.fragment.upgrade.multi

import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.firmware.FirmwareUpgradeTask

import java.io.File

/**
 * 以应用 files 目录创建下载器，下载任务对应的固件文件。
 */
internal object UploadFirmwareSuspend {
    suspend operator fun invoke(
        url: String,
        task: FirmwareUpgradeTask,
        onProgress: (bytesRead: Long, contentLength: Long, percent: Long) -> Unit
    ): File {
        // Each call builds its own downloader rooted at the app files directory and returns the
        // downloaded File.
        val downloader = MultiFirmwareDownloader(App.instance.filesDir)
        return downloader.downloadWithTimeout(url, task, onProgress)
    }
}
