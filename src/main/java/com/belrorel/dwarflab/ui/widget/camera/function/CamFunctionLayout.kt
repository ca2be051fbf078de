/*
 * A layout holding one feature panel for each camera mode plus a shared parameter item. While
 * attached, it observes the app's camera mode and shows only the panel for that mode. The
 * parameter item is shown when that panel reports its parameter as selected, and always for a mode
 * outside the known list. Each panel's selection callback also toggles the parameter item, but
 * only while its own mode is current. The astronomy panel's star-target click is forwarded as
 * onParameterRequested.
 */
package com.belrorel.dwarflab.ui.widget.camera.function

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.CamModeType
import com.belrorel.dwarflab.databinding.LayoutCamFunctionBinding
import java.util.Objects
import unnamed.ViewRegistry

class CamFunctionLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Raised only from the astronomy panel's star-target click.
     */
    interface OnCamFunctionLayoutListener {
        fun onParameterRequested()
    }

    private var binding: LayoutCamFunctionBinding? = null
    private val tag = "CamFunctionLayout"
    var rightMagin = 0
    var listener: OnCamFunctionLayoutListener? = null
    /**
     * Kept so that onDetachedFromWindow removes exactly the observer added by the latest attach; a
     * new one is created on each attach.
     */
    private var camModeObserver: Observer<CamModeType?>? = null

    init {
        setupViews()
    }

    /**
     * Runs from init, inflating the layout into this view and wiring one listener per panel.
     */
    fun setupViews() {
        binding =
            LayoutCamFunctionBinding.inflate(LayoutInflater.from(getContext()), this, true)
        Objects.toString(App.getInstance().camModeLiveData().value)

        // Every panel callback checks the current mode first. For example, a Photo panel selection
        // change while the mode is Video is ignored, so hidden panels cannot change the parameter
        // item.
        binding!!.itemAstronomyFeatureLayoutCamFunction.setListener(object : AstronomyFeatureLayout.OnAstronomyFeatureListener {
            override fun onFeatureSelectedChanged(selected: Boolean) {
                if (App.getInstance().camModeLiveData().value != CamModeType.Astro) return
                binding!!.itemParameter.visibility =
                    if (selected) VISIBLE else GONE
            }

            override fun onStarTargetClicked() {
                // If no listener is set, the click is dropped.
                listener?.onParameterRequested()
            }
        })

        binding!!.itemPhotoFeatureLayoutCamFunction.setListener(object : OnFeatureListener {
            override fun onSelectedChanged(selected: Boolean) {
                if (App.getInstance().camModeLiveData().value != CamModeType.Photo) return
                binding!!.itemParameter.visibility =
                    if (selected) VISIBLE else GONE
            }
        })

        binding!!.itemRecordFeatureLayoutCamFunction.setListener(object : OnFeatureListener {
            override fun onSelectedChanged(selected: Boolean) {
                if (App.getInstance().camModeLiveData().value != CamModeType.Video) return
                binding!!.itemParameter.visibility =
                    if (selected) VISIBLE else GONE
            }
        })

        binding!!.itemBurstFeatureLayoutCamFunction.setListener(object : OnFeatureListener {
            override fun onSelectedChanged(selected: Boolean) {
                if (App.getInstance().camModeLiveData().value != CamModeType.Burst) return
                binding!!.itemParameter.visibility =
                    if (selected) VISIBLE else GONE
            }
        })

        binding!!.itemTlFeatureLayoutCamFunction.setListener(object : OnFeatureListener {
            override fun onSelectedChanged(selected: Boolean) {
                if (App.getInstance().camModeLiveData().value != CamModeType.TimeLapse) return
                binding!!.itemParameter.visibility =
                    if (selected) VISIBLE else GONE
            }
        })

        binding!!.itemPanoramaFeatureLayoutCamFunction.setListener(object : OnFeatureListener {
            override fun onSelectedChanged(selected: Boolean) {
                if (App.getInstance().camModeLiveData().value != CamModeType.Panorama) return
                binding!!.itemParameter.visibility =
                    if (selected) VISIBLE else GONE
            }
        })

        // The sentry panel is tied to CamModeType.AutoCapture.
        binding!!.itemFeatureSentryLayout.setListener(object : OnFeatureListener {
            override fun onSelectedChanged(selected: Boolean) {
                if (App.getInstance().camModeLiveData().value != CamModeType.AutoCapture) return
                binding!!.itemParameter.visibility =
                    if (selected) VISIBLE else GONE
            }
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Edit mode has no app instance or lifecycle to observe, so no observer is added.
        if (isInEditMode) return
        // Exactly one panel becomes visible for a known mode; for any other value, including null,
        // all seven are GONE.
        val observer = Observer<CamModeType?> { camModeType ->
            binding!!.itemAstronomyFeatureLayoutCamFunction.visibility =
                if (camModeType == CamModeType.Astro) VISIBLE else GONE
            binding!!.itemPhotoFeatureLayoutCamFunction.visibility =
                if (camModeType == CamModeType.Photo) VISIBLE else GONE
            binding!!.itemRecordFeatureLayoutCamFunction.visibility =
                if (camModeType == CamModeType.Video) VISIBLE else GONE
            binding!!.itemBurstFeatureLayoutCamFunction.visibility =
                if (camModeType == CamModeType.Burst) VISIBLE else GONE
            binding!!.itemTlFeatureLayoutCamFunction.visibility =
                if (camModeType == CamModeType.TimeLapse) VISIBLE else GONE
            binding!!.itemPanoramaFeatureLayoutCamFunction.visibility =
                if (camModeType == CamModeType.Panorama) VISIBLE else GONE
            binding!!.itemFeatureSentryLayout.visibility =
                if (camModeType == CamModeType.AutoCapture) VISIBLE else GONE

            // The parameter item follows the visible panel's own selection. For example, in Burst
            // mode it is shown only if the burst panel's isParameterSelected is true. For an
            // unknown or null mode the else branch sets true and shows it.
            val isParameterSelected: Boolean
            when (camModeType) {
                CamModeType.Astro -> isParameterSelected =
                    binding!!.itemAstronomyFeatureLayoutCamFunction.isParameterSelected

                CamModeType.Photo -> isParameterSelected = binding!!.itemPhotoFeatureLayoutCamFunction.isParameterSelected
                CamModeType.Video -> isParameterSelected = binding!!.itemRecordFeatureLayoutCamFunction.isParameterSelected
                CamModeType.Burst -> isParameterSelected = binding!!.itemBurstFeatureLayoutCamFunction.isParameterSelected
                CamModeType.TimeLapse -> isParameterSelected = binding!!.itemTlFeatureLayoutCamFunction.isParameterSelected
                CamModeType.Panorama -> isParameterSelected = binding!!.itemPanoramaFeatureLayoutCamFunction.isParameterSelected
                CamModeType.AutoCapture -> isParameterSelected =
                    binding!!.itemFeatureSentryLayout.isParameterSelected

                else -> isParameterSelected = true
            }
            binding!!.itemParameter.visibility =
                if (isParameterSelected) VISIBLE else GONE
        }
        camModeObserver = observer
        // The context must be a LifecycleOwner, or this cast throws. LiveData sends the current
        // mode as soon as the owner is active, so visibility is set right after attach.
        App.getInstance().camModeLiveData().observe((getContext() as LifecycleOwner), observer)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ViewRegistry.unregister(this)
        // The stored reference is cleared after removal, so a later attach starts with a fresh
        // observer.
        camModeObserver?.let { App.getInstance().camModeLiveData().removeObserver(it) }
        camModeObserver = null
    }

    /**
     * Only the astronomy panel receives this margin; the rightMagin property is not read or
     * changed here.
     */
    fun setGuideRightMagin(rightMagin: Int) {
        binding!!.itemAstronomyFeatureLayoutCamFunction.setGuideRightMagin(rightMagin)
    }
}
