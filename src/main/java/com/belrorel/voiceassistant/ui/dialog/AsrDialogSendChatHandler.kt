package com.belrorel.voiceassistant.ui.dialog

import com.belrorel.dwarflab.livedata.StateLiveData

/**
 * Lets onSendChat be passed as a (StateLiveData.State) -> Unit function value.
 */
class AsrDialogSendChatHandler(
    private val dialog: AsrDialog
) : Function1<StateLiveData.State, Unit> {

    override fun invoke(state: StateLiveData.State) {
        handleSendChat(state)
    }

    fun handleSendChat(state: StateLiveData.State) {
        dialog.onSendChat(state)
    }
}
