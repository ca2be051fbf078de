/*
 * Passes each session UI state from the flow straight to the fragment's renderSession, with no
 * filtering or transformation.
 */
package com.belrorel.voiceassistant.image.picker

import kotlinx.coroutines.flow.FlowCollector

internal class SessionStateHandler(
    private val fragment: VoiceImagePickerFragment,
) : FlowCollector<ImagePickerSession.UiState> {
    suspend fun handleSessionState(state: ImagePickerSession.UiState) {
        fragment.renderSession(state)
    }

    override suspend fun emit(value: ImagePickerSession.UiState) = handleSessionState(value)
}
