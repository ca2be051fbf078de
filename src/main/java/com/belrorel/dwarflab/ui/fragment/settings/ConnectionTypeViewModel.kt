/*
 * Holds the connection screen's title string id and the connection type picked but not yet saved,
 * where null means nothing has been picked yet.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import androidx.lifecycle.MutableLiveData
import com.belrorel.dwarflab.entity.ConnectType
import com.belrorel.lib_base.base.BaseViewModel
import unnamed.StringResourceIds

class ConnectionTypeViewModel : BaseViewModel() {

    val titleData = MutableLiveData(StringResourceIds.settings_connection_1)

    var selectedType: ConnectType? = null

    override fun loadData() {
    }

    companion object
}
