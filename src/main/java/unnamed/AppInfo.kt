package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import java.util.UUID

/**
 * Facts about the installed app and the phone: version, name, model, and the User-Agent the app
 * sends to its servers and shows in its web views.
 */
object AppInfo {

    private fun packageInfo(context: Context) = try {
        context.packageManager.getPackageInfo(context.packageName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    /** The version name, or "" when the package cannot be read. */
    @JvmStatic
    fun getVersionName(context: Context): String = packageInfo(context)?.versionName ?: ""

    @JvmStatic
    fun versionName(context: Context): String = getVersionName(context)

    @JvmStatic
    fun versionCode(context: Context): Long {
        val info = packageInfo(context) ?: return 0L
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            info.longVersionCode
        } else {
            @Suppress("DEPRECATION")
            info.versionCode.toLong()
        }
    }

    @JvmStatic
    fun getAppName(context: Context): String =
        context.applicationInfo.loadLabel(context.packageManager).toString()

    /** The Android release, e.g. "14". */
    @JvmStatic
    fun osVersion(context: Context): String = Build.VERSION.RELEASE ?: ""

    /** The phone's maker and model, e.g. "Google Pixel 8". */
    @JvmStatic
    fun deviceModel(context: Context): String = "${Build.MANUFACTURER} ${Build.MODEL}".trim()

    /** "AppName/version (Android release; model)". */
    @JvmStatic
    fun getUserAgent(context: Context): String =
        "${getAppName(context).replace(" ", "")}/${getVersionName(context)} " +
            "(Android ${osVersion(context)}; ${deviceModel(context)})"

    @JvmStatic
    fun buildUserAgent(context: Context): String = getUserAgent(context)

    /** A new random client id (32 hex digits). */
    @JvmStatic
    fun generateClientId(): String = UUID.randomUUID().toString().replace("-", "")
}
