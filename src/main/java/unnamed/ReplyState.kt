package unnamed

/** How a request to change a light or do-not-disturb setting was answered. */
enum class ReplyState {
    /** The change was made. */
    ACCEPTED,

    /** The setting already had that value. */
    NO_CHANGE,

    /** Do-not-disturb keeps the light off. */
    DND_BLOCKED,

    /** The device can't take the change now. */
    UNAVAILABLE,
}
