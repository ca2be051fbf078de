/*
 * Defines the EQ set-up steps as Int constants 0 to 9, plus an IntDef annotation that lets lint
 * check that an annotated Int holds one of them. The annotation is kept only in source, so at
 * runtime the values are plain Ints.
 */
package com.belrorel.dwarflab.data.bean.camera

import androidx.annotation.IntDef

@IntDef(
    EQModeState.GetReady,
    EQModeState.RoughSetUpDevice,
    EQModeState.Focus,
    EQModeState.Solving,
    EQModeState.CarefulSetUpBoth,
    EQModeState.CarefulSetUpYaw,
    EQModeState.CarefulSetUpPitch,
    EQModeState.SetUpExcellent,
    EQModeState.SetUpPerfect,
    EQModeState.SetUpComplete
)
@Retention(AnnotationRetention.SOURCE)
annotation class EQModeState {
    companion object {
        const val GetReady: Int = 0
        const val RoughSetUpDevice: Int = 1
        const val Focus: Int = 2
        const val Solving: Int = 3
        const val CarefulSetUpBoth: Int = 4
        const val CarefulSetUpYaw: Int = 5
        const val CarefulSetUpPitch: Int = 6
        const val SetUpExcellent: Int = 7
        const val SetUpPerfect: Int = 8
        const val SetUpComplete: Int = 9

        /**
         * Only SetUpPerfect (8) and SetUpComplete (9) count as complete; SetUpExcellent (7) does
         * not.
         */
        fun isCompletionState(state: Int): Boolean {
            return state == SetUpPerfect || state == SetUpComplete
        }
    }
}
