/*
 * Collects the current account's updates from VoiceImageCache.manager through rateLimit(100L) and
 * refreshes the dialog via RefreshOnEmit.
 */
package com.belrorel.voiceassistant.ui.dialog

import unnamed.VoiceImageCache
import unnamed.rateLimit

class AsrDialogFlowCollector(
    private val dialog: AsrDialog
) {

    /**
     * Suspends until the flow ends or the calling coroutine is cancelled.
     */
    suspend fun run() {
        VoiceImageCache.manager.observe(VoiceImageCache.currentAccount())
            .rateLimit(100L)
            .collect(RefreshOnEmit(dialog))
    }
}
