package unnamed

// Type of lighting control capabilities present on devices.
enum class LightingCapability(
    val ring: Boolean,
    val battery: Boolean,
    val brightness: Boolean = false,
    val dnd: Boolean = false
) {
    NONE(false, false),
    LEGACY_RGB(true, true),
    STATEFUL_LIGHTING(true, true, true, true);

    /**
     * Any capability other than NONE counts as controllable, whatever its flags.
     */
    val isControllable: Boolean get() = this != NONE
}
