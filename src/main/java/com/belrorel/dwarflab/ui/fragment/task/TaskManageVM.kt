/*
 * Exposes the app-wide current type through mediator, seeded from currentTypeLiveData or
 * AppConfig.defaultType() and then following every value that source emits; resetLoginState posts
 * false to phoneSentLiveData.
 */
package com.belrorel.dwarflab.ui.fragment.task

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.ui.fragment.settings.SupportViewModel
import unnamed.AppConfig

class TaskManageVM: SupportViewModel() {

    private val tag = "TaskManageVM"

    val mediator: MediatorLiveData<Int?> = MediatorLiveData()

    val typeLiveData = MutableLiveData<Int?>()
    var type = -1

    init {
        // The seed gives observers a value before the source emits; a later null from the source
        // replaces it.
        mediator.value = App.appViewModel.currentTypeLiveData.value ?: AppConfig.defaultType()
        mediator.addSource(App.appViewModel.currentTypeLiveData) { data: Int? ->
            mediator.setValue(data)
        }
    }

    fun resetLoginState() = phoneSentLiveData.postValue(false)

    override fun loadData() {

    }

}
