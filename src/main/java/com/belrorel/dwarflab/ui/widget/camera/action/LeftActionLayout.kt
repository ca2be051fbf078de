/*
 * Builds the left column of camera action buttons. When hosted in a FragmentActivity it takes the
 * activity-scoped PhotographyViewModel, and taps become view model calls or a listener callback.
 * State flows back through observeData, which runs on every attach and subscribes the buttons to
 * view model, app and device LiveData, so selection, enabled state, icon and visibility follow
 * those values. Without a view model (edit mode or another host) the view-model-backed buttons do
 * nothing. An equality-based observer wrapper and a one-shot flag keep reattaches from stacking
 * observers.
 */
package com.belrorel.dwarflab.ui.widget.camera.action

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.CamModeType
import com.belrorel.dwarflab.data.bean.camera.MotionControlType
import com.belrorel.dwarflab.data.websocket.device.DeviceWsResponseHandle
import com.belrorel.dwarflab.databinding.LayoutCamActionBinding
import com.belrorel.dwarflab.entity.GuideBubbleBean
import com.belrorel.dwarflab.ui.activity.photography.PhotographyViewModel
import unnamed.GuideBubblePopup
import unnamed.ViewUtils
import unnamed.AppLog
import unnamed.ResourceHelper
import com.belrorel.lib_base.BaseApp
class LeftActionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val TAG = "LeftActionLayout"
    private lateinit var binding: LayoutCamActionBinding
    private var viewModel: PhotographyViewModel? = null
    /**
     * Extra horizontal offset added to this layout's width to get the guide bubble's x position.
     */
    var notchHeight: Int = 0
    /**
     * Only the cancel button calls it, and that tap does nothing while it is null.
     */
    var listener: OnCamActionListener? = null
    /**
     * Set on the first observeData call. This registers the two lambda observers, which can never
     * compare equal, once per view instance, even though observeData runs on each attach.
     */
    private var lambdaObserversAdded = false

    fun interface OnCamActionListener {
        fun onActionTriggered()
    }

    init {
        if (!isInEditMode && context is FragmentActivity) {
            // Activity scope means this view shares one PhotographyViewModel with every other
            // holder scoped to the same activity.
            viewModel = ViewModelProvider(context)[PhotographyViewModel::class.java]
        }
        initViews()
    }

    private fun initViews() {
        val inflater = LayoutInflater.from(context)
        binding = LayoutCamActionBinding.inflate(inflater, this, true)
        // Default selected look for the lock button, replaced just below whenever a view model
        // exists.
        binding.ivPhotographyPip.isSelected = true

        // 设置按钮点击
        binding.ivPhotographyCancel.setOnClickListener {
            listener?.onActionTriggered()
        }

        binding.ivPhotographyPip.setOnClickListener {
            toggleLockState()
        }

        binding.ivPhotographyGuide.setOnClickListener {
            val appViewModel = App.getAppViewModel()
            // In AutoCapture mode the toggle only runs when the protocol version is known and
            // reports isSupportUFO; otherwise the tap is ignored.
            if (appViewModel.camModeLive.value == CamModeType.AutoCapture) {
                val protocol = appViewModel.protocolVersionLive.value
                if (protocol == null || !protocol.isSupportUFO) return@setOnClickListener
            }
            toggleRecordMode()
        }

        binding.ivOpenAlbum.setOnClickListener {
            val type = viewModel?.darkFrameInfos?.value
            // A null info and one with isDirectionVisible false both switch to Direction; only an
            // explicit true switches to JoyStick.
            if (type?.isDirectionVisible != true) {
                viewModel?.setMotionControlType(MotionControlType.Direction)
            } else {
                viewModel?.setMotionControlType(MotionControlType.JoyStick)
            }
        }

        binding.ivLeftCenterBtn.setOnClickListener {
            viewModel?.sendAutoManualMode()
        }
        // Seeds the lock button before any observer exists: a missing astro state counts as
        // enabled and a missing lock state as unselected.
        viewModel?.let {
            updateButtonStates(
                it.astroStateLive.value ?: true, it.lockStateLive.value ?: false
            )
        }
    }

    /**
     * Every subscription casts the context, so the host context must be a LifecycleOwner. Calling
     * this again only re-observes with equal wrappers.
     */
    fun observeData() {
        App.getAppViewModel()
        val addLambdaObservers = !lambdaObserversAdded
        lambdaObserversAdded = true
        // A value of 0 shows the unlocked drawable, any other value the locked one, and null
        // leaves the icon unchanged.
        if (addLambdaObservers) DeviceWsResponseHandle.rotationLockLive.observe(context as LifecycleOwner) {
            it?.let {
                binding.ivLeftCenterBtn.setImageDrawable(
                    if (it == 0) ResourceHelper.getDrawable(
                        context,
                        R.drawable.rotation_lock_off
                    ) else ResourceHelper.getDrawable(context, R.drawable.rotation_lock_on)
                )
            }
        }

        viewModel?.let {
            // Bound references such as ::updateSelectedState are equal across calls on this view,
            // so LiveData treats a repeated observe with the same owner as already registered.
            it.lockStateLive.observe(
                context as LifecycleOwner, ActionLayoutObserver(::updateSelectedState)
            )
            it.astroStateLive.observe(
                context as LifecycleOwner, ActionLayoutObserver(::updateEnabledState)
            )
            it.filterLive.observe(
                context as LifecycleOwner, ActionLayoutObserver(::updateCenterVisibility)
            )
            it.centerBtnEnabledLive.observe(
                context as LifecycleOwner, ActionLayoutObserver(::updateCenterEnabled)
            )
            it.loadingVisibleLive.observe(
                context as LifecycleOwner, ActionLayoutObserver(::updateSecondSelected)
            )
        }
        if (addLambdaObservers) App.getAppViewModel().guideLive.observe(context as LifecycleOwner) {
            AppLog.d(TAG, "guideLive_observe it:$it")
            // Only step 4 of the guide_photo guide belongs to this layout; all other guide events
            // are ignored.
            if (it == null || it.type != "guide_photo" || it.index != 4) {
                return@observe
            }
            // Posted so layout has been measured before the bubble's x (width plus notchHeight)
            // and the guide icon's screen y are read.
            binding.actionLayout.post {
                binding.ivPhotographyGuide?.let { iv ->
                    val loc = ViewUtils.locationOnScreen(iv)
                    showBubbleAt(iv, binding.actionLayout.width + notchHeight, loc.get(1),it)
                }

            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) return
        observeData()
    }

    /**
     * With fontScale 1.0, sp is 10 and y is unchanged. With fontScale 1.3 and density 3, sp is 13
     * and the dp part is (30.5).toInt() = 30, so y moves up 1.3 × 30 = 39 px.
     */
    fun showBubbleAt(anchor: View, xInWindow: Int, yInWindow: Int,guide: GuideBubbleBean) {
        val scale = resources.configuration.fontScale
        val sp = 10 * scale
        GuideBubblePopup(guide,context).showAtLocation(
            anchor,
            Gravity.NO_GRAVITY,
            xInWindow,
            // with large fonts the bubble is lifted by 10dp scaled with the font size
            if (sp >= 13f) yInWindow - (scale * (10 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()).toInt() else yInWindow
        )
    }

    fun toggleRecordMode() {
        // An unset loadingVisibleLive counts as false, so the first tap sets it true; the observer
        // then mirrors it into the guide button's selection.
        viewModel?.setLoadingVisible(!(viewModel?.loadingVisibleLive?.value ?: false))
    }

    fun updateButtonStates(isEnable: Boolean, isSelected: Boolean) {
        binding.ivPhotographyPip.isEnabled = isEnable
        binding.ivPhotographyPip.isSelected = isSelected
    }

    fun toggleLockState() {
        // An unset lock state counts as true here, so the first toggle sends false. The button
        // itself only changes through the lockStateLive observer.
        val newState = !(viewModel?.lockStateLive?.value ?: true)
        viewModel?.setLockState(newState)
    }

    private fun updateSelectedState(isSelected: Boolean) {
        binding.ivPhotographyPip.isSelected = isSelected
    }

    private fun updateEnabledState(isEnabled: Boolean) {
        binding.ivPhotographyPip.isEnabled = isEnabled
    }

    private fun updateCenterVisibility(isEnabled: Boolean) {
        binding.ivLeftCenterBtn.visibility = if (isEnabled) View.VISIBLE else View.GONE
    }

    private fun updateCenterEnabled(isEnabled: Boolean) {
        binding.ivLeftCenterBtn.isEnabled = isEnabled
    }

    private fun updateSecondSelected(isSelected: Boolean) {
        binding.ivPhotographyGuide.isSelected = isSelected
    }

    /**
     * Two wrappers around equal functions are equal and hash alike, which lets LiveData spot a
     * repeat registration on reattach.
     */
    class ActionLayoutObserver<T>(private val function: (T) -> Unit) : Observer<T> {

        override fun onChanged(t: T) {
            function(t)
        }

        override fun equals(other: Any?): Boolean {
            if (other is ActionLayoutObserver<*>) {
                return this.function == other.function
            }
            return false
        }

        override fun hashCode(): Int {
            return function.hashCode()
        }
    }
}
