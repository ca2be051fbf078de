/*
 * Undoes keyboard layout changes after the keyboard closes, only in KEYBOARD_INPUT: clears the
 * container's bottom padding, resets imeWasShown and then notifies the dialog.
 */
package com.belrorel.voiceassistant.ui.dialog

import unnamed.AsrState

class AsrDialogKeyboardResetTask(
    private val dialog: AsrDialog
) {

    fun run() {
        if (dialog.asrState == AsrState.KEYBOARD_INPUT) {
            // setPadding is skipped when the binding is gone or the padding is already zero.
            dialog.binding?.contentContainer?.takeIf { it.paddingBottom != 0 }?.let { contentContainer ->
                contentContainer.setPadding(
                    contentContainer.paddingLeft,
                    contentContainer.paddingTop,
                    contentContainer.paddingRight,
                    0
                )
            }
            dialog.imeWasShown = false
            dialog.onKeyboardDismissed()
        }
    }
}
