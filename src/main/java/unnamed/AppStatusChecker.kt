package unnamed

import android.content.Context
import com.belrorel.dwarflab.base.App

/**
 * Whether a voice command may bring up a screen of the app now: the app is in the foreground, or
 * it holds the overlay permission that lets it start activities from the background.
 */
object AppStatusChecker {

    fun check(context: Context): Boolean =
        App.appViewModelInstance.appForegroundState.value == true || OverlayPermissionChecker.hasPermission(context)
}
