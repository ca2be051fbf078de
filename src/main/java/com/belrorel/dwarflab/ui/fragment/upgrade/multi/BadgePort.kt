package com.belrorel.dwarflab.ui.fragment.upgrade.multi

import unnamed.UpdateInfo

/**
 * A plain interface, not a fun interface, so Kotlin lambdas need an object expression.
 */
interface BadgePort {
    /**
     * Receives update info to be shown on a badge.
     */
    fun onUpdate(info: UpdateInfo)
}
