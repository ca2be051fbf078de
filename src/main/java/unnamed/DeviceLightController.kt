package unnamed

/**
 * Receives the light and do-not-disturb states that DeviceCommandCodec.applyDeviceState reads
 * from a device state snapshot. A null argument means the snapshot did not report that state.
 */
interface DeviceLightController {
    fun applyStates(requestTag: Long, ring: Boolean?, battery: Boolean?, brightness: Int?, dnd: Boolean?)
}
