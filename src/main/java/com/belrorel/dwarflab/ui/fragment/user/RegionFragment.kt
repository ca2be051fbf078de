/*
 * Lets the user pick a calling code and region from a list grouped under index letters.
 * loadLetters parses the region JSON into one index entry per group and a flat list of every
 * group's items. initData gives the flat list to the adapter and the letters to the index bar.
 * Choosing a letter scrolls to that group's first row, and tapping a row returns its calling code
 * and region code to the previous screen through its SavedStateHandle.
 */
package com.belrorel.dwarflab.ui.fragment.user

import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrorel.dwarflab.databinding.FragmentPhoneCodeBinding
import com.belrorel.dwarflab.entity.CountryBean
import com.belrorel.dwarflab.entity.RegionEntity
import com.belrorel.dwarflab.ui.adapter.RegionAdapter
import com.belrorel.dwarflab.ui.fragment.user.vm.NullVm
import com.belrorel.dwarflab.ui.widget.index.IndexLayout
import com.belrorel.lib_base.base.BaseVMBFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import unnamed.BundleKeys
import unnamed.LayoutResourceIds
import unnamed.RegionJsonReader

class RegionFragment : BaseVMBFragment<NullVm, FragmentPhoneCodeBinding>(LayoutResourceIds.fragment_phone_code) {

    private val TAG = "PhoneCodeFragment"

    /**
     * One entry per JSON group, in file order; regionItems holds all groups' items concatenated in
     * the same order, so each letter's rows are contiguous.
     */
    var indexList = mutableListOf<String>()

    var regionItems = mutableListOf<RegionEntity>()

    private val regionAdapter: RegionAdapter by lazy { RegionAdapter() }

    override fun initData() {
        loadLetters()

        binding.lvData.layoutManager = LinearLayoutManager(this.requireContext())
        regionAdapter.submitList(regionItems)
        regionAdapter.setOnItemClickListener { _, _, position ->
            regionAdapter.items[position].let {
                findNavController().apply {
                    previousBackStackEntry?.savedStateHandle?.set<String>(BundleKeys.callingCodeKey, it.callingCode)
                    previousBackStackEntry?.savedStateHandle?.set<String>(BundleKeys.regionCodeKey, it.regionCode)
                }.popBackStack()
            }
        }
        binding.lvData.adapter = regionAdapter

        binding.ivBack.setOnClickListener {
            findNavController().popBackStack()
        }

        (binding.indexLayout as IndexLayout).indexBar.setIndexChangeListener { index: String? ->
            // scroll to the first item of the chosen index group
            var targetIndex: Int = -1
            // Keeps the first matching position: with item indexes A, A, B, choosing B gives 2.
            regionAdapter.items.forEachIndexed { ind, o ->
                if (targetIndex == -1 && o.index == index) {
                    targetIndex = ind
                }
            }

            binding.lvData.scrollToPosition(targetIndex)
        }

        (binding.indexLayout as IndexLayout).indexBar.setIndexsList(indexList)
    }

    private fun loadLetters() {
        val jsonString = RegionJsonReader.read(requireContext())
        val gson = Gson()

        // The TypeToken keeps the generic List<CountryBean> type, which erasure would otherwise
        // lose at runtime.
        gson.fromJson<List<CountryBean>>(jsonString, object : TypeToken<List<CountryBean>>() {}.type).forEach {
            indexList.add(it.index)
            regionItems.addAll(it.items)
        }
    }
}
