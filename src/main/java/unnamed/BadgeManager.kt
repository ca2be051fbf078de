package unnamed

import android.content.Intent
import com.belrorel.lib_base.BaseApp

/**
 * The unread count of the support chat on the launcher icon. It is sent with the badge broadcast
 * that launchers supporting icon counts listen for; a count of 0 clears the badge. A count equal to
 * the last one sent is not sent again.
 */
object BadgeManager {

    private const val ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE"

    @Volatile
    private var lastCount = -1

    fun updateUnreadCount(count: Int) {
        val value = count.coerceAtLeast(0)
        if (value == lastCount) return
        lastCount = value
        val context = BaseApp.appContext
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)?.component
            ?: return
        try {
            context.sendBroadcast(Intent(ACTION_BADGE_COUNT_UPDATE).apply {
                putExtra("badge_count", value)
                putExtra("badge_count_package_name", context.packageName)
                putExtra("badge_count_class_name", launcher.className)
            })
        } catch (e: Exception) {
            AppLog.d("BadgeManager", "updateUnreadCount $value failed: ${e.message}")
        }
    }
}
