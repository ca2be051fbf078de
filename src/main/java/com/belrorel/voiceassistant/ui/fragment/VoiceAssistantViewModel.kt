/*
 * Holds the voice assistant screen's observable UI state, voice playback state and one-off events
 * in a ViewModel, so they outlive configuration changes.
 */
package com.belrorel.voiceassistant.ui.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belrorel.dwarflab.livedata.StateLiveData
import com.belrorel.dwarflab.livedata.createEmptyStateLiveData

class VoiceAssistantViewModel : ViewModel() {

    val uiState = createEmptyStateLiveData<VoiceAssistantUiState>()

    val voiceState = StateLiveData<VoicePlayState>()

    val events = MutableLiveData<VoiceAssistantEvent>()

}
