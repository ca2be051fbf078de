/*
 * Hands each navigation text to the dialog's onVoiceNavigation, so that call can serve as a
 * (String) -> Unit value.
 */
package com.belrorel.voiceassistant.ui.dialog

class AsrDialogVoiceNavigationHandler(
    private val dialog: AsrDialog
) : Function1<String, Unit> {

    override fun invoke(text: String) {
        handleVoiceNavigation(text)
    }

    fun handleVoiceNavigation(text: String) {
        dialog.onVoiceNavigation(text)
    }
}
