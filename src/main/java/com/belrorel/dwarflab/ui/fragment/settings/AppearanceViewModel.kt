package com.belrorel.dwarflab.ui.fragment.settings

import androidx.lifecycle.MutableLiveData
import com.belrorel.lib_base.base.BaseViewModel
import unnamed.StringResourceIds

/**
 * Holds only the appearance page's title resource, and loadData does nothing.
 */
class AppearanceViewModel : BaseViewModel() {
    val titleResId: MutableLiveData<Int> = MutableLiveData(StringResourceIds.settings_general_3)
    override fun loadData() {
        //nothing to do...
    }
}
