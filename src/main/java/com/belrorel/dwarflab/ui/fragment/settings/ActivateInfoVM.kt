/*
 * Loads the connected device's activation status from the network and publishes it through
 * statusLiveData. The request runs on the IO dispatcher and needs both a non-blank MAC and a
 * non-blank serial number from the app's current device info. Only a non-null response body is
 * posted.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.activate.ActivateStatus
import com.belrorel.dwarflab.net.NetApi
import com.belrorel.lib_base.base.BaseViewModel
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.ServiceLocator
import unnamed.log

class ActivateInfoVM : BaseViewModel() {

    private val tag = "ActivateInfoVM"
    var statusLiveData = MutableLiveData<ActivateStatus>()

    override fun loadData() {
        /// 获取激活详细信息
        fetchActivateInfo()
    }

    /**
     * 查询激活信息
     * */
    fun fetchActivateInfo() {
        viewModelScope.launch(AppDispatchers.ioDispatcher) {
            // With no device info yet, nothing is fetched and the LiveData keeps its last value.
            val deviceInfo = App.instance().deviceInfoLiveData.value ?: return@launch
            val deviceMac = deviceInfo.mac?.takeIf { it.isNotBlank() }
            val deviceSn = deviceInfo.sn?.takeIf { it.isNotBlank() }
            if (deviceMac == null || deviceSn == null) {
                log(tag, "设备未提供激活查询标识，跳过激活详情查询")
                return@launch
            }
            try {
                val api = ServiceLocator.get<NetApi>()
                val data = api.fetchActivateStatus(
                    deviceMac,
                    deviceSn
                ).data ?: return@launch
                // Uses postValue because this coroutine runs off the main thread.
                statusLiveData.postValue(data)

            } catch (e: Exception) {
                // Failures are only logged, so observers receive no update.
                log(tag, "getActivateInfo_Exception :${e.message}")


            }
        }

    }

}
