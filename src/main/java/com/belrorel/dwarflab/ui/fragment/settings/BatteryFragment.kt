/*
 * Shows battery health and charge cycle count as two single-row lists stacked by a ConcatAdapter
 * and filled from LiveData on DeviceWsResponseHandle. initData creates both entities with '--'
 * placeholders and builds their adapters. The observers registered in onViewModelReady then
 * rewrite each entity's content in place and refresh the matching adapter. The update methods use
 * the lateinit fields, so initData must run before the first value is delivered.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrorel.dwarflab.data.bean.camera.BatteryHealthLevel
import com.belrorel.dwarflab.data.websocket.device.DeviceWsResponseHandle
import com.belrorel.dwarflab.databinding.FragmentRegularSettingsBinding
import com.belrorel.dwarflab.entity.MyDeviceSettingEntity
import com.belrorel.dwarflab.entity.MyDeviceSettingType
import com.belrorel.dwarflab.ui.adapter.MyDeviceSettingsAdapter
import com.belrorel.lib_base.base.BaseVMBFragment
import unnamed.LayoutResourceIds
import unnamed.StringResourceIds

class BatteryFragment : BaseVMBFragment<BatteryViewModel, FragmentRegularSettingsBinding>(LayoutResourceIds.fragment_regular_settings) {

    private lateinit var healthEntity: MyDeviceSettingEntity
    private lateinit var cycleCountEntity: MyDeviceSettingEntity
    private lateinit var healthAdapter: MyDeviceSettingsAdapter
    private lateinit var cycleCountAdapter: MyDeviceSettingsAdapter

    override fun onViewModelReady() {
        super.onViewModelReady()
        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed, and a new
        // view receives the latest value when it starts observing.
        DeviceWsResponseHandle.instance.batterySoh.observe(viewLifecycleOwner) { updateHealth(it) }
        DeviceWsResponseHandle.instance.batteryCycleCount.observe(viewLifecycleOwner) { updateCycleCount(it) }
    }

    override fun initData() {
        healthEntity = MyDeviceSettingEntity(
            MyDeviceSettingType.BatteryHealth,
            content = "--"
        )
        cycleCountEntity = MyDeviceSettingEntity(
            MyDeviceSettingType.BatteryCycleCount,
            content = "--"
        )
        healthAdapter = MyDeviceSettingsAdapter().apply {
            setSelectedType(MyDeviceSettingType.BatteryHealth)
            submitList(listOf(healthEntity))
        }
        cycleCountAdapter = MyDeviceSettingsAdapter().apply {
            submitList(listOf(cycleCountEntity))
        }

        // Separate adapters let each row be refreshed on its own; ConcatAdapter shows them in this
        // order as one list.
        val concatAdapter = ConcatAdapter(healthAdapter, cycleCountAdapter)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = concatAdapter
        }

        binding.titleText.text = getString(StringResourceIds.settings_103)
        binding.backImage.setOnClickListener { onBackClicked(it) }
    }

    private fun updateHealth(value: Int?) {
        // A null value shows '--'; any other value is mapped by BatteryHealthLevel.from to a
        // level, and that level's string resource is shown.
        val display = value?.let { getString(BatteryHealthLevel.from(it).displayNameResId) } ?: "--"
        healthEntity.content = display
        healthAdapter.notifyDataSetChanged()
    }

    private fun updateCycleCount(value: Int?) {
        // Shows the raw count, so 152 becomes '152'; a null value falls back to '--'.
        val display = value?.toString() ?: "--"
        cycleCountEntity.content = display
        cycleCountAdapter.notifyDataSetChanged()
    }

    private fun onBackClicked(v: View) {
        findNavController().popBackStack()
    }
}
