/*
 * Collects the view model's per-source tab state flow, passing each map to SelectedStateCollector.
 */
package com.belrorel.voiceassistant.image.picker

internal class SelectedStateCollectionJob(
    private val fragment: VoiceImagePickerFragment,
) {
    suspend fun collectState() {
        viewModelOf(fragment).state.collect(SelectedStateCollector(fragment))
    }
}
