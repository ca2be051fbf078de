/*
 * Inflates the EQ-mode layout and forwards taps on its mode button to handleTrackingOrReset on the
 * activity's shared PhotographyViewModel, after logging the tap. The view model is fetched in init
 * only outside edit mode when the context is a FragmentActivity. Otherwise it stays null, and a
 * tap only writes the log line.
 */
package com.belrorel.dwarflab.ui.widget.camera.function

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.belrorel.dwarflab.databinding.LayoutAstronomyEqModeBinding
import com.belrorel.dwarflab.ui.activity.photography.PhotographyViewModel
import unnamed.AppLog
class AstronomyEQModeLayout  @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?=null,
    defStyle: Int=0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Null in the layout editor or with a non-FragmentActivity context, so the click handler uses
     * a safe call.
     */
    private var viewModel: PhotographyViewModel ?= null
    private var _binding: LayoutAstronomyEqModeBinding? = null
    private val binding: LayoutAstronomyEqModeBinding
        get() = _binding!!

    init {
        if (!isInEditMode && context is FragmentActivity) viewModel = ViewModelProvider(context)[PhotographyViewModel::class.java]

        initViews()
    }

    fun initViews() {
        // attachToRoot is true, so the inflated views become children of this LinearLayout.
        _binding = LayoutAstronomyEqModeBinding.inflate(LayoutInflater.from(context), this, true)
        binding.modeButton.setOnClickListener {
            AppLog.log("AstronomyEQModeLayout", "点击了开始EQ模式")
            viewModel?.handleTrackingOrReset()
        }
    }

    companion object

}
