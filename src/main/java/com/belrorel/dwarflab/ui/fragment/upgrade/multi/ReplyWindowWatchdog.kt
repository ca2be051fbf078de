/*
 * Watches one upload attempt for a missing device reply. It waits for the attempt to start, then
 * polls every 5 seconds. Once the time since uploadedDoneAt reaches the reply window, it cancels
 * the upload. While uploadedDoneAt is null it just keeps polling. A stale epoch or an inactive
 * scope ends the watch without cancelling anything.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade.multi

import com.belrorel.dwarflab.data.bean.firmware.FirmwareUpgradeTask

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import unnamed.AppLog
/**
 * Watchdog：上传完成后超过 [replyWindowMs] 仍无回执，则调用 [UploadAttempt.cancelUpload]
 * 取消上传，按"结果未知"失败终态处理。
 */
object ReplyWindowWatchdog {
    context (ops: MultiUpgradeCoordinator)
    suspend operator fun invoke(
        scope: CoroutineScope,
        attemptStarted: CompletableDeferred<UploadAttempt>,
        epoch: Long,
        replyWindowMs: Long,
        task: FirmwareUpgradeTask
    ) {
        val attempt = attemptStarted.await()
        if (!ops.isCurrentEpoch(epoch) || !scope.isActive) return
        // 每 5 秒轮询一次回执窗口
        ops.delayFunction(5_000)
        while (true) {
            if (!ops.isCurrentEpoch(epoch)) return
            val now = ops.nowProvider()
            val doneAt = attempt.uploadedDoneAt
            if (doneAt != null) {
                val waited = now - doneAt
                // With a 30,000 ms window and a 5 s poll, the cancel happens on the first check at
                // least 30 s after the upload finished.
                if (waited >= replyWindowMs) {
                    AppLog.d("MultiUpgradeCoordinator", "deliver watchdog: reply window ${replyWindowMs}ms exceeded " +
                            "(uploadedDoneAt=$doneAt, waited=${waited}ms, " +
                            "task=${task.fileName}, epoch=$epoch) → cancel upload, 按结果未知失败终态处理")
                    attempt.cancelUpload()
                    return
                }
            }
            if (!ops.isCurrentEpoch(epoch) || !scope.isActive) return
            ops.delayFunction(5_000)
        }
    }
}
