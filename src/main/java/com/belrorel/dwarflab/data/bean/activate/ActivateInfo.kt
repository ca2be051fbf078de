/*
 * Immutable value pairing one Response with one ServerRequest; equality compares both.
 */
package com.belrorel.dwarflab.data.bean.activate

data class ActivateInfo(
    val response: Response,
    val serverRequest: ServerRequest
)
