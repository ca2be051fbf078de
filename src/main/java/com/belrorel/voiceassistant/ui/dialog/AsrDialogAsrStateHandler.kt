/*
 * Adapts the dialog's onAsrState into a function value that takes a nullable RecordState.
 */
package com.belrorel.voiceassistant.ui.dialog

import com.belrorel.voiceassistant.asr.IAsrAssistant

class AsrDialogAsrStateHandler(
    private val dialog: AsrDialog
) : Function1<IAsrAssistant.RecordState?, Unit> {

    override fun invoke(state: IAsrAssistant.RecordState?) {
        handleAsrState(state)
    }

    /**
     * A null state is passed through as is, not filtered out here.
     */
    fun handleAsrState(state: IAsrAssistant.RecordState?) {
        dialog.onAsrState(state)
    }
}
