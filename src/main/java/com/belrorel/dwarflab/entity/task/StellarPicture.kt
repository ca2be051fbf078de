/*
 * Immutable value pairing a caption text with an image url.
 */
package com.belrorel.dwarflab.entity.task

data class StellarPicture(
    val text: String,
    val url: String
)
