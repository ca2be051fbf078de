/*
 * Shows a horizontal, selectable strip of astronomy features and the panel for whichever one is
 * selected. updateFeatures builds the item list from the device protocol version and a stored
 * calibration setting. refreshEnableStates turns items on or off from the current capture and
 * motor states, and falls back to Parameter when the selected item becomes disabled. Clicks,
 * event-bus messages and these fallbacks all go through currentFeature, whose setter reports to
 * the listener, and updateItemVisibility then shows the matching panel. Observers are registered
 * in onAttachedToWindow and removed in onDetachedFromWindow, so the LiveData and bus sources stop
 * calling back after detach.
 */
package com.belrorel.dwarflab.ui.widget.camera.function

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.CaptureState
import com.belrorel.dwarflab.data.bean.camera.ModeFeature
import com.belrorel.dwarflab.data.bean.camera.ModeFeatureBean
import com.belrorel.dwarflab.data.bean.camera.MotionMotorState
import com.belrorel.dwarflab.databinding.LayoutAstronomyFeatureBinding
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.manager.MotionMotorManager
import com.belrorel.dwarflab.ui.activity.photography.PhotographyViewModel
import com.belrorel.dwarflab.ui.adapter.ModeFeatureRvAdapter
import unnamed.AppEventBus
import unnamed.ContextProvider
import unnamed.GuideBubblePopup
import unnamed.BundleKeys
import unnamed.ConfigStore

/**
 * The suppression covers the whole-list notifyDataSetChanged in updateFeatures, used when the item
 * list is replaced outright.
 */
@SuppressLint("NotifyDataSetChanged")
class AstronomyFeatureLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val tag = javaClass.simpleName

    private lateinit var binding: LayoutAstronomyFeatureBinding

    /**
     * Starts on Parameter. Every assignment, even of the same value, calls
     * onFeatureSelectedChanged with whether Parameter is now selected, so the listener is told
     * each time a fallback path returns to Parameter.
     */
    private var currentFeature: ModeFeature = ModeFeature.Parameter
        set(value) {
            field = value
            listener?.onFeatureSelectedChanged(isParameterSelected())
        }

    private val astronomyFeatureRvAdapter by lazy { ModeFeatureRvAdapter() }

    private var photographyViewModel: PhotographyViewModel? = null

    var rightMagin: Int = 0

    private var listener: OnAstronomyFeatureListener? = null

    /**
     * Holds one undo action per observer added by observeTracked; all of them run and the list is
     * cleared on detach.
     */
    private val observerRemovers = mutableListOf<() -> Unit>()

    /**
     * Uses the hosting context as lifecycle owner, so that context must be a LifecycleOwner or the
     * cast throws. The matching removal is stored so that detach can end the observation before
     * the lifecycle does.
     */
    private fun <T> observeTracked(data: LiveData<T>, observer: Observer<T>) {
        data.observe(context as LifecycleOwner, observer)
        observerRemovers.add { data.removeObserver(observer) }
    }

    init {
        // The view model is only fetched from a FragmentActivity outside the layout editor.
        // Otherwise it stays null and the captureLive observer is skipped.
        if (!isInEditMode && context is FragmentActivity) {
            photographyViewModel = ViewModelProvider(context)[PhotographyViewModel::class.java]
        }
        initView()

    }

    fun initView() {
        binding = LayoutAstronomyFeatureBinding.inflate(LayoutInflater.from(context), this, true)
        binding.apply {
            recyclerView.adapter = astronomyFeatureRvAdapter
            recyclerView.layoutManager =
                LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)

            // Disabled items ignore clicks. StarTarget never becomes the selection: it resets the
            // strip to Parameter and hands off to the listener. Any other item becomes the current
            // feature and is highlighted.
            astronomyFeatureRvAdapter.setOnItemClickListener { adapter, view, position ->
                val item = adapter.getItem(position) as ModeFeatureBean?
                item ?: return@setOnItemClickListener
                if (item.isEnable) {
                    if (ModeFeature.StarTarget != item.mode) {
                        currentFeature = (adapter.getItem(position) as ModeFeatureBean).mode
                        astronomyFeatureRvAdapter.selectedPosition = position
                    } else {
                        currentFeature = ModeFeature.Parameter
                        astronomyFeatureRvAdapter.selectMode(currentFeature)
                        listener?.onStarTargetClicked()
                    }

                    // Runs in both branches so that a panel left open by the previous feature is
                    // hidden.
                    updateItemVisibility()
                }
            }
            recyclerView.adapter = astronomyFeatureRvAdapter
        }
    }

    fun isParameterSelected(): Boolean {
        return currentFeature == ModeFeature.Parameter
    }

    /**
     * Walks the items left to right, summing widths until the running total minus half the current
     * item's width passes the list width. It then scrolls by the excess, so that item sits half
     * visible at the right edge. For example, with a 300px list and 120px items, the third item
     * gives 360 - 60 = 300, which is not past. The fourth gives 480 - 60 = 420, so the list
     * scrolls 120px.
     */
    fun scrollToFit() {
        val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
        val recyclerViewWidth = binding.recyclerView.width
        var totalWidth = 0
        var scrollDistance = 0
        // Last measured item width; reused for items that are not laid out
        var childWidth = 0
        var halfChildWidth = 0

        val itemCount = layoutManager.itemCount
        for (i in 0 until itemCount) {
            val view = layoutManager.findViewByPosition(i)
            if (view != null) {
                childWidth = view.width
                totalWidth += childWidth
                halfChildWidth = childWidth / 2
                if (totalWidth - halfChildWidth > recyclerViewWidth) {
                    scrollDistance = totalWidth - halfChildWidth - recyclerViewWidth
                    break
                }
            } else {
                // Before any item has been measured, childWidth and halfChildWidth are zero, so
                // unmeasured items add nothing.
                totalWidth += childWidth
                if (totalWidth - halfChildWidth > recyclerViewWidth) {
                    scrollDistance = totalWidth - halfChildWidth - recyclerViewWidth
                    break
                }
            }
        }

        // Stays zero when every item fits, so no scroll happens.
        if (scrollDistance > 0) {
            binding.recyclerView.scrollBy(scrollDistance, 0)
        }
    }

    /**
     * Shows at most one of the four panels, the one matching currentFeature. Parameter, StarTarget
     * and Curves match none, so all four panels are hidden for them.
     */
    fun updateItemVisibility() {
        binding.apply {
            itemAstronomyDarkLayoutAstronomyFeature.visibility =
                if (currentFeature == ModeFeature.Dark) View.VISIBLE else View.GONE
            itemAstronomyEqModeLayoutAstronomyFeature.visibility =
                if (currentFeature == ModeFeature.EQMode) View.VISIBLE else View.GONE
            itemAstronomyCalibrationLayoutAstronomyFeature.visibility =
                if (currentFeature == ModeFeature.Calibration) View.VISIBLE else View.GONE
            itemAstronomySettingsLayoutAstronomyFeature.visibility =
                if (currentFeature == ModeFeature.Settings) View.VISIBLE else View.GONE
        }
    }

    /**
     * Set the first time the view is shown in a fully visible tree and never cleared, so
     * scrollToFit is scheduled only once per instance.
     */
    private var laidOut = false

    /**
     * Recomputes isEnable for each item. Dark, EQMode, Calibration and StarTarget need both states
     * to allow them, Curves needs only the capture state, and Parameter and Settings are left
     * untouched. If the item that was selected becomes disabled, the selection returns to
     * Parameter and that item's panel is hidden.
     */
    fun refreshEnableStates(camRunningType: CaptureState, featureRunning: MotionMotorState) {
        for (i in 0 until astronomyFeatureRvAdapter.items.size) {
            val item = astronomyFeatureRvAdapter.items[i] as ModeFeatureBean
            if (item.mode == ModeFeature.Dark) {
                // The motor state's Dark check also takes whether deviceType is 1, the same test
                // updateFeatures uses for island mode.
                item.isEnable =
                    camRunningType.isDarkEnable && (featureRunning.isDarkEnable(App.appViewModel
                        .deviceType.value == 1))
                astronomyFeatureRvAdapter.notifyItemChanged(i)
                if (!item.isEnable && astronomyFeatureRvAdapter.selectedPosition == i) {
                    currentFeature = ModeFeature.Parameter
                    astronomyFeatureRvAdapter.selectMode(currentFeature)
                    hideFeatureView(item.mode)
                }
            } else if (item.mode == ModeFeature.EQMode) {
                item.isEnable = camRunningType.isEQEnable && featureRunning.isEQEnable
                astronomyFeatureRvAdapter.notifyItemChanged(i)
                if (!item.isEnable && astronomyFeatureRvAdapter.selectedPosition == i) {
                    currentFeature = ModeFeature.Parameter
                    astronomyFeatureRvAdapter.selectMode(currentFeature)
                    hideFeatureView(item.mode)
                }
            } else if (item.mode == ModeFeature.Calibration) {
                item.isEnable =
                    camRunningType.isCalibrationEnable && featureRunning.isCalibrationEnable
                astronomyFeatureRvAdapter.notifyItemChanged(i)
                if (!item.isEnable && astronomyFeatureRvAdapter.selectedPosition == i) {
                    currentFeature = ModeFeature.Parameter
                    astronomyFeatureRvAdapter.selectMode(currentFeature)
                    hideFeatureView(item.mode)
                }
            } else if (item.mode == ModeFeature.StarTarget) {
                item.isEnable = camRunningType.isAtlasEnable && featureRunning.isAtlasEnable
                astronomyFeatureRvAdapter.notifyItemChanged(i)
                if (!item.isEnable && astronomyFeatureRvAdapter.selectedPosition == i) {
                    currentFeature = ModeFeature.Parameter
                    astronomyFeatureRvAdapter.selectMode(currentFeature)
                    hideFeatureView(item.mode)
                }
            } else if (item.mode == ModeFeature.Curves) {
                item.isEnable = camRunningType.isEnableCurves
                astronomyFeatureRvAdapter.notifyItemChanged(i)
                if (!item.isEnable && astronomyFeatureRvAdapter.selectedPosition == i) {
                    currentFeature = ModeFeature.Parameter
                    astronomyFeatureRvAdapter.selectMode(currentFeature)
                    hideFeatureView(item.mode)
                }
            }
        }
    }

    /**
     * Walks from startView up through parents that are Views and returns false at the first one
     * that is not VISIBLE. A null start returns true.
     */
    fun isShownInTree(startView: View?): Boolean {
        var current: View? = startView
        while (current != null) {
            if (current.visibility != VISIBLE) return false
            current = current.parent as? View
        }
        return true // 整条父链都可见
    }

    /**
     * Rebuilds the items on each attach, so protocol changes made while detached are picked up.
     * Observers are skipped in the layout editor.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateFeatures()
        if (isInEditMode) return
        observeViewModels()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removes the observers and event-bus subscriptions made in observeViewModels.
        observerRemovers.forEach { it() }
        observerRemovers.clear()
        // Drops both event-bus subscriptions that were registered with this view as owner.
        AppEventBus.unsubscribe(this)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        // This callback also fires for visibility changes on ancestors, so the whole parent chain
        // is checked before scheduling.
        if (visibility == View.VISIBLE && !laidOut) {
            if (!isShownInTree(this)) return

            // Waits for the next layout pass so the item widths read by scrollToFit are measured.
            // Only one listener is added, and it removes itself, so the list scrolls once.
            laidOut = true
            binding.recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    scrollToFit()
                }
            })
        }
    }

    /**
     * Hides the panel for Dark, Calibration or EQMode; any other mode is ignored.
     */
    fun hideFeatureView(featureMode: ModeFeature) {
        binding.run {
            when (featureMode) {
                ModeFeature.Dark -> itemAstronomyDarkLayoutAstronomyFeature.visibility = GONE
                ModeFeature.Calibration -> itemAstronomyCalibrationLayoutAstronomyFeature.visibility = GONE
                ModeFeature.EQMode -> itemAstronomyEqModeLayoutAstronomyFeature.visibility = GONE
                else -> {}
            }
        }
    }

    /**
     * Builds the list in a fixed order: Parameter, then Dark and EQMode when the protocol supports
     * them, then Calibration, StarTarget and Settings. With a null protocol version, each support
     * check falls back to false, so Dark and EQMode are omitted and Calibration is always added.
     */
    fun updateFeatures(isReset: Boolean = false) {
        val isIslandMode = App.appViewModel.deviceType.value == 1
        val protocol = App.appViewModel.protocolVersion.value
        val isDarkShow = protocol?.isSupportDarkFrameCapture(isIslandMode) ?: false

        val isEQMode = protocol?.isSupportEQMode(isIslandMode) ?: false

        val featureItems = ArrayList<ModeFeatureBean>().apply {
            add(ModeFeatureBean(ModeFeature.Parameter))
            if (isDarkShow) {
                add(ModeFeatureBean(ModeFeature.Dark))
            }
            if (isEQMode) {
                add(ModeFeatureBean(ModeFeature.EQMode))
            }

            val isAutoCalibrationShow = protocol?.isSupportAutoCalibrationSet(
                App.appViewModel.deviceType.value == 1
            ) ?: false

            // When automatic calibration is supported, the Calibration item appears only if the
            // stored setting is 2. Otherwise it always appears.
            if (isAutoCalibrationShow) {
                if (ConfigStore.getInt(BundleKeys.autoCalibrationKey()) == 2) {
                    add(ModeFeatureBean(ModeFeature.Calibration))
                }
            } else {
                add(ModeFeatureBean(ModeFeature.Calibration))
            }

            add(ModeFeatureBean(ModeFeature.StarTarget))
            add(ModeFeatureBean(ModeFeature.Settings))
        }.also { it.size }

        // The list is replaced only when its contents differ from the adapter's, by
        // ModeFeatureBean equality, or when isReset forces it. If the selected Dark or EQMode item
        // is no longer offered, the selection falls back to Parameter and its panel is hidden.
        if (featureItems != astronomyFeatureRvAdapter.items || isReset) {
            astronomyFeatureRvAdapter.items = featureItems
            astronomyFeatureRvAdapter.notifyDataSetChanged()
            if ((!isEQMode && currentFeature == ModeFeature.EQMode) || (!isDarkShow && currentFeature == ModeFeature.Dark)) {
                currentFeature = ModeFeature.Parameter
                updateItemVisibility()
            }
        }

        // Runs on every call so that newly built beans get their enabled flags from the current
        // states, with a missing state treated as None.
        refreshEnableStates(
            CameraStateManager.captureState.value ?: CaptureState.None,
            MotionMotorManager.motionMotorState.value ?: MotionMotorState.None
        )

        // Re-highlights currentFeature, which the steps above may have changed.
        astronomyFeatureRvAdapter.selectMode(currentFeature)
    }

    fun setGuideRightMagin(rightMagin: Int) {
        this.rightMagin = rightMagin
    }

    fun setListener(listener: OnAstronomyFeatureListener) {
        this.listener = listener
    }

    /**
     * onStarTargetClicked fires when an enabled StarTarget is tapped. onFeatureSelectedChanged
     * fires on every currentFeature assignment, with whether Parameter is selected.
     */
    interface OnAstronomyFeatureListener {
        fun onStarTargetClicked()
        fun onFeatureSelectedChanged(isSelected: Boolean)
    }

    /**
     * Each registration here is paired with a removal that runs in onDetachedFromWindow.
     */
    fun observeViewModels() {
        photographyViewModel?.captureLive?.let { live -> observeTracked(live) {
            when (it) {

                // A value of 1 removes the Calibration item and highlights Settings.
                1 -> {
                    val item =
                        astronomyFeatureRvAdapter.items.find { it.mode == ModeFeature.Calibration }
                    // Calibration is removed only when present, wherever updateFeatures put it.
                    if (item != null) {
                        astronomyFeatureRvAdapter.remove(item)
                        astronomyFeatureRvAdapter.selectMode(ModeFeature.Settings)
                    }
                }

                // A value of 2 re-inserts Calibration at index 3 only when it is absent, then
                // highlights Settings. Index 3 matches the order from updateFeatures when both
                // Dark and EQMode are present: Parameter 0, Dark 1, EQMode 2.
                2 -> {
                    val item =
                        astronomyFeatureRvAdapter.items.find { it.mode == ModeFeature.Calibration }
                    if (item == null) {
                        astronomyFeatureRvAdapter.add(
                            3,
                            ModeFeatureBean(
                                mode = ModeFeature.Calibration
                            )
                        )
                        astronomyFeatureRvAdapter.selectMode(ModeFeature.Settings)
                    }
                }
            }
        } }

        // A change to either state recomputes the enable flags using the other state's current
        // value, or None when it has no value.
        observeTracked(MotionMotorManager.motionMotorState) {
            refreshEnableStates(CameraStateManager.captureState.value ?: CaptureState.None, it)
        }

        observeTracked(CameraStateManager.captureState) {
            refreshEnableStates(
                it,
                MotionMotorManager.motionMotorState.value ?: MotionMotorState.None
            )
        }

        // A new protocol version can change which items exist, so the list is rebuilt.
        observeTracked(App.appViewModel.protocolVersion) {
            updateFeatures()
        }

        observeTracked(App.appViewModel.guideBubble) { bubbleBean ->
            bubbleBean ?: return@observeTracked

            // Posted so the popup is positioned after the list's pending layout.
            binding.recyclerView.post {
                // Only index 1 of the guide_astro or guide_goto guides anchors to this list;
                // others are ignored. && binds tighter than ||, so each type is paired with its
                // own index check.
                if (bubbleBean.type == "guide_astro" && bubbleBean.index == 1 || bubbleBean.type == "guide_goto" && bubbleBean.index == 1) {
                    val popup = GuideBubblePopup(bubbleBean, context)

                    // Measuring with unspecified specs gives measuredHeight a value even before
                    // the list has been laid out.
                    binding.recyclerView.measure(
                        View.MeasureSpec.makeMeasureSpec(
                            0,
                            View.MeasureSpec.UNSPECIFIED
                        ), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    )

                    // Finishing the guide forces a rebuild with isReset, so the list is replaced
                    // even if it is unchanged.
                    popup.setOnGuideListener { _ ->
                        updateFeatures(true)
                    }

                    // Shifts the popup left by half of 88dp in pixels. At density 2.0,
                    // (176.5f).toInt() is 176, and -176 / 2 gives -88px. The y offset uses the
                    // measured height only when the list has no laid-out height.
                    popup.showAsDropDown(
                        binding.recyclerView,
                        -(88 * ContextProvider.getContext().resources.displayMetrics.density + 0.5f).toInt() / 2,
                        if (binding.recyclerView.height == 0) binding.recyclerView.measuredHeight else 0
                    )
                }
            }
        }

        // Event 152 selects Dark and shows its panel. The check skips this when Dark is already
        // selected, so the listener is not notified again.
        AppEventBus.subscribe(this, 152, {
            if (currentFeature != ModeFeature.Dark) {
                astronomyFeatureRvAdapter.selectMode(ModeFeature.Dark)
                currentFeature = ModeFeature.Dark
                updateItemVisibility()
            }
        })

        // Event 151 does the same for EQMode and skips when EQMode is already selected.
        AppEventBus.subscribe(this, 151, {
            if (currentFeature != ModeFeature.EQMode) {
                astronomyFeatureRvAdapter.selectMode(ModeFeature.EQMode)
                currentFeature = ModeFeature.EQMode
                updateItemVisibility()
            }
        })
    }
}
