/*
 * Adapts the fragment's applyShootControlResult into a (Boolean, Boolean) -> Unit callback; the
 * first argument is fixedFocus, the second skipCalibration.
 */
package com.belrorel.dwarflab.ui.fragment.schedule

class ShootControlResultHandler(private val receiver: ScheduleDetailFragment) : Function2<Boolean, Boolean, Unit> {
    fun applyShootControlResult(fixedFocus: Boolean, skipCalibration: Boolean) {
        receiver.applyShootControlResult(fixedFocus, skipCalibration)
    }

    override fun invoke(p1: Boolean, p2: Boolean) {
        applyShootControlResult(p1, p2)
    }
}
