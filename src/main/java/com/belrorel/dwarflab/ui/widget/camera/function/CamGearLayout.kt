/*
 * Shows a ruler picker for one camera parameter beside an auto toggle icon, and keeps the two in
 * step with the AutoModeParam it holds. setCameraParam stores the param, and refreshUi pushes its
 * auto state, tick values and current index into the ruler. Tapping the icon switches the param to
 * auto; a final ruler choice switches it to manual and writes the value into the same param
 * object, and both report to the listener. While attached, and only if a lifecycle owner was set
 * before attaching, it observes CameraStateManager's capture-state and shooting-tech LiveData to
 * re-enable the toggle and adjust the ruler markers.
 */
package com.belrorel.dwarflab.ui.widget.camera.function

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.CaptureState
import com.belrorel.dwarflab.data.bean.capture.AutoModeParam
import com.belrorel.dwarflab.data.bean.capture.ExposureMode
import com.belrorel.dwarflab.data.bean.capture.ExposureParam
import com.belrorel.dwarflab.data.bean.capture.GainMode
import com.belrorel.dwarflab.data.bean.capture.GainParam
import com.belrorel.dwarflab.data.bean.capture.NamedValue
import com.belrorel.dwarflab.data.bean.capture.ParamType
import com.belrorel.dwarflab.data.bean.capture.ShootingTech
import com.belrorel.dwarflab.data.bean.capture.WBMode
import com.belrorel.dwarflab.data.bean.capture.WhiteBalanceParam
import com.belrorel.dwarflab.databinding.LayoutAutoGearSettingsBinding
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.ui.widget.picker.RulerView

import unnamed.DrawableIds2
import unnamed.setEnabledWithAlpha
import unnamed.ResourceHelper

class CamGearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    companion object

    /**
     * Both callbacks receive the param after it has been changed in place: onAutoModeSelected
     * after its mode becomes auto, onValueSelected after currentValue and the manual mode are
     * written, together with the ruler index.
     */
    interface OnAutoGearLayoutListener {
        fun onValueSelected(param: AutoModeParam, index: Int)
        fun onAutoModeSelected(param: AutoModeParam)
    }

    private lateinit var binding: LayoutAutoGearSettingsBinding

    private var lifecycleOwner: LifecycleOwner? = null
    /**
     * Each emission is cast to a nullable CaptureState, so a null state still reaches
     * updateAutoIconVisibility, where it counts as not preparing a dark frame.
     */
    private val captureStateObserver = Observer<Any?> {
        onCaptureStateChanged(it as CaptureState?)
    }
    private val shootingTechObserver = Observer<ShootingTech> {
        onShootingTechChanged(it)
    }
    var listener: OnAutoGearLayoutListener? = null
    var param: AutoModeParam? = null
    /**
     * This property and setLifecycleOwner write the same field, which is only read in
     * onAttachedToWindow, so an owner set after attaching takes effect only on the next attach.
     */
    var lifecycle: LifecycleOwner?
        get() = lifecycleOwner
        set(value) {
            lifecycleOwner = value
        }


    init {
        setupViews()
    }

    private fun setupViews() {
        binding = LayoutAutoGearSettingsBinding.inflate(LayoutInflater.from(context), this, true)

        // Does nothing until setCameraParam has supplied a param; otherwise it shows the selected
        // icon, marks the param auto and hides the ruler's center marker before notifying the
        // listener.
        binding.ivAutoGearSettings.setOnClickListener {
            param?.let {
                binding.ivAutoGearSettings.setImageDrawable(
                    ResourceHelper.getDrawable(
                        context, when (it.paramType) {
                            ParamType.WB -> DrawableIds2.icon_function_general_parameter_wb_awb_shaded_selected
                            else -> DrawableIds2.icon_photography_auto_filled_selected
                        }
                    )
                )
                setAutoMode(it.paramType, true)
                binding.rulerView.setShowCenterScale(false)
                listener?.onAutoModeSelected(it)
            }
        }

        binding.rulerView.setOnChooseResultListener(object : RulerView.OnChooseResultListener {
            override fun onChooseResult(item: RulerView.RulerTickItem?, index: Int) {
                param?.let {
                    // The icon switches back to its default look before the item type is checked,
                    // so a choice that is not a NamedValue still changes the icon but leaves the
                    // param and listener untouched.
                    binding.ivAutoGearSettings.setImageDrawable(
                        ResourceHelper.getDrawable(
                            context, when (it.paramType) {
                                ParamType.WB -> DrawableIds2.icon_function_general_parameter_wb_awb_shaded_default
                                else -> DrawableIds2.icon_photography_auto_filled_default
                            }
                        )
                    )
                    (item as? NamedValue)?.let { value ->
                        setAutoMode(it.paramType, false)
                        // The value is stored before the callback so the listener reads the newly
                        // chosen value from the param.
                        it.currentValue = value.value
                        listener?.onValueSelected(it,index)
                    }
                }
            }

            // Intermediate positions while scrolling are ignored; only the final choice changes
            // the param.
            override fun onChooseChanged(item: RulerView.RulerTickItem?, index: Int) {

            }
        })
    }

    fun setCameraParam(
        param: AutoModeParam
    ) {
        // The reference is kept, not copied, so later mutations by this view are visible to
        // whoever passed it in.
        this.param = param
        refreshUi()
    }

    // The auto toggle is disabled for tele exposure while an astronomy dark frame is being prepared.
    fun updateAutoIconVisibility(captureState: CaptureState?, param: AutoModeParam) {
        // Example: a param with pidTree on the tele camera, type GAIN, during
        // PreparingAstronomyDarkFrame stays enabled; a null pidTree gives a null camera id, which
        // never equals the tele id, so the toggle is enabled.
        binding.ivAutoGearSettings.setEnabledWithAlpha(
            param.pidTree?.cameraId != CameraType.Tele.camId ||
                    (captureState != CaptureState.PreparingAstronomyDarkFrame || param.paramType != ParamType.EXP)
        )
    }

    fun setLifecycleOwner(owner: LifecycleOwner) {
        lifecycleOwner = owner
    }

    private fun onCaptureStateChanged(captureState: CaptureState?) {
        param?.let {
            updateAutoIconVisibility(captureState,it)
        }
    }

    private fun onShootingTechChanged(it: ShootingTech) {
        if (it == ShootingTech.VIDEO) {
            // Applies only in VIDEO mode and only to gain and exposure params; with maxValue 100,
            // a current tick of 120 hides both the center marker and the result text, while 80
            // shows them.
            val value = binding.rulerView.rulerTickItem as NamedValue
            param?.let { param ->
                when (param) {
                    is GainParam -> {
                        binding.rulerView.setShowCenterScale(value.value <= param.maxValue)
                        binding.rulerView.setShowScaleResult(value.value <= param.maxValue)
                    }

                    is ExposureParam -> {
                        binding.rulerView.setShowCenterScale(value.value <= param.maxValue)
                        binding.rulerView.setShowScaleResult(value.value <= param.maxValue)
                    }
                }
            }
        }
    }

    /**
     * The param is cast to the subclass that matches paramType, so paramType must agree with the
     * held param's actual class; any other type leaves the mode unchanged.
     */
    fun setAutoMode(paramType: ParamType, autoMode: Boolean) {
        param?.apply {
            when (paramType) {
                ParamType.GAIN -> {
                    (this as GainParam).apply {
                        currentMode = if (autoMode) GainMode.AUTO else GainMode.MANUAL
                    }
                }

                ParamType.WB -> {
                    (this as WhiteBalanceParam).apply {
                        currentMode = if (autoMode) WBMode.AUTO else WBMode.MANUAL
                    }
                }

                ParamType.EXP -> {
                    (this as ExposureParam).apply {
                        currentMode = if (autoMode) ExposureMode.AUTO else ExposureMode.MANUAL
                    }
                }

                else -> {

                }
            }
        }
    }

    /**
     * Does nothing without a param; a param with no auto option hides the icon and always shows
     * the ruler as manual.
     */
    fun refreshUi() {
        param?.let {
            val isWb = it.paramType == ParamType.WB
            if (it.hasAuto) {
                binding.ivAutoGearSettings.visibility = VISIBLE
                if (it.isAuto) {
                    binding.ivAutoGearSettings.setImageDrawable(
                        ResourceHelper.getDrawable(
                            context, when {
                                isWb -> DrawableIds2.icon_function_general_parameter_wb_awb_shaded_selected
                                else -> DrawableIds2.icon_photography_auto_filled_selected
                            }
                        )
                    )
                    binding.rulerView.setShowCenterScale(false)
                } else {
                    binding.ivAutoGearSettings.setImageDrawable(
                        ResourceHelper.getDrawable(
                            context, when {
                                isWb -> DrawableIds2.icon_function_general_parameter_wb_awb_shaded_default
                                else -> DrawableIds2.icon_photography_auto_filled_default
                            }
                        )
                    )
                    // The ruler scale is reset before the center marker is shown again for manual
                    // mode.
                    binding.rulerView.resetScale()
                    binding.rulerView.setShowCenterScale(true)
                }
            } else {
                binding.ivAutoGearSettings.visibility = GONE
                binding.rulerView.resetScale()
                binding.rulerView.setShowCenterScale(true)
            }
            // Tick values are set before the index so the index refers to the new list; the toggle
            // enablement then uses the capture state the LiveData currently holds.
            binding.rulerView.setTickValues(it.gearValues(context))
            binding.rulerView.setCurrentScaleIndex(it.currentScaleIndex)
            updateAutoIconVisibility(
                CameraStateManager.getCaptureStateLiveData().value as CaptureState?,
                it
            )
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Layout previews have no live camera state, so nothing is observed there.
        if (isInEditMode) return
        lifecycleOwner?.let { owner ->
            CameraStateManager.getCaptureStateLiveData().observe(owner, captureStateObserver)
            CameraStateManager.getShootingTechLiveData().observe(owner, shootingTechObserver)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (isInEditMode) return
        // The same observer instances registered on attach are removed here, which is why they are
        // kept as fields rather than created per call.
        CameraStateManager.getCaptureStateLiveData().removeObserver(captureStateObserver)
        CameraStateManager.getShootingTechLiveData().removeObserver(shootingTechObserver)
    }
}
