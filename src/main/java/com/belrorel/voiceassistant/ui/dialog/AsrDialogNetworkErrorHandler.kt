/*
 * Forwards a network error signal, which carries only Unit, to the dialog's onNetworkError.
 */
package com.belrorel.voiceassistant.ui.dialog

class AsrDialogNetworkErrorHandler(
    private val dialog: AsrDialog
) : Function1<Unit, Unit> {

    override fun invoke(unit: Unit) {
        handleNetworkError(unit)
    }

    fun handleNetworkError(unit: Unit) {
        dialog.onNetworkError(unit)
    }
}
