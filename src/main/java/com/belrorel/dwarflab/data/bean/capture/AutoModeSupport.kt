/*
 * Declares the read-only flags isAuto and hasAuto for implementers to supply.
 */
package com.belrorel.dwarflab.data.bean.capture

interface AutoModeSupport {
    val isAuto: Boolean

    val hasAuto: Boolean
}
