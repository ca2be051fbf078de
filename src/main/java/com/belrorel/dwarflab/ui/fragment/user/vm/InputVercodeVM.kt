/*
 * Checks an email or phone verification code against the server and, depending on the type value,
 * either exposes the returned verify token, deactivates the account or binds the phone to the
 * current user. Both check methods run on the IO dispatcher inside viewModelScope, and the private
 * suspend helpers are called from within those coroutines, so their exceptions land in the same
 * catch block. Outcomes are posted to LiveData, and failures go through the base class's
 * handleErrorMessage or handleErrorCode.
 */
package com.belrorel.dwarflab.ui.fragment.user.vm

import androidx.annotation.WorkerThread
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.net.NetApi
import com.belrorel.dwarflab.net.api.BaseHttpApi
import com.belrorel.dwarflab.net.api.netapi.NetHttpApi
import com.belrorel.dwarflab.ui.fragment.settings.SupportViewModel
import com.belrorel.dwarflab.utils.NonStickyLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.HttpClient
import unnamed.NetworkManagerHolder
import java.util.Objects
import unnamed.AppLog
class InputVercodeVM : SupportViewModel() {

    private val tag = "InputVercodeVM"

    /**
     * Only ever posted true, after deactivateUser returns code 0; failures never post false here.
     */
    val deleteAccountResult = MutableLiveData<Boolean>()

    /**
     * Only ever posted true, after bindIdentifier returns code 0.
     */
    val verifyResult = MutableLiveData<Boolean>()

    override fun loadData() {
    }

    /**
     * Receives the verify token whenever the type is not handled inside this class: email types
     * other than 2, and phone types other than 2 or 3.
     */
    val verifyTokenLiveData = NonStickyLiveData<String>()

    /**
     * 验证手机账号
     */
    @WorkerThread
    private suspend fun verifyPhoneAccount(phone: String, verifyToken: String, countryCode: String) {
        // If no user info is loaded, an empty uid is sent.
        val uid = App.getInstance().getUserInfo().value?.let { it.userId } ?: ""
        val result = HttpClient.create(NetApi::class.java).bindIdentifier(
            userToken,
            phone,
            1,
            uid,
            verifyToken,
            countryCode
        )
        Objects.toString(result)
        // Code 0 counts as success; any other code is passed with its message to
        // handleErrorMessage.
        if (result.code == 0) {
            verifyResult.postValue(true)
        } else {
            handleErrorMessage(result.code, result.msg)
        }
    }

    /**
     * 校验邮箱验证码
     */
    fun checkEmailVercode(type: Int, code: String, email: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val result = NetworkManagerHolder.networkManager.tryAll { api: NetHttpApi ->
                    api.checkEmailVercode(type, code, email)
                }
                AppLog.log(tag, "checkEmailVercode type:$type code:<redacted> email:$email result:$result")
                // Type 2 means deletion: the token is used at once to deactivate the account, so
                // the UI gets deleteAccountResult instead of the token.
                if (type == 2) {
                    deleteAccount(email, result.verifyToken)
                } else {
                    verifyTokenLiveData.postValue(result.verifyToken)
                }
            } catch (e: Exception) {
                AppLog.error(tag, "checkEmailVercode Exception:${e.message}", e)
                // Errors carrying a server code show that message; any other exception maps to the
                // generic -1 message resource.
                if (e is BaseHttpApi.ErrorWithCode) {
                    handleErrorMessage(e.code, e.msg)
                } else {
                    handleErrorCode(resolveErrorMessageRes(-1))
                }
            }
        }
    }

    /**
     * 校验验证码
     */
    fun checkPhoneVercode(type: Int, code: String, phone: String, countryCode: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val result = NetworkManagerHolder.networkManager.tryAll { api: NetHttpApi ->
                    api.checkPhoneVercode(type, code, phone)
                }
                AppLog.log(tag, "checkPhoneVercode type:$type code:<redacted> phone:$phone countryCode:$countryCode result:$result")
                // For example, type 3 with a valid code binds the phone using countryCode, which
                // is used only on this path.
                when (type) {
                    2 -> {
                        //删除手机账号
                        deleteAccount(phone, result.verifyToken)
                    }

                    3 -> {
                        verifyPhoneAccount(phone, result.verifyToken, countryCode)
                    }

                    else -> {
                        verifyTokenLiveData.postValue(result.verifyToken)
                    }

                }
            } catch (e: Exception) {
                AppLog.error(tag, "checkPhoneVercode Exception:${e.message}", e)
                if (e is BaseHttpApi.ErrorWithCode) {
                    handleErrorMessage(e.code, e.msg)
                } else {
                    handleErrorCode(resolveErrorMessageRes(-1))
                }

            }
        }
    }

    /**
     * 删除账号
     */
    @WorkerThread
    private suspend fun deleteAccount(phone: String, verifyToken: String) {
        // The phone parameter also receives an email address when called from checkEmailVercode.
        val uid = App.getInstance().getUserInfo().value?.let { it.userId } ?: ""
        val result =
            HttpClient.create(NetApi::class.java)
                .deactivateUser(userToken, phone, uid, verifyToken)
        AppLog.log(tag, "deleteAccount result:$result ")
        if (result.code == 0) {
            deleteAccountResult.postValue(true)
        } else {
            handleErrorMessage(result.code, result.msg)
        }
    }
}
