/*
 * Waits until the disconnect sequence rises strictly above the value captured at attempt entry. It
 * then completes the winner with true only if the coordinator still treats the epoch as current.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade.multi

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first

/**
 * 断开赢家：disconnectSequence 一旦大于本 attempt 入口时的值，且 epoch 仍为当前，
 * 则以 true 完成 winner。
 */
internal object DisconnectWinnerWatcher {
    context (ops: MultiUpgradeCoordinator)
    suspend operator fun invoke(
        disconnectSeq: StateFlow<Long>,
        epoch: Long,
        winner: CompletableDeferred<Boolean>,
        disconnectSeqAtEntry: Long
    ) {
        disconnectSeq.first { it > disconnectSeqAtEntry }
        if (ops.isCurrentEpoch(epoch)) {
            winner.complete(true)
        }
    }
}
