package unnamed

import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * The polar alignment's arithmetic (the EQ dialog's fine tuning): where each axis points from its
 * target and the error the device solved, how near that is, which way to turn, and what the
 * dialog's main button offers. Errors are in degrees; below half a degree an axis is aligned,
 * below 5 degrees (the whole error, as the non-fine-tuning path counts it) it is near.
 */
object AlignmentCalculator {
    private const val ALIGNED_DEG = 0.5
    private const val NEAR_DEG = 5.0

    /** The dialog's main button: whether it can be pressed and its label. */
    data class ButtonState(val enabled: Boolean, val textRes: Int)

    fun classify(errAbs: Double): AlignmentState = when {
        errAbs < ALIGNED_DEG -> AlignmentState.Aligned
        errAbs < NEAR_DEG -> AlignmentState.NearTarget
        else -> AlignmentState.Adjusting
    }

    /** Where the azimuth axis points: the target plus the error, in 0..360. */
    fun adjustAzimuth(targetAzi: Double, aziErr: Double): Double = ((targetAzi + aziErr) % 360 + 360) % 360

    fun adjustAltitude(targetAlt: Double, altErr: Double): Double = targetAlt + altErr

    fun toDegrees(azimuth: Double): Int = azimuth.roundToInt() % 360

    fun isAlignedWith(aziErr: Double, altErr: Double): Boolean =
        classify(Math.abs(aziErr)) == AlignmentState.Aligned && classify(Math.abs(altErr)) == AlignmentState.Aligned

    fun isWithinRange(aziErr: Double, altErr: Double): Boolean = sqrt(aziErr * aziErr + altErr * altErr) < NEAR_DEG

    /** The way to turn each axis, by the sign of its error. */
    fun azimuthLabelRes(aziErr: Double): Int = if (aziErr > 0) StringResourceIds.camera_astro_189 else StringResourceIds.camera_astro_190

    fun altitudeLabelRes(altErr: Double): Int = if (altErr > 0) StringResourceIds.camera_astro_299 else StringResourceIds.camera_astro_300

    /** The step the errors call for: 7 aligned, 4 both axes to turn, 5 azimuth only, 6 altitude only. */
    fun suggestedState(aziErr: Double, altErr: Double): Int {
        val aziOff = classify(Math.abs(aziErr)) != AlignmentState.Aligned
        val altOff = classify(Math.abs(altErr)) != AlignmentState.Aligned
        return when {
            aziOff && altOff -> 4
            aziOff -> 5
            altOff -> 6
            else -> 7
        }
    }

    /** While tuning (4 to 7) the button finishes only once aligned; it waits during a solve (2, 3). */
    fun buttonState(state: Int, isAligned: Boolean, isWithinTarget: Boolean): ButtonState = when (state) {
        2, 3 -> ButtonState(false, StringResourceIds.action_16)
        4, 5, 6, 7 -> ButtonState(isAligned, if (isAligned) StringResourceIds.action_29 else if (isWithinTarget) StringResourceIds.action_33 else StringResourceIds.action_16)
        8, 9 -> ButtonState(true, StringResourceIds.action_29)
        else -> ButtonState(true, StringResourceIds.action_33)
    }
}
