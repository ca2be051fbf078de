package com.belrorel.voiceassistant.ui.dialog

import com.belrorel.voiceassistant.asr.IAsrAssistant

/**
 * Lets onAsrState be passed as a (State) -> Unit function value.
 */
class AsrDialogAsrStateHandler(
    private val dialog: AsrDialog
) : Function1<IAsrAssistant.State, Unit> {

    override fun invoke(state: IAsrAssistant.State) {
        handleAsrState(state)
    }

    fun handleAsrState(state: IAsrAssistant.State) {
        dialog.onAsrState(state)
    }
}
