/*
 * Sends a new gender value for the current account to the server on the IO dispatcher, using the
 * inherited userId and userToken. On success it publishes the returned user info to the app-wide
 * userInfoLiveData, and failures go through the inherited error handlers.
 */
package com.belrorel.dwarflab.ui.fragment.user.vm

import androidx.lifecycle.viewModelScope
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.net.NetApi
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.ServiceLocator

class SetGenderVM : AccountBaseVM() {

    override fun loadData() {

    }

    fun updateGender(gender : String){
        viewModelScope.launch(AppDispatchers.ioDispatcher) {
            try {
                val netService = ServiceLocator.get<NetApi>()
                val response = netService.updateUserGender(userId = userId, authorization = userToken, gender = gender)
                // Code 0 marks success; postValue is used because this runs off the main thread,
                // and a null data field publishes nothing.
                if (response.code == 0) {
                    response.data?.let{ App.get().userInfoLiveData.postValue(it) }
                } else {
                    handleErrorMessage(response.code, response.msg)
                }

            } catch (e: Exception) {
                // Any thrown exception is reported with the message resolved for code -1 rather
                // than the exception text.
                handleErrorCode(resolveErrorMessageRes(-1))
            }
        }
    }
}
