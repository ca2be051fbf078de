/*
 * Pairs a voice assistant setting type with mutable content that starts as null.
 */
package com.belrorel.dwarflab.entity

data class VoiceAssistantSettingEntity(
    val type: VoiceAssistantSettingType,
    var content: String? = null
)
