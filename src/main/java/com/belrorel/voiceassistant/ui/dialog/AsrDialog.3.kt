package com.belrorel.voiceassistant.ui.dialog

import android.animation.ValueAnimator
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.widget.Toast

import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.databinding.PopupVoiceMessageMenuBinding
import com.belrorel.dwarflab.entity.AiChatResBean
import com.belrorel.dwarflab.livedata.StateLiveData
import com.belrorel.lib_base.base.BaseDialogFragment
import com.belrorel.voiceassistant.asr.IAsrAssistant
import com.belrorel.voiceassistant.ui.fragment.ChatAdapter
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.launch

import unnamed.AsrState
import unnamed.SubmitController
import unnamed.VaLogger
import unnamed.VoiceImageCache
import unnamed.WindowInsetsHelper
import unnamed.AppLog
import com.belrorel.lib_base.BaseApp
class AsrDialog : BaseDialogFragment() {

    companion object {
        /** 语音助手 MMKV 实例 */
        internal fun getMmkv(): MMKV =
            MMKV.mmkvWithID("VoiceAssistant", 2)

        /** 单次语音发送超时兜底：用捕获文本完成待发送的语音消息 */
        private fun sendTimeoutFallback(text: String, dialog: AsrDialog, pending: ChatAdapter.ChatPayload.PendingPayload) {
            AppLog.l("AsrDialog", "⏰ SENDING 超时 10s，使用捕获文本 fallback: $text")
            dialog.completePendingAsr(pending, text)
        }

        /** 输入框获取焦点并显示 IME */
        private fun focusInputAndShowIme(dialog: AsrDialog) {
            dialog.binding?.etInput?.requestFocus()

            dialog.showIme()

            // 延迟解除抑制
            dialog.binding?.etInput?.postDelayed({
                // For 500 ms after the IME is shown, a keyboard close does not switch back to
                // IDLE.
                dialog.suppressDismiss = false
            }, 500)
        }
    }

    private var anchorPosition = 0
    private var dragActive = false
    private var recordSeq = 0L
    private var pendingAsrItem: ChatAdapter.ChatPayload.PendingPayload? = null
    private var resultSessionId = 0L
    private var suppressDismiss = false
    private var inputActive = false
    private var attachmentAdapter: ChatAttachmentRowAdapter? = null
    private var currentChatItem: ChatAdapter.ChatItem.SentItem? = null
    private var popupWindow: android.widget.PopupWindow? = null
    private var cancelPending = false
    private var autoStopPending = false

    // ---- 窗口尺寸 ----
    private var maxHeight = 0
    private var defaultHeight = 0
    private var currentDialogHeight = 0
    private var dragCurrentHeight = 0
    // ---- 高度动画 ----
    private var heightAnimator: ValueAnimator? = null
    private var isDragging = false
    private var imeWasShown = false
    /** 设备横竖屏切换过渡期 */
    private var configChanging = false
    private var decorLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var dragOffset = 0f
    private var keyboardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var isKeyboardInput = false
    private var pendingAction: Runnable? = null
    private lateinit var chatAdapter: ChatAdapter
    private val chatController: ChatDialogController by lazy { ViewModelProvider(requireActivity())[ChatDialogController::class.java] }
    private var asrState: AsrState = AsrState.IDLE
    private val activeMessageIds = hashSetOf<String>()

    enum class InputMode { KEYBOARD, CHIP, REPLAY, LOG_ANALYSIS }

    data class DragSample(val rawY: Float, val timeNanos: Long)

    /** 键盘关闭时切回 IDLE：
     *
     * **保护条件**：
     * - configChanging：设备横竖屏切换过渡期
     * - etInput.text 非空：用户可能仍在输入
     * - inputActive 为 true 时不切换
     */
    private fun onKeyboardDismissed() {
        // 保护 1：横竖屏过渡期，键盘收起属于临时状态
        if (configChanging) {
            AppLog.l("AsrDialog", "旋转过渡期，跳过 onKeyboardDismissed")
            return
        }
        /**
         * Switches to IDLE only when keyboard input is active, dismissal is not suppressed, the
         * input is blank (whitespace counts as blank) and inputActive is false.
         */
        if (asrState == AsrState.KEYBOARD_INPUT && !suppressDismiss) {
            val text = binding?.etInput?.text
            val hasText = text != null && text.isNotBlank()
            if (!hasText && !inputActive) {
                AppLog.l("AsrDialog", "键盘关闭，从 KEYBOARD_INPUT 切回 IDLE")
                    switchAsrState(AsrState.IDLE)

            }
        }
    }

    /** 安装对话框按键监听 */
    private fun installKeyListener() {
        // Returning true consumes only ENTER key-down. Every other key and ENTER key-up go through
        // to the normal handling.
        dialog?.setOnKeyListener { _, keyCode, event ->
            event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER
        }
    }

    private fun onNetworkError(unit: Unit) {
        // Only the empty streaming bubble and the placeholder are removed. No error bubble is
        // added.
        AppLog.l("AsrDialog", "onNetworkError: 标记待回复用户消息失败（R11：不再追加网络错误助手气泡）")
        removeEmptyStreamingBubble()
        removePlaceholder()
    }

    private fun onRecordText(recordText: IAsrAssistant.StRecordText?) {
        if (asrState == AsrState.RECORDING) {
            showTranscript(recordText?.text)
        }
        // 等待最终识别结果，resultSessionId == recordSeq 说明录音未重启
        val pending = pendingAsrItem
        // A final result is applied only when it has isEnd set and a placeholder is waiting.
        // Partial results are shown above, while recording, and never complete the placeholder.
        if (pending != null && recordText != null && recordText.isEnd) {
            // If the ids differ, a new recording has started since this one, so a late final
            // result from the old session is dropped instead of filling the new placeholder.
            if (resultSessionId == recordSeq) {
                AppLog.l("AsrDialog", "→ onRecordText 收到最终结果: ${recordText.text}, lidLang=${recordText.lidLang}")
                // 将 lidLang 映射为语言区域，如 "nl" → "nl_NL"；无法识别时用 ""
                val rawLang = recordText.lidLang ?: ""
                // Maps a detected language to a locale tag, e.g. "speech_mand" → "zh_CN" and "nl"
                // → "nl_NL". An unlisted value that already contains "_" passes through as is, and
                // anything else, including null, becomes "".
                val lang = when (rawLang) {
                    "zh", "speech_dia_cant", "speech_dia_nan", "speech_mand" -> "zh_CN"
                    "en", "speech_en" -> "en_US"
                    "es" -> "es_MX"
                    "fr" -> "fr_FR"
                    "de" -> "de_DE"
                    "it" -> "it_IT"
                    "ja" -> "ja_JP"
                    "ko" -> "ko_KR"
                    "pt" -> "pt_BR"
                    "ar" -> "ar_SA"
                    "hi" -> "hi_IN"
                    "nl" -> "nl_NL"
                    "ru" -> "ru_RU"
                    "th" -> "th_TH"
                    "tr" -> "tr_TR"
                    "vi" -> "vi_VN"
                    "id" -> "id_ID"
                    else -> if (rawLang.contains("_")) rawLang else ""
                }
                completePendingAsr(pending, recordText.text, lang)
            }
        }
    }

    private fun setupWindow(window: Window) {
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        applyDialogDimensions(window)
    }

    /**
     * 消息点击：文本消息重新发送，图片消息重新上传
     */
    private fun onMessageTapped(position: Int) {
        removeEmptyStreamingBubble()
        // The current stream is closed and anchor/drag state reset before any retry, so the
        // retry's reply does not join the old stream.
        chatAdapter.markLastStreamComplete(binding?.recyclerView)
        anchorPosition = 0
        dragActive = false

        val item = chatAdapter.retryItem(position) ?: return
        val textPayload = item.payload as? ChatAdapter.ChatPayload.TextPayload

        // 文本消息：重新发送
        if (textPayload != null) {
            val sentItem = item as? ChatAdapter.ChatItem.SentItem
            if (sentItem != null) {
                currentChatItem = sentItem
            }
            // Any pending voice placeholder is removed before a text replay is sent.
            removePendingAsr()
            chatController.sendText(
                textPayload.text,
                isReplayMode = true,
                hostKind = resolveHostKind()
            )
            return
        }

        // 图片消息重发：重新上传并发起回复
        val imagePayload = item.payload as? ChatAdapter.ChatPayload.ImageTextPayload ?: return
        val messageId = imagePayload.clientMessageId
        // Without a client message id there is nothing to retry.
        if (messageId.isEmpty()) return
        // The account is read once, so the retry and the job tracking both use the same account.
        val account = VoiceImageCache.currentAccount()
        chatController.showLoading()
        chatAdapter.markLastStreamComplete(binding?.recyclerView)
        val retryJob = VoiceImageCache.workScope.launch {
            val replySession = chatController.openReply(resolveHostKind())
            val outcome = try {
                VoiceImageCache.uploadQueue.retry2(account, messageId, createReplyHandler(replySession))
            } finally {
                replySession.release()
            }
            if (outcome == SubmitController.SubmitOutcome.SEND_FAILED) {
                // The index is looked up again after the upload because the list may have changed
                // meanwhile. It is -1 when the item has been removed, and then nothing is marked.
                val listIndex = chatAdapter.items.indexOf(item)
                if (listIndex >= 0) chatAdapter.markItemFailed(listIndex)
                chatController.onSendFailed?.invoke()
            }
        }
        // The job is registered under the account id it was started for.
        VoiceImageCache.trackJob(account.id, retryJob)
    }

    private fun installTouchListener() {
        // Returning false leaves all title bar touches to the normal handling.
        binding?.titleBar?.setOnTouchListener { _, event -> false }
    }

    /**
     * 处理 Chat 状态流
     *
     * 处理 ErrorState / RunningState（流式回复）/ SuccessState（完成回复）/ null 状态。
     * RunningState 里 event == "content" 会触发 chatController.markContentTime()。
     */
    private fun onChatStateChanged(state: StateLiveData.State<List<AiChatResBean>>?) {
        val now = System.currentTimeMillis()
        when (state) {
            is StateLiveData.State.ErrorState -> {
                addItem(
                    ChatAdapter.ChatItem.ErrorItem(
                        state.error.message.toString()
                    )
                )
            }
            is StateLiveData.State.RunningState -> {
                // 只有真实 content 到达才记录时间
                val list = state.value
                // Only a "content" event updates the content time. Other events in the list leave
                // it unchanged.
                if (list?.any { it.event == "content" } == true) {
                    chatController.markContentTime(now)
                }
                val data = state.value
                // A null or empty running list resets the stream state before the list is handled.
                if (data.isNullOrEmpty()) {
                    chatAdapter.resetStreamState()
                }
                handleChatList(state.value)
                // lastPos is -1 when the adapter is empty, and then no speaking position is set.
                val lastPos = chatAdapter.itemCount - 1
                if (lastPos >= 0) {
                    chatAdapter.setSpeakingPosition(lastPos)
                }
            }
            is StateLiveData.State.SuccessState -> {
                // 获取 session_id
                val sessionId = state.value?.firstOrNull()?.data?.id

                // 找到最后一条 ReceivedItem 的 TextStreamPayload，强制更新
                state.value?.let { data ->
                    val lastItem = chatAdapter.items.toList().lastOrNull()
                    if (lastItem is ChatAdapter.ChatItem.ReceivedItem) {
                        val payload = lastItem.payload as? ChatAdapter.ChatPayload.TextStreamPayload
                        // 会话匹配且流未完成时强制更新
                        if (payload != null && payload.matchesConversation(sessionId) && !payload.streamComplete) {
                            payload.forceUpdateData(data)
                        }
                    }
                }
                val root = binding?.root ?: return
                // The final pass is posted to the root view's message queue. If the view binding
                // is already gone, it is skipped.
                root.post { handleChatList(emptyList()) }
            }
            null -> {}
        }
    }

    private fun showIme() {
        dialog?.window?.let { window ->
            WindowInsetsHelper.getInsetsController(window)?.show(WindowInsetsCompat.Type.ime())
        }
    }

    private fun showVoiceMessageMenu(messageKey: String, anchor: View, text: String, touchRawX: Int, touchRawY: Int) {
        // Nothing to copy or speak, so no menu is shown.
        if (text.isBlank()) return

        // Only one menu exists at a time. The previous one is dismissed first.
        dismissPopup()
        val popupBinding = PopupVoiceMessageMenuBinding.inflate(layoutInflater)

        // 记录菜单显示时间，过滤紧随其后的误触
        val menuShownUptimeMs = SystemClock.uptimeMillis()

        // Taps within 300 ms of the menu appearing are ignored, so the touch that opened the menu
        // cannot also trigger Copy or Speak.
        fun isWithinTapGuard(): Boolean {
            val now = SystemClock.uptimeMillis()
            return now - menuShownUptimeMs < 300L
        }

        val onCopyClicked: () -> Unit = {
            if (!isWithinTapGuard()) {
                val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("message", text)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(requireContext(), getString(R.string.toast_copied), Toast.LENGTH_SHORT).show()
                dismissPopup()
            }
        }
        popupBinding.itemCopy.setOnClickListener({ onCopyClicked() })

        val onSpeakClicked: () -> Unit = {
            if (!isWithinTapGuard()) {
                playMessage(messageKey, text)
                dismissPopup()
            }
        }
        popupBinding.itemSpeak.setOnClickListener({ onSpeakClicked() })

        // 固定宽高（dp 转 px）
        val ctx = BaseApp.appContext
        val density = ctx.resources.displayMetrics.density
        // dp → px, rounded to nearest. E.g. density 2.75: 176 × 2.75 = 484.0 → 484 and 72 × 2.75 =
        // 198.0 → 198.
        val widthPx = (176 * density + 0.5f).toInt()
        val heightPx = (72 * density + 0.5f).toInt()

        val popup = android.widget.PopupWindow(
            popupBinding.root,
            widthPx,
            heightPx,
            /* focusable = */ false
        ).apply {
            isOutsideTouchable = true
            // The popup is not focusable, so it does not take input focus from the dialog.
            isFocusable = false
            elevation = (6 * density + 0.5f).toInt().toFloat()
        }
        popupWindow = popup

        // anchor 当前 rootView 坐标系，弹窗定位用它
        val loc = IntArray(2)
        anchor.rootView.getLocationOnScreen(loc)

        // popup 定位优先用 touch 坐标，然后才用 anchor 可见区域或窗口
        val anchorVisibleRect = Rect()
        val anchorCenterXFinal: Int
        val anchorCenterYFinal: Int
        // A negative touch coordinate means no touch point was given. The fallbacks are, in order,
        // the anchor's visible centre, then its window position.
        if (touchRawX >= 0 && touchRawY >= 0) {
            // Screen coordinates are shifted by the root's screen position so x and y are relative
            // to the root view.
            anchorCenterXFinal = (touchRawX - loc[0])
            anchorCenterYFinal = (touchRawY - loc[1])
        } else if (anchor.getGlobalVisibleRect(anchorVisibleRect) && !anchorVisibleRect.isEmpty) {
            anchorCenterXFinal = (anchorVisibleRect.centerX() - loc[0])
            anchorCenterYFinal = (anchorVisibleRect.centerY() - loc[1])
        } else {
            val anchorInWindow = IntArray(2)
            anchor.getLocationInWindow(anchorInWindow)
            anchorCenterXFinal = (anchorInWindow[0] + anchor.width / 2)
            anchorCenterYFinal = (anchorInWindow[1] + anchor.height / 2)
        }

        // popup 位置相对于 rootView，limit 在 rootView 可见区域内
        val rootWidth = anchor.rootView.width
        val rootHeight = anchor.rootView.height
        // The lower bound of 0 keeps coerceIn's range valid when the popup is larger than the
        // root. Otherwise max would be below min and coerceIn would throw.
        val maxX = (rootWidth - widthPx).coerceAtLeast(0)
        val maxY = (rootHeight - heightPx).coerceAtLeast(0)
        // Centres the popup on the anchor point, then clamps it inside the root. E.g. root width
        // 1080, widthPx 484, centre x 1000 → 758 → clamped to 596.
        val x = (anchorCenterXFinal - widthPx / 2).coerceIn(0, maxX)
        val y = (anchorCenterYFinal - heightPx / 2).coerceIn(0, maxY)

        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y)

        VaLogger.v(
            "📋 长按菜单已显示, anchor=(" +
                anchorCenterXFinal + "," + anchorCenterYFinal +
                ") 可见区域=" + anchorVisibleRect.toShortString() +
                " 位置=($x,$y)"
        )
    }

    private fun showToast(message: String) {
        val ctx = context ?: return
        val textView = android.widget.TextView(ctx).apply {
            text = message
            textSize = 14f
            setTextColor(androidx.core.content.ContextCompat.getColor(ctx, com.belrorel.dwarflab.R.color.dl_color_white_80))
            background = androidx.core.content.ContextCompat.getDrawable(ctx, com.belrorel.dwarflab.R.drawable.shape_voice_toast)
            // Padding is in raw pixels, not dp.
            setPadding(48, 22, 48, 22)
        }
        android.widget.Toast(ctx).apply {
            view = textView
            setGravity(Gravity.CENTER, 0, 0)
            duration = android.widget.Toast.LENGTH_SHORT
            show()
        }
    }

}
