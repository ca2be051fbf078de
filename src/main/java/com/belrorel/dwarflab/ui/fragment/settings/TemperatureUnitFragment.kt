/*
 * Shows Celsius and Fahrenheit as a selectable list and stores the choice in ConfigStore under
 * BundleKeys.temperatureUnit. initData sets up the back button, title, adapter and RecyclerView,
 * then restores the saved selection. What is stored is the list position, so 0 means Celsius and 1
 * means Fahrenheit because of the order in unitEntries; changing that order changes what saved
 * values mean.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrorel.dwarflab.databinding.FragmentRegularSettingsBinding
import com.belrorel.dwarflab.entity.TemperatureUnit
import com.belrorel.dwarflab.entity.TemperatureUnitEntity
import com.belrorel.dwarflab.ui.adapter.TempSettingsAdapter
import com.belrorel.lib_base.base.BaseVMBFragment
import unnamed.BundleKeys
import unnamed.ConfigStore
import unnamed.LayoutResourceIds
import unnamed.ResourceHelper
import unnamed.StringResourceIds

/**
 * SupportViewModel is only the fragment's view-model type here; initData makes no calls on it.
 */
class TemperatureUnitFragment : BaseVMBFragment<SupportViewModel, FragmentRegularSettingsBinding>(LayoutResourceIds.fragment_regular_settings) {

    val adapter by lazy { TempSettingsAdapter() }

    // Create temperature unit entities
    val celsiusEntry by lazy { TemperatureUnitEntity(TemperatureUnit.Celsius, "") }
    val fahrenheitEntry by lazy { TemperatureUnitEntity(TemperatureUnit.Fahrenheit, "") }
    
    // List of temperature unit entities
    private val unitEntries by lazy { arrayListOf(celsiusEntry, fahrenheitEntry) }

    override fun initData() {
        binding.apply {
            // Back only pops the navigation stack; each click on an item has already stored the
            // choice, so there is no separate save step.
            backImage.setOnClickListener {
                findNavController().popBackStack()
            }
            titleText.text = ResourceHelper.getString(requireContext(), StringResourceIds.settings_general_14)
            
            // Set adapter data
            adapter.items = unitEntries
            
            // Set item click listener
            adapter.setOnItemClickListener { _, _, position ->
                // Update selected position
                adapter.setSelectedPosition(position)
                
                // Save the selected unit to config store
                ConfigStore.putInt(
                    BundleKeys.temperatureUnit, 
                    position
                )
            }
            
            // Setup RecyclerView
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.adapter = adapter
            
            // Set initial selection based on saved preference
            val savedUnit = ConfigStore.getInt(BundleKeys.temperatureUnit, 0)
            // Defaults to position 0, Celsius, when nothing has been saved; applied after the
            // adapter and layout manager are attached.
            adapter.setSelectedPosition(savedUnit)
        }
    }
}
