/*
 * Builds a mosaic control panel whose three FOV buttons choose which axis the RulerView scale
 * picker edits: horizontal, vertical or azimuth rotation. A tap on one of these buttons goes
 * through setSelectedFovType, which stores the type, passes it to the picker and restyles the
 * buttons. Picker moves then come back through pickerListener, tagged with that stored type, as
 * previews while dragging and as a final value on choose. The host sets texts, visibility and
 * click handlers through setters, and the panel takes every touch so none reach the views beneath
 * it.
 */
package com.belrorel.dwarflab.ui.widget.atlas

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.belrorel.dwarflab.data.bean.atlas.PreviewFrameScaleGear
import com.belrorel.dwarflab.databinding.ViewAstronomicalMosaicPanelBinding
import com.belrorel.dwarflab.ui.widget.picker.RulerView
import unnamed.ColorResourceIds
import unnamed.ResourceIds2
import unnamed.setEnabledWithAlpha

class AstronomicalMosaicPanelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Both callbacks receive the FOV type that is selected at the moment the picker reports, not
     * the type that was selected when the drag began.
     */
    interface OnMosaicPickerChangeListener {
        fun onPreviewChange(
            fovType: Int,
            result: RulerView.RulerTickItem?,
            currentIndex: Int,
        )

        fun onFinalChange(
            fovType: Int,
            result: RulerView.RulerTickItem?,
            currentIndex: Int,
        )
    }

    private val binding = ViewAstronomicalMosaicPanelBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * Starts at 0, which is ASTRONOMICAL_FOV_TYPE_H, so the horizontal button is highlighted on
     * first layout; only setSelectedFovType changes it.
     */
    private var selectedFovType = 0

    /**
     * 对外暴露 mosaic 的滚动选择选择器
     */
    val scalePickerView get() = binding.mosaicScalePicker

    /**
     * 滚动选择器的监听
     */
    var pickerListener: OnMosaicPickerChangeListener? = null

    /**
     * Runs after binding is initialised because Kotlin runs property initialisers and init blocks
     * in declaration order, and binding is declared above this block.
     */
    init {
        bindListeners()
        setHorizontalScaleText(PreviewFrameScaleGear.DEFAULT_SCALED_VALUE)
        setVerticalScaleText(PreviewFrameScaleGear.DEFAULT_SCALED_VALUE)
        setEstimatedDurationText("")
        refreshFovButtons()
    }

    /**
     * Integer division drops the remainder, so any value below SCALED_TIMES shows "0x" and a value
     * of 2.5 times SCALED_TIMES shows "2x".
     */
    fun formatScale(value: Int): String {
        return "${value / PreviewFrameScaleGear.SCALED_TIMES}x"
    }

    private fun bindListeners() {
        // These defaults are replaced by the set...ClickListener methods below; the horizontal and
        // vertical versions keep the selection step, but setOnRotateClickListener does not.
        binding.btnRotate.setOnClickListener { setSelectedFovType(ASTRONOMICAL_FOV_TYPE_AZIMUTH) }
        binding.btnHorizontal.setOnClickListener { setSelectedFovType(ASTRONOMICAL_FOV_TYPE_H) }
        binding.btnVertical.setOnClickListener { setSelectedFovType(ASTRONOMICAL_FOV_TYPE_V) }
        // selectedFovType is read when each callback fires, so a button tap between a preview and
        // the final choose changes the type that is reported.
        binding.mosaicScalePicker.setOnChooseResultListener(
            object : RulerView.OnChooseResultListener {
                override fun onChooseResult(item: RulerView.RulerTickItem?, index: Int) {
                    pickerListener?.onFinalChange(selectedFovType, item, index)
                }

                override fun onChooseChanged(item: RulerView.RulerTickItem?, index: Int) {
                    pickerListener?.onPreviewChange(selectedFovType, item, index)
                }
            }
        )
    }

    /**
     * INVISIBLE keeps the view's layout space, and disabling it stops a hidden view from taking
     * clicks; showing it enables it again.
     */
    fun setViewVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) VISIBLE else INVISIBLE
        view.isEnabled = visible
    }

    /**
     * 递归设置 viewGroup 子View的Enabled
     */
    fun setChildrenEnabled(viewGroup: ViewGroup, enable: Boolean) {
        // Recurses through nested groups, so every descendant gets the same state, while viewGroup
        // itself keeps its own enabled state.
        for (index in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(index)
            child.isEnabled = enable
            if (child is ViewGroup) {
                setChildrenEnabled(child, enable)
            }
        }
    }

    // Consumes every touch so it does not reach the views below the panel
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return true
    }

    /**
     * Text and compound icons use different dark colours when unselected but share the primary
     * colour when selected; isSelected also drives any selector state in the background.
     */
    fun applyActionStyle(view: AppCompatTextView, isActionSelected: Boolean) {
        view.isSelected = isActionSelected
        val textColor = ContextCompat.getColor(
            view.context,
            if (isActionSelected) ResourceIds2.dl_color_primary
            else ColorResourceIds.dl_color_on_surface_variant_dark
        )
        val iconColor = ContextCompat.getColor(
            view.context,
            if (isActionSelected) ResourceIds2.dl_color_primary
            else ColorResourceIds.dl_color_on_surface_dark
        )
        view.setTextColor(textColor)
        // compoundDrawables holds null for empty sides, and mutate keeps the tint from spreading
        // to other views that share the same drawable state.
        view.compoundDrawables.filterNotNull().forEach { drawable ->
            DrawableCompat.setTint(
                drawable.mutate(),
                iconColor
            )
        }
    }

    /**
     * Exactly one button is highlighted when selectedFovType is 0, 1 or 2; any other value leaves
     * all three unhighlighted.
     */
    fun refreshFovButtons() {
        applyActionStyle(binding.btnRotate, selectedFovType == ASTRONOMICAL_FOV_TYPE_AZIMUTH)
        applyActionStyle(binding.btnHorizontal, selectedFovType == ASTRONOMICAL_FOV_TYPE_H)
        applyActionStyle(binding.btnVertical, selectedFovType == ASTRONOMICAL_FOV_TYPE_V)
    }

    fun setCloseButtonVisible(visible: Boolean) {
        setViewVisible(binding.btnClose, visible)
    }

    fun setCurrentRotationDegree(degree: Int) {
        binding.mosaicScalePicker.setCurrentRotationByDegree(degree)
    }

    fun setCurrentScaleValue(scaledValue: Int) {
        binding.mosaicScalePicker.setCurrentScaleIndexByScaledValue(scaledValue)
    }

    /**
     * The picker fades by its own helper, but functionContainer is dimmed to 0.4 and only its
     * descendants are disabled or enabled.
     */
    fun setEnableScale(isEnable: Boolean) {
        binding.mosaicScalePicker.setEnabledWithAlpha(isEnable)
        binding.functionContainer.alpha = if (isEnable) 1f else 0.4f
        setChildrenEnabled(binding.functionContainer, isEnable)
    }

    fun setEstimatedDurationText(duration: CharSequence) {
        binding.tvDuration.text = duration
    }

    fun setEstimatedTimeTitle(title: CharSequence) {
        binding.tvTimeTitle.text = title
    }

    fun setEstimatedTimeVisible(visible: Boolean) {
        setViewVisible(binding.timeContainer, visible)
    }

    fun setHelpButtonVisible(visible: Boolean) {
        setViewVisible(binding.btnHelp, visible)
    }

    fun setHorizontalButtonVisible(visible: Boolean) {
        setViewVisible(binding.btnHorizontal, visible)
    }

    fun setHorizontalScaleText(scaledValue: Int) {
        binding.btnHorizontal.text = formatScale(scaledValue)
    }

    fun setOnCloseClickListener(listener: OnClickListener?) {
        binding.btnClose.setOnClickListener(listener)
    }

    fun setOnHelpClickListener(listener: OnClickListener?) {
        binding.btnHelp.setOnClickListener(listener)
    }

    /**
     * The wrapper keeps the selection step even when listener is null, and setSelectedFovType runs
     * before the caller's handler sees the click.
     */
    fun setOnHorizontalClickListener(listener: OnClickListener?) {
        binding.btnHorizontal.setOnClickListener {
            setSelectedFovType(ASTRONOMICAL_FOV_TYPE_H)
            listener?.onClick(it)
        }
    }

    fun setOnResetClickListener(listener: OnClickListener?) {
        binding.btnReset.setOnClickListener(listener)
    }

    /**
     * This replaces the handler from bindListeners, so after this call a rotate tap no longer
     * changes selectedFovType unless the listener does so.
     */
    fun setOnRotateClickListener(listener: OnClickListener?) {
        binding.btnRotate.setOnClickListener(listener)
    }

    fun setOnVerticalClickListener(listener: OnClickListener?) {
        binding.btnVertical.setOnClickListener {
            setSelectedFovType(ASTRONOMICAL_FOV_TYPE_V)
            listener?.onClick(it)
        }
    }

    fun setResetButtonVisible(visible: Boolean) {
        setViewVisible(binding.btnReset, visible)
    }

    fun setResetText(text: CharSequence) {
        binding.btnReset.text = text
    }

    /**
     * Unlike setViewVisible, showing the button does not re-enable it, so a button that was hidden
     * stays disabled after it is made visible again.
     */
    fun setRotateButtonVisible(visible: Boolean) {
        binding.btnRotate.visibility = if (visible) VISIBLE else INVISIBLE
        if (!visible) {
            binding.btnRotate.isEnabled = false
        }
    }

    fun setRotateText(text: CharSequence) {
        binding.btnRotate.text = text
    }

    /**
     * GONE, unlike the other visibility setters, frees the picker's layout space.
     */
    fun setScalePickerVisible(visible: Boolean) {
        binding.mosaicScalePicker.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * The picker must get the new type before refreshFovButtons runs, and later picker callbacks
     * report this stored value.
     */
    fun setSelectedFovType(fovType: Int) {
        selectedFovType = fovType
        binding.mosaicScalePicker.setMosaicFovType(fovType)
        refreshFovButtons()
    }

    fun setTitleText(text: CharSequence) {
        binding.tvTitle.text = text
    }

    fun setUnsupportedHintText(text: CharSequence) {
        binding.tvUnsupportedHint.text = text
    }

    /**
     * The time block and the hint swap places, and passing false sets timeContainer to VISIBLE
     * even if setEstimatedTimeVisible had hidden it.
     */
    fun setUnsupportedHintVisible(visible: Boolean) {
        binding.timeContainer.visibility = if (visible) GONE else VISIBLE
        binding.tvUnsupportedHint.visibility = if (visible) VISIBLE else GONE
    }

    fun setVerticalButtonVisible(visible: Boolean) {
        setViewVisible(binding.btnVertical, visible)
    }

    fun setVerticalScaleText(scaledValue: Int) {
        binding.btnVertical.text = formatScale(scaledValue)
    }

    /**
     * This CharSequence overload sets the text exactly as given, while the Int overload above
     * passes its value through formatScale.
     */
    fun setHorizontalScaleText(value: CharSequence) {
        binding.btnHorizontal.text = value
    }

    fun setVerticalScaleText(value: CharSequence) {
        binding.btnVertical.text = value
    }

    companion object {
        // Mosaic FOV types
        const val ASTRONOMICAL_FOV_TYPE_H = 0
        const val ASTRONOMICAL_FOV_TYPE_V = 1
        const val ASTRONOMICAL_FOV_TYPE_AZIMUTH = 2
    }
}
