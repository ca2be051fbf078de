/*
 * Runs the voice assistant's chat panel as a bottom dialog that sends recorded speech, typed text
 * and picked images through ChatDialogController, whose item list backs the ChatAdapter and whose
 * LiveData streams are observed in onViewCreated. switchAsrState moves the input row between IDLE,
 * KEYBOARD_INPUT, RECORDING, CANCEL_PENDING, SENDING and ERROR and reshapes the views. A released
 * recording leaves a pending bubble that the final recognition result, a 10 second fallback, a new
 * recording or teardown completes. Keyboard visibility comes from a layout listener on both
 * windows plus a polling watchdog, and the dragged panel height is saved per orientation. The
 * companion checks permission, agreement and login before showing the dialog.
 */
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
import androidx.core.view.isVisible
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
import unnamed.AsrState
import unnamed.ConfigLoader
import unnamed.AppLog
import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.belrorel.voiceassistant.image.picker.VoiceImagePickerActivity
import unnamed.ScreenUtils
import unnamed.SelectedAttachment
import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.Window
import androidx.lifecycle.ViewModelProvider
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.databinding.PopupVoiceMessageMenuBinding
import com.belrorel.dwarflab.entity.AiChatResBean
import com.belrorel.dwarflab.livedata.StateLiveData
import com.belrorel.voiceassistant.asr.IAsrAssistant
import kotlinx.coroutines.launch
import unnamed.SubmitController
import unnamed.VaLogger
import unnamed.VoiceImageCache
import unnamed.WindowInsetsHelper
import com.belrorel.lib_base.BaseApp
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import com.belrorel.voiceassistant.image.AttachmentState
import com.belrorel.voiceassistant.image.OriginalState
import com.belrorel.voiceassistant.image.ThumbnailPayload
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import unnamed.AsrSessionHelper
import unnamed.ImageFormat
import unnamed.ImageSource
import unnamed.StringResourceIds
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import com.belrorel.voiceassistant.image.picker.ImagePickerSession
import org.json.JSONObject
import unnamed.DimenIds
import unnamed.DrawableIds2
import unnamed.ShareErrorCode
import unnamed.ResourceHelper
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.graphics.Insets
import androidx.lifecycle.ProcessLifecycleOwner
import com.belrorel.dwarflab.entity.AppNavigationData
import com.belrorel.voiceassistant.image.ImageSelectionPolicy
import com.belrorel.voiceassistant.ui.VoiceAssistantHostActivity
import unnamed.AnalyticsContext
import unnamed.AsrStateHost
import unnamed.ConfigStore
import unnamed.AnalyticsProject
import unnamed.AnalyticsTracker
import unnamed.VoiceInteractionManager
import android.graphics.Canvas
import android.graphics.Paint
import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.SimpleItemAnimator
import com.belrorel.dwarflab.ui.activity.capture.CaptureActivity
import com.belrorel.voiceassistant.ui.view.VoiceAssistantRecordView
import com.belrorel.voiceassistant.ui.view.VoiceGestureOverlayView
import kotlin.math.max
import kotlin.math.min
import unnamed.AnalyticsContextProvider2
import unnamed.AstroFeatureFlags
import unnamed.ColorRes
import unnamed.DrawableIds
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asFlow
import androidx.lifecycle.LiveData
import androidx.lifecycle.repeatOnLifecycle
import com.belrorel.dwarflab.base.App
import kotlinx.coroutines.CoroutineScope
import unnamed.ChatSession
import unnamed.RemoteAttachment
import com.belrorel.voiceassistant.image.ChatEvent
import androidx.fragment.app.FragmentActivity
import com.belrorel.dwarflab.voice.smart.NavExecutor
import unnamed.VoiceLoginGuideDialogs
import unnamed.OverlayPermissionChecker

class AsrDialog : BaseDialogFragment() {

    private var anchorPosition = 0

    /**
     * Set when the list enters SCROLL_STATE_DRAGGING and cleared only when the list comes to rest
     * at its last row or the scroll-to-bottom button is tapped; while it is set, every scroll
     * callback recomputes the button's visibility.
     */
    private var isUserScrolling = false                             // 用户是否正在手动滚动聊天窗口

    private var lastIoActivity = 0L

    private var asrItem: ChatAdapter.ChatItem? = null          // 当前录音期间的语音项

    private var pendingMessageId: String? = null

    /**
     * The recordSeq value stored when a recording is released into SENDING; onRecordText completes
     * the pending bubble only while this still equals recordSeq, so a final result that arrives
     * after a newer recording has started is dropped.
     */
    private var resultSessionId = 0L

    /**
     * The 10 second fallback posted on handler when SENDING starts; each path that finishes or
     * drops the pending bubble removes it first, so it runs at most once per bubble.
     */
    private var pendingAsrTimeout: Runnable? = null

    /**
     * Latched true by the watchdog once insets report the IME; isImeVisible then answers true even
     * if insets no longer do. Only onConfigurationChanged and onViewCreated set it back to false.
     */
    internal var imeWasShown = false

    /** 设备横竖屏切换过渡期 */
    internal var configChanging = false

    private var decorLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Keeps startObservingState from launching its collectors a second time on later resumes;
     * onDestroyView clears it so a recreated view collects again.
     */
    private var attached = false

    /**
     * asrController, chatController and viewModel all resolve to the same ChatDialogController
     * object, so the three names are interchangeable.
     */
    private val asrController: ChatDialogController
        get() = ChatDialogController

    private var _binding: DialogAsrBinding? = null

    /**
     * Created in onViewCreated with the retry and remove callbacks; refreshImageAttachments hands
     * it the current non-removed attachments.
     */
    private var attachmentAdapter: ChatAttachmentRowAdapter? = null

    /**
     * Raised when KEYBOARD_INPUT is entered and lowered 500 ms after the input field asks for
     * focus and the IME. While raised, neither onKeyboardDismissed nor the watchdog's close check
     * sends the panel back to IDLE, so the moment before the keyboard appears does not count as a
     * close.
     */
    private var suppressDismiss = false

    /**
     * True while the input field holds non-blank text, as set by the TextWatcher and the draft
     * restore; a send or leaving KEYBOARD_INPUT clears it. onKeyboardDismissed will not return to
     * IDLE while it is set.
     */
    private var inputActive = false

    /**
     * The user's latest sent bubble. A reply list containing a content event clears it, and
     * removeCurrentChatItem deletes this bubble from the list.
     */
    private var currentChatItem: ChatAdapter.ChatItem.SentItem? = null

    /**
     * Bottom pixel of the last row as seen by followItemBottom, used to scroll only by what the
     * row grew since then; it is reset to 0 whenever the row count changes or the user returns to
     * the bottom.
     */
    private var lastBottom = 0

    /**
     * When true as setupRecyclerView runs, it is cleared and recording starts 300 ms later,
     * provided the panel is still IDLE by then.
     */
    private var agreementShown = false

    /** TTS 是否开启 */
    private var ttsEnabled = false

    private var retryCount = 0

    /** 当前语音输入状态 */
    private var currentState: AsrState? = null

    /**
     * Running maximum of the list content's bottom edge, as measured by the item decoration's
     * onDraw; nothing in this class lowers it.
     */
    private var dragOffsetSnapshot = 0

    /**
     * Screen height minus the status bar, set by applyDialogDimensions; defaultHeight and
     * minHeight are fractions of it and a restored height is clamped to it.
     */
    var maxDragHeight = 0

    private var lastItemCount = 0

    private var selectionEnabled = false

    /**
     * dismissPopup closes it before a new menu is shown and when the view is destroyed.
     */
    private var popupWindow: PopupWindow? = null                    // 记录 PopupWindow，用于互斥管控和生命周期管理

    private var cancelPending = false

    private var autoStopPending = false

    // ---- 窗口尺寸 ----
    private var maxHeight = 0

    private var dismissCallback: (() -> Unit)? = null

    private var dismissRequested = false

    private var layoutInitialized = false

    private var heightRestored = false

    // Dialog 高度相关
    private var defaultHeight = 0                                   // 拖拽允许的最大高度

    var maxInsetHeight: Int = 0

    private var snapThresholdHeight = 0                             // 高于此高度时快速下滑只吸附到最小高度

    /**
     * 35 % of maxDragHeight; it is also the floor of the inertia target after an upward fling.
     */
    private var minHeight = 0                                       // 低于此高度松手即关闭

    /**
     * The settled panel height. Each drag measures from it, each settled release overwrites it,
     * and saveCurrentHeight stores it under the orientation's key.
     */
    private var currentDialogHeight = 0

    private var dragCurrentHeight = 0

    private var targetHeight = 0

    private var touchStartY = 0

    private var touchStartHeight = 0

    /**
     * Navigation-bar inset recorded when applyNavigationBarPadding adds it to the bottom bar.
     */
    private var navigationBarInset = 0

    private var keyboardHeight = 0

    /**
     * The animator of the current snap or hide; a new drag or applyDialogDimensions cancels it,
     * and onDestroyView cancels and drops it.
     */
    private var heightAnimator: ValueAnimator? = null

    private var isDragging = false

    var dragStartHeight: Int = 0

    /**
     * When true, onKeyboardLayoutChanged adds no bottom padding for the keyboard.
     */
    internal var skipImeCompensation = false

    /**
     * While set, automatic scrolling, onChatListChanged's scroll and the decoration's dismiss-area
     * realignment are skipped; sends and retry taps reset it to false.
     */
    private var dragActive = false                                  // 拖拽手势进行中

    /**
     * Incremented on each entry into RECORDING, so a pending bubble can tell whether its recording
     * is still the newest one.
     */
    private var recordSeq = 0L

    /**
     * The placeholder payload of the bubble added on SENDING, waiting for its final recognition
     * text; null when no voice message is pending.
     */
    private var pendingAsrItem: ChatAdapter.ItemType.PendingPayload? = null

    /**
     * The partial recognition text present when the recording was released, used when the final
     * result never arrives or the pending bubble is completed early.
     */
    private var capturedText: String? = null

    private var swipeGestureActive = false

    private var imeAnimating = false

    /**
     * Set and cleared by the keyboard watchdog; onOutsideClick and checkIdleAfterSend read it to
     * decide whether the keyboard is still open.
     */
    private var isKeyboardVisible = false

    /**
     * Listener registered by onConfigurationChanged that ends the configChanging window at the
     * first global layout; a new configuration change replaces it and onDestroyView removes it.
     */
    internal var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    var mDialogWindowDirty = false

    /**
     * The first MOVE sets it; an UP or CANCEL without it was a tap and returns without snapping or
     * saving.
     */
    private var dimensionsDirty = false                             // 本次拖拽是否已锁定尺寸

    private var dragOffset = 0f                                     // 上次按下时的 rawY

    private var keyboardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Set by setKeyboardShown before the dialog is shown; onInitialLayout then enters
     * KEYBOARD_INPUT instead of staying in voice input.
     */
    private var isKeyboardInput = false

    /**
     * The single pending compensateImePortrait check; scheduleDelayedCheck replaces it, and
     * onConfigurationChanged and onDestroyView remove it.
     */
    private var pendingAction: Runnable? = null

    /**
     * What onKeyboardLayoutChanged detected on its previous pass; a change from detected to not
     * detected clears the keyboard padding and may end keyboard input.
     */
    private var keyboardShown = false

    private var pendingImeCheck: Runnable? = null

    private var pendingScroll = false

    private var idleRunnable: Runnable? = null

    /**
     * The keyboard watchdog's coroutine. IDLE, a configuration change, dismiss and view teardown
     * cancel it, and startKeyboardWatchdog starts no second copy while it is active.
     */
    private var coroutineJob: Job? = null

    /**
     * Its items are taken from ChatDialogController.chatItems when the dialog is built, and the
     * controller's list observer triggers a full rebind through onChatListChanged.
     */
    private val chatAdapter = ChatAdapter().apply { items = ChatDialogController.chatItems }

    /**
     * Set in onCreateView and cleared at the end of onDestroyView; after teardown the null-safe
     * reads turn late callbacks into no-ops.
     */
    internal var binding: DialogAsrBinding? = null

    private var quickQuestionsExpanded = false

    private val chatController: ChatDialogController get() = ChatDialogController

    /** The chat's streams (reply, navigation, errors, busy, speech) come from the same controller. */
    private val viewModel: ChatDialogController get() = ChatDialogController

    private var pendingScrollOffset = 0

    /**
     * The default MMKV instance, opened on first use; it holds the welcome-shown flag and both
     * dialog heights, whereas the TTS switch lives in the store returned by getMmkv().
     */
    private val chatSessionLazy: Lazy<MMKV> = lazy { MMKV.defaultMMKV() }

    private val mmkv: MMKV get() = chatSessionLazy.value

    // 拖拽采样队列（用于速度计算）
    private val textQueue = ArrayDeque<DragSample>(16)

    /**
     * switchAsrState changes it, except that the SENDING branch sets it straight back to IDLE
     * without another call.
     */
    internal var asrState = AsrState.IDLE                            // ASR 状态机

    // 会话结束回调，在 onDismiss 时调用
    private var dismissListener: (() -> Unit)? = null

    /**
     * Failure keys of the form localId:taskVersion:code whose toast has been shown, so each
     * non-retryable failure is announced once; removing an image deletes its keys.
     */
    private val activeMessageIds = HashSet<String>()

    /**
     * Main-thread handler that carries the pending-voice timeout and the delayed keyboard
     * compensation check.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Watches the user's own scrolling of the chat list to lock automatic following and to show or
     * hide the scroll-to-bottom button.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {

        /**
         * RecyclerView 滚动停止时：用户回到最底部则解锁自动滚动并隐藏回到底部按钮
         */
        fun dealIdleState(recyclerView: RecyclerView) {
            val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
            val itemCount = recyclerView.adapter?.itemCount ?: 0
            // An empty list has nothing to return to, so the button is hidden and the lock is left
            // as it is.
            if (itemCount == 0) {
                binding?.fabScrollToBottom?.isGone = true
                return
            }
            // The list counts as back at the bottom only when the last row is visible and the list
            // cannot move further down; with 10 rows the last visible position must be 9 or more.
            val isAtBottom = lm.findLastVisibleItemPosition() >= itemCount - 1
            val canScroll = recyclerView.canScrollVertically(1)
            if (isAtBottom && !canScroll && isUserScrolling) {
                isUserScrolling = false
                lastBottom = 0
                binding?.fabScrollToBottom?.isGone = true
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
                binding?.fabScrollToBottom?.isGone = true
                return
            }
            val isStuckToBottom = lm.findLastVisibleItemPosition() >= itemCount - 1
            val canScroll = recyclerView.canScrollVertically(1)
            val show = isStuckToBottom && !canScroll
            // The button is gone while stuck to the bottom and visible as soon as the last row
            // scrolls out of reach.
            binding?.fabScrollToBottom?.isGone = show
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // SCROLL_STATE_SETTLING is ignored; only a finger drag locks, and only coming to rest
            // can unlock.
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> dealIdleState(recyclerView)
                RecyclerView.SCROLL_STATE_DRAGGING -> {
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

    /**
     * Watches the whole app, not this dialog: registered in onCreate and removed in onDestroy.
     * Going to the background stops polling and ends a recording in progress; returning restarts
     * polling only if the state still reads RECORDING.
     */
    private val appLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            AppLog.d(TAG, "========================================")
            AppLog.d(TAG, "App 回到前台")
            AppLog.d(TAG, "========================================")
            if (asrState == AsrState.RECORDING) {
                AppLog.d(TAG, "  → 正在录音状态，重新启动 B 轮询")
                asrController.restartPolling()
            }
        }

        override fun onStop(owner: LifecycleOwner) {
            AppLog.d(TAG, "========================================")
            AppLog.d(TAG, "App 进入后台")
            AppLog.d(TAG, "========================================")
            asrController.stopPolling()
            if (asrState == AsrState.RECORDING) {
                AsrSessionHelper.instance.stop()
                switchAsrState(AsrState.IDLE)
            }
        }
    }

    /**
     * Reset together with replyStarted and lastSentItem before an image message is sent.
     * isReplying reads replyStarted, and the watchdog counts it as a confirmed keyboard so its
     * timeout does not fire during a reply.
     */
    var replyChunkCount: Int = 0

    var replyStarted: Boolean = false

    var lastSentItem: ChatAdapter.ChatItem.SentItem? = null

    // 发送文本的来源
    enum class InputSource {
        KEYBOARD,
        CHIP,
        REPLAY,
        LOG_ANALYSIS
    }

    // A touch position sample taken while the dialog is dragged.
    data class DragSample(val rawY: Float, val timeNanos: Long)

    // 拦截返回键：键盘输入状态下先收起键盘
    private fun handleBackKey(keyCode: Int, event: KeyEvent): Boolean {
        /**
         * Only the back key while typing with the IME up is taken. Both its down and up are
         * consumed so the dialog does not close; the keyboard is hidden on the up, and an empty
         * field also returns the panel to IDLE. Any other key returns false for default handling.
         */
        if (keyCode == KeyEvent.KEYCODE_BACK && asrState == AsrState.KEYBOARD_INPUT && isImeVisible()) {
            if (event.action == KeyEvent.ACTION_UP) {
                AppLog.d(TAG, "Dialog onKey BACK: 收键盘")
                hideKeyboard()
                val text = binding?.etInput?.text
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
        // Drags resize only in portrait; in landscape false is returned, and applyDialogDimensions
        // hides the handle area there.
        val window = dialog?.window ?: return false

        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) return false

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A press that starts on the close or speak button is left to that button, so its
                // click still works.
                if (isTouchInsideButtons(event)) return false

                dimensionsDirty = false
                dragOffset = event.rawY
                textQueue.clear()
                // Each drag starts a fresh sample history with the press position.
                textQueue.addLast(DragSample(event.rawY, System.nanoTime()))
                AppLog.d(TAG, "dragHandle DOWN: lastTouchRawY=$dragOffset")
            }

            MotionEvent.ACTION_MOVE -> {
                textQueue.addLast(DragSample(event.rawY, System.nanoTime()))
                // 首次 MOVE：锁定尺寸
                if (!dimensionsDirty) {
                    // On the first MOVE any running snap animation stops, the container is pinned
                    // at the settled height, the window grows to defaultHeight so the container
                    // can expand inside it, and list layout is frozen for the rest of the drag.
                    heightAnimator?.cancel()
                    dragActive = true

                    binding?.contentContainer?.let { bg ->
                        bg.layoutParams.height = currentDialogHeight
                        bg.requestLayout()
                    }
                    if (window.attributes.height != defaultHeight) {
                        val attributes = window.attributes
                        attributes.height = defaultHeight
                        window.attributes = attributes
                    }

                    binding?.recyclerView?.suppressLayout(true)

                    dimensionsDirty = true
                }

                // 计算增量高度（向上为正）
                val deltaY = dragOffset - event.rawY
                // Upward movement enlarges the panel. With a settled height of 1000 px and a
                // finger 150 px above the press, the height becomes 1150, clamped to
                // 0..defaultHeight.
                val newHeight = (currentDialogHeight + deltaY).toInt().coerceIn(0, defaultHeight)
                val bg = binding?.contentContainer ?: return false
                if (bg.layoutParams.height != newHeight) {
                    bg.layoutParams.height = newHeight
                    bg.requestLayout()
                }
                AppLog.d(TAG, "dragHandle MOVE: deltaY=$deltaY, newHeight=$newHeight")
                return true
            }

            MotionEvent.ACTION_UP -> {
                dragActive = false

                // An UP with no MOVE was a tap on the handle, so nothing is settled.
                if (!dimensionsDirty) return true

                textQueue.addLast(DragSample(event.rawY, System.nanoTime()))

                // 只保留最近 80 ms 内的采样（至少保留两个）
                val cutoff = textQueue.last().timeNanos - 80_000_000L
                // Samples older than 80 ms before the last are dropped, but two always remain so a
                // velocity can be formed.
                while (textQueue.size > 2 && textQueue.first().timeNanos < cutoff)
                    textQueue.poll()

                val first = textQueue.first()
                val last = textQueue.last()
                // Velocity is in px/s, positive downward, over the kept window; a window under 5
                // ms yields 0. From 1000 px to 1060 px over 40 ms gives 1500 px/s, a downward
                // fling since it exceeds 500.
                val dt = (last.timeNanos - first.timeNanos) / 1e9f
                // 速度 = Δ位置 / Δ时间
                val yVelocity = if (dt > 0.005f) (last.rawY - first.rawY) / dt else 0f
                textQueue.clear()

                val deltaY = dragOffset - event.rawY
                val effectiveHeight = (currentDialogHeight + deltaY).toInt().coerceIn(0, defaultHeight)

                // 500 px/s in either direction separates a fling from a slow release.
                val isFlingDown = yVelocity > 500f
                val isFlingUp = yVelocity < -500f

                AppLog.d(TAG, "dragHandle UP: releaseHeight=$effectiveHeight, yVelocity=$yVelocity, isFlingDown=$isFlingDown, isFlingUp=$isFlingUp")

                // Cases are tried top to bottom, so the height check against minHeight wins over
                // any fling.
                when {
                    // 低于最小高度 → 关闭
                    effectiveHeight < minHeight -> {
                        AppLog.d(TAG, "  → 低于 minHeight，dismiss")
                        animateHideDrag(effectiveHeight)
                    }
                    // 高区快速下滑 → 吸附到最小高度
                    isFlingDown && effectiveHeight >= snapThresholdHeight -> {
                        AppLog.d(TAG, "  → 高区快速下滑，snap 到 minHeight")
                        // The new height is committed and saved before the animation starts;
                        // animateSnapTo saves it again when it ends.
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
                        // An upward fling adds 0.3 px per px/s of speed. Released at 900 px with
                        // -2000 px/s, the target is 900 + 600 = 1500, clamped to
                        // minHeight..defaultHeight, so 1300 when defaultHeight is 1300.
                        val targetHeight = ((-yVelocity * 0.3f).toInt() + effectiveHeight).coerceIn(minHeight, defaultHeight)
                        AppLog.d(TAG, "  → 快速上滑，惯性 snap 到 $targetHeight")
                        currentDialogHeight = targetHeight
                        saveCurrentHeight()
                        animateSnapTo(effectiveHeight, targetHeight)
                    }
                    // 慢速释放 → 保持当前高度
                    else -> {
                        // A slow release keeps the finger's height; the zero-length snap still
                        // runs so its end handler saves it and unfreezes the list.
                        AppLog.d(TAG, "  → 慢速释放，保持在 $effectiveHeight")
                        currentDialogHeight = effectiveHeight
                        saveCurrentHeight()
                        animateSnapTo(effectiveHeight, effectiveHeight)
                    }
                }
            }

            MotionEvent.ACTION_CANCEL -> {
                // A cancelled gesture puts the container back at the settled height and unfreezes
                // the list on the next frame, without animating or saving.
                dragActive = false
                if (!dimensionsDirty) return true
                binding?.contentContainer?.let { bg ->
                    bg.layoutParams.height = currentDialogHeight
                    bg.requestLayout()
                }
                binding?.recyclerView?.post { releaseSuppressLayout() }
            }
        }
        return true
    }

    /**
     * Undoes the suppressLayout(true) applied on the first drag MOVE.
     */
    private fun releaseSuppressLayout() {
        binding?.recyclerView?.suppressLayout(false)
    }

    private fun refreshAndScrollToBottom() {
        // The visible rows are refreshed first, then the list jumps to the last row now and once
        // more 200 ms later.
        chatAdapter.refreshVisibleItems(binding?.recyclerView)
        scrollToBottom2()
        binding?.recyclerView?.postDelayed({ scrollToBottom2() }, 200L)
    }

    // 静默日志上传结果
    private fun onSilentLogUploadResult(success: Boolean?) {
        // Only an explicit true counts as success; false and null both add the error bubble.
        if (success != true) {
            AppLog.d(TAG, "静默日志上传失败，显示提示")
            val text = getString(AlbumStringIds.voice_assistant_39)
            addItem(ChatAdapter.ChatItem.ErrorItem(text))
        }
    }

    // 距离给定时间是否仍在 350 ms 以内
    private fun isWithinTapGuard(startTime: Long): Boolean {
        // Uses uptime, so wall-clock changes do not affect it; a start 349 ms ago is still inside,
        // 350 ms is not.
        return SystemClock.uptimeMillis() - startTime < 350L
    }

    private fun onTtsState(state: ITtsAssistant.PlaybackState) {
        // Only Playing turns the adapter's playing mark on; Error additionally shows a toast.
        val playing = state == ITtsAssistant.PlaybackState.Playing
        chatAdapter.setPlaying(playing, binding?.recyclerView)

        if (state == ITtsAssistant.PlaybackState.Error) {
            Toast.makeText(requireContext(), getString(AlbumStringIds.voice_assistant_84), Toast.LENGTH_SHORT).show()
        }
    }

    private fun onCopyClicked(shouldIgnore: () -> Boolean, text: String) {
        // The guard runs first, so a tap that arrives too soon neither closes the menu nor copies.
        if (shouldIgnore()) return
        dismissPopup()
        copyMessage(text)
    }

    private fun onBackToBottomFabClicked(binding: DialogAsrBinding) {
        // Tapping the button clears the manual-scroll lock and the follow baseline before jumping,
        // so automatic following resumes from the new bottom.
        isUserScrolling = false
        lastBottom = 0
        scrollToBottom2()
        binding.fabScrollToBottom.visibility = View.GONE
        AppLog.d(TAG, "👆 点击FAB跳到底部，解锁自动滚动")
    }

    private fun onMessageActionClicked(shouldIgnore: () -> Boolean, first: String, second: String) {
        if (shouldIgnore()) return
        dismissPopup()
        playMessage(first, second)
    }

    enum class PanelMode {
        KEYBOARD,
        CHIP,
        REPLAY,
        LOG_ANALYSIS
    }

    // 横屏键盘模式下，消费屏幕边缘（刘海/导航栏一侧）的按下事件
    private fun consumeEdgeTouch(event: MotionEvent): Boolean {
        // Only a press in landscape while typing can be consumed. The edge width is 1.5 times the
        // largest of the left cutout, right cutout and status-bar height, taken on the cutout's
        // side, else on the left. With a right cutout of 80 px and a 60 px status bar, a press
        // within 120 px of the right edge returns true.
        if (event.actionMasked != MotionEvent.ACTION_DOWN) return false
        if (resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) return false
        if (asrState != AsrState.KEYBOARD_INPUT) return false
        val root = binding?.root ?: return false
        val widthPixels = resources.displayMetrics.widthPixels
        val edgeInset = ScreenUtils.getStatusBarHeight(requireContext())
        val rawX = event.rawX
        val insets = ViewCompat.getRootWindowInsets(root)
        val safeInsetLeft = insets?.displayCutout?.safeInsetLeft ?: 0
        val safeInsetRight = insets?.displayCutout?.safeInsetRight ?: 0
        val edgeWidth = (maxOf(safeInsetLeft, maxOf(safeInsetRight, edgeInset)) * 1.5).toInt()
        if (safeInsetLeft > 0) {
            return rawX < edgeWidth
        }
        if (safeInsetRight > 0) {
            return rawX > widthPixels - edgeWidth
        }
        return rawX < edgeWidth
    }

    private fun onImageRetryClick(localId: String) {
        // The failed image is removed and the attachments are reinstated under new task versions,
        // then the row list is redrawn.
        restartAttachments(VoiceImageCache.currentAccount(), listOf(localId))
        refreshImageAttachments()
    }

    /** The attachments are dropped and selected again, so they start over under new task versions. */
    private fun restartAttachments(account: ChatSession, localIds: List<String>) {
        // The snapshot is taken before removal, so replaceAttachments puts back the same set,
        // including the ids just removed.
        val slots = VoiceImageCache.manager.snapshotSlots(account)
        localIds.forEach { VoiceImageCache.manager.remove(account, it) }
        VoiceImageCache.manager.replaceAttachments(account, slots)
    }

    private fun onImageRemoveClick(localId: String) {
        // Removed from both the persistent store and the manager; dropping the image's failure
        // keys lets a later failure of the same id show its toast again.
        val account = VoiceImageCache.currentAccount()
        VoiceImageCache.store.remove(account, localId)
        VoiceImageCache.manager.remove(account, localId)
        activeMessageIds.removeAll(activeMessageIds.filter { it.startsWith("$localId:") })
        refreshImageAttachments()
    }

    // 检测软键盘显隐；非 ADJUST_RESIZE 时手动为内容区补偿被键盘遮挡的高度
    private fun onKeyboardLayoutChanged(dialog: Dialog?) {
        // Three detectors are combined: each decor view counts the keyboard as up when the hidden
        // part below its visible frame exceeds 15 % of its height, and only if neither fires are
        // the IME insets consulted. On a 2400 px window whose visible frame ends at 1500, 900 >
        // 360 detects an IME of 900 px.
        val decorView = dialog?.window?.decorView
        var imeHeight = 0
        var keyboardDetected = false
        if (decorView != null) {
            val rect = Rect()
            decorView.getWindowVisibleDisplayFrame(rect)
            val heightDiff = decorView.height - rect.bottom
            if (heightDiff > decorView.height * 0.15) {
                imeHeight = maxOf(0, heightDiff)
                keyboardDetected = true
            }
        }
        val activityDecorView = activity?.window?.decorView
        if (activityDecorView != null) {
            val rect = Rect()
            activityDecorView.getWindowVisibleDisplayFrame(rect)
            val heightDiff = activityDecorView.height - rect.bottom
            if (heightDiff > activityDecorView.height * 0.15) {
                imeHeight = maxOf(imeHeight, heightDiff)
                keyboardDetected = true
            }
        }
        if (!keyboardDetected) {
            val root = binding?.root ?: dialog?.window?.decorView
            if (root != null) {
                val imeBottom = ViewCompat.getRootWindowInsets(root)
                    ?.getInsets(WindowInsetsCompat.Type.ime())?.bottom
                if (imeBottom != null && imeBottom > 0) {
                    imeHeight = maxOf(imeHeight, imeBottom)
                    keyboardDetected = true
                }
            }
        }
        if (keyboardDetected) {
            val contentContainer = binding?.contentContainer
            val softInputMode = dialog?.window?.attributes?.softInputMode ?: 0
            // Manual padding is added only when the dialog is not ADJUST_RESIZE, no bottom padding
            // is present yet and compensation is not switched off. The overlap is the bar's screen
            // bottom minus the visible bottom: a bar ending at 2300 over a frame ending at 1500
            // gets 800 px of padding.
            if ((softInputMode and WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST) != WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                && contentContainer != null && contentContainer.paddingBottom == 0 && !skipImeCompensation
            ) {
                val bottomBar = binding?.bottomInputArea
                val rect = Rect()
                activity?.window?.decorView?.getWindowVisibleDisplayFrame(rect)
                val visibleBottom = rect.bottom
                if (bottomBar != null && visibleBottom > 0) {
                    val location = IntArray(2)
                    bottomBar.getLocationOnScreen(location)
                    val overlap = location[1] + bottomBar.height - visibleBottom
                    if (overlap > 0) {
                        contentContainer.setPadding(contentContainer.paddingLeft, contentContainer.paddingTop, contentContainer.paddingRight, overlap)
                    }
                }
            }
        } else if (keyboardShown) {
            pendingImeCheck?.let { handler.removeCallbacks(it) }
            pendingImeCheck = null
            val contentContainer = binding?.contentContainer
            if (contentContainer != null && contentContainer.paddingBottom != 0) {
                contentContainer.setPadding(contentContainer.paddingLeft, contentContainer.paddingTop, contentContainer.paddingRight, 0)
            }
        }
        // A keyboard that was shown and is no longer detected also needs the insets to agree and
        // no fullscreen IME before it counts as dismissed; insets that throw count as hidden.
        if (keyboardShown && !keyboardDetected) {
            val manager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            val imeVisible = try {
                val view = binding?.root ?: dialog?.window?.decorView
                if (view != null && view.isAttachedToWindow) {
                    ViewCompat.getRootWindowInsets(view)?.isVisible(WindowInsetsCompat.Type.ime()) == true
                } else {
                    false
                }
            } catch (e: Exception) {
                false
            }
            if ((manager == null || !manager.isFullscreenMode) && !imeVisible) {
                keyboardShown = false
                onKeyboardDismissed()
            }
        }
        // Under ADJUST_RESIZE a check 500 ms later verifies that resizing really lifted the bar;
        // keyboardShown records this pass for the next one.
        if (keyboardDetected) {
            val softInputMode = dialog?.window?.attributes?.softInputMode ?: 0
            if ((softInputMode and WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST) == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) {
                scheduleDelayedCheck()
            }
            keyboardShown = true
        }
    }

    private fun setupRecyclerView(binding: DialogAsrBinding) {
        // Posted from onViewCreated, so it bails out if the view was torn down before it ran.
        if (this.binding == null) return
        binding.apply {
             // The dismiss area's top padding starts at the list's bottom edge once; afterwards
             // the decoration's onDraw realigns it.
             if (flDismiss.paddingTop == 0){flDismiss.setPadding(flDismiss.paddingLeft, recyclerView.getTop() + recyclerView.getHeight(), flDismiss.paddingRight, flDismiss.paddingBottom)}
            recyclerView.adapter = chatAdapter
            // From here on, each change the controller reports to its list rebinds the adapter.
            asrController.addObserver { onChatListChanged() }
            if (chatAdapter.itemCount > 0) {
                scrollToBottom()
                recyclerView.postDelayed({ scrollToBottom() }, 200)
            }
           // Each new view starts in IDLE here; onInitialLayout may then move it to keyboard
           // input.
           switchAsrState(AsrState.IDLE)
            if (agreementShown) {
                agreementShown = false
                recyclerView.postDelayed({
                    if (asrState == AsrState.IDLE) switchAsrState(AsrState.RECORDING)
                }, 300)
            }
        }
    }

    private fun onChatListChanged() {
        // A full rebind, followed by a scroll to the bottom unless a panel drag is in progress.
        chatAdapter.notifyDataSetChanged()
        if (!dragActive) scrollToBottom()
    }

    // 键盘输入时点击空白处：先收起键盘，输入框为空则回到 IDLE；否则关闭对话框
    private fun onOutsideClick() {
        // With text still typed, only the keyboard closes and the panel stays in KEYBOARD_INPUT.
        if (asrState == AsrState.KEYBOARD_INPUT && isKeyboardVisible) {
            hideKeyboard()
            val text = binding?.etInput?.text
            if (text != null && !text.isBlank()) {
                return
            }
            switchAsrState(AsrState.IDLE)
            return
        }
        dismiss()
    }

    private fun forwardClickToRoot(binding: DialogAsrBinding) {
        binding.root.performClick()
    }

    private fun toggleTts() {
        setTtsEnabled(!ttsEnabled)
    }

    private fun toggleTtsWithLog() {
        // Unlike toggleTts, this one also stops speech explicitly when muting and logs the change.
        val wasEnabled = ttsEnabled
        setTtsEnabled(!wasEnabled)
        if (wasEnabled) {
            asrController.stopTts()
        }
        AppLog.log("AsrDialog", "\u5e95\u90e8\u9759\u97f3\u6309\u94ae\uff1aTTS " + (if (!wasEnabled) "\u5f00\u542f" else "\u9759\u97f3"))
    }

    private fun applyAnimatedHeight(layout: LinearLayout, animator: ValueAnimator) {
        // The animator is built with ofInt, so animatedValue is an Int height in px.
        val height = animator.animatedValue as Int
        layout.layoutParams.height = height
        layout.requestLayout()
    }

    private fun onEditorAction(actionId: Int): Boolean {
        // Only the IME's send action sends; other actions return false for default handling.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            sendFromKeyboard()
            return true
        }
        return false
    }

    private fun openImagePicker() {
        val context = requireContext()
        // The picker is told whether any non-removed attachment is still not synced.
        val images = VoiceImageCache.manager.attachmentsOf(VoiceImageCache.currentAccount()).filterNot { it.removed }
        VoiceImagePickerActivity.start(context, images.any { !it.isSynced })
    }

    private fun applyNavigationBarPadding() {
        val root = binding?.root ?: return
        // The navigation-bar inset is added on top of the bar's current bottom padding; with no
        // inset nothing changes.
        val bottom = ViewCompat.getRootWindowInsets(root)
            ?.getInsets(WindowInsetsCompat.Type.navigationBars())?.bottom ?: 0
        if (bottom > 0) {
            navigationBarInset = bottom
            val bottomBar = binding?.bottomInputArea ?: return
            bottomBar.setPadding(bottomBar.paddingLeft, bottomBar.paddingTop, bottomBar.paddingRight, bottomBar.paddingBottom + bottom)
        }
    }

    // 消息内容增长时，按底部位移量滚动列表以保持最新内容可见
    private fun followItemBottom(view: RecyclerView, position: Int) {
        // Skipped while detached or dragging. A row still inside the list only updates the
        // baseline; one that reaches past the bottom scrolls by its growth since the last pass.
        // With a baseline of 800, the row now ending at 950 and the visible bottom at 900, the
        // list scrolls 150 px.
        if (!isAdded || dialog == null || dragActive) return
        val manager = view.layoutManager as? LinearLayoutManager ?: return
        val itemView = manager.findViewByPosition(position) ?: return
        val visibleBottom = view.height - view.paddingBottom
        val bottom = itemView.bottom
        if (bottom <= visibleBottom) {
            lastBottom = bottom
            return
        }
        val delta = bottom - lastBottom
        lastBottom = bottom
        if (delta > 0) {
            view.scrollBy(0, delta)
        }
    }

    private fun checkIdleAfterSend() {
        // Runs 300 ms after a keyboard send; if the watchdog has seen the keyboard close by then,
        // the panel returns to voice input.
        if (asrState == AsrState.KEYBOARD_INPUT && isAdded && !isKeyboardVisible) {
            AppLog.log("AsrDialog", "scheduleIdleCheckAfterSend: IME \u5df2\u5173\u95ed\uff0c\u5207\u56de IDLE")
            switchAsrState(AsrState.IDLE)
        }
    }

    private fun compensateImePortrait() {
        // Only for typing under ADJUST_RESIZE: if the bar still ends below the visible frame after
        // resizing, the gap becomes bottom padding. A frame whose bottom is not positive, or a
        // probe that throws, leaves the padding alone.
        val contentContainer = binding?.contentContainer ?: return
        if (asrState != AsrState.KEYBOARD_INPUT) return
        val softInputMode = dialog?.window?.attributes?.softInputMode ?: 0
        if ((softInputMode and WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST) != WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) return
        val bottomBar = binding?.bottomInputArea ?: return
        val visibleBottom = try {
            val rect = Rect()
            activity?.window?.decorView?.getWindowVisibleDisplayFrame(rect)
            if (rect.bottom <= 0) return
            rect.bottom
        } catch (e: Exception) {
            return
        }
        val location = IntArray(2)
        bottomBar.getLocationOnScreen(location)
        val overlap = location[1] + bottomBar.height - visibleBottom
        if (overlap > 0) {
            AppLog.log("AsrDialog", "portraitImeCompensation: ADJUST_RESIZE \u672a\u751f\u6548\uff0c\u624b\u52a8\u8865\u507f paddingBottom=$overlap")
            contentContainer.setPadding(contentContainer.paddingLeft, contentContainer.paddingTop, contentContainer.paddingRight, overlap)
            return
        }
        AppLog.log("AsrDialog", "portraitImeCompensation: ADJUST_RESIZE \u5df2\u751f\u6548\uff0c\u65e0\u9700\u8865\u507f")
    }

    /** 当前输入模式 */
    enum class InputMode {
        /**
         * sendChat uses it to tag where text came from; only KEYBOARD counts toward the text-input
         * analytics event.
         */
        KEYBOARD,   // 文字输入
        CHIP,
        REPLAY,
        LOG_ANALYSIS // 日志分析
    }

    /** 键盘关闭时切回 IDLE：
     *
     * **保护条件**：
     * - configChanging：设备横竖屏切换过渡期
     * - etInput.text 非空：用户可能仍在输入
     * - inputActive 为 true 时不切换
     */
    internal fun onKeyboardDismissed() {
        // 保护 1：横竖屏过渡期，键盘收起属于临时状态
        if (configChanging) {
            // A keyboard seen to close while typing returns to IDLE only if the guard is down, the
            // field is blank and inputActive is false; in any other state this does nothing.
            AppLog.l("AsrDialog", "旋转过渡期，跳过 onKeyboardDismissed")
            return
        }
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
        // Enter key downs are reported as handled; every other key, and the Enter up, fall
        // through.
        dialog?.setOnKeyListener { _, keyCode, event ->
            event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER
        }
    }

    internal fun onNetworkError(unit: Unit) {
        // No error bubble is added: an empty streaming placeholder and any pending voice bubble
        // are removed, without sending the voice text.
        AppLog.l("AsrDialog", "onNetworkError: 标记待回复用户消息失败（R11：不再追加网络错误助手气泡）")
        removeEmptyStreamingBubble()
        removePendingAsr()
    }

    internal fun onRecordText(recordText: IAsrAssistant.RecordText?) {
        // Partial text is shown only while recording.
        if (asrState == AsrState.RECORDING) {
            showTranscript(recordText?.text)
        }
        // 等待最终识别结果，resultSessionId == recordSeq 说明录音未重启
        val pending = pendingAsrItem
        // Only a final result with a pending bubble is considered. If recordSeq was 3 when the
        // recording was released, resultSessionId is 3; once a new recording has made recordSeq 4,
        // the result is ignored.
        if (pending != null && recordText != null && recordText.isEnd) {
            if (resultSessionId == recordSeq) {
                AppLog.l("AsrDialog", "→ onRecordText 收到最终结果: ${recordText.text}, lidLang=${recordText.lidLang}")
                // 将 lidLang 映射为语言区域，如 "nl" → "nl_NL"；无法识别时用 ""
                val rawLang = recordText.lidLang ?: ""
                // Examples: speech_en gives en_US, a code already containing an underscore such as
                // pt_PT is passed through, and an unknown code gives an empty string.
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
                // Completing clears pendingAsrItem, so a second final result finds nothing
                // pending.
                completePendingAsr(pending, recordText.text, lang)
            }
        }
    }

    private fun setupWindow(window: Window) {
        // A transparent window background leaves the container's own drawable as the visible
        // panel.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        applyDialogDimensions(window)
    }

    /**
     * 消息点击：文本消息重新发送，图片消息重新上传
     */
    private fun onMessageTapped(position: Int) {
        // A retry closes any empty or unfinished reply bubble first. Text bubbles are resent
        // through the controller in replay mode; image bubbles are retried from their upload
        // record on the image work scope.
        removeEmptyStreamingBubble()
        chatAdapter.markLastStreamComplete(binding?.recyclerView)
        anchorPosition = 0
        dragActive = false

        val item = chatAdapter.retryItem(position) ?: return
        val textPayload = item.payload as? ChatAdapter.ItemType.TextPayload

        // 文本消息：重新发送
        if (textPayload != null) {
            val sentItem = item as? ChatAdapter.ChatItem.SentItem
            if (sentItem != null) {
                currentChatItem = sentItem
            }
            removePendingAsr()
            chatController.sendText(
                textPayload.text,
                isReplayMode = true,
                hostKind = resolveHostKind()
            )
            return
        }

        // 图片消息重发：重新上传并发起回复
        val imagePayload = item.payload as? ChatAdapter.ItemType.ImageText ?: return
        val messageId = imagePayload.clientMessageId
        // Without a client message id there is no upload record to retry.
        if (messageId.isEmpty()) return
        val account = VoiceImageCache.currentAccount()
        chatController.showLoading()
        chatAdapter.markLastStreamComplete(binding?.recyclerView)
        val retryJob = VoiceImageCache.workScope.launch {
            val replySession = chatController.openReply(resolveHostKind())
            val outcome = try {
                // The reply session is released in finally, so a throwing retry does not leave it
                // open.
                VoiceImageCache.uploadQueue.retry(account, messageId, createReplyHandler(replySession))
            } finally {
                replySession.release()
            }
            // Only SEND_FAILED marks the bubble; its index is looked up again because rows may
            // have moved while uploading.
            if (outcome == SubmitController.SubmitOutcome.SEND_FAILED) {
                val listIndex = chatAdapter.items.indexOf(item)
                if (listIndex >= 0) chatAdapter.markItemFailed(listIndex)
                chatController.onSendFailed?.invoke()
            }
        }
        // The job is tracked under the account's id, next to the other image work of that account.
        VoiceImageCache.trackJob(account.accountId, retryJob)
    }

    private fun installTouchListener() {
        // The listener returns false, so touches on the title bar keep their default handling.
        binding?.titleBar?.setOnTouchListener { _, event -> false }
    }

    /**
     * 处理 Chat 状态流
     *
     * 处理 ErrorState / RunningState（流式回复）/ SuccessState（完成回复）/ null 状态。
     * RunningState 里 event == "content" 会触发 chatController.markContentTime()。
     */
    internal fun onChatStateChanged(state: StateLiveData.State<List<AiChatResBean>>?) {
        // Error states append an error bubble with the exception message. Running states stamp
        // content time only for real content events, reset stream state for a missing or empty
        // list, merge the list into the reply bubble and mark the last row as speaking. Success
        // states force the final data into the last unfinished streaming bubble of the same
        // conversation.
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
                @Suppress("UNCHECKED_CAST")
                val list = state.value as? List<AiChatResBean>
                if (list?.any { it.event == "content" } == true) {
                    chatController.markContentTime(now)
                }
                val data = list
                if (data.isNullOrEmpty()) {
                    // A missing or empty list resets the adapter's stream tracking before the
                    // merge.
                    chatAdapter.resetStreamState()
                }
                addChatItem(list)
                val lastPos = chatAdapter.itemCount - 1
                if (lastPos >= 0) {
                    chatAdapter.updateSpeakingPosition(lastPos)
                }
            }
            is StateLiveData.State.SuccessState -> {
                // 获取 session_id
                val sessionId = state.value?.firstOrNull()?.data?.id

                // 找到最后一条 ReceivedItem 的 TextStreamPayload，强制更新
                state.value?.let { data ->
                    val lastItem = chatAdapter.items.toList().lastOrNull()
                    if (lastItem is ChatAdapter.ChatItem.ReceivedItem) {
                        val payload = lastItem.payload as? ChatAdapter.ItemType.TextStream
                        // 会话匹配且流未完成时强制更新
                        if (payload != null && payload.matchesConversation(sessionId) && !payload.streamComplete) {
                            payload.forceUpdateData(data)
                        }
                    }
                }
                val root = binding?.root ?: return
                // The final pass, posted to the root view's message queue, completes the streamed
                // row (an empty list given to addChatItem would replace its text). If the view
                // binding is already gone, it is skipped.
                root.post { chatAdapter.markLastStreamComplete(binding?.recyclerView) }
            }
            null -> {}
        }
    }

    private fun showIme() {
        // Shows the IME through the dialog window's insets controller; without a window nothing
        // happens.
        dialog?.window?.let { window ->
            WindowInsetsHelper.getInsetsController(window)?.show(WindowInsetsCompat.Type.ime())
        }
    }

    private fun showVoiceMessageMenu(messageKey: String, anchor: View, text: String, touchRawX: Int, touchRawY: Int) {
        // Blank text opens no menu.
        if (text.isBlank()) return

        dismissPopup()
        val popupBinding = PopupVoiceMessageMenuBinding.inflate(layoutInflater)

        // 记录菜单显示时间，过滤紧随其后的误触
        val menuShownUptimeMs = SystemClock.uptimeMillis()

        // A tap within 300 ms of the menu appearing, such as the lift that ends the long press, is
        // ignored.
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
        // The menu is 176 by 72 dp, rounded to whole px; at density 3 that is 528 by 216 px.
        val widthPx = (176 * density + 0.5f).toInt()
        val heightPx = (72 * density + 0.5f).toInt()

        // Not focusable, so the input field and IME keep focus; outside touches close it.
        val popup = android.widget.PopupWindow(
            popupBinding.root,
            widthPx,
            heightPx,
            /* focusable = */ false
        ).apply {
            isOutsideTouchable = true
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
        // The touch point is preferred, then the centre of the anchor's visible rect, then the
        // anchor's centre in its window. Touch and visible-rect points are converted to root-view
        // coordinates by subtracting the root's screen position.
        if (touchRawX >= 0 && touchRawY >= 0) {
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
        val maxX = (rootWidth - widthPx).coerceAtLeast(0)
        val maxY = (rootHeight - heightPx).coerceAtLeast(0)
        // The popup is centred on that point and clamped inside the root view. A touch at (500,
        // 1200) on a root at the screen origin with a 528 by 216 px menu gives (236, 1092) if the
        // root is large enough.
        val x = (anchorCenterXFinal - widthPx / 2).coerceIn(0, maxX)
        val y = (anchorCenterYFinal - heightPx / 2).coerceIn(0, maxY)

        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y)

        AppLog.v(
            "📋 长按菜单已显示, anchor=(" +
                anchorCenterXFinal + "," + anchorCenterYFinal +
                ") 可见区域=" + anchorVisibleRect.toShortString() +
                " 位置=($x,$y)"
        )
    }

    private fun showToast(message: String) {
        // Without a context the message is dropped. The padding values are raw px.
        val ctx = context ?: return
        val textView = android.widget.TextView(ctx).apply {
            text = message
            textSize = 14f
            setTextColor(androidx.core.content.ContextCompat.getColor(ctx, com.belrorel.dwarflab.R.color.dl_color_white_80))
            background = androidx.core.content.ContextCompat.getDrawable(ctx, com.belrorel.dwarflab.R.drawable.shape_voice_toast)
            setPadding(48, 22, 48, 22)
        }
        android.widget.Toast(ctx).apply {
            view = textView
            setGravity(Gravity.CENTER, 0, 0)
            duration = android.widget.Toast.LENGTH_SHORT
            show()
        }
    }

    fun showWelcomeMessage() {
        // Shown at most once per user id, tracked in the default MMKV; with no user id nothing is
        // shown and nothing is recorded. The flag is written before the bubbles are added.
        val uid = AsrSessionHelper.getUserId().value ?: return
        val key = "voice_assistant_welcomed_$uid"
        if (mmkv.decodeBool(key, false)) return
        mmkv.encode(key, true)

        val welcomeText = getString(StringResourceIds.voice_assistant_welcome_msg)
        val suggestions = listOf(
            getString(StringResourceIds.voice_assistant_chip_1),
            getString(StringResourceIds.voice_assistant_chip_2),
            getString(StringResourceIds.voice_assistant_chip_3),
            getString(StringResourceIds.voice_assistant_chip_4)
        )

        // A welcome bubble followed by a chip row of four suggestions; tapping a chip sends its
        // text as CHIP input.
        chatAdapter.add(
            ChatAdapter.ChatItem.ReceivedItem(
                ChatAdapter.ItemType.WelcomePayload(welcomeText)
            )
        )
        chatAdapter.add(
            ChatAdapter.ChatItem.SentItem(
                ChatAdapter.ItemType.ChipGroupPayload(suggestions)
            )
        )
    }

    fun startKeyboardWatchdog() {
        // Only one watchdog runs at a time; it lives on the view lifecycle scope and ends by
        // itself once the state leaves KEYBOARD_INPUT.
        if (coroutineJob?.isActive == true) return
        AppLog.log("AsrDialog", "启动键盘状态 watchdog")

        coroutineJob = viewLifecycleOwner.lifecycleScope.launch {
            var watchdogTick = 0
            var watchdogDetectedIme = false
            var watchdogSkipCloseCheckTicks = 0
            var keyboardConfirmed = false
            while (isActive && asrState == AsrState.KEYBOARD_INPUT) {
                // Every 300 ms tick rechecks the state and whether the fragment is added before
                // looking at the IME.
                delay(300)
                watchdogTick++
                if (asrState != AsrState.KEYBOARD_INPUT) return@launch
                if (!isAdded) return@launch

                // 全屏 IME：imeVisible=false，但不应被视为键盘已关闭
                val inFullscreen = (context?.getSystemService(Context.INPUT_METHOD_SERVICE)
                        as? InputMethodManager)
                    ?.isFullscreenMode == true
                // A fullscreen IME hides insets-based detection, so it counts as confirmed and an
                // inner loop waits in 200 ms steps until fullscreen ends, then skips three close
                // checks.
                if (inFullscreen) {
                    AppLog.log("AsrDialog", "watchdog: 全屏 IME 已打开，等待模式变化")
                    watchdogDetectedIme = true
                    keyboardConfirmed = true
                    // 全屏期间每 200ms 轮询，直到全屏模式结束
                    while (isActive && asrState == AsrState.KEYBOARD_INPUT) {
                        delay(200)
                        if (!isAdded) return@launch
                        val stillFullscreen = (context?.getSystemService(Context.INPUT_METHOD_SERVICE)
                                as? InputMethodManager)
                            ?.isFullscreenMode == true
                        if (stillFullscreen) continue
                        AppLog.log("AsrDialog", "watchdog: 全屏 IME 模式结束，回到外层循环（3轮缓冲）")
                        watchdogSkipCloseCheckTicks = 3
                        break
                    }
                    continue
                }

                // Insets that cannot be read count as no IME.
                val imeVisible = try {
                    val decorView = binding?.root ?: dialog?.window?.decorView
                    decorView != null &&
                            decorView.isAttachedToWindow &&
                            ViewCompat.getRootWindowInsets(decorView)
                                ?.isVisible(WindowInsetsCompat.Type.ime()) == true
                } catch (_: Exception) {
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

                // A close is reported only after the IME was seen, while the show guard is down,
                // and after any buffer ticks left by a fullscreen IME are used up.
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
                        watchdogDetectedIme = false
                    }
                }

                // If nothing confirmed the keyboard after 18 ticks, about 5.4 s of delays, a blank
                // field returns to IDLE and ends the watchdog; with text present the keyboard is
                // taken as confirmed and polling goes on.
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
        // Attachments are ordered by AsrDialogImageComparator; only those with an uploaded remote
        // attachment are sent, and with none the call returns false before changing anything.
        val orderedAttachments = attachmentStates.sortedWith(AsrDialogImageComparator())
        val remoteAttachments = orderedAttachments.mapNotNull { it.remoteAttachment }
        if (remoteAttachments.isEmpty()) return false

        // The message id is built from the current time in ms and ties the bubble, its previews
        // and the upload together.
        val messageId = "image-msg-${System.currentTimeMillis()}"
        removeEmptyStreamingBubble()
        chatAdapter.markLastStreamComplete(binding?.recyclerView)
        asrController.resetReplyState()
        lastSentItem = null
        replyChunkCount = 0
        replyStarted = false

        // Each attachment becomes an image reference: a thumbnail URL when the remote thumbnail is
        // a JPEG URL, and a local file only for JPEG or PNG originals, marked for deletion when
        // the virtual machine exits.
        val sentImageRefs = orderedAttachments.map { s ->
            val remote = s.remoteAttachment
            val remoteThumbUrl = (remote?.thumbnail as? ThumbnailPayload.UrlJpeg)?.url
            // 仅 JPEG / PNG 原图有本地缓存文件
            val jpegFileRef = if (
                (s.originalState as? OriginalState.Ready)?.original?.kind in setOf(
                    ImageFormat.JPEG,
                    ImageFormat.PNG
                )
            ) {
                VoiceImageCache.manager.jpegFile(userId, s.localId)
            } else null
            if (jpegFileRef != null) {
                runCatching { jpegFileRef.deleteOnExit() }
            }
            ChatAdapter.ImageRef(
                previewRef = s.displayPreviewRef,
                fromDevice = s.identity.source == ImageSource.DWARF,
                remoteThumbUrl = remoteThumbUrl,
                localFileRef = jpegFileRef?.absolutePath
            )
        }
        // The same previews are stored under the message id in VoiceImageCache.sentPreviews.
        VoiceImageCache.sentPreviews[messageId] = sentImageRefs.map {
            VoiceImageCache.SentImagePreview(
                previewRef = it.previewRef,
                fromDevice = it.fromDevice,
                remoteThumbUrl = it.remoteThumbUrl,
                localFileRef = it.localFileRef
            )
        }.toMutableList()

        val sentItem = ChatAdapter.ChatItem.SentItem(
            ChatAdapter.ItemType.ImageText(text, sentImageRefs, false, messageId)
        )
        // The bubble is added before the attachments are cleared from the manager and store, so
        // the input row empties as the message appears.
        addItem(sentItem)

        orderedAttachments.forEach {
            VoiceImageCache.manager.remove(userId, it.localId)
            VoiceImageCache.store.remove(userId, it.localId)
        }
        refreshImageAttachments()

        // The request runs on the image work scope and is tracked under the account; the method
        // returns true as soon as it is launched.
        val job = VoiceImageCache.workScope.launch {
            requestImageReply(remoteAttachments, text, userId, messageId, sentItem)
        }
        VoiceImageCache.trackJob(userId.accountId, job)
        return true
    }

    fun applyDialogDimensions(window: Window) {
        // Without a context nothing is applied.
        val ctx = context ?: return
        val displayMetrics = resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels
        val statusBarHeightPx = ScreenUtils.getStatusBarHeight(ctx)
        val isLandscape =
            resources.configuration.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE
        binding?.dragHandleArea?.visibility = if (isLandscape) View.GONE else View.VISIBLE
        maxDragHeight = screenHeight - statusBarHeightPx
        // With a 2400 px screen and a 100 px status bar, maxDragHeight is 2300, defaultHeight 1495
        // and minHeight 805; a saved height is clamped into 805..2300, and without one 1495 is
        // used.
        defaultHeight = (maxDragHeight * 0.65).toInt()
        minHeight = (maxDragHeight * 0.35).toInt()
        val savedHeight = getSavedDialogHeight(isLandscape)
        currentDialogHeight = (savedHeight ?: defaultHeight).coerceIn(minHeight, maxDragHeight)
        heightAnimator?.cancel()
        heightAnimator = null

        val attributes = window.attributes
        // Landscape uses the full screen height and bottom gravity, with the container capped at
        // 500 dp on the end side; portrait uses a 400 dp wide window, full width on narrower
        // screens, at the settled height.
        if (isLandscape) {
            val density = BaseApp.appContext.resources.displayMetrics.density
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            currentDialogHeight = screenHeight
            attributes.height = screenHeight
            attributes.gravity = Gravity.BOTTOM
            binding?.contentContainer?.setBackgroundResource(DrawableIds2.bg_asr_dialog_landscape_right)
            binding?.titleBar?.setBackgroundColor(Color.TRANSPARENT)
        } else {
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
        // Portrait relies on ADJUST_RESIZE and landscape on ADJUST_NOTHING;
        // onKeyboardLayoutChanged and compensateImePortrait branch on this mode.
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
        // Both speaker icons show the same TTS setting.
        val iconResId = if (ttsEnabled) DrawableIds2.icon_voice_speak else DrawableIds2.icon_voice_speak_off
        binding?.ivSpeak?.setImageResource(iconResId)
        binding?.ivMute?.setImageResource(iconResId)
    }

    fun addChatItem(list: List<AiChatResBean>?) {
        // A null list is ignored.
        if (list == null) {
            return
        }
        val hasTerminalEvent = list.any { it.event == "content" }
        val newItem = list.lastOrNull()
        val newConversationId = newItem?.data?.id

        AppLog.log("AsrDialog", "📌 addChatItem: chatList.size=${list.size}, conversationId=$newConversationId")

        // The last row is reused only if it is a received TextStream bubble of the same
        // conversation. Its data is extended when possible, otherwise replaced, and the visible
        // streaming text is refreshed; in any other case a new TextStream bubble is appended.
        val shouldReuseExistingItem = chatAdapter.items.toList().lastOrNull()
            ?.let { uiItem ->
                if (uiItem !is ChatAdapter.ChatItem.ReceivedItem) {
                    return@let false
                }
                val payload = uiItem.payload as? ChatAdapter.ItemType.TextStream
                    ?: return@let false
                AppLog.log("AsrDialog", "  ↪️ 现有 item: existingId=${payload.conversationId}, newId=$newConversationId")
                val sameConversation = payload.matchesConversation(newConversationId)
                AppLog.log("AsrDialog", "  ↪️ belongsToSameConversation=$sameConversation")
                if (sameConversation) {
                    val updateSuccess = payload.updateDataIfExtended(list)
                    AppLog.log("AsrDialog", "  ↪️ updateDataIfExtended=$updateSuccess")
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
            // Index errors during the update or the append are caught and logged rather than
            // thrown.
            try {
                val recyclerView = binding?.recyclerView
                if (recyclerView != null) {
                    chatAdapter.updateStreamingText(recyclerView)
                } else {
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
                        ChatAdapter.ItemType.TextStream(list, newConversationId)
                    )
                )
                VaLogger.dialogInfo(
                    "📤 [addChatItem→addItem] 新建TextStream, conversationId=$newConversationId, chatListSize=${list.size}"
                )
            } catch (e: IndexOutOfBoundsException) {
                AppLog.log("AsrDialog", "🚨 [GUARD] addChatItem.addItem: itemsType=${chatAdapter.items.javaClass.simpleName}" +
                        " itemsSize=${chatAdapter.items.size} itemCount=${chatAdapter.itemCount}" +
                        " thread=${Thread.currentThread().name}")
            }
        }

        // A content event in the list ends the wait for this reply: the current sent item is
        // forgotten and the response time is recorded.
        if (hasTerminalEvent) {
            currentChatItem = null
            asrController.updateLastResponseTime(System.currentTimeMillis())
        }
    }

    fun addItem(item: ChatAdapter.ChatItem): Unit {
        // Items are added only while the fragment is added and has a dialog; otherwise they are
        // dropped.
        if (dialog != null && isAdded) {
            chatAdapter.add(item)
            scrollToBottom()
        }
    }

    fun addItemAndScroll(item: ChatAdapter.ChatItem): Unit {
        // Unlike addItem, this adds in any state and runs the controller's item-added callback;
        // only the scroll needs an attached dialog.
        chatAdapter.add(item)
        asrController.itemAddedCallback()?.invoke()
        if (dialog != null && isAdded) {
            scrollToBottom()
        }
    }

    fun animateHideDrag(fromHeight: Int): Unit {
        // Shrinks the container to 0 over 200 ms and leaves the end of the animation to
        // DismissOnAnimationEnd with the list and this dialog.
        val container = binding?.contentContainer ?: return
        val recyclerView = binding?.recyclerView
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
        // A 100 ms snap. Cancelling a ValueAnimator also calls onAnimationEnd, so even an
        // interrupted snap commits and saves toHeight.
        heightAnimator = ValueAnimator.ofInt(fromHeight, toHeight).apply {
            duration = 100L
            interpolator = DecelerateInterpolator()
            addUpdateListener { animator ->
                applyAnimatedHeight(container, animator)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The final height is stored and saved. Layout on the list is re-enabled on
                    // the next frame.
                    currentDialogHeight = toHeight
                    saveCurrentHeight()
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
        // A drag in progress suppresses automatic scrolling.
        if (dragActive) {
            AppLog.log("AsrDialog", "🔒 用户锁定滚动位置，跳过自动滚动")
            return
        }
        val recyclerView = binding?.recyclerView ?: return
        val itemCount = chatAdapter.itemCount
        val lastIndex = itemCount - 1
        if (lastIndex < 0) {
            lastItemCount = 0
            lastBottom = 0
            return
        }
        // A changed row count jumps to the last row and resets the follow baseline; an unchanged
        // count means the last row grew, which followItemBottom handles after the next layout.
        if (itemCount != lastItemCount) {
            lastItemCount = itemCount
            lastBottom = 0
            scrollToBottom2()
        } else {
            recyclerView.post {
                followItemBottom(recyclerView, lastIndex)
            }
        }
    }

    fun onVoiceNavigation(targetId: String): Unit {
        // Receives voiceNavigationEvent but only logs.
        AppLog.log("AsrDialog", "⚠️ onVoiceNavigation called (legacy interface), targetId: $targetId, 请使用 onGotoPage")
    }

    fun cancelPendingAsr(): Unit {
        // Unlike removePendingAsr, this sends the captured partial text; it runs when a new
        // recording starts while the previous one is still pending.
        val pending = pendingAsrItem ?: return
        val capturedText = this.capturedText
        AppLog.log("AsrDialog", "cancelPendingAsr: 用捕获文本完成: $capturedText")
        completePendingAsr(pending, capturedText)
    }

    fun refreshImageAttachments() {
        val viewBinding = binding ?: return
        val attachments = VoiceImageCache.manager
            .attachmentsOf(VoiceImageCache.currentAccount())
            .filterNot { it.removed }
        attachments.forEach { attachment ->
            val failure = attachment.error ?: return@forEach
            val failureKey = "${attachment.localId}:${attachment.taskVersion}:${failure.code.name}"
            if (failure.retryable || !activeMessageIds.add(failureKey)) {
                return@forEach
            }
            // The toast text is looked up by resource name; an unknown name gives id 0 and no
            // toast. Too many images gets 9 and total size gets 500MB as format arguments.
            ImagePickerSession.errorMessageKey(failure.code)
                ?.let { resourceName ->
                    val resourceId = requireContext().resources.getIdentifier(
                        resourceName,
                        "string",
                        requireContext().packageName,
                    )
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
                "state localId=${attachment.localId.take(12)} " +
                    "src=${attachment.identity.source} " +
                    "orig=${attachment.originalState.javaClass.simpleName} " +
                    "thumb=${attachment.thumbnailState.javaClass.simpleName} " +
                    "ready=${attachment.isSynced} " +
                    "failed=${attachment.error?.code}",
            )
        }
        attachmentAdapter?.submitList(attachments)
        val hasVisibleAttachments = attachments.isNotEmpty()
        // The attachment card is shown whenever at least one non-removed attachment exists, and
        // the input buttons are refreshed afterwards.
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
        // The text is parsed as a JSON object with an err_code. A nonzero code adds a
        // service-unavailable bubble and returns false; code 0 and text that is not such JSON both
        // return true. For example {"err_code":5} is rejected and plain words pass.
        return try {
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
            .attachmentsOf(VoiceImageCache.currentAccount())
            .filterNot { it.removed }
        val hasAttachments = attachments.isNotEmpty()
        // Mute and image buttons show only in IDLE or KEYBOARD_INPUT, the image button also
        // needing the image feature. Send shows while typing, or in IDLE when attachments exist,
        // and the voice view drops its end padding only when send is visible.
        viewBinding.ivMute.visibility = when {
            !isIdle && !isKeyboardInput -> View.GONE
            else -> View.VISIBLE
        }
        viewBinding.ivImage.visibility = when {
            (!isIdle && !isKeyboardInput) || !VoiceImageCache.ENABLED -> View.GONE
            else -> View.VISIBLE
        }
        viewBinding.ivSend.visibility = when {
            !isKeyboardInput && (!isIdle || !hasAttachments) -> View.GONE
            else -> View.VISIBLE
        }
        val endCompensation = resources.getDimensionPixelSize(DimenIds.voice_input_text_end_compensation)
        val endPadding = if (viewBinding.ivSend.visibility == View.VISIBLE) 0 else endCompensation
        viewBinding.voiceInputView.setPaddingRelative(
            viewBinding.voiceInputView.paddingStart,
            viewBinding.voiceInputView.paddingTop,
            endPadding,
            viewBinding.voiceInputView.paddingBottom,
        )
        val hasInputText = viewBinding.etInput.text?.toString().orEmpty().isNotBlank()
        // Example: typed text with one image still uploading gives alpha 0.4; the same with all
        // images ready gives 1.0.
        val attachmentsReady = !hasAttachments ||
            VoiceImageCache.manager.isAllReady(VoiceImageCache.currentAccount())
        // Dimmed when there is nothing to send or the attachments are not all ready.
        val sendEnabled = (hasInputText || hasAttachments) && attachmentsReady
        viewBinding.ivSend.alpha = if (sendEnabled) 1.0f else 0.4f
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and removed in onDestroy, so it spans the fragment's whole life, not
        // just its view.
        ProcessLifecycleOwner.get().lifecycle.addObserver(appLifecycleObserver)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The non-null assertion holds here because the binding was just assigned.
        binding = DialogAsrBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onStart() {
        super.onStart()
        // 非气泡模式才准备并恢复会话
        val currentMode = VoiceInteractionManager.mode
        // In either bubble mode the session is left alone; otherwise it is prepared and resumed
        // each time the fragment starts.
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
        // Insets are passed through unchanged; keyboard and navigation-bar spacing are handled by
        // this class's own padding code.
        return windowInsetsCompat
    }

    override fun onDestroyView() {
        // Teardown order: popup and controller view are released, layout listeners removed from
        // both windows and the root, the watchdog cancelled, a pending voice bubble completed with
        // its captured text, timers and animation cancelled, and the binding cleared last so the
        // earlier steps still reach the views.
        attached = false
        dismissPopup()
        super.onDestroyView()
        asrController.attachView(null)
        // 统一清理 decorLayoutListener
        decorLayoutListener?.let { listener ->
            dialog?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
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
        binding = null
    }

    override fun onResume() {
        super.onResume()
        val sessionStartMs = System.currentTimeMillis()

        // 检查遗留 handoff，并刷新图片附件
        consumeHandoff()
        refreshImageAttachments()

        // startObservingState launches its collectors only once per view although it is called on
        // every resume.
        startObservingState()
    }

    override fun onDestroy() {
        // Pairs with the registration in onCreate.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(appLifecycleObserver)
        super.onDestroy()
    }

    private fun sendChat(text: String?, source: InputMode) {

        AppLog.l(TAG, "sendChat source:${source} text:${text}")

        // Blank text is ignored before anything else, including analytics.
        if (text.isNullOrBlank()) return
        // 用户输入统计只在键盘输入时记录
        if (source == InputMode.KEYBOARD) {
            AnalyticsTracker.INSTANCE.trackEventWithDefaults("voice_assistant_text_input", AnalyticsContext.buildCommonContext(), AnalyticsProject.DEFAULT)
        }
        // A pending voice bubble is dropped without sending, so typed or chip text replaces it.
        removePendingAsr()
        // Text that is a JSON object with a nonzero err_code is not sent.
        if (!checkAsrResponse(text)) {
            return
        }
        removeEmptyStreamingBubble()
        // 追加新消息前标记上一条流式消息完成
        chatAdapter.markLastStreamComplete(binding?.recyclerView)
        anchorPosition = 0
        dragActive = false

        val item = ChatAdapter.ChatItem.SentItem(
            ChatAdapter.ItemType.TextPayload(text)
        )
        addItem(item)
        currentChatItem = item

        // The bubble is added locally first, then the controller submits the text as user input
        // for the current host.
        asrController.submitRecognizedText(text, isUserInput = true, host = resolveHostKind())
    }

    /**
     * 配置变化时重新注册布局监听并应用尺寸
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        // configChanging stays true until the first global layout after this call, and keyboard
        // dismissal is ignored during that window. The watchdog and compensation check are
        // cancelled, keyboard padding cleared and dimensions reapplied for the new orientation; a
        // typing session then gets a new watchdog and, in landscape, cannot be cancelled by an
        // outside touch.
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

        var stableConfigChecks = 0

        // 重新监听布局，配置变更后首次布局完成时结束配置变更状态
        globalLayoutListener = object : android.view.ViewTreeObserver.OnGlobalLayoutListener {
            // The counter and elapsed time are only logged; the first layout ends the window and
            // later layouts return early.
            override fun onGlobalLayout() {
                stableConfigChecks++
                if (!configChanging) {
                    return
                }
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
            this.dialog?.setCanceledOnTouchOutside(!isLandscape)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        val now = System.currentTimeMillis()
        // The controller hears of the dismissal before the external listener runs; then speech
        // stops, a pending voice bubble is sent with its captured text, the session is paused and
        // stopped, and the watchdog is cancelled.
        super.onDismiss(dialog)
        AppLog.l(TAG, "========================================")
        AppLog.l(TAG, "AsrDialog.onDismiss")
        AppLog.l(TAG, "========================================")

        asrController.onDialogDismissed()

        // 调用外部注册的回调
        dismissListener?.invoke()

        // 隐藏手势动画
        binding?.voiceGestureOverlay?.hide()
        asrController.stopTts()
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
        // Only a non-blank email is stored in ConfigStore; the report gets the raw values, any of
        // which may be null.
        val params = appNavigation.parameters
        AppLog.l(TAG, "静默上传日志: problem_type=${params?.problem_type}, problem_description=${params?.problem_description}, user_email=${params?.user_email}")

        // 如果有邮箱信息，保存用户邮箱
        if (params?.user_email != null) {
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
        // The keys match KEY_DIALOG_HEIGHT_LANDSCAPE and KEY_DIALOG_HEIGHT_PORTRAIT, which
        // getSavedDialogHeight reads from the same store.
        val key = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            "asr_dialog_height_landscape"
        } else {
            "asr_dialog_height_portrait"
        }
        mmkv.encode(key, currentDialogHeight)
        AppLog.l(TAG, "saveCurrentHeight: key=$key, height=$currentDialogHeight")
    }

    private fun dismissIfShowing() {
        // A dialog that exists but is not showing is left alone; a fragment that is added but has
        // no dialog is still dismissed. State loss is allowed.
        if (isAdded) {
            val currentDialog = dialog
            if (currentDialog != null && !currentDialog.isShowing) {
                return
            }
            dismissAllowingStateLoss()
        }
    }

    private fun dismissPopup() {
        // With no popup this does nothing.
        popupWindow?.dismiss()
        popupWindow = null
    }

    private fun scheduleDelayedCheck() {
        // 取消旧任务并重新调度
        pendingAction?.let { handler.removeCallbacks(it) }
        val action = Runnable {
            compensateImePortrait()
        }
        pendingAction = action
        handler.postDelayed(action, 500)
    }

    private fun scheduleDelayedLayout() {
        // Posted on the input field, so nothing is scheduled once the binding is gone.
        binding?.etInput?.let {
            it.postDelayed({ checkIdleAfterSend() }, 300)
        }
    }

    /**
     * 将 RecyclerView 滚动到最新一条消息（底部）
     * 使用 scrollToPositionWithOffset + 大负偏移。
     */
    private fun scrollToBottom2() {
        // The large negative offset asks for the last row far above the top; the layout manager
        // stops at the end of the content, so the last row's bottom sits at the list's bottom
        // edge.
        binding?.recyclerView?.let { rv ->
            val lm = rv.layoutManager as? LinearLayoutManager ?: return@let
            val lastIndex = chatAdapter.itemCount - 1
            if (lastIndex >= 0) {
                lm.scrollToPositionWithOffset(lastIndex, -10000)
            }
        }
    }

    private fun resolveHostKind(): AsrStateHost {
        // Inside VoiceAssistantHostActivity the host is MAIN_ACTIVITY; over any other activity it
        // is CURRENT_PAGE.
        return if (activity is VoiceAssistantHostActivity)
            AsrStateHost.MAIN_ACTIVITY
        else
            AsrStateHost.CURRENT_PAGE
    }

    /**
     * 消费遗留的图片 handoff，写入 manager 与 store。
     */
    private fun consumeHandoff() {
        // A handoff is taken once; with none nothing happens. In append mode the new attachments
        // are reindexed after the existing orders, otherwise the session is cleared first. The
        // order is saved to the store before the manager gets the list.
        val handoff = VoiceImageCache.takeHandoff() ?: return
        VaLogger.imageDebug("consumeHandoff count=${handoff.attachments.size} append=${handoff.appendMode}")
        val account = VoiceImageCache.currentAccount()
        if (!handoff.appendMode) {
            // 非追加：先清空 manager + store
            VoiceImageCache.manager.clearSession(account)
            VoiceImageCache.store.removeAll(account)
        }
        // 注入到 manager 的同时也写入 store
        val attachments = handoff.attachments.filterIsInstance<SelectedAttachment>()
        val merged = if (handoff.appendMode) {
            val maxExisting = VoiceImageCache.manager.attachmentsOf(account)
                .filterNot { it.removed }
                .map { it.order }
            ImageSelectionPolicy.reindexOrders(attachments, maxExisting)
        } else {
            attachments
        }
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

    private fun completePendingAsr(pendingItem: ChatAdapter.ItemType.PendingPayload, text: String?, asrLanguage: String? = null) {
        // Pending state is cleared first, so whichever of final result, timeout, new recording or
        // teardown arrives first completes the bubble and the others find nothing pending.
        pendingAsrTimeout?.let { handler.removeCallbacks(it) }
        pendingAsrTimeout = null
        pendingAsrItem = null
        capturedText = null

        AppLog.l(TAG, "completePendingAsr: text=$text, asrLanguage=$asrLanguage")

        // Blank text, or text rejected by checkAsrResponse, only clears the placeholder.
        if (text.isNullOrBlank()) {
            chatAdapter.replacePendingWithText(pendingItem, null)
            return
        }

        if (!checkAsrResponse(text)) {
            chatAdapter.replacePendingWithText(pendingItem, null)
            return
        }

        // 若有待发图片，将 ASR 文本与图片一起发送
        val validAttachmentStates = VoiceImageCache.manager.attachmentsOf(VoiceImageCache.currentAccount())
            .filterNot { it.removed }
        // With attachments waiting, the voice text travels with the images as an image message;
        // the placeholder is cleared, and a session the manager has no account for only shows a
        // toast.
        if (validAttachmentStates.isNotEmpty()) {
            chatAdapter.replacePendingWithText(pendingItem, null)
            if (!VoiceImageCache.manager.hasAccount(VoiceImageCache.currentAccount())) {
                showToast(getString(AlbumStringIds.voice_assistant_71))
                return
            }
            val validAttachmentStates = VoiceImageCache.manager.attachmentsOf(VoiceImageCache.currentAccount())
                .filterNot { it.removed }
            submitImageChat(text, validAttachmentStates)
            return
        }

        removeEmptyStreamingBubble()
        // 追加 ASR 消息前标记上一条流式消息完成
        chatAdapter.markLastStreamComplete(binding?.recyclerView)
        anchorPosition = 0
        dragActive = false

        // Otherwise the placeholder turns into the text bubble, which becomes the current item,
        // and the text is submitted with the detected language.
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
        // Only the last row is checked; it is removed if it is a received TextStream with blank
        // display text that has not completed. A failing removal is swallowed.
        val items = chatAdapter.items
        val lastItem = items.lastOrNull()

        if (lastItem is ChatAdapter.ChatItem.ReceivedItem) {
            val payload = lastItem.payload
            if (payload is ChatAdapter.ItemType.TextStream) {
                // 仅移除空且未完成的流式占位气泡
                if (payload.getDisplayText().isBlank() && !payload.streamComplete) {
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
        // Clears the placeholder and all pending state without sending; with nothing pending it
        // returns at once.
        val item = pendingAsrItem ?: return
        AppLog.l(TAG, "removePendingAsr: 移除 pending 气泡（不发送）")
        chatAdapter.replacePendingWithText(item, null)
        pendingAsrTimeout?.let { handler.removeCallbacks(it) }
        pendingAsrTimeout = null
        pendingAsrItem = null
        capturedText = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        anchorPosition = 0
        dragActive = false
        lastBottom = 0
        lastItemCount = 0
        // Controller state is reset, its history loaded and its config synced each time a view is
        // created.
        viewModel.resetState()
        viewModel.loadHistory()
        viewModel.syncConfig()
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        // The window dims what lies behind it at 0.75 and gets its size and soft-input mode from
        // setupWindow.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.setDimAmount(0.75f)
        setupWindow(window)
        (AsrSessionHelper.getResultLiveData() as LiveData<IAsrAssistant.RecordText?>).observe(viewLifecycleOwner, this::onRecordText)
        (AsrSessionHelper.getState() as LiveData<IAsrAssistant.RecordState?>).observe(viewLifecycleOwner, this::onAsrState)
        (AsrSessionHelper.getPartialResult() as LiveData<Throwable?>).observe(viewLifecycleOwner, this::onAsrError)

        // The controller's event streams are observed with the view lifecycle, so they stop when
        // the view is destroyed.
        viewModel.startObserving()
        viewModel.sendChatEvent.observe(viewLifecycleOwner, this::onChatStateChanged)
        viewModel.gotoPageEvent.observe(viewLifecycleOwner, this::gotoPage)
        viewModel.refreshEvent.observe(viewLifecycleOwner) { event ->
            refreshAndScrollToBottom()
        }
        viewModel.voiceNavigationEvent.observe(viewLifecycleOwner, this::onVoiceNavigation)
        viewModel.networkErrorEvent.observe(viewLifecycleOwner, this::onNetworkError)
        viewModel.processingState.observe(viewLifecycleOwner) { processing ->
            onProcessingChanged(processing)
        }
        viewModel.ttsState?.observe(viewLifecycleOwner) { state ->
            onTtsState(state)
        }
        // Everything below needs the views; without a binding setup stops here.
        val binding = this.binding ?: return
        setupInputArea()

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext()).apply {
            // Rows are laid out from the top; bottom alignment is done by scrolling.
            stackFromEnd = false
        }
        binding.recyclerView.addOnScrollListener(scrollListener)

        // 禁用 ChangeAnimation
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        binding.fabScrollToBottom.setOnClickListener { onBackToBottomFabClicked(binding) }

        // The flag set through setSessionActive is read once here, so it has to be set before the
        // view is created.
        chatAdapter.setMarkdownEnabled(selectionEnabled)
        chatAdapter.setOnActionListener(object : ChatAdapter.OnActionListener {
            override fun onChipSelected(text: String) {
                sendChat(text, InputMode.CHIP)
            }

            override fun onBubbleLongPress(messageKey: String, text: String, anchor: View, touchRawX: Int, touchRawY: Int) {
                showVoiceMessageMenu(messageKey, anchor, text, touchRawX, touchRawY)
            }

            override fun onRetryRequested(index: Int) {
                onMessageTapped(index)
            }
        })
        // Welcome bubbles need both feature flags.
        if (AstroFeatureFlags.fixedItemEnabled && AstroFeatureFlags.oneClickEnabled) {
            showWelcomeMessage()
        }
        val paint = Paint().apply {
            //背景色
            color = requireContext().getColor(ColorRes.dl_color_surface_container)
            alpha = if (requireActivity() is CaptureActivity) 200 else 240
            //设置阴影
            setShadowLayer(
                (BaseApp.appContext.resources.displayMetrics.density * 16 + 0.5f).toInt().toFloat(),  // 模糊半径
                0f,
                (3 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt().toFloat(),
                Color.argb(50, 0, 0, 0) // 阴影颜色
            )
        }
        val padding = (16 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
        binding.recyclerView.setPadding(padding, padding, padding, padding)
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // An 8 dp gap above and below each row, except none above the first or below the
                // last; at density 3 each gap is 24 px.
                val spacing = (BaseApp.appContext.resources.displayMetrics.density * 8 + 0.5f).toInt()
                val position = parent.getChildAdapterPosition(view)
                outRect.set(0, if (position == 0) 0 else spacing, 0, if (position == state.itemCount - 1) 0 else spacing)
            }

            //记录项目区域的底部，并让关闭区域的顶部留白对齐第一个项目
            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                super.onDraw(c, parent, state)
                val childCount = parent.childCount
                if (childCount > 0) {
                    val firstChild = parent.getChildAt(0)
                    val lastChild = parent.getChildAt(childCount - 1)

                    val layoutParams = firstChild.layoutParams as? ViewGroup.MarginLayoutParams
                    val topMargin = layoutParams?.topMargin ?: 0
                    //项目的绝对顶部位置（不包括边距）
                    val itemTop = firstChild.top
                    //确保绝对顶部位置不为负数
                    val finalTop = max(itemTop - topMargin - parent.paddingTop, 0)
                    val layoutParams2 = lastChild.layoutParams as? ViewGroup.MarginLayoutParams
                    val bottomMargin = layoutParams2?.bottomMargin ?: 0
                    //项目的绝对底部位置（不包括边距）
                    val itemBottom = lastChild.bottom
                    //计算最终底部位置，确保它不会超过RecyclerView的高度
                    val finalBottom = min(itemBottom + bottomMargin + parent.paddingBottom, parent.height)
                    dragOffsetSnapshot = max(dragOffsetSnapshot, finalBottom)
                    // Outside a drag the dismiss area's top padding follows the first visible
                    // row's top, less its margin and the list padding, offset by the list's own
                    // top.
                    if (!dragActive) {
                        val topPadding = parent.top + finalTop
                        if (binding.flDismiss.paddingTop != topPadding) {
                            binding.flDismiss.setPadding(binding.flDismiss.paddingLeft, topPadding, binding.flDismiss.paddingRight, binding.flDismiss.paddingBottom)
                        }
                    }
                }
            }
        })
        //在透明区域消耗点击事件，以阻止其渗透
        binding.contentContainer.isClickable = true
        // The root and the dismiss area share this interceptor and the same click handling.
        val interceptTouch = View.OnTouchListener { v, event -> handleOutsideTouch(v, event) }
        binding.root.setOnTouchListener(interceptTouch)
        binding.flDismiss.setOnTouchListener(interceptTouch)
        binding.root.setOnClickListener { onRootClick(it) }
        binding.flDismiss.setOnClickListener { onDismissAreaClick(binding, it) }
        binding.ivClose.setOnClickListener { dismissIfShowing() }
        binding.ivSpeak.setOnClickListener { toggleTts() }
        binding.dragHandleArea.setOnTouchListener { _, event -> handleDragTouch(event) }
        //初始化并从持久性恢复TTS开关
        ttsEnabled = getMmkv().decodeBool("key_tts_enabled", false)
        viewModel.setTtsEnabled(ttsEnabled)
        if (AstroFeatureFlags.fixedItemEnabled && AstroFeatureFlags.hintEnabled) {
            updateQuickButtons()
            binding.btnKeyboard.setOnClickListener { onKeyboardButtonClick(it) }
        } else {
            binding.btnKeyboard.visibility = View.GONE
        }
        // The mock button is nullable in the binding, so it is wired only when present.
        binding?.voiceMockBtn?.let { mockBtn ->
            updateQuickButtons()
            mockBtn.setOnClickListener { onMockButtonClick(it) }
        }
        //语音视觉按钮
        binding.btnVoiceVisual.setOnClickListener { onVoiceVisualClick(it) }

        binding.voiceInputView.overlayView = binding.voiceGestureOverlay
        binding.voiceInputView.listener = object : VoiceAssistantRecordView.Listener {
            override fun onClick(view: View) {
                switchAsrState(AsrState.KEYBOARD_INPUT)
            }

            //语音录制按钮
            override fun canStartRecording(): Boolean {
                AnalyticsTracker.INSTANCE.trackEventWithDefaults("voice_assistant_voice_input_box", AnalyticsContextProvider2.instance.buildUsageContext(), AnalyticsProject.DEFAULT)
                // Recording starts only from IDLE, and not while any non-removed image is still
                // unsynced; the analytics event is sent on every attempt.
                if (asrState == AsrState.IDLE) {
                    //录制前检查未移除的图片是否都已同步
                    val pending = VoiceImageCache.manager.attachmentsOf(VoiceImageCache.currentAccount())
                        .filter { !it.removed }
                    if (pending.isNotEmpty() && !pending.all { it.isSynced }) {
                        showToast(getString(StringResourceIds.voice_assistant_71))
                        return false
                    }
                    // Auto-stop is off for held recordings.
                    switchAsrState(AsrState.RECORDING, false)
                    return true
                }
                // 非空闲状态下不开始录制
                return false
            }
        }

        binding.voiceGestureOverlay.setListener(object : VoiceGestureOverlayView.Listener {
            override fun onCancelPending(isInCancelZone: Boolean) {
                AppLog.log("AsrDialog", "overlay onCancelPending: $isInCancelZone")
                // Moving back out of the cancel zone switches to RECORDING again, which runs the
                // whole RECORDING branch: recordSeq grows and recording is started anew.
                if (isInCancelZone) {
                    switchAsrState(AsrState.CANCEL_PENDING)
                } else {
                    switchAsrState(AsrState.RECORDING)
                    this@AsrDialog.binding?.let { binding ->
                        binding.inputRow?.setBackgroundResource(DrawableIds.bg_voice_input_recording)
                    }
                }
            }

            override fun onRelease(isInCancelZone: Boolean) {
                AppLog.log("AsrDialog", "overlay onRelease: isInCancelZone=$isInCancelZone")
                binding.voiceGestureOverlay.reset()
                // Release in the cancel zone stops recognition and discards it; elsewhere it goes
                // to SENDING, which adds the pending bubble.
                if (isInCancelZone) {
                    AsrSessionHelper.stop()
                    switchAsrState(AsrState.IDLE)
                } else {
                    switchAsrState(AsrState.SENDING)
                }
            }
        })

        binding.ivSend.setOnClickListener { onSendClick(it) }

        //输入法动作按钮
        binding.etInput.setOnEditorActionListener { _, actionId, _ -> onEditorAction(actionId) }

        //视觉识别按钮
        binding.ivImage.visibility = if (VoiceImageCache.ENABLED) View.VISIBLE else View.GONE
        binding.ivImage.setOnClickListener { onVisualRecognitionClick(it) }

        //附件列表设置
        val adapter = ChatAttachmentRowAdapter(
            { localId -> onImageRetryClick(localId) },
            { localId -> onImageRemoveClick(localId) }
        )
        attachmentAdapter = adapter
        binding.rvAttachments.adapter = adapter
        (binding.rvAttachments.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Every edit updates inputActive, saves the draft when images are enabled, and
                // refreshes the send button.
                inputActive = !s.isNullOrBlank()
                //将输入内容保存为草稿
                if (VoiceImageCache.ENABLED) VoiceImageCache.store.saveDraft(VoiceImageCache.currentAccount(), s?.toString().orEmpty())
                updateInputButtons()
            }
        })
        //恢复草稿
        if (VoiceImageCache.ENABLED) {
            // A saved draft is restored only into an empty field, with the cursor at its end.
            val draft = VoiceImageCache.store.getDraft(VoiceImageCache.currentAccount()).text
            if (draft.isNotBlank() && binding.etInput.text.isNullOrBlank()) {
                binding.etInput.setText(draft)
                binding.etInput.setSelection(draft.length)
                inputActive = true
            }
        }

        imeWasShown = false
        // 先创建监听器，再注册
        decorLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            onKeyboardLayoutChanged(dialog)
        }
        dialog.window?.decorView?.viewTreeObserver?.addOnGlobalLayoutListener(decorLayoutListener)
        // Activity的窗口也需要监听
        activity?.window?.decorView?.viewTreeObserver?.addOnGlobalLayoutListener(decorLayoutListener)
        // List setup and first-layout work are posted so they run after the views are attached.
        binding.recyclerView.post { setupRecyclerView(binding) }

        binding?.root?.post { onInitialLayout() }

    }

    fun hideKeyboard() {
        // 隐藏键盘
        dialog?.window?.let { window ->
            WindowInsetsHelper.getInsetsController(window)?.hide(WindowInsetsCompat.Type.ime())
        }
    }

    fun createReplyCoroutine(reply: ChatDialogController.ChatReplyListener): suspend CoroutineScope.() -> Unit {
        // The account id and fallback text are captured when the block is created, not when it
        // runs; an empty or null reply shows the fallback toast.
        var replyText: String? = null
        val accountId = VoiceImageCache.currentAccount().accountId
        val fallbackText = App.getInstance().getString(StringResourceIds.voice_assistant_67)
        return {
            replyText = reply.awaitReply(accountId)
            if (replyText.isNullOrEmpty()) {
                showToast(fallbackText)
            }
        }
    }

    fun startObservingState() {
        // Collectors restart each time the view reaches STARTED and stop below it. Partial text is
        // shown in RECORDING and CANCEL_PENDING, and AsrDialogFlowCollector runs in its own child
        // coroutine.
        if (attached) return
        attached = true
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // 监听ASR状态
                launch { AsrSessionHelper.getState().asFlow().collect { onAsrState(it as? IAsrAssistant.RecordState) } }

                // 监听部分识别结果
                launch {
                    AsrSessionHelper.getResultLiveData().asFlow().collect { value ->
                        val text = value as? IAsrAssistant.RecordText
                        when (asrState) {
                            AsrState.RECORDING, AsrState.CANCEL_PENDING -> showTranscript(text?.text)
                            else -> Unit
                        }
                    }
                }

                // 监听错误
                launch { AsrSessionHelper.getPartialResult().asFlow().collect { onAsrError(it as? Throwable) } }
                launch { AsrDialogFlowCollector(this@AsrDialog).run() }
            }
        }
    }

    fun onAsrError(error: Throwable?) {
        AppLog.l(TAG, "onAsrError: error=$error")
        // Any error drops the pending voice bubble without sending and stops recognition; a null
        // value is ignored.
        if (error != null) {
            removePendingAsr()
            AsrSessionHelper.stop()
        }
    }

    fun getSavedDialogHeight(isLandscape: Boolean): Int? {
        // A stored value of 0 or less, including the -1 default for a missing key, means no saved
        // height.
        val key = if (isLandscape) KEY_DIALOG_HEIGHT_LANDSCAPE else KEY_DIALOG_HEIGHT_PORTRAIT
        val saved = mmkv.decodeInt(key, -1)
        return if (saved > 0) saved else null
    }

    fun removeCurrentChatItem() {
        // Forgets the latest sent bubble and removes it from the list if it is still there.
        val item = currentChatItem
        if (item != null) {
            currentChatItem = null
            val index = chatAdapter.items.indexOf(item)
            if (index >= 0) {
                chatAdapter.removeAt(index)
            }
        }
    }

    fun isImeVisible(): Boolean {
        // IME insets are checked first, then the watchdog's latched flag, then fullscreen IME
        // mode; a probe that throws counts as not visible.
        try {
            val v = binding?.root ?: dialog?.window?.decorView
            if (v != null && v.isAttachedToWindow) {
                val insets = ViewCompat.getRootWindowInsets(v)
                val imeVisible = insets?.isVisible(WindowInsetsCompat.Type.ime()) == true
                if (imeVisible) return true
            }
        } catch (e: Exception) {
        }

        if (imeWasShown) return true

        // 全屏 IME 探测
        try {
            val imm = context?.getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as? InputMethodManager
            if (imm != null && imm.isFullscreenMode) return true
        } catch (e: Exception) {
        }
        return false
    }

    fun isTouchInsideButtons(event: MotionEvent): Boolean {
        // Only the close and speak buttons, only when visible, with edges inclusive in screen
        // coordinates.
        val b = binding ?: return false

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

        // Repeating the current state does nothing, including its UI updates.
        if (asrState == asrType) {
            AppLog.l(TAG, "⚠️ 状态相同，跳过切换")
            return
        }

        asrState = asrType

        // Leaving keyboard input resets inputActive and lets an outside touch cancel the dialog
        // again.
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
                // IDLE also cancels the watchdog, clears keyboard padding and hides the IME if it
                // is up.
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
                // A new recording first finishes any pending voice bubble with its captured text.
                recordSeq++
                cancelPendingAsr()
                asrController.startRecordingIfIdle()
                showTranscript(null)
                val b = binding
                b?.voiceInputView?.visibility = View.VISIBLE
                b?.keyboardInputContainer?.visibility = View.GONE
                b?.inputRow?.setBackgroundResource(DrawableIds.bg_voice_input_recording)
                b?.tvAsrText?.visibility = View.GONE

                // 开始语音识别
                AsrSessionHelper.startRecording(autoStopEnabled)
                asrController.onRecordingStarted()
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
                // The partial text present at release is captured for the fallback; recording is
                // stopped and the final text is awaited through onRecordText.
                val capturedStr = (AsrSessionHelper.getResultLiveData().value as? IAsrAssistant.RecordText)?.text
                val asrSeq = recordSeq
                val payload = ChatAdapter.ItemType.PendingPayload()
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
                // After SENDING_TIMEOUT_MS the bubble this runnable holds is completed with the
                // captured text; completePendingAsr removes the runnable when another path
                // finishes first.
                pendingAsrTimeout = Runnable {
                    sendTimeoutFallback(capturedStr, this@AsrDialog, ref)
                }.also { handler.postDelayed(it, SENDING_TIMEOUT_MS) }
            }

            AsrState.ERROR -> {
                // 【调试日志 ERROR】状态切换
                AppLog.l(TAG, "→ ERROR 状态")
                showTranscript(getString(StringResourceIds.chat_error_generic))
                // The error text stays for ERROR_DISPLAY_DELAY_MS before the panel returns to
                // IDLE, on the view lifecycle scope.
                viewLifecycleOwner.lifecycleScope.launch {
                    delay(ERROR_DISPLAY_DELAY_MS)
                    switchAsrState(AsrState.IDLE)
                }
            }
        }

        // Buttons are refreshed after every actual change of state.
        updateInputButtons()
        AppLog.l(TAG, "✓ 状态切换完成")
        AppLog.l(TAG, "========================================")
    }

    fun showTranscript(text: String?) {
        // Blank text clears the voice view's cached text instead of writing an empty transcript.
        if (!text.isNullOrBlank()) {
            binding?.tvAsrText?.text = text
        } else {
            binding?.voiceInputView?.resetTextViewCache()
        }
    }

    fun sendFromKeyboard() {
        // Text alone is sent as a chat message and the field cleared; blank text with no images
        // does nothing. With images, all must be ready, otherwise the failed ones are restarted
        // and a toast is shown. Text may be empty when images are sent.
        val b = binding ?: return
        VaLogger.dialogInfo("probeD sendFromKeyboard")
        val text = b.etInput.text?.toString()?.trim()
        val account = VoiceImageCache.currentAccount()
        val items = VoiceImageCache.manager.attachmentsOf(account).filter { !it.removed }
        if (items.isEmpty()) {
            if (!text.isNullOrBlank()) {
                sendChat(text, InputMode.KEYBOARD)
                b.etInput.text?.clear()
                inputActive = false
                scheduleDelayedLayout()
            }
            return
        }
        if (!VoiceImageCache.manager.isAllReady(account)) {
            restartAttachments(account, items.filter { it.error != null }.map { it.localId })
            showToast(getString(StringResourceIds.voice_assistant_71))
            return
        }
        // 提交图片 chat
        val localMessageId = submitImageChat(
            text ?: "",
            VoiceImageCache.manager.attachmentsOf(account).filter { !it.removed }
        )
        if (localMessageId) {
            b.etInput.text?.clear()
            inputActive = false
            scheduleDelayedLayout()
        }
    }

    fun setSessionActive(active: Boolean) {
        // Read once in onViewCreated to enable Markdown in the adapter; showDialog sets it to
        // false.
        selectionEnabled = active
    }

    fun onAsrState(state: IAsrAssistant.RecordState?) {
        AppLog.log("AsrDialog", "========================================")
        AppLog.log("AsrDialog", "onAsrState 被调用")
        AppLog.log("AsrDialog", "  AsrState: $state")
        AppLog.log("AsrDialog", "  当前 AsrState: $currentState")
        AppLog.log("AsrDialog", "========================================")

        // Only RecordIdle is acted on: outside keyboard input and sending it returns to IDLE, and
        // the controller is told in both cases.
        when (state) {
            IAsrAssistant.RecordState.RecordIdle -> {
                // 只有在非键盘输入、非发送状态下，结束录音才自动切回 IDLE
                if (asrState != AsrState.KEYBOARD_INPUT && asrState != AsrState.SENDING) {
                    AppLog.log("AsrDialog", "  → 自动切换到 IDLE（因为当前不在键盘模式）")
                    switchAsrState(AsrState.IDLE)
                } else {
                    AppLog.log("AsrDialog", "  → 跳过自动切换（当前在键盘输入模式）")
                }
                asrController.onRecordIdle()
            }
            else -> {}
        }
    }

    /** 设置监听器，供外部调用 */
    fun setOnDismiss(listener: (() -> Unit)?) {
        this.dismissListener = listener
    }

    fun gotoPage(data: AiChatResBean.Data?) {
        // The log-upload instruction is handled here; other targets go to NavExecutor with the
        // application context inside VoiceAssistantHostActivity and with the activity otherwise.
        AppLog.log("AsrDialog", "onGotoPage 被调用: data=$data")

        // 特殊处理：日志分析上传
        val appNav = data?.app_navigation
        // The log-upload instruction never reaches NavExecutor, so neither callback runs and
        // the input state is not reset to IDLE on this path.
        if (appNav?.instruction == "log_analysis_upload") {
            uploadLogSilently(appNav)
            return
        }

        // 使用 NavExecutor 执行导航
        // 传入 Callbacks，导航成功后通知控制器，结束后重置输入状态
        val callbacks = object : NavExecutor.Callbacks {
            override fun onResult(success: Boolean) {
                if (success) {
                    asrController.onNavigated()
                }
            }

            override fun onFinished() {
                // 导航执行完毕，重置输入状态
                switchAsrState(AsrState.IDLE)
            }
        }

        val hostActivity = requireActivity()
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
    /** A tap outside the panel closes the keyboard while typing, otherwise the dialog. */
    private fun onRootClick(view: View) = onOutsideClick()

    private fun onDismissAreaClick(binding: DialogAsrBinding, view: View) = onRootClick(view)

    /** While the record button is held, touches outside the panel are swallowed. */
    private fun handleOutsideTouch(view: View, event: MotionEvent): Boolean =
        asrState == AsrState.RECORDING || asrState == AsrState.CANCEL_PENDING

    private fun onSendClick(view: View) = sendFromKeyboard()

    /**
     * The picker opens in append mode, adding to the current images.
     */
    private fun onVisualRecognitionClick(view: View) {
        VoiceImagePickerActivity.start(requireContext(), appendMode = true)
    }

    private fun onVoiceVisualClick(view: View) = openImagePicker()

    private fun onKeyboardButtonClick(view: View) = switchAsrState(AsrState.KEYBOARD_INPUT)

    /** Test aid: the typed text goes the way of recognised speech, without recording. */
    private fun onMockButtonClick(view: View) {
        // Blank or missing text is not submitted, and the field is left as it is.
        val text = binding?.etInput?.text?.toString()?.trim()
        if (!text.isNullOrEmpty()) asrController.submitRecognizedText(text, isUserInput = true, host = resolveHostKind())
    }

    /** The quick buttons (keyboard, mock) are offered while the dialog waits for voice input. */
    private fun updateQuickButtons() {
        // The keyboard button follows IDLE only when both feature flags are on; the mock button,
        // where present, follows IDLE regardless.
        val b = binding ?: return
        val idle = asrState == AsrState.IDLE
        if (AstroFeatureFlags.fixedItemEnabled && AstroFeatureFlags.hintEnabled) b.btnKeyboard.isVisible = idle
        b.voiceMockBtn?.isVisible = idle
    }

    /** The bottom bar's mute button switches spoken replies. */
    private fun setupInputArea() {
        binding?.ivMute?.setOnClickListener { toggleTtsWithLog() }
    }

    /**
     * After the first layout pass, when insets are known: the bottom bar clears the navigation
     * bar, the speaker icons show the restored setting, and a dialog opened for typing enters
     * keyboard input.
     */
    private fun onInitialLayout() {
        applyNavigationBarPadding()
        updateVoiceIcons()
        if (isKeyboardInput) switchAsrState(AsrState.KEYBOARD_INPUT)
    }

    /** Opens the dialog in keyboard input instead of voice input. */
    fun setKeyboardShown(shown: Boolean) {
        isKeyboardInput = shown
    }

    /** Feeds the events of an image message's send into [reply]: its frames, then its end. */
    private fun createReplyHandler(reply: ReplySession): suspend (ChatEvent) -> Unit = { event ->
        when (event) {
            is ChatEvent.ResponseFrame -> reply.onFrame(event.frame)
            is ChatEvent.ReplyCompleted -> reply.complete()
            else -> Unit
        }
    }

    /**
     * Sends the image message (its uploaded attachments and text) and streams the assistant's
     * reply; a send that fails marks the sent bubble failed.
     */
    private suspend fun requestImageReply(
        remoteAttachments: List<RemoteAttachment>,
        text: String,
        account: ChatSession,
        messageId: String,
        sentItem: ChatAdapter.ChatItem.SentItem
    ) {
        // The reply session is opened before sending and released in finally; the bubble is marked
        // failed only on SEND_FAILED, found by its current index.
        chatController.showLoading()
        val replySession = chatController.openReply(resolveHostKind())
        val outcome = try {
            VoiceImageCache.uploadQueue.sendMessage(account, messageId, text, remoteAttachments, createReplyHandler(replySession))
        } finally {
            replySession.release()
        }
        if (outcome == SubmitController.SubmitOutcome.SEND_FAILED) {
            val listIndex = chatAdapter.items.indexOf(sentItem)
            if (listIndex >= 0) chatAdapter.markItemFailed(listIndex)
            chatController.onSendFailed?.invoke()
        }
    }

    /** While the assistant is busy with a reply, nothing new can be sent. */
    private fun onProcessingChanged(processing: Boolean) {
        // Busy disables the send button; the record button is not touched.
        binding?.ivSend?.isEnabled = !processing
    }

    /** Speaks a message the user picked from its long-press menu. */
    private fun playMessage(messageKey: String, text: String) {
        AppLog.d(TAG, "playMessage key=$messageKey len=${text.length}")
        // Speaks through the shared TTS assistant whatever the TTS switch says.
        ITtsAssistant.getAssistant().speak(text)
    }

    private fun onWatchdogImeVisible() {
        // Latching imeWasShown here makes isImeVisible report the keyboard as up from now on.
        isKeyboardVisible = true
        imeWasShown = true
    }

    private fun onKeyboardClosed() {
        isKeyboardVisible = false
        onKeyboardDismissed()
    }

    /** The keyboard did not come up in time: back to voice input. */
    private fun onKeyboardShowTimeout() {
        switchAsrState(AsrState.IDLE)
    }

    private fun isReplying(): Boolean = replyStarted

    private fun isSuppressingDismiss(): Boolean = suppressDismiss

    fun setTtsEnabled(enabled: Boolean) {
        // Persists to the VoiceAssistant store, tells the controller, stops any speech when
        // switching off, and redraws the icons.
        ttsEnabled = enabled
        asrController.setTtsEnabled(enabled)
        if (!enabled) {
            asrController.stopTts()
        }
        getMmkv().encode("key_tts_enabled", enabled)
        updateVoiceIcons()
    }

    companion object Launcher {
        private const val TAG = "AsrDialog"

        /** 语音助手 MMKV 实例 */
        internal fun getMmkv(): MMKV =
            MMKV.mmkvWithID("VoiceAssistant", 2)

        /** 单次语音发送超时兜底：用捕获文本完成待发送的语音消息 */
        private fun sendTimeoutFallback(text: String?, dialog: AsrDialog, pending: ChatAdapter.ItemType.PendingPayload) {
            // Runs on the main handler and completes the bubble it was created for with the text
            // captured at release.
            AppLog.l("AsrDialog", "⏰ SENDING 超时 10s，使用捕获文本 fallback: $text")
            dialog.completePendingAsr(pending, text)
        }

        /** 输入框获取焦点并显示 IME */
        private fun focusInputAndShowIme(dialog: AsrDialog) {
            // The dismiss guard raised on entering keyboard input is lowered 500 ms after focus
            // and IME were requested.
            dialog.binding?.etInput?.requestFocus()

            dialog.showIme()

            // 延迟解除抑制
            dialog.binding?.etInput?.postDelayed({
                dialog.suppressDismiss = false
            }, 500)
        }

        const val KEY_DIALOG_HEIGHT_LANDSCAPE = "asr_dialog_height_landscape"

        const val KEY_DIALOG_HEIGHT_PORTRAIT = "asr_dialog_height_portrait"

        const val ERROR_DISPLAY_DELAY_MS = 2_000L

        const val SENDING_TIMEOUT_MS = 10_000L

        fun showWithAgreement(
            activity: FragmentActivity,
            isResume: Boolean = false,
            isInputMode: Boolean = false,
            dismissUnit: (() -> Unit)? = null
        ) {
            // Checks run in order: without overlay permission the host activity opens instead; a
            // signed-in user who has not agreed gets the agreement dialog; no session shows the
            // login guide; only then is recognition readied and the dialog shown. dismissUnit runs
            // on each early exit except the agreement path, which passes it on, and the login
            // guide inside the host activity.
            if (!OverlayPermissionChecker.hasOverlayPermission(activity)) {
                VoiceAssistantHostActivity.start(activity, isInputMode)
                dismissUnit?.invoke()
                return
            }

            val session = App.getAppViewModel().currentSession.value
            val sessionId = session?.userId()
            if (sessionId != null && !isAgreed(sessionId)) {
                showAgreementDialog(activity, sessionId, isInputMode, dismissUnit)
                return
            }

            if (App.getAppViewModel().currentSession.value == null) {
                VoiceLoginGuideDialogs.showVoiceLoginGuideDialog(activity)
                if (activity !is VoiceAssistantHostActivity) {
                    dismissUnit?.invoke()
                }
                return
            }

            activity.lifecycleScope.launch {
                prepareAsrAndShow(activity, dismissUnit, isResume, isInputMode)
            }
        }

        /**
         * Readies speech recognition, then shows the dialog; when recognition cannot start the
         * caller's dismissUnit runs as no dialog will report a dismissal. A resumed dialog does not
         * start recording by itself.
         */
        private suspend fun prepareAsrAndShow(
            activity: FragmentActivity,
            dismissUnit: (() -> Unit)?,
            isResume: Boolean,
            isInputMode: Boolean
        ) {
            ConfigLoader.loadConfig() // the speech settings come with the app's config, as for the ball's long press
            if (!AsrSessionHelper.instance.ensureInitializedAsync(activity)) {
                dismissUnit?.invoke()
                return
            }
            showDialog(activity, shouldStartAsr = !isResume && !isInputMode, inputMode = isInputMode, dismissUnit = dismissUnit)
        }

        /** Readies recognition, then opens the dialog over [activity] (the host activity); [onDismiss] runs when it closes. */
        fun openDialog(activity: FragmentActivity, autoStartRecording: Boolean, onDismiss: (() -> Unit)?) {
            activity.lifecycleScope.launch { prepareAsrAndShow(activity, onDismiss, isResume = !autoStartRecording, isInputMode = false) }
        }

        fun showAgreementDialog(
            activity: FragmentActivity, userId: String,
            isInputMode: Boolean, dismissUnit: (() -> Unit)?
        ) {
            // The listener receives the user id and the launch arguments for when the user
            // answers.
            VoiceAssistantAgreementDialog.newInstance(AgreementListener(userId, activity, isInputMode, dismissUnit))
                .show(activity.supportFragmentManager, "VoiceAssistantAgreementDialog")
        }

        fun isAgreed(userId: String): Boolean {
            // Agreement is stored per user in the multi-process VoiceAssistant store, defaulting
            // to not agreed.
            val mmkv = MMKV.mmkvWithID("VoiceAssistant", MMKV.MULTI_PROCESS_MODE)
            return mmkv.decodeBool("voice_assistant_agreement_agreed_$userId", false)
        }

        private fun showDialog(
            activity: FragmentActivity,
            shouldStartAsr: Boolean,
            inputMode: Boolean,
            dismissUnit: (() -> Unit)?
        ) {
            // Configuration is applied before show, and the show waits until the activity is
            // resumed so the fragment transaction is not committed while it is stopped.
            val dialog = AsrDialog()
            dialog.setSessionActive(active = false)
            dialog.setOnDismiss(dismissUnit)
            dialog.setKeyboardShown(inputMode)
            activity.lifecycleScope.launch {
                activity.withResumed { dialog.show(activity.supportFragmentManager, TAG) }
            }
        }
    }
}
