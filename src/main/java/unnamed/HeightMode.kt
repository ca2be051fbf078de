package unnamed

/**
 * How DialogSizer sizes a dialog's height: Middle keeps it between the minimum and the maximum
 * and in the middle band in portrait, Free only between the minimum and the maximum, Large always
 * at the maximum.
 */
enum class HeightMode {
    Middle,
    Free,
    Large,
}
