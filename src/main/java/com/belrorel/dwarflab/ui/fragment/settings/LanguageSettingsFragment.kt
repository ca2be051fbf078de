/*
 * Lists every AppLanguage value, highlights the one LanguageUtils reports as current, and hands a
 * tapped language to LanguageUtils with a callback. When the switch succeeds, the callback
 * restarts the app through AppRestarter. A failure does nothing, and the highlight stays on the
 * tapped row.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrorel.dwarflab.databinding.FragmentRegularSettingsBinding
import com.belrorel.dwarflab.ui.adapter.LanguageSettingsAdapter
import com.belrorel.lib_base.base.BaseVMBFragment
import com.belrorel.lib_base.utils.LanguageUtils
import unnamed.AppLanguage
import unnamed.AppRestarter
import unnamed.LayoutResourceIds

class LanguageSettingsFragment : BaseVMBFragment<LanguageSettingsViewModel, FragmentRegularSettingsBinding>(
    LayoutResourceIds.fragment_regular_settings
) {

    private val adapter = LanguageSettingsAdapter().apply {
        items = ArrayList<AppLanguage>().also { it.addAll(AppLanguage.values()) }
        // requireContext is only evaluated inside this tap handler, not when the adapter is built
        // during fragment construction. The highlight moves before the switch is tried, whatever
        // its outcome.
        setOnItemClickListener { _, _, position ->
            setSelectedPosition(position)
            LanguageUtils.switchAndNotifyIfNonNull(
                items[position],
                LanguageSwitchCallback(),
                requireContext()
            )
        }
    }


    override fun initData() {
        binding.backImage.setOnClickListener { findNavController().popBackStack() }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@LanguageSettingsFragment.adapter
        }
        val selectedLanguage = LanguageUtils.getLanguageType()
        adapter.selectItem(selectedLanguage)
    }

    /**
     * A nested, not inner, class, so it holds no reference to the fragment.
     */
    class LanguageSwitchCallback : LanguageUtils.LanguageChangeCallback {

        override fun onSuccess() {
            AppRestarter.restart()
        }

        override fun onFailure() = Unit

    }
}
