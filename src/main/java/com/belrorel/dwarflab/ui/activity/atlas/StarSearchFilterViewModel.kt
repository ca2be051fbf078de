/*
 * Holds the saved search filters as a StateFlow that starts from StartSearchFilterInfo.saveList.
 * setSaveList replaces the whole list, and collectors of saveList receive the new value; loadData
 * does nothing.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import com.belrorel.lib_base.base.BaseViewModel
import com.belrorel.lib_base.data.bean.StartSearchFilterInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class StarSearchFilterViewModel : BaseViewModel() {

    private val saveListState = MutableStateFlow(StartSearchFilterInfo.saveList)
    val saveList: StateFlow<List<StartSearchFilterInfo>> = saveListState.asStateFlow()

    override fun loadData() {
    }

    fun setSaveList(result: List<StartSearchFilterInfo>) {
        saveListState.value = result
    }

}
