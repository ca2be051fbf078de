/*
 * Tracks the device's current shooting-mode id in a MediatorLiveData fed by four sources: the
 * device state info reply, the enter-camera reply, the switch-mode reply, and a switch-mode
 * notification that reports idle with a positive target mode. modeList joins that id with the
 * shooting-modes list from StateInfoWsResponseHandle to pick the matching ShootingMode, or null
 * when there is none. Both values are set on the main thread, with the write posted there from
 * other threads, and only when the value differs, so observers see no repeat emissions.
 */
package com.belrorel.dwarflab.data.websocket.shootingmode

import android.os.Looper
import androidx.lifecycle.MediatorLiveData
import com.belrorel.dwarflab.data.bean.capture.ShootingModeSwitchState
import com.belrorel.dwarflab.data.ext.getMainHandler
import com.belrorel.dwarflab.data.ext.mediatorLiveDataForever
import com.belrorel.dwarflab.data.http.response.ShootingMode
import com.belrorel.dwarflab.data.websocket.WsResponseHandle
import com.belrorel.dwarflab.data.websocket.stateinfo.StateInfoWsResponseHandle
import com.belrorel.dwarflab.proto.NotifyProto
import com.belrorel.dwarflab.proto.TaskCenterProto.ResEnterCamera
import com.belrorel.dwarflab.proto.TaskCenterProto.ResGetDeviceStateInfo
import com.belrorel.dwarflab.proto.TaskCenterProto.ResSwitchShootingMode
import kotlin.reflect.KClass
import unnamed.AppLog
internal object ShootingModeWsResponseHandle : WsResponseHandle() {

    /** Callers also reach the object as `instance`. */
    val instance: ShootingModeWsResponseHandle
        get() = this

    /**
     * The getter builds a new single-element list on each read.
     */
    override val responses: List<KClass<*>>
        get() =
        listOf(ShootingModeWsResponse::class)

    /**
     * 当前机位模式 id（全局）
     */
    private val currentModeId: MediatorLiveData<Int?> = mediatorLiveDataForever {
        run {
            // The state-info request is issued while this MediatorLiveData is built, and the
            // LiveData it returns becomes the first id source.
            val deviceStateInfo = StateInfoWsResponseHandle.requestDeviceStateInfo()
            // Inside run, this is the MediatorLiveData under construction, and it is passed down
            // so each handler writes into it.
            addSource(deviceStateInfo, ShootingModeFunctionObserver {
                onDeviceStateInfo(this, it)
            })
            addSource(getResponseLiveData(ShootingModeWsResponse.EnterCamera), ShootingModeFunctionObserver {
                onEnterCamera(this, it)
            })
            addSource(getResponseLiveData(ShootingModeWsResponse.SwitchShootingMode), ShootingModeFunctionObserver {
                onSwitchShootingMode(this, it)
            })
            addSource(getResponseLiveData(ShootingModeWsResponse.NotifySwitchShootingMode), ShootingModeFunctionObserver {
                onNotifySwitchShootingMode(this, it)
            })
        }
    }

    /**
     * A null reply yields a null id, which clears the current mode.
     */
    private fun onDeviceStateInfo(data: MediatorLiveData<Int?>,it: ResGetDeviceStateInfo?) {
        setCurrentMode(data,it?.shootingMode)
    }

    private fun onEnterCamera(data: MediatorLiveData<Int?>,it: ResEnterCamera?) {
        setCurrentMode(data,it?.shootingModeId)
    }

    private fun onSwitchShootingMode(data: MediatorLiveData<Int?>,it: ResSwitchShootingMode?) {
        setCurrentMode(data,it?.shootingModeId)
    }

    private fun onNotifySwitchShootingMode(data: MediatorLiveData<Int?>,it: NotifyProto.SwitchShootingMode?) {
        // Notifications in any other state, or with a target of 0 or below, are ignored and the
        // previous id is kept.
        if (it != null && it.state == ShootingModeSwitchState.IDLE.value && it.dstMode > 0) {
            setCurrentMode(data,it.dstMode)
        }
    }

    /**
     * LiveData.value may only be set on the main thread, so calls from other threads post the
     * write and repeat the equality check when the post runs.
     */
    private fun setCurrentMode(data: MediatorLiveData<Int?>,it: Int?) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (data.value != it) data.value = it
        } else {
            getMainHandler().post {
                if (data.value != it) data.value = it
            }
        }
    }

    /**
     * 当前机位模式
     */
    val modeList: MediatorLiveData<ShootingMode?> = mediatorLiveDataForever {
        run {
            addSource(
                currentModeId,
                ShootingModeFunctionObserver {
                    onModeIdChanged(this, it)
                }
            )
            addSource(
                StateInfoWsResponseHandle.shootingModesData,
                ShootingModeFunctionObserver {
                    onModeListChanged(this, it)
                }
            )
        }
    }

    /**
     * Each source supplies only its own new value, and updateCurrentMode fills the other argument
     * from that source's current value.
     */
    private fun onModeIdChanged(data: MediatorLiveData<ShootingMode?>, it: Int?) {
        updateCurrentMode(data, modeId = it)
    }

    private fun onModeListChanged(data: MediatorLiveData<ShootingMode?>, it: List<ShootingMode>?) {
        updateCurrentMode(data, modeList = it)
    }

    private fun updateCurrentMode(
        data: MediatorLiveData<ShootingMode?>,
        modeId: Int? = currentModeId.value,
        modeList: List<ShootingMode>? = StateInfoWsResponseHandle.shootingModesData.value
    ) {
        // A linear search keeps the first mode whose id equals modeId: for id 3 and a list with
        // ids 1, 3 and 5 it picks the second entry, and for id 7, a null id or a null list the
        // result is null.
        var currentShootingMode: ShootingMode? = null
        if (modeList != null) {
            for (mode in modeList) {
                if (modeId != null && mode.id == modeId) {
                    currentShootingMode = mode
                    break
                }
            }
        }
        AppLog.log("ShootingModeWsResponseHandle", "currentShootingMode modeId:$modeId find:$currentShootingMode modeList:$modeList")
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // Same main-thread rule as setCurrentMode, and a null result is also stored when no
            // mode matches.
            if (data.value != currentShootingMode) data.value = currentShootingMode
        } else {
            getMainHandler().post {
                if (data.value != currentShootingMode) data.value = currentShootingMode
            }
        }
    }
}
