/*
 * Forwards each value of the app-wide connected flow to a ConnectionStateCollector bound to the
 * picker fragment.
 */
package com.belrorel.voiceassistant.image.picker

import com.belrorel.dwarflab.base.App

internal class ConnectionStateCollectionJob(
    private val fragment: VoiceImagePickerFragment,
) {
    suspend fun collectState() {
        App.instance().connectedFlow().collect(ConnectionStateCollector(fragment))
    }
}
