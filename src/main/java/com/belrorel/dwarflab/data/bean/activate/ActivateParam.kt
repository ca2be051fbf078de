/*
 * Holds a single issuer number, declared var so it can be reassigned.
 */
package com.belrorel.dwarflab.data.bean.activate

data class ActivateParam(
    var issuer: Int
)
