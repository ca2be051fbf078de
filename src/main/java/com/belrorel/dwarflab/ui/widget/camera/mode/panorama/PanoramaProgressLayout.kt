/*
 * Shows panorama progress on the inherited progress layout, using the same one-line format as the
 * burst variant. The constructors only forward to the parent.
 */
package com.belrorel.dwarflab.ui.widget.camera.mode.panorama

import android.content.Context
import android.util.AttributeSet

import com.belrorel.dwarflab.ui.widget.camera.mode.ProgressLayout

import unnamed.StringResourceIds
import unnamed.ResourceHelper

class PanoramaProgressLayout : ProgressLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs,
        defStyleAttr
    )

    /**
     * The text is rebuilt from scratch on every call, so the caller must pass both counts each
     * time. For example, total 12 and progress 7 render as "<first label>: 12 · <second label>:
     * 7".
     */
    override fun showProgress(newTotalProgress: Int, newProgress: Int) {
        binding.tvProgress.text =
            "${ResourceHelper.getString(context, StringResourceIds.camera_pano_4)}: $newTotalProgress · ${ResourceHelper.getString(context, StringResourceIds.camera_astro_65)}: $newProgress"
    }
}
