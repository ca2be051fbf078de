package unnamed

import android.app.Activity
import android.content.Context
import android.os.PowerManager

/**
 * Whether the user can act on a screen now: the display is on and the screen has the focus.
 */
object ActivityStateHelper {
    fun isInteractive(activity: Activity): Boolean {
        val powerManager = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
        return powerManager.isInteractive && activity.hasWindowFocus()
    }
}
