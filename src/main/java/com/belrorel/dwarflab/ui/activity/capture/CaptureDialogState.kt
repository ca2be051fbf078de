/*
 * Holds the capture dialog as one of three states: none, a modal of a given type, or a HUD with a
 * title and optional extras.
 */
package com.belrorel.dwarflab.ui.activity.capture

import unnamed.ConfirmAction
import unnamed.HudType
import unnamed.ModalType

sealed class CaptureDialogState {
    data object NoneState : CaptureDialogState() {
        /**
         * Prints "None" rather than the data object's default "NoneState".
         */
        override fun toString(): String = "None"
    }
    data class ModalState(val type: ModalType) : CaptureDialogState()
    data class HudState(
        val type: HudType,
        val titleRes: Int,
        val contentRes: Int? = null,
        val buttonRes: Int? = null,
        val confirmAction: ConfirmAction? = null
    ) : CaptureDialogState()
}
