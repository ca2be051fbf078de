/*
 * Draws a draggable floating voice button over an activity's content view and starts voice input
 * from it, either as a dialog on a tap or as the BUBBLE_B1 capsule on a long press. Touch input
 * goes through a GestureDetector: drags move the view by translation, releases animate it back
 * inside the parent's padded bounds, and the position is saved per orientation. An idle Lottie
 * loop falls asleep after 5 seconds without touch, and the button fades and shrinks after 3
 * seconds when a feature flag allows it; any touch undoes both. Visibility is recomputed from
 * user, switch, activity and dialog state whenever observed LiveData or registry channels fire.
 * Companion helpers find and attach the view and store force-hidden and lightweight flags as tags
 * on the activity's content view.
 */
package com.belrorel.voiceassistant.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStateAtLeast
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.manager.AppConfigManager
import com.belrorel.dwarflab.ui.activity.capture.CaptureActivity
import com.belrorel.dwarflab.ui.activity.capture.CaptureViewModel
import com.belrorel.voiceassistant.ui.VoiceAssistantHostActivity
import com.belrorel.voiceassistant.ui.dialog.AsrDialog
import com.belrorel.voiceassistant.ui.dialog.ChatDialogController
import com.belrorel.voiceassistant.ui.dialog.VoiceAssistantAgreementDialog
import com.hjq.permissions.permission.PermissionLists
import com.tencent.mmkv.MMKV
import java.lang.ref.WeakReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.AsrSessionHelper
import unnamed.AnalyticsContextProvider2
import unnamed.AstroFeatureFlags
import unnamed.ConfigLoader
import unnamed.ConfigStore
import unnamed.AnalyticsProject
import unnamed.AnalyticsTracker
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import unnamed.LifecycleUtils
import unnamed.OverlayPermissionChecker
import unnamed.isAllGranted
import unnamed.requestPermissions
import unnamed.ResourceIds
import unnamed.StringResourceIds
import unnamed.TaggedLiveDataRegistry
import unnamed.VaLogger
import unnamed.VoiceAssistantPrefs
import unnamed.VoiceInteractionManager
import unnamed.VoiceMicPermissionDialogs
import unnamed.VoiceLoginGuideDialogs
import unnamed.VoiceVisibilityPolicy
import com.belrorel.dwarflab.utils.ToastUtils
import com.belrorel.lib_base.BaseApp

/**
 * 悬浮球视图
 * 支持拖拽、点击、长按语音输入，松手后限制在父布局范围内
 */
class VoiceAssistantView : FrameLayout {
    /**
     * Animation states: IDLE loops the idle clip, SLEEP_TRANSITION plays the transition clip once,
     * and SLEEPING loops the sleep clip. wakeUp sends any state back to IDLE.
     */
    enum class VoiceState {
        IDLE,
        SLEEP_TRANSITION,
        SLEEPING
    }

    /**
     * Built in init and fed every touch by onTouchEvent; its listener handles drag, tap, long
     * press and the start point of a drag.
     */
    private val gestureDetector: GestureDetector
    private lateinit var lottieView: LottieAnimationView

    /**
     * Sleep and fade timers use separate main-thread handlers, so removeCallbacksAndMessages(null)
     * on one clears only that timer and never the other.
     */
    private val sleepHandler = Handler(Looper.getMainLooper())
    private val fadeHandler = Handler(Looper.getMainLooper())
    /**
     * Posted 800 ms after the view becomes visible; before it shows the guide bubble it checks
     * again that the view is still attached and visible, because the state may have changed during
     * the delay.
     */
    private val showGuideRunnable: Runnable

    private var sleepRunnable: Runnable? = null
    private var fadeRunnable: Runnable? = null

    /**
     * Compositions stay null until their async asset load finishes; until then each play method
     * falls back to setAnimation with the same asset path.
     */
    private var idleComposition: LottieComposition? = null
    private var sleepTransitionComposition: LottieComposition? = null
    private var sleepComposition: LottieComposition? = null

    /**
     * When true, resetToIdle and wakeUp return at once, so the idle/sleep cycle stops and the
     * Lottie view stays paused.
     */
    private var lightweightAnimation = false

    // 上一次触摸坐标
    private var downX = 0f
    /**
     * Raw screen coordinates of the last touch point, set in onDown and moved forward on each
     * scroll, so every onScroll adds only the step since the previous event.
     */
    private var downY = 0f

    /**
     * Coroutine started by requestRecordAudioPermission; while it is active, further long presses
     * are ignored, and disabling the button or detaching the view cancels it.
     */
    private var checkJob: Job? = null

    private var state = VoiceState.IDLE
    /**
     * Fed by registry channel 159 and routed to onEnabledChanged.
     */
    private val visibilityListener: (Boolean) -> Unit
    /**
     * Both this observer and userIdHandler ignore the value they receive and re-run
     * updateVisibility with the current user id.
     */
    private val userIdObserver: Observer<Boolean>
    private val userIdHandler: (String) -> Unit

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        // Captures this view; must stay a single stored instance so removeCallbacks can match it.
        showGuideRunnable = Runnable {
            val activity = context as? Activity
            if (activity != null && isAttachedToWindow && visibility == View.VISIBLE) {
                VoiceAssistantGuideBubble.showIfNeeded(activity, this) // 显示引导气泡
            }
        }

        visibilityListener = { enabled: Boolean ->
            onEnabledChanged(enabled)
        }

        userIdObserver = Observer<Boolean> { _ ->
            updateVisibility(AsrSessionHelper.instance.getUserId().value)
        }

        userIdHandler = { _ ->
            updateVisibility(AsrSessionHelper.instance.getUserId().value)
        }

        // onDown returns true so the detector keeps receiving the rest of the gesture.
        gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(e: MotionEvent): Boolean {
                downX = e.rawX
                downY = e.rawY
                return true
            }

            override fun onLongPress(e: MotionEvent) {
                // Long press: logs the event, vibrates once, then goes through login and agreement
                // checks before the bubble can start.
                AnalyticsTracker.INSTANCE.trackEventWithDefaults("voice_assistant_voice_input_float", AnalyticsContextProvider2.instance.buildUsageContext(), AnalyticsProject.DEFAULT)
                try {
                    val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // One-shot vibration of 80 ms at amplitude 255, the highest value
                        // createOneShot accepts; older API levels use the deprecated duration-only
                        // call.
                        vibrator?.vibrate(VibrationEffect.createOneShot(80, 255))
                    } else {
                        @Suppress("DEPRECATION")
                        vibrator?.vibrate(80)
                    }
                } catch (_: Exception) {
                    // If getting or using the vibrator throws, the view's own long-press haptic is
                    // used instead.
                    performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                }
                startVoiceAfterAgreement()
            }

            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                val currMode = VoiceInteractionManager.mode
                // Dragging is turned off while the bubble mode B1 or B2 is active, but the event
                // is still consumed.
                if (currMode != VoiceInteractionManager.Mode.BUBBLE_B1 && currMode != VoiceInteractionManager.Mode.BUBBLE_B2) {
                    val curX = e2.rawX
                    val curY = e2.rawY
                    // Example: the last point was (500, 800) and the new point is (520, 790), so
                    // translation moves by (+20, −10) and (520, 790) becomes the base for the next
                    // step.
                    val deltaX = curX - downX
                    val deltaY = curY - downY
                    downX = curX
                    downY = curY
                    translationX += deltaX
                    translationY += deltaY
                }
                return true
            }

            // onSingleTapConfirmed fires only when no second tap follows, so a quick double tap
            // does not open the dialog twice.
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                onClick()
                return true
            }
        })

        setupViews()
    }

    fun cancelFade() {
        // Clears every pending message on fadeHandler, which only ever holds the fade runnable.
        fadeHandler.removeCallbacksAndMessages(null)
        fadeRunnable = null
    }

    fun cancelSleepCallbacks() {
        sleepHandler.removeCallbacksAndMessages(null)
    }

    /**
     * The prefs steps run before any position is read in onAttachedToWindow. The Lottie view is a
     * fixed 60 dp square; at density 3.0 that is 60 × 3 + 0.5 = 180.5, truncated to 180 px.
     */
    fun setupViews() {
        migratePositionPrefs()
        watchPreferenceKeys()
        val lottieSize = (60 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
        val lp = LayoutParams(lottieSize, lottieSize)
        lottieView = LottieAnimationView(context).apply {
            layoutParams = lp
        }
        addView(lottieView)
        loadAnimations()
    }

    /**
     * Agreement is stored per user in the multi-process "VoiceAssistant" MMKV instance under a key
     * ending in the user id. If opening or reading it throws, the user is treated as having
     * agreed.
     */
    fun hasAgreed(userId: String): Boolean {
        return try {
            val agreementPrefs = MMKV.mmkvWithID("VoiceAssistant", MMKV.MULTI_PROCESS_MODE)
            agreementPrefs.decodeBool("voice_assistant_agreement_agreed_$userId", false)
        } catch (e1: Exception) {
            true
        }
    }

    fun logLongPress() {
        VaLogger.dialogInfo("VoiceAssistantView: 长按进入语音胶囊模式 (BUBBLE_B1)")
    }

    /**
     * Passes the four orientation-keyed position keys and the enable switch to
     * VoiceAssistantPrefs.migrateFromSharedPreferences on every setup.
     */
    fun watchPreferenceKeys() {
        VoiceAssistantPrefs.INSTANCE.migrateFromSharedPreferences(
            context,
            listOf(
                "voice_assistant_floating_button_x_portrait",
                "voice_assistant_floating_button_x_landscape",
                "voice_assistant_floating_button_y_portrait",
                "voice_assistant_floating_button_y_landscape",
                "voice_assistant_floating_window_enabled"
            )
        )
    }

    fun migratePositionPrefs() {
        // The "_v1" flag makes this a one-time step: after the portrait keys are removed once,
        // later calls return right away.
        if (ConfigStore.getBoolean("voice_assistant_position_migrated_v1", false)) return
        
        // 仅清理旧的竖屏键
        ConfigStore.remove("voice_assistant_floating_button_x_portrait")
        ConfigStore.remove("voice_assistant_floating_button_y_portrait")
        
        ConfigStore.putBoolean("voice_assistant_position_migrated_v1", true)
    }

    /**
     * Tap flow: without overlay permission the host activity is launched. Otherwise the user must
     * be logged in and grant RECORD_AUDIO, and then AsrDialog opens. The button is hidden while
     * either screen is up and comes back through updateVisibility when it closes.
     */
    fun onClick() {
        AnalyticsTracker.INSTANCE.trackEventWithDefaults("voice_assistant_entry_clicked", AnalyticsContextProvider2.instance.buildUsageContext(), AnalyticsProject.DEFAULT)
        val activity = context as? FragmentActivity
        if (activity != null) {
            if (!OverlayPermissionChecker.hasOverlayPermission(activity)) {
                // The receiver holds only a weak reference, so a pending close result does not
                // keep a detached view alive; it also checks attachment before touching the view.
                val viewRef = WeakReference(this)
                val handler = Handler(Looper.getMainLooper())
                val closeReceiver = object : ResultReceiver(handler) {
                    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                        val view = viewRef.get()
                        if (view != null && view.isAttachedToWindow) {
                            view.post { view.updateVisibility(AsrSessionHelper.instance.getUserId().value) }
                        }
                    }
                }
                // The button is hidden and its sleep timer stopped before launch, so it does not
                // show over the host screen.
                visibility = View.GONE
                cancelSleepCallbacks()
                try {
                    VoiceAssistantHostActivity.start(activity, onClose = closeReceiver)
                } catch (e: RuntimeException) {
                    updateVisibility(AsrSessionHelper.instance.getUserId().value)
                    throw e
                }
                return
            }
            val userId = AsrSessionHelper.instance.getUserId().value
            if (userId.isNullOrBlank()) {
                VoiceLoginGuideDialogs.showVoiceLoginGuideDialog(activity)
                return
            }
            activity.requestPermissions(
                listOf(PermissionLists.getRecordAudioPermission()),
                callback = { grantedPermissions ->
                    if (isAllGranted(grantedPermissions)) {
                        visibility = View.GONE
                        cancelSleepCallbacks()
                        // Dark styling is chosen when the host is CaptureActivity or the system
                        // night mode is on. Example: a CaptureActivity host in day mode still
                        // passes true.
                        val isCarOrNight = this@VoiceAssistantView.context
                            .let { it is CaptureActivity }
                                ||
                                (this@VoiceAssistantView.context.resources.configuration.uiMode and
                                        Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
                        AsrDialog.Launcher.showWithAgreement(activity, isCarOrNight) {
                            updateVisibility(AsrSessionHelper.instance.getUserId().value)
                        }
                    } else {
                        VoiceMicPermissionDialogs.showVoiceMicPermissionDialog(activity)
                    }
                }
            )
        }
    }

    /**
     * Disabling also cancels a pending bubble start and leaves the bubble if B1 or B2 is active.
     * Both cases then recompute visibility, which reads the switch and other inputs again.
     */
    fun onEnabledChanged(enabled: Boolean) {
        if (!enabled) {
            checkJob?.cancel()
            checkJob = null
            val currMode = VoiceInteractionManager.mode
            if (currMode == VoiceInteractionManager.Mode.BUBBLE_B1 || currMode == VoiceInteractionManager.Mode.BUBBLE_B2) {
                ChatDialogController.exitBubble()
            }
        }
        updateVisibility(AsrSessionHelper.instance.getUserId().value)
    }

    /**
     * The user id is checked before the agreement because the agreement key is built from it; a
     * blank id shows the login guide instead.
     */
    fun startVoiceAfterAgreement() {
        val userId = AsrSessionHelper.instance.getUserId().value
        if (userId.isNullOrBlank()) {
            val activity = context as? FragmentActivity
            if (activity != null) {
                VoiceLoginGuideDialogs.showVoiceLoginGuideDialog(activity)
            }
            return
        }
        val activity = context as? FragmentActivity ?: return

        if (!hasAgreed(userId)) {
            VoiceAssistantAgreementDialog.newInstance(object : VoiceAssistantAgreementDialog.OnAgreedListener {
                override fun onAccepted() {
                    // The acceptance is written for this user before the permission is requested,
                    // so a later long press skips the dialog even if permission is denied.
                    val agreementPrefs = MMKV.mmkvWithID("VoiceAssistant", MMKV.MULTI_PROCESS_MODE)
                    agreementPrefs.encode("voice_assistant_agreement_agreed_$userId", true)
                    requestRecordAudioPermission(activity)
                }

                // Declining only closes the dialog; nothing is stored, so the dialog is shown
                // again on the next long press.
                override fun onDeclined() { }
            }).show(activity.supportFragmentManager, "VoiceAssistantAgreement")
        } else {
            requestRecordAudioPermission(activity)
        }
    }

    fun onUserId(userId: String?) {
        updateVisibility(userId)
    }

    /**
     * Loops the idle clip, using the cached composition or loading the asset by path. It does
     * nothing in lightweight mode.
     */
    fun resetToIdle() {
        if (lightweightAnimation) return
        state = VoiceState.IDLE
        val idle = idleComposition
        if (idle != null) {
            lottieView.setComposition(idle)
            lottieView.setRepeatCount(LottieDrawable.INFINITE)
            lottieView.playAnimation()
        } else {
            lottieView.setAnimation("voice_assistant/voice_idle.json")
            lottieView.setRepeatCount(LottieDrawable.INFINITE)
            lottieView.playAnimation()
        }
    }

    /**
     * Plays the transition once (repeat 0). Old listeners are removed first, so a previous
     * transition cannot fire onAnimationEnd into this one.
     */
    fun startSleepTransition() {
        state = VoiceState.SLEEP_TRANSITION
        val transition = sleepTransitionComposition
        if (transition != null) {
            lottieView.setComposition(transition)
        } else {
            lottieView.setAnimation("voice_assistant/voice_sleep_transition.json")
        }
        lottieView.setRepeatCount(0)
        lottieView.removeAllAnimatorListeners()
        val listener = object : AnimatorListenerAdapter() {
            // The listener removes itself and moves to SLEEPING only if the state is still
            // SLEEP_TRANSITION. A touch during the transition sets IDLE, so the end of the
            // cancelled clip does not put the view to sleep.
            override fun onAnimationEnd(animation: Animator) {
                lottieView.removeAnimatorListener(this)
                if (state == VoiceState.SLEEP_TRANSITION) {
                    startSleeping()
                }
            }
        }
        lottieView.addAnimatorListener(listener)
        lottieView.playAnimation()
    }

    fun startSleeping() {
        state = VoiceState.SLEEPING
        val sleep = sleepComposition
        if (sleep != null) {
            lottieView.setComposition(sleep)
        } else {
            lottieView.setAnimation("voice_assistant/voice_sleep.json")
        }
        lottieView.setRepeatCount(LottieDrawable.INFINITE)
        lottieView.playAnimation()
    }

    /**
     * Loads all three assets asynchronously; the callbacks only store them. The idle callback also
     * starts playback, but only if the view is still IDLE and not lightweight, so a late load
     * cannot replace a sleep clip already playing.
     */
    fun loadAnimations() {
        LottieCompositionFactory.fromAsset(context, "voice_assistant/voice_idle.json").addListener { composition ->
            idleComposition = composition
            if (state == VoiceState.IDLE && composition != null && !lightweightAnimation) {
                lottieView.setComposition(composition)
                lottieView.setRepeatCount(LottieDrawable.INFINITE)
                lottieView.playAnimation()
            }
        }
        LottieCompositionFactory.fromAsset(context, "voice_assistant/voice_sleep_transition.json").addListener { composition ->
            sleepTransitionComposition = composition
        }
        LottieCompositionFactory.fromAsset(context, "voice_assistant/voice_sleep.json").addListener { composition ->
            sleepComposition = composition
        }
    }

    fun scheduleSleep() {
        // Any earlier sleep timer is dropped, so each touch or wakeUp restarts the full 5000 ms
        // countdown.
        sleepHandler.removeCallbacksAndMessages(null)
        sleepRunnable = Runnable {
            startSleepTransition()
        }
        sleepHandler.postDelayed(sleepRunnable!!, 5000L)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restores the saved translation first; clamping is posted because the view and parent
        // sizes are only valid after layout, and clampToParent returns early while they are zero.
        restorePosition()
        post { clampToParent() }
        val userIdFunc = ::onUserId
        // The user-id observer is added with observeForever, so it does not follow a lifecycle;
        // the registry observers are keyed by this view and a tag number.
        AsrSessionHelper.instance.getUserId().observeForever(Observer(userIdFunc))
        TaggedLiveDataRegistry.observe2(this, 159, Observer(visibilityListener), true)
        val ctx = context
        if (ctx is CaptureActivity) {
            // In a CaptureActivity, the view model's voiceEntryHiddenLiveData also triggers a
            // visibility check, bound to the activity's lifecycle.
            val vm = ctx.viewModel as CaptureViewModel
            vm.voiceEntryHiddenLiveData.observe(ctx, userIdObserver)
        }
        TaggedLiveDataRegistry.observe2(this, 164, Observer(userIdHandler), true)
        scheduleFade()
        val activity = context as? Activity
        // A force-hidden tag on the content view, set before this view existed, keeps the new view
        // hidden without going through the visibility policy.
        if (activity?.let { isForceHidden(it) } == true) {
            visibility = View.GONE
            cancelSleepCallbacks()
        } else {
            updateVisibility(AsrSessionHelper.instance.getUserId().value)
        }
        // The lightweight tag may also have been set before attach; it is applied here after
        // visibility is set.
        if (activity?.let { isLightweightTagged(it) } == true) {
            setLightweightAnimation(true)
        }
    }

    /**
     * Position keys depend on orientation, so a rotation loads the other orientation's saved
     * translation and clamps it against the new parent size.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (visibility == View.VISIBLE) {
            restorePosition()
            post { clampToParent() }
        }
    }

    /**
     * Stops every timer, animation and pending bubble job, and removes the registry and view-model
     * observers added in onAttachedToWindow.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(showGuideRunnable)
        checkJob?.cancel()
        checkJob = null
        cancelSleepCallbacks()
        cancelFade()
        lottieView.removeAllAnimatorListeners()
        lottieView.cancelAnimation()
        val userIdFunc = ::onUserId
        AsrSessionHelper.instance.getUserId().removeObserver(Observer(userIdFunc))
        TaggedLiveDataRegistry.removeObserver2(this, 159)
        TaggedLiveDataRegistry.removeObserver2(this, 164)
        val ctx = context
        if (ctx is CaptureActivity) {
            val vm = ctx.viewModel as? CaptureViewModel
            vm?.voiceEntryHiddenLiveData?.removeObserver(userIdObserver)
        }
    }

    /**
     * Every event first wakes the animation and restores full opacity and scale. The method always
     * returns true, so the view takes the whole gesture and the parent never gets it.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        wakeUp()
        resetVisualState()
        gestureDetector.onTouchEvent(event)

        // On release or cancel the button slides back inside bounds, and the fade timer restarts
        // from zero.
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            snapToBounds()
            scheduleFade()
        }

        return true
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // onVisibilityChanged also fires for ancestors' changes; only this view's own change to
        // VISIBLE restarts the fade timer.
        if (changedView !== this) return
        if (visibility == View.VISIBLE) {
            scheduleFade()
        }
    }

    fun resetVisualState() {
        cancelFade()
        // The check reads only alpha and scaleX because scheduleFade always changes scaleX and
        // scaleY together.
        if (alpha != 1.0f || scaleX != 1.0f) {
            animate().cancel()
            alpha = 1.0f
            scaleX = 1.0f
            scaleY = 1.0f
        }
    }

    /**
     * Missing keys give 0 for both axes, which leaves the button at its laid-out bottom-end spot.
     */
    fun restorePosition() {
        val posX = VoiceAssistantPrefs.INSTANCE.getFloat(buildPositionKey("voice_assistant_floating_button_x_"), 0f)
        val posY = VoiceAssistantPrefs.INSTANCE.getFloat(buildPositionKey("voice_assistant_floating_button_y_"), 0f)
        translationX = posX
        translationY = posY
    }

    fun savePosition(posX: Float, posY: Float) {
        VoiceAssistantPrefs.INSTANCE.putFloat(buildPositionKey("voice_assistant_floating_button_x_"), posX)
        VoiceAssistantPrefs.INSTANCE.putFloat(buildPositionKey("voice_assistant_floating_button_y_"), posY)
    }

    /**
     * Runs only when AstroFeatureFlags.panelEnabled is true. After 3000 ms, if the view is shown,
     * it animates over 600 ms to alpha 0.6 and scale 0.9.
     */
    fun scheduleFade() {
        if (!AstroFeatureFlags.panelEnabled) return
        cancelFade()
        fadeRunnable = Runnable {
            if (isShown) {
                animate()
                    .alpha(0.6f)
                    .scaleX(0.9f)
                    .scaleY(0.9f)
                    .setDuration(600L)
                    .start()
            }
        }
        fadeHandler.postDelayed(fadeRunnable!!, 3000L)
    }

    fun ensureAsrReady() {
        val app = context.applicationContext as Application
        val asr = AsrSessionHelper.instance
        // If ensureInitialized reports failure, a full initialize with the application context is
        // tried. Recording starts either way.
        if (!asr.ensureInitialized(context)) {
            VaLogger.dialogWarn("VoiceAssistantView: ASR 未初始化,尝试初始化")
            asr.initialize(app)
        }
        asr.startRecording(true)
        // Called after startRecording, so the chat controller is told that input started only once
        // recording has been requested.
        ChatDialogController.onVoiceInputStarted()
    }

    /**
     * Gathers six inputs and lets VoiceVisibilityPolicy decide. The inputs are the enable switch
     * (default true), the force-hidden tag, whether the host is CaptureActivity, the inverted
     * voiceEntryHidden value, bubble mode B1/B2, and whether the fragment tagged "AsrDialog" has
     * its dialog showing.
     */
    fun updateVisibility(userId: String?) {
        val hostActivity = context as? Activity
        val forceHidden = hostActivity?.let { isForceHidden(it) } == true
        val dialogMode = VoiceInteractionManager.mode
        val isBubbleMode = dialogMode == VoiceInteractionManager.Mode.BUBBLE_B1 ||
                           dialogMode == VoiceInteractionManager.Mode.BUBBLE_B2
        val fragActivity = hostActivity as? FragmentActivity
        val frag = fragActivity?.supportFragmentManager?.findFragmentByTag("AsrDialog") as? AsrDialog
        val fragShowing = frag?.dialog?.isShowing == true
        val switchEnabled = VoiceAssistantPrefs.INSTANCE.getBoolean("voice_assistant_floating_window_enabled", true)
        val isCaptureActivity = hostActivity is CaptureActivity
        val captureActivity = hostActivity as? CaptureActivity
        val captureViewModel = captureActivity?.viewModel as? CaptureViewModel
        // A null view model or null value counts as not hidden, so !idleValue passes true.
        val idleValue = captureViewModel?.voiceEntryHiddenLiveData?.value == true
        val shouldShow = VoiceVisibilityPolicy.shouldShow(
            switchEnabled,
            forceHidden,
            isCaptureActivity,
            !idleValue,
            isBubbleMode,
            fragShowing
        )
        visibility = if (shouldShow) View.VISIBLE else View.GONE
        // The pending guide post is always removed first, so repeated calls never stack several
        // guide bubbles.
        removeCallbacks(showGuideRunnable)
        if (shouldShow) {
            restorePosition()
            post { clampToParent() }
            // Showing restores and clamps the position, restarts the idle/sleep cycle, and shows
            // the guide after 800 ms. Hiding only stops the sleep timer.
            wakeUp()
            postDelayed(showGuideRunnable, 800L)
        } else {
            cancelSleepCallbacks()
        }
    }

    /**
     * Resets to IDLE only if the view is asleep or about to sleep, so an idle loop already playing
     * is not restarted, but the 5 s sleep timer always restarts.
     */
    fun wakeUp() {
        if (lightweightAnimation) return
        if (state != VoiceState.IDLE) {
            resetToIdle()
        }
        scheduleSleep()
    }

    /**
     * Runs only when the view is shown and both it and its parent have a size. It keeps the
     * translated frame 16 dp from the left and right edges and 32 dp from the top and bottom, and
     * saves only when a value changed.
     */
    fun clampToParent() {
        if (!isShown || width <= 0 || height <= 0) return
        val parentView = parent as? View ?: return
        if (parentView.width == 0 || parentView.height == 0) return

        val padding = (16 *
                BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()

        // The bounds are limits on translation, measured from the laid-out left/top/right/bottom.
        // Example at density 3 (padding 48 px) with a 1080 px wide parent and a 180 px view placed
        // at left 852, right 1032: minX = −804 and maxX = 0.
        val minX = -(left - padding).toFloat()
        val maxX = (parentView.width - right - padding).toFloat()
        val minY = -(top - padding * 2).toFloat()
        // With a 2000 px tall parent, top 1676 and bottom 1856, vertical padding is 96 px: minY =
        // −1580 and maxY = 48.
        val maxY = (parentView.height - bottom - padding * 2).toFloat()

        // Equal to min(max(minX, translationX), maxX). Example: translationX −900 becomes −804,
        // and 20 becomes 0.
        val clampedX = minX.coerceAtLeast(translationX).coerceAtMost(maxX)
        val clampedY = minY.coerceAtLeast(translationY).coerceAtMost(maxY)

        if (clampedX != translationX || clampedY != translationY) {
            translationX = clampedX
            translationY = clampedY
            savePosition(clampedX, clampedY)
        }
    }

    /**
     * Uses the same bounds as clampToParent but animates back over 300 ms and saves after the
     * animation ends. It also saves when nothing moved, so every drag end stores the final spot.
     */
    fun snapToBounds() {
        val parentView = parent as? View ?: return
        // Cancelling the running animation first keeps a previous snap or fade from fighting with
        // this one.
        val anim = animate()
        anim.cancel()

        val padding = (16 *
                BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()

        val minX = -(left - padding).toFloat()
        val maxX = (parentView.width - right - padding).toFloat()
        val finalX = minX.coerceAtLeast(translationX).coerceAtMost(maxX)
        val minY = -(top - padding * 2).toFloat()
        val maxY = (parentView.height - bottom - padding * 2).toFloat()
        val finalY = minY.coerceAtLeast(translationY).coerceAtMost(maxY)

        if (finalX == translationX && finalY == translationY) {
            savePosition(finalX, finalY)
            return
        }

        anim.translationX(finalX)
            .translationY(finalY)
            .setDuration(300L)
            .withEndAction { savePosition(finalX, finalY) }
            .start()
    }

    fun requestRecordAudioPermission(activity: FragmentActivity) {
        // Called on every long press after agreement; an active job means a bubble start is
        // already on its way.
        if (checkJob?.isActive == true) return
        activity.requestPermissions(
            listOf(PermissionLists.getRecordAudioPermission()),
            callback = { grantedPermissions ->
                if (isAllGranted(grantedPermissions)) {
                    checkJob = activity.lifecycleScope.launch {
                        LifecycleUtils.runInActivity(activity) {
                            // The user id at grant time is kept so that a switch of account while
                            // loading cancels the bubble start later.
                            val expectedUser = App.instance().userLiveData.value?.first
                            val isConfigLoaded = AppConfigManager.config().isLoaded()
                            // If the config is already loaded, it is refreshed in a separate
                            // coroutine without waiting; otherwise the load is awaited. A failed
                            // load aborts with a toast only if the config is still not loaded
                            // afterwards.
                            if (isConfigLoaded) {
                                activity.lifecycleScope.launch { ConfigLoader.loadConfig() }
                            } else {
                                val configOk = ConfigLoader.loadConfig()
                                if (!configOk) {
                                    if (!AppConfigManager.config().isLoaded()) {
                                        ToastUtils.show(context, context.getString(StringResourceIds.voice_assistant_47))
                                        return@runInActivity
                                    }
                                }
                            }
                            // A failed async ASR init ends the job silently with no message.
                            val asrInited = AsrSessionHelper.instance.ensureInitializedAsync(context)
                            if (!asrInited) return@runInActivity
                            val viewRef = this@VoiceAssistantView
                            // Waits until the activity is at least RESUMED, then checks again
                            // everything that may have changed during the async steps: attachment,
                            // finishing, same user, and the switch still enabled.
                            activity.lifecycle.withStateAtLeast(Lifecycle.State.RESUMED) {
                                if (!viewRef.isAttachedToWindow || activity.isFinishing) return@withStateAtLeast
                                val freshUserId = App.instance().userLiveData.value?.first
                                if (expectedUser != freshUserId) return@withStateAtLeast
                                if (!VoiceAssistantPrefs.INSTANCE.getBoolean("voice_assistant_floating_window_enabled", true)) return@withStateAtLeast
                                // The controller is prepared and reset before the mode is set to
                                // BUBBLE_B1, and recording starts only after the bubble view has
                                // been refreshed.
                                ChatDialogController.prepareForBubble()
                                ChatDialogController.resetForBubble()
                                VoiceInteractionManager.mode = VoiceInteractionManager.Mode.BUBBLE_B1
                                val ctx = viewRef.context
                                val viewActivity = ctx as? Activity
                                val bubbleView = viewActivity?.let { VoiceBubbleB1View.findBubbleView(it) }
                                bubbleView?.refreshVisibility()
                                viewRef.ensureAsrReady()
                                viewRef.logLongPress()
                            }
                        }
                    }
                } else {
                    VoiceMicPermissionDialogs.showVoiceMicPermissionDialog(activity)
                }
            }
        )
    }

    /**
     * Example: in landscape, "voice_assistant_floating_button_x_" becomes
     * "voice_assistant_floating_button_x_landscape".
     */
    fun buildPositionKey(prefix: String): String {
        return prefix + getOrientationString()
    }

    private fun getOrientationString(): String {
        return if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) "landscape" else "portrait"
    }

    private fun getActivityName(): String {
        return try {
            context?.javaClass?.simpleName ?: "unknown"
        } catch (_: Exception) {
            "unknown"
        }
    }

    /**
     * The flag is set before the branches because resetToIdle returns early while it is true. When
     * turning on, a composition is loaded if nothing is animating so a frame is visible, then
     * playback pauses and the sleep timer stops.
     */
    private fun setLightweightAnimation(enabled: Boolean) {
        if (enabled == lightweightAnimation) return
        lightweightAnimation = enabled
        if (enabled) {
            if (!lottieView.isAnimating) {
                val idle = idleComposition
                if (idle != null) {
                    lottieView.setComposition(idle)
                } else {
                    lottieView.setAnimation("voice_assistant/voice_idle.json")
                }
            }
            lottieView.pauseAnimation()
            cancelSleepCallbacks()
        } else {
            resetToIdle()
            scheduleSleep()
        }
    }

    /**
     * Flags live as tags on the content view rather than on this view, so they can be set before
     * the view is attached and are read again in onAttachedToWindow and updateVisibility.
     */
    companion object ViewHelper {
        private val forceHiddenTagKey = ResourceIds.voice_assistant_force_hidden
        private val lightweightTagKey = ResourceIds.voice_assistant_lightweight_mode

        /**
         * Searches only the direct children of android.R.id.content and returns the first match,
         * or null.
         */
        fun findVoiceView(activity: Activity): VoiceAssistantView? {
            val content = activity.window.findViewById<ViewGroup>(android.R.id.content)
            for (i in 0 until content.childCount) {
                val child = content.getChildAt(i)
                if (child is VoiceAssistantView) return child
            }
            return null
        }

        /** Adds the floating button to [activity]'s content view unless it already has one. */
        fun attachTo(activity: Activity) {
            // Placed at the bottom-end corner with a 16 dp end margin and a 48 dp bottom margin;
            // at density 2.0 these are 32 px and 96 px.
            if (findVoiceView(activity) != null) return
            val content = activity.window.findViewById<ViewGroup>(android.R.id.content)
            val density = activity.resources.displayMetrics.density
            content.addView(VoiceAssistantView(activity), FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
                gravity = android.view.Gravity.END or android.view.Gravity.BOTTOM
                marginEnd = (16 * density + 0.5f).toInt()
                bottomMargin = (48 * density + 0.5f).toInt()
            })
        }

        /**
         * Sets the tag first, then hides any existing view and stops its sleep timer. A view
         * attached later reads the tag in onAttachedToWindow.
         */
        fun forceHide(activity: Activity) {
            val content = activity.window.findViewById<ViewGroup>(android.R.id.content)
            content.setTag(forceHiddenTagKey, true)
            val view = findVoiceView(activity)
            if (view != null) {
                view.visibility = View.GONE
                view.cancelSleepCallbacks()
            }
        }

        fun isForceHidden(activity: Activity): Boolean {
            val content = activity.window.findViewById<ViewGroup>(android.R.id.content)
            return content.getTag(forceHiddenTagKey) == true
        }

        private fun isLightweightTagged(activity: Activity): Boolean {
            val content = activity.window.findViewById<ViewGroup>(android.R.id.content)
            return content.getTag(lightweightTagKey) == true
        }

        fun setLightweight(activity: Activity, enabled: Boolean) {
            val content = activity.window.findViewById<ViewGroup>(android.R.id.content)
            // Disabling stores null rather than false; isLightweightTagged compares with true, so
            // both read as off.
            content.setTag(lightweightTagKey, if (enabled) true else null)
            val view = findVoiceView(activity)
            if (view != null) {
                view.setLightweightAnimation(enabled)
            }
        }

        /**
         * Clears the tag and lets updateVisibility decide again, so the button appears only if the
         * policy allows it.
         */
        fun resetForceHidden(activity: Activity) {
            val content = activity.window.findViewById<ViewGroup>(android.R.id.content)
            content.setTag(forceHiddenTagKey, null)
            val view = findVoiceView(activity)
            if (view != null) {
                view.updateVisibility(AsrSessionHelper.instance.getUserId().value)
            }
        }
    }
}
