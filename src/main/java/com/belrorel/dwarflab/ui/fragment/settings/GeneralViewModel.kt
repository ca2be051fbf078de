/*
 * Supplies the general settings title as LiveData, fixed at settings_general_1. loadData does no
 * work.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import androidx.lifecycle.MutableLiveData
import com.belrorel.lib_base.base.BaseViewModel
import unnamed.StringResourceIds

class GeneralViewModel : BaseViewModel() {
    val titleRes = MutableLiveData(StringResourceIds.settings_general_1)

    override fun loadData() {
        // ignored
    }
}
