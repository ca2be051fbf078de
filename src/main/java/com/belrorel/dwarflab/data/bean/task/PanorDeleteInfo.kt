/*
 * Bundles task ids, held in one string, with a delete-source flag.
 */
package com.belrorel.dwarflab.data.bean.task

data class PanorDeleteInfo(
    val taskIds: String,
    val isDeleteSource: Boolean
)
