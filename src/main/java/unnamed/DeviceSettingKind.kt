package unnamed

/**
 * The device settings that DeviceCommandCodec turns into and out of requests: the ring light
 * (RING) and the power indicator (BATTERY) are on/off, BRIGHTNESS is the ring light's 0..100 level,
 * DND is shooting do-not-disturb on/off.
 */
enum class DeviceSettingKind {
    RING,
    BATTERY,
    BRIGHTNESS,
    DND
}
