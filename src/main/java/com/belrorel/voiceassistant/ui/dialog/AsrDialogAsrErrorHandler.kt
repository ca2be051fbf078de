/*
 * Wraps the dialog's onAsrError as a (Throwable) -> Unit value, passing each error on unchanged.
 */
package com.belrorel.voiceassistant.ui.dialog

class AsrDialogAsrErrorHandler(
    private val dialog: AsrDialog
) : Function1<Throwable, Unit> {

    override fun invoke(e: Throwable) {
        handleAsrError(e)
    }

    fun handleAsrError(e: Throwable) {
        dialog.onAsrError(e)
    }
}
