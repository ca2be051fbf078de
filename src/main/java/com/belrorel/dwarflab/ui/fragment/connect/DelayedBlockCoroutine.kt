package com.belrorel.dwarflab.ui.fragment.connect

import kotlinx.coroutines.delay

class DelayedBlockCoroutine(
    private val delayMs: Long,
    private val model: DeviceConnectViewModel,
    private val attemptId: Long,
    private val block: () -> Unit
) {
    suspend fun run() {
        delay(delayMs)
        // The block runs through runCatchingAttempt with the attempt id captured at creation.
        model.runCatchingAttempt(attemptId, block)
    }
}
