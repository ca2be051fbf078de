/*
 * Handles navigation results by hiding the dialog on success and appending one log entry per
 * result to the shared commandLog. getRequestToken returns the command name. onFinished re-signals
 * the dialog only when the tracker reports the visible mode, and it moves that write to the main
 * thread when needed.
 */
package com.belrorel.voiceassistant.ui.dialog

import android.os.Looper
import com.belrorel.dwarflab.data.ext.getMainHandler
import com.belrorel.dwarflab.entity.AppNavigationData
import com.belrorel.dwarflab.voice.smart.NavExecutor
import unnamed.DialogModeTracker
import unnamed.toJsonString

/**
 * 导航指令执行回调 — 导航成功后关闭对话框，并记录执行日志（结果 + 耗时 + 原始数据）。
 */
class NavigationCommandCallback(
    private val commandName: String,
    private val instruction: String,
    private val startTime: Long,
    private val data: AppNavigationData
) : NavExecutor.Callbacks {

    override fun onResult(success: Boolean) {
        if (success) VoiceInteractionManager.hideDialog()
        // Locking on commandLog itself serialises this append with any other code that
        // synchronises on the same list.
        synchronized(VoiceInteractionManager.commandLog) {
            // durationMs counts from startTime, e.g. startTime 1000 and a clock of 1450 give 450.
            // It uses a separate clock read from timestamp, so the two can differ slightly.
            VoiceInteractionManager.commandLog.add(
                mapOf(
                    "commandType" to "navigation",
                    "instruction" to instruction,
                    "resultStatus" to if (success) "SUCCESS" else "FAILED",
                    "timestamp" to System.currentTimeMillis(),
                    "durationMs" to System.currentTimeMillis() - startTime,
                    "commandRaw" to data.toJsonString()
                )
            )
        }
    }

    override fun getRequestToken() = commandName

    override fun onFinished() {
        // 仅在对话框可见模式下恢复对话框，需在主线程写入
        when (DialogModeTracker.currentMode()) {
            DialogModeTracker.Mode.DIALOG_VISIBLE -> {
                // When already on the main looper the signal is set at once; any other thread
                // posts the same write to the main handler.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    VoiceInteractionManager.dialogSignal.value = Unit
                } else {
                    getMainHandler().post {
                        VoiceInteractionManager.dialogSignal.value = Unit
                    }
                }
            }
            // The dismissed, bubble and NONE modes do nothing, so the dialog is not re-signalled
            // in them.
            DialogModeTracker.Mode.DIALOG_DISMISSED -> Unit
            DialogModeTracker.Mode.BUBBLE_B1 -> Unit
            DialogModeTracker.Mode.BUBBLE_B2 -> Unit
            DialogModeTracker.Mode.NONE -> Unit
        }
    }
}
