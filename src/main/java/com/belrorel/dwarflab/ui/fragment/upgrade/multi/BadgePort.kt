package com.belrorel.dwarflab.ui.fragment.upgrade.multi

import unnamed.BadgeCommand

/**
 * A plain interface, not a fun interface, so Kotlin lambdas need an object expression.
 */
interface BadgePort {
    /**
     * Receives the badge change to show.
     */
    fun onUpdate(info: BadgeCommand)
}
