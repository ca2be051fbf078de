package com.belrorel.voiceassistant.ui.dialog

import kotlinx.coroutines.flow.FlowCollector

/** Redraws the dialog's attachment row whenever the observed attachment list changes. */
class RefreshOnEmit(private val dialog: AsrDialog) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = dialog.refreshImageAttachments()
}
