/*
 * Shows a number on the app's launcher icon by picking a per-manufacturer mechanism from
 * Build.MANUFACTURER: a launcher content-provider call, a broadcast intent, or re-posting a
 * notification. setBadgeCount stores the count in the shared badgeCount field and updateBadge
 * reads it back, so the two must run in that order. Nothing is shown unless one of the four
 * manufacturer checks matches and notifications are enabled for the app. Most paths catch and
 * print exceptions instead of throwing.
 */
package unnamed

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ComponentName
import android.content.ContentProviderClient
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import com.belrorel.dwarflab.base.App
import java.lang.reflect.Method
import java.util.Locale

object BadgeHelper {

    private const val badgeTag = "DesktopCornerMark"

    /**
     * Upper bound applied by clampCount; any higher count is shown as this value.
     */
    private val maxBadgeCount: Int = 99

    private val baseCount: Int = 0

    /**
     * Last count accepted by setBadgeCount; it keeps its old value whenever setBadgeCount returns
     * early.
     */
    private var badgeCount: Int = 0

    private var badgeEnabled = true

    /**
     * Id and name of the channel created on API 26 and later before posting; creating a channel
     * whose id already exists does not add a second channel.
     */
    private val channelId = "xiaomi"

    private val channelName = "xiaomi_channel"


    /**
     * Limits a count to the range 0 to maxBadgeCount, e.g. -5 gives 0, 150 gives 99 and 42 stays
     * 42.
     */
    fun clampCount(count: Int): Int {
        return when {
            count < 0 -> 0
            count > maxBadgeCount -> maxBadgeCount
            else -> count
        }
    }

    /**
     * Uses the activity named by the package's launch intent, falling back to getFallbackClassName
     * when the package has no launchable activity.
     */
    fun getLauncherClassName(): String {
        return getLaunchComponent()?.className ?: getFallbackClassName()
    }

    fun getFallbackClassName(): String {
        return ""
    }

    fun getManufacturer(): String = Build.MANUFACTURER

    /**
     * Exact match against the lowercased manufacturer string, so a value carrying any extra text
     * fails every one of these checks.
     */
    fun isHuawei(): Boolean {
        return "huawei" == getManufacturer().lowercase(Locale.getDefault())
    }

    fun isXiaomi(): Boolean {
        return "xiaomi" == getManufacturer().lowercase(Locale.getDefault())
    }

    fun isVivo(): Boolean {
        return "vivo" == getManufacturer().lowercase(Locale.getDefault())
    }

    fun isSamsung(): Boolean {
        return "samsung" == getManufacturer().lowercase(Locale.getDefault())
    }

    fun isBadgeSupported(): Boolean {
        return isHuawei() || isXiaomi() || isSamsung() || isVivo()
    }

    fun isNotificationEnabled(): Boolean {
        return NotificationManagerCompat.from(App.context)
            .areNotificationsEnabled()
    }

    /**
     * Returns without storing the count when the device is unsupported or notifications are
     * disabled.
     */
    fun setBadgeCount(count: Int) {
        isBadgeSupported()
        if (!isBadgeSupported() || !isNotificationEnabled()) return

        badgeCount = count
        updateBadge()
    }

    /**
     * Calls the launcher provider's change_badge method with the package, launcher class and
     * clamped count; any failure is printed and ignored.
     */
    fun updateHuaweiBadge(count: Int) {

        try {
            val finalCount = clampCount(count)

            val bundle = Bundle().apply {
                putString("package", App.context.packageName)
                putString("class", getLauncherClassName())
                putInt("badgenumber", finalCount)
            }

            App.context.contentResolver.call(
                Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                "change_badge",
                null,
                bundle
            )

        } catch (e: Exception) {
            e.printStackTrace()
            e.toString()
        }
    }

    /**
     * Sends the count unclamped: updateBadge only floors it at 0, so 150 is broadcast as 150, not
     * 99.
     */
    fun sendBadgeBroadcast(count: Int) {

        try {

            val launcherClassName = getLauncherClassName()

            val intent = Intent("android.intent.action.BADGE_COUNT_UPDATE").apply {
                putExtra("badge_count", count)
                putExtra(
                    "badge_count_package_name",
                    App.context.packageName
                )
                putExtra(
                    "badge_count_class_name",
                    launcherClassName
                )
            }

            App.context.sendBroadcast(intent)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads system properties through the hidden SystemProperties.get(key, default) by reflection;
     * an OS name starting with vos, ignoring case, takes the provider path and anything else takes
     * the broadcast. The count is not clamped, and the reflection step sits outside any try, so
     * its exceptions reach the caller.
     */
    fun updateVivoBadge(count: Int) {

        val clazz = Class.forName("android.os.SystemProperties")
        val method: Method = clazz.getMethod(
            "get",
            String::class.java,
            String::class.java
        )
        method.isAccessible = true


        val versionName: String = method.invoke(null, "ro.vivo.os.name", "") as String
        Integer.parseInt((method.invoke(null, "ro.vivo.os.version", "0") as String).replace(".", "").toString())
        if (versionName.startsWith("vos", true)) {
            var providerBundle: Bundle? = null
            val CONTENT_URI = "content://com.vivo.abe.provider.launcher.notification.num"
            val bundle = Bundle().apply {
                putString("package", "com.belrorel.dwarflab")
                putString("class", "com.belrorel.dwarflab.ui.activity.main.MainActivity")
                putInt("badgenumber", count)
            }

            // Released in finally on every outcome: close exists from API 24, and release is used
            // below that.
            var uri: ContentProviderClient? = null
            try {
                uri = App.context.contentResolver.acquireUnstableContentProviderClient(Uri.parse(CONTENT_URI))
                if (uri != null) {
                    providerBundle = uri.call("change_badge", null, bundle)
                    "showVivoDeskMark result:${providerBundle?.getInt("result")}"
                }
            } catch (e: Exception) {
                e.toString()
                e.printStackTrace()
            } finally {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri?.close()
                } else {
                    uri?.release()
                }
            }
        } else {
            val broadcast = Intent()
            broadcast.action = "launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM"
            broadcast.putExtra("packageName", "com.belrorel.dwarflab")
            broadcast.putExtra("className", "com.belrorel.dwarflab.ui.activity.splash.SplashActivity")
            broadcast.putExtra("notificationNum", count)
            // The flag is read by reflection, and the fallback 0 adds no flag at all.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                broadcast.addFlags(getStaticIntField(Intent::class.java.canonicalName, "FLAG_RECEIVER_INCLUDE_BACKGROUND", 0))
            }

            App.context.sendBroadcast(broadcast)
        }
    }

    /**
     * Reads a public static int field by name; the object passed to getInt is ignored for static
     * fields, and any failure returns defaultValue.
     */
    fun getStaticIntField(canonicalName: String, fieldName: String, defaultValue: Int): Int {
        return try {
            val clazz = Class.forName(canonicalName)
            val field = clazz.getField(fieldName)
            field.getInt(clazz)
        } catch (e:Exception) {
            e.printStackTrace()
            defaultValue
        }
    }

    private var notification: Notification? = null

    private var xiaomiNotification: Notification? = null

    /**
     * Fixed id, so each post replaces the previous notification instead of adding another.
     */
    private var notificationId: Int = 999222

    /**
     * Receives the raw count; clamping turns negatives into 0, which returns at once, so a zero
     * count never posts anything. Below API 26 nothing happens; on API 26 to 28 the count is set
     * on the notification's extraNotification object by reflection, and from API 29 the stored
     * notification is re-posted as is.
     */
    fun updateXiaomiBadge(count: Int) {
        try {
            val finalCount = clampCount(count)

            if (finalCount == 0) return

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                val channel =
                    NotificationChannel(
                        channelId,
                        channelName,
                        NotificationManager.IMPORTANCE_DEFAULT
                    ).apply {
                        setShowBadge(true)
                    }

                getNotificationManager().createNotificationChannel(channel)

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

                    xiaomiNotification?.let { notif ->

                        val field = notif.javaClass.getDeclaredField("extraNotification")
                        val extraNotification = field.get(notif)

                        val method = extraNotification.javaClass.getDeclaredMethod(
                            "setMessageCount",
                            Int::class.java
                        )

                        method.invoke(extraNotification, finalCount)

                        getNotificationManager()
                            .notify(notificationId, notif)
                    }

                } else {
                    notification?.let {
                        getNotificationManager().notify(notificationId, it)
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getNotificationManager(): NotificationManager {
        return App.context.getSystemService(Context.NOTIFICATION_SERVICE)
                as NotificationManager
    }

    fun getLaunchComponent(): ComponentName? {
        val packageName = App.context.packageName
        val launchIntent =
            App.context.packageManager.getLaunchIntentForPackage(packageName)
        return launchIntent?.component
    }

    /**
     * Adds baseCount, floors the sum at 0 and dispatches to the first matching manufacturer
     * branch; e.g. a badgeCount of -3 gives a safeCount of 0.
     */
    fun updateBadge() {
        val finalCount = baseCount + badgeCount
        val safeCount = if (finalCount < 0) 0 else finalCount

        when {
            isHuawei() -> updateHuaweiBadge(safeCount)
            isXiaomi() -> updateXiaomiBadge(badgeCount)
            isSamsung() -> sendBadgeBroadcast(safeCount)
            isVivo() -> updateVivoBadge(safeCount)
        }
    }
}
