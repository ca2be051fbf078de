package com.belrorel.dwarflab.data.bean.camera

/**
 * This decides whether an incoming "EQ solving running" update may switch the DRACO EQ flow into
 * Solving.
 */
object DracoEqModeStatePolicy {
    /**
     * Always true for non-DRACO devices; for the DRACO family, false while the EQ state is a
     * careful set-up, excellent or complete state.
     */
    fun shouldEnterSolvingOnEqSolvingRunning(
        deviceType: DeviceType,
        currentState: Int?,
    ): Boolean {
        if (!deviceType.isDracoFamily) {
            return true
        }
        // A null state, or any state not listed here (including SetUpPerfect), returns true.
        return currentState != EQModeState.CarefulSetUpBoth &&
            currentState != EQModeState.CarefulSetUpYaw &&
            currentState != EQModeState.CarefulSetUpPitch &&
            currentState != EQModeState.SetUpExcellent &&
            currentState != EQModeState.SetUpComplete
    }
}
