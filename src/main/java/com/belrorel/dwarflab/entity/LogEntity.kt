/*
 * Serializable log line with a type code, text, and a selection flag defaulting to false.
 */
package com.belrorel.dwarflab.entity

import java.io.Serializable

data class LogEntity (
    var type: Int,
    var content: String,
    var isSelected: Boolean = false
) : Serializable
