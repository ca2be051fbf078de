package com.belrorel.voiceassistant.ui.dialog

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.entity.AiChatResBean
import com.belrorel.dwarflab.voice.smart.NavExecutor
import com.belrorel.lib_base.base.BaseDialogFragment
import com.belrorel.voiceassistant.asr.IAsrAssistant
import com.belrorel.voiceassistant.ui.VoiceAssistantHostActivity
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.launch
import unnamed.ActivityNavigator
import unnamed.OverlayPermissionChecker
import unnamed.VoiceInputState
import unnamed.AppLog
class AsrDialog : BaseDialogFragment() {

    private var selectionEnabled = false
    private var agreementShown = false
    /** 当前输入模式 */
    enum class InputMode {
        KEYBOARD,   // 文字输入
        CHIP,
        REPLAY,
        LOG_ANALYSIS // 日志分析
    }

    private var dismissListener: (() -> Unit)? = null

    /** TTS 是否开启 */
    private var ttsEnabled = false

    private var retryCount = 0

    /** 当前语音输入状态 */
    private var currentState: VoiceInputState? = null

    fun setSessionActive(active: Boolean) {
        selectionEnabled = active
    }

    fun onAsrState(state: IAsrAssistant.RecordState?) {
        AppLog.log("AsrDialog", "========================================")
        AppLog.log("AsrDialog", "onAsrState 被调用")
        AppLog.log("AsrDialog", "  AsrState: $state")
        AppLog.log("AsrDialog", "  当前 VoiceInputState: $currentState")
        AppLog.log("AsrDialog", "========================================")

        // Only RecordIdle is acted on; a null state and other states are ignored.
        when (state) {
            IAsrAssistant.RecordState.RecordIdle -> {
                // 只有在非键盘输入、非发送状态下，结束录音才自动切回 IDLE
                if (currentState != VoiceInputState.KEYBOARD_INPUT && currentState != VoiceInputState.SENDING) {
                    AppLog.log("AsrDialog", "  → 自动切换到 IDLE（因为当前不在键盘模式）")
                    toState(VoiceInputState.IDLE)
                } else {
                    AppLog.log("AsrDialog", "  → 跳过自动切换（当前在键盘输入模式）")
                }
                // The controller is told about the idle recorder in both branches, even when the
                // state switch is skipped.
                getAsrController().onRecordIdle()
            }
            else -> {}
        }
    }

    /** 设置监听器，供外部调用 */
    fun setOnDismiss(listener: (() -> Unit)?) {
        this.dismissListener = listener
    }

    fun gotoPage(data: AiChatResBean.Data?) {
        AppLog.log("AsrDialog", "onGotoPage 被调用: data=$data")

        // 特殊处理：日志分析上传
        val appNav = data?.app_navigation
        // The log-upload instruction never reaches NavExecutor, so neither callback runs and
        // resetInputState is not called on this path.
        if (appNav?.instruction == "log_analysis_upload") {
            uploadLogSilently(appNav)
            return
        }

        // 使用 NavExecutor 执行导航
        // 传入 Callbacks，导航成功后通知控制器，结束后重置输入状态
        val callbacks = object : NavExecutor.Callbacks {
            override fun onResult(success: Boolean) {
                // Only a successful navigation notifies the controller; onFinished resets input
                // state either way.
                if (success) {
                    getAsrController().onNavigated()
                }
            }

            override fun onFinished() {
                // 导航执行完毕，重置输入状态
                resetInputState()
            }
        }

        val hostActivity = requireActivity()
        // Inside the host activity, navigation is given the application context instead of the
        // activity.
        if (hostActivity is VoiceAssistantHostActivity) {
            val appContext = hostActivity.applicationContext
            NavExecutor.executeWithContext(data, appContext, callbacks)
        } else {
            NavExecutor.execute(data, hostActivity, callbacks)
        }
    }

    /**
     * 设置 TTS 开关状态
     */
    fun setTtsEnabled(enabled: Boolean) {
        ttsEnabled = enabled
        getAsrController().setTtsEnabled(enabled)
        // Turning TTS off also stops any speech in progress. The choice is persisted under
        // key_tts_enabled.
        if (!enabled) {
            getAsrController().stopTts()
        }
        getMmkv().encode("key_tts_enabled", enabled)
        updateVoiceIcons()
    }

    companion object Launcher {

        fun showWithAgreement(
            activity: FragmentActivity,
            isResume: Boolean = false,
            isInputMode: Boolean = false,
            dismissUnit: (() -> Unit)? = null
        ) {
            // Without overlay permission the host activity is started instead of the dialog, and
            // dismissUnit runs at once because no dialog will report a dismissal.
            if (!OverlayPermissionChecker.hasOverlayPermission(activity)) {
                VoiceAssistantHostActivity.start(activity, isInputMode)
                dismissUnit?.invoke()
                return
            }

            val session = App.getAppViewModel().currentSession.value
            val sessionId = session?.userId()
            // The agreement check needs a user id; when there is no session this is skipped and
            // the null-session branch below handles it.
            if (sessionId != null && !isAgreed(sessionId)) {
                showAgreementDialog(activity, sessionId, isInputMode, dismissUnit)
                return
            }

            if (App.getAppViewModel().currentSession.value == null) {
                ActivityNavigator.navigate(activity)
                // When the caller is already the host activity, dismissUnit is not invoked here.
                if (activity !is VoiceAssistantHostActivity) {
                    dismissUnit?.invoke()
                }
                return
            }

            activity.lifecycleScope.launch {
                PrepareAsrScope(activity, dismissUnit, isResume, isInputMode)
            }
        }

        fun showAgreementDialog(
            activity: FragmentActivity, userId: String,
            isInputMode: Boolean, dismissUnit: (() -> Unit)?
        ) {
            VoiceAssistantAgreementDialog.newInstance(AgreementListener(userId, activity, isInputMode, dismissUnit))
                .show(activity.supportFragmentManager, "VoiceAssistantAgreementDialog")
        }

        fun isAgreed(userId: String): Boolean {
            val mmkv = MMKV.mmkvWithID("VoiceAssistant", MMKV.MULTI_PROCESS_MODE)
            // The flag is stored per user id and defaults to false, so a user with no stored value
            // is shown the agreement dialog. Multi-process mode lets other processes see the same
            // value.
            return mmkv.decodeBool("voice_assistant_agreement_agreed_$userId", false)
        }

        private fun showDialog(
            activity: FragmentActivity,
            shouldStartAsr: Boolean,
            inputMode: Boolean,
            dismissUnit: (() -> Unit)?
        ) {
            val dialog = AsrDialog()
            // New dialogs always start with the session inactive.
            dialog.setSessionActive(active = false)
            dialog.setOnDismiss(dismissUnit)
            dialog.setKeyboardShown(inputMode)
            activity.lifecycleScope.launch {
                ShowDialogWhenResumed(activity, dialog)
            }
        }
    }

    data class DragSample(val rawY: Float, val timeNanos: Long)
}
