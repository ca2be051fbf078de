/*
 * Holds the log type screen's title as a string resource id, starting at settings_log_14; loadData
 * does nothing.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import androidx.lifecycle.MutableLiveData
import com.belrorel.lib_base.base.BaseViewModel
import unnamed.StringResourceIds

class LogTypeViewModel : BaseViewModel() {
    val titleResId: MutableLiveData<Int> = MutableLiveData(StringResourceIds.settings_log_14)

    override fun loadData() {

    }

    companion object
}
