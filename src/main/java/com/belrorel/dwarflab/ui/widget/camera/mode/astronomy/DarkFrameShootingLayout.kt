/*
 * Shows dark-frame shooting progress as remaining-time text, a percentage and a progress bar, all
 * driven by the astroLive LiveData of the shared PhotographyViewModel. The view model is found by
 * walking the context's wrapper chain to a FragmentActivity. The single progressObserver is added
 * on each attach and removed on detach, so the display updates only while the view is attached.
 */
package com.belrorel.dwarflab.ui.widget.camera.mode.astronomy

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.belrorel.dwarflab.data.bean.camera.AstronomyDarkProgress
import com.belrorel.dwarflab.databinding.LayoutAstronomyDarkFrameShootingBinding
import com.belrorel.dwarflab.ui.activity.photography.PhotographyViewModel
import kotlin.math.roundToInt
import unnamed.ErrorCodes
import unnamed.ResourceHelper

class DarkFrameShootingLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    /**
     * Set only when the context is or wraps a FragmentActivity, outside edit mode. observeProgress relies on it.
     */
    private lateinit var sharedViewModel: PhotographyViewModel
    private lateinit var binding: LayoutAstronomyDarkFrameShootingBinding
    /**
     * One instance kept in a field so removeObserver on detach matches the one passed to observe.
     */
    private val progressObserver = Observer<AstronomyDarkProgress> { progress ->
        onProgressChanged(this@DarkFrameShootingLayout, progress)
    }

    init {
        if (!isInEditMode) {
            val activity = findFragmentActivity(context)
            if (activity != null) {
                sharedViewModel = ViewModelProvider(activity).get(PhotographyViewModel::class.java)
            }
        }
        inflateBinding()
    }

    private fun onProgressChanged(layout: DarkFrameShootingLayout, progress: AstronomyDarkProgress) {
        // E.g. remainingTime 150 gives 2.5, which roundToInt makes 3; progress 4550 gives 45.5,
        // shown as "45.5%" and as 46 on the bar.
        val remainingTime = (progress.remainingTime / 60.0).roundToInt()
        val currentProgress = progress.progress / 100.0

        layout.binding.remindTimeText.text = ResourceHelper.getString(layout.context, ErrorCodes.camera_astro_21, remainingTime.toString())
        layout.binding.currentPercentText.text = "$currentProgress%"
        layout.binding.currentProgress.progress = currentProgress.roundToInt()
    }

    private fun observeProgress() {
        // Uses the found activity as LifecycleOwner, so updates arrive only while that activity is
        // at least started; with no activity, nothing is observed.
        val owner: LifecycleOwner = findFragmentActivity(context) ?: return
        sharedViewModel.astroLive.observe(owner, progressObserver)
    }

    private fun findFragmentActivity(context: Context): FragmentActivity? {
        var current: Context? = context
        // Checks each ContextWrapper, then steps to its base context; a context that is not a
        // ContextWrapper ends the search with null.
        while (current is ContextWrapper) {
            if (current is FragmentActivity) return current
            current = current.baseContext
        }
        return null
    }

    private fun inflateBinding() {
        this.binding =
            LayoutAstronomyDarkFrameShootingBinding.inflate(LayoutInflater.from(context), this, true)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Without a view model, as in edit mode or with no FragmentActivity in the chain, nothing
        // is observed.
        if (isInEditMode || !::sharedViewModel.isInitialized) {
            return
        }
        observeProgress()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (::sharedViewModel.isInitialized) {
            sharedViewModel.astroLive.removeObserver(progressObserver)
        }
    }
}
