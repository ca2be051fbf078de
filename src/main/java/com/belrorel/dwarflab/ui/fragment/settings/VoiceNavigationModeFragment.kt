/*
 * Shows a two-row list of voice navigation modes and keeps the selected row in step with
 * VoiceNavigationSettings. initData sets the title and the back button, attaches the adapter, and
 * then highlights the row that matches the stored mode. Tapping a row moves the highlight first
 * and then stores the mode that belongs to that row's position.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import com.belrorel.dwarflab.databinding.FragmentRegularSettingsBinding
import com.belrorel.dwarflab.entity.VoiceNavigationMode
import com.belrorel.dwarflab.entity.VoiceNavigationModeEntity
import com.belrorel.dwarflab.ui.adapter.VoiceNavigationModeAdapter
import com.belrorel.lib_base.base.BaseVMBFragment

import unnamed.LayoutResourceIds
import unnamed.StringResourceIds
import unnamed.VoiceNavigationSettings
import unnamed.ResourceHelper

/**
 * 语音导航方式
 */
class VoiceNavigationModeFragment : BaseVMBFragment<GeneralViewModel, FragmentRegularSettingsBinding>(LayoutResourceIds.fragment_regular_settings) {

    private val adapter by lazy { VoiceNavigationModeAdapter() }
    private val directEntity by lazy {
        VoiceNavigationModeEntity(VoiceNavigationMode.Direct, "")
    }
    private val stepByStepEntity by lazy {
        VoiceNavigationModeEntity(VoiceNavigationMode.StepByStep, "")
    }
    /**
     * Order matters here. Index 0 is the direct mode and index 1 is the step-by-step mode, which
     * matches the position mapping used in the click listener and in the initial selection.
     */
    private val modeList by lazy {
        arrayListOf(directEntity, stepByStepEntity)
    }

    override fun onViewModelReady() {
        super.onViewModelReady()
    }

    override fun initData() {
        binding.titleText.text = ResourceHelper.getString(requireContext(), StringResourceIds.settings_general_17)
        binding.backImage.setOnClickListener { findNavController().popBackStack() }
        adapter.setOnItemClickListener { _, _, position ->
            adapter.setSelectedPosition(position)
            // For any position other than 0 or 1, nothing is stored, but the highlight has already
            // moved.
            when (position) {
                0 -> VoiceNavigationSettings.setMode(VoiceNavigationSettings.Mode.DIRECT)
                1 -> VoiceNavigationSettings.setMode(VoiceNavigationSettings.Mode.STEP_BY_STEP)
            }
        }
        adapter.items = modeList
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@VoiceNavigationModeFragment.adapter
        }

        val mode = VoiceNavigationSettings.getMode()
        // Every mode other than DIRECT maps to row 1, so DIRECT is the only value that selects the
        // first row.
        val selectedPosition = if (mode == VoiceNavigationSettings.Mode.DIRECT) 0 else 1
        adapter.setSelectedPosition(selectedPosition)
    }
}
