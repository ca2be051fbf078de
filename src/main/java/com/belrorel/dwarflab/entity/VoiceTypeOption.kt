/*
 * Describes a selectable voice type identified by its value string.
 */
package com.belrorel.dwarflab.entity

import androidx.annotation.StringRes

/**
 * Resource ids default to 0 and the name and desc strings to null, so either may be left unset.
 */
data class VoiceTypeOption(
    val value: String,
    @StringRes val nameResId: Int = 0,
    @StringRes val descResId: Int = 0,
    val name: String? = null,
    val desc: String? = null,
    val supportsEmotion: Boolean = false,
    val showDesc: Boolean = true,
    val languages: List<String> = emptyList()
)
