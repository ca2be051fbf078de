/*
 * Remembers the last session flag and reacts when the session ends. On a change from active to
 * inactive, it asks the dialog queue to show the next pending dialog.
 */
package com.belrorel.dwarflab.ui.activity.main

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref
import unnamed.AppLog
internal class SessionEndCollector(
    private val sessionFlag: Ref.BooleanRef,
    private val activity: MainActivity
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        handleSessionChange(value)
    }

    private fun handleSessionChange(element: Boolean) {
        // Only a change from true to false posts. For example, true then false posts once, while
        // false then true does nothing.
        if (sessionFlag.element && !element) {
            AppLog.log("MainActivity", "multi upgrade session ended, postShowNext for pending dialogs")
            activity.getDialogQueue().postShowNext()
        }
        sessionFlag.element = element
    }
}
