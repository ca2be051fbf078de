package com.belrorel.voiceassistant.ui.dialog

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.belrorel.lib_base.base.BaseDialogFragment
import com.belrorel.voiceassistant.image.AttachmentState
import com.belrorel.voiceassistant.image.OriginalState
import com.belrorel.voiceassistant.image.ThumbnailPayload
import com.belrorel.voiceassistant.ui.fragment.ChatAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AsrSessionHelper
import unnamed.AsrState
import unnamed.FileDeleter
import unnamed.ImageFormat
import unnamed.ImageOrigin
import unnamed.StringResourceIds
import unnamed.VaLogger
import unnamed.VoiceImageCache
import unnamed.AppLog
class AsrDialog : BaseDialogFragment() {

    var replyChunkCount: Int = 0
    var replyStarted: Boolean = false
    var lastSentItem: ChatAdapter.ChatItem.SentItem? = null
    var isDragging: Boolean = false
    var dragStartHeight: Int = 0
    var dragOffset: Int = 0
    val chatAdapter = ChatAdapter()

    fun showWelcomeMessage() {
        val uid = AsrSessionHelper.userIdLiveData.value ?: return
        val key = "voice_assistant_welcomed_$uid"
        // The welcome is shown once per user id. The flag is written before the items are added.
        // Without a user id, nothing is shown.
        if (mmkv.decodeBool(key, false)) return
        mmkv.encode(key, true)

        val welcomeText = getString(StringResourceIds.voice_assistant_welcome_msg)
        val suggestions = listOf(
            getString(StringResourceIds.voice_assistant_chip_1),
            getString(StringResourceIds.voice_assistant_chip_2),
            getString(StringResourceIds.voice_assistant_chip_3),
            getString(StringResourceIds.voice_assistant_chip_4)
        )

        chatAdapter.add(
            ChatAdapter.ChatItem.ReceivedItem(
                ChatAdapter.ChatPayload.WelcomePayload(welcomeText)
            )
        )
        chatAdapter.add(
            ChatAdapter.ChatItem.SentItem(
                ChatAdapter.ChatPayload.ChipGroupPayload(suggestions)
            )
        )
    }

    var coroutineJob: Job? = null

    fun startKeyboardWatchdog() {
        // Only one watchdog runs at a time. A live job makes this call a no-op.
        if (coroutineJob?.isActive == true) return
        AppLog.log("AsrDialog", "启动键盘状态 watchdog")

        coroutineJob = viewLifecycleOwner.lifecycleScope.launch {
            var watchdogTick = 0
            var watchdogDetectedIme = false
            var watchdogSkipCloseCheckTicks = 0
            var keyboardConfirmed = false
            while (isActive && getVoiceState() == AsrState.KEYBOARD_INPUT) {
                delay(300)
                watchdogTick++
                if (getVoiceState() != AsrState.KEYBOARD_INPUT) return@launch
                // Once the fragment is detached, context and binding can no longer be read, so the
                // watchdog stops.
                if (!isAdded) return@launch

                // 全屏 IME：imeVisible=false，但不应被视为键盘已关闭
                val inFullscreen = (context?.getSystemService(Context.INPUT_METHOD_SERVICE)
                        as? InputMethodManager)
                    ?.isFullscreenMode == true
                if (inFullscreen) {
                    AppLog.log("AsrDialog", "watchdog: 全屏 IME 已打开，等待模式变化")
                    watchdogDetectedIme = true
                    keyboardConfirmed = true
                    // 全屏期间每 200ms 轮询，直到全屏模式结束
                    while (isActive && getVoiceState() == AsrState.KEYBOARD_INPUT) {
                        delay(200)
                        if (!isAdded) return@launch
                        val stillFullscreen = (context?.getSystemService(Context.INPUT_METHOD_SERVICE)
                                as? InputMethodManager)
                            ?.isFullscreenMode == true
                        if (stillFullscreen) continue
                        AppLog.log("AsrDialog", "watchdog: 全屏 IME 模式结束，回到外层循环（3轮缓冲）")
                        // Three outer ticks of 300ms give about 900ms after fullscreen mode ends
                        // before a hidden IME counts as closed.
                        watchdogSkipCloseCheckTicks = 3
                        break
                    }
                    continue
                }

                val imeVisible = try {
                    // If binding is null, the dialog window's decor view is used instead.
                    val decorView = binding?.root ?: dialog?.window?.decorView
                    decorView != null &&
                            decorView.isAttachedToWindow &&
                            ViewCompat.getRootWindowInsets(decorView)
                                ?.isVisible(WindowInsetsCompat.Type.ime()) == true
                } catch (_: Exception) {
                    // Any failure while reading insets counts as the IME being hidden.
                    false
                }

                if (imeVisible) {
                    withContext(Dispatchers.Main) {
                        onWatchdogImeVisible()
                    }
                    keyboardConfirmed = true
                    watchdogDetectedIme = true
                }
                // AI 回复中也视为键盘已确认，不走超时兜底
                if (isReplying()) {
                    keyboardConfirmed = true
                }

                // A close is reported only after the IME has been seen at least once, so a
                // keyboard that is still opening is not treated as closed.
                if (!imeVisible && watchdogDetectedIme && !isSuppressingDismiss()) {
                    // IME visible -> invisible transition：可能是全屏 → 普通模式的瞬态，跳过多轮
                    if (watchdogSkipCloseCheckTicks > 0) {
                        watchdogSkipCloseCheckTicks--
                        AppLog.log("AsrDialog", "watchdog: 全屏退出缓冲期，跳过关闭检测（剩余${watchdogSkipCloseCheckTicks}轮）")
                    } else {
                        AppLog.log("AsrDialog", "watchdog: 检测到键盘已关闭（watchdogDetectedIme=true, imeVisible=false）")
                        withContext(Dispatchers.Main) {
                            onKeyboardClosed()
                        }
                        // Clearing the flag makes onKeyboardClosed fire once per visible-to-hidden
                        // transition. The loop keeps running while the state stays KEYBOARD_INPUT.
                        watchdogDetectedIme = false
                    }
                }

                // The outer loop sleeps 300ms per tick, so the first tick past 17 (tick 18) comes
                // after about 5.4s. Fullscreen IME time adds no ticks, but it already sets
                // keyboardConfirmed, so it never reaches this check.
                if (!keyboardConfirmed && watchdogTick > 17) {
                    // 超时兜底：5秒内键盘未成功打开则切回 IDLE
                    if (binding?.etInput?.text.isNullOrBlank()) {
                        AppLog.log("AsrDialog", "watchdog: 键盘 5s 内未成功显示，切回 IDLE")
                        withContext(Dispatchers.Main) {
                            onKeyboardShowTimeout()
                        }
                        return@launch
                    }
                    // 超时兜底：5秒内未检测到键盘但输入框中有文字
                    AppLog.log("AsrDialog", "watchdog: 5s 未检测到键盘但输入框有文字，跳过超时兜底（检测遗漏）")
                    // Marking the keyboard confirmed means the timeout check runs at most once.
                    keyboardConfirmed = true
                }
            }
        }
    }

    fun submitImageChat(
        text: String,
        attachmentStates: List<AttachmentState>
    ): Boolean {
        VaLogger.imageInfoKey("probeE submitImageChat att=${attachmentStates.size}")
        val userId = VoiceImageCache.currentAccount()
        val orderedAttachments = attachmentStates.sortedWith(AsrDialogImageComparator())
        val remoteAttachments = orderedAttachments.mapNotNull { it.remoteAttachment }
        // Returns false with no side effects when no attachment has a remote attachment. The sent
        // bubble still lists every ordered attachment, including local-only ones.
        if (remoteAttachments.isEmpty()) return false

        // The same id keys the sentPreviews entry and the payload.
        val messageId = "image-msg-${System.currentTimeMillis()}"
        // Reply counters are cleared before the new sent item is added, so the next reply is
        // counted from zero.
        removeEmptyStreamingBubble()
        chatAdapter.markLastStreamComplete(binding?.recyclerView)
        asrController.resetReplyState()
        lastSentItem = null
        replyChunkCount = 0
        replyStarted = false

        val sentImageRefs = orderedAttachments.map { s ->
            val remote = s.remoteAttachment
            val remoteThumbUrl = (remote?.thumbnail as? ThumbnailPayload.UrlJpeg)?.url
            // 仅 JPEG / PNG 原图有本地缓存文件
            val jpegFileRef = if (
                (s.originalState as? OriginalState.Ready)?.original?.format in setOf(
                    ImageFormat.JPEG,
                    ImageFormat.PNG
                )
            ) {
                VoiceImageCache.manager.jpegFile(userId, s.localId)
            } else null
            if (jpegFileRef != null) {
                // Deletion failures are ignored. The path is still recorded in the image ref.
                runCatching { FileDeleter.schedule(jpegFileRef) }
            }
            ChatAdapter.ImageRef(
                previewRef = s.displayPreviewRef,
                fromDevice = s.identity.source == ImageOrigin.DWARF,
                remoteThumbUrl = remoteThumbUrl,
                localFileRef = jpegFileRef?.absolutePath
            )
        }
        VoiceImageCache.sentPreviews[messageId] = sentImageRefs.map {
            VoiceImageCache.SentImagePreview(
                previewRef = it.previewRef,
                fromDevice = it.fromDevice,
                remoteThumbUrl = it.remoteThumbUrl,
                localFileRef = it.localFileRef
            )
        }

        val sentItem = ChatAdapter.ChatItem.SentItem(
            ChatAdapter.ChatPayload.ImageTextPayload(text, sentImageRefs, false, messageId)
        )
        addItem(sentItem)

        // Cache entries are dropped only after the sent item holds its own refs.
        orderedAttachments.forEach {
            VoiceImageCache.manager.remove(userId, it.localId)
            VoiceImageCache.store.remove(userId, it.localId)
        }
        refreshImageAttachments()

        // The request runs in VoiceImageCache.workScope rather than the view lifecycle scope. It
        // is tracked under the user's key.
        val job = VoiceImageCache.workScope.launch {
            requestImageReply(remoteAttachments, text, userId, messageId, sentItem)
        }
        VoiceImageCache.trackJob(userId.key(), job)
        return true
    }

    enum class InputMode { KEYBOARD, CHIP, REPLAY, LOG_ANALYSIS }

    data class DragSample(val rawY: Float, val timeNanos: Long)

}
