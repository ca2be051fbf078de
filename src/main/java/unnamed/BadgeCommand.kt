package unnamed

/** A change to the firmware-upgrade badges: the force-upgrade badge and the red dot. */
enum class BadgeCommand {
    FORCE_ON,
    FORCE_OFF,
    RED_DOT_ON,
    RED_DOT_OFF
}
