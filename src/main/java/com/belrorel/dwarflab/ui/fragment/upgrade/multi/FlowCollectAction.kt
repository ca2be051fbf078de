/*
 * Suspends until the device state flow from StateSource holds true.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade.multi

import kotlinx.coroutines.flow.first

/**
 * 挂起直到设备状态流发出首个满足条件的值。
 */
internal object FlowCollectAction {
    suspend operator fun invoke() {
        StateSource.deviceFlow().first { it }
    }
}
