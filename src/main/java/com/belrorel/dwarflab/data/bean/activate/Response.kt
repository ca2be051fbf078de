/*
 * Immutable pair of two non-null integer status codes.
 */
package com.belrorel.dwarflab.data.bean.activate

data class Response(
    val activateProcessStatus: Int,
    val activateState: Int
)
