/*
 * Gender settings page: three options in a list, where a tap selects a row and saves its index
 * through the view model at once. Stored user info sets the starting selection and sends the user
 * back to settings when it becomes null. The save result comes back on codeLiveData; codes that
 * isProfileErrorCode rejects are shown in a snackbar and keep the page open, while the others pop
 * back to settings.
 */
package com.belrorel.dwarflab.ui.fragment.user

import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.databinding.FragmentChooseGenderBinding
import com.belrorel.dwarflab.entity.LogEntity
import com.belrorel.dwarflab.entity.user_info.UserInfo
import com.belrorel.dwarflab.ui.adapter.LogTypeAdapter
import com.belrorel.dwarflab.ui.fragment.user.vm.SetGenderVM
import com.belrorel.dwarflab.utils.isProfileErrorCode
import com.belrorel.lib_base.base.BaseVMBFragment
import unnamed.SnackbarHelper
import unnamed.StringResourceIds
import unnamed.ResourceHelper

/**
 * 性别设置页。
 */
class ChooseGenderFragment : BaseVMBFragment<SetGenderVM, FragmentChooseGenderBinding>(
    R.layout.fragment_choose_gender
) {
    /** 性别选项数据。 */
    var genderItems = mutableListOf<LogEntity>()

    /** 性别选项适配器。 */
    val logTypeAdapter: LogTypeAdapter by lazy { LogTypeAdapter() }

    override fun onViewModelReady() {
        super.onViewModelReady()
        //监听账户信息
        App.getApp().userInfoLiveData().observe(
            this
        ) { userInfo ->
            onUserInfoChanged(userInfo)
        }
        viewModel.codeLiveData.observe(viewLifecycleOwner) { c ->
            onUpdateResult(c!!)
        }
    }

    override fun initData() {
        binding.rvType.layoutManager = LinearLayoutManager(requireContext())
        logTypeAdapter.submitList(buildGenderItems())
        logTypeAdapter.setOnItemClickListener { adapter1, view1, i ->
            //设置选中
            onGenderSelected(logTypeAdapter, adapter1, view1, i)
        }
        binding.ivBack.setOnClickListener { view -> onBackClick(view) }
        binding.rvType.adapter = logTypeAdapter
    }

    /** 根据账户信息更新选中项。 */
    private fun onUserInfoChanged(c: UserInfo?) {
        // Null user info returns straight to settings and keeps the navigation_settings
        // destination.
        if (c == null) {
            findNavController().popBackStack(R.id.navigation_settings, false)
            return
        }
        // With no stored gender, position 2, the third option, is selected by default.
        if (c.gender == null) {
            logTypeAdapter.setSelectedPosition(2)
        }
        // The stored value is used directly as a list position, so a gender of 1 selects the
        // second row.
        c.gender?.let { logTypeAdapter.setSelectedPosition(it.toInt()) }
    }

    /** 处理性别保存结果。 */
    private fun onUpdateResult(code: Int) {
        // A code is shown as a message only when isProfileErrorCode is false; the page then stays
        // open for another try.
        if (!isProfileErrorCode(code)) {
            SnackbarHelper.showIndefiniteSnackbar(requireContext(), requireView(), ResourceHelper.getString(requireContext(), code))
            return
        }
        findNavController().popBackStack(R.id.navigation_settings, false)
    }

    /** 点击选项后立即保存。 */
    private fun onGenderSelected(adapter1: LogTypeAdapter, adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        // 只允许单选。
        adapter1.setSelectedPosition(i)
        // The row index is the saved value. Entries are built with ids 0 to 2 in list order, so
        // tapping the second row sends "1".
        viewModel.updateGender((i).toString())
    }

    /** 返回上一页。 */
    private fun onBackClick(view: View) {
        findNavController().popBackStack()
    }

    /** 构建性别选项列表。 */
    fun buildGenderItems(): List<LogEntity> = genderItems.apply {
        // Each id equals its list position, which both onGenderSelected and onUserInfoChanged
        // depend on.
        add(LogEntity(0, getString(StringResourceIds.profile_42)))
        add(LogEntity(1, getString(StringResourceIds.profile_43)))
        add(LogEntity(2, getString(StringResourceIds.profile_44)))
    }

}
