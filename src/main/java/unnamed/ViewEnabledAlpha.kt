package unnamed

import android.view.View

/** The alpha of a disabled control, the same dimming the app's screens use. */
const val DISABLED_ALPHA = 0.4f

/** Enables or disables the view, and dims it while it is disabled. */
fun View.setEnabledWithAlpha(enabled: Boolean) {
    isEnabled = enabled
    alpha = if (enabled) 1f else DISABLED_ALPHA
}
