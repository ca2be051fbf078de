/*
 * Holds nullable id, domain and key, plus two table ids defaulting to null.
 */
package com.belrorel.dwarflab.data.http.response

data class AsrConfig(
    val id: String?,
    val domain: String?,
    val key: String?,
    val boostingTableId: String? = null,
    val correctTableId: String? = null
)
