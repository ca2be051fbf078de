package unnamed

/**
 * The light and do-not-disturb settings of the connected device as DeviceSettingsController keeps
 * them. [token] names the session (one per connection); only an active session sends or accepts
 * changes. A null setting is not known yet. [pendingBrightness] is the level being dragged to and
 * not yet written.
 */
data class DeviceState(
    val token: Long = 0L,
    val isActive: Boolean = false,
    val ring: Boolean? = null,
    val battery: Boolean? = null,
    val brightness: Int? = null,
    val dnd: Boolean? = null,
    val pendingBrightness: Int? = null,
)
