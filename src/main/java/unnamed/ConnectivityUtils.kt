package unnamed

import android.content.Context
import android.os.Environment
import android.os.StatFs

/** Sizes on screen and on the phone's storage. */
object ConnectivityUtils {

    /** dp to whole pixels, rounded. */
    @JvmStatic
    fun dp(context: Context, dp: Float): Int =
        (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    /** dp to pixels. */
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Float =
        dp * context.resources.displayMetrics.density

    /** Free space of the phone's internal storage, in MB (1000 × 1000 bytes). */
    @JvmStatic
    fun availableStorage(): Long {
        val stat = StatFs(Environment.getDataDirectory().path)
        return stat.availableBytes / 1_000_000L
    }
}
