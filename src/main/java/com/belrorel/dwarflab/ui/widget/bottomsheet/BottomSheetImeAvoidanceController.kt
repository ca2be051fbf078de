/*
 * Keeps a window's content clear of the on-screen keyboard by moving the window up through its `y`
 * attribute and lowering `contentView`'s layout height when it would not fit. Keyboard height
 * comes from three places: a window-insets listener on `contentView`, an insets animation callback
 * on API 30 and above, and the root insets read inside `apply()`. Global layout passes on
 * `observedView` and posted or delayed runnables all end in `apply()`. The original height is kept
 * in `savedHeight` until avoidance ends. `start()` wires the listeners, and `reset()` removes them
 * and clears keyboard state.
 */
package com.belrorel.dwarflab.ui.widget.bottomsheet

import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import kotlin.math.max
import unnamed.ImeGeometry

class BottomSheetImeAvoidanceController(
    private val observedView: View,
    private val contentView: View,
    private val windowProvider: () -> Window?,
    private val shouldAvoidIme: () -> Boolean,
    private val insetsView: View?
) : BottomSheetImeAvoidanceHandle {
    /**
     * Runs delayed re-applies on the main thread, the same thread as the layout and insets
     * callbacks.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var animationCallback: WindowInsetsAnimationCompat.Callback? = null
    /**
     * Whether the last reported keyboard inset was positive; only a change of this value posts an
     * `apply()`.
     */
    private var imeVisible = false
    /**
     * Latches true once any positive keyboard height is seen and is cleared only by `reset()`.
     */
    private var imeShown = false
    private var imeHeight = 0
    /**
     * Content height from before the first shrink; -1 means nothing is saved.
     */
    private var savedHeight = -1
    /**
     * Largest keyboard height seen since the last reset, used as the reference for detecting
     * closing.
     */
    private var maxImeHeight = 0
    private var pendingApply: Runnable? = null

    override fun start() {
        // A non-null layout listener means `start()` already ran, so repeated calls do nothing.
        if (globalLayoutListener != null) return

        ViewCompat.setOnApplyWindowInsetsListener(contentView) { _, insets ->
            val imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            imeHeight = imeBottom
            val wasVisible = imeVisible
            imeVisible = imeBottom > 0
            if (imeBottom > 0) imeShown = true
            // Posting only on a visibility flip avoids an `apply()` on every inset dispatch and
            // runs it after the dispatch finishes.
            if (imeVisible != wasVisible) {
                contentView.post { apply() }
            }
            insets
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            animationCallback = object :
                WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_STOP) {
                // Holds the keyboard inset from the last animation frame so `onEnd` can store the
                // settled value.
                private var imeBottom = 0
                override fun onProgress(
                    insets: WindowInsetsCompat,
                    runningAnimations: List<WindowInsetsAnimationCompat>
                ): WindowInsetsCompat {
                    imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                    return insets
                }
                override fun onEnd(animation: WindowInsetsAnimationCompat) {
                    // Only keyboard animations update state; other inset animations are ignored.
                    if (animation.typeMask and WindowInsetsCompat.Type.ime() != 0) {
                        imeHeight = imeBottom
                        imeVisible = imeBottom > 0
                        contentView.post { apply() }
                    }
                }
            }
            ViewCompat.setWindowInsetsAnimationCallback(contentView, animationCallback!!)
        }

        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            apply()
        }
        globalLayoutListener = listener
        observedView.viewTreeObserver.addOnGlobalLayoutListener(listener)
        // Runs a first pass after the pending layout so the initial position is set.
        observedView.post { apply() }
    }

    override fun reset(resetWindowOffset: Boolean) {
        // The pending run is cancelled first so no delayed `apply()` runs against cleared
        // listeners and state.
        cancelPendingApply()

        val listener = globalLayoutListener
        if (listener != null && observedView.viewTreeObserver.isAlive) {
            observedView.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
        globalLayoutListener = null

        ViewCompat.setOnApplyWindowInsetsListener(contentView, null)
        if (animationCallback != null) {
            ViewCompat.setWindowInsetsAnimationCallback(contentView, null)
            animationCallback = null
        }

        imeVisible = false
        imeShown = false
        imeHeight = 0
        maxImeHeight = 0

        // With false, the window offset and any shrunken height are left as they are.
        if (resetWindowOffset) {
            resetWindowPosition()
            restoreHeight()
        }
    }

    override fun apply() {
        val window = windowProvider() ?: return
        // An unmeasured content view has nothing to place yet.
        if (contentView.height <= 0) return

        val location = IntArray(2)
        contentView.getLocationOnScreen(location)
        val currentOffset = window.attributes.y
        val windowTop = ImeGeometry.computeWindowTop(location[1], contentView.height, currentOffset)

        val targetView = insetsView ?: observedView
        val rootInsets = ViewCompat.getRootWindowInsets(targetView)
        val imeRawHeight = rootInsets?.getInsets(WindowInsetsCompat.Type.ime())?.bottom ?: 0
        // Takes the larger of the listener value and the current root insets, so a stale zero from
        // either source cannot hide an open keyboard.
        val currentImeBottom = max(imeHeight, imeRawHeight)

        if (currentImeBottom > 0) {
            imeShown = true
            if (currentImeBottom > maxImeHeight) maxImeHeight = currentImeBottom
        }

        // The keyboard counts as closing once it drops below 60% of the largest height seen
        val isClosing = maxImeHeight > 0 &&
                currentImeBottom in 1 until (maxImeHeight * 0.6).toInt()

        // Before API 30 the keyboard is detected through the visible display frame
        val observedVisibleBottom: Int
        val rootHeight: Int
        if (Build.VERSION.SDK_INT < 30) {
            val displayFrame = Rect().also { observedView.getWindowVisibleDisplayFrame(it) }
            observedVisibleBottom = displayFrame.bottom
            rootHeight = observedView.rootView.height
        } else {
            observedVisibleBottom = 0
            rootHeight = 0
        }

        val needsAdjusting: Boolean
        val newOffset: Int
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Before any keyboard has been seen, this is true while `currentImeBottom` is 0, so
            // the offset stays 0 but the 100 ms re-apply keeps running; after that, the window
            // follows the keyboard height unless it is closing.
            needsAdjusting = shouldAvoidIme() && (!imeShown || (imeHeight > 0 && currentImeBottom > 0 && !isClosing))
            newOffset = if (needsAdjusting) currentImeBottom else 0
        } else {
            // A visible frame that ends above the root view's bottom means something, taken to be
            // the keyboard, covers the bottom.
            needsAdjusting = shouldAvoidIme() && observedVisibleBottom < rootHeight
            newOffset = if (needsAdjusting) {
                ImeGeometry.computeImeOffset(
                    windowTop, observedVisibleBottom, true
                )
            } else {
                0
            }
        }

        // Assigning `window.attributes` updates the window layout, so it is written only when the
        // offset changed.
        if (currentOffset != newOffset) {
            window.attributes = window.attributes.apply { y = newOffset }
        }

        // While adjusting, `apply()` chains itself every 100 ms so the position follows the
        // keyboard between layout passes.
        if (needsAdjusting) {
            scheduleApply()
        } else {
            cancelPendingApply()
        }

        val currentRootHeight = observedView.rootView.height
        val targetHeight = if (needsAdjusting) {
            val statusBarInsets = rootInsets?.getInsets(WindowInsetsCompat.Type.statusBars())
            val statusBarTop = statusBarInsets?.top ?: 0
            val visibileBottom = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                currentRootHeight - currentImeBottom
            } else {
                observedVisibleBottom
            }
            ImeGeometry.computeContentHeight(contentView.height, visibileBottom, statusBarTop)
        } else {
            contentView.height
        }

        if (targetHeight < contentView.height) {
            // Only the first shrink saves the height, so repeated shrinks still restore the
            // original size.
            if (savedHeight <= 0) savedHeight = contentView.height
            contentView.layoutParams = contentView.layoutParams.apply { height = targetHeight }
        } else if (!needsAdjusting && savedHeight > 0) {
            contentView.layoutParams = contentView.layoutParams.apply { height = savedHeight }
            savedHeight = -1
            window.attributes = window.attributes.apply { height = WindowManager.LayoutParams.WRAP_CONTENT }
            contentView.requestLayout()
        }
    }

    fun scheduleApply() {
        // Replacing any queued run keeps at most one delayed `apply()` pending.
        cancelPendingApply()
        val r = Runnable { apply() }
        pendingApply = r
        handler.postDelayed(r, 100)
    }

    fun cancelPendingApply() {
        pendingApply?.let { handler.removeCallbacks(it) }
        pendingApply = null
    }

    fun resetWindowPosition() {
        val window = windowProvider() ?: return
        if (window.attributes.y != 0) {
            window.attributes = window.attributes.apply { y = 0 }
        }
        // Also clears the keyboard heights so the next closing check starts from a fresh maximum.
        maxImeHeight = 0
        imeHeight = 0
    }

    fun restoreHeight() {
        // Writes layout params only if they differ; the saved value is cleared in every case.
        if (savedHeight > 0 && contentView.layoutParams.height != savedHeight) {
            contentView.layoutParams = contentView.layoutParams.apply { height = savedHeight }
        }
        savedHeight = -1
    }

    companion object ImeWindowHelper {
        /**
         * On API 30 and above, the app handles window insets itself; below that, `ADJUST_NOTHING`
         * stops the system from resizing or panning, leaving movement to this controller.
         */
        fun configureWindow(window: Window) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowCompat.setDecorFitsSystemWindows(window, false)
            } else {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            }
        }

        fun hasFocusedEditor(rootView: View): Boolean {
            val focus = rootView.findFocus()
            // True only when the focused view reports itself as a text editor; no focus gives
            // false.
            return focus != null && focus.onCheckIsTextEditor()
        }
    }
}
