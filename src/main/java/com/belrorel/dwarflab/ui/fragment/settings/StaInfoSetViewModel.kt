/*
 * Exposes one title, a string resource id, as LiveData; loadData is empty, so nothing here changes
 * it.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import androidx.lifecycle.MutableLiveData
import com.belrorel.lib_base.base.BaseViewModel
import unnamed.StringResourceIds

class StaInfoSetViewModel : BaseViewModel() {
    val titleLiveData = MutableLiveData(StringResourceIds.settings_general_3)

    override fun loadData() {
    }
}
