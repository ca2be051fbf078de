/*
 * Collects device status from websocket messages into main-thread LiveData and works out camera
 * field-of-view data for each device type. Most private mediators merge two sources: a full
 * device-state snapshot from StateInfoWsResponseHandle and a single-field push from
 * getResponseLiveData. Whichever of the two arrives later wins, and a public property exposes each
 * mediator read-only. Writes set a value only when it differs, either directly on the main looper
 * or through mainHandler. Tele and wide camera info feed a per-device map tagged with the sensor
 * generation, and that map also persists FOV values to AppConfig. resolveCameraInfos reads the map
 * first, then stored values, then built-in defaults.
 */
package com.belrorel.dwarflab.data.websocket.device

import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.base.ProcessSyncLiveData
import com.belrorel.dwarflab.data.bean.camera.CameraFovPolicy
import com.belrorel.dwarflab.data.bean.camera.CameraInfo
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.ChargeState
import com.belrorel.dwarflab.data.bean.camera.DeviceType
import com.belrorel.dwarflab.data.bean.camera.DracoSensorType
import com.belrorel.dwarflab.data.bean.ws.DeviceSwitchState
import com.belrorel.dwarflab.data.bean.ws.WsRespCode
import com.belrorel.dwarflab.data.ext.asLiveData
import com.belrorel.dwarflab.data.ext.mediatorLiveDataForever
import com.belrorel.dwarflab.data.ext.mainHandler
import com.belrorel.dwarflab.data.local.PreviewAspectConfig
import com.belrorel.dwarflab.data.websocket.WsResponseHandle
import com.belrorel.dwarflab.data.websocket.stateinfo.StateInfoWsResponseHandle
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.proto.NotifyProto
import com.belrorel.dwarflab.proto.TaskCenterProto
import java.util.Objects
import kotlin.reflect.KClass
import unnamed.AppConfig
import unnamed.DeviceManager
import unnamed.SensorTypeManager

/**
 * Properties are initialised in declaration order when the object is first touched, and every
 * non-lazy mediator registers its sources at that moment. A mediator that reads another one
 * (lowStorageMediator, cameraStateMediator, cameraInfoByDeviceMediator) must therefore stay below
 * the one it reads, or it would read null during construction.
 */
object DeviceWsResponseHandle : WsResponseHandle() {

    /** Callers also reach the object as `instance`. */
    val instance: DeviceWsResponseHandle
        get() = this
    /**
     * Typed as LiveData<*>, so callers must cast; the mediator holds a
     * NotifyProto.CalibrationResult or null, and the getter calls asLiveData on every access.
     */
    val calibrationResult: LiveData<*>
        get() = calibrationResultMediator.asLiveData()

    /**
     * Null when the latest snapshot has no charging state; otherwise it holds the ChargeState that
     * fromOrdinal maps from the reported state number.
     */
    val chargingState: LiveData<ChargeState?>
        get() = chargingStateMediator.asLiveData()

    /**
     * Holds the percentage from whichever came last, a snapshot or a NotifyEle battery message; a
     * snapshot without battery info sets null.
     */
    val batteryPercentage: LiveData<Int?>
        get() = batteryPercentageMediator.asLiveData()

    /**
     * Null whenever the latest source lacks a soh field, including a NotifyEle message that has
     * battery data but no soh.
     */
    val batterySoh: LiveData<Int?>
        get() = batterySohMediator.asLiveData()

    /**
     * Holds a BodyStatusEnum or null; the same mediator is the LiveData behind
     * BodyStatusSyncLiveData.
     */
    val bodyStatus: LiveData<*>
        get() = bodyStatusMediator.asLiveData()

    // 镜头防雾
    val lensDefog: LiveData<Boolean?>
        get() = lensDefogMediator.asLiveData()

    // 横滚调平校准角度
    val rollLevelCalibrationAngle: LiveData<Double?>
        get() = rollLevelCalibrationAngleMediator.asLiveData()

    // MTP 状态
    val mtpState: LiveData<Boolean?>
        get() = mtpStateMediator.asLiveData()

    /**
     * Derived only from storageInfoMediator: true when the available size is below 5, false
     * otherwise, and unchanged while storage info is null.
     */
    val lowStorage: LiveData<*>
        get() = lowStorageMediator.asLiveData()

    /**
     * Holds a NotifyProto.PictureMatching or null; resetCameraState also posts null here.
     */
    val pictureMatching: LiveData<*>
        get() = pictureMatchingMediator.asLiveData()

    /**
     * Non-null Boolean, so a missing field reads as false. setPowerIndState can overwrite it
     * locally until the device reports again.
     */
    val powerIndState: LiveData<Boolean>
        get() = powerIndStateMediator.asLiveData()

    /**
     * Non-null Boolean with the same rules as powerIndState; setRgbState writes the local value.
     */
    val rgbState: LiveData<Boolean>
        get() = rgbStateMediator.asLiveData()

    /**
     * Last StorageInfo message from a snapshot or NotifyStorageInfo; lowStorage is computed from
     * it.
     */
    val storageInfo: LiveData<NotifyProto.StorageInfo?>
        get() = storageInfoMediator.asLiveData()

    /**
     * Returns a view built once during initialisation, not a new one per access;
     * cameraInfoByDeviceMediator observes the same view.
     */
    val teleCameraInfo: LiveData<*>
        get() = teleCameraInfoView

    // 主控手动 自动
    val sentryAutoHandMode: LiveData<*>
        get() = sentryAutoHandModeMediator.asLiveData()

    /**
     * Like teleCameraInfo, returns the single stored view of the wide camera info mediator.
     */
    val wideCameraInfo: LiveData<*>
        get() = wideCameraInfoView

    /**
     * 获取自动关机状态
     *
     * @return 自动关机状态，true表示开启，false表示关闭
     */
    val autoShutdown: LiveData<*>
        get() = autoShutdownMediator.asLiveData()

    /** The power sound as the device last reported it (NotifyPowerSoundState); null until then. */
    val powerSound: LiveData<Boolean?> by lazy {
        // map runs DeviceSwitchState.isOn on every message with no equality guard, so each message
        // re-emits. There is no snapshot source here, and the mapped LiveData is built only on
        // first access.
        getResponseLiveData<NotifyProto.PowerSound>(DeviceResponse.NotifyPowerSoundState).map { DeviceSwitchState.isOn(it.getState()) }
    }

    /**
     * 获取自动降温状态
     *
     * @return 自动降温状态，true表示开启，false表示关闭
     */
    val autoCooling: LiveData<Boolean?>
        get() = autoCoolingMediator.asLiveData()

    /**
     * DeviceSwitchState.isOn applied to the reported CPU mode; null when the snapshot lacks the
     * field.
     */
    val cpuMode: LiveData<Boolean?>
        get() = cpuModeMediator.asLiveData()

    /**
     * Null unless the latest source, snapshot or NotifyEle, carries a cycle count.
     */
    val batteryCycleCount: LiveData<Int?>
        get() = batteryCycleCountMediator.asLiveData()

    /**
     * Carries an Int? CMOS temperature: the tele reading or the wide reading, picked by the
     * current camera type, with tele used when the type is unknown.
     */
    val cameraState: LiveData<*>
        get() = cameraStateMediator.asLiveData()

    /**
     * Unchecked cast to a read-only map type; each value is Pair(tele, wide). After
     * resetCameraState the mediator itself holds null until the next valid camera info arrives.
     */
    val cameraInfoByDevice: LiveData<Map<DeviceType, Pair<CameraInfo?, CameraInfo?>?>>
        get() = cameraInfoByDeviceMediator as LiveData<Map<DeviceType, Pair<CameraInfo?, CameraInfo?>?>>

    /**
     * 低存储空间警告状态
     *
     * true=存储空间低，false=正常
     */
    var isStorageLow: Boolean = false

    // 电池相关参数
    private val batteryPercentageMediator: MediatorLiveData<Int?> = mediatorLiveDataForever {
        // Snapshot path: a null device state or a missing battery block clears the percentage to
        // null rather than keeping the old reading.
        subscribeStateInfo(this) { stateInfo ->
            if (stateInfo != null && stateInfo.hasBatteryInfo()) {
                val percentage: Int? = stateInfo.getBatteryInfo().getPercentage()
                val liveData = this
                // On the main looper the value is set at once. Any other thread posts instead, and
                // the comparison runs inside the post, so it checks against the value current when
                // the post executes. Every guarded write in this object follows this pattern.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    if (liveData.value != percentage) {
                        liveData.setValue(percentage)
                    }
                } else {
                    // Posting is needed because setValue may only be called on the main thread.
                    mainHandler.post {
                        if (liveData.value != percentage) {
                            liveData.setValue(percentage)
                        }
                    }
                }
            } else {
                val liveData = this
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    if (liveData.value != null) {
                        liveData.setValue(null)
                    }
                } else {
                    mainHandler.post {
                        if (liveData.value != null) {
                            liveData.setValue(null)
                        }
                    }
                }
            }
        }
        // Notification path: each NotifyEle message overrides whatever the last snapshot set.
        // getPercentage is read without a presence check.
        addSource(getResponseLiveData<NotifyProto.BatteryInfo>(DeviceResponse.NotifyEle)) { battery ->
            val value: Int? = battery.getPercentage()
            val liveData = this
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (liveData.value != value) {
                    liveData.setValue(value)
                }
            } else {
                mainHandler.post {
                    if (liveData.value != value) {
                        liveData.setValue(value)
                    }
                }
            }
        }
    }

    /**
     * Unlike percentage, both paths require hasSoh, so a battery message without soh resets the
     * value to null.
     */
    private val batterySohMediator: MediatorLiveData<Int?> = mediatorLiveDataForever {
        // 监听设备状态信息
        subscribeStateInfo(this) { stateInfo ->
            if (stateInfo != null && stateInfo.hasBatteryInfo() && stateInfo.getBatteryInfo().hasSoh()) {
                val soh: Int? = stateInfo.getBatteryInfo().soh
                val liveData = this
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    if (liveData.value != soh) {
                        liveData.setValue(soh)
                    }
                } else {
                    mainHandler.post {
                        if (liveData.value != soh) {
                            liveData.setValue(soh)
                        }
                    }
                }
            } else {
                val liveData = this
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    if (liveData.value != null) {
                        liveData.setValue(null)
                    }
                } else {
                    mainHandler.post {
                        if (liveData.value != null) {
                            liveData.setValue(null)
                        }
                    }
                }
            }
        }
        // 监听电池状态更新通知
        addSource(getResponseLiveData<NotifyProto.BatteryInfo>(DeviceResponse.NotifyEle)) { battery ->
            val soh: Int? = if (battery.hasSoh()) battery.getSoh() else null
            val liveData = this
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (liveData.value != soh) {
                    liveData.setValue(soh)
                }
            } else {
                mainHandler.post {
                    if (liveData.value != soh) {
                        liveData.setValue(soh)
                    }
                }
            }
        }
    }

    /**
     * Same two-source scheme as batterySohMediator, keyed on hasCycleCount in both the snapshot
     * and NotifyEle.
     */
    private val batteryCycleCountMediator: MediatorLiveData<Int?> = mediatorLiveDataForever {
        // 监听设备状态信息
        subscribeStateInfo(this) { stateInfo ->
            if (stateInfo != null && stateInfo.hasBatteryInfo() && stateInfo.getBatteryInfo().hasCycleCount()) {
                val cycleCount: Int? = stateInfo.getBatteryInfo().cycleCount
                val liveData = this
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    if (liveData.value != cycleCount) {
                        liveData.setValue(cycleCount)
                    }
                } else {
                    mainHandler.post {
                        if (liveData.value != cycleCount) {
                            liveData.setValue(cycleCount)
                        }
                    }
                }
            } else {
                val liveData = this
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    if (liveData.value != null) {
                        liveData.setValue(null)
                    }
                } else {
                    mainHandler.post {
                        if (liveData.value != null) {
                            liveData.setValue(null)
                        }
                    }
                }
            }
        }
        // 监听电池状态更新通知
        addSource(getResponseLiveData<NotifyProto.BatteryInfo>(DeviceResponse.NotifyEle)) { battery ->
            val cycleCount: Int? = if (battery.hasCycleCount()) battery.getCycleCount() else null
            val liveData = this
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (liveData.value != cycleCount) {
                    liveData.setValue(cycleCount)
                }
            } else {
                mainHandler.post {
                    if (liveData.value != cycleCount) {
                        liveData.setValue(cycleCount)
                    }
                }
            }
        }
    }

    /**
     * Both paths go through setChargingStateValue, which converts the raw state number and
     * suppresses repeats.
     */
    private val chargingStateMediator: MediatorLiveData<ChargeState?> = mediatorLiveDataForever {
        subscribeStateInfo(this) { stateInfo ->
            if (stateInfo != null && stateInfo.hasChargingState()) {
                setChargingStateValue(this, stateInfo.getChargingState())
            } else {
                setChargingStateValue(this, null)
            }
        }

        // 监听充电状态更新通知
        addSource(
            getResponseLiveData<NotifyProto.ChargingState>(
                DeviceResponse.NotifyCharge
            )
        ) { chargeState ->
            setChargingStateValue(this, chargeState)
        }
    }

    /**
     * Because the mediator type is non-null Boolean, a missing snapshot or a missing RGB field
     * becomes false instead of null.
     */
    private val rgbStateMediator: MediatorLiveData<Boolean> = mediatorLiveDataForever {
        // 监听设备状态信息
        subscribeStateInfo(this) { stateInfo ->
            val state = stateInfo != null && stateInfo.hasRgbState() &&
                    DeviceSwitchState.isOn(stateInfo.getRgbState().getState())
            // The snapshot path calls setValue directly with no equality check, so every snapshot
            // re-emits the state even when it is unchanged.
            setValue(state)
        }
        // 监听RGB灯状态更新通知
        addSource(
            getResponseLiveData<NotifyProto.RgbState>(DeviceResponse.NotifyRgbState)
        ) { stateInfo ->
            val state = DeviceSwitchState.isOn(stateInfo.getState())
            val liveData = this
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (liveData.value != state) {
                    liveData.setValue(state)
                }
            } else {
                mainHandler.post {
                    if (liveData.value != state) {
                        liveData.setValue(state)
                    }
                }
            }
        }
    }

    /**
     * Mirrors rgbStateMediator for the power indicator; setPowerIndState writes into this same
     * mediator.
     */
    private val powerIndStateMediator: MediatorLiveData<Boolean> = mediatorLiveDataForever {
        // 监听设备状态信息
        subscribeStateInfo(this) { stateInfo ->
            val state = stateInfo != null && stateInfo.hasPowerIndState() &&
                    DeviceSwitchState.isOn(stateInfo.getPowerIndState().getState())
            // As in rgbStateMediator, the snapshot value is set without comparison, so each
            // snapshot re-emits it.
            setValue(state)
        }
        // 监听电源指示灯状态更新通知
        addSource(
            getResponseLiveData<NotifyProto.PowerIndState>(DeviceResponse.NotifyPowerIndState)
        ) { stateInfo ->
            val state = DeviceSwitchState.isOn(stateInfo.getState())
            val liveData = this
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (liveData.value != state) {
                    liveData.setValue(state)
                }
            } else {
                mainHandler.post {
                    if (liveData.value != state) {
                        liveData.setValue(state)
                    }
                }
            }
        }
    }

    /**
     * StorageInfo messages are compared with !=, which is protobuf value equality, so an identical
     * message from either source is not re-emitted.
     */
    private val storageInfoMediator: MediatorLiveData<NotifyProto.StorageInfo?> = mediatorLiveDataForever {
        // 监听设备状态信息
        subscribeStateInfo(this) { stateInfo ->
            if (stateInfo != null && stateInfo.hasStorageInfo()) {
                val value = stateInfo.getStorageInfo()
                val liveData = this
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    if (liveData.value != value) {
                        liveData.setValue(value)
                    }
                } else {
                    mainHandler.post {
                        if (liveData.value != value) {
                            liveData.setValue(value)
                        }
                    }
                }
            } else {
                val liveData = this
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    if (liveData.value != null) {
                        liveData.setValue(null)
                    }
                } else {
                    mainHandler.post {
                        if (liveData.value != null) {
                            liveData.setValue(null)
                        }
                    }
                }
            }
        }
        // 监听存储信息更新通知
        addSource(
            getResponseLiveData<NotifyProto.StorageInfo>(DeviceResponse.NotifyStorageInfo)
        ) { value ->
            val liveData = this
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (liveData.value != value) {
                    liveData.setValue(value)
                }
            } else {
                mainHandler.post {
                    if (liveData.value != value) {
                        liveData.setValue(value)
                    }
                }
            }
        }
    }

    /**
     * Example: an availableSize of 3 gives true. A size of 5 is not below the threshold, so it
     * gives false and also clears AppConfig's warning flag and isStorageLow. Only the false branch
     * writes those two, and a null StorageInfo changes nothing at all.
     */
    private val lowStorageMediator: MediatorLiveData<Boolean> = mediatorLiveDataForever {
        addSource(
            storageInfoMediator
        ) { info: NotifyProto.StorageInfo? ->
            if (info != null) {
                // 低存储空间警告阈值
                val LOW_STORAGE_THRESHOLD = 5

                val availableSize = info.getAvailableSize()
                // The comparison is strict, so a value equal to the threshold counts as enough
                // space.
                if (availableSize < LOW_STORAGE_THRESHOLD) {
                    // 可用存储空间低于阈值，触发低存储警告
                    val liveData = this
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        if (liveData.value != true) {
                            liveData.setValue(true)
                        }
                    } else {
                        mainHandler.post {
                            if (liveData.value != true) {
                                liveData.setValue(true)
                            }
                        }
                    }
                } else {
                    // 可用存储空间充足，清除低存储警告状态
                    AppConfig.setLowStorageWarning(false)
                    isStorageLow = false
                    val liveData = this
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        if (liveData.value != false) {
                            liveData.setValue(false)
                        }
                    } else {
                        mainHandler.post {
                            if (liveData.value != false) {
                                liveData.setValue(false)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * On or off comes from DeviceSwitchState.isOn on the MTP mode; null when the snapshot has no
     * MTP state.
     */
    private val mtpStateMediator: MediatorLiveData<Boolean?> = mediatorLiveDataForever {
        // Monitor device state info
        subscribeStateInfo(this) { stateInfo ->
            if (stateInfo != null && stateInfo.hasMtpState()) {
                val state = DeviceSwitchState.isOn(stateInfo.getMtpState().getMode())
                val liveData = this
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    if (liveData.value != state) {
                        liveData.setValue(state)
                    }
                } else {
                    mainHandler.post {
                        if (liveData.value != state) {
                            liveData.setValue(state)
                        }
                    }
                }
            } else {
                val liveData = this
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    if (liveData.value != null) {
                        liveData.setValue(null)
                    }
                } else {
                    mainHandler.post {
                        if (liveData.value != null) {
                            liveData.setValue(null)
                        }
                    }
                }
            }
        }
        // Monitor MTP state notifications
        addSource(getResponseLiveData<NotifyProto.MTPState>(DeviceResponse.NotifyMTPState)) { rsp ->
            val state = DeviceSwitchState.isOn(rsp.getMode())
            val liveData = this
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (liveData.value != state) {
                    liveData.setValue(state)
                }
            } else {
                mainHandler.post {
                    if (liveData.value != state) {
                        liveData.setValue(state)
                    }
                }
            }
        }
    }

    /**
     * Same shape as mtpStateMediator, reading the CPU mode from the snapshot and from
     * NotifyCPUMode.
     */
    private val cpuModeMediator: MediatorLiveData<Boolean?> = mediatorLiveDataForever {
        // Monitor device state info
        subscribeStateInfo(this) { stateInfo ->
            if (stateInfo != null && stateInfo.hasCpuMode()) {
                val state = DeviceSwitchState.isOn(stateInfo.getCpuMode().getMode())
                val liveData = this
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    if (liveData.value != state) {
                        liveData.setValue(state)
                    }
                } else {
                    mainHandler.post {
                        if (liveData.value != state) {
                            liveData.setValue(state)
                        }
                    }
                }
            } else {
                val liveData = this
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    if (liveData.value != null) {
                        liveData.setValue(null)
                    }
                } else {
                    mainHandler.post {
                        if (liveData.value != null) {
                            liveData.setValue(null)
                        }
                    }
                }
            }
        }
        // Monitor CPU mode notifications
        addSource(
            getResponseLiveData<NotifyProto.CPUMode>(DeviceResponse.NotifyCPUMode)
        ) { rsp ->
            val state = DeviceSwitchState.isOn(rsp.getMode())
            val liveData = this
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (liveData.value != state) {
                    liveData.setValue(state)
                }
            } else {
                mainHandler.post {
                    if (liveData.value != state) {
                        liveData.setValue(state)
                    }
                }
            }
        }
    }

    /**
     * Same shape, reading the AutoShutdown state. The public property is LiveData<*>, though the
     * values are Boolean or null.
     */
    private val autoShutdownMediator: MediatorLiveData<Boolean?> = mediatorLiveDataForever {
        // 监听设备状态信息中的自动关机状态
        subscribeStateInfo(this) { stateInfo ->
            if (stateInfo != null && stateInfo.hasAutoShutdown()) {
                val state = DeviceSwitchState.isOn(stateInfo.getAutoShutdown().getState())
                val liveData = this
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    if (liveData.value != state) {
                        liveData.setValue(state)
                    }
                } else {
                    mainHandler.post {
                        if (liveData.value != state) {
                            liveData.setValue(state)
                        }
                    }
                }
            } else {
                val liveData = this
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    if (liveData.value != null) {
                        liveData.setValue(null)
                    }
                } else {
                    mainHandler.post {
                        if (liveData.value != null) {
                            liveData.setValue(null)
                        }
                    }
                }
            }
        }

        // 监听自动关机状态通知
        addSource(
            getResponseLiveData<NotifyProto.AutoShutdown>(DeviceResponse.NotifyAutoShutdownState)
        ) { rsp ->
            val state = DeviceSwitchState.isOn(rsp.getState())
            val liveData = this
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (liveData.value != state) {
                    liveData.setValue(state)
                }
            } else {
                mainHandler.post {
                    if (liveData.value != state) {
                        liveData.setValue(state)
                    }
                }
            }
        }
    }

    /**
     * Same shape for lens defog, fed by the snapshot field and NotifyLensDefogState.
     */
    private val lensDefogMediator: MediatorLiveData<Boolean?> = mediatorLiveDataForever {
        // 订阅设备状态信息中的镜头防雾状态
        subscribeStateInfo(this) { stateInfo ->
            if (stateInfo != null && stateInfo.hasLensDefog()) {
                val state = DeviceSwitchState.isOn(stateInfo.getLensDefog().getState())
                val liveData = this
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    if (liveData.value != state) {
                        liveData.setValue(state)
                    }
                } else {
                    mainHandler.post {
                        if (liveData.value != state) {
                            liveData.setValue(state)
                        }
                    }
                }
            } else {
                val liveData = this
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    if (liveData.value != null) {
                        liveData.setValue(null)
                    }
                } else {
                    mainHandler.post {
                        if (liveData.value != null) {
                            liveData.setValue(null)
                        }
                    }
                }
            }
        }
        // 监听镜头防雾状态通知
        addSource(
            getResponseLiveData<NotifyProto.LensDefog>(DeviceResponse.NotifyLensDefogState)
        ) { rsp ->
            val state = DeviceSwitchState.isOn(rsp.getState())
            val liveData = this
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (liveData.value != state) {
                    liveData.setValue(state)
                }
            } else {
                mainHandler.post {
                    if (liveData.value != state) {
                        liveData.setValue(state)
                    }
                }
            }
        }
    }

    /**
     * Same shape for auto cooling; a snapshot without the field clears it to null.
     */
    private val autoCoolingMediator: MediatorLiveData<Boolean?> = mediatorLiveDataForever {
        subscribeStateInfo(this) { stateInfo ->
            if (stateInfo != null && stateInfo.hasAutoCooling()) {
                val state = DeviceSwitchState.isOn(stateInfo.getAutoCooling().getState())
                val liveData = this
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    if (liveData.value != state) {
                        liveData.setValue(state)
                    }
                } else {
                    mainHandler.post {
                        if (liveData.value != state) {
                            liveData.setValue(state)
                        }
                    }
                }
            } else {
                val liveData = this
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    if (liveData.value != null) {
                        liveData.setValue(null)
                    }
                } else {
                    mainHandler.post {
                        if (liveData.value != null) {
                            liveData.setValue(null)
                        }
                    }
                }
            }
        }

        // 监听自动降温通知
        addSource(
            getResponseLiveData<NotifyProto.AutoCooling>(DeviceResponse.NotifyAutoCoolingState)
        ) { rsp ->
            val state = DeviceSwitchState.isOn(rsp.getState())
            val liveData = this
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (liveData.value != state) {
                    liveData.setValue(state)
                }
            } else {
                mainHandler.post {
                    if (liveData.value != state) {
                        liveData.setValue(state)
                    }
                }
            }
        }
    }

    /**
     * Device temperature; no public property in this object exposes it. A snapshot without a
     * temperature clears it, and both paths go through setTemperature, which also requires a WS_OK
     * code.
     */
    private val temperature: MediatorLiveData<Int?> = mediatorLiveDataForever {
        subscribeStateInfo(this) { stateInfo ->
            if (stateInfo != null && stateInfo.hasTemperature()) {
                setTemperature(this, stateInfo.getTemperature())
            } else {
                val liveData = this
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    if (liveData.value != null) {
                        liveData.setValue(null)
                    }
                } else {
                    mainHandler.post {
                        if (liveData.value != null) {
                            liveData.setValue(null)
                        }
                    }
                }
            }
        }
        addSource(getResponseLiveData<NotifyProto.Temperature>(DeviceResponse.NotifyTemperature)) { temp ->
            forwardTemperature(this, temp)
        }
    }

    /**
     * Registers requestDeviceStateInfo directly instead of using subscribeStateInfo, because it
     * reads the tele camera block of the outer state info. Filtering by camera type happens in
     * setTeleCmosTemperature, which lets this mediator and wideCmosTemperature share the
     * NotifyCmosTemperature stream.
     */
    private val teleCmosTemperature: MediatorLiveData<Int?> = mediatorLiveDataForever {
        // 从设备状态信息获取长焦镜头 CMOS 温度
        addSource(StateInfoWsResponseHandle.requestDeviceStateInfo()) { stateInfo ->
            if (stateInfo.hasTeleCameraStateInfo()) {
                // If the tele block's reading is tagged with another camera type, the value stays
                // as it was.
                forwardTeleCmosTemperature(this, stateInfo.getTeleCameraStateInfo().cmosTemperature)
            } else {
                setTeleCmosTemperature(this, null)
            }
        }

        // 监听长焦镜头CMOS温度更新通知
        addSource(
            getResponseLiveData<NotifyProto.CmosTemperature>(DeviceResponse.NotifyCmosTemperature)
        ) { temp ->
            forwardTeleCmosTemperature(this, temp)
        }
    }

    /**
     * Checks hasCmosTemperature on the wide block itself, while the tele side checks for the whole
     * tele block; a missing reading sets null.
     */
    private val wideCmosTemperature: MediatorLiveData<Int?> = mediatorLiveDataForever {
        // 从设备状态信息获取广角镜头 CMOS 温度
        addSource(StateInfoWsResponseHandle.requestDeviceStateInfo()) { stateInfo ->
            if (stateInfo.wideCameraStateInfo.hasCmosTemperature()) {
                forwardWideCmosTemperature(this, stateInfo.wideCameraStateInfo.cmosTemperature)
            } else {
                setWideCmosTemperature(this, null)
            }
        }

        // 监听宽相机CMOS温度更新通知
        addSource(
            getResponseLiveData<NotifyProto.CmosTemperature>(DeviceResponse.NotifyCmosTemperature)
        ) { temp ->
            forwardWideCmosTemperature(this, temp)
        }
    }

    /**
     * Recomputed from three sources. Each callback passes only the value that changed, and
     * setCameraState fills in the other two from current LiveData values. Example: type Wide, tele
     * 38, wide 42 gives 42; a new tele reading of 40 still gives 42 because the type is still
     * Wide.
     */
    private val cameraStateMediator: MediatorLiveData<Int?> = mediatorLiveDataForever {
        val cameraType = CameraStateManager.getCameraTypeLiveData()
        addSource(
            cameraType
        ) { type: CameraType? ->
            setCameraState(this, cameraType = type)
        }
        val cTele = teleCmosTemperature
        addSource(
            cTele
        ) { temp ->
            setCameraState(this, teleValue = temp)
        }
        val cWide = wideCmosTemperature
        addSource(
            cWide
        ) { temp ->
            setCameraState(this, wideValue = temp)
        }
    }

    /**
     * Also returned by BodyStatusSyncLiveData.getLiveData, so the same values are visible through
     * that object.
     */
    private val bodyStatusMediator: MediatorLiveData<NotifyProto.BodyStatus.BodyStatusEnum?> = mediatorLiveDataForever {
        // 监听设备状态信息
        subscribeStateInfo(this) { stateInfo ->
            if (stateInfo != null && stateInfo.hasBodyStatus()) {
                val value = stateInfo.getBodyStatus().getBodyStatus()
                val liveData = this
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    if (liveData.value != value) {
                        liveData.setValue(value)
                    }
                } else {
                    mainHandler.post {
                        if (liveData.value != value) {
                            liveData.setValue(value)
                        }
                    }
                }
            } else {
                val liveData = this
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    if (liveData.value != null) {
                        liveData.setValue(null)
                    }
                } else {
                    mainHandler.post {
                        if (liveData.value != null) {
                            liveData.setValue(null)
                        }
                    }
                }
            }
        }
        // 监听机身状态更新通知
        addSource(
            getResponseLiveData<NotifyProto.BodyStatus>(DeviceResponse.NotifyBodyState)
        ) { rsp ->
            val value = rsp.getBodyStatus()
            val liveData = this
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (liveData.value != value) {
                    liveData.setValue(value)
                }
            } else {
                mainHandler.post {
                    if (liveData.value != value) {
                        liveData.setValue(value)
                    }
                }
            }
        }
    }

    /**
     * Two-source merge of the calibration result message. It is compared by protobuf equality, so
     * an identical message is not re-emitted.
     */
    private val calibrationResultMediator: MediatorLiveData<NotifyProto.CalibrationResult?> =
        mediatorLiveDataForever {
            // 订阅设备状态信息中的校准结果
            subscribeStateInfo(this) { stateInfo ->
                if (stateInfo != null && stateInfo.hasCalibrationResult()) {
                    val calibrationResult = stateInfo.getCalibrationResult()
                    val liveData = this
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        if (liveData.value != calibrationResult) {
                            liveData.setValue(calibrationResult)
                        }
                    } else {
                        mainHandler.post {
                            if (liveData.value != calibrationResult) {
                                liveData.setValue(calibrationResult)
                            }
                        }
                    }
                } else {
                    val liveData = this
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        if (liveData.value != null) {
                            liveData.setValue(null)
                        }
                    } else {
                        mainHandler.post {
                            if (liveData.value != null) {
                                liveData.setValue(null)
                            }
                        }
                    }
                }
            }
            addSource(
                getResponseLiveData<NotifyProto.CalibrationResult>(DeviceResponse.NotifyCalibrationResult)
            ) { rsp ->
                val liveData = this
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    if (liveData.value != rsp) {
                        liveData.setValue(rsp)
                    }
                } else {
                    mainHandler.post {
                        if (liveData.value != rsp) {
                            liveData.setValue(rsp)
                        }
                    }
                }
            }
        }

    /**
     * Fed only by NotifyDeviceAttitude and not exposed by any property in this object; it holds
     * the latest message that differs from the previous one.
     */
    private val deviceAttitude: MediatorLiveData<NotifyProto.DeviceAttitude?> = mediatorLiveDataForever {
        addSource(
            getResponseLiveData<NotifyProto.DeviceAttitude>(DeviceResponse.NotifyDeviceAttitude)
        ) { deviceAttitude ->
            val liveData = this
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (liveData.value != deviceAttitude) {
                    liveData.setValue(deviceAttitude)
                }
            } else {
                mainHandler.post {
                    if (liveData.value != deviceAttitude) {
                        liveData.setValue(deviceAttitude)
                    }
                }
            }
        }
    }

    /**
     * A snapshot without the field clears the value to null, and both paths go through
     * setPictureMatchingValue.
     */
    private val pictureMatchingMediator: MediatorLiveData<NotifyProto.PictureMatching?> = mediatorLiveDataForever {
        subscribeStateInfo(this) { stateInfo ->
            Objects.toString(stateInfo?.getPictureMatching())
            if (stateInfo != null && stateInfo.hasPictureMatching()) {
                setPictureMatchingValue(this, stateInfo.getPictureMatching())
            } else {
                setPictureMatchingValue(this, null)
            }
        }
        // 监听图片匹配状态通知
        addSource(
            getResponseLiveData<NotifyProto.PictureMatching>(DeviceResponse.NotifyPictureMatching)
        ) { pictureMatching ->
            setPictureMatchingValue(this, pictureMatching)
        }
    }

    // 主控手动 自动
    private val sentryAutoHandModeMediator: MediatorLiveData<Int?> = mediatorLiveDataForever {
        // Has no snapshot source, so the value stays unset until the first
        // NotifySentryAutoHandMode message; the mode is stored as a raw Int.
        addSource(
            getResponseLiveData<NotifyProto.SentryAutoHand>(DeviceResponse.NotifySentryAutoHandMode)
        ) { rsp ->
            val mode: Int? = rsp.getMode()
            val liveData = this
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (liveData.value != mode) {
                    liveData.setValue(mode)
                }
            } else {
                mainHandler.post {
                    if (liveData.value != mode) {
                        liveData.setValue(mode)
                    }
                }
            }
        }
    }

    /**
     * Builds a CameraInfo from the tele block of every snapshot without a presence check, passing
     * getHFov, getVFov, resolution width and resolution height in that order. An absent block
     * reads as protobuf defaults of zero, and updateCameraInfo later rejects those zeros.
     */
    private val teleCameraInfoMediator: MediatorLiveData<CameraInfo?> = mediatorLiveDataForever {
        // 从设备状态信息获取长焦相机参数
        addSource(StateInfoWsResponseHandle.requestDeviceStateInfo()) { stateInfo ->
            val cameraStateInfo = stateInfo.getTeleCameraStateInfo()
            val info = CameraInfo(
                cameraStateInfo.getHFov(),
                cameraStateInfo.getVFov(),
                cameraStateInfo.getResolutionWidth(),
                cameraStateInfo.getResolutionHeight()
            )
            info.toString()
            val liveData = this
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (liveData.value != info) {
                    liveData.setValue(info)
                }
            } else {
                mainHandler.post {
                    if (liveData.value != info) {
                        liveData.setValue(info)
                    }
                }
            }
        }
    }
    /**
     * Wrapped once so that the public property and cameraInfoByDeviceMediator observe the same
     * view object.
     */
    private val teleCameraInfoView: LiveData<CameraInfo?> = teleCameraInfoMediator.asLiveData()

    /**
     * Same construction as teleCameraInfoMediator, reading the wide block of each snapshot.
     */
    private val wideCameraInfoMediator: MediatorLiveData<CameraInfo?> = mediatorLiveDataForever {
        addSource(StateInfoWsResponseHandle.requestDeviceStateInfo()) { stateInfo ->
            val cameraStateInfo = stateInfo.getWideCameraStateInfo()
            val info = CameraInfo(
                cameraStateInfo.getHFov(),
                cameraStateInfo.getVFov(),
                cameraStateInfo.getResolutionWidth(),
                cameraStateInfo.getResolutionHeight()
            )
            info.toString()
            val liveData = this
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (liveData.value != info) {
                    liveData.setValue(info)
                }
            } else {
                mainHandler.post {
                    if (liveData.value != info) {
                        liveData.setValue(info)
                    }
                }
            }
        }
    }
    /**
     * Single shared view, like teleCameraInfoView.
     */
    private val wideCameraInfoView: LiveData<CameraInfo?> = wideCameraInfoMediator.asLiveData()

    /**
     * A snapshot updates the angle only when both the motion motor info and the roll angle are
     * present. Otherwise the previous angle is kept, unlike most mediators here, which reset to
     * null.
     */
    private val rollLevelCalibrationAngleMediator: MediatorLiveData<Double?> = mediatorLiveDataForever {
        addSource(StateInfoWsResponseHandle.requestDeviceStateInfo()) { stateInfo ->
            if (stateInfo.hasMotionMotorStateInfo()) {
                val info = stateInfo.getMotionMotorStateInfo()
                if (info.hasRollLevelCalibrationAngle()) {
                    val offsetDegree: Double? = info.getRollLevelCalibrationAngle().getOffsetDegree()
                    val liveData = this
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        if (liveData.value != offsetDegree) {
                            liveData.setValue(offsetDegree)
                        }
                    } else {
                        mainHandler.post {
                            if (liveData.value != offsetDegree) {
                                liveData.setValue(offsetDegree)
                            }
                        }
                    }
                }
            }
        }

        // 监听横滚调平校准角度通知
        addSource(
            getResponseLiveData<NotifyProto.RollLevelCalibrationAngle>(
                DeviceResponse.NotifyRollLevelCalibrationAngle
            )
        ) { rsp ->
            val offsetDegree: Double? = rsp.getOffsetDegree()
            val liveData = this
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (liveData.value != offsetDegree) {
                    liveData.setValue(offsetDegree)
                }
            } else {
                mainHandler.post {
                    if (liveData.value != offsetDegree) {
                        liveData.setValue(offsetDegree)
                    }
                }
            }
        }
    }

    // 写入 cameraInfoByDevice 时的传感器代数，-1 表示已重置
    @Volatile
    private var cachedDeviceId: Int = -1

    /**
     * Maps DeviceType to Pair(tele, wide) for the sensor generation held in cachedDeviceId. Camera
     * info arrivals update one half through updateCameraInfo, and a sensor type change re-persists
     * the stored pair through updateCameraInfoForSensor. A false value from observeClearData
     * clears everything through resetCameraState.
     */
    private val cameraInfoByDeviceMediator: MediatorLiveData<MutableMap<DeviceType, Pair<CameraInfo?, CameraInfo?>?>?> =
        mediatorLiveDataForever {
            addSource(
                wideCameraInfoView
            ) { info ->
                updateCameraInfo(this, CameraType.Wide, info)
            }
            addSource(
                teleCameraInfoView
            ) { info ->
                updateCameraInfo(this, CameraType.Tele, info)
            }
            // Sensor type changes never change the map; they only copy its current pair into
            // AppConfig under the new sensor type.
            addSource(SensorTypeManager.getSensorTypeData()) { type: DracoSensorType? ->
                updateCameraInfoForSensor(this, type)
            }

            // 值为 false 时重置相机信息缓存
            observeClearData { value ->
                resetWhenFalse(value)
            }
        }

    /**
     * Pairs are ordered (tele, wide): Wide selects the second half, and Tele and every other
     * camera type select the first.
     */
    fun getCameraInfo(deviceType: DeviceType, cameraType: CameraType): CameraInfo? {
        val cameraInfos = resolveCameraInfos(deviceType)
        return when (cameraType) {
            CameraType.Wide -> cameraInfos.second
            CameraType.Tele -> cameraInfos.first
            else -> cameraInfos.first
        }
    }

    /**
     * For each camera it falls back in three steps. First the live map entry, if its generation
     * matches SensorTypeManager. Then AppConfig's stored FOV for this device, camera and sensor.
     * Then a built-in default: Draco 16:9 info when aspect crop applies, otherwise the device
     * type's own info. Example: with a stale map, tele values stored in AppConfig and no stored
     * wide values, tele comes from AppConfig and wide from the default.
     */
    fun resolveCameraInfos(deviceType: DeviceType): Pair<CameraInfo?, CameraInfo?> {
        // Requires overlayFlow to hold a non-null Boolean, or the cast throws. When it is false,
        // or when the device asked about is not the current one, AppConfig's fallback sensor type
        // is used instead of the live one.
        val confirmed = App.instance().overlayFlow.value as Boolean
        val sensorType = if (confirmed && DeviceManager.currentDeviceType() == deviceType) {
            SensorTypeManager.sensorType
        } else {
            AppConfig.fallbackSensorType()
        }
        val aspectCrop = usesDracoAspectCrop(deviceType)
        // A generation mismatch means the map was written under an older sensor generation or was
        // reset to -1, so none of its entries are used.
        val updatedBySensor = if (cachedDeviceId == SensorTypeManager.getGeneration()) {
            cameraInfoByDevice.value?.get(deviceType)
        } else {
            null
        }
        val storedTeleInfo = updatedBySensor?.first
        val storedWideInfo = updatedBySensor?.second
        var teleInfo = storedTeleInfo
        if (updatedBySensor == null || teleInfo == null) {
            val values = AppConfig.fovValues(deviceType.deviceId, CameraType.Tele, sensorType)
            // toCameraInfo returns null unless the stored array has exactly four entries; in that
            // case the default below is used.
            teleInfo = if (values != null) {
                this.toCameraInfo(values)
            } else {
                null
            }
            // The built-in default is reached only when neither the map nor AppConfig supplied a
            // usable value for this camera.
            if (teleInfo == null) {
                teleInfo = if (aspectCrop) {
                    DeviceType.dracoCameraInfo(CameraType.Tele, true)
                } else {
                    deviceType.getTeleCameraInfo()
                }
            }
        }
        var wideInfo = storedWideInfo
        if (updatedBySensor == null || wideInfo == null) {
            val values = AppConfig.fovValues(deviceType.deviceId, CameraType.Wide, sensorType)
            wideInfo = if (values != null) {
                this.toCameraInfo(values)
            } else {
                null
            }
            if (wideInfo == null) {
                wideInfo = if (aspectCrop) {
                    DeviceType.dracoCameraInfo(CameraType.Wide, true)
                } else {
                    deviceType.getWideCameraInfo()
                }
            }
        }
        // First is tele and second is wide, matching the map pairs and getCameraInfo.
        return Pair<CameraInfo?, CameraInfo?>(teleInfo, wideInfo)
    }

    /**
     * 全景拍摄用相机参数，具体策略由 [CameraFovPolicy] 决定。
     */
    fun resolvePanoramaCameraInfo(fov: CameraInfo): CameraInfo? {
        // Always uses the current device and the tele camera type; CameraFovPolicy decides the
        // rest.
        val deviceType = DeviceManager.currentDeviceType()
        return CameraFovPolicy.resolve(
            fov,
            deviceType,
            CameraType.Tele,
            CameraFovPolicy.Scene.PANORAMA,
            usesDracoAspectCrop(deviceType)
        )
    }

    /**
     * 天文规划用相机参数，具体策略由 [CameraFovPolicy] 决定。
     */
    fun resolveAstroCameraInfo(deviceType: DeviceType, cameraType: CameraType): CameraInfo? {
        // Returns null without consulting the policy when getCameraInfo yields null.
        return CameraFovPolicy.resolve(
            getCameraInfo(deviceType, cameraType) ?: return null, deviceType, cameraType,
            CameraFovPolicy.Scene.ASTRO_PLANNING, usesDracoAspectCrop(deviceType)
        )
    }

    /**
     * Lists DeviceResponse, whose members are the keys passed to getResponseLiveData throughout
     * this object.
     */
    override val responses: List<KClass<out DeviceResponse<*>>>
        get() = listOf(DeviceResponse::class)

    /**
     * 请求同步机身状态
     */
    fun refreshBodyStatus() {
        BodyStatusSyncLiveData.requestInfo()
    }

    /**
     * 本地设置电源指示灯开关状态
     *
     * @param open true表示开启，false表示关闭
     */
    fun setPowerIndState(open: Boolean) {
        // Optimistic local write with the same main-thread guard. The next snapshot or
        // NotifyPowerIndState message replaces it with the device's value.
        val liveData = powerIndStateMediator
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (liveData.value != open) {
                liveData.setValue(open)
            }
        } else {
            mainHandler.post {
                if (liveData.value != open) {
                    liveData.setValue(open)
                }
            }
        }
    }

    /**
     * 本地设置RGB灯开关状态
     *
     * @param open true表示开启，false表示关闭
     */
    fun setRgbState(open: Boolean) {
        // Same optimistic write for the RGB light; device reports overwrite it later.
        val liveData = rgbStateMediator
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (liveData.value != open) {
                liveData.setValue(open)
            }
        } else {
            mainHandler.post {
                if (liveData.value != open) {
                    liveData.setValue(open)
                }
            }
        }
    }

    /**
     * Draco 系设备是否按 16:9 处理预览画面。
     * 由 [PreviewAspectConfig] 的模式、[DeviceType.isDracoFamily] 与当前传感器类型共同决定。
     */
    fun usesDracoAspectCrop(deviceType: DeviceType): Boolean {
        // Non-Draco devices never crop, whatever the preview mode.
        if (!deviceType.isDracoFamily) return false
        val confirmed = App.instance().overlayFlow.value as Boolean
        val sensorType = if (confirmed && DeviceManager.currentDeviceType() == deviceType) {
            SensorTypeManager.sensorType
        } else {
            AppConfig.fallbackSensorType()
        }
        val mode = PreviewAspectConfig.mode
        // Example: AUTO with sensor IMX585 gives true, and any other sensor, including the
        // fallback one, gives false. FORCE_16_9 and FORCE_4_3 ignore the sensor even though it is
        // looked up first.
        return when (mode) {
            PreviewAspectConfig.AspectMode.FORCE_16_9 -> true
            PreviewAspectConfig.AspectMode.FORCE_4_3 -> false
            PreviewAspectConfig.AspectMode.AUTO -> sensorType == DracoSensorType.IMX585
        }
    }

    /**
     * 订阅设备状态信息的通用方法，减少重复代码
     *
     * @param data 要添加数据源的 MediatorLiveData
     * @param observer 接收 DeviceStateInfo 的回调，无该字段时传入 null
     */
    private fun subscribeStateInfo(data: MediatorLiveData<*>, observer: (TaskCenterProto.DeviceStateInfo?) -> Unit) {
        // Unwraps the nested device state and passes null when the response lacks it, so each
        // caller can clear its value. Each mediator calls this once, since MediatorLiveData
        // rejects re-adding a source with a different observer.
        data.addSource(StateInfoWsResponseHandle.requestDeviceStateInfo()) { stateInfo ->
            if (stateInfo.hasDeviceStateInfo()) {
                observer.invoke(stateInfo.deviceStateInfo)
            } else {
                observer.invoke(null)
            }
        }
    }

    /**
     * Sets cachedDeviceId to -1 at once, so resolveCameraInfos stops trusting the map immediately.
     * The null values are posted and land on a later main-thread pass, so this can be called from
     * any thread. updateCameraInfo returns early on null, so nulls arriving from the info views
     * add nothing to the map.
     */
    fun resetCameraState() {
        cachedDeviceId = -1
        teleCameraInfoMediator.postValue(null)
        wideCameraInfoMediator.postValue(null)
        cameraInfoByDeviceMediator.postValue(null)
        pictureMatchingMediator.postValue(null)
    }

    /**
     * The array layout is fvWidth, fvHeight, previewWidth, previewHeight, the same order
     * updateCameraInfo compares; the sizes are truncated to Int. Example: [60.5, 40.2, 1920.0,
     * 1080.0] gives CameraInfo(60.5, 40.2, 1920, 1080).
     */
    private fun toCameraInfo(values: FloatArray): CameraInfo? {
        if (values.size != 4) return null
        return CameraInfo(values[0].toDouble(), values[1].toDouble(), values[2].toInt(), values[3].toInt())
    }

    /**
     * Only a Boolean false resets the camera state; true, null and non-Boolean values are ignored.
     */
    private fun resetWhenFalse(value: Any?) {
        if (value is Boolean) {
            if (!value) {
                resetCameraState()
            }
        }
    }

    /**
     * Delegates to setTeleCmosTemperature; TemperatureCallback calls it as well.
     */
    private fun forwardTeleCmosTemperature(data: MediatorLiveData<Int?>, value: NotifyProto.CmosTemperature?) {
        setTeleCmosTemperature(data, value)
    }

    /**
     * Delegates unchanged to setWideCmosTemperature.
     */
    internal fun forwardWideCmosTemperature(data: MediatorLiveData<Int?>, value: NotifyProto.CmosTemperature?) {
        setWideCmosTemperature(data, value)
    }

    /**
     * Delegates unchanged to setTemperature.
     */
    internal fun forwardTemperature(data: MediatorLiveData<Int?>, temp: NotifyProto.Temperature?) {
        setTemperature(data, temp)
    }

    /**
     * The defaults read the current camera type and both temperature mediators, so each caller
     * passes only the value that changed.
     */
    private fun setCameraState(
        data: MediatorLiveData<Int?>,
        cameraType: CameraType? = CameraStateManager.getCameraTypeLiveData().value,
        teleValue: Int? = teleCmosTemperature.value,
        wideValue: Int? = wideCmosTemperature.value
    ) {
        // 相机类型未知时按长焦处理
        val finalType = cameraType ?: CameraType.Tele
        val finalValue = if (finalType == CameraType.Tele) teleValue else wideValue

        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (data.value != finalValue) {
                data.setValue(finalValue)
            }
        } else {
            mainHandler.post { if (data.value != finalValue) data.setValue(finalValue) }
        }
    }

    /**
     * Null input clears the value. Otherwise ChargeState.fromOrdinal maps the raw state, and an
     * equal ChargeState is not re-emitted.
     */
    private fun setChargingStateValue(data: MediatorLiveData<ChargeState?>, stateInfo: NotifyProto.ChargingState?) {
        if (stateInfo == null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (data.value != null) {
                    data.setValue(null)
                }
            } else {
                mainHandler.post {
                    if (data.value != null) {
                        data.setValue(null)
                    }
                }
            }
        } else {
            val chargeState = ChargeState.fromOrdinal(stateInfo.getState())
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (data.value != chargeState) {
                    data.setValue(chargeState)
                }
            } else {
                mainHandler.post {
                    if (data.value != chargeState) {
                        data.setValue(chargeState)
                    }
                }
            }
        }
    }

    /**
     * Protobuf equality decides whether to emit, so a repeated identical message is dropped; null
     * clears the value.
     */
    private fun setPictureMatchingValue(data: MediatorLiveData<NotifyProto.PictureMatching?>, pictureMatching: NotifyProto.PictureMatching?) {
        Objects.toString(pictureMatching)
        if (pictureMatching != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (data.value != pictureMatching) {
                    data.setValue(pictureMatching)
                }
            } else {
                mainHandler.post {
                    if (data.value != pictureMatching) {
                        data.setValue(pictureMatching)
                    }
                }
            }
        } else {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (data.value != null) {
                    data.setValue(null)
                }
            } else {
                mainHandler.post {
                    if (data.value != null) {
                        data.setValue(null)
                    }
                }
            }
        }
    }

    /**
     * Three outcomes. A null message clears the value. A tele-tagged message sets its temperature,
     * or null if the temperature is absent. A message for another camera type leaves the value as
     * it was, so a wide reading reaching this mediator changes nothing.
     */
    private fun setTeleCmosTemperature(data: MediatorLiveData<Int?>, temperature: NotifyProto.CmosTemperature?) {
        if (temperature != null) {
            // 仅处理长焦镜头的 CMOS 温度
            val teleType: Int = CameraType.Tele.camId
            // camId is compared with the raw camera type number in the message.
            if (temperature.getCameraType() == teleType) {
                if (temperature.hasTemperature()) {
                    val value: Int? = temperature.getTemperature()
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        if (data.value != value) {
                            data.setValue(value)
                        }
                    } else {
                        mainHandler.post {
                            if (data.value != value) {
                                data.setValue(value)
                            }
                        }
                    }
                } else {
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        if (data.value != null) {
                            data.setValue(null)
                        }
                    } else {
                        mainHandler.post {
                            if (data.value != null) {
                                data.setValue(null)
                            }
                        }
                    }
                }
            }
        } else {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (data.value != null) {
                    data.setValue(null)
                }
            } else {
                mainHandler.post {
                    if (data.value != null) {
                        data.setValue(null)
                    }
                }
            }
        }
    }

    /**
     * A null message or any response code other than WS_OK clears the temperature instead of
     * keeping the old one.
     */
    private fun setTemperature(data: MediatorLiveData<Int?>, temp: NotifyProto.Temperature?) {
        if (temp != null && temp.getCode() == WsRespCode.WS_OK.code) {
            // 设备温度
            val value: Int? = temp.getTemperature()
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (data.value != value) {
                    data.setValue(value)
                }
            } else {
                mainHandler.post {
                    if (data.value != value) {
                        data.setValue(value)
                    }
                }
            }
        } else {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (data.value != null) {
                    data.setValue(null)
                }
            } else {
                mainHandler.post {
                    if (data.value != null) {
                        data.setValue(null)
                    }
                }
            }
        }
    }

    /**
     * Mirror of setTeleCmosTemperature that accepts only wide-tagged readings; readings for other
     * cameras leave the value unchanged.
     */
    private fun setWideCmosTemperature(data: MediatorLiveData<Int?>, temperature: NotifyProto.CmosTemperature?) {
        if (temperature != null) {
            val wideType: Int = CameraType.Wide.camId
            if (temperature.getCameraType() == wideType) {
                if (temperature.hasTemperature()) {
                    val value: Int? = temperature.getTemperature()
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        if (data.value != value) {
                            data.setValue(value)
                        }
                    } else {
                        mainHandler.post {
                            if (data.value != value) {
                                data.setValue(value)
                            }
                        }
                    }
                } else {
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        if (data.value != null) {
                            data.setValue(null)
                        }
                    } else {
                        mainHandler.post {
                            if (data.value != null) {
                                data.setValue(null)
                            }
                        }
                    }
                }
            }
        } else {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (data.value != null) {
                    data.setValue(null)
                }
            } else {
                mainHandler.post {
                    if (data.value != null) {
                        data.setValue(null)
                    }
                }
            }
        }
    }

    /**
     * Rejects a null source, a non-finite or non-positive FOV, and non-positive preview sizes
     * before reading any device state. This keeps zero-filled snapshots out of both the map and
     * AppConfig.
     */
    private fun updateCameraInfo(
        data: MediatorLiveData<MutableMap<DeviceType, Pair<CameraInfo?, CameraInfo?>?>?>,
        type: CameraType,
        source: CameraInfo?
    ) {
        if (source == null) {
            return
        }
        if (!source.fvWidth.isFinite() || source.fvWidth <= 0.0) {
            return
        }
        if (!source.fvHeight.isFinite() || source.fvHeight <= 0.0) {
            return
        }
        if (source.previewWidth <= 0 || source.previewHeight <= 0) {
            return
        }

        // The overlayFlow cast throws unless it holds a non-null Boolean; false drops the update,
        // as does a missing or Unknown current device.
        val confirmed = App.instance().overlayFlow.value as Boolean
        val deviceType = if (confirmed) DeviceManager.currentDeviceType() else null
        if (deviceType == null) {
            return
        }
        if (deviceType == DeviceType.Unknown) {
            type.toString()
            return
        }

        // If the generation has moved on since the last write, this starts a fresh map and drops
        // every device's cached pair. It then records the generation so that resolveCameraInfos
        // and updateCameraInfoForSensor trust the map.
        val generation = SensorTypeManager.getGeneration()
        val updatedMap: MutableMap<DeviceType, Pair<CameraInfo?, CameraInfo?>?> =
            if (cachedDeviceId == generation) data.value ?: mutableMapOf() else mutableMapOf()

        cachedDeviceId = generation

        val existingPair = updatedMap[deviceType]
        val currentTele = existingPair?.first
        val currentWide = existingPair?.second

        // Replaces only the half for this camera. Any other camera type keeps the existing pair,
        // which may be null.
        val updatedPair = when (type) {
            CameraType.Tele -> Pair(source, currentWide)
            CameraType.Wide -> Pair(currentTele, source)
            else -> existingPair
        }

        updatedMap[deviceType] = updatedPair
        // Assigns the same mutated map object; setValue still notifies observers even when the
        // reference has not changed.
        data.value = updatedMap

        val currentSensorType = SensorTypeManager.sensorType
        // Draco 系设备在传感器类型未知时不写入 FOV 缓存
        if (!deviceType.isDracoFamily || currentSensorType != DracoSensorType.UNKNOWN) {
            val existing = AppConfig.fovValues(deviceType.deviceId, type, currentSensorType)
            val incoming = floatArrayOf(
                source.fvWidth.toFloat(),
                source.fvHeight.toFloat(),
                source.previewWidth.toFloat(),
                source.previewHeight.toFloat()
            )
            // Writes only when nothing is stored or any of the four numbers differ. Example: a
            // stored [60.0, 40.0, 1920.0, 1080.0] and an identical incoming array skip the write.
            if (existing == null || !existing.contentEquals(incoming)) {
                AppConfig.setSensorFov(
                    deviceType.deviceId,
                    type,
                    source.fvWidth.toFloat(),
                    source.fvHeight.toFloat(),
                    source.previewWidth,
                    source.previewHeight,
                    currentSensorType
                )
            }
        }
    }

    /**
     * Runs when the sensor type is reported. It acts only if that type is known, matches
     * SensorTypeManager's current type, and the map belongs to the current generation. It then
     * persists each valid half of the current device's pair under the new sensor type, so values
     * held in the map while a Draco sensor was UNKNOWN get stored once the sensor is resolved.
     */
    private fun updateCameraInfoForSensor(
        data: MediatorLiveData<MutableMap<DeviceType, Pair<CameraInfo?, CameraInfo?>?>?>,
        newSensorType: DracoSensorType?
    ) {
        if (newSensorType == null || newSensorType == DracoSensorType.UNKNOWN) {
            return
        }
        if (newSensorType != SensorTypeManager.sensorType ||
            cachedDeviceId != SensorTypeManager.getGeneration()
        ) {
            return
        }

        val confirmed = App.instance().overlayFlow.value as Boolean
        val deviceType = if (confirmed) DeviceManager.currentDeviceType() else null
        if (deviceType == null || deviceType == DeviceType.Unknown) {
            return
        }

        val currentMap = data.value ?: return
        val pair = currentMap[deviceType] ?: return

        // Each half is checked against the same limits as updateCameraInfo; an invalid half is
        // skipped without stopping the other, and the write here has no content comparison.
        for ((type, info) in listOf(CameraType.Tele to pair.first, CameraType.Wide to pair.second)) {
            if (info == null ||
                !info.fvWidth.isFinite() || info.fvWidth <= 0.0 ||
                !info.fvHeight.isFinite() || info.fvHeight <= 0.0 ||
                info.previewWidth <= 0 || info.previewHeight <= 0
            ) {
                continue
            }
            AppConfig.setSensorFov(
                deviceType.deviceId,
                type,
                info.fvWidth.toFloat(),
                info.fvHeight.toFloat(),
                info.previewWidth,
                info.previewHeight,
                newSensorType
            )
        }
        newSensorType.toString()
        deviceType.toString()
    }

    /**
     * Adapts bodyStatusMediator to ProcessSyncLiveData: values become enum names for a Bundle and
     * are read back with valueOf.
     */
    object BodyStatusSyncLiveData : ProcessSyncLiveData<NotifyProto.BodyStatus.BodyStatusEnum?>() {
        override fun getLiveData(): MutableLiveData<NotifyProto.BodyStatus.BodyStatusEnum?> = bodyStatusMediator

        override fun convertValue(value: NotifyProto.BodyStatus.BodyStatusEnum?): Any? =
            if (value == null) {
                null
            } else {
                toName(value)
            }

        /**
         * A missing key falls back to the name UNKNOWN; Enum.valueOf throws
         * IllegalArgumentException for any name the enum lacks.
         */
        override fun readValue(key: String, args: Bundle): NotifyProto.BodyStatus.BodyStatusEnum {
            val nameOrDefault = args.getString(key)
            return NotifyProto.BodyStatus.BodyStatusEnum.valueOf(nameOrDefault ?: "UNKNOWN")
        }

        /**
         * Null-safe: a null status gives a null name.
         */
        fun toName(status: NotifyProto.BodyStatus.BodyStatusEnum?): String? =
            status?.name
    }

    // Runnables and a callback that push values from device websocket messages into LiveData.

    class SetValueTask1(
        private val data: MutableLiveData<Any?>,
        private val value: Any?,
    ) : Runnable {
        /**
         * Compare-then-set, the same guard as the posted lambdas above; it must run on the main
         * thread because assigning value calls setValue.
         */
        override fun run() {
            if (data.value != value) {
                data.value = value
            }
        }
    }

    /**
     * Same compare-then-set Runnable as SetValueTask1.
     */
    class SetValueTask2(
        private val data: MutableLiveData<Any?>,
        private val value: Any?,
    ) : Runnable {
        override fun run() {
            if (data.value != value) {
                data.value = value
            }
        }
    }

    /**
     * Same compare-then-set Runnable as SetValueTask1.
     */
    class SetValueTask3(
        private val data: MutableLiveData<Any?>,
        private val value: Any?,
    ) : Runnable {
        override fun run() {
            if (data.value != value) {
                data.value = value
            }
        }
    }

    /**
     * Same compare-then-set Runnable as SetValueTask1.
     */
    class SetValueTask4(
        private val data: MutableLiveData<Any?>,
        private val value: Any?,
    ) : Runnable {
        override fun run() {
            if (data.value != value) {
                data.value = value
            }
        }
    }

    /**
     * Same compare-then-set Runnable as SetValueTask1.
     */
    class SetValueTask5(
        private val data: MutableLiveData<Any?>,
        private val value: Any?,
    ) : Runnable {
        override fun run() {
            if (data.value != value) {
                data.value = value
            }
        }
    }

    /**
     * Same compare-then-set Runnable as SetValueTask1.
     */
    class SetValueTask6(
        private val data: MutableLiveData<Any?>,
        private val value: Any?,
    ) : Runnable {
        override fun run() {
            if (data.value != value) {
                data.value = value
            }
        }
    }

    /**
     * Same compare-then-set Runnable as SetValueTask1.
     */
    class SetValueTask7(
        private val data: MutableLiveData<Any?>,
        private val value: Any?,
    ) : Runnable {
        override fun run() {
            if (data.value != value) {
                data.value = value
            }
        }
    }

    /**
     * Same compare-then-set Runnable as SetValueTask1.
     */
    class SetValueTask8(
        private val data: MutableLiveData<Any?>,
        private val value: Any?,
    ) : Runnable {
        override fun run() {
            if (data.value != value) {
                data.value = value
            }
        }
    }

    /**
     * Same compare-then-set Runnable as SetValueTask1.
     */
    class SetValueTask9(
        private val data: MutableLiveData<Any?>,
        private val value: Any?,
    ) : Runnable {
        override fun run() {
            if (data.value != value) {
                data.value = value
            }
        }
    }

    /**
     * Same compare-then-set Runnable as SetValueTask1.
     */
    class SetValueTask10(
        private val data: MutableLiveData<Any?>,
        private val value: Any?,
    ) : Runnable {
        override fun run() {
            if (data.value != value) {
                data.value = value
            }
        }
    }

    /**
     * Same compare-then-set Runnable as SetValueTask1.
     */
    class SetValueTask11(
        private val data: MutableLiveData<Any?>,
        private val value: Any?,
    ) : Runnable {
        override fun run() {
            if (data.value != value) {
                data.value = value
            }
        }
    }

    /**
     * Function1 that forwards each reading to the tele filter, so readings tagged for another
     * camera type leave the mediator unchanged.
     */
    class TemperatureCallback(
        private val mediatorLiveData: MediatorLiveData<Int?>
    ) : Function1<NotifyProto.CmosTemperature, Unit> {
        override fun invoke(cmosTemperature: NotifyProto.CmosTemperature) {
            forwardTeleCmosTemperature(mediatorLiveData, cmosTemperature)
        }
    }

    /**
     * Same compare-then-set Runnable as SetValueTask1.
     */
    class SetValueTask12(
        private val data: MutableLiveData<Any?>,
        private val value: Any?,
    ) : Runnable {
        override fun run() {
            if (data.value != value) {
                data.value = value
            }
        }
    }

    /**
     * Same compare-then-set Runnable as SetValueTask1.
     */
    class SetValueTask13(
        private val data: MutableLiveData<Any?>,
        private val value: Any?,
    ) : Runnable {
        override fun run() {
            if (data.value != value) {
                data.value = value
            }
        }
    }
}
