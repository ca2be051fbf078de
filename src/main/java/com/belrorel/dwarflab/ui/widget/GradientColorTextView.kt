/*
 * Paints its text with a linear gradient between two colors, read from attributes and replaced by
 * theme colors when selection changes. Each color change, and each layout change, rebuilds the
 * shader on the text paint.
 */
package com.belrorel.dwarflab.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import unnamed.ColorRes
import unnamed.ViewStyleableIds

class GradientColorTextView(context: Context, attrs: AttributeSet?) :
    AppCompatTextView(context, attrs) {
    /**
     * 渐变起始颜色
     */
    private var startColor = Color.BLACK

    /**
     * 渐变最终颜色
     */
    private var endColor = Color.BLACK

    init {
        // Opaque white, so the paint's alpha lets the shader's colors show unchanged.
        setTextColor(Color.WHITE)
        val typedArray = context.obtainStyledAttributes(attrs, ViewStyleableIds.GradientColorTextView)
        startColor = typedArray.getColor(ViewStyleableIds.GradientColorTextView_start_color, Color.BLACK)
        endColor = typedArray.getColor(ViewStyleableIds.GradientColorTextView_end_color, Color.BLACK)
        typedArray.recycle()
        updateGradient()
    }

    private fun updateGradient() {
        // Runs diagonally from the top-left corner to (width, lineHeight), and CLAMP extends the
        // end colors beyond it. In init the width is still 0, which is why onLayout rebuilds the
        // gradient.
        val linearGradient = LinearGradient(
            0f, 0f, width.toFloat(), lineHeight.toFloat(),
            startColor,
            endColor, Shader.TileMode.CLAMP
        )
        paint.shader = linearGradient
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) {
            updateGradient()
        }
    }


    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (selected) {
            startColor = context.resources.getColor(ColorRes.dl_color_gradient_primary_start)
            endColor = context.resources.getColor(ColorRes.dl_color_gradient_primary_end)
        } else {
            // Both ends are equal, so unselected text is one solid color.
            this.startColor = context.resources.getColor(ColorRes.dl_color_on_surface_variant_dark)
            this.endColor = context.resources.getColor(ColorRes.dl_color_on_surface_variant_dark)
        }
        updateGradient()
    }
}
