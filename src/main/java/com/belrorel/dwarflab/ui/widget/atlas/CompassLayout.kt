/*
 * Shows a compass and inflates its layout into itself from every constructor. setAngle rotates the
 * dot and the ivCompassWsne image together, and setPointerAngle rotates only the arrow.
 * setCompassEnable swaps the arrow and dot images between their selected and default drawables.
 */
package com.belrorel.dwarflab.ui.widget.atlas

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.belrorel.dwarflab.databinding.LayoutCompassBinding
import unnamed.DrawableIds

class CompassLayout : ConstraintLayout {

    /**
     * Assigned by every constructor through inflateBinding, so the public methods can use it once
     * construction ends.
     */
    private lateinit var binding: LayoutCompassBinding

    constructor(context: Context) : super(context) {
        inflateBinding()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateBinding()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateBinding()
    }

    private fun inflateBinding() {
        // attachToRoot is true, so the inflated views become children of this layout.
        binding = LayoutCompassBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setAngle(angle: Double) {
        // Rotation is in degrees, and the Double is narrowed to the Float that View.rotation
        // takes.
        binding.ivCompassDot.rotation = angle.toFloat()
        binding.ivCompassWsne.rotation = angle.toFloat()
    }

    fun setPointerAngle(angle: Float) {
        binding.ivCompassArrow.rotation = angle
    }

    /**
     * Only the arrow and dot images change; the ivCompassWsne image and all current rotations are
     * kept.
     */
    fun setCompassEnable(enable: Boolean) {
        binding.ivCompassArrow.setImageResource(
            if (enable) {
                DrawableIds.icon_function_atlas_compass_part_pointer_shaded_selected
            }
            else {
                DrawableIds.icon_function_atlas_compass_part_pointer_shaded_default
            }
        )
        binding.ivCompassDot.setImageResource(
            if (enable) {
                DrawableIds.icon_function_atlas_compass_part_dot_shaded_selected
            }
            else {
                DrawableIds.icon_function_atlas_compass_part_dot_shaded_default
            }
        )
    }
}
