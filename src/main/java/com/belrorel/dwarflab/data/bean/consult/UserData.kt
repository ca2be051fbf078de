/*
 * Holds one indexed entry pairing a key with an untyped value and a display label.
 */
package com.belrorel.dwarflab.data.bean.consult

data class UserData(
    val index: Int,
    val key: String,
    val value: Any,
    val label: String
)
