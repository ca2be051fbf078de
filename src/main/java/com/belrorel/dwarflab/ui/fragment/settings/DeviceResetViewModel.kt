/*
 * Runs a device reset and reports its progress as integer codes in resetState. resetDevice posts 1
 * and sends the reset request on the IO dispatcher. After the request returns it posts 3 and
 * starts polling, whatever the response code; it posts 2 only if the call throws. Polling asks for
 * the reset state once a second. The first response with code 0 and isReseted posts 4 and ends the
 * loop; if none arrives within the timeout, it posts 5.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belrorel.lib_base.base.BaseViewModel
import com.belrorel.lib_base.data.local.ConnectionManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.DataRepository
import unnamed.AppLog
class DeviceResetViewModel : BaseViewModel() {

    companion object {
        private const val MODULE_NAME = "DeviceResetViewModel"
    }

    /**
     * Starts at 0. Writes use postValue because they come from the IO dispatcher coroutines.
     */
    val resetState = MutableLiveData(0)

    override fun loadData() {
    }

    // Polls the reset state every second for up to 30 seconds
    fun startResetPolling() {
        viewModelScope.launch(AppDispatchers.ioDispatcher) {
            // This flag is both the stop condition of the loop and the guard against posting 4
            // more than once.
            var isFirstSuccess = true
            val interval = 1000L
            var elapsed = 0L
            val timeout = 30000L

            // With these values the loop runs at most 30 times (30000 / 1000). Elapsed counts only
            // the delays, not request time, so real time can exceed 30 seconds.
            while (elapsed < timeout && isFirstSuccess) {
                try {
                    val response = DataRepository.getResetState()
                    AppLog.log(MODULE_NAME, response.toString())
                    if (response.code == 0) {
                        AppLog.log(MODULE_NAME, "重置成功: ")
                        if (response.data.isReseted && isFirstSuccess) {
                            val deviceName = response.data.deviceName;
                            val devicePwd = response.data.devicePwd;
                            // The BLE password is stored only when both fields are non-blank, but
                            // state 4 is posted either way.
                            if (!deviceName.isNullOrBlank() && !devicePwd.isNullOrBlank()) {
                                ConnectionManager.setBlePassword(deviceName, devicePwd)
                            }

                            resetState.postValue(4)
                            isFirstSuccess = false
                        }
                    }
                } catch (e: Exception) {
                    // Exceptions from a single poll are swallowed, so polling continues until
                    // success or timeout.
                    e.message
                }

                delay(interval)
                elapsed += interval
            }

            // No successful reset was reported before the timeout
            if (isFirstSuccess) {
                resetState.postValue(5)
            }
        }
    }


    fun resetDevice() {
        resetState.postValue(1)
        viewModelScope.launch(AppDispatchers.ioDispatcher) {
            try {
                val response = DataRepository.resetDeviceInfo()
                AppLog.log(response.toString())

                resetState.postValue(3)
                // Polling launches its own coroutine, so this returns at once. It starts even when
                // the response code is not 0.
                startResetPolling()
                if (response.code == 0) {
                    Log.d(MODULE_NAME, "修改成功: ")
                }
            } catch (e: Exception) {
                // Only an exception leads to state 2; a non-zero response code still follows the
                // path through 3.
                resetState.postValue(2)
            }
        }
    }
}
