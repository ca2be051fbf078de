/*
 * Two speed modes, each pairing a stored string with title and summary string resources.
 * fromPersistedValue maps stored strings back to a mode.
 */
package unnamed

enum class SpeedMode(
    val persistedValue: String,
    val titleResId: Int,
    val summaryResId: Int
) {
    DRAG_SPEED(
        persistedValue = "drag_speed",
        titleResId = R.string.settings_85,
        summaryResId = R.string.settings_133
    ),
    GEAR_SPEED(
        persistedValue = "gear_speed",
        titleResId = R.string.settings_87,
        summaryResId = R.string.settings_136
    );

    companion object {
        fun fromPersistedValue(value: String?): SpeedMode {
            // Null or unrecognized values fall back to DRAG_SPEED.
            return entries.firstOrNull { it.persistedValue == value } ?: DRAG_SPEED
        }
    }
}
