/*
 * Lists the voice assistant settings, each tied to a string resource for its name.
 */
package com.belrorel.dwarflab.entity

import androidx.annotation.StringRes
import unnamed.StringResourceIds

enum class VoiceAssistantSettingType(
    @StringRes val nameResId: Int,
) {
    FloatingWindow(StringResourceIds.voice_assistant_5),
    AutoStopDuration(StringResourceIds.settings_voice_assistant_4),
    VoiceType(StringResourceIds.voice_assistant_15),
    SpeechRate(StringResourceIds.settings_voice_assistant_speech_rate),
    Emotion(StringResourceIds.settings_voice_assistant_emotion),
    EmotionScale(StringResourceIds.settings_voice_assistant_emotion_scale);

    /**
     * A getter rather than a constructor field, so every entry reports SettingDisplayType.Arrow
     * and no entry can differ.
     */
    val displayType: SettingDisplayType
        get() = SettingDisplayType.Arrow
}
