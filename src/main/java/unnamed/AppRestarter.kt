package unnamed

import android.content.Intent
import com.belrorel.dwarflab.base.App

/** Starts the app over from its launcher screen, so that a newly chosen language reaches every screen. */
object AppRestarter {
    fun restart() {
        val context = App.getAppContext()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }
}
