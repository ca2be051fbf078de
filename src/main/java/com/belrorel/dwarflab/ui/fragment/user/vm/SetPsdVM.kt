/*
 * Drives password screens for account registration and password reset, plus an e-mail subscribe
 * request sent with the session token. Each request runs in viewModelScope on the IO dispatcher
 * and treats only code 0 as success. Any other code goes to the inherited error handler, and an
 * exception maps to the message for code -1. Registration then calls fetchUserInfo in the same
 * coroutine, so the app-wide session and user info are posted before loginLiveData reports true.
 */
package com.belrorel.dwarflab.ui.fragment.user.vm

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.entity.user_info.getLoginWay
import com.belrorel.dwarflab.entity.user_info.LoginInfo
import com.belrorel.dwarflab.entity.user_info.UserInfo
import com.belrorel.dwarflab.net.NetApi
import com.belrorel.dwarflab.utils.NonStickyLiveData
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.ConfigStore
import unnamed.LoginSession
import unnamed.ServiceLocator
import unnamed.BundleKeys

class SetPsdVM : AccountBaseVM() {
    private val tag = "SetPsdVM"
    /**
     * Set to true only at the end of a successful fetchUserInfo, after the session and user info
     * have been posted.
     */
    val loginLiveData = NonStickyLiveData<Boolean>()
    val psdLiveData = MutableLiveData<Boolean>()
    val statusLiveData = MutableLiveData<Boolean>()

    fun registerPsd(account: String, type: Int, psd: String, token: String, countryCode: String) {
        viewModelScope.launch(AppDispatchers.ioDispatcher) {
            try {
                val netApi = ServiceLocator.get<NetApi>()
                val result = netApi.registerAccount(account, type, psd, token, countryCode)
                // A null code counts as failure just like a non-zero one and reaches
                // handleErrorMessage.
                if (result.code != null && result.code == 0) {
                    // A missing serverInfo or region becomes an empty string, so needBindPhone
                    // posts false.
                    val region = result.serverInfo?.region?:""
                    // A success response without data ends the coroutine here, with no LiveData
                    // posted and no error reported.
                    val loginInfo = result.data?:return@launch
                    loginInfo.region = region
                    // An e-mail sign-up on the China region's server binds a phone next.
                    App.appViewModelInstance.needBindPhone.postValue("cn" == region && loginInfo.getLoginWay() != 1)
                    App.appViewModelInstance.defaultPhoneLogin.postValue(loginInfo.getLoginWay() == 1)
                    // Login info is stored before the user-info request, so it stays stored even
                    // if that request fails.
                    ConfigStore.put(BundleKeys.Args.loginInfoKey(), loginInfo)
                    fetchUserInfo(loginInfo.accessToken, loginInfo.userId,loginInfo)
                    return@launch
                }
                handleErrorMessage(result.code, result.msg)
            } catch (e: Exception) {
                val msg = e.message
                // Any exception, from the network or from reading the response, is reported with
                // the single message resolved for code -1.
                handleErrorCode(
                    resolveErrorMessageRes(-1)
                )
            }
        }
    }

    fun resetPsd(account: String, type: Int, psd: String, token: String) {
        viewModelScope.launch(AppDispatchers.ioDispatcher) {
            try {
                val netApi = ServiceLocator.get<NetApi>()
                val result = netApi.resetPassword(account, type, psd, token)
                if (result.code != null && result.code == 0) {
                    psdLiveData.postValue(true)
                    return@launch
                }
                handleErrorMessage(result.code, result.msg)
            } catch (e: Exception) {
                val msg = e.message
                handleErrorCode(
                    resolveErrorMessageRes(-1)
                )
            }
        }
    }

    fun verifyToken() {
        viewModelScope.launch(AppDispatchers.ioDispatcher) {
            try {
                // Without a session the token falls back to an empty string and the request is
                // still sent.
                val token = App.appViewModelInstance.loginSessionLiveData.value?.token?:""
                val netApi = ServiceLocator.get<NetApi>()
                val result = netApi.subscribeEmail(token)
                if (result.code != null && result.code == 0) {
                    statusLiveData.postValue(true)
                    return@launch
                }
                handleErrorMessage(result.code, result.msg)
            } catch (e: Exception) {
                val msg = e.message
                handleErrorCode(
                    resolveErrorMessageRes(-1)
                )
            }
        }
    }

    override fun loadData() {

    }

    // A failed request and a non-zero response code are both reported.
    suspend fun fetchUserInfo(accessToken: String, userId: String, loginInfo: LoginInfo) {
        try {
            val netApi = ServiceLocator.get<NetApi>()
            val result = netApi.fetchUserInfo(accessToken, userId)
            // A non-zero code falls through to the error report below.
            if (result.code != null && result.code == 0) {
                val userInfoResult:UserInfo? = result.data
                // postValue is needed because this runs on the IO dispatcher, where setValue would
                // throw; the session is posted before the user info.
                App.appViewModelInstance.loginSessionLiveData.postValue(
                    LoginSession(accessToken, userId,loginInfo))
                App.appViewModelInstance.userInfoLiveData.postValue(userInfoResult)
                ConfigStore.put(BundleKeys.Args.userInfoKey(), userInfoResult)
                val serverInfo = result.serverInfo
                if (serverInfo != null) {
                    // Posts true only when the server region is exactly "cn"; when serverInfo is
                    // absent the region value is left unchanged.
                    App.appViewModelInstance.regionLiveData.postValue("cn" == serverInfo.region)
                    Log.d(tag, "getUserInfo serverInfo:$serverInfo")
                }
                loginLiveData.postValue(true)
                return
            }
            handleErrorMessage(result.code, result.msg)
        } catch (e: Exception) {
            handleErrorCode(
                resolveErrorMessageRes(-1)
            )
        }
    }
}
