/*
 * Shows one selectable row per SpeedMode, followed by a usage notice, in a single RecyclerView
 * through a ConcatAdapter. When the screen loads, initData reads the current mode from
 * DefaultDevice and marks it in both adapters. A row tap writes the tapped mode to DefaultDevice
 * and then updates the row highlight and the notice to that mode. The adapters and the row list
 * are lazy and are first built when initData touches them.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrorel.dwarflab.databinding.FragmentRegularSettingsBinding
import com.belrorel.dwarflab.entity.JoystickControlEntity
import com.belrorel.dwarflab.ui.adapter.JoystickControlSettingsAdapter
import com.belrorel.dwarflab.ui.adapter.JoystickControlUsageNoticeAdapter
import com.belrorel.lib_base.base.BaseVMBFragment
import unnamed.DefaultDevice
import unnamed.LayoutResourceIds
import unnamed.ResourceHelper
import unnamed.SpeedMode
import unnamed.StringResourceIds
import unnamed.AppLog
/**
 * 功能: 摇杆控制设置页面
 * 包名: com.belrorel.dwarflab.ui.fragment.settings
 */


class JoystickControlFragment : BaseVMBFragment<GeneralViewModel, FragmentRegularSettingsBinding>(
    LayoutResourceIds.fragment_regular_settings
) {


    private val settingsAdapter: JoystickControlSettingsAdapter by lazy {
        JoystickControlSettingsAdapter()
    }
    private val usageNoticeAdapter: JoystickControlUsageNoticeAdapter by lazy {
        JoystickControlUsageNoticeAdapter()
    }
    private val concatAdapter: ConcatAdapter by lazy {
        ConcatAdapter(settingsAdapter, usageNoticeAdapter)
    }
    /**
     * Built once per fragment instance from SpeedMode.entries in declaration order, so row
     * position matches entry order; with three modes, position 1 is the second entry.
     */
    private val joystickItems: ArrayList<JoystickControlEntity> by lazy {
        ArrayList<JoystickControlEntity>().apply {
            SpeedMode.entries.forEach { speedMode ->
                add(JoystickControlEntity(speedMode))
            }
        }
    }


    override fun initData() {
        binding.backImage.setOnClickListener {
            findNavController().popBackStack()
        }
        binding.titleText.text =
            ResourceHelper.getString(requireContext(), StringResourceIds.settings_84)
        settingsAdapter.items = joystickItems
        // If the item at the tapped position is null, the listener returns before anything
        // changes. Otherwise the mode is written even when the same row is tapped again; only the
        // log line is skipped then.
        settingsAdapter.setOnItemClickListener { adapter, _, position ->
            val selected = adapter.getItem(position)?.mode ?: return@setOnItemClickListener
            // Read before setSpeedMode so the comparison sees the old mode rather than the one
            // just set.
            val previous = DefaultDevice.getSpeedMode()
            DefaultDevice.setSpeedMode(selected)
            if (previous != selected) {
                AppLog.log(TAG, "joystick control mode changed: ${previous.persistedValue} -> ${selected.persistedValue}")
            }
            settingsAdapter.setSelectedPosition(position)
            usageNoticeAdapter.setCurrentMode(selected)
        }
        // The first highlight comes from the device's mode, not from a saved row position.
        val currentMode = DefaultDevice.getSpeedMode()
        settingsAdapter.selectMode(currentMode)
        usageNoticeAdapter.setCurrentMode(currentMode)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            // Rows come first and the notice below them, because that is the order the adapters
            // are given to ConcatAdapter.
            adapter = concatAdapter
        }
    }

    companion object {
        private const val TAG = "JoystickControlFragment"
    }

}
