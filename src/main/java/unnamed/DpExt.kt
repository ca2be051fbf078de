package unnamed

import com.belrorel.lib_base.BaseApp

/** dp to whole pixels at the app's display density, rounded; used as `16.dp` (SettingsGroupItemStyler). */
val Int.dp: Int
    get() = (this * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
