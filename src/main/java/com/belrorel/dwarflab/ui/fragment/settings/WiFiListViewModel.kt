/*
 * Holds the list screen's title as a string resource id, starting at connect_sta_14.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import androidx.lifecycle.MutableLiveData
import com.belrorel.dwarflab.R
import com.belrorel.lib_base.base.BaseViewModel

class WiFiListViewModel : BaseViewModel() {

    val statusText = MutableLiveData(R.string.connect_sta_14)

    override fun loadData() {

    }
}
