/*
 * Abstract base ViewModel for account screens that requests email or phone verification codes and
 * turns failures into UI events. Each request runs on the IO dispatcher through the network
 * manager, and success posts true to verifyCodeSentLiveData. Every failure goes through
 * handleError. When a Play Services error code comes with a non-blank server message, that message
 * is posted to serverMessages. Otherwise the code is mapped to a string resource and posted to
 * codeLiveData, and the session is cleared first if the resource is a profile error.
 */
package com.belrorel.dwarflab.ui.fragment.user.vm

import android.os.Looper
import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.net.api.BaseHttpApi
import com.belrorel.dwarflab.net.http.CompatHttpException
import com.belrorel.dwarflab.utils.NonStickyLiveData
import com.belrorel.dwarflab.utils.isProfileErrorCode
import com.belrorel.lib_base.base.BaseViewModel
import com.belrorel.lib_base.base.ServerMessageLiveOwner
import kotlinx.coroutines.launch
import unnamed.NetworkManagerHolder
import unnamed.BundleKeys
import unnamed.ConfigStore
import unnamed.PlayErrorCodes
import unnamed.ServerMessageEvent
import unnamed.AppDispatchers
import unnamed.AppLog
abstract class AccountBaseVM: BaseViewModel() , ServerMessageLiveOwner {
    private val tag = "AccountBaseVM"

    val codeLiveData = NonStickyLiveData<Int>()
    override val serverMessages = NonStickyLiveData<ServerMessageEvent>()
    val phoneSentLiveData = NonStickyLiveData<Boolean>()
    val verifyCodeSentLiveData = NonStickyLiveData<Boolean>()
    /**
     * Read once when the ViewModel is built and empty when there is no session, so these values do
     * not change after clearAccountInfo or a later login.
     */
    val userId = App.appViewModel.loginSession.value?.userId() ?: ""
    val userToken = App.appViewModel.loginSession.value?.userToken() ?: ""
    override fun loadData() {
        App.appViewModel.loginSession.value?.userToken()
    }

    /**
     * 清除登录状态及本地保存的用户账号信息
     */
    fun clearAccountInfo() {
        // The logged-out flag is written before the session LiveData and the stored credentials
        // are cleared.
        ConfigStore.putBoolean(BundleKeys.loggedOutKey(), true)

        // LiveData setValue is allowed only on the main thread, so background callers use
        // postValue, which applies later. On the main thread the assignment is immediate, so
        // observers see null before this method returns.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            App.appViewModel.loginSession.postValue(null)
            App.appViewModel.userInfoLiveData.postValue(null)
        } else {
            App.appViewModel.loginSession.value = null
            App.appViewModel.userInfoLiveData.value = null
        }


        //清空用户信息
        ConfigStore.putString(BundleKeys.userTokenKey(), null)
        ConfigStore.putString(BundleKeys.userIdKey(), null)

        AppLog.log(tag, "清空用户账号信息，clearAccountInfo!")
    }


    protected fun resolveErrorMessageRes(code: Int): Int {
        return App.appViewModel.errorMessageRes(code)
    }

    /**
     * The argument is a string resource id from resolveErrorMessageRes, not the raw server code,
     * so isProfileErrorCode is tested against that resource id.
     */
    protected fun handleErrorCode(@StringRes value: Int) {
        if (isProfileErrorCode(value)) {
            clearAccountInfo()
        }
        codeLiveData.postValue(value)
    }

    protected fun handleError(error: Throwable) {
        when (error) {
            is BaseHttpApi.ErrorWithCode -> {
                // Both conditions must hold; a Play Services code with a null or blank message
                // falls back to the locally mapped resource.
                if (PlayErrorCodes.isPlayServicesErrorCode(error.code) && !error.msg.isNullOrBlank()) {
                    serverMessages.postValue(
                        ServerMessageEvent(
                            error.code,
                            error.msg.orEmpty()
                        )
                    )
                } else {
                    handleErrorCode(resolveErrorMessageRes(error.code))
                }
            }
            is CompatHttpException -> {
                handleErrorCode(resolveErrorMessageRes(error.errorCode))
            }
            else -> {
                // Any other throwable, such as an IO failure, is mapped as code -1.
                handleErrorCode(resolveErrorMessageRes(-1))
            }
        }
    }

    fun handleErrorMessage(code: Int?, msg: String?) {
        // A null code is treated as -1, the same value handleError uses for unrecognised
        // exceptions.
        val effectiveCode = code ?: -1
        if (PlayErrorCodes.isPlayServicesErrorCode(effectiveCode) && !msg.isNullOrBlank()) {
            serverMessages.postValue(
                ServerMessageEvent(
                    effectiveCode,
                    msg
                )
            )
        } else {
            handleErrorCode(resolveErrorMessageRes(effectiveCode))
        }
    }

    fun sendEmailVerifyCode(type: Int, email: String, captchaVerifyParam: String?) {
        // Without a captcha parameter the method returns silently, so neither
        // verifyCodeSentLiveData nor an error LiveData emits.
        captchaVerifyParam?:return
        viewModelScope.launch(AppDispatchers.ioDispatcher) {
            runCatching {
                // The result is only logged; any exception thrown here is caught by runCatching
                // and routed to onFailure.
                val result = NetworkManagerHolder.networkManager.tryAllEntry { api ->
                    api.getEmailCode(type, email, captchaVerifyParam)
                }
                AppLog.d(tag, "sendEmailVercode result:$result")
                verifyCodeSentLiveData.postValue(true)
            }.onFailure {
                AppLog.e(tag, "sendEmailVercode error:${it.message}")
                handleError(it)
            }
        }
    }

    fun sendPhoneVerifyCode(type: Int, countryCode: String, phone: String, captchaVerifyParam: String?) {
        captchaVerifyParam?:return
        viewModelScope.launch(AppDispatchers.ioDispatcher) {
            runCatching {
                val result = NetworkManagerHolder.networkManager.tryAllEntry { api ->
                    api.getPhoneCode(type, phone, countryCode, captchaVerifyParam)
                }
                AppLog.d(tag, "sendPhoneVercode result:$result")
                // This uses the same verifyCodeSentLiveData as the email path, so an observer
                // cannot tell which kind of code was sent.
                verifyCodeSentLiveData.postValue(true)
            }.onFailure {

                AppLog.e(tag, "sendPhoneVercode error:${it.message}")
                handleError(it)
            }
        }
    }
}
