package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.DeviceType
import com.belrorel.dwarflab.data.http.response.DeviceInfoResp

/**
 * The device the app talks to, and its model. Both come from the device information that the
 * connection flow stores in AppViewModel (deviceInfoLive, set by updateDeviceInfo): the model is
 * the one of that information's id and hardware version, Unknown while none has arrived. The
 * information stays after a disconnect, so the last device keeps deciding texts and images.
 * The other names are the ones its callers use.
 */
object DeviceManager {

    val instance: DeviceManager get() = this

    private val deviceInfoLive get() = App.appViewModel.deviceInfoLive

    /** The stored information of the current device, null before any arrived. */
    fun currentDeviceInfo(): DeviceInfoResp? = deviceInfoLive.value
    fun getDeviceInfo(): DeviceInfoResp? = currentDeviceInfo()

    fun deviceInfoLiveData(): LiveData<DeviceInfoResp> = deviceInfoLive

    /** The model of [info]: that of its id and hardware version, Unknown without information. */
    @JvmOverloads
    fun getDeviceType(info: DeviceInfoResp? = currentDeviceInfo()): DeviceType =
        if (info == null) DeviceType.Unknown else DeviceType.getType(info.deviceId, info.hardwareVersion)

    fun currentDeviceType(): DeviceType = getDeviceType()
    fun getCurrentDeviceType(): DeviceType = getDeviceType()
    fun deviceType(): DeviceType = getDeviceType()
    fun currentDevice(): DeviceType = getDeviceType()
    fun getCurrentDevice(): DeviceType = getDeviceType()
    fun getDevice(): DeviceType = getDeviceType()
    fun getDeviceSupport(): DeviceType = getDeviceType()
    fun getDeviceSpecialConfig(): DeviceType = getDeviceType()

    @get:JvmName("currentDeviceTypeValue")
    val currentDeviceType: DeviceType get() = getDeviceType()
    val current: DeviceType get() = getDeviceType()

    /** The model, again each time the stored information changes to another model. */
    fun currentDeviceLiveData(): LiveData<DeviceType> = deviceInfoLive.map { getDeviceType(it) }.distinctUntilChanged()

    /** The id of the current device's model (1 DWARF II, 2 DWARF 3, ...), null before any information. */
    fun getCurrentDeviceId(): Int? = currentDeviceInfo()?.deviceId

    /** The device link is up and the device has told who it is. */
    fun isDeviceReady(): Boolean = App.appViewModel.connectedState.value && currentDeviceInfo() != null
}
