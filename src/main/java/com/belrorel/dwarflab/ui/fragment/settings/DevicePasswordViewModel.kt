/*
 * Drives a device password change and reports its progress as integer states in a LiveData that
 * the screen observes. changeDevicePassword posts STATE_LOADING, then runs the repository call on
 * the IO dispatcher. handleChangeResponse maps the response code to a final state. On success, it
 * stores any returned device name and password through ConnectionManager. An exception thrown by
 * the call becomes STATE_ERROR instead.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import unnamed.DataRepository
import com.belrorel.dwarflab.data.http.request.SetDeviceNameAndPsdRequest
import com.belrorel.dwarflab.data.http.response.SetDeviceNameAndPsdResp
import com.belrorel.lib_base.base.BaseViewModel
import com.belrorel.lib_base.data.bean.ApiDeviceResponse
import com.belrorel.lib_base.data.local.ConnectionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import unnamed.AppLog
/**
 * 设备密码设置 ViewModel
 */
class DevicePasswordViewModel : BaseViewModel() {

    /**
     * State codes posted to resultState; STATE_IDLE is the starting value before any change is
     * requested.
     */
    companion object {
        const val STATE_LOADING = 1
        const val STATE_SUCCESS = 2
        const val STATE_FAILURE = 3
        const val STATE_ERROR = 4
        const val STATE_NETWORK_ERROR = 5
        const val STATE_IDLE = 0
    }

    private val TAG = "DevicePasswordViewModel"

    // 修改结果状态
    private val resultState = MutableLiveData<Int>(STATE_IDLE)

    override fun loadData() {
        // 页面不需要初始化数据
    }

    /**
     * Observers get the last posted state, which is STATE_IDLE until a change is requested.
     */
    fun getResultState(): MutableLiveData<Int> = resultState

    /**
     * 修改设备密码
     * @param deviceName 设备名称
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     */
    fun changeDevicePassword(deviceName: String, oldPassword: String, newPassword: String) {
        // Posted before the coroutine starts, so observers see loading before any result;
        // postValue lets later updates come from the IO thread.
        resultState.postValue(STATE_LOADING)

        // Only the two passwords come from the caller; the first request field is fixed at 0.
        val request = SetDeviceNameAndPsdRequest(0, oldPassword, newPassword)
        // Runs the request off the main thread; every state set from here on uses postValue for
        // that reason.
        viewModelScope.launch(Dispatchers.IO) {
            changePassword(request)
        }
    }

    /**
     * 执行修改密码请求
     * @param request 请求对象
     */
    private suspend fun changePassword(request: SetDeviceNameAndPsdRequest) {
        // An exception thrown by the repository or the handler gives STATE_ERROR, kept apart from
        // failure codes that the device returns.
        try {
            val response = DataRepository.setDeviceNameAndPassword(request)
            coroutineScope {
                handleChangeResponse(response)
            }
        }catch (e: Exception){
            AppLog.d(TAG, "changePassword e: $e")
            resultState.postValue(STATE_ERROR)
        }
    }

    /**
     * 处理修改密码响应
     * @param response 响应对象
     */
    private fun handleChangeResponse(response: ApiDeviceResponse<SetDeviceNameAndPsdResp>) {
        AppLog.d(TAG, "changePassword response: $response")
        // 0 means success, -6 gives the network-error state, and any other code, for example -1,
        // gives STATE_FAILURE.
        when (response.code) {
            0 -> {
                // Credentials are saved only when both the name and the password are non-blank, so
                // the !! below cannot meet null.
                if(!response.data.deviceName.isNullOrBlank()){
                    if (!response.data.devicePwd.isNullOrBlank()) {
                        ConnectionManager.setBlePassword(
                            response.data.deviceName!!,
                            response.data.devicePwd!!,
                        )
                    }
                }
                // Success is posted even when no credentials came back and nothing was saved.
                resultState.postValue(STATE_SUCCESS)
            }

            -6 -> {
                resultState.postValue(STATE_NETWORK_ERROR)
            }

            else -> {
                // 其他错误
                resultState.postValue(STATE_FAILURE)
            }
        }
    }
}
