package unnamed

import android.app.Application
import android.content.Context
import android.provider.Settings

/**
 * Whether the app may draw over other apps (the voice assistant's floating views need it), and
 * whether code runs in the app's main process rather than one of its service processes.
 */
object OverlayPermissionChecker {

    fun canDrawOverlay(context: Context): Boolean = Settings.canDrawOverlays(context)

    fun hasOverlayPermission(context: Context): Boolean = canDrawOverlay(context)

    fun hasPermission(context: Context): Boolean = canDrawOverlay(context)

    fun isPermissionGranted(context: Context): Boolean = canDrawOverlay(context)

    /** The main process carries the package name; the others add ":name" to it. */
    fun isMainProcess(context: Context): Boolean = Application.getProcessName() == context.packageName
}
