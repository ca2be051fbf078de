/*
 * Holds a location, an address text and switch flags for UI binding. The two setters post the new
 * flag value and pass it on to UserInfoProvider. Because they use postValue, they can be called
 * off the main thread, and observers get the value on a later main-thread pass.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import android.location.Location
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.belrorel.lib_base.base.BaseViewModel
import unnamed.UserInfoProvider

class LocationViewModel : BaseViewModel() {
    val location = MutableLiveData<Location>()
    val addressText = ObservableField<String>()
    val switchOn = MutableLiveData(true)
    val switchOff = MutableLiveData(false)
    val secondaryOn = MutableLiveData(true)
    val secondaryOff = MutableLiveData(false)

    override fun loadData() {
    }
    fun setPrimaryEnabled(on: Boolean) {
        switchOn.postValue(on)
        UserInfoProvider.setPrimaryLocation(on)
    }

    fun setSecondaryEnabled(enabled: Boolean) {
        secondaryOn.postValue(enabled)
        UserInfoProvider.setSecondaryLocation(enabled)
    }
}
