/*
 * Holds id, domain and key strings, each of which may be null.
 */
package com.belrorel.dwarflab.data.http.response

data class TtsConfig(
    val id: String?,
    val domain: String?,
    val key: String?
)
