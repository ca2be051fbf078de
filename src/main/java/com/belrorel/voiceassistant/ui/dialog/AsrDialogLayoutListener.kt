/*
 * Ends the rotation transition period by counting global layout passes from startTime, then
 * unregistering itself and clearing the dialog's rotation flags.
 */
package com.belrorel.voiceassistant.ui.dialog

import android.view.ViewTreeObserver
import kotlin.jvm.internal.Ref
import unnamed.AppLog
class AsrDialogLayoutListener(
    private val counter: Ref.IntRef,
    private val startTime: Long,
    private val dialog: AsrDialog
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // The count lives in a shared Ref.IntRef, so it persists between callbacks and its creator
        // can read it.
        counter.element += 1
        // For example, a second pass at 500 ms waits, and a third pass at 900 ms ends the
        // transition.
        val elapsed = System.currentTimeMillis() - startTime

        // The rotation transition ends after at least two layout passes and 800 ms
        if (counter.element >= 2 && elapsed >= 800L) {
            // Unregisters itself and drops the dialog's reference so later layouts no longer reach
            // it; if root is gone, removal is skipped but the flags still reset.
            dialog.binding?.root?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            dialog.globalLayoutListener = null
            dialog.skipImeCompensation = false
            dialog.configChanging = false
            AppLog.log("AsrDialog", "onConfigurationChanged: ${counter.element} 次布局 + ${elapsed}ms 后旋转过渡期结束")
        }
    }
}
