/*
 * Tracks the state of the wide and tele cameras as main-thread LiveData, and sends open and close
 * requests for either camera. Each camera's mediator merges two sources: a device state snapshot
 * from StateInfoWsResponseHandle, and the camera-state notification response, filtered by camId.
 * Both paths convert the raw integer with CameraState.fromInt and write only when the value
 * differs, posting to the main handler when called off the main thread. A snapshot lacking the
 * camera's info or its state field clears the value to null, while a notification for the other
 * camera is ignored.
 */
package com.belrorel.dwarflab.data.websocket.camera

import android.os.Looper
import androidx.lifecycle.MediatorLiveData
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.capture.CameraState
import com.belrorel.dwarflab.data.bean.ws.request.WsCloseCameraReq
import com.belrorel.dwarflab.data.bean.ws.request.WsOpenCameraReq
import com.belrorel.dwarflab.data.ext.getMainHandler
import com.belrorel.dwarflab.data.ext.mediatorLiveDataForever
import com.belrorel.dwarflab.data.websocket.WsResponseHandle
import com.belrorel.dwarflab.data.websocket.stateinfo.StateInfoWsResponseHandle
import com.belrorel.dwarflab.proto.NotifyProto
import com.belrorel.dwarflab.proto.TaskCenterProto
import kotlin.reflect.KClass

object CameraStateWsResponseHandler : WsResponseHandle() {

    /** Callers also reach the object as `instance`. */
    val instance: CameraStateWsResponseHandler
        get() = this

    /**
     * Returns a new list on each read, holding only the CameraStateWsResponse sealed class.
     */
    override val responses: List<KClass<*>> get() {
        return listOf(CameraStateWsResponse::class)
    }

    /**
     * 广角相机状态
     */
    private val wideCameraState: MediatorLiveData<CameraState?> =
        mediatorLiveDataForever {
            // Here this is the mediator being built, handed on so both sources feed that same
            // MediatorLiveData.
            bindWideCameraState(this)
        }

    /**
     * 绑定广角相机状态
     */
    private fun bindWideCameraState(mediator: MediatorLiveData<CameraState?>) {
        // Two sources feed one mediator, and whichever emits last sets the state, so a later
        // notification overrides an earlier snapshot and the reverse.
        val stateInfoData = StateInfoWsResponseHandle.requestDeviceStateInfo()
        mediator.addSource(stateInfoData) {
            applyWideStateInfo(mediator, it)
        }
        val notifyData =
            getResponseLiveData(CameraStateWsResponse.NotifyCameraState)
        // The same NotifyCameraState response also feeds the tele mediator, so notifications for
        // every camera arrive here and applyWideNotifyState drops those not for the wide camera.
        mediator.addSource(notifyData) {
            applyWideNotifyState(mediator, it)
        }
    }

    /**
     * 应用广角设备信息
     */
    private fun applyWideStateInfo(
        data: MediatorLiveData<CameraState?>, info: TaskCenterProto.ResGetDeviceStateInfo
    ) {
        info.wideCameraStateInfo.toString()
        // The has checks tell an absent sub-message or field from a protobuf default; without them
        // a missing state would read as 0 and be passed to fromInt.
        if (info.hasWideCameraStateInfo()) {
            if (info.wideCameraStateInfo.hasCameraState()) {
                val value = CameraState.fromInt(info.wideCameraStateInfo.cameraState)
                // LiveData value may only be set on the main thread, so callers on other threads
                // post the write to the main handler instead.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    // Skips redundant writes so observers are not notified again when a snapshot
                    // repeats the state already held.
                    if (data.value != value) {
                        data.value = value
                    }
                } else {
                    getMainHandler().post {
                        // Compared again inside the posted block because the value may change
                        // between posting and running.
                        if (data.value != value) {
                            data.value = value
                        }
                    }
                }
            } else {
                // Wide info is present but carries no state field, so the held state is cleared to
                // null rather than kept.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    if (data.value != null) {
                        data.value = null
                    }
                } else {
                    getMainHandler().post {
                        if (data.value != null) {
                            data.value = null
                        }
                    }
                }
            }
        } else {
            // No wide info in the snapshot at all: the state is likewise cleared to null.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (data.value != null) {
                    data.value = null
                }
            } else {
                getMainHandler().post {
                    if (data.value != null) {
                        data.value = null
                    }
                }
            }
        }
    }

    /**
     * 应用广角相机通知信息
     */
    private fun applyWideNotifyState(
        data: MediatorLiveData<CameraState?>, state: NotifyProto.CameraState
    ) {
        state.toString()
        // Only notifications whose camId matches CameraType.Wide.camId update this mediator;
        // others leave the value untouched, unlike a snapshot without data, which clears it.
        if (state.camId == CameraType.Wide.camId) {
            val value = CameraState.fromInt(state.cameraState)
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (data.value != value) {
                    data.value = value
                }
            } else {
                getMainHandler().post {
                    if (data.value != value) {
                        data.value = value
                    }
                }
            }
        }
    }

    /**
     * 获取广角相机状态
     */
    fun getWideCameraState(): MediatorLiveData<CameraState?> = wideCameraState

    /**
     * 长焦相机状态
     */
    private val teleCameraState: MediatorLiveData<CameraState?> =
        mediatorLiveDataForever {
            bindTeleCameraState(this)
        }

    /**
     * 绑定长焦相机状态
     */
    private fun bindTeleCameraState(mediator: MediatorLiveData<CameraState?>) {
        // Mirrors the wide binding, and this mediator requests its own device state snapshot.
        val stateInfoData = StateInfoWsResponseHandle.requestDeviceStateInfo()
        mediator.addSource(stateInfoData) {
            applyTeleStateInfo(mediator, it)
        }
        val notifyData =
            getResponseLiveData(CameraStateWsResponse.NotifyCameraState)
        mediator.addSource(notifyData) {
            applyTeleNotifyState(mediator, it)
        }
    }

    /**
     * 应用长焦设备信息
     */
    private fun applyTeleStateInfo(
        data: MediatorLiveData<CameraState?>, info: TaskCenterProto.ResGetDeviceStateInfo
    ) {
        info.teleCameraStateInfo.toString()
        // Same presence checks as the wide path, applied to teleCameraStateInfo.
        if (info.hasTeleCameraStateInfo()) {
            if (info.teleCameraStateInfo.hasCameraState()) {
                val value = CameraState.fromInt(info.teleCameraStateInfo.cameraState)
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    if (data.value != value) {
                        data.value = value
                    }
                } else {
                    getMainHandler().post {
                        if (data.value != value) {
                            data.value = value
                        }
                    }
                }
            } else {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    if (data.value != null) {
                        data.value = null
                    }
                } else {
                    getMainHandler().post {
                        if (data.value != null) {
                            data.value = null
                        }
                    }
                }
            }
        } else {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (data.value != null) {
                    data.value = null
                }
            } else {
                getMainHandler().post {
                    if (data.value != null) {
                        data.value = null
                    }
                }
            }
        }
    }

    /**
     * 应用长焦相机通知信息
     */
    private fun applyTeleNotifyState(
        data: MediatorLiveData<CameraState?>, state: NotifyProto.CameraState
    ) {
        state.toString()
        // Only tele camId notifications pass; wide ones are left to the wide mediator.
        if (state.camId == CameraType.Tele.camId) {
            val value = CameraState.fromInt(state.cameraState)
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (data.value != value) {
                    data.value = value
                }
            } else {
                getMainHandler().post {
                    if (data.value != value) {
                        data.value = value
                    }
                }
            }
        }
    }

    /**
     * 获取长焦相机状态
     */
    fun getTeleCameraState(): MediatorLiveData<CameraState?> = teleCameraState

    /**
     * 打开相机
     */
    fun openCamera(cameraType: CameraType) {
        cameraType.toString()
        // Only sends the request: nothing here observes the OpenCamera reply, and the state
        // LiveData change only when a snapshot or notification reports it.
        WsOpenCameraReq(cameraType).send()
    }

    /**
     * 关闭相机
     */
    fun closeCamera(cameraType: CameraType) {
        cameraType.toString()
        // Like openCamera, only sends the request and leaves the state LiveData unchanged.
        WsCloseCameraReq(cameraType).send()
    }
}
