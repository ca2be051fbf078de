/*
 * Delivers a downloaded firmware file to a device. It rejects a null snapshot as a changed plan
 * source, builds the firmware info from the snapshot and the task, and passes both to the
 * repository's background upload along with the caller's start callback. Progress logging is
 * throttled by the last logged percent and time, which are locals captured by the progress lambda,
 * so each delivery starts fresh. The reply code from the response is returned.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade.multi

import com.belrorel.dwarflab.data.bean.firmware.FirmwareUpgradeTask

import com.belrorel.dwarflab.ui.fragment.upgrade.multi.UpgradeStateHolder.UpgradeDevice
import java.io.File
import unnamed.AppLog
import unnamed.DataRepository
import unnamed.DeliveryAttempt
/**
 * 向设备交付固件：按冻结快照生成 FirmwareInfo 并上传，返回设备回执码。
 */
internal object DeliverFirmwareSuspend {
    /** @param snapshot 与 plan 阶段同一份冻结快照；为 null 时视为计划源已变更。 */
    suspend operator fun invoke(
        task: FirmwareUpgradeTask,
        downloadedFile: File,
        snapshot: UpgradeDevice?,
        onStart: (DeliveryAttempt) -> Unit
    ): Int? {
        if (snapshot == null) throw UpgradePlanSourceChangedException()
        val firmwareInfo = FirmwareVersionKt.buildFirmwareInfo(snapshot, task)
        AppLog.d("MultiUpgradeCoordinator", "deliverer FirmwareInfo: $firmwareInfo")
        // -1 means nothing has been logged yet, so the first event logs. Once 40% is logged, 43%
        // is skipped, and 45% logs only after a second has passed.
        var lastPct = -1
        var lastAt = 0L
        val response = DataRepository.uploadFirmwareInBackground(
            filePath = downloadedFile.absolutePath,
            firmwareInfo = firmwareInfo,
            onStart = onStart,
            onProgress = { progress, total ->
                // 节流：进度前进 ≥5% 且距上次输出 ≥1s 才输出；首次、回退或到达 100% 时立即输出
                val pct = if (total > 0) ((progress * 100) / total).toInt().coerceIn(0, 100) else 0
                val now = System.currentTimeMillis()
                val minStep = 5
                if (pct >= 100 || lastPct < 0 || pct < lastPct ||
                    (pct - lastPct >= minStep && (now - lastAt) >= 1_000L)
                ) {
                    lastPct = pct
                    lastAt = now
                    AppLog.d("MultiUpgradeCoordinator", "upload progress: $pct% ($progress/$total)")
                }
            }
        )
        return response.code
    }
}
