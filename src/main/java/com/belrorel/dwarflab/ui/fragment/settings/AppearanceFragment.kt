/*
 * Lets the user choose a dark, light or follow-system appearance. The choice is stored in
 * DeviceSettings.appearance as 0 for dark, 1 for light and 2 for auto, and applied through
 * AppCompatDelegate night mode. Each row's click handler first updates the three checkboxes and
 * the tip, then stores and applies the mode only if the stored value differs. At setup, a
 * simulated click on the row matching the stored value restores the checkboxes without applying
 * the mode again.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import android.annotation.SuppressLint
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.navigation.fragment.findNavController
import com.belrorel.dwarflab.databinding.FragmentAppearanceBinding
import unnamed.DeviceSettings
import unnamed.LayoutResourceIds
import unnamed.StringResourceIds
import unnamed.ResourceHelper

class AppearanceFragment :
    com.belrorel.lib_base.base.BaseVMBFragment<AppearanceViewModel, FragmentAppearanceBinding>(
        LayoutResourceIds.fragment_appearance
    ) {
    @SuppressLint("SetTextI18n")
    override fun initData() {
        val currentDeviceAppearance = DeviceSettings.appearance
        val currentSystemAppearance = AppCompatDelegate.getDefaultNightMode()
        binding.apply {
            backButton.setOnClickListener { findNavController().popBackStack() }
            titleText.text = ResourceHelper.getString(requireContext(), StringResourceIds.settings_general_3)
            darkLayout.setOnClickListener {
                darkCheckBox.setChecked(true)
                autoCheckBox.setChecked(false)
                lightCheckBox.setChecked(false)
                tipText.visibility = View.GONE
                //外观设置没改变，则不用执行操作了
                if (DeviceSettings.appearance == 0) return@setOnClickListener
                DeviceSettings.appearance = 0
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }
            autoLayout.setOnClickListener {
                autoCheckBox.setChecked(true)
                lightCheckBox.setChecked(false)
                darkCheckBox.setChecked(false)
                // The tip shows only for the follow-system option; the other two handlers hide it.
                tipText.visibility = View.VISIBLE
                if (DeviceSettings.appearance == 2) return@setOnClickListener
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                DeviceSettings.appearance = 2
            }
            lightLayout.setOnClickListener {
                lightCheckBox.setChecked(true)
                darkCheckBox.setChecked(false)
                autoCheckBox.setChecked(false)
                tipText.visibility = View.GONE
                if (DeviceSettings.appearance == 1) return@setOnClickListener
                DeviceSettings.appearance = 1
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }

            //配置默认选项状态
            when (currentDeviceAppearance) {
                // Example: a stored value of 2 clicks autoLayout, which checks auto, shows the tip
                // and returns early. Any value other than 0, 1 or 2 falls back to dark, and that
                // click stores 0 and applies night mode.
                0 -> darkLayout.performClick()
                2 -> autoLayout.performClick()
                1 -> lightLayout.performClick()
                else -> darkLayout.performClick()
            }
        }
    }

    companion object
}
