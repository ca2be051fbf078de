/*
 * Adjusts Android Configuration and Context objects for locale and window behaviour. It merges a
 * base context's configuration while keeping uiMode and locales. It applies the locale from
 * LanguageUtils.resolveLocale, either through a new configuration context (API 26+) or by updating
 * resources in place. It also uses reflection on hidden framework members to clear an activity's
 * requested orientation and to test whether its window theme is translucent or floating. Both
 * reflective helpers catch every exception and report failure as false.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.TypedArray
import android.os.Build
import android.os.LocaleList
import com.belrorel.lib_base.utils.LanguageUtils

object ConfigurationLocaleHelper {
    /**
     * Overwrites configuration with the base context's values, then restores uiMode and locales
     * from a snapshot; a null configuration is left untouched.
     */
    fun copyConfigurationKeepingUiMode(baseContext: Context, configuration: Configuration?) {
        if (configuration == null) return
        // The snapshot must be taken before setTo, which would otherwise overwrite the uiMode and
        // locales being kept.
        val previous = Configuration(configuration)
        configuration.setTo(baseContext.resources.configuration)
        configuration.uiMode = previous.uiMode
        setLocaleFrom(configuration, previous)
    }

    // Clears the requested orientation through the hidden mActivityInfo field.
    fun unlockActivityOrientation(context: Context?): Boolean {
        // Any exception, including a context that is null or not an Activity, prints the stack
        // trace and returns false.
        return try {
            val field = Activity::class.java.getDeclaredField("mActivityInfo")
            field.isAccessible = true
            val activityInfo = field.get(context) as ActivityInfo
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            field.isAccessible = false
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    // Asks the hidden ActivityInfo.isTranslucentOrFloating with the internal Window styleable.
    fun isWindowTranslucent(context: Context): Boolean {
        var result = false
        var typedArray: TypedArray? = null
        try {
            val windowClass = Class.forName("com.android.internal.R\$styleable").getField("Window")
            val attrArray = windowClass.get(null) as IntArray
            // If the styleable lookup throws first, typedArray stays null and the finally block
            // skips recycling.
            typedArray = context.obtainStyledAttributes(attrArray)
            val method = ActivityInfo::class.java.getMethod(
                "isTranslucentOrFloating",
                TypedArray::class.java
            )
            method.isAccessible = true
            // The method is static, so invoke receives null as its receiver.
            result = method.invoke(null, typedArray) as Boolean
            method.isAccessible = false
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Recycling in finally releases the TypedArray even when getMethod or invoke throws;
            // result then stays false.
            typedArray?.recycle()
        }
        return result
    }

    fun createLocalizedContext(context: Context): Context {
        // From API 26 a new Context carrying the locale is returned; below that the existing
        // resources are updated in place and the same context is returned.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createLocalizedContextApi26(context)
        } else {
            updateResourcesLocale(context)
        }
    }

    fun setLocaleFrom(target: Configuration, source: Configuration) {
        // Below API 24 only the primary locale is copied, so any further locales in source are
        // dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            target.setLocales(source.locales)
        } else {
            target.setLocale(source.locale)
        }
    }

    fun createLocalizedContextApi26(context: Context): Context {
        val locale = LanguageUtils.resolveLocale(context = context)
        val configuration = context.resources.configuration
        // Both calls are made so the primary locale and the LocaleList hold the same single
        // locale.
        configuration.setLocale(locale)
        configuration.setLocales(LocaleList(locale))
        return context.createConfigurationContext(configuration)
    }

    fun updateResourcesLocale(context: Context): Context {
        val locale = LanguageUtils.resolveLocale(context = context)
        val resources = context.resources
        val configuration = resources.configuration
        configuration.locale = locale
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return context
    }
}
