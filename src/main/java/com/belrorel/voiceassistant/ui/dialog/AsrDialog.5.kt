package com.belrorel.voiceassistant.ui.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import com.belrorel.dwarflab.entity.AiChatResBean
import com.belrorel.lib_base.base.BaseDialogFragment
import com.belrorel.voiceassistant.image.picker.ImagePickerSession
import com.belrorel.voiceassistant.ui.fragment.ChatAdapter
import org.json.JSONObject
import unnamed.AsrState
import unnamed.DimenIds
import unnamed.DrawableIds2
import unnamed.PrefixUtil
import unnamed.ShareErrorCode
import unnamed.StatusBarHelper
import unnamed.StringResourceIds
import unnamed.VaLogger
import unnamed.VoiceImageCache
import unnamed.AppLog
import unnamed.ResourceHelper
import com.belrorel.lib_base.BaseApp
class AsrDialog : BaseDialogFragment() {

    var dragActive = false

    var pendingAsrItem: ChatAdapter.ChatPayload.PendingPayload? = null

    var capturedText: String? = null

    var attachmentAdapter: ChatAttachmentRowAdapter? = null

    var currentChatItem: ChatAdapter.ChatItem.PendingItem? = null

    var lastBottom = 0

    var lastItemCount = 0

    var ttsEnabled = false

    var maxDragHeight = 0

    var defaultHeight = 0

    var minHeight = 0

    var currentDialogHeight = 0

    var heightAnimator: ValueAnimator? = null

    var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    var mDialogWindowDirty = false

    val chatAdapter = ChatAdapter()

    var asrState: AsrState = AsrState.IDLE

    val activeMessageIds = HashSet<String>()

    // A touch position sample taken while the dialog is dragged.
    data class DragSample(val rawY: Float, val timeNanos: Long)

    fun applyDialogDimensions(window: Window) {
        val ctx = context ?: return
        val displayMetrics = resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels
        val statusBarHeightPx = StatusBarHelper.Companion.statusBarHeight(ctx)
        val isLandscape =
            resources.configuration.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE
        binding?.dragHandleArea?.visibility = if (isLandscape) View.GONE else View.VISIBLE
        maxDragHeight = screenHeight - statusBarHeightPx
        defaultHeight = (maxDragHeight * 0.65).toInt()
        minHeight = (maxDragHeight * 0.35).toInt()
        val savedHeight = getSavedDialogHeight(isLandscape)
        // The saved height wins over the default but is clamped to [minHeight, maxDragHeight]. For
        // example, a 2400 px screen with a 100 px status bar gives max 2300, default 1495 and min
        // 805.
        currentDialogHeight = (savedHeight ?: defaultHeight).coerceIn(minHeight, maxDragHeight)
        // Cancel any running height animation first, so it cannot write an old height over the
        // values just computed.
        heightAnimator?.cancel()
        heightAnimator = null

        val attributes = window.attributes
        if (isLandscape) {
            val density = BaseApp.appContext.resources.displayMetrics.density
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            // Landscape discards the clamped or saved value and always uses the full screen
            // height.
            currentDialogHeight = screenHeight
            attributes.height = screenHeight
            attributes.gravity = Gravity.BOTTOM
            binding?.contentContainer?.setBackgroundResource(DrawableIds2.bg_asr_dialog_landscape_right)
            binding?.titleBar?.setBackgroundColor(Color.TRANSPARENT)
        } else {
            // 400 dp is converted to px and rounded by the +0.5f. At density 2.75 that is 1100 px.
            // If that is wider than the screen, the dialog falls back to MATCH_PARENT.
            val portraitWidthPx = (400 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
            attributes.width = if (portraitWidthPx > screenWidth) ViewGroup.LayoutParams.MATCH_PARENT else portraitWidthPx
            attributes.height = currentDialogHeight
            attributes.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            binding?.contentContainer?.setBackgroundResource(DrawableIds2.bg_asr_dialog_landscape)
            binding?.titleBar?.setBackgroundColor(Color.TRANSPARENT)
        }
        window.attributes = attributes

        binding?.contentContainer?.let { container ->
            val containerParams = container.layoutParams as FrameLayout.LayoutParams
            if (isLandscape) {
                // 500 dp is converted the same way and capped to MATCH_PARENT on narrow screens.
                // The panel is pinned to the bottom-end edge.
                val landscapeLayoutWidthPx = (500 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                containerParams.width = if (landscapeLayoutWidthPx > screenWidth) ViewGroup.LayoutParams.MATCH_PARENT else landscapeLayoutWidthPx
                containerParams.gravity = Gravity.BOTTOM or Gravity.END
            } else {
                containerParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                containerParams.gravity = Gravity.BOTTOM
            }
            containerParams.height = currentDialogHeight
            container.requestLayout()
        }
        mDialogWindowDirty = false
        // Portrait resizes for the keyboard. Landscape leaves the full-height window unchanged.
        window.setSoftInputMode(
            if (isLandscape) {
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
            } else {
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            }
        )
        AppLog.log("AsrDialog", "updateDialogDimensions: isLandscape=$isLandscape, maxDragHeight=$maxDragHeight, defaultHeight=$defaultHeight, minHeight=$minHeight, currentDialogHeight=$currentDialogHeight")
    }

    fun updateVoiceIcons() {
        val iconResId = if (ttsEnabled) DrawableIds2.icon_voice_speak else DrawableIds2.icon_voice_speak_off
        binding?.ivSpeak?.setImageResource(iconResId)
        binding?.ivMute?.setImageResource(iconResId)
    }

    fun addChatItem(list: List<AiChatResBean>?) {
        if (list == null) {
            return
        }
        // A "content" event anywhere in the batch marks the response as finished. The check at the
        // end of this method then clears currentChatItem and records the response time.
        val hasTerminalEvent = list.any { it.event == "content" }
        val newItem = list.lastOrNull()
        val newConversationId = newItem?.data?.id

        AppLog.log("AsrDialog", "📌 addChatItem: chatList.size=${list.size}, conversationId=$newConversationId")

        // The list is snapshotted with toList(). The existing row is reused only when the last row
        // is a ReceivedItem holding a TextStreamPayload for the same conversation id. Any other
        // last row, or an empty list, creates a new row.
        val shouldReuseExistingItem = chatAdapter.items.toList().lastOrNull()
            ?.let { uiItem ->
                if (uiItem !is ChatAdapter.ChatItem.ReceivedItem) {
                    return@let false
                }
                val payload = uiItem.payload as? ChatAdapter.ChatPayload.TextStreamPayload
                    ?: return@let false
                AppLog.log("AsrDialog", "  ↪️ 现有 item: existingId=${payload.conversationId}, newId=$newConversationId")
                val sameConversation = payload.matchesConversation(newConversationId)
                AppLog.log("AsrDialog", "  ↪️ belongsToSameConversation=$sameConversation")
                if (sameConversation) {
                    val updateSuccess = payload.updateDataIfExtended(list)
                    AppLog.log("AsrDialog", "  ↪️ updateDataIfExtended=$updateSuccess")
                    // If the payload does not accept the list as an extension of its data, the
                    // data is replaced outright.
                    if (!updateSuccess) {
                        payload.forceUpdateData(list)
                    }
                    true
                } else {
                    false
                }
            } ?: false
        AppLog.log("AsrDialog", "  ↪️ shouldReuseItem=$shouldReuseExistingItem")

        if (shouldReuseExistingItem) {
            try {
                val recyclerView = binding?.recyclerView
                if (recyclerView != null) {
                    chatAdapter.updateStreamingText(recyclerView)
                } else {
                    // Without a RecyclerView, the last row is refreshed through a partial-change
                    // payload instead.
                    chatAdapter.notifyItemChanged(chatAdapter.itemCount - 1, list)
                }
            } catch (e: IndexOutOfBoundsException) {
                AppLog.log("AsrDialog", "🚨 [GUARD] addChatItem.updateStreamingText: itemsType=${chatAdapter.items.javaClass.simpleName}" +
                        " itemsSize=${chatAdapter.items.size} itemCount=${chatAdapter.itemCount}" +
                        " thread=${Thread.currentThread().name}")
            }
            scrollToBottom()
        } else {
            AppLog.log("AsrDialog", "  ⭐ 创建新 TextStream item, conversationId=$newConversationId")
            try {
                addItem(
                    ChatAdapter.ChatItem.ReceivedItem(
                        ChatAdapter.ChatPayload.TextStreamPayload(list, newConversationId)
                    )
                )
                VaLogger.log(
                    "📤 [addChatItem→addItem] 新建TextStream, conversationId=$newConversationId, chatListSize=${list.size}"
                )
            } catch (e: IndexOutOfBoundsException) {
                AppLog.log("AsrDialog", "🚨 [GUARD] addChatItem.addItem: itemsType=${chatAdapter.items.javaClass.simpleName}" +
                        " itemsSize=${chatAdapter.items.size} itemCount=${chatAdapter.itemCount}" +
                        " thread=${Thread.currentThread().name}")
            }
        }

        // The timestamp is taken only for a batch that carries a "content" event.
        if (hasTerminalEvent) {
            currentChatItem = null
            asrController.updateLastResponseTime(System.currentTimeMillis())
        }
    }

    /**
     * The item is dropped when the dialog is not showing or the fragment is not added.
     */
    fun addItem(item: ChatAdapter.ChatItem): Unit {
        if (dialog != null && isAdded) {
            chatAdapter.add(item)
            scrollToBottom()
        }
    }

    /**
     * Unlike addItem, this always adds to the adapter and fires the callback. Only the scroll
     * depends on the dialog being shown.
     */
    fun addItemAndScroll(item: ChatAdapter.ChatItem): Unit {
        chatAdapter.add(item)
        asrController.itemAddedCallback()?.invoke()
        if (dialog != null && isAdded) {
            scrollToBottom()
        }
    }

    fun animateHideDrag(fromHeight: Int): Unit {
        val container = binding?.contentContainer ?: return
        val recyclerView = binding?.recyclerView
        // Collapses the panel to 0 px. The listener dismisses the dialog when the animation ends.
        heightAnimator = ValueAnimator.ofInt(fromHeight, 0).apply {
            duration = 200L
            interpolator = DecelerateInterpolator()
            addUpdateListener { animator ->
                applyAnimatedHeight(container, animator)
            }
            addListener(DismissOnAnimationEnd(recyclerView, this@AsrDialog))
            start()
        }
    }

    fun animateSnapTo(fromHeight: Int, toHeight: Int): Unit {
        val container = binding?.contentContainer ?: return
        val recyclerView = binding?.recyclerView
        heightAnimator = ValueAnimator.ofInt(fromHeight, toHeight).apply {
            duration = 100L
            interpolator = DecelerateInterpolator()
            addUpdateListener { animator ->
                applyAnimatedHeightAlt(container, animator)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The final height is stored before onHeightSettled runs. Layout on the list
                    // is re-enabled on the next frame.
                    setDialogHeight(this@AsrDialog, toHeight)
                    onHeightSettled(this@AsrDialog)
                    recyclerView?.post {
                        recyclerView.suppressLayout(false)
                        recyclerView.invalidate()
                    }
                    AppLog.log("AsrDialog", "animateSnapTo: snapped to $toHeight")
                }
            })
            start()
        }
    }

    fun scrollToBottom(): Unit {
        // While dragActive is set, new content never moves the scroll position.
        if (dragActive) {
            AppLog.log("AsrDialog", "🔒 用户锁定滚动位置，跳过自动滚动")
            return
        }
        val recyclerView = binding?.recyclerView ?: return
        val itemCount = chatAdapter.itemCount
        val lastIndex = itemCount - 1
        // With no rows, the tracking state is reset so the next row counts as a change.
        if (lastIndex < 0) {
            lastItemCount = 0
            lastBottom = 0
            return
        }
        // A new row count means a row was added, so a full scroll to the bottom runs. Same count
        // means the last row grew, for example from streamed text. That scroll is posted so it
        // runs after layout.
        if (itemCount != lastItemCount) {
            lastItemCount = itemCount
            lastBottom = 0
            scrollToBottom2()
        } else {
            recyclerView.post {
                scrollToItemBottom(this, recyclerView, lastIndex)
            }
        }
    }

    /**
     * This only logs. The target id is ignored.
     */
    fun onVoiceNavigation(targetId: String): Unit {
        AppLog.log("AsrDialog", "⚠️ onVoiceNavigation called (legacy interface), targetId: $targetId, 请使用 onGotoPage")
    }

    /**
     * The pending item is completed with whatever text was captured, which may be null, rather
     * than discarded.
     */
    fun cancelPendingAsr(): Unit {
        val pending = pendingAsrItem ?: return
        val capturedText = this.capturedText
        AppLog.log("AsrDialog", "cancelPendingAsr: 用捕获文本完成: $capturedText")
        completePendingAsr(pending, capturedText)
    }

    fun refreshImageAttachments() {
        val viewBinding = binding ?: return
        val attachments = VoiceImageCache.manager
            .attachmentsFor(VoiceImageCache.currentAccount())
            .filterNot { it.isRemoved }
        attachments.forEach { attachment ->
            val failure = attachment.error ?: return@forEach
            // The key holds the id, the task version and the error code. That way each distinct
            // failure toasts at most once, and a newer task version for the same image can toast
            // again.
            val failureKey = "${attachment.localId}:${attachment.taskVersion}:${failure.code.name}"
            // Retryable failures never toast. add() returns false for a key already seen.
            if (failure.isRetryable || !activeMessageIds.add(failureKey)) {
                return@forEach
            }
            ImagePickerSession.BlockReasons.stringNameFor(failure.code)
                ?.let { resourceName ->
                    val resourceId = requireContext().resources.getIdentifier(
                        resourceName,
                        "string",
                        requireContext().packageName,
                    )
                    // getIdentifier returns 0 when no string of that name exists. In that case no
                    // toast is shown.
                    if (resourceId != 0) {
                        showToast(
                            when (failure.code) {
                                ShareErrorCode.TOO_MANY_IMAGES ->
                                    ResourceHelper.getString(requireContext(), resourceId, 9)

                                ShareErrorCode.TOTAL_BYTES_EXCEEDED ->
                                    ResourceHelper.getString(requireContext(), resourceId, "500MB")

                                else -> ResourceHelper.getString(requireContext(), resourceId)
                            },
                        )
                    }
                }
        }
        attachments.forEach { attachment ->
            VaLogger.imageDebug(
                "state localId=${PrefixUtil.prefix(attachment.localId, 12)} " +
                    "src=${attachment.identity2.source} " +
                    "orig=${attachment.originalState.javaClass.simpleName} " +
                    "thumb=${attachment.thumbnailState.javaClass.simpleName} " +
                    "ready=${attachment.isSynced} " +
                    "failed=${attachment.error?.code}",
            )
        }
        attachmentAdapter?.submitList(attachments)
        val hasVisibleAttachments = attachments.isNotEmpty()
        viewBinding.cardAttachments.visibility = when {
            hasVisibleAttachments -> View.VISIBLE
            else -> View.GONE
        }
        attachments.size
        viewBinding.cardAttachments.visibility
        viewBinding.rvAttachments.childCount
        updateInputButtons()
    }

    fun checkAsrResponse(json: String): Boolean {
        return try {
            // A non-zero err_code adds an error row and returns false. Unparseable JSON or a
            // missing err_code is caught and returns true.
            val errCode = JSONObject(json).getInt("err_code")
            if (errCode != 0) {
                addItem(ChatAdapter.ChatItem.ErrorItem(getString(StringResourceIds.asr_error_service_unavailable, errCode)))
                false
            } else {
                true
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            true
        }
    }

    fun updateInputButtons() {
        val viewBinding = binding ?: return
        val isKeyboardInput = asrState == AsrState.KEYBOARD_INPUT
        val isIdle = asrState == AsrState.IDLE
        val attachments = VoiceImageCache.manager
            .attachmentsFor(VoiceImageCache.currentAccount())
            .filterNot { it.isRemoved }
        val hasAttachments = attachments.isNotEmpty()
        viewBinding.ivMute.visibility = when {
            // Visible only in IDLE or KEYBOARD_INPUT.
            !isIdle && !isKeyboardInput -> View.GONE
            else -> View.VISIBLE
        }
        // Also hidden whenever image attachments are disabled.
        viewBinding.ivImage.visibility = when {
            (!isIdle && !isKeyboardInput) || !VoiceImageCache.isEnabled -> View.GONE
            else -> View.VISIBLE
        }
        viewBinding.ivSend.visibility = when {
            // Send shows in keyboard input, or when idle with at least one attachment.
            !isKeyboardInput && (!isIdle || !hasAttachments) -> View.GONE
            else -> View.VISIBLE
        }
        val endCompensation = resources.getDimensionPixelSize(DimenIds.voice_input_text_end_compensation)
        // When send is hidden, the end padding takes the compensation dimension instead.
        val endPadding = if (viewBinding.ivSend.visibility == View.VISIBLE) 0 else endCompensation
        viewBinding.voiceInputView.setPaddingRelative(
            viewBinding.voiceInputView.paddingStart,
            viewBinding.voiceInputView.paddingTop,
            endPadding,
            viewBinding.voiceInputView.paddingBottom,
        )
        val hasInputText = viewBinding.etInput.text?.toString().orEmpty().isNotBlank()
        // True when there are no attachments, so plain text alone can enable sending.
        val attachmentsReady = !hasAttachments ||
            VoiceImageCache.manager.isAllReady(VoiceImageCache.currentAccount())
        // Dimmed when there is nothing to send or the attachments are not all ready.
        val sendEnabled = (hasInputText || hasAttachments) && attachmentsReady
        viewBinding.ivSend.alpha = if (sendEnabled) 1.0f else 0.4f
    }

}
