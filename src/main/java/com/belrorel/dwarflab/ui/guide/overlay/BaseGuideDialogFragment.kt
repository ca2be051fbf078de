/*
 * Shows one step of a guided tour as a full-screen dialog that cannot be cancelled, with an
 * overlay that highlights an anchor view inside a host owner. On start it checks or claims
 * ownership of the flow by token, registers the flow with GuideDialogManager and swallows back
 * presses. It then loads the step spec, finds the owner and waits for a non-empty anchor rect
 * before drawing the bubble. A tracking coroutine then polls the anchor about every 16 ms. Every
 * exit path records a DismissReason first, and onDismiss maps it to at most one callback.
 */
package com.belrorel.dwarflab.ui.guide.overlay

import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import com.belrorel.dwarflab.ui.guide.anchor.AnchorTarget
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import unnamed.GuideDialogManager
import unnamed.GuidePersistence
import unnamed.RectResolver
import unnamed.StepSpec
import unnamed.AppLog
abstract class BaseGuideDialogFragment<OWNER : Any> : FullScreenOverlayDialogFragment(), GuideController {

    companion object {
        private const val ARG_FLOW_ID = "arg_flow_id"
        private const val ARG_STEP_INDEX = "arg_step_index"
        private const val ARG_TOTAL_STEPS = "arg_total_steps"
        private const val ARG_TOKEN = "arg_token"
        private const val ARG_HOST_TAG = "arg_host_tag"
        private const val ARG_HOST_ID = "arg_host_id"

        /**
         * Builds the bundle that the lazy fields below read. The host tag is stored only when it
         * is non-empty, and the host id only when it is not View.NO_ID.
         */
        fun createArguments(
            type: String,
            stepIndex: Int,
            totalSteps: Int,
            token: String,
            hostTag: String? = null,
            hostId: Int = View.NO_ID,
        ): Bundle {
            return Bundle().apply {
                putString(ARG_FLOW_ID, type)
                putInt(ARG_STEP_INDEX, stepIndex)
                putInt(ARG_TOTAL_STEPS, totalSteps)
                putString(ARG_TOKEN, token)
                if (!hostTag.isNullOrEmpty()) putString(ARG_HOST_TAG, hostTag)
                if (hostId != View.NO_ID) putInt(ARG_HOST_ID, hostId)
            }
        }
    }

    protected abstract val logTag: String

    /**
     * Read from requireArguments on first access, so the fragment must have its arguments before
     * these are touched. A missing string becomes empty, and onStart then skips the ownership
     * check or the registration.
     */
    private val flowId: String by lazy { requireArguments().getString(ARG_FLOW_ID).orEmpty() }
    private val stepIndex: Int by lazy { requireArguments().getInt(ARG_STEP_INDEX) }
    private val totalSteps: Int by lazy { requireArguments().getInt(ARG_TOTAL_STEPS) }
    private val token: String by lazy { requireArguments().getString(ARG_TOKEN).orEmpty() }

    /**
     * Created in onCreateView. Code that can run without a view checks isInitialized first, as
     * rectResolver and onDestroyView do.
     */
    internal lateinit var overlay: GuideOverlayLayout

    private var backCallback: OnBackPressedCallback? = null

    /**
     * The lambdas are evaluated on each resolve, so the current dialog window is used, and the
     * overlay is null until onCreateView has run.
     */
    private val rectResolver by lazy {
        RectResolver({ dialog?.window }, { if (::overlay.isInitialized) overlay else null })
    }

    private var anchorJob: Job? = null
    /**
     * Last rect sent to the overlay. It is stored as a copy, so later changes to a resolved Rect
     * cannot affect the comparison.
     */
    private var targetRect: Rect? = null

    enum class DismissReason { NONE, NEXT, USER, ABORT }

    /**
     * Set just before each dismissAllowingStateLoss call and read in onDismiss. A dismissal that
     * did not go through next, dismissByUser or abort arrives as NONE and is treated as an abort.
     */
    private var dismissReason: DismissReason = DismissReason.NONE

    /**
     * These flags keep the user-dismiss callback and the NONE-path abort callback from firing more
     * than once per instance.
     */
    private var userDismissHandled = false
    private var abortHandled = false

    private fun isSameRectByValue(a: Rect, b: Rect): Boolean {
        return a.left == b.left &&
                a.top == b.top &&
                a.right == b.right &&
                a.bottom == b.bottom
    }

    protected abstract suspend fun loadStep(type: String, index: Int): StepSpec<OWNER>?

    protected abstract fun findHostOwner(): OWNER?

    protected fun abort(reason: String) {
        AppLog.w(logTag, "abort: $reason")

        dismissReason = DismissReason.ABORT

        // abortAction is invoked here, which is why the ABORT branch in onDismiss does nothing.
        abortAction?.invoke()

        dismissAllowingStateLoss()
    }

    private suspend fun findAnchorRect(
        owner: OWNER,
        anchor: AnchorTarget<OWNER>,
        maxFrames: Int
    ): Rect? {
        // At least one attempt is made even when maxFrames is zero or negative. Each miss waits 16
        // ms, so 60 frames gives up after roughly one second.
        val frames = maxOf(1, maxFrames)
        repeat(frames) {
            // A resolveView that throws becomes null and counts as a miss.
            val view = runCatching { anchor.resolveView(owner) }.getOrNull()
            val rect = view?.let { rectResolver.resolve(it) }
            if (rect != null && !rect.isEmpty) return rect
            delay(16L)
        }
        return null
    }

    protected fun fireUserDismissOnce() {
        if (userDismissHandled) return
        userDismissHandled = true
        userDismissAction?.invoke()
    }

    private fun startAnchorTracking(owner: OWNER, anchor: AnchorTarget<OWNER>) {
        // Cancels any earlier tracker so only one loop updates the overlay.
        anchorJob?.cancel()
        anchorJob = lifecycleScope.launch {
            var lostFrames = 0
            // The loop ends on cancellation, from onDismiss or the lifecycle, or once the fragment
            // is no longer added.
            while (isActive && isAdded) {
                val view = runCatching { anchor.resolveView(owner) }.getOrNull()
                val rect = view?.let { rectResolver.resolve(it) }

                if (rect != null && !rect.isEmpty) {
                    // Only consecutive misses count: one found frame restarts the count, so 60
                    // misses in a row (about one second) are needed to abort.
                    lostFrames = 0
                    val oldRect = targetRect
                    // Pushes to the overlay only when the rect actually changed, not on every
                    // frame.
                    if (oldRect == null || !isSameRectByValue(oldRect, rect)) {
                        targetRect = Rect(rect)
                        overlay.updateAnchor(rect)
                    }
                } else {
                    lostFrames++
                    if (lostFrames >= 60) {
                        // abort dismisses the dialog, and break stops polling immediately instead
                        // of waiting for the cancel in onDismiss.
                        abort("anchor lost too long, type=$flowId")
                        break
                    }
                }

                delay(16L)
            }
        }
    }

    var nextAction: (() -> Unit)? = null

    var dismissNextAction: (() -> Unit)? = null

    var userDismissAction: (() -> Unit)? = null

    var abortAction: (() -> Unit)? = null

    /**
     * The reason is set before dismissing so that onDismiss runs dismissNextAction. nextAction is
     * invoked only after the dismiss call.
     */
    override fun next() {
        dismissReason = DismissReason.NEXT
        dismissAllowingStateLoss()
        nextAction?.invoke()
    }

    /**
     * onDismiss routes USER to fireUserDismissOnce.
     */
    override fun dismissByUser() {
        dismissReason = DismissReason.USER
        dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        overlay = GuideOverlayLayout(requireContext())
        return overlay
    }

    override fun onStart() {
        super.onStart()
        val ctx = context ?: return

        // If the token does not own the flow and the claim fails, the showing mark is cleared and
        // the dialog aborts before registering or loading anything.
        if (flowId.isNotEmpty() && token.isNotEmpty()) {
            val owned = GuidePersistence.isOwner(ctx, flowId, token)
            if (!owned) {
                val claimed = GuidePersistence.tryClaim(
                    ctx.applicationContext,
                    flowId,
                    token
                )
                if (!claimed) {
                    GuidePersistence.clearShowing(ctx.applicationContext, flowId)
                    abort("token not owner, claim failed, cleared showing, type=$flowId")
                    return
                }
            }
        }

        if (flowId.isNotEmpty()) {
            GuideDialogManager.register(parentFragmentManager, flowId)
        }

        // Consume the back key so the dialog cannot be dismissed with it.
        dialog?.setOnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK
        }

        // Registered with this fragment as lifecycle owner and removed again in onDismiss.
        // Together with the key listener and setCancelable(false), it keeps back from closing the
        // guide.
        backCallback = object : OnBackPressedCallback(enabled = true) {
            override fun handleOnBackPressed() {
                // Back presses are swallowed while the guide is shown.
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback!!)

        // Any failed stage aborts: a missing spec, a missing owner, or an anchor that has no
        // non-empty rect within 60 frames.
        lifecycleScope.launch {
            val spec = loadStep(flowId, stepIndex)
            if (spec == null) {
                abort("step not found, type=$flowId, index=$stepIndex")
                return@launch
            }

            val owner = findHostOwner()
            if (owner == null) {
                abort("host owner not found")
                return@launch
            }

            spec.anchor.awaitAnchorView(owner)

            val rect = findAnchorRect(owner, spec.anchor, 60)
            if (rect == null) {
                abort("anchor not laid out")
                return@launch
            }
            // Seeds the tracker, so its first identical rect is not sent to the overlay again.
            targetRect = Rect(rect)

            overlay.showStep(
                anchorRect = rect,
                spec = spec.bubble,
                stepIndex = stepIndex,
                totalSteps = totalSteps,
                controller = this@BaseGuideDialogFragment
            )

            // Tracking starts only after showStep, so updateAnchor always refers to a step that is
            // already shown.
            startAnchorTracking(owner, spec.anchor)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
    }

    override fun onDestroyView() {
        if (::overlay.isInitialized) {
            // Guarded because the view may never have been created.
            overlay.reset()
        }
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // The back callback and the tracker are stopped before any callback runs.
        backCallback?.remove()
        backCallback = null

        anchorJob?.cancel()
        anchorJob = null

        when (dismissReason) {
            DismissReason.NEXT -> dismissNextAction?.invoke()
            DismissReason.USER -> fireUserDismissOnce()
            DismissReason.ABORT -> Unit
            // Fires abortAction at most once for dismissals that had no recorded reason.
            DismissReason.NONE -> {
                if (abortHandled) return
                AppLog.w(logTag, "dismissReason NONE, treat as abort, type=$flowId, token=$token")
                abortHandled = true
                abortAction?.invoke()
            }
        }

        // Reset, so a later dismissal without a reason counts as an abort again.
        dismissReason = DismissReason.NONE
    }
}
