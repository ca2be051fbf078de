/*
 * Contract for showing loading tip text, possibly null, and for dismissing it.
 */
package com.belrorel.dwarflab.utils

interface CurveLoadingManager {

    fun showText(tipText: String?)

    fun dismiss()
}
