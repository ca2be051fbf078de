/*
 * Suspends until the connection flow holds false, then completes the shared winner with true; a
 * winner already completed elsewhere stays unchanged.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade.multi

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first

/**
 * 连接赢家：连接状态变为断开时，以 true 完成 winner。
 */
internal object ConnectionWinnerWatcher {
    suspend operator fun invoke(
        connection: StateFlow<Boolean>,
        winner: CompletableDeferred<Boolean>
    ) {
        connection.first { !it }
        winner.complete(true)
    }
}
