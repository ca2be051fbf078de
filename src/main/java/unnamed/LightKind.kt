package unnamed

/** The device light settings a [LightCommand] can change: ring light, power indicator, brightness, do-not-disturb. */
enum class LightKind {
    RING,
    BATTERY,
    BRIGHTNESS,
    DND,
}
