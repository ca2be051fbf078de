/*
 * Shows the dark frame capture controls: an exit item, guide and list toggles, and a
 * "(captured/total)" counter. Taps write to the activity-scoped PhotographyViewModel. Observers
 * registered on the first attach read it back, choosing the tele or wide frame list by modeLive
 * and using a total of 20 when none is set. A separate app-level darkFrameModeLive decides whether
 * the list item is shown at all.
 */
package com.belrorel.dwarflab.ui.widget.camera.action

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.databinding.LayoutLeftGuideActionBinding
import com.belrorel.dwarflab.ui.activity.photography.PhotographyViewModel
import unnamed.ResourceHelper

class LeftDarkFrameGuideActionLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private lateinit var binding: LayoutLeftGuideActionBinding
    private var viewModel: PhotographyViewModel? = null
    /**
     * Set on the first attach so later reattaches skip every registration in observeData,
     * including the lambda observers that equality cannot match.
     */
    private var observersAdded = false

    init {
        if (!isInEditMode && context is FragmentActivity) {
            viewModel = ViewModelProvider(context)[PhotographyViewModel::class.java]
        }
        setupClickListeners()
    }

    private fun setupClickListeners() {
        val inflater = LayoutInflater.from(context)
        binding = LayoutLeftGuideActionBinding.inflate(inflater, this, true)

        binding.itemExitLayout.setOnClickListener {
            viewModel?.setLoadingShown(true)
        }
        binding.itemGuideLayout.setOnClickListener {
            // Mode 1 highlights the guide item and 2 the list item. This tap goes from 1 to 0 and
            // from any other value, including 2 or null, to 1.
            viewModel?.setGuideMode(if (viewModel?.guideModeLive?.value == 1) 0 else 1)
        }

        binding.itemListLayoutLeftGuideAction.setOnClickListener {
            viewModel?.setGuideMode(if (viewModel?.guideModeLive?.value == 2) 0 else 2)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Refreshes the counter before observers exist. In edit mode the view model is null, so
        // updateCount writes nothing.
        val count = viewModel?.darkFrameTotalLive?.value ?: 20
        updateCount(count)
        if (isInEditMode) return
        observeData()
    }

    /**
     * Any camera mode other than Tele, including null, counts the wide list, and an unset list
     * counts as 0. For example, Tele with 5 frames and count 20 gives "(5/20)".
     */
    @SuppressLint("SetTextI18n")
    fun updateCount(count: Int) {
        viewModel?.let {
            binding.tvCount.text =
                "(${if (it.modeLive.value == CameraType.Tele) it.teleDarkFramesLive.value?.size ?: 0 else it.wideDarkFramesLive.value?.size ?: 0}/${count})"
        }
    }

    fun observeData() {
        if (observersAdded) return
        observersAdded = true
        viewModel?.let {
            it.guideModeLive.observe(
                context as LifecycleOwner,
                DarkFrameGuideObserver(::updateModeSelection)
            )
            it.teleDarkFramesLive.observe(context as LifecycleOwner, DarkFrameGuideObserver {
                // These per-list observers only write the counter when the mode matches exactly,
                // so while the mode is null neither list change updates it.
                if (viewModel?.modeLive?.value == CameraType.Tele) {
                    binding.tvCount.text = "(${it.size}/${viewModel?.darkFrameTotalLive?.value ?: 20})"
                }
            })
            it.wideDarkFramesLive.observe(context as LifecycleOwner, DarkFrameGuideObserver {
                if (viewModel?.modeLive?.value == CameraType.Wide) {
                    binding.tvCount.text = "(${it.size}/${viewModel?.darkFrameTotalLive?.value ?: 20})"
                }
            })
            // A new total rebuilds the whole counter through updateCount.
            it.darkFrameTotalLive.observe(context as LifecycleOwner,DarkFrameGuideObserver(::onZoomChanged))
            it.modeLive.observe(context as LifecycleOwner,DarkFrameGuideObserver(::updateCountForCamera))

        }
        App.getAppViewModel().darkFrameModeLive.observe(context as LifecycleOwner) {
            // The list item is shown only when the app-level dark frame mode is 2.
            binding.itemListLayoutLeftGuideAction.visibility = if (it == 2) View.VISIBLE else View.GONE
        }
    }

    /**
     * A null or 0 mode clears every highlight; the counter is highlighted together with the list
     * item.
     */
    private fun updateModeSelection(modeType: Int?) {
        binding.ivGuide.isSelected = modeType == 1
        binding.tvGuide.isSelected = modeType == 1
        binding.ivList.isSelected = modeType == 2
        binding.tvList.isSelected = modeType == 2
        binding.tvCount.isSelected = modeType == 2
    }

    private fun onZoomChanged(it:Int) {
        updateCount(it)
    }

    @SuppressLint("SetTextI18n")
    private fun updateCountForCamera(cam: CameraType?){
        val isTele = cam == CameraType.Tele
        val count = if (cam == CameraType.Tele) viewModel?.teleDarkFramesLive?.value?.size ?: 0 else viewModel?.wideDarkFramesLive?.value?.size ?: 0
        binding.tvCount.text = "(${count}/${viewModel?.darkFrameTotalLive?.value ?: 20})"
        binding.tvList.text = ResourceHelper.getString(context, if(isTele) R.string.camera_general_91 else R.string.camera_general_110)
    }

    /**
     * Equality by wrapped function lets bound references like ::updateModeSelection match across
     * calls. The lambdas passed in observeData never compare equal, so the observersAdded flag is
     * what keeps them from repeating.
     */
    private class DarkFrameGuideObserver<T>(private val function: (T) -> Unit) : Observer<T> {
        override fun onChanged(t: T) {
            function(t)
        }

        override fun equals(other: Any?): Boolean {
            if (other is DarkFrameGuideObserver<*>) {
                return function == other.function
            }
            return false
        }

        override fun hashCode(): Int {
            return function.hashCode()
        }
    }

    companion object
}
