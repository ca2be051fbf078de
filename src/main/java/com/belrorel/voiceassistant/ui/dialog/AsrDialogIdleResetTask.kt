/*
 * Hides the keyboard and then switches the dialog to IDLE, but only while it is in KEYBOARD_INPUT.
 */
package com.belrorel.voiceassistant.ui.dialog

import unnamed.AsrState

class AsrDialogIdleResetTask(
    private val dialog: AsrDialog
) {

    fun run() {
        if (dialog.asrState == AsrState.KEYBOARD_INPUT) {
            dialog.hideKeyboard()
            dialog.switchAsrState(AsrState.IDLE)
        }
    }
}
