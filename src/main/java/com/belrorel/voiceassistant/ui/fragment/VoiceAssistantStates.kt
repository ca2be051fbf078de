package com.belrorel.voiceassistant.ui.fragment

/** The older chat sheet's screen state (VoiceAssistantViewModel.uiState). */
class VoiceAssistantUiState

/** The older chat sheet's playback state (VoiceAssistantViewModel.voiceState). */
class VoicePlayState

/** A one-off event of the older chat sheet (VoiceAssistantViewModel.events). */
class VoiceAssistantEvent
