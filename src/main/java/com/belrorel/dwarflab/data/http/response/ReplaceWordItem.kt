/*
 * Pairs a nullable source string with a nullable target string.
 */
package com.belrorel.dwarflab.data.http.response

data class ReplaceWordItem(
    val source: String?,
    val target: String?
)
