/*
 * Holds the connection settings title as a string resource id for the fragment to observe, while
 * loadData loads nothing.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import androidx.lifecycle.MutableLiveData
import com.belrorel.lib_base.base.BaseViewModel
import unnamed.StringResourceIds

class ConnectionSettingsViewModel : BaseViewModel() {
    companion object

    val titleLiveData = MutableLiveData<Int>(StringResourceIds.settings_connection_1)

    override fun loadData() {
    }

}
