/*
 * Shows the astronomy dark-frame guidance panel, whose tip text, parameter image and instruction
 * animation depend on the App instance's deviceType and the camera in the shared
 * PhotographyViewModel. On first attach it starts observing deviceType, and each change shows or
 * hides itemDwarf3Dark, rewrites the tip and starts or stops the animation. Visibility changes
 * rerun the animation check and, on becoming visible, rewrite the tip from the current values.
 */
package com.belrorel.dwarflab.ui.widget.camera.mode.astronomy

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.databinding.LayoutAstronomyDarkFrameTipBinding
import com.belrorel.dwarflab.ui.activity.photography.PhotographyViewModel
import unnamed.ErrorCodes
import unnamed.ImageRes
import unnamed.ResourceHelper

class DarkFrameGuideLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    /**
     * Assigned only outside edit mode and only when the context itself is a FragmentActivity; its
     * modeLive supplies the camera type passed to updateTip.
     */
    private lateinit var sharedViewModel: PhotographyViewModel
    private lateinit var binding: LayoutAstronomyDarkFrameTipBinding
    /**
     * Keeps repeated attach calls from adding a second deviceType observer.
     */
    private var isDwarfStateObserved = false

    init {
        if (!isInEditMode) {
            if (context is FragmentActivity) {
                sharedViewModel = ViewModelProvider(context).get(PhotographyViewModel::class.java)
            }
        }
        inflateBinding()
    }

    private fun onDwarfStateChanged(layout: DarkFrameGuideLayout, value: Int?) {
        // A device type of 1 marks a DWARF II
        val isDwarf2 = value == 1
        // Set before updateAnimation runs, because updateAnimation reads this visibility to decide
        // whether to animate.
        layout.binding.itemDwarf3Dark.isVisible = !isDwarf2
        layout.updateTip(isDwarf2, layout.sharedViewModel.modeLive.value)
        layout.updateAnimation()
    }

    private fun observeDwarfState() {
        // The context is cast to LifecycleOwner, so the observer follows the activity's lifecycle
        // rather than the view's attach state.
        App.getInstance().deviceType.observe(context as LifecycleOwner) { value ->
            onDwarfStateChanged(this, value)
        }
    }

    fun updateAnimation() {
        // Animates only when this view's own visibility is VISIBLE and itemDwarf3Dark is shown;
        // for device type 1 the item is hidden, so the animation stops.
        if (isVisible && binding.itemDwarf3Dark.isVisible) {
            startInstructionAnimation()
        } else {
            stopInstructionAnimation()
        }
    }

    private fun inflateBinding() {
        this.binding = LayoutAstronomyDarkFrameTipBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun startInstructionAnimation() {
        with(binding.imgAstroDarkInstruction) {
            if (!p()) r()
        }
    }

    fun stopInstructionAnimation() {
        with(binding.imgAstroDarkInstruction) {
            if (p()) i()
        }
    }

    fun updateTip(isDwarf2: Boolean, mainPreviewType: CameraType?) {
        val isTeleCamera = mainPreviewType == CameraType.Tele
        // Device type 1 always gets camera_astro_17; otherwise Tele gets camera_general_90, and
        // Wide or a null mode gets camera_general_109.
        binding.frameTipText.text = ResourceHelper.getString(context, if (isDwarf2) ErrorCodes.camera_astro_17 else if (isTeleCamera) ErrorCodes.camera_general_90 else ErrorCodes.camera_general_109)
        // For device type 1 the parameter image keeps whatever it last showed.
        if (!isDwarf2) {
            binding.parameterImage.setImageResource(if (isTeleCamera) ImageRes.img_astro_dark_parameter else ImageRes.img_astro_dark_wide_parameter)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!isDwarfStateObserved) {
            isDwarfStateObserved = true
            observeDwarfState()
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // This callback also fires when an ancestor changes visibility, while updateAnimation
        // checks only this view's own flag.
        updateAnimation()
        if (visibility == View.VISIBLE) {
            val isDwarf2 = App.getInstance().deviceType.value == 1
            updateTip(isDwarf2, sharedViewModel.modeLive.value)
        }
    }
}
