/*
 * Declares the start, apply and reset calls of keyboard avoidance.
 */
package com.belrorel.dwarflab.ui.widget.bottomsheet

interface BottomSheetImeAvoidanceHandle {
    fun apply()
    fun reset(resetWindowOffset: Boolean)
    fun start()
}
