package com.belrorel.voiceassistant.ui.dialog

import android.animation.ValueAnimator
import android.content.ClipData
import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.PopupWindow
import android.widget.Toast
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.databinding.DialogAsrBinding
import com.belrorel.dwarflab.entity.AppNavigationData
import com.belrorel.lib_base.base.BaseDialogFragment
import com.belrorel.voiceassistant.image.ImageSelectionPolicy
import com.belrorel.voiceassistant.ui.VoiceAssistantHostActivity
import com.belrorel.voiceassistant.ui.fragment.ChatAdapter
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Job
import unnamed.AlbumStringIds
import unnamed.AnalyticsContext
import unnamed.AsrState
import unnamed.AsrStateHost
import unnamed.ConfigStore
import unnamed.DwarfAnalytics
import unnamed.ImageLogger
import unnamed.SessionEffects
import unnamed.VoiceImageCache
import unnamed.VoiceInteractionManager
import unnamed.AppLog
/**
 * Dialog hosting the voice-assistant chat. Its process-lifecycle observer lives from onCreate to
 * onDestroy, longer than the view, so view-dependent work checks the attached flag.
 */
class AsrDialog : BaseDialogFragment() {

    private companion object {
        const val TAG = "AsrDialog"
    }

    // 输入来源
    enum class InputMode {
        KEYBOARD,
        CHIP,
        REPLAY,
        LOG_ANALYSIS,
    }

    data class DragSample(val rawY: Float, val timeNanos: Long)


    private var pendingAsrItem: ChatAdapter.ChatPayload.PendingPayload? = null
    private var capturedText: String? = null
    private var pendingAsrTimeout: Runnable? = null
    private var anchorPosition = 0
    private var dragActive = false

    private val chatAdapter = ChatAdapter()

    private var binding: DialogAsrBinding? = null

    private var quickQuestionsExpanded = false

    private var attached = false
    private val asrController: ChatDialogController
        get() = ChatDialogController

    private val chatSessionLazy = lazy { MMKV.defaultMMKV() }
    private val mmkv: MMKV get() = chatSessionLazy.value

    private var currentChatItem: ChatAdapter.ChatItem.SentItem? = null

    private var popupWindow: PopupWindow? = null

    // 状态机
    private var asrState: AsrState? = null

    // 会话结束回调，在 onDismiss 时调用
    private var dismissListener: (() -> Unit)? = null

    // 对话框当前动态高度
    private var currentDialogHeight = 0
    private var maxHeight = 0

    private var heightAnimator: ValueAnimator? = null

    private var autoStopPending = false

    // 标记配置变化进行中
    private var configChanging = false

    // 保存 GlobalLayoutListener 引用，以便在 onDestroyView 时移除
    private var globalLayoutListener: android.view.ViewTreeObserver.OnGlobalLayoutListener? = null

    // 保存 decorLayoutListener 引用，以便 onDestroyView 统一清理
    private var decorLayoutListener: android.view.ViewTreeObserver.OnGlobalLayoutListener? = null

    private var imeWasShown = false

    // 延迟检查：记录 pending callback 以便取消
    private val handler = Handler(Looper.getMainLooper())
    private var pendingAction: Runnable? = null

    // 协程任务引用，在 onDestroyView 统一取消
    private var coroutineJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ProcessLifecycleOwner.get().lifecycle.addObserver(appLifecycleObserver)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogAsrBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onStart() {
        super.onStart()
        // 非气泡模式才准备并恢复会话
        val currentMode = VoiceInteractionManager.mode
        // In either bubble mode the session is neither prepared nor resumed here.
        val bubbleOwned = currentMode == VoiceInteractionManager.Mode.BUBBLE_B1 ||
                currentMode == VoiceInteractionManager.Mode.BUBBLE_B2
        if (!bubbleOwned) {
            asrController.prepareSession()
            asrController.resumeSession()
        }
    }

    override fun onApplyWindowInsetsListener(
        safeContent: Insets,
        windowInsetsCompat: WindowInsetsCompat
    ): WindowInsetsCompat {
        return windowInsetsCompat
    }

    /**
     * attached is cleared first so a foreground event during teardown does not refresh messages
     * into a view that is going away.
     */
    override fun onDestroyView() {
        attached = false
        dismissPopup()
        super.onDestroyView()
        asrController.attachView(null)
        // 统一清理 decorLayoutListener
        decorLayoutListener?.let { listener ->
            dialog?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
            // The listener is removed from both the dialog and the activity decor views because
            // either one may hold it. Removing a listener that was never added does nothing.
            activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
        }
        decorLayoutListener = null
        // 移除布局监听器，防止内存泄漏
        globalLayoutListener?.let { listener ->
            binding?.root?.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
        }
        globalLayoutListener = null
        // 取消协程任务
        coroutineJob?.cancel()
        coroutineJob = null
        // 销毁时先完成待处理的 ASR
        pendingAsrItem?.let { pending ->
            completePendingAsr(pending, capturedText)
        }
        // 清理 ASR 超时回调
        pendingAsrTimeout?.let { handler.removeCallbacks(it) }
        pendingAsrTimeout = null
        pendingAsrItem = null
        // 清理延迟检查
        pendingAction?.let { handler.removeCallbacks(it) }
        pendingAction = null
        // 清理高度动画
        heightAnimator?.cancel()
        heightAnimator = null
        binding?.recyclerView?.removeOnScrollListener(scrollListener)
        dragActive = false
        asrController.releaseView()
        asrController.detachAll()
        // Binding is cleared last because every earlier step may still read it.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        val sessionStartMs = System.currentTimeMillis()

        // 检查遗留 handoff，并刷新图片附件
        consumeHandoff()
        refreshImageAttachments()

        startObservingState()
    }

    override fun onDestroy() {
        ProcessLifecycleOwner.get().lifecycle.removeObserver(appLifecycleObserver)
        super.onDestroy()
    }

    /**
     * App 进入前台时刷新消息列表
     */
    private val appLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            // Skips the refresh while no view is attached, that is, before the first view exists
            // or after onDestroyView.
            if (!attached) return
            asrController.refreshMessages()
        }
    }

    private fun sendChat(text: String?, source: InputMode) {

        AppLog.l(TAG, "sendChat source:${source} text:${text}")

        // Blank text is logged but never sent. Analytics are recorded only for keyboard input.
        if (text.isNullOrBlank()) return
        // 用户输入统计只在键盘输入时记录
        if (source == InputMode.KEYBOARD) {
            DwarfAnalytics.logTextInput("voice_assistant_text_input", AnalyticsContext.buildCommonContext())
        }
        // A pending voice bubble is dropped without being sent, so typed text replaces it.
        removePendingAsr()
        if (!checkAsrResponse(text)) {
            return
        }
        removeEmptyStreamingBubble()
        // 追加新消息前标记上一条流式消息完成
        chatAdapter.markLastStreamComplete(binding?.recyclerView)
        // Resets scroll anchoring so the view follows the newly added message.
        anchorPosition = 0
        dragActive = false

        val item = ChatAdapter.ChatItem.SentItem(
            ChatAdapter.ChatPayload.TextPayload(text)
        )
        addItem(item)
        currentChatItem = item

        asrController.submitRecognizedText(text, isUserInput = true, host = resolveHostKind())
    }


    /**
     * 配置变化时重新注册布局监听并应用尺寸
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // 获取对话框引用
        val dialog = dialog ?: return
        val window = dialog.window ?: return

        // 标记配置变更进行中
        configChanging = true

        coroutineJob?.cancel()
        coroutineJob = null

        // 重置 contentContainer 的 padding
        binding?.let { b ->
            b.contentContainer?.setPadding(0, 0, 0, 0)
        }

        // 标记 IME 不可见
        imeWasShown = false
        // 取消待执行的延迟检查
        pendingAction?.let { handler.removeCallbacks(it) }
        pendingAction = null

        // 竖屏时为 true，横屏时为 false
        autoStopPending = newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE
        // 移除旧布局监听器，防止多次触发
        globalLayoutListener?.let { listener ->
            binding?.root?.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
        }

        // 配置变化后重新记录时间与布局次数
        val lastDetectionTime = System.currentTimeMillis()

        // Counts every layout pass, including passes after configChanging has been cleared. The
        // listener stays registered until it is replaced or onDestroyView runs.
        var stableConfigChecks = 0

        // 重新监听布局，配置变更后首次布局完成时结束配置变更状态
        globalLayoutListener = object : android.view.ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                stableConfigChecks++
                if (!configChanging) {
                    return
                }
                // Only the first layout pass after a configuration change ends the changing state.
                configChanging = false
                AppLog.l(TAG, "onGlobalLayout: configChanging=false, checks=$stableConfigChecks, elapsed=${System.currentTimeMillis() - lastDetectionTime}ms")
            }
        }
        binding?.root?.viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)

        applyDialogDimensions(window)

        // 键盘模式下重新启动 watchdog，横屏时点击外部不关闭
        if (asrState == AsrState.KEYBOARD_INPUT) {
            startKeyboardWatchdog()
            val isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
            // Outside-touch cancel is changed only in keyboard state. Portrait allows it and
            // landscape blocks it.
            this.dialog?.setCanceledOnTouchOutside(!isLandscape)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        val now = System.currentTimeMillis()
        super.onDismiss(dialog)
        AppLog.l(TAG, "========================================")
        AppLog.l(TAG, "AsrDialog.onDismiss")
        AppLog.l(TAG, "========================================")

        asrController.onDialogDismissed()

        // 调用外部注册的回调
        dismissListener?.invoke()

        // 隐藏手势动画
        binding?.voiceGestureOverlay?.hide()
        SessionEffects.stop()
        SessionEffects.release()
        // 完成待处理消息，避免气泡卡在 pending 状态
        pendingAsrItem?.let { pending ->
            completePendingAsr(pending, capturedText)
        }
        // 移除 pending ASR 占位符
        removePendingAsr()

        asrController.pauseSession()
        asrController.stopSession()

        coroutineJob?.cancel()
        coroutineJob = null
    }

    /**
     * 静默上传日志：保存用户邮箱并上报问题类型与描述
     */
    private fun uploadLogSilently(appNavigation: AppNavigationData) {
        val params = appNavigation.parameters
        AppLog.l(TAG, "静默上传日志: problem_type=${params?.problem_type}, problem_description=${params?.problem_description}, user_email=${params?.user_email}")

        // 如果有邮箱信息，保存用户邮箱
        if (params?.user_email != null) {
            // A blank email is not stored, but it is still passed unchanged to reportProblem.
            if (params.user_email!!.isNotBlank()) {
                ConfigStore.putString(ConfigStore.Key.USER_EMAIL, params.user_email!!)
            }
        }

        asrController.reportProblem(
            problemType = params?.problem_type,
            problemDesc = params?.problem_description,
            userEmail = params?.user_email
        )
    }

    private fun saveCurrentHeight() {
        // Heights are stored separately for each orientation, so a rotation does not overwrite the
        // other orientation's value.
        val key = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            "asr_dialog_height_landscape"
        } else {
            "asr_dialog_height_portrait"
        }
        mmkv.encode(key, currentDialogHeight)
        AppLog.l(TAG, "saveCurrentHeight: key=$key, height=$currentDialogHeight")
    }

    private fun dismissIfShowing() {
        if (isAdded) {
            val currentDialog = dialog
            // Skips the dismiss only when a dialog exists and is hidden. A null dialog still goes
            // through dismissAllowingStateLoss, which also works after state has been saved.
            if (currentDialog != null && !currentDialog.isShowing) {
                return
            }
            dismissAllowingStateLoss()
        }
    }

    private fun dismissPopup() {
        popupWindow?.dismiss()
        popupWindow = null
    }

    private fun scheduleDelayedCheck() {
        // 取消旧任务并重新调度
        pendingAction?.let { handler.removeCallbacks(it) }
        val action = Runnable {
            compensateImePortrait(this@AsrDialog)
        }
        pendingAction = action
        handler.postDelayed(action, 500)
    }

    private fun scheduleDelayedLayout() {
        binding?.etInput?.let {
            it.postDelayed({ scheduleIdleCheckAfterSend(this@AsrDialog) }, 300)
        }
    }

    /**
     * 将 RecyclerView 滚动到最新一条消息（底部）
     * 使用 scrollToPositionWithOffset + 大负偏移。
     */
    private fun scrollToBottom2() {
        binding?.recyclerView?.let { rv ->
            val lm = rv.layoutManager as? LinearLayoutManager ?: return@let
            // An empty list has lastIndex -1 and no scroll happens.
            val lastIndex = chatAdapter.itemCount - 1
            if (lastIndex >= 0) {
                // The layout clamps at the end of the content, so a large negative offset leaves
                // the bottom of the last item at the bottom edge, even when the item is taller
                // than the view.
                lm.scrollToPositionWithOffset(lastIndex, -10000)
            }
        }
    }

    private fun resolveHostKind(): AsrStateHost {
        return if (activity is VoiceAssistantHostActivity)
            AsrStateHost.MAIN_ACTIVITY
        else
            AsrStateHost.CURRENT_PAGE
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        }
    }

    /**
     * 消费遗留的图片 handoff，写入 manager 与 store。
     */
    private fun consumeHandoff() {
        val handoff = VoiceImageCache.takeHandoff() ?: return
        ImageLogger.logImage("consumeHandoff count=${handoff.attachments.size} append=${handoff.appendMode}")
        val account = VoiceImageCache.currentAccount
        // In replace mode the manager and the store are both cleared so they start from the same
        // empty state.
        if (!handoff.appendMode) {
            // 非追加：先清空 manager + store
            VoiceImageCache.manager.clearSession(account)
            VoiceImageCache.store.removeAll(account)
        }
        // 注入到 manager 的同时也写入 store
        val merged = if (handoff.appendMode) {
            // These are the orders of attachments that have not been removed. Appended items are
            // reindexed against them.
            val maxExisting = VoiceImageCache.manager.attachmentsOf(account)
                .filterNot { it.removed }
                .map { it.order }
            ImageSelectionPolicy.reindexAttachments(handoff.attachments, maxExisting)
        } else {
            handoff.attachments
        }
        // The store keeps only the localId order of the merged list, while the manager receives
        // the full attachments.
        VoiceImageCache.store.saveOrder(account, merged.map { it.localId })
        VoiceImageCache.manager.replaceAttachments(account, merged)
        refreshImageAttachments()
    }

    private fun copyMessage(text: String?) {
        val cm = requireContext()
            .getSystemService(ClipboardManager::class.java)
        cm?.setPrimaryClip(ClipData.newPlainText("message", text))
        Toast.makeText(requireContext(), getString(AlbumStringIds.camera_pano_28), Toast.LENGTH_SHORT).show()
    }

    private fun completePendingAsr(pendingItem: ChatAdapter.ChatPayload.PendingPayload, text: String?, asrLanguage: String? = null) {
        // State is cleared before any early return, so a second call from onDismiss or
        // onDestroyView does not process the same item again.
        pendingAsrTimeout?.let { handler.removeCallbacks(it) }
        pendingAsrTimeout = null
        pendingAsrItem = null
        capturedText = null

        AppLog.l(TAG, "completePendingAsr: text=$text, asrLanguage=$asrLanguage")

        // Blank or rejected text turns the placeholder into nothing, and no message is sent.
        if (text.isNullOrBlank()) {
            chatAdapter.replacePendingWithText(pendingItem, null)
            return
        }

        if (!checkAsrResponse(text)) {
            chatAdapter.replacePendingWithText(pendingItem, null)
            return
        }

        // 若有待发图片，将 ASR 文本与图片一起发送
        val validAttachmentStates = VoiceImageCache.manager.attachmentsOf(VoiceImageCache.currentAccount)
            .filterNot { it.removed }
        if (validAttachmentStates.isNotEmpty()) {
            // The placeholder is removed before the account check, so when there is no account the
            // recognized text is dropped after the toast.
            chatAdapter.replacePendingWithText(pendingItem, null)
            if (!VoiceImageCache.manager.hasAccount(VoiceImageCache.currentAccount)) {
                showToast(getString(AlbumStringIds.voice_assistant_71))
                return
            }
            // Attachments are read again after the account check so the list sent is the current
            // one.
            val validAttachmentStates = VoiceImageCache.manager.attachmentsOf(VoiceImageCache.currentAccount)
                .filterNot { it.removed }
            submitImageChat(text, validAttachmentStates)
            return
        }

        removeEmptyStreamingBubble()
        // 追加 ASR 消息前标记上一条流式消息完成
        chatAdapter.markLastStreamComplete(binding?.recyclerView)
        anchorPosition = 0
        dragActive = false

        // currentChatItem is updated only when the adapter actually replaced the placeholder.
        val currentText = chatAdapter.replacePendingWithText(pendingItem, text)
        if (currentText != null) {
            currentChatItem = currentText
        }
        asrController.submitRecognizedText(text, asrLanguage, true, resolveHostKind())
    }

    /**
     * 移除最后一个没有内容且未完成的流式占位气泡
     */
    private fun removeEmptyStreamingBubble() {
        val items = chatAdapter.getItems()
        val lastItem = items.lastOrNull()

        if (lastItem is ChatAdapter.ChatItem.ReceivedItem) {
            val payload = lastItem.payload
            if (payload is ChatAdapter.ChatPayload.TextStreamPayload) {
                // 仅移除空且未完成的流式占位气泡
                if (payload.displayText.isBlank() && !payload.streamComplete) {
                    runCatching { chatAdapter.removeAt(items.size - 1) }
                    AppLog.l(TAG, "onNetworkError: 移除空流式占位气泡 at=${items.size - 1}")
                }
            }
        }
    }

    /**
     * 移除 pending 状态的 ASR 占位气泡。
     */
    private fun removePendingAsr() {
        // Does nothing when no voice bubble is pending.
        val item = pendingAsrItem ?: return
        AppLog.l(TAG, "removePendingAsr: 移除 pending 气泡（不发送）")
        chatAdapter.replacePendingWithText(item, null)
        pendingAsrTimeout?.let { handler.removeCallbacks(it) }
        pendingAsrTimeout = null
        pendingAsrItem = null
        capturedText = null
    }
}
