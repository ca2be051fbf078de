/*
 * Renders the active tab's state each time the view model emits a new map of tab states per
 * source.
 */
package com.belrorel.voiceassistant.image.picker

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ImageSource

internal class SelectedStateCollector(
    private val fragment: VoiceImagePickerFragment,
) : FlowCollector<Map<ImageSource, VoiceImagePickerViewModel.TabState>> {
    suspend fun handleSelectedState(map: Map<ImageSource, VoiceImagePickerViewModel.TabState>) {
        // If the map has no entry for the active source, this emission is skipped without
        // rendering.
        val tab = map[activeSourceOf(fragment)] ?: return
        fragment.renderTabState(tab)
    }

    override suspend fun emit(value: Map<ImageSource, VoiceImagePickerViewModel.TabState>) = handleSelectedState(
        value,
    )
}
