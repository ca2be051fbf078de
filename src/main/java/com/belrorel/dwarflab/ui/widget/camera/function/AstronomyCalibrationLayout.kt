/*
 * Inflates the calibration layout into this ConstraintLayout and turns a tap on its main button
 * into a true value posted to calibrateLive on the activity's shared PhotographyViewModel. init
 * fetches the view model and then inflates the layout. The view model is fetched only outside edit
 * mode when the context is a FragmentActivity. Otherwise it stays null and taps do nothing.
 */
package com.belrorel.dwarflab.ui.widget.camera.function

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.belrorel.dwarflab.databinding.LayoutAstronomyCalibrationBinding
import com.belrorel.dwarflab.ui.activity.photography.PhotographyViewModel

/**
 * 天文校准布局
 */
class AstronomyCalibrationLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?=null,
    defStyle: Int=0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Null in the layout editor or when the host context is not a FragmentActivity, so every use
     * goes through a safe call.
     */
    private var viewModel: PhotographyViewModel ?= null
    private var _binding: LayoutAstronomyCalibrationBinding? = null
    private val binding: LayoutAstronomyCalibrationBinding
        get() = _binding!!

    init {
        // Keyed on the activity, so other views of the same activity get this same instance and
        // observers of calibrateLive see the posted value.
        if (!isInEditMode && context is FragmentActivity) viewModel =
            ViewModelProvider(context)[PhotographyViewModel::class.java]

        initViews()
    }

    fun initViews() {
        // attachToRoot is true, so the inflated views become children of this layout.
        _binding = LayoutAstronomyCalibrationBinding.inflate(LayoutInflater.from(context), this, true)
        binding.mainButton.setOnClickListener {
            viewModel?.calibrateLive()?.postValue(true) //  通知开始校准
        }
    }

}
