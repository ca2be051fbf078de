package unnamed

/**
 * Why a compass client could not deliver readings.
 */
enum class CompassError {
    /** The device has neither a rotation-vector sensor nor an accelerometer with a magnetometer. */
    SENSOR_NOT_SUPPORTED,

    /** The sensor manager refused to register the listener. */
    SENSOR_REGISTRATION_FAILED,
}
