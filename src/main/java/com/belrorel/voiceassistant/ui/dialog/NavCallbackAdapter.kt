/*
 * Hides the dialog only on successful navigation; failure leaves the dialog as it is.
 */
package com.belrorel.voiceassistant.ui.dialog

import com.belrorel.dwarflab.voice.smart.NavExecutor

/**
 * 导航回调：导航成功后关闭对话框，其余回调沿用接口默认实现。
 */
class NavCallbackAdapter : NavExecutor.Callbacks {
    override fun onResult(success: Boolean) {
        if (success) VoiceInteractionManager.hideDialog()
    }
}
