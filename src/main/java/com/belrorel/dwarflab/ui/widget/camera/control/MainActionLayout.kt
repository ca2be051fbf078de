/*
 * Drives the main capture button's layered views from camera state: the inflated binding holds a
 * center shape, an outer ring, a LoadingView ring, an exposure progress ring, a long-press ring
 * and a foreground icon. On attach it subscribes to the app's camera mode and to the capture state
 * from CameraStateManager. When a PhotographyViewModel is available it also follows capture-ready
 * progress. Mode and state changes route into updateForMode, which picks visibilities, backgrounds
 * and animation per mode and state. Long-press mode saves three ring visibilities in fields before
 * hiding them and restores them on exit. Observers are kept as removal callbacks and dropped on
 * detach, so each attach starts with a fresh set.
 */
package com.belrorel.dwarflab.ui.widget.camera.control

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.CamModeType
import com.belrorel.dwarflab.data.bean.camera.CaptureState
import com.belrorel.dwarflab.databinding.LayoutMainActionBinding
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.ui.activity.photography.PhotographyViewModel
import java.util.Objects

class MainActionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private var binding: LayoutMainActionBinding? = null
    private val logTag = "MainActionLayout"
    /**
     * Obtained only when the host context is a FragmentActivity outside edit mode; when null, the
     * capture-ready observer and the cameraStateLive posts are skipped.
     */
    private var viewModel: PhotographyViewModel? = null
    /**
     * Visibility flags saved by enterLongPressMode and read by exitLongPressMode; the setters at
     * the end can overwrite them in between.
     */
    private var outVisible = false
    private var loadingVisible = false
    private var ecvOutVisible = false
    /**
     * One removal lambda per registered observer, run and emptied in onDetachedFromWindow.
     */
    private val observerRemovers = mutableListOf<() -> Unit>()

    init {
        if (!isInEditMode && context is FragmentActivity) {
            viewModel = ViewModelProvider(context)[PhotographyViewModel::class.java]
        }
        initBinding()
    }

    private fun initBinding() {
        binding = LayoutMainActionBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun <T> observeTracked(live: LiveData<T>, observer: Observer<T>) {
        // The context must be a LifecycleOwner or this cast throws; the observer stays until that
        // owner is destroyed or its recorded remover runs on detach.
        live.observe(context as LifecycleOwner, observer)
        observerRemovers.add { live.removeObserver(observer) }
    }

    fun observeViewModel() {
        // The mode and state observers each read the other LiveData's current value with !!, so
        // both must hold a value before either one emits.
        observeTracked(App.getInstance().getCamModeLive(), Observer { camModeType ->
            val value = CameraStateManager.getCaptureStateLive().value!!
            updateForMode(camModeType!!, value)
        })
        observeTracked(
            CameraStateManager.getCaptureStateLive(),
            Observer { value -> updateForMode(App.getInstance().getCamModeLive().value!!, value!!) })
        if (viewModel != null) {
            observeTracked(
                viewModel!!.captureReadyLive,
                Observer { progress ->
                    if (progress != null && progress.totalTime > 0) {
                        val camModeRunningType = CameraStateManager.getCaptureStateLive().value
                        if (camModeRunningType != null && camModeRunningType.isShowLongExpProgress) {
                            binding!!.ivOuterBackground.visibility =
                                GONE
                            binding!!.loadingLayoutMainAction.visibility =
                                GONE
                            binding!!.loadingLayoutMainAction.stopAnimation()
                            // Shown only when cameraStateLive is exactly false. A true value, as
                            // set in long-press mode, or a null value keeps the ring hidden while
                            // its progress still updates.
                            binding!!.ecvOuterBackground.visibility =
                                if (viewModel!!.cameraStateLive.value == false) VISIBLE else GONE
                            binding!!.ecvOuterBackground.updateProgress(
                                progress.totalTime.toDouble(),
                                progress.exposuredTime.toDouble()
                            )
                        }
                    }
                })
        }
    }

    /**
     * Presses the center shape, by default to 90% size over 150 ms; resetScale animates it back to
     * full size.
     */
    fun animateScale(scale: Float = 0.9f, duration: Long = 150) {
        binding!!.ivCenterBackground.animate().scaleX(scale).scaleY(scale).setDuration(duration)
            .start()
    }

    fun resetScale(duration: Long = 150) {
        binding!!.ivCenterBackground.animate().scaleX(1f).scaleY(1f).setDuration(duration).start()
    }

    fun enterLongPressMode() {
        // postValue is delivered asynchronously on the main thread, so observers see true only
        // after this call returns.
        viewModel?.cameraStateLive?.postValue(true)
        binding!!.ivLongTouch.visibility = VISIBLE

        // Each ring's visibility is captured before it is hidden, so exitLongPressMode can restore
        // the same set.
        ecvOutVisible = binding!!.ecvOuterBackground.visibility == VISIBLE
        binding!!.ecvOuterBackground.visibility = GONE

        outVisible = binding!!.ivOuterBackground.visibility == VISIBLE
        binding!!.ivOuterBackground.visibility = GONE

        loadingVisible = binding!!.loadingLayoutMainAction.visibility == VISIBLE
        binding!!.loadingLayoutMainAction.visibility = GONE

        binding!!.ecvLongPress.visibility = VISIBLE
        // The long-press ring starts empty: 0.0 exposed out of a 2.0 total.
        binding!!.ecvLongPress.updateProgress(2.0, 0.0)

        binding!!.ivCenterBackground.background =
            ContextCompat.getDrawable(context, R.drawable.photography_main_action_photo_mode_center_rectangle)
    }

    fun exitLongPressMode() {
        viewModel?.cameraStateLive?.postValue(false)

        binding!!.ivLongTouch.visibility = GONE

        binding!!.ecvOuterBackground.visibility =
            if (ecvOutVisible) VISIBLE else GONE

        binding!!.ivOuterBackground.visibility =
            if (outVisible) VISIBLE else GONE

        binding!!.loadingLayoutMainAction.visibility =
            if (loadingVisible) VISIBLE else GONE

        binding!!.ecvLongPress.visibility = GONE

        binding!!.ivCenterBackground.background =
            ContextCompat.getDrawable(context, R.drawable.photography_main_action_other_mode_center_rectangle)
        // After the saved visibilities are restored, the current mode and state are applied again,
        // so updateForMode overrides anything that changed during the long press. This step is
        // skipped if either value is still null.
        val currentMode = App.getInstance().getCamModeLive().value
        val currentState = CameraStateManager.getCaptureStateLive().value
        if (currentMode != null && currentState != null) {
            updateForMode(currentMode, currentState)
        }
    }

    /**
     * Each branch sets visibilities and backgrounds for one mode, and the capture state picks the
     * active look, usually a rectangle center while capturing and a circle otherwise. The exposure
     * ring is hidden and reset in every listed mode except Burst, Photo, Astro and Panorama while
     * their capture runs, where it keeps any progress the capture-ready observer is showing. Modes
     * that are not listed fall to else and leave every view unchanged.
     */
    fun updateForMode(mode: CamModeType, camModeRunningType: CaptureState) {
        Objects.toString(mode)
        Objects.toString(camModeRunningType)
        when (mode) {
            CamModeType.Video -> {
                binding!!.ivForeground.visibility = VISIBLE
                binding!!.ivForeground.background =
                    ContextCompat.getDrawable(context, R.drawable.photography_video_mode_32dp)
                binding!!.ivCenterBackground.visibility = VISIBLE
                binding!!.ivOuterBackground.visibility = VISIBLE
                binding!!.loadingLayoutMainAction.visibility = GONE
                binding!!.loadingLayoutMainAction.stopAnimation()
                // While recording, the video icon is hidden and the center becomes a rectangle.
                if (camModeRunningType === CaptureState.RecordTaking) {
                    binding!!.ivForeground.visibility = GONE
                    binding!!.ivCenterBackground.background =
                        ContextCompat.getDrawable(context, R.drawable.photography_main_action_other_mode_center_rectangle)
                } else {
                    binding!!.ivForeground.visibility = VISIBLE
                    binding!!.ivCenterBackground.background =
                        ContextCompat.getDrawable(context, R.drawable.photography_main_action_other_mode_center_circle)
                }
                //处理完成状态
                binding!!.ecvOuterBackground.visibility = GONE
                binding!!.ecvOuterBackground.reset()
            }

            CamModeType.Burst -> {
                binding!!.ivForeground.visibility = GONE
                binding!!.ivCenterBackground.visibility = VISIBLE
                binding!!.ivOuterBackground.visibility = VISIBLE
                binding!!.loadingLayoutMainAction.visibility = GONE
                binding!!.loadingLayoutMainAction.stopAnimation()
                // During BurstTaking the exposure ring is left untouched; only the center changes
                // to a rectangle.
                if (camModeRunningType === CaptureState.BurstTaking) {
                    binding!!.ivCenterBackground.background =
                        ContextCompat.getDrawable(context, R.drawable.photography_main_action_photo_mode_center_rectangle)
                } else {
                    binding!!.ivCenterBackground.background =
                        ContextCompat.getDrawable(context, R.drawable.photography_main_action_photo_mode_center_circle)
                    //处理完成状态
                    binding!!.ecvOuterBackground.visibility = GONE
                    binding!!.ecvOuterBackground.reset()
                }
            }

            CamModeType.Photo -> {
                binding!!.ivForeground.visibility = GONE
                binding!!.ivCenterBackground.visibility = VISIBLE
                binding!!.ivOuterBackground.visibility = VISIBLE
                binding!!.loadingLayoutMainAction.visibility = GONE
                binding!!.loadingLayoutMainAction.stopAnimation()
                binding!!.ivCenterBackground.background =
                    ContextCompat.getDrawable(context, R.drawable.photography_main_action_photo_mode_center_circle)
                //处理完成状态
                if (camModeRunningType !== CaptureState.PhotoTaking) {
                    binding!!.ecvOuterBackground.visibility = GONE
                    binding!!.ecvOuterBackground.reset()
                }
            }

            CamModeType.TimeLapse -> {
                binding!!.ivForeground.visibility = GONE
                binding!!.ivCenterBackground.visibility = VISIBLE
                binding!!.ivCenterBackground.background =
                    ContextCompat.getDrawable(context, R.drawable.photography_main_action_other_mode_center_circle)
                binding!!.ivOuterBackground.visibility = GONE
                binding!!.loadingLayoutMainAction.visibility = VISIBLE
                // Time-lapse uses the LoadingView ring with four deep ticks, spinning only during
                // TimelapseTaking. startAnimation ignores calls while the animator runs, so
                // repeated state updates do not restart the sweep.
                binding!!.loadingLayoutMainAction.setShowLongIndicator(true)
                if (camModeRunningType === CaptureState.TimelapseTaking) {
                    binding!!.ivCenterBackground.background =
                        ContextCompat.getDrawable(context, R.drawable.photography_main_action_other_mode_center_rectangle)
                    binding!!.loadingLayoutMainAction.startAnimation()
                } else {
                    binding!!.ivCenterBackground.background =
                        ContextCompat.getDrawable(context, R.drawable.photography_main_action_other_mode_center_circle)
                    binding!!.loadingLayoutMainAction.stopAnimation()
                }
                //处理完成状态
                binding!!.ecvOuterBackground.visibility = GONE
                binding!!.ecvOuterBackground.reset()
            }

            CamModeType.Astro -> {
                binding!!.ivCenterBackground.visibility = VISIBLE
                binding!!.ivOuterBackground.visibility = GONE
                binding!!.loadingLayoutMainAction.visibility = VISIBLE
                binding!!.ivForeground.background =
                    ContextCompat.getDrawable(context, R.drawable.photography_astro_mode_32dp)
                // Astro uses the ring without deep ticks; it spins during AI enhancement,
                // including while stopping, and during both raw captures.
                binding!!.loadingLayoutMainAction.setShowLongIndicator(false)
                if (camModeRunningType === CaptureState.AIEnhance || camModeRunningType === CaptureState.AIEnhanceStopping) {
                    binding!!.ivForeground.visibility = GONE
                    binding!!.ivCenterBackground.background =
                        ContextCompat.getDrawable(context, R.drawable.photography_main_action_other_mode_center_rectangle)
                    binding!!.loadingLayoutMainAction.startAnimation()
                } else if (camModeRunningType === CaptureState.RawDarkTaking || camModeRunningType === CaptureState.RawTaking) {
                    binding!!.ivForeground.visibility = GONE
                    binding!!.ivCenterBackground.background =
                        ContextCompat.getDrawable(context, R.drawable.photography_main_action_other_mode_center_rectangle)
                    binding!!.loadingLayoutMainAction.startAnimation()
                } else {
                    binding!!.ivForeground.visibility = VISIBLE
                    binding!!.ivCenterBackground.background =
                        ContextCompat.getDrawable(context, R.drawable.photography_main_action_other_mode_center_circle)
                    binding!!.loadingLayoutMainAction.stopAnimation()
                }
                //处理完成状态
                if (camModeRunningType !== CaptureState.RawDarkTaking && camModeRunningType !== CaptureState.RawTaking) {
                    binding!!.ecvOuterBackground.visibility = GONE
                    binding!!.ecvOuterBackground.reset()
                }
            }

            CamModeType.AutoCapture -> {
                binding!!.ivForeground.visibility = VISIBLE
                binding!!.ivCenterBackground.visibility = VISIBLE
                binding!!.ivOuterBackground.visibility = VISIBLE
                binding!!.loadingLayoutMainAction.visibility = GONE
                binding!!.loadingLayoutMainAction.stopAnimation()
                // There are three looks: a running icon while either sentry capture is taking, the
                // default icon while either one is detecting, both with a rectangle center, and
                // the plain mode icon with a circle otherwise.
                if (camModeRunningType === CaptureState.SentryTaking || camModeRunningType === CaptureState.UFOSentryTaking) {
                    binding!!.ivForeground.background =
                        ContextCompat.getDrawable(context, R.drawable.photography_auto_capture_mode_running)
                    binding!!.ivCenterBackground.background =
                        ContextCompat.getDrawable(context, R.drawable.photography_main_action_other_mode_center_rectangle)
                } else {
                    if (camModeRunningType === CaptureState.SentryDetect || camModeRunningType === CaptureState.UFOSentryDetect) {
                        binding!!.ivForeground.background =
                            ContextCompat.getDrawable(context, R.drawable.icon_photography_auto_cpture_default)
                        binding!!.ivCenterBackground.background =
                            ContextCompat.getDrawable(context, R.drawable.photography_main_action_other_mode_center_rectangle)
                    } else {
                        binding!!.ivForeground.background =
                            ContextCompat.getDrawable(context, R.drawable.photography_auto_capture_mode)
                        binding!!.ivCenterBackground.background =
                            ContextCompat.getDrawable(context, R.drawable.photography_main_action_other_mode_center_circle)
                    }
                }
                //处理完成状态
                binding!!.ecvOuterBackground.visibility = GONE
                binding!!.ecvOuterBackground.reset()
            }

            CamModeType.Panorama -> {
                // The icon is set first, and the state check below only decides whether it shows.
                binding!!.ivForeground.background =
                    ContextCompat.getDrawable(context, R.drawable.photography_pano_mode_32dp)
                binding!!.ivCenterBackground.visibility = VISIBLE
                binding!!.ivCenterBackground.background =
                    ContextCompat.getDrawable(context, R.drawable.photography_main_action_other_mode_center_circle)
                binding!!.ivOuterBackground.visibility = VISIBLE
                binding!!.loadingLayoutMainAction.visibility = GONE
                binding!!.loadingLayoutMainAction.stopAnimation()
                if (camModeRunningType === CaptureState.PanoramaTaking) {
                    binding!!.ivForeground.visibility = GONE
                    binding!!.ivCenterBackground.background =
                        ContextCompat.getDrawable(context, R.drawable.photography_main_action_other_mode_center_rectangle)
                } else {
                    binding!!.ivForeground.visibility = VISIBLE
                    binding!!.ivCenterBackground.background =
                        ContextCompat.getDrawable(context, R.drawable.photography_main_action_other_mode_center_circle)
                    //处理完成状态
                    binding!!.ecvOuterBackground.visibility = GONE
                    binding!!.ecvOuterBackground.reset()
                }
            }

            else -> {}
        }
    }

    protected override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Layout previews skip observing and keep the inflated defaults.
        if (isInEditMode) {
            return
        }
        observeViewModel()
    }

    protected override fun onDetachedFromWindow() {
        // Removes every observer registered since attach, so the next attach can register a new
        // set without duplicates.
        observerRemovers.forEach { it() }
        observerRemovers.clear()
        super.onDetachedFromWindow()
    }

    /**
     * Changes only the flag that exitLongPressMode uses to restore the outer ring, not the current
     * visibility.
     */
    fun setOutVisible(outVisible: Boolean) {
        this.outVisible = outVisible
    }

    fun setLoadingVisible(loadingVisible: Boolean) {
        this.loadingVisible = loadingVisible
    }

    fun setEcvOutVisible(ecvOutVisible: Boolean) {
        this.ecvOutVisible = ecvOutVisible
    }
}
