/*
 * Shows a list of on/off advanced device settings and keeps each switch in step with the device.
 * updateAvailability rebuilds the list from the view model's availability flag and the current
 * device type, always reusing the same four lazily created entities, so a checked state set
 * earlier survives a rebuild. Device state comes from DeviceWsResponseHandle live data, either
 * through observers or by reading cached values in syncSettingsFromDevice, and is written into the
 * entities by setSettingChecked. Switch changes go through applySetting to the view model's send
 * methods.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import android.annotation.SuppressLint
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.websocket.device.DeviceWsResponseHandle
import com.belrorel.dwarflab.databinding.FragmentRegularSettingsBinding
import com.belrorel.dwarflab.entity.AdvancedSettingEntity
import com.belrorel.dwarflab.entity.AdvancedSettingType
import com.belrorel.dwarflab.ui.adapter.AdvancedSettingsAdapter
import java.util.Objects
import unnamed.DeviceManager
import unnamed.LayoutResourceIds
import unnamed.ResourceHelper

class AdvancedFragment :
    com.belrorel.lib_base.base.BaseVMBFragment<AdvancedViewModel, FragmentRegularSettingsBinding>(
        LayoutResourceIds.fragment_regular_settings
    ) {
    /**
     * Created once; updateAvailability swaps its items list and refreshes it, so the list can
     * change while the adapter stays the same.
     */
    private val adapter: AdvancedSettingsAdapter by lazy {
        AdvancedSettingsAdapter().apply {
        }
    }

    /**
     * The four entities below are the only item objects. setSettingChecked changes them in place,
     * so a state received while an item is not in the list still shows once the list is rebuilt.
     */
    private val mtpModeEntity: AdvancedSettingEntity by lazy {
        AdvancedSettingEntity(AdvancedSettingType.MTPMode)
    }

    private val cpuModeEntity: AdvancedSettingEntity by lazy {
        AdvancedSettingEntity(AdvancedSettingType.CPUMode)
    }

    private val lensDefogEntity: AdvancedSettingEntity by lazy {
        AdvancedSettingEntity(AdvancedSettingType.LensDefog)
    }

    private val autoCoolingEntity: AdvancedSettingEntity by lazy {
        AdvancedSettingEntity(AdvancedSettingType.AutoCooling)
    }

    //可用的高级设置列表
    private var mItems = arrayListOf<AdvancedSettingEntity>()

    //根据当前设备类型判断要显示哪些设置项
    private fun getAvailableAdvancedSettings(isAvailable: Boolean): ArrayList<AdvancedSettingEntity> {
        //如果不可用，直接返回空列表
        if (!isAvailable) return arrayListOf()

        // The order of these checks sets the display order. For example, a device that supports
        // only MTP and auto cooling gets [MTP, AutoCooling].
        val deviceType = DeviceManager.getCurrentDeviceType()
        val list = arrayListOf<AdvancedSettingEntity>()
        if (deviceType.isSupportAdvancedCpuMode()) list.add(cpuModeEntity)
        if (deviceType.isSupportAdvancedMtpMode()) list.add(mtpModeEntity)

        if (deviceType.isSupportLensDefog()) list.add(lensDefogEntity)
        if (deviceType.isSupportAutoCooling()) list.add(autoCoolingEntity)
        return list
    }

    //设置项点击后的处理
    private fun applySetting(type: AdvancedSettingType?, isChecked: Boolean) {
        Objects.toString(type)
        when (type) {
            // Only turning MTP on sends a request; turning it off sends nothing.
            AdvancedSettingType.MTPMode -> {
                if (isChecked) viewModel.enableMtpMode()
            }

            AdvancedSettingType.CPUMode -> if (isChecked) viewModel.enableCpuMode() else viewModel.disableCpuMode()
            AdvancedSettingType.LensDefog -> viewModel.sendLensDefogRequest(isChecked)
            AdvancedSettingType.AutoCooling -> viewModel.sendAutoCoolingRequest(isChecked)
            // A null type, from getItem finding no item, sends nothing.
            null -> {}
        }
    }


    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    override fun onViewModelReady() {
        super.onViewModelReady()
        DeviceWsResponseHandle.instance.apply {
            // Each observer skips null values; setSettingChecked also skips values equal to the
            // current state, so repeated emissions do not refresh the list.
            mtpState.observe(viewLifecycleOwner) { isChecked ->
                if (isChecked != null) setSettingChecked(AdvancedSettingType.MTPMode, isChecked)
            }

            cpuMode.observe(viewLifecycleOwner) { isChecked ->
                if (isChecked != null) setSettingChecked(AdvancedSettingType.CPUMode, isChecked)
            }

            lensDefog.observe(viewLifecycleOwner) { isLensDefog ->
                if (isLensDefog != null) setSettingChecked(AdvancedSettingType.LensDefog, isLensDefog)
            }

            // The lambda parameter here holds the auto-cooling state.
            autoCooling.observe(viewLifecycleOwner) { isLensDefog ->
                if (isLensDefog != null) setSettingChecked(AdvancedSettingType.AutoCooling, isLensDefog)
            }
        }

        //监听显示模式的变化，刷新高级设置的可用状态
        App.appViewModel.getDisplayMode().observe(viewLifecycleOwner) {
            // This reads availability as the view model currently holds it, not the new display
            // mode itself.
            val isAvailable = viewModel.availability.value == true
            updateAvailability(isAvailable)
            // Syncing after the rebuild copies the cached device values onto the entities now in
            // the list.
            if (isAvailable) syncSettingsFromDevice()
        }
        // The title text is read again on every change to titleResId.
        viewModel.titleResId.observe(viewLifecycleOwner) { titleResId ->
            binding.mTitleC.text = ResourceHelper.getString(requireContext(), titleResId)
            // The heading holds this page's title; the shared layout's top-bar text names another page.
            binding.titleText.text = null
        }
        // A null availability counts as unavailable.
        viewModel.availability.observe(viewLifecycleOwner) { isAvailable ->
            val availability = isAvailable == true
            updateAvailability(availability)
            if (availability) syncSettingsFromDevice()
        }
    }


    @SuppressLint("SetTextI18n")
    override fun initData() {
        binding.apply {
            backImage.setOnClickListener { _ -> findNavController().popBackStack() }
            // This layout is what state.showError displays when the settings are unavailable.
            state.setErrorLayout(LayoutResourceIds.layout_advanced_settings_unavailable)
            adapter.apply {
                items = mItems
                // The adapter reports a position; the item at that position supplies the setting
                // type, and a missing item gives a null type.
                onCheckedChangeCallback = { isChecked, position ->
                    val item = getItem(position)
                    applySetting(item?.type, isChecked)
                }
            }

            recyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = this@AdvancedFragment.adapter
            }
            // First render. The view model starts availability at false, so unless a source has
            // already updated it, the page begins in its unavailable state.
            val isAvailable = (viewModel.availability.value == true)
            updateAvailability(isAvailable)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateAvailability(isAvailable: Boolean) {
        // 获取设备支持的设置项列表
        mItems = getAvailableAdvancedSettings(isAvailable)
        // 更新 Adapter 数据
        adapter.apply {
            // The items are reassigned because getAvailableAdvancedSettings returns a new list
            // each time.
            items = mItems
            notifyDataSetChanged()
            // Whether the switches respond follows the same flag as the list contents and the
            // alpha.
            setInteractive(isAvailable)
        }
        // 仅切换透明度
        binding.recyclerView.alpha = if (isAvailable) 1.0f else 0.4f
        // 状态层切换
        if (isAvailable) {
            // When unavailable, the list is already empty, so the error layer is all that shows.
            binding.state.showContent()
        } else {
            binding.state.showError()
        }
    }

    private fun setSettingChecked(type: AdvancedSettingType, isChecked: Boolean) {
        // The when has no else branch, so a new AdvancedSettingType fails to compile until a
        // branch is added here.
        val itemEntity = when (type) {
            AdvancedSettingType.MTPMode -> mtpModeEntity
            AdvancedSettingType.CPUMode -> cpuModeEntity
            AdvancedSettingType.LensDefog -> lensDefogEntity
            AdvancedSettingType.AutoCooling -> autoCoolingEntity
        }
        // Skipping unchanged values avoids needless refreshes, for example when an observer and
        // syncSettingsFromDevice deliver the same value.
        if (itemEntity.isChecked == isChecked) return

        itemEntity.isChecked = isChecked
        //通知适配器更新
        val position = mItems.indexOfFirst { it.type == type }
        if (position >= 0) {
            adapter.notifyItemChanged(position)
        }
    }

    /**
     * 从设备状态缓存中同步当前设置值
     */
    private fun syncSettingsFromDevice() {
        DeviceWsResponseHandle.instance.apply {
            // Null cached values are skipped, so those entities keep their current state.
            cpuMode.value?.let { setSettingChecked(AdvancedSettingType.CPUMode, it) }
            mtpState.value?.let { setSettingChecked(AdvancedSettingType.MTPMode, it) }
            lensDefog.value?.let { setSettingChecked(AdvancedSettingType.LensDefog, it) }
            autoCooling.value?.let { setSettingChecked(AdvancedSettingType.AutoCooling, it) }
        }
    }

    companion object
}
