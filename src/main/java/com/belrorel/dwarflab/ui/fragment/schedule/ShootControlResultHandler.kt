package com.belrorel.dwarflab.ui.fragment.schedule

/**
 * Wraps applyShootControlResult as a (Boolean, Boolean) -> Unit callback, passing both flags in
 * order.
 */
class ShootControlResultHandler(private val receiver: ScheduleDetailFragment) : Function2<Boolean, Boolean, Unit> {
    fun applyShootControlResult2(value1: Boolean, value2: Boolean) {
        receiver.applyShootControlResult(value1, value2)
    }

    override fun invoke(p1: Boolean, p2: Boolean) {
        applyShootControlResult2(p1, p2)
    }
}
