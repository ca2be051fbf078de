/*
 * Pairs a voice navigation mode with mutable content that starts as null.
 */
package com.belrorel.dwarflab.entity

data class VoiceNavigationModeEntity(
    val type: VoiceNavigationMode,
    var content: String? = null
)
