/*
 * Supplies the region screen's title resource id, settings_connection_10, and loads no other data.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import androidx.lifecycle.MutableLiveData
import com.belrorel.lib_base.base.BaseViewModel
import unnamed.StringResourceIds

class RegionSettingsViewModel : BaseViewModel() {
	val titleResId: MutableLiveData<Int> = MutableLiveData(StringResourceIds.settings_connection_10)

    override fun loadData() = Unit
}
