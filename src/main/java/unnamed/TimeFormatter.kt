package unnamed

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats durations ("HH:MM:SS", or "MM:SS" under an hour) and moments (local date and time).
 */
object TimeFormatter {

    /** A duration in seconds as "MM:SS", or "H:MM:SS" from one hour up; a negative one as "00:00". */
    @JvmStatic
    fun format(seconds: Int): String {
        val total = if (seconds < 0) 0 else seconds
        val h = total / 3600
        val m = total % 3600 / 60
        val s = total % 60
        return if (h > 0) {
            String.format(Locale.US, "%d:%02d:%02d", h, m, s)
        } else {
            String.format(Locale.US, "%02d:%02d", m, s)
        }
    }

    @JvmStatic
    fun formatSeconds(seconds: Int): String = format(seconds)

    /** A shooting time in seconds; an unknown time (below 0) shows as "--". */
    @JvmStatic
    fun formatShootTime(context: Context?, seconds: Int): String = if (seconds < 0) "--" else format(seconds)

    /**
     * A moment in epoch milliseconds as local "yyyy-MM-dd HH:mm:ss". Without a moment (0 or less)
     * the server's own text is shown, or "" when there is none.
     */
    @JvmStatic
    @JvmOverloads
    fun format(millis: Long, rawIsoString: String? = null): String =
        if (millis > 0) SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(millis))
        else rawIsoString ?: ""

    @JvmStatic
    fun formatTime(millis: Long, rawIsoString: String?): String = format(millis, rawIsoString)

    /** A moment in epoch milliseconds as local "yyyy-MM-dd HH:mm". */
    @JvmStatic
    fun formatDateTime(millis: Long): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(millis))
}
