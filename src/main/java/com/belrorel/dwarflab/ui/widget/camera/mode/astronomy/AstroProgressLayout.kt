/*
 * Extends the progress layout for astronomy capture, replacing its count with a labelled line of
 * stacking details and reporting its own height to the activity's PhotographyViewModel. The height
 * is sent on every layout pass while visible and again shortly after the view becomes visible, so
 * the shared statusLiveData follows the current height.
 */
package com.belrorel.dwarflab.ui.widget.camera.mode.astronomy

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.data.bean.camera.CaptureRawLiveStackingProgress
import com.belrorel.dwarflab.ui.activity.photography.PhotographyViewModel
import com.belrorel.dwarflab.ui.widget.camera.mode.ProgressLayout
import unnamed.TargetNameFormatter
import unnamed.ResourceHelper

@Suppress("DEPRECATION")
class AstroProgressLayout : ProgressLayout {
    /**
     * Taken from the activity's ViewModelProvider, so it is the same instance that other views in
     * that activity get; the cast makes construction throw ClassCastException when the context is
     * not a FragmentActivity.
     */
    val viewModel: PhotographyViewModel

    constructor(context: Context) : super(context) {
        this.viewModel = ViewModelProvider(this.context as FragmentActivity).get(
            PhotographyViewModel::class.java
        )
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.viewModel = ViewModelProvider(this.context as FragmentActivity).get(
            PhotographyViewModel::class.java
        )
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.viewModel = ViewModelProvider(this.context as FragmentActivity).get(
            PhotographyViewModel::class.java
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (visibility == VISIBLE) {
            // postValue delivers the height to observers on the main thread; several posts before
            // delivery leave only the latest value.
            viewModel.statusLiveData.postValue(height)
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (changedView == this && visibility == VISIBLE) {
            // Posting defers the height read to a later message on the main thread instead of
            // reading it at the moment the visibility changes.
            post { postHeightUpdate(this) }
        }
    }

    /**
     * Overwrites any text written by showProgress. Example: target M42, exp 10, gain 80, total
     * 100, current 20 and stacked 18 give six labelled values in that order, the target name
     * passed through TargetNameFormatter, joined by " · ".
     */
    fun setCountInfo(it: CaptureRawLiveStackingProgress) {
        binding.tvProgress.text =
            ResourceHelper.getString(context, R.string.camera_astro_64) + ": " +
                    TargetNameFormatter.format(context, it.targetName) + " · " +
                    ResourceHelper.getString(context, R.string.camera_parameter_5) + ": " +
                    it.exp + " · " +
                    ResourceHelper.getString(context, R.string.camera_parameter_6) + ": " +
                    it.gain + " · " +
                    ResourceHelper.getString(context, R.string.camera_astro_67) + ": " +
                    it.total + " · " +
                    ResourceHelper.getString(context, R.string.camera_astro_65) + ": " +
                    it.current + " · " +
                    ResourceHelper.getString(context, R.string.camera_astro_66) + ": " +
                    it.stacked
    }

    companion object {
        private fun postHeightUpdate(layout: AstroProgressLayout) {
            layout.viewModel.statusLiveData.postValue(layout.height)
        }
    }
}
