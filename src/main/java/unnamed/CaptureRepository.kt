package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The capture screen's link to stored settings: the motor speed gear, and the Milky Way curve
 * log events that the screen's owner publishes until the repository is closed.
 */
class CaptureRepository {
    private val milkyWayLogEvents = MutableSharedFlow<String>(extraBufferCapacity = 16)
    private var closed = false

    val milkyWayLogEventFlow: SharedFlow<String> = milkyWayLogEvents.asSharedFlow()

    fun logMilkyWayEvent(event: String) {
        if (!closed) milkyWayLogEvents.tryEmit(event)
    }

    /** The speed gear the motors of this device type run at. */
    fun getMotorSize(deviceType: Int): SpeedGear = DefaultDevice.speedGear()

    fun setSpeedGear(gear: SpeedGear) = DefaultDevice.setSpeedGear(gear.gearIndex)

    /** Stops publishing events. */
    fun release() {
        closed = true
    }

    fun close() = release()
}
