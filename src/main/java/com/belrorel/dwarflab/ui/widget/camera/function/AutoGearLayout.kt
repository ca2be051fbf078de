/*
 * A view that edits one CameraParam, either by picking a gear index on a ruler or by switching the
 * parameter to auto. A ruler choice updates the param, sends the gear index to the shared
 * PhotographyViewModel and then calls the listener. The auto button marks the param as auto,
 * clears linked exposure for shutter or gain, asks the view model for auto and then calls the
 * listener. setCameraParam must be called before anything is drawn, because refreshUi returns
 * early while param is null. While the view is attached, it watches the capture state and disables
 * the auto button during tele shutter dark-frame preparation.
 */
package com.belrorel.dwarflab.ui.widget.camera.function

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.data.bean.camera.CameraParam
import com.belrorel.dwarflab.data.bean.camera.CameraParamType
import com.belrorel.dwarflab.data.bean.camera.CaptureState
import com.belrorel.dwarflab.data.bean.camera.IndexValue
import com.belrorel.dwarflab.databinding.LayoutAutoGearSettingsBinding
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.ui.activity.photography.PhotographyViewModel
import com.belrorel.dwarflab.ui.widget.picker.RulerView

class AutoGearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    companion object

    /**
     * Both callbacks fire only after the param and the shared view model have already been
     * updated.
     */
    interface OnAutoGearLayoutListener {
        fun onGearIndexChanged(param: CameraParam, gearIndex: Int)
        fun onAutoReset(param: CameraParam)
    }

    private var binding: LayoutAutoGearSettingsBinding? = null
    /**
     * Assigned only in init, when the view is not in edit mode and its context is a
     * FragmentActivity, so the instance is the one scoped to that activity.
     */
    private lateinit var sharedViewModel: PhotographyViewModel
    var listener: OnAutoGearLayoutListener? = null

    /**
     * The parameter being edited. While it is null, the click and ruler handlers only change the
     * icon, and refreshUi does nothing.
     */
    var param: CameraParam? = null

    /**
     * Reads the param field at the time it fires, not a value captured at creation, so later
     * setCameraParam calls are picked up.
     */
    private val captureStateObserver = Observer<CaptureState> { captureState: CaptureState ->
        updateAutoButtonState(captureState, param)
    }

    init {
        if (!isInEditMode && context is FragmentActivity) {
            sharedViewModel = ViewModelProvider(context)[PhotographyViewModel::class.java]
        }
        setupViews()
    }

    private fun setupViews() {
        binding =
            LayoutAutoGearSettingsBinding.inflate(LayoutInflater.from(getContext()), this, true)

        // The selected icon is set even when param is null. With a param, auto mode 0 is stored on
        // its current info and the ruler's center scale is hidden before the view model is called.
        getBinding().autoButton.setOnClickListener {
            val iconRes =
                if (param?.cameraParamType == CameraParamType.WhiteBalance) R.drawable.icon_photography_wb_auto_selected else R.drawable.icon_photography_auto_selected
            getBinding().autoButton.setImageDrawable(ContextCompat.getDrawable(context, iconRes))
            param?.let {
                it.currentInfo?.setAutoMode(0)
                getBinding().gearRuler.setShowCenterScale(false)
                // For shutter and gain, passing null clears the linked exposure before auto is
                // requested for that parameter.
                if (it.cameraParamType == CameraParamType.Shutter || it.cameraParamType == CameraParamType.Gain) {
                    sharedViewModel.setLinkedExposure(it.camType, null)
                }
                sharedViewModel.setParamAuto(it.camType, it.cameraParamType)
                listener?.onAutoReset(it)
            }
        }

        getBinding().gearRuler.setOnChooseResultListener(object : RulerView.OnChooseResultListener {
            override fun onChooseResult(item: RulerView.RulerTickItem?, index: Int) {
                // Any final ruler choice means manual mode, so the auto icon goes back to its
                // default image.
                val iconRes =
                    if (param?.cameraParamType == CameraParamType.WhiteBalance) R.drawable.icon_photography_wb_auto_default else R.drawable.icon_photography_auto_default
                getBinding().autoButton.setImageDrawable(
                    ContextCompat.getDrawable(
                        context, iconRes
                    )
                )
                (item as? IndexValue)?.let {
                    it.toString()
                    // Only IndexValue ticks are applied. index is the ruler position, while
                    // it.index is the gear index that is stored and sent to the view model and
                    // listener.
                    param?.let { p ->
                        p.updateGearIndex(index, it.index)
                        sharedViewModel.setParamGearIndex(p.camType, p.cameraParamType, it.index)
                        listener?.onGearIndexChanged(p, it.index)
                    }
                }
            }

            // Positions passed during scrolling are ignored; only the final choice is applied.
            override fun onChooseChanged(item: RulerView.RulerTickItem?, index: Int) {}
        })
    }

    /**
     * Throws if used before setupViews has inflated the layout; init runs setupViews, so the
     * binding exists for the whole life of the view.
     */
    private fun getBinding() = binding!!

    fun refreshUi() {
        val currentParam = param ?: return
        val isWb = currentParam.cameraParamType == CameraParamType.WhiteBalance

        // Params without auto hide the button and always show the ruler in manual form.
        // Auto-capable params switch icon and center scale according to isAuto.
        if (currentParam.hasAuto) {
            getBinding().autoButton.visibility = VISIBLE
            if (currentParam.currentInfo?.isAuto() == true) {
                val iconRes =
                    if (isWb) R.drawable.icon_photography_wb_auto_selected else R.drawable.icon_photography_auto_selected
                getBinding().autoButton.setImageDrawable(
                    ContextCompat.getDrawable(context, iconRes)
                )
                getBinding().gearRuler.setShowCenterScale(false)
            } else {
                val iconRes =
                    if (isWb) R.drawable.icon_photography_wb_auto_default else R.drawable.icon_photography_auto_default
                getBinding().autoButton.setImageDrawable(
                    ContextCompat.getDrawable(context, iconRes)
                )
                getBinding().gearRuler.resetScale()
                getBinding().gearRuler.setShowCenterScale(true)
            }
        } else {
            getBinding().autoButton.visibility = GONE
            getBinding().gearRuler.resetScale()
            getBinding().gearRuler.setShowCenterScale(true)
        }

        getBinding().gearRuler.setTickValues(currentParam.gearMode?.values)
        getBinding().gearRuler.setCurrentScaleIndex(currentParam.currentInfo.currentGearIndex)
        // Applies the disabled state straight from the latest capture state, so the button is
        // correct without waiting for the next change.
        updateAutoButtonState(CameraStateManager.captureStateLiveData().value, currentParam)
    }

    /**
     * Disabled only when all three hold: tele camera, PreparingAstronomyDarkFrame and the Shutter
     * param. For example, Gain on tele during dark-frame preparation stays enabled at alpha 1.0,
     * and a null param leaves the button enabled.
     */
    fun updateAutoButtonState(captureState: CaptureState?, param: CameraParam?) {
        val isDisabled = param?.camType == com.belrorel.dwarflab.data.bean.camera.CameraType.Tele
                && captureState == CaptureState.PreparingAstronomyDarkFrame
                && param?.cameraParamType == CameraParamType.Shutter

        // 望远镜准备天文暗场时，快门的自动按钮禁用并变灰
        getBinding().autoButton.isEnabled = !isDisabled
        getBinding().autoButton.alpha = if (isDisabled) 0.4f else 1.0f
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Only a LifecycleOwner context can own the observation, so in edit mode or with another
        // context the button is updated only through refreshUi.
        if (!isInEditMode && context is LifecycleOwner) {
            // The observer is added on attach and removed on detach, and reads whatever param is
            // set when it fires.
            CameraStateManager.captureStateLiveData().observe((context as LifecycleOwner), captureStateObserver)
        }
    }

    /**
     * Removing an observer that was never added does nothing, so this is harmless after an attach
     * that skipped observe.
     */
    override fun onDetachedFromWindow() {
        CameraStateManager.captureStateLiveData().removeObserver(captureStateObserver)
        super.onDetachedFromWindow()
    }

    /**
     * Assigning the public param property alone does not redraw; this method stores the param and
     * then refreshes.
     */
    fun setCameraParam(param: CameraParam) {
        this.param = param
        param.toString()
        refreshUi()
    }
}
