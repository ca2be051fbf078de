/*
 * Pairs a nullable word with a score defaulting to 1 when omitted.
 */
package com.belrorel.dwarflab.data.http.response

data class HotWordItem(
    val word: String?,
    val score: Int? = 1
)
