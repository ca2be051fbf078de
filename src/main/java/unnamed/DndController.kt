package unnamed

import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.DeviceType
import com.belrorel.dwarflab.data.websocket.stateinfo.StateInfoWsResponseHandle
import com.belrorel.dwarflab.net.websocket.MyWsManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import okio.ByteString.Companion.toByteString

/**
 * The lights (ring light, power indicator, brightness) and shooting do-not-disturb of a connected
 * device whose lighting profile is STATEFUL_LIGHTING. The settings live in the repository, one
 * session per connection: the session starts when such a device connects, reads the device's
 * state snapshot and changes a setting only once the request is sent. Screens see the settings as
 * [LightState] through [getStateLiveData].
 */
object DndController : DeviceLightController {

    private val stateLive = MutableLiveData(LightState.of(DeviceState(), false))

    private val repository = DeviceSettingsController(
        { SystemClock.elapsedRealtime() },
        { command: DeviceCommand -> send(command) },
        { App.appViewModel.requestDeviceStateInfo() },
        { state: DeviceState -> stateLive.postValue(LightState.of(state, hasBrightness())) },
    )

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    init {
        scope.launch {
            // Device state snapshots feed the session that is current when they arrive.
            StateInfoWsResponseHandle.requestDeviceStateInfo().observeForever { response ->
                DeviceCommandCodec.instance.applyDeviceState(this@DndController, repository.state.token, response)
            }
            combine(App.appViewModel.connectionState(), App.appViewModel.productType().asFlow()) { connected, type ->
                connected && DeviceType.getType(type).lightingProfile == LightingCapability.STATEFUL_LIGHTING
            }.distinctUntilChanged().collect { stateful -> repository.startSession(stateful) }
        }
    }

    @JvmStatic
    fun getRepository(): DeviceSettingsController = repository

    @JvmStatic
    fun getStateLiveData(): LiveData<LightState> = stateLive

    @JvmStatic
    fun getLightController(): LightController = LightController

    /** Starts a new session for the device connected now, which reads its settings again. */
    @JvmStatic
    fun refresh() {
        repository.startSession(repository.state.isActive)
    }

    override fun applyStates(requestTag: Long, ring: Boolean?, battery: Boolean?, brightness: Int?, dnd: Boolean?) {
        repository.updateAllIfCurrent(requestTag, ring, battery, brightness, dnd)
    }

    private fun hasBrightness(): Boolean =
        DeviceType.getType(App.appViewModel.productType().value).lightingProfile.brightness

    /** Sends one setting change to the device; false when it could not be sent. */
    private fun send(command: DeviceCommand): Boolean {
        val packet = DeviceCommandCodec.instance.buildRequest(command, App.appViewModel.productType().value ?: 0)
        return MyWsManager.getInstance()?.sendBytes(packet.toByteArray().toByteString()) == true
    }

    /** The settings as the light switches and the brightness bar use them. */
    object LightController {
        fun getLightState(): LightState = LightState.of(repository.state, hasBrightness())

        fun setBrightness(value: Int) = repository.setBrightness(value)

        fun commitBrightness() = repository.applyPendingBrightness()
    }
}
