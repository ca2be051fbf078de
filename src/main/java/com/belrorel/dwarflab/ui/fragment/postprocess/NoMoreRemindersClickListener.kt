/*
 * Adapts the reminder dialog's two clicks to one callback taking (confirmed, noMoreReminders).
 * Cancel passes false and confirm passes true, each with the dialog's flag, and a null callback
 * makes both do nothing.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import com.belrorel.dwarflab.ui.fragment.dialog.TipNoMoreRemindersDialog
import kotlin.jvm.functions.Function2

class NoMoreRemindersClickListener(
    private val callback: Function2<Boolean, Boolean, Unit>?
) : TipNoMoreRemindersDialog.OnClickListener {
    override fun onCancel(noMoreReminders: Boolean) {
        callback?.invoke(false, noMoreReminders)
    }

    override fun onConfirm(noMoreReminders: Boolean) {
        callback?.invoke(true, noMoreReminders)
    }
}
