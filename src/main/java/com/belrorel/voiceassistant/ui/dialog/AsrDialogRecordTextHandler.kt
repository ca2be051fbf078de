/*
 * Adapts the dialog's onRecordText into an (IAsrAssistant.RecordText) -> Unit value, passing each
 * RecordText on unchanged.
 */
package com.belrorel.voiceassistant.ui.dialog

import com.belrorel.voiceassistant.asr.IAsrAssistant

class AsrDialogRecordTextHandler(
    private val dialog: AsrDialog
) : Function1<IAsrAssistant.RecordText, Unit> {

    override fun invoke(recordText: IAsrAssistant.RecordText) {
        handleRecordText(recordText)
    }

    /**
     * invoke only delegates here, so either one may be called.
     */
    fun handleRecordText(recordText: IAsrAssistant.RecordText) {
        dialog.onRecordText(recordText)
    }
}
