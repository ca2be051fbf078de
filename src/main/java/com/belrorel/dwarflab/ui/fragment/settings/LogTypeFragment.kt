/*
 * Shows a fixed list of ten log types, lets the user mark one, and hands the chosen type's text
 * back to the previous navigation destination. initData builds the list and restores the earlier
 * choice from the previous back stack entry's saved state. Both the on-screen back button and
 * system back go through returnSelectedLogType. That method writes the selected entry's content
 * under the selectedLogType key before popping, so the caller finds the value when it resumes. The
 * title follows the view model's titleResId.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrorel.dwarflab.databinding.FragmentProblemTypeBinding
import com.belrorel.dwarflab.entity.LogEntity
import com.belrorel.dwarflab.ui.adapter.LogTypeAdapter
import com.belrorel.lib_base.base.BaseVMBFragment
import unnamed.BundleKeys
import unnamed.LayoutResourceIds
import unnamed.StringResourceIds
import unnamed.ResourceHelper

/**
 * 选择问题类型fragment
 */

class LogTypeFragment : BaseVMBFragment<LogTypeViewModel, FragmentProblemTypeBinding>(LayoutResourceIds.fragment_problem_type) {
    /**
     * Shared by createLogTypes, which appends to it, and by the adapter, which receives this same
     * list as its items.
     */
    var logEntities = mutableListOf<LogEntity>()
    private val adapter by lazy { LogTypeAdapter() }

    override fun onViewModelReady() {
        super.onViewModelReady()

//        监听标题变化
        viewModel.titleResId.observe(this) {
            binding.titleText.text = ResourceHelper.getString(requireContext(), it)
        }
    }

    override fun initData() {
        binding.backButton.setOnClickListener {
            returnSelectedLogType()
        }

        binding.settingsList.layoutManager = LinearLayoutManager(requireContext())
        // createLogTypes appends to the existing list rather than replacing it, so each run of
        // initData adds ten more entries.
        logEntities = createLogTypes()
        adapter.items = logEntities
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as LogEntity?
            when (item?.type) {
            }
            this.adapter.setSelectedPosition(position)
        }
        binding.settingsList.adapter = adapter

        // 恢复之前选中的选项
        val previousLogType = findNavController().previousBackStackEntry?.savedStateHandle
            ?.get<String>(BundleKeys.Args.selectedLogType())
        // Matching uses the display text, not the type number; if nothing was saved or no entry
        // equals the saved string, no position is selected here.
        adapter.items.forEachIndexed { index, logEntity ->
            if (logEntity.content == previousLogType) {
                adapter.setSelectedPosition(index)
            }
        }

        // 处理返回按钮点击
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                returnSelectedLogType()
            }
        })
    }

    private fun createLogTypes() = logEntities.apply {
        add(LogEntity(0, getString(StringResourceIds.settings_log_15)))
        add(LogEntity(1, getString(StringResourceIds.settings_log_16)))
        add(LogEntity(2, getString(StringResourceIds.settings_log_17)))
        add(LogEntity(3, getString(StringResourceIds.settings_log_18)))
        add(LogEntity(4, getString(StringResourceIds.settings_log_19)))
        add(LogEntity(5, getString(StringResourceIds.settings_log_20)))
        add(LogEntity(6, getString(StringResourceIds.settings_log_21)))
        add(LogEntity(7, getString(StringResourceIds.settings_log_22)))
        add(LogEntity(8, getString(StringResourceIds.settings_log_23)))
        add(LogEntity(9, getString(StringResourceIds.settings_log_24)))
    }

    /**
     * 返回选中的问题类型
     */
    private fun returnSelectedLogType() {
        // -1 means nothing is selected; the screen then closes without writing a result, leaving
        // any earlier saved value as it was.
        if (adapter.getSelectedPosition() != -1) {
            val selectedType = adapter.items[adapter.getSelectedPosition()]
            // 获取上一个页面并设置选中的数据
            val navController = findNavController()
            navController.previousBackStackEntry?.savedStateHandle?.set(
                BundleKeys.Args.selectedLogType(),
                selectedType.content
            )
            navController.popBackStack()
        } else {
            findNavController().popBackStack()
        }

    }

}
