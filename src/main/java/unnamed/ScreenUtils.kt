package unnamed

import android.content.Context

/** Screen measures the voice chat dialog lays itself out by. */
object ScreenUtils {

    /** Height of the system status bar in px (0 when the platform does not say). */
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /** Width of the display in px. */
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    /** The screen is a compact width class (narrower than 600 dp), as on a phone held upright. */
    fun isCompact(): Boolean = android.content.res.Resources.getSystem().configuration.screenWidthDp < 600
}
