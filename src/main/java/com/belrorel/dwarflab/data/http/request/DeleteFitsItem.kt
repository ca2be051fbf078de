/*
 * Holds one file path. DeleteFitsRequest sends a list of these.
 */
package com.belrorel.dwarflab.data.http.request

data class DeleteFitsItem(
    val filePath: String
)
