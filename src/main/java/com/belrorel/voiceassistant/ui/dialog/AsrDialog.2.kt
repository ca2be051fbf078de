package com.belrorel.voiceassistant.ui.dialog

import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.databinding.DialogAsrBinding
import com.belrorel.lib_base.base.BaseDialogFragment
import com.belrorel.voiceassistant.image.picker.VoiceImagePickerActivity
import com.belrorel.voiceassistant.ui.fragment.ChatAdapter
import unnamed.AsrState
import unnamed.ScreenUtils
import unnamed.VoiceSessionManager
import unnamed.AppLog
/**
 * Main voice dialog — manages TTS, voice state and user interaction.
 */
class AsrDialog : BaseDialogFragment() {

    enum class PanelMode {
        KEYBOARD,
        CHIP,
        REPLAY,
        LOG_ANALYSIS
    }

    private val chatAdapter = ChatAdapter { item -> addItemAndScroll(item) }

    private var pendingScrollOffset = 0
    private var dragActive = false
    private var swipeGestureActive = false
    private var lastBottom = 0
    private var agreementShown = false
    private var ttsEnabled = true
    private var currentDialogHeight = 0
    private var targetHeight = 0
    private var touchStartY = 0
    private var touchStartHeight = 0
    private var navigationBarInset = 0
    private var heightAnimator: ValueAnimator? = null
    private var skipImeCompensation = false
    private var keyboardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var keyboardShown = false
    private var pendingImeCheck: Runnable? = null
    private var asrState = AsrState.IDLE
    private val activeMessageIds = HashSet<String>()
    private val handler = Handler(Looper.getMainLooper())

    // 横屏键盘模式下，消费屏幕边缘（刘海/导航栏一侧）的按下事件
    private fun consumeEdgeTouch(event: MotionEvent): Boolean {
        // Only ACTION_DOWN in landscape during KEYBOARD_INPUT can be consumed. Every other event
        // passes through.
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
        // The edge band is one and a half times the widest of the left cutout, the right cutout
        // and the status bar height. With no cutout and an 80 px status bar, the band is 120 px.
        val edgeWidth = (maxOf(safeInsetLeft, maxOf(safeInsetRight, edgeInset)) * 1.5).toInt()
        // A left cutout wins over a right one. With no cutout at all, the band sits on the left
        // edge.
        if (safeInsetLeft > 0) {
            return rawX < edgeWidth
        }
        if (safeInsetRight > 0) {
            return rawX > widthPixels - edgeWidth
        }
        return rawX < edgeWidth
    }

    private fun onImageRetryClick(localId: String) {
        val manager = VoiceSessionManager
        manager.imageStore().retryImage(manager.currentSessionId(), localId)
        refreshImagePreview()
    }

    private fun onImageRemoveClick(localId: String) {
        val manager = VoiceSessionManager
        manager.imageStore().removeImage(manager.currentSessionId(), localId)
        manager.uploadManager().cancel(manager.currentSessionId(), localId)
        // Message ids for an image start with its localId and a colon. The colon keeps "a1" from
        // matching "a12:".
        activeMessageIds.removeAll(activeMessageIds.filter { it.startsWith("$localId:") })
        refreshImagePreview()
    }

    // 检测软键盘显隐；非 ADJUST_RESIZE 时手动为内容区补偿被键盘遮挡的高度
    private fun onKeyboardLayoutChanged(dialog: Dialog?) {
        val decorView = dialog?.window?.decorView
        var imeHeight = 0
        var keyboardDetected = false
        if (decorView != null) {
            val rect = Rect()
            decorView.getWindowVisibleDisplayFrame(rect)
            val heightDiff = decorView.height - rect.bottom
            // A drop of more than 15% of the window height counts as a keyboard. In a 2000 px
            // window the visible frame must lose over 300 px, so smaller gaps such as a navigation
            // bar are ignored.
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
                // The larger drop of the dialog and activity windows is kept.
                imeHeight = maxOf(imeHeight, heightDiff)
                keyboardDetected = true
            }
        }
        // Window insets are read only when neither visible frame showed a keyboard.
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
            // Manual padding is applied only outside ADJUST_RESIZE, only while the padding is
            // still zero, and only if skipImeCompensation is off. Later layout passes with the
            // keyboard up leave the padding as it is.
            if ((softInputMode and WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST) != WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                && contentContainer != null && contentContainer.paddingBottom == 0 && !skipImeCompensation
            ) {
                val bottomBar = binding?.bottomBar
                val rect = Rect()
                activity?.window?.decorView?.getWindowVisibleDisplayFrame(rect)
                val visibleBottom = rect.bottom
                if (bottomBar != null && visibleBottom > 0) {
                    val location = IntArray(2)
                    bottomBar.getLocationOnScreen(location)
                    // The overlap is how far the bottom bar reaches below the visible frame. A bar
                    // at y=1800 that is 200 px tall, with the visible bottom at 1700, gives 300 px
                    // of padding.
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
        // Hiding is reported only when the IME is not fullscreen and the root insets do not say it
        // is visible. A detached view or a failed inset read counts as not visible.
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
                onKeyboardHidden()
            }
        }
        // keyboardShown is set last, so the hidden branch above sees the state from the previous
        // pass.
        if (keyboardDetected) {
            val softInputMode = dialog?.window?.attributes?.softInputMode ?: 0
            if ((softInputMode and WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST) == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) {
                schedulePortraitImeCompensation()
            }
            keyboardShown = true
        }
    }

    private fun setupRecyclerView(binding: DialogAsrBinding) {
        if (this.binding == null) return
        binding.apply {
             // The zero check means the top padding is set once, just below the list. It stays
             // zero and is retried later if the list is not laid out yet.
             if (flDismiss.paddingTop == 0){flDismiss.setPadding(flDismiss.paddingLeft, recyclerView.getTop() + recyclerView.getHeight(), flDismiss.paddingRight, flDismiss.paddingBottom)}
            recyclerView.adapter = chatAdapter
            asrController.addObserver { onChatListChanged() }
            if (chatAdapter.itemCount > 0) {
                scrollToBottom()
                // The delayed second scroll repeats the first after the items have been laid out.
                recyclerView.postDelayed({ scrollToBottom() }, 200)
            }
           transitionTo(AsrState.IDLE)
            // The agreement flag is consumed once. Recording starts after 300 ms only if the state
            // is still IDLE.
            if (agreementShown) {
                agreementShown = false
                recyclerView.postDelayed({
                    if (asrState == AsrState.IDLE) transitionTo(AsrState.RECORDING)
                }, 300)
            }
        }
    }

    private fun onChatListChanged() {
        chatAdapter.notifyDataSetChanged()
        // Auto-scroll is suppressed while the user drags the list.
        if (!dragActive) scrollToBottom()
    }

    // 键盘输入时点击空白处：先收起键盘，输入框为空则回到 IDLE；否则关闭对话框
    private fun onOutsideClick() {
        if (asrState == AsrState.KEYBOARD_INPUT && isKeyboardVisible()) {
            hideKeyboard()
            val text = binding?.etInput?.text
            // Unsent text keeps KEYBOARD_INPUT after the keyboard closes.
            if (text != null && !text.isBlank()) {
                return
            }
            transitionTo(AsrState.IDLE)
            return
        }
        dismiss()
    }

    private fun forwardClickToRoot(binding: DialogAsrBinding) {
        binding.root.performClick()
    }

    private fun toggleTts() {
        updateTtsEnabled(!ttsEnabled)
    }

    private fun toggleTtsWithLog() {
        val wasEnabled = ttsEnabled
        updateTtsEnabled(!wasEnabled)
        // TTS is stopped only when going from enabled to muted.
        if (wasEnabled) {
            asrController.stopTts()
        }
        AppLog.log("AsrDialog", "\u5e95\u90e8\u9759\u97f3\u6309\u94ae\uff1aTTS " + (if (!wasEnabled) "\u5f00\u542f" else "\u9759\u97f3"))
    }

    private fun applyAnimatedHeight(layout: LinearLayout, animator: ValueAnimator) {
        // The animator must produce Int values, or this cast throws.
        val height = animator.animatedValue as Int
        layout.layoutParams.height = height
        layout.requestLayout()
    }

    private fun onEditorAction(actionId: Int): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            sendFromKeyboard()
            return true
        }
        return false
    }

    private fun openImagePicker() {
        val context = requireContext()
        val manager = VoiceSessionManager
        val images = manager.imageStore().getImages(manager.currentSessionId())
        // The flag is true when any image in the session is not yet uploaded.
        VoiceImagePickerActivity.start(context, images.any { !it.isUploaded() })
    }

    private fun applyNavigationBarPadding() {
        val root = binding?.root ?: return
        val bottom = ViewCompat.getRootWindowInsets(root)
            ?.getInsets(WindowInsetsCompat.Type.navigationBars())?.bottom ?: 0
        if (bottom > 0) {
            navigationBarInset = bottom
            val bottomBar = binding?.bottomBar ?: return
            // The inset is added on top of the current bottom padding. A zero inset leaves both
            // the padding and navigationBarInset untouched.
            bottomBar.setPadding(bottomBar.paddingLeft, bottomBar.paddingTop, bottomBar.paddingRight, bottomBar.paddingBottom + bottom)
        }
    }

    // 消息内容增长时，按底部位移量滚动列表以保持最新内容可见
    private fun followItemBottom(view: RecyclerView, position: Int) {
        if (!isAdded || dialog == null || dragActive) return
        val manager = view.layoutManager as? LinearLayoutManager ?: return
        val itemView = manager.findViewByPosition(position) ?: return
        val visibleBottom = view.height - view.paddingBottom
        val bottom = itemView.bottom
        if (bottom <= visibleBottom) {
            lastBottom = bottom
            return
        }
        // The list scrolls only by new growth past the last recorded bottom. Going from 900 to 960
        // with the visible bottom at 920 scrolls 60 px.
        val delta = bottom - lastBottom
        lastBottom = bottom
        if (delta > 0) {
            view.scrollBy(0, delta)
        }
    }

    private fun checkIdleAfterSend() {
        if (asrState == AsrState.KEYBOARD_INPUT && isAdded && !isKeyboardVisible()) {
            AppLog.log("AsrDialog", "scheduleIdleCheckAfterSend: IME \u5df2\u5173\u95ed\uff0c\u5207\u56de IDLE")
            transitionTo(AsrState.IDLE)
        }
    }

    private fun compensateImePortrait() {
        val contentContainer = binding?.contentContainer ?: return
        if (asrState != AsrState.KEYBOARD_INPUT) return
        val softInputMode = dialog?.window?.attributes?.softInputMode ?: 0
        if ((softInputMode and WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST) != WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) return
        val bottomBar = binding?.bottomBar ?: return
        val visibleBottom = try {
            val rect = Rect()
            activity?.window?.decorView?.getWindowVisibleDisplayFrame(rect)
            // A non-positive frame bottom means no usable frame, so compensation is skipped.
            if (rect.bottom <= 0) return
            rect.bottom
        } catch (e: Exception) {
            return
        }
        val location = IntArray(2)
        bottomBar.getLocationOnScreen(location)
        val overlap = location[1] + bottomBar.height - visibleBottom
        // A positive overlap means ADJUST_RESIZE did not shrink the window, so padding makes up
        // the difference.
        if (overlap > 0) {
            AppLog.log("AsrDialog", "portraitImeCompensation: ADJUST_RESIZE \u672a\u751f\u6548\uff0c\u624b\u52a8\u8865\u507f paddingBottom=$overlap")
            contentContainer.setPadding(contentContainer.paddingLeft, contentContainer.paddingTop, contentContainer.paddingRight, overlap)
            return
        }
        AppLog.log("AsrDialog", "portraitImeCompensation: ADJUST_RESIZE \u5df2\u751f\u6548\uff0c\u65e0\u9700\u8865\u507f")
    }

}
