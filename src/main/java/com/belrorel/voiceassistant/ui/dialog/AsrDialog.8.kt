package com.belrorel.voiceassistant.ui.dialog

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.belrorel.dwarflab.base.App
import com.belrorel.lib_base.base.BaseDialogFragment
import com.belrorel.voiceassistant.ui.fragment.ChatAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AsrState
import unnamed.AsrSessionHelper
import unnamed.ChatSession
import unnamed.DrawableIds
import unnamed.StringResourceIds
import unnamed.VaLogger
import unnamed.VoiceImageCache
import unnamed.WindowInsetsHelper
import java.util.ArrayDeque
import unnamed.AppLog
class AsrDialog : BaseDialogFragment() {

    companion object {
        private const val TAG = "AsrDialog"

        /**
         * mmkv keys; the dialog height is saved separately for each orientation.
         */
        const val KEY_DIALOG_HEIGHT_LANDSCAPE = "asr_dialog_height_landscape"

        const val KEY_DIALOG_HEIGHT_PORTRAIT = "asr_dialog_height_portrait"

        const val ERROR_DISPLAY_DELAY_MS = 2_000L

        const val SENDING_TIMEOUT_MS = 10_000L
    }

    var recordSeq: Long = 0L

    var pendingAsrItem: ChatAdapter.ChatPayload.PendingPayload? = null

    var capturedText: String? = null

    var resultSessionId: Long = 0L

    var pendingAsrTimeout: Runnable? = null

    var suppressDismiss: Boolean = false

    var inputActive: Boolean = false

    var attached: Boolean = false

    var currentChatItem: ChatAdapter.ChatItem.SentItem? = null

    var agreementShown: Boolean = false
    var ttsEnabled: Boolean = false
    var retryCount: Int = 0

    var defaultHeight: Int = 0
    var maxInsetHeight: Int = 0
    var currentDialogHeight: Int = 0
    var maxHeight: Int = 0
    var heightAnimator: ValueAnimator? = null
    var autoStopPending: Boolean = false
    var configChanging: Boolean = false
    var dimensionsDirty: Boolean = false

    var dragOffset: Float = 0f

    var imeWasShown: Boolean = false

    enum class InputMode { KEYBOARD, CHIP, REPLAY, LOG_ANALYSIS }

    var pendingAction: Runnable? = null

    var coroutineJob: Job? = null

    data class DragSample(val rawY: Float, val timeNanos: Long)

    val chatAdapter: ChatAdapter = ChatAdapter()


    val chatSessionLazy: Lazy<ChatSession> =
        lazy { ChatSession() }


    val textQueue: ArrayDeque<String> = ArrayDeque()

    var asrState: AsrState = AsrState.IDLE

    val activeMessageIds = HashSet<String>()

    val handler = Handler()

    fun createReplyCoroutine(reply: ChatDialogController.ChatReplyListener): suspend CoroutineScope.() -> Unit {
        var replyText: String? = null
        // The account and fallback string are resolved when the block is built, not when it runs.
        val accountId = VoiceImageCache.currentAccount().getAccountId()
        val fallbackText = App.getInstance().getString(StringResourceIds.voice_assistant_67)
        return {
            replyText = reply.awaitReply(accountId)
            // A null or empty reply shows the fallback toast.
            if (replyText.isNullOrEmpty()) {
                showToast(fallbackText)
            }
        }
    }

    fun startObservingState() {
        // Guard so the collectors are launched only once while attached stays true.
        if (attached) return
        attached = true
        viewLifecycleOwner.lifecycleScope.launch {
            // Collectors run only while the view is at least STARTED; they are cancelled on stop
            // and relaunched on the next start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // 监听ASR状态
                launch { AsrSessionHelper.recordState.collect { onAsrState(it) } }

                // 监听部分识别结果
                launch {
                    AsrSessionHelper.partialText.collect { text ->
                        when (asrState) {
                            // Partial results arriving in any other state, such as after SENDING
                            // has reset to IDLE, are ignored.
                            AsrState.RECORDING, AsrState.CANCEL_PENDING -> showTranscript(text?.text)
                            else -> Unit
                        }
                    }
                }

                // 监听错误
                launch { AsrSessionHelper.recordError.collect { onAsrError(it) } }
            }
        }
    }

    fun onAsrError(error: Throwable?) {
        AppLog.l(TAG, "onAsrError: error=$error")
        // A null error is only logged; the pending item and the recording are left as they are.
        if (error != null) {
            removePendingAsr()
            AsrSessionHelper.cancelRecording()
        }
    }

    fun getSavedDialogHeight(isLandscape: Boolean): Int? {
        val key = if (isLandscape) KEY_DIALOG_HEIGHT_LANDSCAPE else KEY_DIALOG_HEIGHT_PORTRAIT
        // -1 means nothing saved; zero or negative values are also treated as unsaved and give
        // null.
        val saved = mmkv.decodeInt(key, -1)
        return if (saved > 0) saved else null
    }

    fun removeCurrentChatItem() {
        val item = currentChatItem
        if (item != null) {
            // The reference is cleared first; if the adapter no longer holds the item, only the
            // reference is dropped.
            currentChatItem = null
            val index = chatAdapter.items.indexOf(item)
            if (index >= 0) {
                chatAdapter.removeItemAt(index)
            }
        }
    }

    fun isImeVisible(): Boolean {
        try {
            // Falls back to the decor view when binding is null; insets are read only from an
            // attached view. An exception falls through to the next check.
            val v = binding?.root ?: dialog?.window?.decorView
            if (v != null && v.isAttachedToWindow) {
                val insets = ViewCompat.getRootWindowInsets(v)
                val imeVisible = insets?.isVisible(WindowInsetsCompat.Type.ime()) == true
                if (imeVisible) return true
            }
        } catch (e: Exception) {
        }

        // Reached when the inset query fails or shows no IME; the remembered flag still reports it
        // as shown.
        if (imeWasShown) return true

        // 全屏 IME 探测
        try {
            val imm = context?.getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as? InputMethodManager
            // A fullscreen IME counts as shown even when the earlier checks say no.
            if (imm != null && imm.isFullscreenMode) return true
        } catch (e: Exception) {
        }
        return false
    }

    fun isTouchInsideButtons(event: MotionEvent): Boolean {
        val b = binding ?: return false

        // Both sides are screen coordinates (rawX/rawY and getLocationOnScreen), so the dialog
        // window's offset does not matter. Edges are inclusive, and a view that is not VISIBLE
        // never matches.
        return listOf(b.ivClose, b.ivSpeak).any { view ->
            if (view.visibility != View.VISIBLE) return@any false

            val loc = IntArray(2)
            view.getLocationOnScreen(loc)
            val left = loc[0].toFloat()
            val top = loc[1].toFloat()
            val right = left + view.width
            val bottom = top + view.height

            event.rawX in left..right && event.rawY in top..bottom
        }
    }

    fun switchAsrState(asrType: AsrState, autoStopEnabled: Boolean = false) {
        // 【调试日志 1】入口标记 - 确认函数被调用
        AppLog.l(TAG, "========================================")
        AppLog.l(TAG, "setAsrType 被调用")
        AppLog.l(TAG, "  当前状态: $asrState")
        AppLog.l(TAG, "  目标状态: $asrType")
        AppLog.l(TAG, "  autoStop: $autoStopEnabled")
        AppLog.l(TAG, "========================================")

        // Asking for the current state is a no-op, and updateInputButtons is skipped too.
        if (asrState == asrType) {
            AppLog.l(TAG, "⚠️ 状态相同，跳过切换")
            return
        }

        asrState = asrType

        // Every state except keyboard input clears inputActive and re-enables outside-tap cancel;
        // keyboard input leaves that setting alone unless in landscape.
        if (asrType != AsrState.KEYBOARD_INPUT) {
            inputActive = false
            dialog?.setCanceledOnTouchOutside(true)
        }

        // 【调试日志 2】状态切换开始
        AppLog.l(TAG, "✓ 开始执行状态切换...")

        when (asrType) {
            AsrState.IDLE -> {
                // 【调试日志 IDLE】状态切换
                AppLog.l(TAG, "→ IDLE 状态")
                showTranscript(null)
                coroutineJob?.cancel()
                coroutineJob = null

                val b = binding
                b?.voiceInputView?.visibility = View.VISIBLE
                b?.keyboardInputContainer?.visibility = View.GONE
                b?.tvAsrText?.visibility = View.VISIBLE
                b?.inputRow?.setBackgroundResource(DrawableIds.bg_voice_input_idle)
                b?.voiceGestureOverlay?.hide()

                // 恢复 IDLE 的底部 padding
                b?.contentContainer?.let { container ->
                    if (container.paddingBottom != 0) {
                        container.setPadding(
                            container.paddingLeft,
                            container.paddingTop,
                            container.paddingRight,
                            0
                        )
                    }
                }

                val window = dialog?.window
                if (window != null) {
                    val insets = WindowInsetsHelper.getRootInsets(window)
                    if (insets != null && WindowInsetsHelper.isImeVisible(insets)) {
                        hideKeyboard()
                    }
                }
            }

            AsrState.KEYBOARD_INPUT -> {
                // 【调试日志 KEYBOARD】状态切换
                AppLog.l(TAG, "→ KEYBOARD_INPUT 状态")
                // 停止录音
                AsrSessionHelper.stopRecording()
                showTranscript(null)
                val b = binding
                b?.voiceInputView?.visibility = View.GONE
                b?.keyboardInputContainer?.visibility = View.VISIBLE
                b?.inputRow?.setBackgroundResource(DrawableIds.bg_voice_input_typing)

                suppressDismiss = true
                // Posted so focus and the IME request run after the visibility change above has
                // been processed.
                binding?.etInput?.post { focusInputAndShowIme(this) }
                installKeyListener()

                startKeyboardWatchdog()

                // 横屏键盘模式下禁用外部取消
                val isLandscape =
                    resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                if (isLandscape) {
                    val d = dialog
                    d?.setCanceledOnTouchOutside(false)
                }
            }

            AsrState.RECORDING -> {
                // 【调试日志 RECORDING】状态切换
                AppLog.l(TAG, "→ RECORDING 状态")
                // Incremented before recording starts, so recordings are numbered 1, 2, 3 and
                // SENDING copies the current number.
                recordSeq++
                cancelPendingAsr()
                getAsrController().startRecordingIfIdle()
                showTranscript(null)
                val b = binding
                b?.voiceInputView?.visibility = View.VISIBLE
                b?.keyboardInputContainer?.visibility = View.GONE
                b?.inputRow?.setBackgroundResource(DrawableIds.bg_voice_input_recording)
                b?.tvAsrText?.visibility = View.GONE

                // 开始语音识别
                AsrSessionHelper.startRecording(autoStopEnabled)
                getAsrController().onRecordingStarted()
            }

            AsrState.CANCEL_PENDING -> {
                // 【调试日志 CANCEL_PENDING】状态切换
                AppLog.l(TAG, "→ CANCEL_PENDING 状态")
                binding?.inputRow?.setBackgroundResource(DrawableIds.bg_voice_input_cancel)
            }

            AsrState.SENDING -> {
                // 【调试日志 SENDING】状态切换（非阻塞方案 B）
                AppLog.l(TAG, "→ SENDING 状态（非阻塞方案 B：基于 onRecordText 回调）")
                val b = binding
                b?.ivMute?.visibility = View.GONE
                b?.ivImage?.visibility = View.GONE
                // Read before stopRecording, so the pending item keeps the text and sequence of
                // the recording being released.
                val capturedStr = AsrSessionHelper.partialText.value?.text
                // recordSeq is bumped on every RECORDING entry; copying it into resultSessionId
                // ties this pending item to that one recording.
                val asrSeq = recordSeq
                val payload = ChatAdapter.ChatPayload.PendingPayload()
                addItem(ChatAdapter.ChatItem.SentItem(payload))
                pendingAsrItem = payload
                capturedText = capturedStr
                resultSessionId = asrSeq
                AsrSessionHelper.stopRecording()

                // 立即恢复到 IDLE，不阻塞 UI
                asrState = AsrState.IDLE
                b?.inputRow?.setBackgroundResource(DrawableIds.bg_voice_input_idle)
                b?.voiceGestureOverlay?.hide()
                b?.tvAsrText?.visibility = View.VISIBLE
                b?.voiceInputView?.resetTextViewCache()
                // 10s 超时兜底
                pendingAsrTimeout?.let { handler.removeCallbacks(it) }
                val ref = payload
                pendingAsrTimeout = Runnable {
                    sendTimeoutFallback(capturedStr, this@AsrDialog, ref)
                }.also { handler.postDelayed(it, SENDING_TIMEOUT_MS) }
            }

            AsrState.ERROR -> {
                // 【调试日志 ERROR】状态切换
                AppLog.l(TAG, "→ ERROR 状态")
                showTranscript(getString(StringResourceIds.chat_error_generic))
                // Tied to the view lifecycle, so the return to IDLE is dropped if the view is
                // destroyed within the 2 000 ms.
                viewLifecycleOwner.lifecycleScope.launch {
                    delay(ERROR_DISPLAY_DELAY_MS)
                    switchAsrState(AsrState.IDLE)
                }
            }
        }

        updateInputButtons()
        AppLog.l(TAG, "✓ 状态切换完成")
        AppLog.l(TAG, "========================================")
    }

    fun showTranscript(text: String?) {
        // Null or blank text never overwrites tvAsrText; only the voice input view's text cache is
        // reset.
        if (!text.isNullOrBlank()) {
            binding?.tvAsrText?.text = text
        } else {
            binding?.voiceInputView?.resetTextViewCache()
        }
    }

    fun sendFromKeyboard() {
        val b = binding ?: return
        VaLogger.log("probeD sendFromKeyboard")
        // Trimmed, so whitespace-only input counts as blank.
        val text = b.etInput.text?.toString()?.trim()
        val account = VoiceImageCache.currentAccount()
        val items = VoiceImageCache.getManager().getImages(account).filter { !it.isRemoved() }
        // With no images, blank text is ignored and the field keeps its content.
        if (items.isEmpty()) {
            if (!text.isNullOrBlank()) {
                sendChat(text, InputMode.KEYBOARD)
                b.etInput.text?.clear()
                inputActive = false
                scheduleDelayedLayout()
            }
            return
        }
        // While images cannot be submitted, the upload queue is resumed and the typed text is kept
        // for another try.
        if (!VoiceImageCache.getManager().canSubmit(account)) {
            VoiceImageCache.getUploadQueue().resume()
            showToast(getString(StringResourceIds.voice_assistant_71))
            return
        }
        // 提交图片 chat
        val localMessageId = submitImageChat(
            text ?: "",
            VoiceImageCache.getManager().getImages(account).filter { !it.isRemoved() }
        )
        // Input is cleared only when submitImageChat returns true; on false the text stays in the
        // field.
        if (localMessageId) {
            b.etInput.text?.clear()
            inputActive = false
            scheduleDelayedLayout()
        }
    }

}
