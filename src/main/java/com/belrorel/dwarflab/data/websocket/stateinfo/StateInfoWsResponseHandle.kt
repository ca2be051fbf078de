/*
 * Turns device-state-info replies into a LiveData list of shooting modes and keeps the last parsed
 * websocket packet. Each reply from requestDeviceStateInfo is mapped to ShootingMode objects and
 * written to shootingModesData. The write happens directly on the main thread or through a posted
 * ShootingModesUpdateRunnable otherwise, and setShootingModes uses the same route. onMessage
 * parses each frame into lastPacket before passing it on to the base handler.
 */
package com.belrorel.dwarflab.data.websocket.stateinfo

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.belrorel.dwarflab.data.ext.getMainHandler
import com.belrorel.dwarflab.data.ext.mediatorLiveDataForever
import com.belrorel.dwarflab.data.http.response.ShootingMode
import com.belrorel.dwarflab.data.http.response.ShootingTechnology
import com.belrorel.dwarflab.data.websocket.WsResponseHandle
import com.belrorel.dwarflab.proto.BaseProto
import com.belrorel.dwarflab.proto.TaskCenterProto
import kotlin.reflect.KClass
import okio.ByteString
import unnamed.AppLog

/**
 * 设备状态信息
 */
object StateInfoWsResponseHandle : WsResponseHandle() {

    override val responses: List<KClass<*>>
        get() = listOf(
            StateInfoWsResponse::class
        )

    fun requestDeviceStateInfo(): LiveData<TaskCenterProto.ResGetDeviceStateInfo> {
        return getResponseLiveData(StateInfoWsResponse.GetDeviceStateInfo)
    }

    val shootingModesData: MediatorLiveData<List<ShootingMode>?> = mediatorLiveDataForever {
        val data = requestDeviceStateInfo()
        // Each mode entry becomes one ShootingMode with its parent mode and techs, so three
        // entries give a three-item list.
        addSource(data) { info ->
            val shootingModeAndTechsList = info.shootingModeAndTechsList.map {
                ShootingMode(
                    it.shootingMode,
                    it.parentShootingMode,
                    it.shootingTechsList.map { techEnum -> ShootingTechnology(techEnum) })
            }
            // An empty list is logged and dropped, so the previous modes stay in place and are not
            // cleared.
            if (shootingModeAndTechsList.isNotEmpty()) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    if (this.value != shootingModeAndTechsList) {
                        this.value = shootingModeAndTechsList
                    }
                } else {
                    getMainHandler().post(ShootingModesUpdateRunnable(this, shootingModeAndTechsList))
                }
            } else {
                AppLog.log(
                    "StateInfoWsResponseHandle",
                    "_shootingModeAndTechsListData shootingModeAndTechsList is empty:${info}"
                )
            }
        }
    }

    /**
     * Volatile so a write from onMessage is visible to reads on other threads.
     */
    @Volatile
    var lastPacket: BaseProto.WsPacket? = null

    fun setShootingModes(data: List<ShootingMode>?) {
        val mediator = shootingModesData
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (mediator.value != data) {
                mediator.value = data
            }
        } else {
            getMainHandler().post(ShootingModesUpdateRunnable(mediator, data))
        }
    }

    override fun onMessage(bytes: ByteString) {
        try {
            // If parsing throws, lastPacket keeps its earlier value and the frame still goes to
            // super.onMessage.
            lastPacket = BaseProto.WsPacket.parseFrom(bytes.toByteArray())
        } catch (e: Throwable) {
        }
        super.onMessage(bytes)
    }

}
