/*
 * Keeps the signed-in user and login session of other processes in step with the main process's
 * AppViewModel LiveData, using broadcast events. In the main process, requestInfo attaches forever
 * observers that broadcast each change under its own key. In a child, it broadcasts a request
 * instead, which the main process answers in onEvent with both values in one bundle. A child
 * applies only the keys that are present, and only values that differ from its own.
 */
package com.belrorel.dwarflab.base

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import com.belrorel.dwarflab.entity.user_info.UserInfo
import com.belrorel.dwarflab.entity.user_info.toLoginLog
import com.belrorel.lib_base.utils.BroadcastEvents
import com.belrorel.lib_base.utils.ProcessBroadcastReceiver
import unnamed.LoginSession
import unnamed.OverlayPermissionChecker
import unnamed.AppLog
/**
 * 跨进程同步登录用户信息与登录会话信息。
 *
 * 设计要点：
 * - 主进程：作为唯一数据源，监听 LiveData 变化并广播给子进程
 * - 子进程：发起同步请求，接收广播并更新本地 LiveData
 *
 * 通过广播 Bundle 传递 UserInfo 与 LoginSession：
 * - KEY_REQUEST_INFO：子进程请求同步
 * - KEY_USER_INFO：当前 UserInfo
 * - KEY_LOGIN_INFO：当前 LoginSession
 */
object ProcessUserInfoSync : ProcessBroadcastReceiver.Event {
    
    private const val KEY_REQUEST_INFO = "KEY_REQUEST_INFO"
    private const val KEY_USER_INFO = "KEY_USER_INFO"
    private const val KEY_LOGIN_INFO = "KEY_LOGIN_INFO"

    override fun onEvent(bundle: Bundle) {
        // 主进程响应同步请求，子进程接收广播并更新 LiveData。
        BroadcastEvents.handleBundle(this, bundle)
        
        val isRequestInfo = bundle.getBoolean(ProcessUserInfoSync.KEY_REQUEST_INFO, false)
        val isMainProcess = OverlayPermissionChecker.isMainProcess(App.context)
        val hasUserInfo = bundle.containsKey(ProcessUserInfoSync.KEY_USER_INFO)
        val hasAuthInfo = bundle.containsKey(ProcessUserInfoSync.KEY_LOGIN_INFO)
        // Both reads return null when the key is missing, so hasUserInfo and hasAuthInfo are what
        // tell an absent key from a value sent as null.
        val userInfo = BundleCompat.getSerializable(
            bundle,
            ProcessUserInfoSync.KEY_USER_INFO,
            UserInfo::class.java
        )
        val loginInfo = BundleCompat.getSerializable(
            bundle,
            ProcessUserInfoSync.KEY_LOGIN_INFO,
            LoginSession::class.java
        )
        AppLog.log("ProcessUserInfoSync", "onEvent  isRequestInfo:${isRequestInfo} isMainProcess:${isMainProcess} hasUser:${hasUserInfo} hasLogin:${hasAuthInfo}\nuser:${userInfo}\nlogin:${loginInfo.toLoginLog()}")
        if (isMainProcess) {
            // 主进程：接收子进程请求 -> 直接返回当前 LiveData
            if (isRequestInfo) {
                val userInfo = ProcessUserInfoSync.userInfoLive.value
                val loginInfo = ProcessUserInfoSync.loginInfoLive.value
                AppLog.log("ProcessUserInfoSync", "onEvent send sendUserInfo:$userInfo\nsendLoginInfo:${loginInfo.toLoginLog()}")
                // The reply always holds both keys, so a child replaces both values, and a null
                // held by the main process clears the child's value too.
                sendBundle(
                    bundleOf(
                        ProcessUserInfoSync.KEY_USER_INFO to userInfo,
                        ProcessUserInfoSync.KEY_LOGIN_INFO to loginInfo
                    )
                )
            }
        } else {
            // 子进程：接收主进程同步 -> 更新本地 LiveData
            if (hasUserInfo && userInfo != ProcessUserInfoSync.userInfoLive.value) {
                // setValue is called directly, so this path relies on onEvent arriving on the main
                // thread. A forward carrying only one key leaves the other value as it was.
                ProcessUserInfoSync.userInfoLive.value = userInfo
            }
            if (hasAuthInfo && loginInfo != ProcessUserInfoSync.loginInfoLive.value) {
                ProcessUserInfoSync.loginInfoLive.value = loginInfo
            }
        }
    }

    override val eventName: String
        get() = BroadcastEvents.getEventName(this)

    fun unregisterReceiver() {
        BroadcastEvents.subscribe(this)
    }

    /**
     * 登录信息 LiveData（主进程为真源）。
     */
    val loginInfoLive
        get() = App.appViewModelInstance.loginInfoLive
    /**
     * 用户信息 LiveData（主进程为真源）。
     */
    val userInfoLive
        get() = App.appViewModelInstance.userInfoLive
    
    
    /**
     * 请求同步：
     * - 主进程：直接 observeForever 并广播变化
     * - 子进程：发送请求事件
     */
    fun requestInfo() {
        AppLog.log("ProcessUserInfoSync", "requestInfo")
        unregisterReceiver()
        if (OverlayPermissionChecker.isMainProcess(App.context)) {
            // Two separate observers: a change to one value sends a bundle with only that key.
            // Each fires at once with any current value, and each call of requestInfo adds another
            // pair.
            userInfoLive.observeForever {
                forwardUserInfo(it)
            }
            loginInfoLive.observeForever {
                forwardLoginInfo(it)
            }
        } else {
            sendBundle(
                bundleOf(
                    ProcessUserInfoSync.KEY_REQUEST_INFO to true
                )
            )
        }
    }

    fun sendBundle(bundle: Bundle) {
        BroadcastEvents.sendEvent(this, bundle)
    }

    /** Starts syncing; AppViewModel calls it once per process when it is created. */
    fun register() {
        requestInfo()
    }

    /**
     * 主进程：将 LiveData 变化同步到子进程。
     */
    private fun forwardUserInfo(it: UserInfo?) {
        AppLog.log("ProcessUserInfoSync", "observeForever userInfo: $it")
        sendBundle(bundleOf(KEY_USER_INFO to it))
    }

    /**
     * 主进程：将登录信息变化同步到子进程。
     */
    private fun forwardLoginInfo(it: LoginSession?) {
        AppLog.log("ProcessUserInfoSync", "observeForever loginInfoLive: ${it.toLoginLog()}")
        sendBundle(bundleOf(KEY_LOGIN_INFO to it))
    }
}
