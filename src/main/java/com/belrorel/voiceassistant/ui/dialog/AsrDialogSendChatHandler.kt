/*
 * Forwards each chat state for a list of AiChatResBean results to the dialog, null states
 * included.
 */
package com.belrorel.voiceassistant.ui.dialog

import com.belrorel.dwarflab.entity.AiChatResBean
import com.belrorel.dwarflab.livedata.StateLiveData

/**
 * Lets onChatStateChanged be passed as a (StateLiveData.State) -> Unit function value.
 */
class AsrDialogSendChatHandler(
    private val dialog: AsrDialog
) : Function1<StateLiveData.State<List<AiChatResBean>>?, Unit> {

    override fun invoke(state: StateLiveData.State<List<AiChatResBean>>?) {
        handleSendChat(state)
    }

    /**
     * Does no null check or unwrapping; onChatStateChanged gets the state exactly as observed and
     * must handle null itself.
     */
    fun handleSendChat(state: StateLiveData.State<List<AiChatResBean>>?) {
        dialog.onChatStateChanged(state)
    }
}
