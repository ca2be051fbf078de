package unnamed

/** What a tap on the picture-in-picture toggle did. */
enum class PipToggleResult {
    /** The camera switch state was busy; nothing changed. */
    Ignored,

    /** The wide camera is closed during deep-sky shooting: the user must confirm first. */
    BatteryReminderRequired,

    /** The toggle was applied. */
    Handled,
}
