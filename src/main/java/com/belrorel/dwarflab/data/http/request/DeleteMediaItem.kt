/*
 * Describes one media file by two integer codes plus its path and name.
 */
package com.belrorel.dwarflab.data.http.request

data class DeleteMediaItem(
    val mediaType: Int,
    val filePath: String,
    val fileName: String,
    val subType: Int
)
