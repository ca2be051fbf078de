/*
 * Shows a short toast with a fixed string resource, using the application instance as its context.
 */
package com.belrorel.voiceassistant.ui.dialog

import android.widget.Toast
import com.belrorel.dwarflab.base.App
import unnamed.StringResourceIds

/**
 * 弹出 Toast 消息。
 *
 * 消息文案通过 [StringResourceIds.settings_firmware_73] 从字符串资源中读取。
 */
class ShowToastAction {
    fun show() {
        // Failures while getting the context or string, or while showing the toast, are discarded,
        // so show never throws.
        runCatching {
            val context = App.instance
            Toast.makeText(
                context,
                context.getString(StringResourceIds.settings_firmware_73),
                Toast.LENGTH_SHORT
            ).show()
        }
        // runCatching 失败吞掉：Toast 为 best-effort，不阻塞调用方。
    }
}
