/*
 * Pairs a filter mode id and resource id with a mutable checked flag.
 */
package com.belrorel.dwarflab.entity

data class FilterMode (
    val id: Int,
    val resId: Int,
    var isChecked: Boolean
)
