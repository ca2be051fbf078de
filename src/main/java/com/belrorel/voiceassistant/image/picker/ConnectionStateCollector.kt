/*
 * Reacts to connection changes by reloading the DWARF source in the fragment's view model, but
 * only while DWARF is the active tab.
 */
package com.belrorel.voiceassistant.image.picker

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ImageSource

internal class ConnectionStateCollector(
    private val fragment: VoiceImagePickerFragment,
) : FlowCollector<Boolean> {
    suspend fun handleConnectionChange(connected: Boolean) {
        val source = activeSourceOf(fragment)
        if (source == ImageSource.DWARF) {
            if (!connected) {
                viewModelOf(fragment).reloadSource(source)
            } else {
                val tab = viewModelOf(fragment).state.value[ImageSource.DWARF]
                val collection = tab?.assets
                // After reconnecting, reload only if the tab entry is missing, has no assets, or
                // still shows DISCONNECTED; a connected tab with assets is left alone.
                if (collection == null || collection.isEmpty() ||
                    tab?.status == VoiceImagePickerViewModel.PickerStatus.DISCONNECTED
                ) {
                    viewModelOf(fragment).reloadSource(source)
                }
            }
        }
    }

    override suspend fun emit(value: Boolean) = handleConnectionChange(value)
}
