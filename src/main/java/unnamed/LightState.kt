package unnamed

/**
 * What the light switches show, read from a [DeviceState]. The switches can be used only while
 * [isEnabled]; a null switch state is not known yet. [brightness] is the level to show (the one
 * being dragged to, else the device's), [defaultBrightness] the one the device has.
 */
data class LightState(
    val isEnabled: Boolean,
    val isRingOn: Boolean?,
    val isBatteryOn: Boolean?,
    val isDndOn: Boolean?,
    val isBrightnessVisible: Boolean,
    val brightness: Int?,
    val defaultBrightness: Int?,
) {
    companion object {
        fun of(state: DeviceState, hasBrightness: Boolean) = LightState(
            isEnabled = state.isActive,
            isRingOn = state.ring,
            isBatteryOn = state.battery,
            isDndOn = state.dnd,
            isBrightnessVisible = state.isActive && hasBrightness,
            brightness = state.pendingBrightness ?: state.brightness,
            defaultBrightness = state.brightness,
        )
    }
}
