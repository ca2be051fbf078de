/*
 * Holds a level-calibration angle with its limits and a joystick flag, deriving which adjustments
 * are enabled.
 */
package unnamed

import java.util.Locale

data class LevelCalibrationState(
    val angle: Double = 0.0,
    val minAngle: Double = -5.0,
    val maxAngle: Double = 5.0,
    val isJoystickActive: Boolean = false
) {
    val isNotJoystickActive: Boolean get() = !isJoystickActive
    /**
     * Both limit checks are strict and false while the joystick is active: with defaults, an angle
     * of -5.0 is not above the minimum.
     */
    val isAboveMinAngle: Boolean get() = !isJoystickActive && angle > minAngle
    val isBelowMaxAngle: Boolean get() = !isJoystickActive && angle < maxAngle
    val isAdjustable: Boolean get() = !isJoystickActive
    /**
     * The US locale forces a decimal point; 2.34 formats as "+2.3°".
     */
    fun formatAngle(): String = String.format(Locale.US, "%+.1f\u00b0", angle)

    /**
     * Only the angle changes; nothing clamps it to the limits.
     */
    fun withAngle(angle: Double): LevelCalibrationState =
        copy(
            angle = angle
        )
}
