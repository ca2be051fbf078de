package unnamed

import com.belrorel.dwarflab.data.bean.capture.ShootingModeType
import java.util.Locale

/**
 * The length of the film a timelapse gives, as "mm:ss": the frames shot in totalTime seconds, one
 * every interval seconds (or every exposure, when a manual exposure is longer), played at
 * frameRate. An unlimited total time (0) gives "∞"; a missing piece gives "--".
 */
object CameraStatusFormatter {
    fun format(
        shootingType: ShootingModeType,
        totalTime: Int?,
        frameRate: Int?,
        interval: Double?,
        exposureTime: Double?,
        isAutoExposure: Boolean,
    ): String {
        if (totalTime == 0) return "∞"
        if (totalTime == null || frameRate == null || frameRate <= 0 || interval == null || interval <= 0.0) return "--"
        val pace = if (!isAutoExposure && exposureTime != null) maxOf(interval, exposureTime) else interval
        val seconds = (totalTime / pace / frameRate).toInt()
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60)
    }
}
