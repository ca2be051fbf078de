/*
 * Checks whether the bottom input area sits below the visible window frame while no bottom padding
 * is set. If it does, the watchdog pads the content container's bottom by that overlap. It skips
 * all of this while recording.
 */
package com.belrorel.voiceassistant.ui.dialog

import unnamed.AppLog
import unnamed.AsrState
class AsrDialogPaddingWatchdog(
    private val dialog: AsrDialog
) {

    fun run() {
        val contentContainer = dialog.binding?.contentContainer ?: return

        // 只在 paddingBottom == 0 且不在录音中时执行
        if (contentContainer.paddingBottom != 0 || dialog.asrState == AsrState.RECORDING) return

        val bottomInputArea = dialog.binding?.bottomInputArea

        // 手动计算补偿值
        var visibleBottom = 0
        // Any exception leaves visibleBottom at 0, which the check below treats as unknown and
        // stops.
        try {
            val outRect = android.graphics.Rect()
            dialog.activity?.window?.decorView?.getWindowVisibleDisplayFrame(outRect)
            visibleBottom = outRect.bottom
        } catch (e: Exception) {}

        if (bottomInputArea == null || visibleBottom <= 0) return

        val loc = IntArray(2)
        bottomInputArea.getLocationOnScreen(loc)
        // Example: area top at 1500 px on screen, height 200, visible bottom 1400 gives imeHeight
        // 300.
        val bottom = loc[1] + bottomInputArea.height
        val imeHeight = bottom - visibleBottom

        // A zero or negative overlap means the area is fully visible, so the padding stays 0.
        if (imeHeight > 0) {
            AppLog.log("AsrDialog", "watchdog: 手动补偿 paddingBottom=$imeHeight")
            contentContainer.setPadding(
                contentContainer.paddingLeft,
                contentContainer.paddingTop,
                contentContainer.paddingRight,
                imeHeight
            )
        }
    }
}
