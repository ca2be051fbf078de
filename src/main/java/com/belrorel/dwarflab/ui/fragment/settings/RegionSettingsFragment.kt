/*
 * Lists every ISO country as a selectable region, sorted by its name in the app's display
 * language, and records the user's pick. loadRegions builds country-only locales and sorts them
 * with a Chinese collator when the display locale is exactly Locale.CHINA, or a US collator
 * otherwise, then feeds them to the adapter. A click stores the country code in ConnectionManager,
 * pauses auto connect, and sets the special region flag. It also writes the code into the previous
 * back stack entry without leaving the screen; only the back image pops it.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrorel.dwarflab.databinding.FragmentRegularSettingsBinding
import com.belrorel.dwarflab.ui.adapter.RegionSettingsAdapter
import com.belrorel.lib_base.base.BaseVMBFragment
import com.belrorel.lib_base.data.local.ConnectionManager
import com.belrorel.lib_base.utils.LanguageUtils
import java.text.Collator
import java.util.Arrays
import java.util.Locale
import unnamed.BundleKeys
import unnamed.LayoutResourceIds
import unnamed.ServiceLocator2
import unnamed.ResourceHelper

class RegionSettingsFragment : BaseVMBFragment<RegionSettingsViewModel, FragmentRegularSettingsBinding>(LayoutResourceIds.fragment_regular_settings) {

    private val adapter = RegionSettingsAdapter()

    override fun onViewModelReady() {
        super.onViewModelReady()
        viewModel.titleResId.observe(viewLifecycleOwner) {
            binding.titleText.text = context?.let { ctx -> ResourceHelper.getString(ctx, it) }
        }
    }

    override fun initData() {
        binding.backImage.setOnClickListener {
            findNavController().popBackStack()
        }
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            // The label is needed because inside run a bare adapter would mean the RecyclerView's
            // own property.
            adapter = this@RegionSettingsFragment.adapter
        }

        loadRegions()
    }

    private fun loadRegions() {
        val displayLocale = LanguageUtils.getLocaleFromContext(requireContext())

        val countries = Locale.getISOCountries()
        Arrays.toString(countries)

        val locales = mutableListOf<Locale>()
        for (countryCode in countries) {
            // An empty language with a two-letter code such as "FR" gives a locale whose only part
            // is the country, so getDisplayCountry yields just the country name.
            val locale = Locale("", countryCode)
            locales.add(locale)
        }

        // 排序
        locales.sortWith { o1, o2 ->
            compareCountries(displayLocale, o1, o2)
        }

        locales.forEach {
            val code = it.country
            val enName = it.getDisplayCountry(Locale.ENGLISH)
            val zhName = it.getDisplayCountry(Locale.CHINA)
        }

        // The adapter gets the same locale that the sort used.
        adapter.displayLocale = displayLocale
        adapter.items = locales
        // position indexes the locales list, which is also the adapter's items, so it picks the
        // clicked country.
        adapter.setOnItemClickListener { quickAdapter, view, position ->
            onRegionClick(locales, adapter, this, quickAdapter, view, position)
        }
    }

    private companion object {
        fun compareCountries(
			    displayLocale: Locale,
			    o2: Locale,
			    o1: Locale
			): Int {
            // Equality is exact: only zh_CN selects the Chinese collator, while other Chinese
            // variants such as zh_TW fall to the US one. The result is negative when the first
            // argument's name sorts first.
            return if (displayLocale == Locale.CHINA) {
                val collator = Collator.getInstance(Locale.CHINA)
                collator.compare(
                    o2.getDisplayCountry(displayLocale),
                    o1.getDisplayCountry(displayLocale)
                )
            } else {
                val collator = Collator.getInstance(Locale.US)
                collator.compare(
                    o2.getDisplayCountry(displayLocale),
                    o1.getDisplayCountry(displayLocale)
                )
            }
        }

        fun onRegionClick(
            locales: MutableList<Locale>,
            adapter: RegionSettingsAdapter,
            fragment: RegionSettingsFragment,
            quickAdapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            val locale = locales[position]
            ConnectionManager.setCountryCode(locale.country)
            adapter.setSelectedPosition(position)
            ServiceLocator2.pauseAutoConnect()

			// For example, picking "JP" or "IL" sets the flag to true, while "FR" clears it, so an
			// earlier special choice does not stay set.
			when (locale.country) {
				"IL" -> {
					ConnectionManager.setSpecialRegion(true)
				}
				"JP" -> {
					ConnectionManager.setSpecialRegion(true)
				}
				else -> {
					ConnectionManager.setSpecialRegion(false)
				}
			}

            val navController = fragment.findNavController()
            navController.previousBackStackEntry?.savedStateHandle?.set(
                BundleKeys.Args.selectedCountry(),
                locale.country
            )
        }
    }
}
