/*
 * Hosts one activity that shows either a web page fragment or a verification dialog, picked from
 * the intent action. Callers use the companion start helpers, which put an optional bundle under
 * KEY_BUNDLE, the current appearance setting and the NavType name as the action. onCreate reads
 * these back, sets the night mode before super.onCreate and hands the type and bundle to
 * NavActivityDispatch. An action that matches no NavType finishes the activity at once. Context,
 * resources and system bar icon colours are adjusted here, and the icon colours are reapplied on
 * every configuration change.
 */
package com.belrorel.dwarflab.ui.webview

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentActivity
import com.belrorel.dwarflab.ui.fragment.dialog.showToast
import unnamed.ConfigurationLocaleHelper
import unnamed.DeviceSettings
import unnamed.NetworkCompatHelper
import unnamed.StringResourceIds
import unnamed.VerifyType
import unnamed.AppLog
class NavActivity : AppCompatActivity() {
    /**
     * start sends each entry's name as the intent action and onCreate matches it back by name, so
     * the action string and the entry name must stay equal.
     */
    enum class NavType {
        WebView,
        MachineValidation,
    }

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        // The override configuration goes through ConfigurationLocaleHelper with the base context
        // before AppCompat applies it.
        ConfigurationLocaleHelper.copyConfigurationKeepingUiMode(baseContext, overrideConfiguration)
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    override fun attachBaseContext(newBase: Context) {
        val context = ConfigurationLocaleHelper.createLocalizedContext(newBase)
        super.attachBaseContext(context)
    }

    /**
     * A fresh configuration context is built on every call. Its font scale is capped and
     * scaledDensity is recomputed so that sp sizes follow the capped value. For example, fontScale
     * 2.0 with density 3.0 becomes fontScale 1.5 and scaledDensity 4.5.
     */
    override fun getResources(): Resources {
        val superContext = super.getResources()
        val resourceContext = createConfigurationContext(superContext.configuration)
        val resources = resourceContext.resources
        // Cap the font scale at 1.5
        if (resources.configuration.fontScale > 1.5F) {
            resources.configuration.fontScale = 1.5F
        }
        // This runs even when no cap applies. Density 2.75 with fontScale 1.2 gives 3.3.
        resources.displayMetrics.scaledDensity = resources.displayMetrics.density * resources.configuration.fontScale
        return resources
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Night mode may have flipped, so the bar icon colours are worked out again from the new
        // uiMode.
        applySystemBarAppearance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The window setup and the night mode choice both run before super.onCreate, so the mode
        // is already set when AppCompat creates the activity.
        val sdkInt = Build.VERSION.SDK_INT
        
        // On Android 8.0, release the orientation lock of a translucent window
        if (sdkInt == Build.VERSION_CODES.O) {
            if (ConfigurationLocaleHelper.isWindowTranslucent(this)) {
                ConfigurationLocaleHelper.unlockActivityOrientation(this)
            }
        }

        if (shouldHideSystemBars()) {
            hideSystemBars()
        }

        if (shouldUseEdgeToEdge()) {
            enableEdgeToEdge(statusBarStyle = systemBarStyleDark(), navigationBarStyle = systemBarStyleLight())
            if (sdkInt >= Build.VERSION_CODES.Q) {
                // From API 29 the system contrast scrim behind the navigation bar is turned off,
                // so the transparent bar stays clear.
                window.isNavigationBarContrastEnforced = false
            }
        }
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Appearance: 0 = dark, 1 = light, anything else follows the system
        val actionKey = intent?.getIntExtra("KEY_APPEARANCE", 2)
        // A missing extra gives the default 2, and a null intent gives null. Both fall to the else
        // branch.
        when (actionKey) {
            0 -> {
                AppLog.log(TAG, "onCreate DARK Theme")
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }

            1 -> {
                AppLog.log(TAG, "onCreate LIGHT Theme")
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }

            else -> {
                AppLog.log(TAG, "onCreate System Theme")
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            }
        }

        super.onCreate(savedInstanceState)

        // This runs after super.onCreate, so it reads the uiMode the activity was created with.
        applySystemBarAppearance()

        val action = intent?.action
        val bundle = intent?.getBundleExtra(KEY_BUNDLE)
        // Matching is exact and case-sensitive. The action "WebView" selects WebView, while
        // "webview" or a null action gives null, and the activity then finishes.
        val commonType = NavType.entries.find { it.name == action }
        AppLog.log(TAG, "onCreate type:$commonType action:$action bundle:$bundle")

        if (null == commonType) {
            finish()
            return
        }

        // The dispatcher does all its work in its init block, so building it is enough and no
        // reference is kept.
        NavActivityDispatch(this, commonType, bundle)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent is only logged. Its action and bundle are not dispatched, so the current
        // screen stays as it is.
        AppLog.log(TAG, "onNewIntent intent:${intent?.toUri(0)}")
    }

    private fun shouldUseEdgeToEdge(): Boolean {
        return true
    }
    
    private fun shouldHideSystemBars(): Boolean {
        return false
    }

    private fun systemBarStyleLight(): SystemBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT)

    private fun systemBarStyleDark(): SystemBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT)

    private fun hideSystemBars() {
        WindowCompat.getInsetsController(window, window.decorView).hide(WindowInsetsCompat.Type.statusBars())
        WindowCompat.getInsetsController(window, window.decorView).hide(WindowInsetsCompat.Type.navigationBars())
        WindowCompat.getInsetsController(window, window.decorView).systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    fun applySystemBarAppearance() {
        // In night mode both flags become false, which asks for light icons on dark bars.
        // Otherwise the bars get dark icons.
        val isNight = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = !isNight
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars = !isNight
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        // Orientation requests are ignored on Android 8.0 for translucent windows
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && ConfigurationLocaleHelper.isWindowTranslucent(this))
            return
        super.setRequestedOrientation(requestedOrientation)
    }

    companion object {
        private const val KEY_BUNDLE = "KEY_BUNDLE"

        /**
         * The appearance value is copied from DeviceSettings when the intent is built, and
         * onCreate later reads that copy.
         */
        fun start(
            context: Context,
            type: NavType,
            bundle: Bundle? = null,
            launcher: ActivityResultLauncher<Intent>? = null,
        ) {
            AppLog.log(TAG, "start NavActivity context:$context type:$type launcher:$launcher bundle:$bundle")
            val intent = Intent(context, NavActivity::class.java)
            intent.putExtra(KEY_BUNDLE, bundle)
            intent.putExtra("KEY_APPEARANCE", DeviceSettings.appearance)
            intent.action = type.name
            // launch returns Unit, never null, so startActivity runs only when no launcher is
            // given.
            launcher?.launch(intent) ?: context.startActivity(intent)
        }

        /**
         * The event class is instantiated, and its onOpen turns openBundle (empty by default) into
         * the bundle that is sent. The class itself is then stored in that bundle under
         * "CommonWebViewEvent".
         */
        fun startWebView(activity: FragmentActivity, eventClass: Class<*>, openBundle: Bundle = bundleOf()) {
            val bundle = CommonWebViewEvent.instantiate(eventClass).onOpen(openBundle)
            bundle.putSerializable("CommonWebViewEvent", eventClass)
            start(activity, NavType.WebView, bundle)
        }

        fun startMachineValidation(
            context: FragmentActivity,
            type: VerifyType,
            account: String,
            launcher: ActivityResultLauncher<Intent>,
        ) {
            // When the check fails, a toast is shown and nothing is launched, so the launcher gets
            // no result.
            if (!NetworkCompatHelper.isFusionNetAvailable()) {
                val strErrMsg = context.getString(StringResourceIds.settings_log_33)
                context.showToast(strErrMsg)
                return
            }

            val bundle = bundleOf(
                "KEY_TYPE" to type.name,
                "KEY_ACCOUNT" to account
            )

            start(context, NavType.MachineValidation, bundle, launcher)
        }

        const val TAG = "NavActivity"

    }

}
