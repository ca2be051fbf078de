/*
 * Pairs a SupportType with mutable display text and a badge flag.
 */
package com.belrorel.dwarflab.entity

data class SupportEntity(
    val type: SupportType,
    var content: String? = null,
    var showBadge: Boolean = false
)
