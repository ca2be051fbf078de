package unnamed

import android.content.res.Configuration
import android.content.res.Resources
import android.view.View
import android.view.Window
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Window insets in one place: the insets controller of a window, the insets its views get, and
 * the "safe content" part of them (system bars and display cutout), which content must not be
 * drawn under.
 */
object WindowInsetsHelper {

    @JvmStatic
    fun getInsetsController(window: Window): WindowInsetsControllerCompat =
        WindowCompat.getInsetsController(window, window.decorView)

    /** The insets last dispatched to the window's views, or null before the first layout. */
    @JvmStatic
    fun getRootInsets(window: Window): WindowInsetsCompat? =
        ViewCompat.getRootWindowInsets(window.decorView)

    @JvmStatic
    fun safeContentInsets(insets: WindowInsetsCompat): Insets =
        insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())

    @JvmStatic
    fun systemInsets(insets: WindowInsetsCompat): Insets =
        insets.getInsets(WindowInsetsCompat.Type.systemBars())

    @JvmStatic
    fun systemGestureInsets(insets: WindowInsetsCompat): Insets =
        insets.getInsets(WindowInsetsCompat.Type.systemGestures())

    @JvmStatic
    fun isImeVisible(insets: WindowInsetsCompat): Boolean =
        insets.isVisible(WindowInsetsCompat.Type.ime())

    /**
     * Calls [listener] with the safe-content insets and the full insets each time the view gets
     * insets; what it returns is passed on to the children.
     */
    @JvmStatic
    fun setOnApplySafeContentInsetsListener(
        view: View,
        listener: (safeContent: Insets, insets: WindowInsetsCompat) -> WindowInsetsCompat,
    ) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            listener(safeContentInsets(insets), insets)
        }
    }

    /** Pads the view by the insets. */
    @JvmStatic
    fun applyInsets(view: View, insets: Insets) {
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
    }

    @JvmStatic
    fun isNightMode(resources: Resources): Boolean =
        (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    /** Dark status bar icons when [light] is true. */
    @JvmStatic
    fun setLightStatusBar(window: Window, light: Boolean) {
        getInsetsController(window).isAppearanceLightStatusBars = light
    }

    /** Dark navigation bar icons when [light] is true. */
    @JvmStatic
    fun setLightNavigationBar(window: Window, light: Boolean) {
        getInsetsController(window).isAppearanceLightNavigationBars = light
    }
}
