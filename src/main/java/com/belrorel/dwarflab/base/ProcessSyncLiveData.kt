/*
 * Mirrors one MutableLiveData from the main process into other processes through broadcast events.
 * In the main process, requestInfo attaches a forever observer that broadcasts each value under
 * KEY_VALUE. A child process instead broadcasts KEY_REQUEST_INFO, and the main process answers in
 * onEvent with the current value. A child applies received values on the main thread, and only
 * when they differ. Subclasses supply the LiveData, the conversion for sending and the reading
 * from the bundle.
 */
package com.belrorel.dwarflab.base

import android.os.Bundle
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import com.belrorel.dwarflab.data.ext.mainHandler
import com.belrorel.lib_base.utils.BroadcastEvents
import com.belrorel.lib_base.utils.ProcessBroadcastReceiver
import unnamed.DeviceSettings
import unnamed.OverlayPermissionChecker
import unnamed.AppLog
/**
 * 跨进程同步 LiveData 数据。
 * 子进程无法直接 observeForever，需通过广播请求/同步。
 */
abstract class ProcessSyncLiveData<T> : ProcessBroadcastReceiver.Event {
    
    companion object {
        private const val KEY_VALUE = "KEY_VALUE"
        private const val KEY_REQUEST_INFO = "KEY_REQUEST_INFO"
    }
    
    /**
     * Built from the subclass name; for example, ProtocolVersionSyncEvent gives
     * "ProcessSync_ProtocolVersionSyncEvent".
     */
    private val logTag = "ProcessSync_${this::class.java.simpleName}"

    /**
     * 获取要同步的 LiveData，由子类提供。
     */
    abstract fun getLiveData(): MutableLiveData<T>
    
    /**
     * 从 Bundle 读取类型化的值。
     */
    abstract fun readValue(key: String, bundle: Bundle): T?
    
    /**
     * 将类型化值转换为要发送的对象。
     */
    abstract fun convertValue(value: T?): Any?

    override fun onEvent(bundle: Bundle) {
        // 广播事件入口：主进程响应同步请求，子进程更新 LiveData。
        BroadcastEvents.handleBundle(this, bundle)
        
        if (!isSyncEnabled()) return
        val isMain = OverlayPermissionChecker.isMainProcess(App.context)
        val isRequestInfo = bundle.getBoolean(KEY_REQUEST_INFO, false)
        
        // The main process only answers requests, so KEY_VALUE bundles, its own broadcasts
        // included, are never applied there. In a child, containsKey rather than a null check lets
        // a null value sent by the main process still reach readValue.
        if (isMain) {
            // 主进程只处理请求，不响应普通事件
            if (!bundle.getBoolean(KEY_REQUEST_INFO, false)) {
                return
            }
            
            val sendValue = convertValue(getLiveData().value)
            if (DeviceSettings.isServiceAgreementAgreed) {
                AppLog.log(logTag, "onEvent isRequestInfo:${isRequestInfo} sendValue: $sendValue")
            }
            sendBundle(bundleOf(KEY_VALUE to sendValue))
        } else if (bundle.containsKey(KEY_VALUE)) {
            // 子进程收到同步数据后更新 LiveData
            val newValue = readValue(KEY_VALUE, bundle)
            if (DeviceSettings.isServiceAgreementAgreed) {
                AppLog.log(logTag, "onEvent isRequestInfo:${isRequestInfo} newValue: $newValue")
            }
            val liveData = getLiveData()
            // LiveData.setValue must run on the main thread, so a call from another thread is
            // posted to mainHandler.
            if (
                Looper.myLooper() != Looper.getMainLooper()
            ) {
                mainHandler.post {
                    if (liveData.value != newValue) {
                        liveData.value = newValue
                    }
                }
            } else {
                if (liveData.value != newValue) {
                    liveData.value = newValue
                }
            }
        } else if (DeviceSettings.isServiceAgreementAgreed) {
            AppLog.log(logTag, "onEvent not key , isRequestInfo:${isRequestInfo}")
        }
    }

    override val eventName: String
        get() = BroadcastEvents.getEventName(this)

    fun unregisterReceiver() {
        BroadcastEvents.subscribe(this)
    }

    /**
     * 主进程：将 LiveData 变化广播到子进程。
     */
    private fun forwardChange(data: ProcessSyncLiveData<T>, it: T?) {
        if (!isSyncEnabled()) return
        val sendValue = data.convertValue(it)
        if (DeviceSettings.isServiceAgreementAgreed) {
            AppLog.log(logTag, "observeForever sendValue: $sendValue")
        }
        sendBundle(bundleOf(KEY_VALUE to sendValue))
    }

    /**
     * When this returns false, onEvent ignores every bundle, forwardChange sends nothing and a
     * child sends no request, but the main process still attaches its observer.
     */
    open fun isSyncEnabled(): Boolean {
        return true
    }

    /**
     * 请求同步：
     * - 主进程：直接 observeForever 并广播变化
     * - 子进程：发送请求事件
     */
    open fun requestInfo() {
        unregisterReceiver()
        
        if (OverlayPermissionChecker.isMainProcess(App.context)) {
            // observeForever delivers the current value at once if one is set. Each call adds
            // another observer, so every change is then sent once per call.
            getLiveData().observeForever {
                forwardChange(this, it)
            }
        } else if (isSyncEnabled()) {
            sendBundle(bundleOf(KEY_REQUEST_INFO to true))
        }
    }

    fun sendBundle(bundle: Bundle) {
        BroadcastEvents.sendEvent(this, bundle)
    }

    /** Starts syncing; AppViewModel calls it once per process when it is created. */
    open fun register() {
        requestInfo()
    }
}
