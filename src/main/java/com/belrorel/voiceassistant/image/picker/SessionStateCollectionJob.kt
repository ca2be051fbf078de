/*
 * Collects the session's UI state flow, handing each state to a SessionStateHandler.
 */
package com.belrorel.voiceassistant.image.picker

internal class SessionStateCollectionJob(
    private val fragment: VoiceImagePickerFragment,
) {
    suspend fun collectState() {
        viewModelOf(fragment).session.stateFlow.collect(SessionStateHandler(fragment))
    }
}
