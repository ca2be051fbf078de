/*
 * Base view model whose loadData the fragment base calls on each view creation; clearing it
 * unregisters it.
 */
package com.belrorel.lib_base.base

import androidx.lifecycle.ViewModel
import unnamed.TaggedLiveDataRegistry

abstract class BaseViewModel : ViewModel() {

    override fun onCleared() {
        super.onCleared()
        // 当ViewModel被清除时，注销所有LiveData
        TaggedLiveDataRegistry.unregister(this)
    }

    abstract fun loadData()
}
