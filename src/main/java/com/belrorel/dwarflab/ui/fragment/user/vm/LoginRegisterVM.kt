package com.belrorel.dwarflab.ui.fragment.user.vm

import androidx.databinding.ObservableInt
import androidx.lifecycle.viewModelScope
import com.belrorel.dwarflab.entity.user_info.RegisterStatus
import com.belrorel.dwarflab.utils.NonStickyLiveData
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.AppLog
import unnamed.NetworkManagerHolder

/**
 * The account entry screen: which kind of account is typed (0 e-mail, 1 phone) and whether it is
 * already registered.
 */
class LoginRegisterVM : AccountBaseVM() {
    private val tag = "LoginRegisterVM"

    val loginType = ObservableInt(0)

    /** [loginType] under the name the layout binds. */
    val mode: ObservableInt
        get() = loginType

    val registerStatusLiveData = NonStickyLiveData<Boolean>()

    /** Asks the server whether [account] is registered; the login type is sent as its type. */
    fun checkRegisterStatus(account: String) {
        viewModelScope.launch(AppDispatchers.ioDispatcher) {
            runCatching {
                val result = NetworkManagerHolder.networkManager.tryAllEntry { api ->
                    api.getRegisterStatus(account, loginType.get())
                }
                AppLog.d(tag, "checkRegisterStatus result:$result")
                registerStatusLiveData.postValue((result as? RegisterStatus)?.registed == true)
            }.onFailure {
                AppLog.e(tag, "checkRegisterStatus error:${it.message}")
                handleError(it)
            }
        }
    }
}
