/*
 * Sends a device rename request and reports progress through one integer LiveData that the UI
 * observes. changeDeviceName posts 1 at once and runs the repository call on the IO dispatcher. It
 * then switches to the main dispatcher to read the response code. On code 0 it removes the stored
 * BLE password for the old name, saves the returned name and password when both are non-blank, and
 * posts 2. Any other code posts 3, and any exception posts 4.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belrorel.dwarflab.data.http.request.SetDeviceNameAndPsdRequest
import com.belrorel.lib_base.base.BaseViewModel
import com.belrorel.lib_base.data.local.ConnectionManager
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppDispatchers
import unnamed.DataRepository
import unnamed.AppLog
class DeviceNameViewModel : BaseViewModel() {
    // 网络请求状态
    val status = MutableLiveData<Int>(0)// 0:初始化状态；1:请求开始；2：修改名字成功，3:修改名字失败；4：请求失败
    companion object {
        private const val TAG = "DeviceNameViewModel"
    }

    override fun loadData() {
    }

    /**
     * oldName:修改前的设备名字
     */
    fun changeDeviceName(oldName: String, newName: String, password: String) {
        // Posted before the coroutine is launched, so observers can show a loading state while the
        // request is still queued.
        status.postValue(1)
        val setDeviceNameAndPasswordRequest = SetDeviceNameAndPsdRequest(
            mode = 1,
            oldValue = oldName,
            newValue = newName
        )
            viewModelScope.launch(AppDispatchers.ioDispatcher) {
                try {
                    val devicePasswordResponse =
                        DataRepository.setDeviceNameAndPassword(setDeviceNameAndPasswordRequest)
                    withContext(AppDispatchers.mainDispatcher) {
                        AppLog.log(TAG, "changeDeviceName response: $devicePasswordResponse")
                        if (devicePasswordResponse.code == 0) {
                            // 更新本地保存的设备信息
                            ConnectionManager.removeBlePassword(oldName)

                            // Both returned fields must be non-blank. If either is blank, the old
                            // entry is still removed, nothing replaces it, and state 2 is still
                            // posted.
                            if (!devicePasswordResponse.data.deviceName.isNullOrBlank()
                                && !devicePasswordResponse.data.devicePwd.isNullOrBlank()
                            )
                                ConnectionManager.setBlePassword(
                                    devicePasswordResponse.data.deviceName!!,
                                    devicePasswordResponse.data.devicePwd!!
                                )
                            status.postValue(2)

                            Log.d(TAG, "修改成功: ")
                        }  else {
                            status.postValue(3)
                        }
                    }
                } catch (e: Exception) {
                    // This catch also covers exceptions thrown inside the withContext block, so
                    // those end in state 4 as well.
                    AppLog.log(TAG, "changeDeviceName e: $e")
                    status.postValue(4)
                }
            }
    }
}
