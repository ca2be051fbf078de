package com.belrorel.voiceassistant.ui.dialog

import android.animation.ValueAnimator
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.PopupWindow
import android.widget.Toast
import androidx.core.view.isGone
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.databinding.DialogAsrBinding
import com.belrorel.lib_base.base.BaseDialogFragment
import com.belrorel.voiceassistant.tts.ITtsAssistant
import com.belrorel.voiceassistant.ui.fragment.ChatAdapter
import com.tencent.mmkv.MMKV
import java.util.ArrayDeque
import java.util.HashSet
import kotlinx.coroutines.Job
import unnamed.AlbumStringIds
import unnamed.AsrEngine
import unnamed.AsrState
import unnamed.AppLog
class AsrDialog : BaseDialogFragment() {

    // 发送文本的来源
    enum class InputSource {
        KEYBOARD,
        CHIP,
        REPLAY,
        LOG_ANALYSIS
    }

    // 拖拽采样点（用于计算松手速度）
    data class DragSample(val rawY: Float, val timeNanos: Long)

    companion object {
        private const val TAG = "AsrDialog"
    }

    private var anchorPosition = 0
    private var isUserScrolling = false                             // 用户是否正在手动滚动聊天窗口
    private var lastIoActivity = 0L
    private var asrItem: ChatAdapter.Content.Voice? = null          // 当前录音期间的语音项
    private var pendingMessageId: String? = null
    private var resultSessionId = 0L
    private var pendingAsrTimeout: Runnable? = null
    private var imeWasShown = false
    private var attached = false
    private var _binding: DialogAsrBinding? = null
    private var attachmentAdapter: ChatAttachmentRowAdapter? = null
    private var suppressDismiss = false
    private var currentChatItem: ChatAdapter.Item.Reply? = null
    private var lastBottom = 0
    private var lastItemCount = 0
    private var popupWindow: PopupWindow? = null                    // 记录 PopupWindow，用于互斥管控和生命周期管理
    private var dismissCallback: (() -> Unit)? = null
    private var dismissRequested = false
    private var layoutInitialized = false
    private var heightRestored = false

    // Dialog 高度相关
    private var defaultHeight = 0                                   // 拖拽允许的最大高度
    private var snapThresholdHeight = 0                             // 高于此高度时快速下滑只吸附到最小高度
    private var minHeight = 0                                       // 低于此高度松手即关闭
    private var currentDialogHeight = 0
    private var keyboardHeight = 0

    private var heightAnimator: ValueAnimator? = null
    private var dragActive = false                                  // 拖拽手势进行中
    private var imeAnimating = false
    private var isKeyboardVisible = false
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var dimensionsDirty = false                             // 本次拖拽是否已锁定尺寸
    private var dragOffset = 0f                                     // 上次按下时的 rawY
    private var keyboardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var pendingScroll = false
    private var idleRunnable: Runnable? = null
    private var coroutineJob: Job? = null

    /**
     * The adapter is seeded with the session's current items when the dialog object is created,
     * before any view exists.
     */
    private val chatAdapter = ChatAdapter().apply { setItems(AsrSessionHelper.currentItems()) }
    private val chatSessionLazy: Lazy<MMKV> = lazy { MMKV.defaultMMKV() }

    // 拖拽采样队列（用于速度计算）
    private val textQueue = ArrayDeque<DragSample>(16)
    private var asrState = AsrState.IDLE                            // ASR 状态机
    private val activeMessageIds = HashSet<String>()
    /**
     * Runnables posted here run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val scrollListener = object : RecyclerView.OnScrollListener() {

        /**
         * RecyclerView 滚动停止时：用户回到最底部则解锁自动滚动并隐藏回到底部按钮
         */
        fun dealIdleState(recyclerView: RecyclerView) {
            val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
            val itemCount = recyclerView.adapter?.itemCount ?: 0
            if (itemCount == 0) {
                getBinding()?.backToBottomFab?.isGone = true
                return
            }
            val isAtBottom = lm.findLastVisibleItemPosition() >= itemCount - 1
            val canScroll = recyclerView.canScrollVertically(1)
            // Auto-scroll is unlocked only after the user had scrolled by hand and the list now
            // rests on its last item with no room to scroll down.
            if (isAtBottom && !canScroll && isUserScrolling) {
                isUserScrolling = false
                lastBottom = 0
                getBinding()?.backToBottomFab?.isGone = true
                AppLog.d(TAG, "✅ 用户回到最底部，解锁自动滚动")
            }
        }

        /**
         * 用户手动滚动期间，根据是否在底部控制回到底部按钮的显示
         */
        fun updateFabButtonVisibilityOnScrolled(recyclerView: RecyclerView) {
            if (!isUserScrolling) return
            val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
            val itemCount = recyclerView.adapter?.itemCount ?: 0
            if (itemCount == 0) {
                getBinding()?.backToBottomFab?.isGone = true
                return
            }
            val isStuckToBottom = lm.findLastVisibleItemPosition() >= itemCount - 1
            val canScroll = recyclerView.canScrollVertically(1)
            // The button is hidden when the last item is visible and the list cannot scroll
            // further down. It is shown otherwise.
            val show = isStuckToBottom && !canScroll
            getBinding()?.backToBottomFab?.isGone = show
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> dealIdleState(recyclerView)
                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    // Only the start of a hand scroll changes state. Later DRAGGING events while
                    // locked are ignored.
                    if (!isUserScrolling) {
                        isUserScrolling = true
                        AppLog.d(TAG, "🎯 用户开始拖拽，锁定当前位置，停止自动滚动")
                    }
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            updateFabButtonVisibilityOnScrolled(recyclerView)
        }
    }

    private val appLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            AppLog.d(TAG, "========================================")
            AppLog.d(TAG, "App 回到前台")
            AppLog.d(TAG, "========================================")
            // Polling restarts only if the state is still RECORDING.
            if (asrState == AsrState.RECORDING) {
                AppLog.d(TAG, "  → 正在录音状态，重新启动 B 轮询")
                asrController.restartPolling()
            }
        }

        override fun onStop(owner: LifecycleOwner) {
            AppLog.d(TAG, "========================================")
            AppLog.d(TAG, "App 进入后台")
            AppLog.d(TAG, "========================================")
            // Polling always stops in the background. An active recording is also stopped and the
            // state set to IDLE.
            asrController.stopPolling()
            if (asrState == AsrState.RECORDING) {
                AsrEngine.stop()
                switchAsrState(AsrState.IDLE)
            }
        }
    }

    // 拦截返回键：键盘输入状态下先收起键盘
    private fun handleBackKey(keyCode: Int, event: KeyEvent): Boolean {
        // Both DOWN and UP of BACK are consumed so the dialog does not close while the keyboard is
        // up. The action runs only on UP.
        if (keyCode == KeyEvent.KEYCODE_BACK && asrState == AsrState.KEYBOARD_INPUT && isImeVisible()) {
            if (event.action == KeyEvent.ACTION_UP) {
                AppLog.d(TAG, "Dialog onKey BACK: 收键盘")
                hideKeyboard()
                val text = getBinding()?.edtInput?.text
                // With nothing typed, leaving the keyboard also leaves KEYBOARD_INPUT.
                if (text.isNullOrBlank()) {
                    switchAsrState(AsrState.IDLE)
                }
            }
            return true
        }
        return false
    }

    // 拖拽手柄触摸处理
    private fun handleDragTouch(event: MotionEvent): Boolean {
        val window = dialog?.window ?: return false

        // Dragging is disabled in landscape, and the event is not consumed.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) return false

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Returning false lets touches that start on the buttons go to the buttons instead
                // of the drag.
                if (isTouchInsideButtons(event)) return false

                dimensionsDirty = false
                dragOffset = event.rawY
                textQueue.clear()
                textQueue.addLast(DragSample(event.rawY, System.nanoTime()))
                AppLog.d(TAG, "dragHandle DOWN: lastTouchRawY=$dragOffset")
            }

            MotionEvent.ACTION_MOVE -> {
                textQueue.addLast(DragSample(event.rawY, System.nanoTime()))
                // 首次 MOVE：锁定尺寸
                if (!dimensionsDirty) {
                    heightAnimator?.cancel()
                    dragActive = true

                    getBinding()?.dialogBackground?.let { bg ->
                        bg.layoutParams.height = currentDialogHeight
                        bg.requestLayout()
                    }
                    if (window.attributes.height != defaultHeight) {
                        val attributes = window.attributes
                        attributes.height = defaultHeight
                        window.attributes = attributes
                    }

                    // Holds back chat list layout passes while the height changes every frame. It
                    // is released only by releaseSuppressLayout.
                    getBinding()?.chatRv?.suppressLayout(true)

                    dimensionsDirty = true
                }

                // 计算增量高度（向上为正）
                val deltaY = dragOffset - event.rawY
                // Upward drags make deltaY positive because rawY falls as the finger rises.
                // Example: height 600, pressed at rawY 1000, now at 900, gives 700, capped at
                // defaultHeight and never below 0.
                val newHeight = (currentDialogHeight + deltaY).toInt().coerceIn(0, defaultHeight)
                // If the binding is gone mid-drag, the event is passed on.
                val bg = getBinding()?.dialogBackground ?: return false
                if (bg.layoutParams.height != newHeight) {
                    bg.layoutParams.height = newHeight
                    bg.requestLayout()
                }
                AppLog.d(TAG, "dragHandle MOVE: deltaY=$deltaY, newHeight=$newHeight")
                return true
            }

            MotionEvent.ACTION_UP -> {
                dragActive = false

                // With no MOVE, nothing was locked, so the touch is consumed without snapping.
                if (!dimensionsDirty) return true

                textQueue.addLast(DragSample(event.rawY, System.nanoTime()))

                // 只保留最近 80 ms 内的采样（至少保留两个）
                val cutoff = textQueue.last().timeNanos - 80_000_000L
                while (textQueue.size > 2 && textQueue.first().timeNanos < cutoff)
                    textQueue.poll()

                val first = textQueue.first()
                val last = textQueue.last()
                val dt = (last.timeNanos - first.timeNanos) / 1e9f
                // 速度 = Δ位置 / Δ时间
                val yVelocity = if (dt > 0.005f) (last.rawY - first.rawY) / dt else 0f
                textQueue.clear()

                val deltaY = dragOffset - event.rawY
                val effectiveHeight = (currentDialogHeight + deltaY).toInt().coerceIn(0, defaultHeight)

                val isFlingDown = yVelocity > 500f
                val isFlingUp = yVelocity < -500f

                AppLog.d(TAG, "dragHandle UP: releaseHeight=$effectiveHeight, yVelocity=$yVelocity, isFlingDown=$isFlingDown, isFlingUp=$isFlingUp")

                // The order of branches matters. Falling below minHeight dismisses whatever the
                // velocity, and the high-zone snap must come before the mid-zone dismiss, which
                // would otherwise also match.
                when {
                    // 低于最小高度 → 关闭
                    effectiveHeight < minHeight -> {
                        AppLog.d(TAG, "  → 低于 minHeight，dismiss")
                        animateHideDrag(effectiveHeight)
                    }
                    // 高区快速下滑 → 吸附到最小高度
                    isFlingDown && effectiveHeight >= snapThresholdHeight -> {
                        AppLog.d(TAG, "  → 高区快速下滑，snap 到 minHeight")
                        // currentDialogHeight is set to the target before the animation, so the
                        // next drag starts from the target height.
                        currentDialogHeight = minHeight
                        saveCurrentHeight()
                        animateSnapTo(effectiveHeight, minHeight)
                    }
                    // 中区快速下滑 → 关闭
                    isFlingDown && effectiveHeight >= minHeight -> {
                        AppLog.d(TAG, "  → 中区快速下滑，dismiss")
                        animateHideDrag(effectiveHeight)
                    }
                    // 快速上滑 → 提供惯性效果
                    isFlingUp -> {
                        // Adds 0.3 s of the release speed as travel. Example: velocity -2000 from
                        // 700 aims at 1300, then it is clamped to between minHeight and
                        // defaultHeight.
                        val targetHeight = ((-yVelocity * 0.3f).toInt() + effectiveHeight).coerceIn(minHeight, defaultHeight)
                        AppLog.d(TAG, "  → 快速上滑，惯性 snap 到 $targetHeight")
                        currentDialogHeight = targetHeight
                        saveCurrentHeight()
                        animateSnapTo(effectiveHeight, targetHeight)
                    }
                    // 慢速释放 → 保持当前高度
                    else -> {
                        AppLog.d(TAG, "  → 慢速释放，保持在 $effectiveHeight")
                        currentDialogHeight = effectiveHeight
                        saveCurrentHeight()
                        animateSnapTo(effectiveHeight, effectiveHeight)
                    }
                }
            }

            // On cancel, the background returns to its last settled height. Layout is released on
            // the next frame rather than at once.
            MotionEvent.ACTION_CANCEL -> {
                dragActive = false
                if (!dimensionsDirty) return true
                getBinding()?.dialogBackground?.let { bg ->
                    bg.layoutParams.height = currentDialogHeight
                    bg.requestLayout()
                }
                getBinding()?.chatRv?.post { releaseSuppressLayout() }
            }
        }
        return true
    }

    private fun releaseSuppressLayout() {
        getBinding()?.chatRv?.suppressLayout(false)
    }

    private fun refreshAndScrollToBottom() {
        chatAdapter.refreshVisibleItems(getBinding()?.chatRv)
        scrollToBottom2()
        // Scrolls again 200 ms later, after the refreshed items have had a chance to lay out.
        getBinding()?.chatRv?.postDelayed({ scrollToBottom2() }, 200L)
    }

    // 静默日志上传结果
    private fun onSilentLogUploadResult(success: Boolean?) {
        // A null result counts as failure, so the hint is shown.
        if (success != true) {
            AppLog.d(TAG, "静默日志上传失败，显示提示")
            val text = getString(AlbumStringIds.voice_assistant_39)
            addItem(ChatAdapter.Item.Message(ChatAdapter.Content.Hint(text)))
        }
    }

    // 距离给定时间是否仍在 350 ms 以内
    private fun isWithinTapGuard(startTime: Long): Boolean {
        // Uses uptime, which only moves forward and ignores wall-clock changes.
        return SystemClock.uptimeMillis() - startTime < 350L
    }

    private fun onTtsState(state: ITtsAssistant.PlaybackState) {
        val playing = state == ITtsAssistant.PlaybackState.Playing
        chatAdapter.setPlaying(playing, getBinding()?.chatRv)

        if (state == ITtsAssistant.PlaybackState.Error) {
            Toast.makeText(requireContext(), getString(AlbumStringIds.voice_assistant_84), Toast.LENGTH_SHORT).show()
        }
    }

    private fun onCopyClicked(shouldIgnore: () -> Boolean, text: String) {
        // The guard runs before the popup is dismissed, so an ignored tap leaves the popup open.
        if (shouldIgnore()) return
        dismissPopup()
        copyMessage(text)
    }

    private fun onBackToBottomFabClicked(binding: DialogAsrBinding) {
        isUserScrolling = false
        lastBottom = 0
        scrollToBottom2()
        binding.backToBottomFab.visibility = View.GONE
        AppLog.d(TAG, "👆 点击FAB跳到底部，解锁自动滚动")
    }

    private fun onMessageActionClicked(shouldIgnore: () -> Boolean, first: String, second: String) {
        if (shouldIgnore()) return
        dismissPopup()
        AsrSessionHelper.onMenuAction(first, second)
    }
}
