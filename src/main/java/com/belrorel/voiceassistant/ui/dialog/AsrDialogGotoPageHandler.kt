/*
 * Wraps the dialog's gotoPage as an (AiChatResBean.Data) -> Unit value, passing each data object
 * on unchanged.
 */
package com.belrorel.voiceassistant.ui.dialog

import com.belrorel.dwarflab.entity.AiChatResBean

class AsrDialogGotoPageHandler(
    private val dialog: AsrDialog
) : Function1<AiChatResBean.Data, Unit> {

    override fun invoke(data: AiChatResBean.Data) {
        handleGotoPage(data)
    }

    fun handleGotoPage(data: AiChatResBean.Data) {
        dialog.gotoPage(data)
    }
}
