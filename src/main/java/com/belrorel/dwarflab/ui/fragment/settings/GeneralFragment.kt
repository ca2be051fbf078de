/*
 * Shows the general settings screen: a back button, a title supplied by the view model, and four
 * rows for language, temperature, appearance and joystick control, each of which opens its own
 * settings screen when tapped. The row entities are created once. The same objects sit in both the
 * fields and the adapter's list. Each time the fragment starts, onStart writes every row's shown
 * value from the current language, stored appearance, stored temperature unit and current device,
 * then redraws the whole list.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import android.view.View
import androidx.annotation.StringRes
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.databinding.FragmentRegularSettingsBinding
import com.belrorel.dwarflab.entity.GeneralSettingEntity
import com.belrorel.dwarflab.entity.GeneralSettingType
import com.belrorel.dwarflab.ui.adapter.GeneralSettingsAdapter
import com.belrorel.lib_base.base.BaseVMBFragment
import com.belrorel.lib_base.utils.LanguageUtils
import unnamed.BundleKeys
import unnamed.ConfigStore
import unnamed.DefaultDevice
import unnamed.DeviceSettings
import unnamed.LayoutResourceIds
import unnamed.ResourceIds
import unnamed.StringResourceIds
import unnamed.ResourceHelper

class GeneralFragment : BaseVMBFragment<GeneralViewModel, FragmentRegularSettingsBinding>(
    LayoutResourceIds.fragment_regular_settings,
) {
    private fun createAdapter() = GeneralSettingsAdapter()

    val adapter by lazy { createAdapter() }

    private fun createLanguageEntity() = GeneralSettingEntity(GeneralSettingType.Language, "")

    val languageEntity by lazy { createLanguageEntity() }

    private fun createTemperatureEntity() = GeneralSettingEntity(GeneralSettingType.Temperature, "")

    val temperatureEntity by lazy { createTemperatureEntity() }

    private fun createJoystickEntity() = GeneralSettingEntity(GeneralSettingType.JoystickControl, "")

    val joystickEntity by lazy { createJoystickEntity() }

    private fun createAppearanceEntity() = GeneralSettingEntity(GeneralSettingType.Appearance, "")

    val appearanceEntity by lazy { createAppearanceEntity() }

    /**
     * The order added here is the order shown on screen: language, temperature, appearance,
     * joystick. This differs from the order the fields are declared.
     */
    private fun createItemList(): ArrayList<GeneralSettingEntity> {
        return arrayListOf<GeneralSettingEntity>().apply {
            this.add(languageEntity)
            this.add(temperatureEntity)
            this.add(appearanceEntity)
            this.add(joystickEntity)
        }
    }

    /**
     * The list holds the very same entity instances as the fields above, so the writes in onStart
     * reach the displayed rows without rebuilding the list.
     */
    private val items by lazy { createItemList() }

    override fun onViewModelReady() {
        super.onViewModelReady()
        // Observing with viewLifecycleOwner stops title updates once the view is destroyed, even
        // if the fragment itself lives on.
        viewModel.titleRes.observe(viewLifecycleOwner) {
            showTitle(it)
        }
    }

    private fun showTitle(@StringRes titleId: Int) {
        binding.titleText.text = ResourceHelper.getString(requireContext(), titleId)
    }

    override fun initData() {
        binding.backImage.setOnClickListener { navigateBack() }
        adapter.apply {
            setSplitMode(true)
            items = this@GeneralFragment.items
            // Every row click goes to onItemClick, which picks the destination from the clicked
            // row's type.
            setOnItemClickListener { adapter, view, position ->
                onItemClick(adapter, view, position)
            }
        }

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this.context)
            adapter = this@GeneralFragment.adapter
        }

    }

    /**
     * Refreshing here rather than in initData means a value changed on a sub-screen shows up after
     * navigating back.
     */
    override fun onStart() {
        super.onStart()

        // Falls back to the application context when the fragment is not attached, so string
        // lookups still work.
        val ctx = this.context ?: App.getAppContext()

        LanguageUtils.getLanguageType().let {
            languageEntity.content = it.getShownTitle(ctx)
        }

        // Stored values 1 and 2 get their own strings. Every other value, including 0, shows
        // settings_general_11.
        appearanceEntity.content = when (DeviceSettings.appearance) {
            1 -> ResourceHelper.getString(ctx, StringResourceIds.settings_general_10)
            2 -> ResourceHelper.getString(ctx, StringResourceIds.settings_general_8)
            else -> ResourceHelper.getString(ctx, StringResourceIds.settings_general_11)
        }

        // A missing key reads as 0. So 0 or no stored unit shows settings_general_15, and any
        // other stored value shows settings_general_16.
        temperatureEntity.content = ConfigStore.getInt(BundleKeys.temperatureUnitKey(), 0).let {
            ResourceHelper.getString(
                ctx, if (it == 0) StringResourceIds.settings_general_15
                else StringResourceIds.settings_general_16
            )
        }

        joystickEntity.content = ResourceHelper.getString(ctx, DefaultDevice.current().titleResId)

        // The entities were changed in place and the adapter was not told which rows changed, so a
        // full redraw is needed for the new values to appear.
        adapter.notifyDataSetChanged()
    }

    private fun navigateBack() {
        findNavController().popBackStack()
    }

    private fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        // The item is cast as nullable. A null item falls into the null branch below and the click
        // does nothing.
        when ((adapter.getItem(position) as GeneralSettingEntity?)?.type) {

            GeneralSettingType.Appearance -> {
                findNavController().navigate(ResourceIds.action_generalFragment_to_appearanceSettingsFragment)
            }

            GeneralSettingType.Temperature -> {
                findNavController().navigate(ResourceIds.action_generalFragment_to_tempSettingsFragment)
            }

            GeneralSettingType.JoystickControl -> {
                findNavController().navigate(ResourceIds.action_generalFragment_to_joystickControlFragment)
            }

            GeneralSettingType.Language -> {
                findNavController().navigate(ResourceIds.action_generalFragment_to_languageSettingsFragment)
            }

            null -> {

            }

        }

    }

    companion object
}
