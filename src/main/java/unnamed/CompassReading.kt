package unnamed

/**
 * One compass reading: heading in 0..360 (0 is north), pitch and roll in degrees, the eight-point
 * direction name, the sensor accuracy and the event time in nanoseconds.
 */
data class CompassReading(
    val azimuthDegrees: Float,
    val pitchDegrees: Float,
    val rollDegrees: Float,
    val direction: String,
    val accuracy: Int,
    val timestampNs: Long,
)
