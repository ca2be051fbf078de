/*
 * Sends one together-public request and publishes its progress through a state live data: the
 * fetch marks it running, calls the API through the shared network manager's entry helper, then
 * posts the result or the thrown error.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import androidx.lifecycle.viewModelScope
import com.belrorel.dwarflab.data.ext.asLiveData
import com.belrorel.dwarflab.entity.TogetherPublicRequestInfo
import com.belrorel.dwarflab.livedata.StateLiveData
import com.belrorel.dwarflab.net.api.netapi.NetHttpApi
import com.belrorel.lib_base.base.BaseViewModel
import kotlinx.coroutines.launch
import unnamed.NetworkManagerHolder
import unnamed.AppLog

class TogetherPublicViewModel : BaseViewModel() {

    /**
     * Kept private so only this view model changes the state; observers read it through
     * stateLiveData.
     */
    private val state = StateLiveData<Any>()

    val stateLiveData
        get() = state.asLiveData()

    override fun loadData() {

    }

    fun fetchTogetherPublic(info: TogetherPublicRequestInfo) {
        AppLog.d(TAG, "public info:$info")
        viewModelScope.launch {
            try {
                state.running()
                // Tries the recommended network first, then every bound one, then the default
                val result = NetworkManagerHolder.netHttpApiManager.tryAllEntry {
                    // A failed cast throws and is caught below, ending in the error state.
                    val api = it as NetHttpApi
                    api.togetherPublic(info)
                }

                state.postSuccess(result)
            } catch (e: Throwable) {
                e.printStackTrace()
                state.error(e)
            }

        }
    }

    companion object {
        private const val TAG = "TogetherPublicViewModel"
    }
}
