/*
 * Holds the media type, subtype and file path for one stacking request.
 */
package com.belrorel.dwarflab.data.bean.megastack

data class StackingReq(
    val mediaType: Int,
    val subType: Int,
    val filePath: String,
)
