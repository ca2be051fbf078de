/*
 * Lists the post-processing steps and maps each step to an icon drawable and a name string through
 * when blocks over the enum.
 */
package com.belrorel.dwarflab.data.bean.postprocess

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.belrorel.dwarflab.R

enum class PostProcessType {
    Auto,
    StarCorrection,
    Denoise,
    StarRemoval,
    WaterMask;

    /**
     * The when covers every constant, so a new constant will not compile until it gets an icon
     * here and a name below.
     */
    @DrawableRes
    fun getIconRes() = when (this) {
        Auto -> R.drawable.icon_auto_optimize
        StarCorrection -> R.drawable.icon_starpoint_correct
        Denoise -> R.drawable.icon_noise_reduction
        StarRemoval -> R.drawable.icon_starpoint_remove
        WaterMask -> R.drawable.icon_add_watermark
    }

    /**
     * Returns a string resource id, not the text, so a caller needs resources to show it.
     */
    @StringRes
    fun getNameRes() = when (this) {
        Auto -> R.string.album_32
        StarCorrection -> R.string.album_33
        Denoise -> R.string.album_34
        StarRemoval -> R.string.album_35
        WaterMask -> R.string.album_166
    }
}
