/*
 * Hosts three capture controls: a lens selector, a crop-ratio zoom selector and a speed-control
 * button. The zoom selector is shown only while two flags are both true: the mode flag set by
 * applyModeVisibility and an availability flag. Availability is true when the current camera
 * type's CROP_RATIO parameter gives a non-empty list and zoomSelectorCanDisplay is true.
 * Availability changes are pushed to zoomSelectorListener. While attached, the panel rebuilds its
 * levels from two sticky registry events and drops those subscriptions on detach.
 */
package com.belrorel.dwarflab.ui.widget.capture

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.capture.CropRatio
import com.belrorel.dwarflab.data.bean.capture.EnumParam
import com.belrorel.dwarflab.data.bean.capture.ParamType
import com.belrorel.dwarflab.data.bean.capture.ShootingTech
import com.belrorel.dwarflab.databinding.ViewZoomLensPanelBinding
import com.belrorel.dwarflab.manager.CameraStateManager
import unnamed.TaggedLiveDataRegistry
import unnamed.getParam

class ZoomLensPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val binding = ViewZoomLensPanelBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Reports only transitions, because setZoomSelectorAvailable returns early when the value is
     * unchanged.
     */
    private var zoomSelectorAvailable = false
    private var lensAndCropVisible = false
    var zoomSelectorListener: ((Boolean) -> Unit)? = null
    /**
     * Setting true reloads levels from camera state. Setting false hides the selector at once and
     * leaves the loaded levels as they are.
     */
    var zoomSelectorCanDisplay = false
        set(value) {
            field = value
            if (value) refreshZoomLevels()
            else setZoomSelectorAvailable(false)
        }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        binding.zoomSelector.visibility = GONE
        binding.lensSelector.visibility = VISIBLE
        binding.speedControlButton.visibility = GONE
        // Starts true, so levels that become available before applyModeVisibility is first called
        // are still shown.
        lensAndCropVisible = true
    }

    fun applyLensState(enable: Boolean, defaultTele: Boolean) {
        binding.lensSelector.setSelected(if (defaultTele) CameraType.Tele else CameraType.Wide)
        setLensEnabled(enable)
        // Refreshes after changing the lens so the crop-ratio list follows the camera type.
        refreshZoomLevels()
    }

    fun applyModeVisibility(isGearSpeedMode: Boolean, showLensAndCropControls: Boolean, showSpeedEntry: Boolean) {
        this.lensAndCropVisible = showLensAndCropControls
        // In gear speed mode the lens selector is hidden even when showLensAndCropControls is
        // true. The zoom selector checks only lensAndCropVisible, so with (true, true, x) it can
        // stay visible while the lens selector is gone.
        binding.lensSelector.visibility = if (showLensAndCropControls && !isGearSpeedMode) VISIBLE else GONE
        binding.speedControlButton.visibility = if (isGearSpeedMode && showSpeedEntry) VISIBLE else GONE
        updateZoomSelectorVisibility()
    }

    fun findLensButton(kind: CameraType): View? = binding.lensSelector.getLensView(kind)
    fun isLensSelectorEnabled(): Boolean = binding.lensSelector.isEnabled
    fun isZoomSelectorAvailable(): Boolean = zoomSelectorAvailable

    fun selectLens(kind: CameraType): Boolean {
        // Returns false and changes nothing when the selector is hidden or disabled, so callers
        // can tell whether the request took effect.
        if (binding.lensSelector.visibility != VISIBLE || !binding.lensSelector.isEnabled) return false
        binding.lensSelector.selectLens(kind)
        return true
    }

    fun setLensEnabled(enabled: Boolean) {
        binding.lensSelector.setEnabled(enabled)
        binding.lensSelector.alpha = if (enabled) 1f else 0.4f
    }

    fun setZoomEnabled(enabled: Boolean) {
        binding.zoomSelector.setEnabled(enabled)
        binding.zoomSelector.alpha = if (enabled) 1f else 0.4f
    }

    fun setZoomLevels(levels: List<CropRatio>, defaultIdx: Int = 0) {
        // Empty input hides the selector and skips setLevels, so the selector keeps its previous
        // levels.
        if (levels.isEmpty()) { setZoomSelectorAvailable(false); return }
        binding.zoomSelector.setLevels(levels, defaultIdx)
        // Levels are loaded even when zoomSelectorCanDisplay is false. For example, three ratios
        // with the flag false are stored but stay hidden until the flag becomes true.
        setZoomSelectorAvailable(zoomSelectorCanDisplay)
    }

    fun refreshZoomLevels() {
        val cameraType = CameraStateManager.getCameraTypeLiveData().value
        // A null camera type falls back to General. A parameter that is not an EnumParam gives
        // null and leads to the empty branch.
        val cropParam = (cameraType ?: CameraType.General)
            .getParam(ParamType.CROP_RATIO, ShootingTech.UNKNOWN) as? EnumParam<CropRatio>
        val currentValues = cropParam?.values
        if (cropParam != null && !currentValues.isNullOrEmpty()) {
            // If currentValue is not in the list, indexOf yields -1 and that value is passed to
            // setLevels unchanged.
            setZoomLevels(currentValues, currentValues.indexOf(cropParam.currentValue))
        } else {
            setZoomLevels(emptyList())
        }
    }

    fun setOnZoomSelected(block: (CropRatio) -> Unit) { binding.zoomSelector.setOnZoomSelectedListener(block) }
    fun setOnLensSelected(block: (CameraType) -> Unit) { binding.lensSelector.setOnLensSelectedListener(block) }
    fun setOnSpeedControlClick(block: () -> Unit) { binding.speedControlButton.setOnClickListener { block() } }
    fun setOnZoomSelectorAvailabilityChanged(block: (Boolean) -> Unit) {
        zoomSelectorListener = block
        // Called at once with the current state, so a listener registered late still learns
        // whether the selector is available.
        block(zoomSelectorAvailable)
    }

    private fun setZoomSelectorAvailable(available: Boolean) {
        if (zoomSelectorAvailable == available) return
        zoomSelectorAvailable = available
        // The listener runs before the visibility is updated.
        zoomSelectorListener?.invoke(available)
        updateZoomSelectorVisibility()
    }

    private fun updateZoomSelectorVisibility() {
        binding.zoomSelector.visibility = if (lensAndCropVisible && zoomSelectorAvailable) VISIBLE else GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Rebuild the crop-ratio options whenever either of these events is posted
        TaggedLiveDataRegistry.observeSticky(this, 200) { refreshZoomLevels() }
        TaggedLiveDataRegistry.observeSticky(this, 209) { refreshZoomLevels() }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removes both the event subscriptions and the registrant, so refreshZoomLevels does not
        // run while the view is detached.
        TaggedLiveDataRegistry.unregister(this)
        TaggedLiveDataRegistry.detachRegistrant(this)
    }
}
