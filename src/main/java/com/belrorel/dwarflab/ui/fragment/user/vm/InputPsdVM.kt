/*
 * Handles password login: login() runs on the IO dispatcher, calls the login and server-info
 * endpoints through tryAllEntry, publishes a LoginSession on the main thread, stores the login
 * info with its region, then fetches and stores the user profile before posting true to
 * loginResult. Errors in each step are logged and passed to handleError, and a failure inside
 * fetchUserInfo is caught there, so login still posts true.
 */
package com.belrorel.dwarflab.ui.fragment.user.vm

import android.os.Looper
import androidx.lifecycle.viewModelScope
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.entity.user_info.getLoginWay
import com.belrorel.dwarflab.data.ext.getMainHandler
import com.belrorel.dwarflab.net.api.netapi.NetHttpApi
import com.belrorel.dwarflab.utils.NonStickyLiveData
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BundleKeys
import unnamed.ConfigStore
import unnamed.AppDispatchers
import unnamed.LoginSession
import unnamed.NetworkManagerHolder
import unnamed.AppLog
class InputPsdVM : AccountBaseVM() {

    private val tag = "InputPsdVM"
    /**
     * Only ever receives true, after the whole login sequence finishes; failures never post false
     * and go to handleError instead.
     */
    val loginResult = NonStickyLiveData<Boolean>()

    override fun loadData() {

    }


    /**
     * Runs in the caller's coroutine context, which is the IO dispatcher when called from login.
     */
    suspend fun fetchUserInfo(userId: String) {

        try {
            val userInfo = NetworkManagerHolder.manager.tryAllEntry(firstUsePingServer = true) { api: NetHttpApi ->
                api.getUserInfo(userId)
            }
            App.instance.userInfoLiveData.postValue(userInfo)
            ConfigStore.put(BundleKeys.Args.userInfoKey(), userInfo)
            AppLog.info(tag, "getUserInfo result:$userInfo")
        } catch (t: Throwable) {
            AppLog.error(tag, "getUserInfo error:${t.message}")
            handleError(t)
        }
    }

    fun login(identifier: String, type: Int, psd: String) {

        viewModelScope.launch(AppDispatchers.ioDispatcher) {

            try {
                val loginInfo = NetworkManagerHolder.manager.tryAllEntry(firstUsePingServer = true) { api: NetHttpApi ->
                    api.login(identifier, type, psd)
                }

                // Requested only after login succeeds; its region is copied onto loginInfo before
                // that is stored.
                val serverInfo = NetworkManagerHolder.manager.tryAllEntry(firstUsePingServer = true) { api: NetHttpApi ->
                    api.getServerInfo()
                }

                val token = loginInfo.accessToken
                // The main-dispatcher switch suspends until the session assignment is done, then
                // execution continues on the IO dispatcher.
                withContext(AppDispatchers.mainDispatcher.immediate) {
                    val sessionData = App.instance.loginSessionLiveData
                    val session = LoginSession(token, loginInfo.userId, loginInfo)
                    // Only touch the LiveData on the main thread, and only when the session changed
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        if (sessionData.value != session) {
                            sessionData.value = session
                        }
                    } else {
                        getMainHandler().post {
                            if (sessionData.value != session) {
                                sessionData.value = session
                            }
                        }
                    }
                }

                loginInfo.region = serverInfo.region
                // postValue is needed because this line runs off the main thread.
                App.appViewModel.defaultPhoneLogin.postValue(loginInfo.getLoginWay() == 1)
                ConfigStore.put(BundleKeys.Args.loginInfoKey(), loginInfo)
                AppLog.info(tag, "login identifier:$identifier,type:$type,psd:<redacted> token:<redacted>")
                // Awaited before loginResult is posted, so the profile is already posted and
                // stored when observers see true.
                fetchUserInfo(loginInfo.userId)
                this@InputPsdVM.loginResult.postValue(true)

            } catch (t: Throwable) {
                AppLog.error(tag, "login Exception:${t.message}")
                handleError(t)
            }
        }
    }

}
