/*
 * Shows a preview border built from inflated child views, switching between two sets of them by
 * pip mode. Each constructor reads styled attributes first and inflates second, because
 * inflateLayout immediately applies the colors and visibility stored in those fields; in the
 * reverse order the defaults would be applied instead. Colors are applied once at inflation, and
 * later setPipMode calls change only visibility.
 */
package com.belrorel.dwarflab.ui.widget.camera.module

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.belrorel.dwarflab.databinding.ViewPreviewBorderBinding
import unnamed.ResourceIds2
import unnamed.ViewStyleableIds
import unnamed.ResourceHelper

class PreviewBorderView : ConstraintLayout {
    constructor(context: Context) : super(context) {
        // Property initializers run before this body, so the values read here are not overwritten
        // by the field declarations below.
        readAttributes(context, null)
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(context, attrs)
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        readAttributes(context, attrs)
        inflateLayout()
    }

    private var _binding: ViewPreviewBorderBinding? = null
    /**
     * Throws if read before inflateLayout assigns _binding; every constructor inflates, so it is
     * set once construction finishes.
     */
    private val binding: ViewPreviewBorderBinding
        get() = _binding!!
    private var pipMode = false
    private var borderColor = Color.RED
    private var pipBorderColor = Color.BLUE

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        // A null attrs yields no values, so each field takes its fallback: false for pip mode and
        // the two color resources below; recycle must follow to release the array.
        val typedArray = context.obtainStyledAttributes(
            attrs,
            ViewStyleableIds.PreviewBorderView
        )

        pipMode = typedArray.getBoolean(ViewStyleableIds.PreviewBorderView_pbv_is_pip, false)
        borderColor = typedArray.getColor(
            ViewStyleableIds.PreviewBorderView_pbv_border_color,
            ResourceHelper.getColor(context, ResourceIds2.dl_color_on_surface_variant_dark)
        )
        pipBorderColor = typedArray.getColor(
            ViewStyleableIds.PreviewBorderView_pbv_pip_border_color,
            ResourceHelper.getColor(context, ResourceIds2.dl_color_border_variant_dark)
        )

        typedArray.recycle()
    }

    private fun inflateLayout() {
        val inflater = LayoutInflater.from(context)
        _binding = ViewPreviewBorderBinding.inflate(inflater, this, true)
        applyBorderColors()
        updateCornerVisibility()
    }

    /**
     * The eight corner-named views take borderColor and the four edge views take pipBorderColor,
     * matching the two sets that updateCornerVisibility toggles.
     */
    private fun applyBorderColors() {
        binding.viewTopLeft.setBackgroundColor(borderColor)
        binding.viewTopRight.setBackgroundColor(borderColor)
        binding.viewBottomLeft.setBackgroundColor(borderColor)
        binding.viewBottomRight.setBackgroundColor(borderColor)
        binding.viewLeftTop.setBackgroundColor(borderColor)
        binding.viewLeftBottom.setBackgroundColor(borderColor)
        binding.viewRightTop.setBackgroundColor(borderColor)
        binding.viewRightBottom.setBackgroundColor(borderColor)

        binding.viewLeft.setBackgroundColor(pipBorderColor)
        binding.viewRight.setBackgroundColor(pipBorderColor)
        binding.viewTop.setBackgroundColor(pipBorderColor)
        binding.viewBottom.setBackgroundColor(pipBorderColor)
    }

    fun setPipMode(isPipMode: Boolean) {
        this.pipMode = isPipMode
        updateCornerVisibility()
    }

    /**
     * Pip mode shows only the four edge views and hides the eight corner views; otherwise the
     * reverse, so exactly one set is visible at a time.
     */
    private fun updateCornerVisibility() {
        binding.viewTopLeft.isVisible = !pipMode
        binding.viewTopRight.isVisible = !pipMode
        binding.viewBottomLeft.isVisible = !pipMode
        binding.viewBottomRight.isVisible = !pipMode

        binding.viewLeftTop.isVisible = !pipMode
        binding.viewLeftBottom.isVisible = !pipMode
        binding.viewRightTop.isVisible = !pipMode
        binding.viewRightBottom.isVisible = !pipMode

        binding.viewLeft.isVisible = pipMode
        binding.viewRight.isVisible = pipMode

        binding.viewTop.isVisible = pipMode
        binding.viewBottom.isVisible = pipMode
    }
}
