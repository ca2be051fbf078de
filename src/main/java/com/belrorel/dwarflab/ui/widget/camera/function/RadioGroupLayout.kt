/*
 * Shows a two-option radio selector for one camera parameter and turns taps into gear changes.
 * setCameraParam checks the radio for the current gear without notifying anyone. A tap goes
 * through selectGearIndex, which updates the parameter and calls the listener.
 */
package com.belrorel.dwarflab.ui.widget.camera.function

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.data.bean.camera.CameraParam
import com.belrorel.dwarflab.data.bean.camera.CameraParamType
import com.belrorel.dwarflab.databinding.LayoutRadioGroupSettingsBinding

class RadioGroupLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_INDEX = 0
    }
    private var binding: LayoutRadioGroupSettingsBinding? = null

    private val requireBinding get() = binding!!

    var param: CameraParam? = null
    /**
     * Radio position, 0 or 1 from the click handlers, not the gear's own index value.
     */
    var checkedRadioIndex = DEFAULT_INDEX
    var listener: OnGearSelectedListener? = null

    interface OnGearSelectedListener {
        fun onGearSelected(cameraParamType: CameraParamType, index: Int)
    }

    init {
        initViews()
    }

    private fun initViews() {
        val view = LayoutInflater.from(context).inflate(
            R.layout.layout_radio_group_settings, this, false
        )
        addView(view)
        // Set during init, so requireBinding is non-null once construction finishes.
        binding = LayoutRadioGroupSettingsBinding.bind(view)

        requireBinding.firstRadio.setOnClickListener {
            selectGearIndex(0)
        }

        requireBinding.secondRadio.setOnClickListener {
            selectGearIndex(1)
        }
    }

    /**
     * Selects the gear at [index], updates the parameter and notifies the listener.
     */
    fun selectGearIndex(index: Int) {
        // Taps on the already checked radio do nothing, including the radio restored by
        // setCameraParam.
        if (checkedRadioIndex == index){
            return
        }
        checkedRadioIndex = index
        val gears = param?.gearMode?.values
        // The position was already stored, so with no gears it changes without updating the
        // parameter.
        if (gears.isNullOrEmpty()) {
            return
        }
        // Position and gear index can differ: position 1 with a second gear of index 4 stores and
        // reports 4.
        param?.updateGearIndex(index, gears[index].index)
        listener?.onGearSelected(param?.cameraParamType!!, gears[index].index)
    }

    fun setCameraParam(param: CameraParam) {
        this.param = param
        with(requireBinding) {
            // Gear 0 checks the first radio; any other gear, such as 3, checks the second.
            if (this@RadioGroupLayout.param!!.currentInfo.currentGearIndex == 0) {
                checkedRadioIndex = 0
                firstRadio.isChecked = true
            } else {
                checkedRadioIndex = 1
                secondRadio.isChecked = true
            }
        }
    }

}
