/*
 * Keeps the device's host/slave mode and lock flag as LiveData. A mediator listens to
 * HostSlaveMode notifications and to the device state info reply, and both go through
 * dispatchHostSlaveMode, which builds a HostSlaveBean and writes it on the main thread only if it
 * differs. HostSlaveSyncLiveData hands that same LiveData to ProcessSyncLiveData.
 */
package com.belrorel.dwarflab.data.websocket.connection

import android.os.Bundle
import android.os.Looper
import androidx.core.os.BundleCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.belrorel.dwarflab.base.ProcessSyncLiveData
import com.belrorel.dwarflab.data.bean.camera.HostSlaveMode
import com.belrorel.dwarflab.data.ext.asLiveData
import com.belrorel.dwarflab.data.ext.mediatorLiveDataForever
import com.belrorel.dwarflab.data.ext.getMainHandler
import com.belrorel.dwarflab.data.websocket.WsResponseHandle
import com.belrorel.dwarflab.data.websocket.stateinfo.StateInfoWsResponseHandle
import com.belrorel.dwarflab.entity.HostSlaveBean
import com.belrorel.dwarflab.proto.NotifyProto
import com.belrorel.dwarflab.proto.TaskCenterProto
import kotlin.reflect.KClass
import unnamed.AppLog
object ConnectionWsRespHandle : WsResponseHandle() {

    override val responses: List<KClass<*>>
        get() = listOf(ConnectionWsResp::class)

    /**
     * 最近一次变更前的主从状态
     */
    var hostSlaveBean: HostSlaveBean = HostSlaveBean(HostSlaveMode.Unknown, true)

    /**
     * Built once with the object, so the notify stream and the state info reply both update this
     * one mediator.
     */
    internal val hostSlaveLiveData = mediatorLiveDataForever {
        val notifyProxy = getResponseLiveData(ConnectionWsResp.NotifyHostSlaveMode)
        addSource(notifyProxy) { onHostSlaveMode(this, it) }

        val stateInfoProxy = StateInfoWsResponseHandle.requestDeviceStateInfo()
        addSource(stateInfoProxy) { onStateInfo(this, it) }
    }

    /**
     * 主从模式
     */
    @Suppress("UNCHECKED_CAST")
    fun getHostSlaveObservable(): LiveData<HostSlaveBean> =
        hostSlaveLiveData.asLiveData() as LiveData<HostSlaveBean>

    /**
     * 主从模式请求信息
     */
    fun resetHostSlaveSync() {
        HostSlaveSyncLiveData.requestInfo()
    }

    private fun onHostSlaveMode(
        proxy: MediatorLiveData<Any>,
        info: NotifyProto.HostSlaveMode,
    ) {
        dispatchHostSlaveMode(proxy, info)
    }

    private fun onStateInfo(
        proxy: MediatorLiveData<Any>,
        info: TaskCenterProto.ResGetDeviceStateInfo
    ) {
        // State info nests the same HostSlaveMode message under connectionStateInfo, so both
        // sources share dispatchHostSlaveMode.
        val lockMode = info.connectionStateInfo.hostSlaveMode
        dispatchHostSlaveMode(proxy, lockMode)
    }

    private fun dispatchHostSlaveMode(
        proxy: MediatorLiveData<Any>,
        lockMode: NotifyProto.HostSlaveMode
    ) {
        val hostSlaveMode = HostSlaveMode.getHostSlaveMode(lockMode.mode)
        AppLog.log("ConnectionWsRespHandle", "主从模式: $hostSlaveMode")
        postHostSlaveBean(proxy, HostSlaveBean(hostSlaveMode, lockMode.lock))
    }

    private fun postHostSlaveBean(proxy: MediatorLiveData<Any>, value: HostSlaveBean) {
        // Skips equal values so observers are not re-notified; equality follows
        // HostSlaveBean.equals.
        if (proxy.value != value) {
            // Saves the value being replaced, e.g. a proxy holding A updated to B leaves
            // hostSlaveBean as A; an empty proxy yields Unknown, locked.
            hostSlaveBean = proxy.value as HostSlaveBean? ?: HostSlaveBean(HostSlaveMode.Unknown, true)
            // LiveData.value may only be set on the main thread, so other threads post the write
            // to the main handler.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (proxy.value != value)
                    proxy.value = value
            } else {
                getMainHandler().post {
                    if (proxy.value != value)
                        proxy.value = value
                }
            }
        }
    }

    /**
     * 同步主从模式和锁定状态
     */
    object HostSlaveSyncLiveData : ProcessSyncLiveData<Any>() {
        /**
         * Returns hostSlaveLiveData itself, so the sync class reads and writes the data behind
         * getHostSlaveObservable.
         */
        override fun getLiveData(): MutableLiveData<Any> = hostSlaveLiveData

        override fun convertValue(value: Any?): Any {
            return convertValue((value as HostSlaveBean))
        }

        fun convertValue(bean: HostSlaveBean): Any {
            return bean
        }

        override fun readValue(key: String, bundle: Bundle): HostSlaveBean? {
            // Reads the bean back as a Parcelable stored under key, or null if absent.
            return BundleCompat.getParcelable(bundle, key, HostSlaveBean::class.java)
        }
    }
}
