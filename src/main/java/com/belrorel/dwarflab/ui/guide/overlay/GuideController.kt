package com.belrorel.dwarflab.ui.guide.overlay

/**
 * Step actions handed to the overlay: advance to the next step, or dismiss by the user.
 */
interface GuideController {
    fun next()
    fun dismissByUser()
}
